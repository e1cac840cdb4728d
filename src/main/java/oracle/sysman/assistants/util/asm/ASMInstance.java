/*
 * Holds the host for ASM instance logic; getInstance always builds the cluster variant, whatever
 * the host.
 */
package oracle.sysman.assistants.util.asm;

import oracle.sysman.assistants.dbca.backend.Host;

/**
 *  The ASM instance serving the database's storage.
 */
public abstract class ASMInstance
{
    protected Host m_host;

    protected ASMInstance(Host host)
    {
        m_host = host;
    }

    public static ASMInstance getInstance(Host host)
    {
        return new ASMInstanceRAC(host);
    }
}
