/*
 * Serves as the StepContext for every backend step. It owns the shared attributes, the
 * credentials, one SQL engine, the error and message handlers and the cluster utilities, and the
 * steps reach them through getters. Callers first call loadDatabase, which stores the credentials
 * and fills the parameters, the storage type and the instance lists. They then call setMode,
 * optionally setBounceDatabase, and finally executeSteps, which asks StepFactory for each step by
 * id. Every method that uses m_engine connects it and calls done() before returning.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 *  Holds what an operation works on and runs its steps. Modes: 256 configure database, 2048 delete
 *  instance, 4096 add instance. Storage types: 0 file system, 1 ASM, 2 raw devices.
 */
public class Host implements StepContext
{
    /**
     * Maps each step id to its class when Host is initialized, so StepFactory.getBasicStep in
     * executeSteps can find them.
     */
    static
    {
        StepFactory.register(DBCAStepID.INSTANCE_DELETION_OPS, DeleteInstanceStep.class);
        StepFactory.register(DBCAStepID.INSTANCE_CREATION_OPS, CreateInstanceStep.class);
        StepFactory.register(DBCAStepID.POST_INSTANCE_MGMT, PostInstanceMgmtStep.class);
        StepFactory.register(DBCAStepID.DATABASE_CONFIGURATION, ConfigureDatabaseStep.class);
        StepFactory.register(StepID.UPDATE_NET_FILES_OPS, UpdateNetFilesStep.class);
        StepFactory.register(StepID.ISEARCH_CONFIG, ISearchConfigStep.class);
        StepFactory.register(StepID.DIR_SERVICE, DirServiceStep.class);
    }

    private CommonAttributes m_commonAttributes = new CommonAttributes();
    private InitParamAttributes m_initParamAttributes = new InitParamAttributes();
    /**
     * Bit flags tested by isModeSet. 0 sets no bit, so executeSteps runs only the configuration
     * step.
     */
    private int m_mode = 0;
    private String m_credUser;
    private String m_credPw;
    private int m_storageType = 0;
    private boolean m_bBounceDatabase = false;
    /**
     * Built from the home known at construction. Field order matters, because m_engine on the next
     * line is created with this directory.
     */
    private File m_logDir = new File(m_commonAttributes.getOracleHome(), "cfgtoollogs/dbca");
    private SQLEngine m_engine = new SQLEngine(m_commonAttributes, m_logDir);
    private StepErrorHandler m_errorHandler = new StepErrorHandler();
    private MessageHandler m_messageHandler = new MessageHandler();
    private ClusterUtils m_clusterUtils = new ClusterUtils();

    public CommonAttributes getCommonAttributes()
    {
        return m_commonAttributes;
    }

    public InitParamAttributes getInitParamAttributes()
    {
        return m_initParamAttributes;
    }

    public boolean isOPS()
    {
        return m_commonAttributes.isOPS();
    }

    public void setMode(int mode)
    {
        m_mode = mode;
    }

    public boolean isModeSet(int mode)
    {
        // Bitwise test. Example: a mode of 6144 (2048|4096) makes both isModeSet(2048) and
        // isModeSet(4096) true, and executeSteps checks 4096 first.
        return (m_mode & mode) != 0;
    }

    public String getCredUser()
    {
        return m_credUser;
    }

    public String getCredPw()
    {
        return m_credPw;
    }

    public StepSQLInterface getStepSQLInterface()
    {
        return m_engine;
    }

    public StepErrorHandler getStepErrorHandler()
    {
        return m_errorHandler;
    }

    public MessageHandler getMessageHandler()
    {
        return m_messageHandler;
    }

    public ClusterUtils getClusterUtils()
    {
        return m_clusterUtils;
    }

    public Verifier getVerifier()
    {
        // Creates a new Verifier on every call; it keeps no state besides this host.
        return new Verifier(this);
    }

    public int getStorageType()
    {
        return m_storageType;
    }

    public void setStorageType(int type)
    {
        m_storageType = type;
    }

    public boolean useRawDevices()
    {
        // Only type 2 counts here; Verifier.setDatafileType sets it when a datafile name starts
        // with /dev/.
        return m_storageType == 2;
    }

    /**
     *  A new engine on the database, for DatabaseAttributes.
     */
    public SQLEngine getObjectServer()
    {
        // Kept apart from m_engine, so its connection does not disturb the step engine; it shares
        // the same attributes and log directory.
        return new SQLEngine(m_commonAttributes, m_logDir);
    }

    public boolean isBounceDatabase()
    {
        return m_bBounceDatabase;
    }

    public void setBounceDatabase(boolean bBounce)
    {
        m_bBounceDatabase = bBounce;
    }

    /**
     *  The database must be restarted when a parameter to configure cannot be changed while it runs.
     */
    public boolean isMustBounce()
    {
        DBParameter[] params = m_initParamAttributes.getConfigureDBParams();
        try
        {
            m_engine.connect(m_credUser, m_credPw, "SYSDBA");
            for (int i = 0; i < params.length; i++)
            {
                // Example: ISSYS_MODIFIABLE "IMMEDIATE" moves on to the next parameter, while
                // "FALSE" or no row at all (an unknown name) returns true at once.
                String[] modifiable = m_engine.executeQuery("SELECT ISSYS_MODIFIABLE FROM V$PARAMETER WHERE NAME = ?",
                                                            params[i].getName());
                if (modifiable.length == 0 || "FALSE".equals(modifiable[0]))
                    return true;
            }
            // An empty parameter list reaches this line after only connecting, so no bounce is
            // needed.
            return false;
        }
        catch (SQLFatalErrorException e)
        {
            Trace.out(e);
            // When the query fails, a bounce is assumed whenever there is anything to configure.
            return params.length > 0;
        }
        finally
        {
            // Runs after the early returns inside the loop as well.
            m_engine.done();
        }
    }

    /**
     *  Fills the lists with the names of the datafiles and tempfiles that extend automatically.
     */
    public void getAutoExtendDatafiles(Vector datafiles, Vector tempfiles) throws SQLFatalErrorException
    {
        m_engine.connect(m_credUser, m_credPw, "SYSDBA");
        try
        {
            // Results are appended; the caller's vectors are not cleared first.
            datafiles.addAll(Arrays.asList(m_engine.executeQuery(
                "SELECT FILE_NAME FROM DBA_DATA_FILES WHERE AUTOEXTENSIBLE = ?", "YES")));
            tempfiles.addAll(Arrays.asList(m_engine.executeQuery(
                "SELECT FILE_NAME FROM DBA_TEMP_FILES WHERE AUTOEXTENSIBLE = ?", "YES")));
        }
        finally
        {
            m_engine.done();
        }
    }

    /**
     *  Limits each file's automatic growth to its current size.
     */
    public void setMaxSize(String[] datafiles, String[] tempfiles) throws SQLFatalErrorException
    {
        m_engine.connect(m_credUser, m_credPw, "SYSDBA");
        try
        {
            // Pairs each list with a view and a clause word: k=0 reads DBA_DATA_FILES and issues
            // ALTER DATABASE DATAFILE, and k=1 reads DBA_TEMP_FILES and issues TEMPFILE.
            String[][] files = {datafiles, tempfiles};
            String[] kinds = {"DATA", "TEMP"};
            for (int k = 0; k < 2; k++)
            {
                for (int i = 0; i < files[k].length; i++)
                {
                    String[] bytes = m_engine.executeQuery(
                        "SELECT BYTES FROM DBA_" + kinds[k] + "_FILES WHERE FILE_NAME = ?", files[k][i]);
                    // MAXSIZE is bound to the file's current BYTES, so autoextend stays on but the
                    // file cannot grow past its present size.
                    m_engine.executeSql("ALTER DATABASE " + kinds[k] + "FILE ? AUTOEXTEND ON MAXSIZE ?", files[k][i],
                                        bytes[0]);
                }
            }
        }
        finally
        {
            m_engine.done();
        }
    }

    /**
     *  Loads the chosen database as SYSDBA: its parameters, EM, storage type, and its instances and their
     *  nodes.
     */
    public void loadDatabase(String dbName, String user, String password)
        throws SQLFatalErrorException, IOException, DatabaseException, VariableNotFoundException,
        VariableFormatException
    {
        m_commonAttributes.setDBUniqueName(dbName);
        m_credUser = user;
        m_credPw = password;
        // No step is running while the database loads, so no listener is set on the handler.
        m_errorHandler.setErrorListener(null);
        m_engine.setSQLErrorHandler(m_errorHandler);
        m_engine.connect(user, password, "SYSDBA");
        try
        {
            // Variables in the init file path are expanded before loading; their exceptions
            // propagate to the caller.
            m_initParamAttributes.load(m_engine,
                                       m_commonAttributes.replaceVariables(m_initParamAttributes.getInitFile()));
            // A SYSMAN user in DBA_USERS marks EM as already configured.
            m_commonAttributes.setOldEMConfigured(
                m_engine.executeQuery("SELECT USERNAME FROM DBA_USERS WHERE USERNAME = ?", "SYSMAN").length > 0);
            // Must run before done(), because Verifier queries through this same connected engine.
            getVerifier().setDatafileType();
        }
        finally
        {
            m_engine.done();
        }
        // The instance lists come from the cluster utilities after the SQL connection is released.
        // Row 0 holds node names and row 1 instance names, matched by index.
        if (isOPS())
        {
            CommonOPSAttributes opsAttr = m_commonAttributes.getOPSAttributes();
            String[][] instances = opsAttr.getClustdbUtils().getInstances();
            opsAttr.setNodeNames(instances[0]);
            opsAttr.setInstanceNames(instances[1]);
        }
    }

    /**
     *  Runs the steps of the mode. An added instance first joins the instance and node lists.
     */
    public void executeSteps() throws StepExecutionException, InterruptedException
    {
        // The default plan runs only configuration, for mode 256 or any mode without 2048 or 4096.
        StepID[] steps = {DBCAStepID.DATABASE_CONFIGURATION};
        if (isModeSet(4096))
        {
            CommonOPSAttributes opsAttr = m_commonAttributes.getOPSAttributes();
            // Prevents appending the same instance twice when executeSteps repeats. Both lists
            // grow together, so node i still pairs with instance i.
            if (!Arrays.asList(opsAttr.getInstanceNames()).contains(opsAttr.getModifiedInstanceName()))
            {
                opsAttr.setInstanceNames(append(opsAttr.getInstanceNames(), opsAttr.getModifiedInstanceName()));
                opsAttr.setNodeNames(append(opsAttr.getNodeNames(), opsAttr.getModifiedNodeName()));
            }
            steps = new StepID[] {DBCAStepID.INSTANCE_CREATION_OPS, DBCAStepID.POST_INSTANCE_MGMT};
        }
        else if (isModeSet(2048))
            steps = new StepID[] {DBCAStepID.INSTANCE_DELETION_OPS, DBCAStepID.POST_INSTANCE_MGMT};
        // Steps run in order, and the first exception stops the rest.
        for (int i = 0; i < steps.length; i++)
            StepFactory.getBasicStep(steps[i]).execute(this);
    }

    private static String[] append(String[] names, String name)
    {
        // Example: {"a1"} with "a2" gives {"a1","a2"}; an empty array gives a one-element array.
        String[] result = Arrays.copyOf(names, names.length + 1);
        result[names.length] = name;
        return result;
    }

    public void stepProgress(String description, int percent)
    {
        Trace.out(description + ": " + percent + "%");
    }

    public File getLogDirectory()
    {
        return m_logDir;
    }
}
