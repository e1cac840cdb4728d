/*
 * Keeps a database's parameters in memory, loaded over a live connection, and lets callers query
 * them, write them to a pfile and queue shared-server changes. load must run first: it resets all
 * state, reads the spfile rows or the pfile, records archive mode and fetches undo_management and
 * shared_servers. The shared-server state found by load is the baseline that setMTSConfigured
 * compares against.
 */
package oracle.sysman.assistants.util.attributes;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 *  The database's initialization parameters, from its spfile or its pfile, and the ones to configure.
 */
public class InitParamAttributes
{
    /**
     * Every loaded parameter, plus placeholders that getDBParameter(name) adds with a null value.
     */
    private Vector m_params = new Vector();
    /**
     * Changes queued by setMTSConfigured, rebuilt from scratch on each call.
     */
    private Vector m_configParams = new Vector();
    private boolean m_bSPFile = false;
    private boolean m_bArchiveMode = false;
    private boolean m_bOldMTS = false;
    private boolean m_bMTS = false;
    private String m_initFile = "{ORACLE_HOME}/dbs/init{DB_UNIQUE_NAME}.ora";
    private InitParameterFile m_paramFile;

    /**
     *  Loads the parameters over a connected engine: from V$SPPARAMETER when the database uses an spfile,
     *  else from the pfile when it exists.
     */
    public void load(SQLEngine engine, String pfile) throws SQLFatalErrorException, IOException
    {
        // Clearing first makes a repeated load start over instead of adding duplicates.
        m_params.clear();
        m_configParams.clear();
        m_paramFile = null;
        String[] spfile = engine.executeQuery("SELECT VALUE FROM V$PARAMETER WHERE NAME = ?", "spfile");
        // A blank or null spfile value means the instance started from a pfile.
        m_bSPFile = spfile.length > 0 && spfile[0] != null && spfile[0].trim().length() > 0;
        if (m_bSPFile)
        {
            // Each row comes back as "sid.name=value" so the pfile parser can read it; a value
            // containing '=' stays whole because parsing splits at the first one.
            String[] lines = engine.executeQuery("SELECT SID || '.' || NAME || '=' || VALUE FROM V$SPPARAMETER");
            for (int i = 0; i < lines.length; i++)
                m_params.addElement(InitParameterFile.parse(lines[i]));
        }
        else if (new File(pfile).exists())
            loadInitFile(pfile);
        String[] logMode = engine.executeQuery("SELECT LOG_MODE FROM V$DATABASE");
        // Only the exact text ARCHIVELOG counts; no row at all gives false.
        m_bArchiveMode = logMode.length > 0 && "ARCHIVELOG".equals(logMode[0]);
        loadDBParam(engine, "undo_management");
        loadDBParam(engine, "shared_servers");
        String servers = getDBParameter("shared_servers").getStringValue();
        // Both flags start equal, so nothing is queued until setMTSConfigured chooses differently.
        // Example: "5" and "005" mean shared servers, while "0", "" and null do not.
        m_bOldMTS = m_bMTS = servers != null && servers.matches("0*[1-9][0-9]*");
    }

    public boolean useSPFile()
    {
        return m_bSPFile;
    }

    public boolean hasArchiveMode()
    {
        return m_bArchiveMode;
    }

    public boolean getUndoManagement()
    {
        // A missing value counts as not AUTO.
        return "AUTO".equalsIgnoreCase(getDBParameter("undo_management").getStringValue());
    }

    /**
     *  The parameter for all instances; never null, its value is null until loaded.
     */
    public DBParameter getDBParameter(String name)
    {
        // Creates a placeholder when none exists, so a later lookup finds the same object and
        // loadDBParam can fill it.
        DBParameter param = getDBParameter("*", name);
        if (param == null)
        {
            param = new DBParameter("*", name, null);
            m_params.addElement(param);
        }
        return param;
    }

    public DBParameter getDBParameter(String sid, String name)
    {
        for (int i = 0; i < m_params.size(); i++)
        {
            DBParameter param = (DBParameter) m_params.elementAt(i);
            if (param.getSid().equalsIgnoreCase(sid) && param.getName().equalsIgnoreCase(name))
                return param;
        }
        return null;
    }

    public DBParameter[] getInstanceSpecificParams(String sid)
    {
        Vector params = new Vector();
        for (int i = 0; i < m_params.size(); i++)
        {
            DBParameter param = (DBParameter) m_params.elementAt(i);
            if (param.getSid().equalsIgnoreCase(sid))
                params.addElement(param);
        }
        DBParameter[] result = new DBParameter[params.size()];
        params.copyInto(result);
        return result;
    }

    /**
     *  Loads the current value of a parameter from V$PARAMETER, unless the spfile or pfile gave one.
     */
    public void loadDBParam(StepSQLInterface engine, String name) throws SQLFatalErrorException
    {
        DBParameter param = getDBParameter(name);
        // A value from the spfile or pfile takes precedence; only unset names reach the query.
        if (param.getStringValue() != null)
            return;
        // The engine must be a SQLEngine; other implementations fail the cast.
        String[] value = ((SQLEngine) engine).executeQuery("SELECT VALUE FROM V$PARAMETER WHERE NAME = ?", name);
        // A returned row with a null value becomes "", so the parameter counts as loaded; no row
        // leaves it null.
        if (value.length > 0)
            param.setStringValue(value[0] == null ? "" : value[0]);
    }

    public String getInitFile()
    {
        return m_initFile;
    }

    public void setInitFile(String initFile)
    {
        m_initFile = initFile;
    }

    public InitParameterFile getInitParameterFile()
    {
        return m_paramFile;
    }

    public void loadInitFile(String file) throws IOException
    {
        // Adds to the current list without clearing it.
        m_paramFile = new InitParameterFile(file);
        DBParameter[] params = m_paramFile.getParameters();
        for (int i = 0; i < params.length; i++)
            m_params.addElement(params[i]);
    }

    /**
     *  Writes a new init file with the loaded parameters of the database.
     */
    public void createInitFile(String file, CommonAttributes attributes) throws IOException
    {
        // Opening loads any existing file at that path, so its other entries are kept.
        m_paramFile = new InitParameterFile(file);
        // Set first, so a loaded "*" db_unique_name replaces it, because setParameter drops the
        // older entry.
        m_paramFile.setParameter("*", "db_unique_name", attributes.getDBUniqueName());
        for (int i = 0; i < m_params.size(); i++)
        {
            DBParameter param = (DBParameter) m_params.elementAt(i);
            // Null placeholders are left out.
            if (param.getStringValue() != null)
                m_paramFile.setParameter(param.getSid(), param.getName(), param.getStringValue());
        }
        m_paramFile.save(false);
    }

    public boolean getOldMTSStatus()
    {
        return m_bOldMTS;
    }

    public boolean isMTSConfigured()
    {
        return m_bMTS;
    }

    /**
     *  Chooses shared (MTS) or dedicated server; a change configures shared_servers and dispatchers.
     */
    public void setMTSConfigured(boolean bMTS)
    {
        m_bMTS = bMTS;
        m_configParams.clear();
        // Choosing the loaded state again leaves nothing queued. Example: with shared servers
        // loaded, passing false queues shared_servers=0 and an empty dispatchers.
        if (m_bMTS != m_bOldMTS)
        {
            m_configParams.addElement(new DBParameter("*", "shared_servers", bMTS ? "1" : "0"));
            m_configParams.addElement(new DBParameter("*", "dispatchers", bMTS ? "(PROTOCOL=TCP)" : ""));
        }
    }

    public DBParameter[] getConfigureDBParams()
    {
        DBParameter[] params = new DBParameter[m_configParams.size()];
        m_configParams.copyInto(params);
        return params;
    }

    public int getNumOfConfigureDBParams()
    {
        return m_configParams.size();
    }
}
