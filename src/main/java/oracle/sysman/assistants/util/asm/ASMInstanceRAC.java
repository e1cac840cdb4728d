/*
 * Names the ASM instance of the modified node by that node's place in the cluster node list.
 */
package oracle.sysman.assistants.util.asm;

import java.util.Arrays;

import oracle.sysman.assistants.dbca.backend.Host;

/**
 *  The ASM instances of a cluster: +ASM<n> on the n-th cluster node.
 */
public class ASMInstanceRAC extends ASMInstance
{
    ASMInstanceRAC(Host host)
    {
        super(host);
    }

    /**
     *  The ASM instance on the modified instance's node.
     */
    public String getModifiedInstanceName()
    {
        String node = m_host.getCommonAttributes().getOPSAttributes().getModifiedNodeName();
        // The position is one-based, so the second node gives +ASM2; a node not in the list gives
        // index -1, hence +ASM0.
        return "+ASM" + (Arrays.asList(m_host.getClusterUtils().getNodeNames()).indexOf(node) + 1);
    }
}
