/*
 * Runs emca once to add or delete the modified instance in Enterprise Manager, as a Runnable so it
 * can run off the calling thread; a failure is kept for getEMConfigError instead of being thrown.
 */
package oracle.sysman.assistants.util.em;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;

/**
 *  Adds the modified instance to Enterprise Manager's configuration, or deletes it, through emca.
 */
public class EMConfiguration implements Runnable
{
    private Host m_host;
    /**
     * Set only when a run fails and not reset in this class.
     */
    private String m_error;

    public EMConfiguration(Host host)
    {
        m_host = host;
    }

    public void run()
    {
        CommonOPSAttributes opsAttr = m_host.getCommonAttributes().getOPSAttributes();
        try
        {
            // Host mode 4096 picks -addInst, otherwise -deleteInst; the instance and node come
            // from the cluster attributes, so they must be set before run.
            OsUtilsOPS.runCommand(new String[] {"emca", m_host.isModeSet(4096) ? "-addInst" : "-deleteInst", "-db",
                                                m_host.getCommonAttributes().getDBUniqueName(), "-sid",
                                                opsAttr.getModifiedInstanceName(), "-node",
                                                opsAttr.getModifiedNodeName()});
        }
        catch (IOException e)
        {
            Trace.out(e);
            m_error = e.getMessage();
        }
    }

    /**
     *  The failure of the last run, or null.
     */
    public String getEMConfigError()
    {
        return m_error;
    }
}
