/*
 * Finishes an instance management operation on a cluster database. It first runs the network-file
 * update, iSearch and directory-service steps. When mode 4096 is set, it only removes the modified
 * instance and its node from the stored instance and node lists, updates remote_listener and
 * returns. Otherwise it runs EM configuration on a separate thread while it sets raw-device file
 * sizes and updates the ASM link, waits for that thread, then starts the modified instance if its
 * node is accessible. Last, it updates remote_listener for the remaining instances, either through
 * a SYSDBA session when an spfile is used or through DatabaseAttributes.bounceParameter.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.asm.ASM;
import oracle.ops.mgmt.asm.ASMInstanceException;
import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.database.InstanceException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.asm.ASMInstance;
import oracle.sysman.assistants.util.asm.ASMInstanceRAC;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.em.EMConfiguration;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
** This step performs the post instance managment operations included in
** the OPS instance mgmt tasks. The operations performed are:
** (1) network files update and directory service configuration
** (2) Any additional cluster configurations
** (3) instance startup
**
*/

public final class PostInstanceMgmtStep extends Step
{
    /**
     * Passed to the Step constructor as this step's progress unit.
     */
    protected static final int PROGRESS_UNIT = 50;
    private static final String LOG_FILE_NAME = "postInstanceMgmt.log";

    /**
    ** Constructor for the step.
    */
    public PostInstanceMgmtStep()
    {
        // Registers the step under POST_INSTANCE_MGMT with its localized description.
        super(DBCAStepID.POST_INSTANCE_MGMT, DBCAStepID.getString("POST_INSTANCE_MGMT_DESC"), PROGRESS_UNIT);
    }

    /**
    ** Returns value denoting whether the step is complete
    */
    public boolean done()
    {
        return false;
    }

    /**
    ** Entry point for the step.
    */
    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {
         // Only IOException and SQLFatalErrorException are wrapped. An InterruptedException from
         // the net-file step or from join, and a StepExecutionException from the net-file or
         // iSearch step, propagate unchanged.
         try
        {
        Host host = (Host)context;
        CommonAttributes comnAtr = host.getCommonAttributes();
        CommonOPSAttributes opsAttr = comnAtr.getOPSAttributes();
            String dbUniqueName = comnAtr.getDBUniqueName();
            String[] nodeNames = opsAttr.getNodeNames();
            String[] instanceNames = opsAttr.getInstanceNames();
            String newInstanceSid = opsAttr.getModifiedInstanceName(); // new Instance name
            String newNode = opsAttr.getModifiedNodeName();
            ClusterDatabaseUtils clustdbUtils = opsAttr.getClustdbUtils();
            StepSQLInterface engine = host.getStepSQLInterface();
            StepErrorHandler errHandler = host.getStepErrorHandler();
            // SQL logging goes to this step's log file, and SQL errors are routed to this step
            // through the host's error handler.
            engine.setSqlStepLogging(getStepLogFileName());
            errHandler.setErrorListener(this);
            engine.setSQLErrorHandler(errHandler);
            // update the network files before the instance is started
            BasicStep preStep = StepFactory.getBasicStep(StepID.UPDATE_NET_FILES_OPS);
            callStep(preStep, host, 10);

            preStep = StepFactory.getBasicStep(StepID.ISEARCH_CONFIG);
            // An interrupt of the iSearch step is shown to the user and the step continues. A
            // StepExecutionException from it is not caught here.
            try
            {
                callStep(preStep, host, 10);
            }
            catch(InterruptedException e)
            {
                Trace.out(e);
                host.getMessageHandler().showMessage(e.getMessage());
            }
            // call OID configuration step
            Trace.out("Calling OID config step...");
            preStep = StepFactory.getBasicStep(StepID.DIR_SERVICE);
            // For the directory-service step, both an interrupt and a StepExecutionException are
            // only shown, so a failure there never stops this step.
            try
            {
                callStep(preStep, host, 10);
            }
            catch(InterruptedException e)
            {
                Trace.out(e);
                host.getMessageHandler().showMessage(e.getMessage());
            }
            catch(StepExecutionException e)
            {
                Trace.out(e);
                host.getMessageHandler().showMessage(e.getMessage());
            }
            // When mode 4096 is set, the stored node and instance lists are rebuilt without the
            // modified instance and returned before EM, storage or startup work. The two lists are
            // filtered by the same index, so nodes {n1, n2, n3} and instances {a, b, c}, with b
            // modified, become {n1, n3} and {a, c}.
            if (!host.isModeSet(4096))
            {
                Vector nodeVector = new Vector(nodeNames.length - 1);
                Vector instVector = new Vector(nodeNames.length - 1);
                for (int i = 0; i<instanceNames.length; i++)
                {
                    if (!instanceNames[i].equalsIgnoreCase(newInstanceSid))
                    {
                        nodeVector.addElement(nodeNames[i]);
                        instVector.addElement(instanceNames[i]);
                    }
            }
                String[] updatedNodeNames = new String[nodeVector.size()];
                String[] updatedInstanceNames = new String[instVector.size()];
                nodeVector.copyInto(updatedNodeNames);
                instVector.copyInto(updatedInstanceNames);
                opsAttr.setNodeNames(updatedNodeNames);
                opsAttr.setInstanceNames(updatedInstanceNames);
                Trace.out("UpdateRemoteListener=" + bounceRemoteListener(host, updatedInstanceNames));
                return;
            }
            // em config runs in its own thread
            EMConfiguration emConfig = null;
            Thread emConfigThread = null;
            // EM configuration runs on its own thread while the raw-device and ASM work proceeds.
            // That thread is joined before the instance is started.
            if (comnAtr.isOldEMConfigured())
            {
                emConfig = new EMConfiguration(host);
                emConfigThread = new Thread(emConfig);
                emConfigThread.start();
            }
            // only for rawdevices - set max size of the auto extend datafiles and tempfiles
            if (host.useRawDevices())
            {
                Vector dfList = new Vector();
                Vector tfList = new Vector();
                // getAutoExtendDatafiles fills both vectors, which are copied into arrays for
                // setMaxSize.
                host.getAutoExtendDatafiles(dfList, tfList);
                String[] datafiles = new String[dfList.size()];
                String[] tempfiles = new String[tfList.size()];
                dfList.copyInto(datafiles);
                tfList.copyInto(tempfiles);
                host.setMaxSize(datafiles, tempfiles);
            }
            // ASM storage
            if (host.getStorageType() == 1)
            {
                // The cast requires ASMInstance.getInstance to return an ASMInstanceRAC for this
                // host. ASM.modify then ties the database's modified instance to that ASM
                // instance. Its instance and ASM errors are only shown.
                String asmInstance = ((ASMInstanceRAC)ASMInstance.getInstance(host)).getModifiedInstanceName();
                Trace.out("asmInstance=" + asmInstance);
                try
                {
                    ASM.modify(dbUniqueName, newInstanceSid, asmInstance);
                }
                catch(InstanceException e)
                {
                    Trace.out(e);
                    host.getMessageHandler().showMessage(e.getMessage());
                }
                catch(ASMInstanceException e)
                {
                    Trace.out(e);
                    host.getMessageHandler().showMessage(e.getMessage());
                }
            }
            progressByPercentage(30);
            // em config
            if(emConfigThread != null)
            {
                Trace.out("Waiting for the EMConfig thread to finish");
                emConfigThread.join();
            }
            // The EM error is read only after join, so the configuration thread has finished
            // before its result is checked.
            if(emConfig != null && emConfig.getEMConfigError() != null)
            {
                host.getMessageHandler().showMessage(emConfig.getEMConfigError(), 1);
            }
            // start the new instance only if its node is accessible
            boolean instStart = host.getClusterUtils().isNodeAccessible(newNode);
            // A failed start is shown but does not fail the step; an inaccessible node only skips
            // the start.
            if (instStart)
            {
                try
                {
                    Trace.out("PostInstanceMgmtStep: start newInstance next=" + newInstanceSid);
                    clustdbUtils.startInstance(newInstanceSid);
                    Trace.out("PostInstanceMgmtStep: started newInstance");
                }
                catch(DatabaseException ie)
                {
                    Trace.out(ie);
                    host.getMessageHandler().showMessage(ie.getMessage());
                }
            }
            else
            {
                Trace.out("Node was not accessible, not starting newly add instance on that node.");
            }
            // The array holds every instance but one, and the count check stops filling it once it
            // is full. For example, instances {a, b, c} with b modified give {a, c}.
            String[] instances = new String[instanceNames.length -1];
            int count =0;
            for (int i = 0;i<instanceNames.length && count < instanceNames.length -1;i++)
            {
                if (!instanceNames[i].equalsIgnoreCase(newInstanceSid))
                {
                    instances[count] = instanceNames[i];
                    count++;
                }
            }
        // The result of bounceRemoteListener is only traced, so a false return does not fail the
        // step.
        Trace.out("UpdateRemoteListener=" + bounceRemoteListener(host, instances));
        }
        catch(IOException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        catch(SQLFatalErrorException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
    }

    /**
    ** undo is not implemented for this step.
    */
    public void undo() throws StepExecutionException
    {
        System.out.println("PostInstanceMgmtStep.undo()...");
    }

    /**
    ** cancel is not implemented for this step.
    */
    public void cancel(StepContext context) throws StepExecutionException
    {
    }

    /**
    ** This method returns the name of the log file for
    ** this step.
    */
    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }

    /*
     ** Updates the remote_listener parameter on the given instances.
     */
    private boolean bounceRemoteListener(Host host, String[] instances)
    {
        // The remote_listener parameter is looked up without an instance name.
        DBParameter dbParam = host.getInitParamAttributes().getDBParameter("remote_listener");
        if (host.getInitParamAttributes().useSPFile())
        {
            try
            {
                StepSQLInterface engine = host.getStepSQLInterface();
                StepErrorHandler errHandler = host.getStepErrorHandler();
                errHandler.setErrorListener(this);
                engine.setSQLErrorHandler(errHandler);
                /**Connects to the database*/
                engine.connect(host.getCredUser(), host.getCredPw(), "SYSDBA");
                Trace.out("Connected to the database instance");
                engine.setEchoOn();
                engine.setSpool(getStepLogFile());
                progressByPercentage(10);
                // When no value is known locally, loadDBParam reads it through the open session. A
                // null or blank value means there is nothing to set, and the method returns true.
                String paramVal = dbParam.getStringValue();
                if (paramVal == null)
                {
                    host.getInitParamAttributes().loadDBParam(engine, dbParam.getName());
                    paramVal = dbParam.getStringValue();
                }
                if (paramVal == null || paramVal.trim().equals(""))
                    return true;
                // The value is inserted as it is, unquoted, giving for example "ALTER SYSTEM SET
                // remote_listener = value".
                String sql = "ALTER SYSTEM SET " + dbParam.getName() + " = " + dbParam.getStringValue();
                Trace.out("updateRemoteListener sql=" + sql);
                engine.executeSql(sql);
                return true;
            }
            catch(InterruptedException e)
            {
                // Errors are shown to the user and turned into a false result instead of being
                // thrown.
                Trace.out(e);
                host.getMessageHandler().showMessage(e.getMessage());
                return false;
            }
            catch(SQLFatalErrorException e)
            {
                Trace.out(e);
                host.getMessageHandler().showMessage(e.getMessage());
                return  false;
            }
            catch(IOException e)
            {
                Trace.out(e);
                host.getMessageHandler().showMessage(e.getMessage());
                return false;
            }
            finally
            {
                // The session and the spool are closed on every return, the blank value and the
                // errors included.
                host.getStepSQLInterface().spoolOff();
                host.getStepSQLInterface().done();
            }
        }
        else
        {
            // Without an spfile, a DatabaseAttributes object with the SYSDBA role changes
            // remote_listener for the given instances, and its result is returned.
            DatabaseAttributes dbAttr = new DatabaseAttributes(host.getObjectServer(), host);
            dbAttr.setRole("SYSDBA");
            Trace.out("PostInstanceMgmtStep: Next bounce parameter remote_listener");
            return dbAttr.bounceParameter(instances, "remote_listener");
        }
    }
}
