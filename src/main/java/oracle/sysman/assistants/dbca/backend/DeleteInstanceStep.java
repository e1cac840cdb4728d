/*
 * Removes one cluster database instance. It first checks that the instance's node is alive, or
 * asks the user whether to go on, and runs EM configuration when isOldEMConfigured is true. It
 * then runs the INSTANCE_CREATION_OPS basic step and opens a SYSDBA session. In that session it
 * finds the instance's redo thread, disables it, drops its log groups and their member files, and
 * removes either its rollback segments or its undo tablespace. Last, it removes the instance's own
 * init parameters, resetting them in the spfile or editing the pfile, which it saves and copies to
 * the other nodes when the Oracle home is not shared.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.em.EMConfiguration;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;

/**
 *  Step implementation for Deleting an instance of Oracle Parallel Server. <br>
 */
public final class DeleteInstanceStep extends Step
{
    /**
     * Passed to the Step constructor as this step's progress unit; the progressByPercentage calls
     * below report shares of the step's progress.
     */
    protected static final int PROGRESS_UNIT = 100;
    /**
     * Name returned by getStepLogFileName.
     */
    private static final String LOG_FILE_NAME = "DeleteInstanceStep.log";

    /**
     *  Constructor. <br>
     */
    public DeleteInstanceStep()
    {
        // Registers the step under INSTANCE_DELETION_OPS with its localized DELETE_INSTANCE_MSG
        // text.
        super(DBCAStepID.INSTANCE_DELETION_OPS, DBCAStepID.getString("DELETE_INSTANCE_MSG"), PROGRESS_UNIT);
    }


    /**
     *  Checks to see if this step is done executing. <br>
     *
     *  @return  always false.  <br>
     */
    public boolean done()
    {
        return false;
    }


    /**
     *  Undo is not implemented for this step; only the call is traced.
     */
    public void undo()
    throws StepExecutionException
    {
        Trace.out("DeleteInstanceStep.undo()...");
    }


    /**
     * Get log file associated with this step
     */
    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }


    /**
     *  Perform this step.
     */
    protected void executeImpl(StepContext context)
    throws StepExecutionException
    {
        // The context must be a Host; any other StepContext fails here with a ClassCastException
        // before any work is done.
        Host host = (Host) context;
        try
        {
            CommonAttributes comnAttr = host.getCommonAttributes();
            CommonOPSAttributes opsAttr = comnAttr.getOPSAttributes();
            // go ahead only if node is alive, otherwise ask the user.
            boolean bNodeAlive = host.getClusterUtils().isNodeAlive(opsAttr.getModifiedNodeName());
            if (!bNodeAlive)// ask for confirmation of instance delete
            {
                String promptAlive = "Node " + opsAttr.getModifiedNodeName()
                    + " is not accessible.  DBCA may not be able to remove all files for the instance."
                    + "  Do you want to continue to delete instance " + opsAttr.getModifiedInstanceName()
                    + " on this node?";
                // Only a return value of 3 from this prompt aborts. The StepExecutionException it
                // throws is not caught by the handlers below, so it leaves the method directly
                // after the finally block runs. Any other answer continues the deletion on the
                // node that cannot be reached.
                if (host.getMessageHandler().showMessage(promptAlive, 1, 8, 8) == 3)
                {
                    Trace.out("User chose to abort delete operation.");
                    throw new StepExecutionException("Node " + opsAttr.getModifiedNodeName() + " is not accessible.");
                }
            }
            else
            {
                Trace.out("node " + opsAttr.getModifiedNodeName() + " is alive");
            }
            Trace.out("isEMConfigured=" + comnAttr.isOldEMConfigured());
            // EM configuration runs synchronously here, before the database is touched. An error
            // it reports is only shown to the user and does not stop the deletion.
            if (comnAttr.isOldEMConfigured())
            {
                EMConfiguration emConfig = new EMConfiguration(host);
                emConfig.run();
                progressByPercentage(30);
                if (emConfig.getEMConfigError() != null)
                {
                    host.getMessageHandler().showMessage(emConfig.getEMConfigError(), 1);
                }
            }
            // The INSTANCE_CREATION_OPS basic step runs first with a share of 10. A
            // StepExecutionException from it is not caught here, so it ends this step before any
            // SQL is issued below.
            BasicStep preStep = StepFactory.getBasicStep(DBCAStepID.INSTANCE_CREATION_OPS);
            callStep(preStep, host, 10);
            // --------------------- attributes --------------------
            String dbUniqName = comnAttr.getDBUniqueName();
            String[] nodeNames = opsAttr.getNodeNames();
            boolean bShared = opsAttr.isSharedOracleHome();
            Trace.out("DeleteInstanceStep: bShared = " + bShared);
            String instanceName = opsAttr.getModifiedInstanceName();
            Trace.out("Delete Instance Name =" + instanceName);
            String instanceNumber = opsAttr.getModifiedInstanceNumber();
            Trace.out("Delete Instance Number =" + instanceNumber);
            InitParamAttributes initAttributes = host.getInitParamAttributes();
            // The cast requires the host's step SQL interface to be a SQLEngine. Each query below
            // selects a single column, and its result is used as an array with one value per row.
            SQLEngine engine = (SQLEngine) host.getStepSQLInterface();
            StepErrorHandler errHandler = host.getStepErrorHandler();
            errHandler.setErrorListener(this);
            engine.setSQLErrorHandler(errHandler);
            // Every statement below runs on this SYSDBA session; spoolOff and done close it when
            // the step ends.
            engine.connect(host.getCredUser(), host.getCredPw(), "SYSDBA");
            Trace.out("Connected to the database " + dbUniqName);
            // Echo, spooling to the step log and the datafile type are set up only when mode 4096
            // is not set. The SQL statements below run either way.
            if (!host.isModeSet(4096))
            {
                engine.setEchoOn();
                engine.setSpool(getStepLogFile());
                progressByPercentage(10);
                // setting datafiletype for dropping rbs tablespace or temp file
                host.getVerifier().setDatafileType();
            }
            // ----------------- disabling thread ----------------------------
            StringBuffer sbSQL = new StringBuffer("SELECT THREAD# FROM V$THREAD WHERE UPPER(INSTANCE) = UPPER('");
            sbSQL.append(instanceName);
            sbSQL.append("')");
            Trace.out("thread SQL = " + sbSQL.toString());
            String[] threadNum = engine.executeQuery(sbSQL.toString());
            Trace.out("threadNum.length=" + threadNum.length);
            // When V$THREAD has no row for the instance, the thread falls back to the instance's
            // "thread" init parameter. If that is also absent, threadNum stays empty and the whole
            // thread, redo log and log file section is skipped.
            if (threadNum.length == 0)
            {
                DBParameter dbParam = initAttributes.getDBParameter(instanceName, "thread");
                if (dbParam != null && dbParam.getStringValue() != null)
                {
                    threadNum = new String[1];
                    threadNum[0] = dbParam.getStringValue();
                    Trace.out("threadNum=" + threadNum[0]);
                }
            }
            String sql;
            if (threadNum.length > 0)
            {
                Trace.out("threadNum=" + threadNum[0]);
                progressByPercentage(10);
                // The groups are read before the thread is disabled and dropped, because the group
                // numbers are needed both for the member query and for the DROP statements.
                sbSQL = new StringBuffer("SELECT GROUP# FROM V$LOG WHERE THREAD# = ");
                sbSQL.append(threadNum[0]);
                Trace.out("redoLog SQL =" + sbSQL.toString());
                String[] redoLogGrNames = engine.executeQuery(sbSQL.toString());
                Trace.out("redoLogGrNames length=" + redoLogGrNames.length);
                progressByPercentage(10);
                // ---------------------- log file deletion ---------------------
                String[] logFiles;
                if (redoLogGrNames.length != 0)
                {
                    // A capacity of 2n-1 fits n one-digit group numbers separated by n-1 commas;
                    // longer numbers only make the buffer grow. For example, groups 3 and 4 give
                    // the IN list "(3,4)".
                    StringBuffer sbGroupNumbers = new StringBuffer(2 * redoLogGrNames.length - 1);
                    for (int i = 0; i < redoLogGrNames.length; i++)
                    {
                        sbGroupNumbers.append(redoLogGrNames[i]);
                        if (i < redoLogGrNames.length - 1)
                        {
                            sbGroupNumbers.append(",");
                        }
                    }
                    String groupNumbers = "(" + sbGroupNumbers.toString() + ")";
                    Trace.out("Group numbers=" + groupNumbers);
                    // execute only if there are groups
                    sbSQL = new StringBuffer("SELECT MEMBER FROM V$LOGFILE WHERE GROUP# IN ");
                    sbSQL.append(groupNumbers);
                    Trace.out("logFileName SQL=" + sbSQL.toString());
                    logFiles = engine.executeQuery(sbSQL.toString());
                }
                else
                    logFiles = new String[0];
                Trace.out("logFiles length=" + logFiles.length);
                progressByPercentage(10);
                sql = "ALTER DATABASE DISABLE THREAD " + threadNum[0];
                // Up to 5 attempts, each preceded by a 16-second sleep, so this can wait 80
                // seconds. A SQLFatalErrorException is printed and retried; the fifth one ends the
                // step, so the log groups of a thread that is still enabled are never dropped.
                for (int i = 0; i < 5; i++)
                {
                    try
                    {
                        Trace.out("SQL= " + sql);
                        // The sleep comes before every attempt, including the first, so even a
                        // first-try success waits 16 seconds. An interrupt here raises
                        // InterruptedException, which leaves the loop and is wrapped at the end of
                        // the method.
                        Thread.sleep(16000);
                        engine.executeSql(sql);
                        break;
                    }
                    catch (SQLFatalErrorException se)
                    {
                        se.printStackTrace();
                        if (i == 4)
                            throw se;
                    }
                }
                progressByPercentage(10);
                Trace.out("archive mode = " + initAttributes.hasArchiveMode());
                // In archive mode the thread's current log is archived after the thread is
                // disabled and before its groups are dropped.
                if (initAttributes.hasArchiveMode())
                {
                    sql = "ALTER SYSTEM ARCHIVE LOG THREAD " + threadNum[0] + " CURRENT";
                    Trace.out("SQL= " + sql);
                    engine.executeSql(sql);
                }
                // Each group is dropped by number with one progress increment per group, so the
                // reported progress grows with the number of groups.
                for (int j = 0; j < redoLogGrNames.length; j++)
                {
                    sql = "ALTER DATABASE DROP LOGFILE GROUP " + redoLogGrNames[j];
                    Trace.out("SQL= " + sql);
                    engine.executeSql(sql);
                    progressByPercentage(10);
                }
                // The member paths were read before the drop, because dropping a group removes its
                // members from V$LOGFILE. Only paths that still exist are deleted.
                for (int j = 0; j < logFiles.length; j++)
                {
                    // log files are deleted only on file system storage
                    if (host.getStorageType() == 0)
                    {
                        File logFile = new File(logFiles[j]);
                        if (logFile.exists())
                        {
                            Trace.out("Deleting log file " + logFiles[j]);
                            logFile.delete();
                        }
                    }
                }
                progressByPercentage(10);
            }
            // Without automatic undo management, the instance's rollback segments are found by its
            // instance number and dropped one by one. With it, the tablespace named in the
            // instance's undo_tablespace parameter is dropped instead.
            if (!initAttributes.getUndoManagement())
            {
                // ----------- querying rollback segments of the instance --------------------
                sbSQL = new StringBuffer("SELECT SEGMENT_NAME FROM DBA_ROLLBACK_SEGS WHERE INSTANCE_NUM  = ");
                sbSQL.append(instanceNumber);
                Trace.out("rbs SQL = " + sbSQL.toString());
                // ------ drop rollback segments  ---------------
                String[] rbsName = engine.executeQuery(sbSQL.toString());
                Trace.out("rbsLength = " + rbsName.length);
                progressByPercentage(10);
                for (int i = 0; i < rbsName.length; i++)
                {
                    Trace.out("SQL=DROP ROLLBACK SEGMENT " + rbsName[i]);
                    engine.executeSql("DROP ROLLBACK SEGMENT " + rbsName[i]);
                }
            }
            else
            {
                DBParameter param = initAttributes.getDBParameter(instanceName, "undo_tablespace");
                String undotbs = null;
                // The tablespace is dropped only when the parameter exists and has a non-empty
                // name. A missing parameter or a null value leaves undotbs null, and nothing is
                // dropped.
                if (param != null && !param.getName().equals(""))
                    undotbs = param.getStringValue();
                if (undotbs != null)
                {
                    sbSQL = new StringBuffer("DROP TABLESPACE ");
                    sbSQL.append(undotbs);
                    sbSQL.append(" INCLUDING CONTENTS AND DATAFILES");
                    Trace.out("SQL=" + sbSQL.toString());
                    engine.executeSql(sbSQL.toString());
                }
            }
            progressByPercentage(10);
            // --------------------------- getParamFile---------------------------
            // without spfile, load the pfile or create it when it does not exist
            InitParameterFile paramFile = null;
            if (!initAttributes.useSPFile())
            {
                paramFile = initAttributes.getInitParameterFile();
                Trace.out("paramFile=" + paramFile);
                if (paramFile == null)
                {
                    // Variables in the configured path are replaced first. An existing file is
                    // loaded; otherwise a new one is created from the common attributes. Either
                    // way paramFile is read again afterwards.
                    String file = comnAttr.replaceVariables(initAttributes.getInitFile());
                    if (new File(file).exists())
                        initAttributes.loadInitFile(file);
                    else
                        initAttributes.createInitFile(file, comnAttr);
                    paramFile = initAttributes.getInitParameterFile();
                    Trace.out("pfile =" + paramFile.getName());
                }
            }
            // removes the parameters specific to the instance being deleted.
            DBParameter[] sidParams = initAttributes.getInstanceSpecificParams(instanceName);
            Trace.out("sidParams.length=" + sidParams.length);
            // Each parameter specific to the instance is handled on the same path that was chosen
            // above for the parameter file.
            for (int i = 0; i < sidParams.length; i ++)
                // for spfiles
                if (initAttributes.useSPFile())
                {
                    String paramName = sidParams[i].getName();
                    // Names that start with an underscore are double-quoted, so _foo becomes
                    // "_foo"; other names are used as they are. SCOPE=SPFILE together with the SID
                    // clause resets only this instance's entry in the spfile.
                    if (paramName.startsWith("_"))
                        paramName = "\"" + paramName + "\"";
                    sql = "ALTER SYSTEM RESET " + paramName + " SCOPE=SPFILE SID = '" + instanceName + "'";
                    Trace.out("SQL=" + sql);
                    engine.executeSql(sql);
                }
                else
                // for pfiles
                {
                    // Here paramFile was set by the pfile block above, which runs under the same
                    // useSPFile condition.
                    paramFile.deleteParameter(instanceName, sidParams[i].getName());
                }
            if (!initAttributes.useSPFile())
            {
                // save updated InitParamFile and distribute to all other nodes
                paramFile.save(true);
                // The pfile is copied to other nodes only when the Oracle home is not shared.
                if (!bShared)
                {
                    // Node names are matched to instance names by index, so nodeNames[i] must be
                    // the node of instanceNames[i]. For example, instances a, b and c on nodes n1,
                    // n2 and n3, with b being deleted, give the node list {n1, n3}.
                    Vector nodeVector = new Vector(nodeNames.length - 1);
                    String[] instanceNames = opsAttr.getInstanceNames();
                    for (int i = 0; i < instanceNames.length; i ++)
                    {
                        if (!instanceNames[i].equalsIgnoreCase(instanceName))
                            nodeVector.addElement(nodeNames[i]);
                    }
                    String[] nodeList = new String[nodeVector.size()];
                    nodeVector.copyInto(nodeList);
                    OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
                    // copy pfile to the nodes other than the one of the deleted instance
                    Trace.out("Pfile=" + paramFile.getName());
                    osUtilsOPS.copyFileToNodes(nodeList, paramFile.getName());
                }
            }
        }
        catch (SQLFatalErrorException e)
        {
            // Each checked exception is rewrapped as a StepExecutionException that carries only
            // its message. The two variable exceptions are also traced first.
            throw new StepExecutionException(e.getMessage());
        }
        catch (IOException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        catch (InterruptedException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        catch (VariableNotFoundException e)
        {
            Trace.out(e);
            throw new StepExecutionException(e.getMessage());
        }
        catch (VariableFormatException e)
        {
            Trace.out(e);
            throw new StepExecutionException(e.getMessage());
        }
        finally
        {
            // The session and the spool are closed on every exit, the failing ones included.
            host.getStepSQLInterface().spoolOff();
            host.getStepSQLInterface().done();
        }
    }
}
