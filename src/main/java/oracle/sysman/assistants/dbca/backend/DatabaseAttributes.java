/*
 * Changes parameters in the running instances through a caller-supplied engine, using the Host for
 * credentials, error handling and parameter data. The role stored by setRole is passed to connect
 * as is, so setRole is meant to be called before bounceParameter.
 */
package oracle.sysman.assistants.dbca.backend;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 *  Changes the running database through its own engine.
 */
public class DatabaseAttributes
{
    private SQLEngine m_engine;
    private Host m_host;
    private String m_role;

    public DatabaseAttributes(SQLEngine engine, Host host)
    {
        m_engine = engine;
        m_host = host;
    }

    public void setRole(String role)
    {
        m_role = role;
    }

    /**
     *  Sets the parameter's value again in the memory of each given instance.
     */
    public boolean bounceParameter(String[] instances, String name)
    {
        DBParameter param = m_host.getInitParamAttributes().getDBParameter(name);
        try
        {
            m_engine.setSQLErrorHandler(m_host.getStepErrorHandler());
            m_engine.connect(m_host.getCredUser(), m_host.getCredPw(), m_role);
            // Refreshes the named parameter from the database before its value is pushed back into
            // each instance's memory.
            m_host.getInitParamAttributes().loadDBParam(m_engine, name);
            for (int i = 0; i < instances.length; i++)
                m_engine.executeSql("ALTER SYSTEM SET " + name + " = ? SCOPE=MEMORY SID = ?", param.getStringValue(),
                                    instances[i]);
            return true;
        }
        catch (SQLFatalErrorException e)
        {
            Trace.out(e);
            m_host.getMessageHandler().showMessage(e.getMessage());
            return false;
        }
        finally
        {
            m_engine.done();
        }
    }
}
