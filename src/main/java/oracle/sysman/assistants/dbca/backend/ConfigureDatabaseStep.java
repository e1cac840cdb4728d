/*
 * Runs as the database-configuration step, which Host.executeSteps schedules when neither the add
 * (4096) nor the delete (2048) mode bit is set. It takes the parameters to configure from the
 * host's InitParamAttributes. With an spfile it issues ALTER SYSTEM on a SYSDBA connection;
 * otherwise it writes the values into the init file. It then optionally stops and starts the
 * database through the cluster utilities. Every checked failure is rewrapped as a
 * StepExecutionException that carries only the original message.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.IOException;

import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.attributes.VariableFormatException;
import oracle.sysman.assistants.util.attributes.VariableNotFoundException;
import oracle.sysman.assistants.util.initParam.InitParameterFile;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 *  Sets the configured parameters, in the spfile or in the located init file, and restarts the
 *  database when it must be bounced.
 */
public final class ConfigureDatabaseStep extends Step
{
    public ConfigureDatabaseStep()
    {
        // The id matches the one Host's static block registers for this class, so
        // StepFactory.getBasicStep can build this step for DATABASE_CONFIGURATION.
        super(DBCAStepID.DATABASE_CONFIGURATION, DBCAStepID.getString("CONFIGURE_DATABASE_MSG"), 20);
    }

    public boolean done()
    {
        return false;
    }

    public void undo() throws StepExecutionException
    {
        Trace.out("ConfigureDatabaseStep.undo()...");
    }

    public String getStepLogFileName()
    {
        return "ConfigureDatabaseStep.log";
    }

    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {
        Host host = (Host) context;
        InitParamAttributes initAttributes = host.getInitParamAttributes();
        DBParameter[] params = initAttributes.getConfigureDBParams();
        try
        {
            if (initAttributes.useSPFile())
            {
                StepSQLInterface engine = host.getStepSQLInterface();
                // Sets this step as the listener before the shared handler is handed to the
                // engine, so errors from the statements below go to this step and not to the null
                // listener that loadDatabase leaves.
                host.getStepErrorHandler().setErrorListener(this);
                engine.setSQLErrorHandler(host.getStepErrorHandler());
                engine.connect(host.getCredUser(), host.getCredPw(), "SYSDBA");
                engine.setEchoOn();
                engine.setSpool(getStepLogFile());
                // With a bounce pending, values go only to the spfile and take effect at the
                // restart below; otherwise BOTH changes the spfile and the running instance at
                // once. Example: isBounceDatabase() true gives "ALTER SYSTEM SET name = ?
                // SCOPE=SPFILE".
                String scope = host.isBounceDatabase() ? "SPFILE" : "BOTH";
                // The name is joined into the statement text, while the value is passed separately
                // as the argument for the ?. An empty params array issues no statement, but the
                // connection and spool are still opened and closed.
                for (int i = 0; i < params.length; i++)
                    engine.executeSql("ALTER SYSTEM SET " + params[i].getName() + " = ? SCOPE=" + scope,
                                      params[i].getStringValue());
                engine.spoolOff();
                engine.done();
            }
            else if (params.length > 0)
            {
                // The init file path may hold variables; replaceVariables expands them and can
                // throw VariableNotFoundException or VariableFormatException, which are caught
                // below.
                InitParameterFile file =
                    new InitParameterFile(host.getCommonAttributes().replaceVariables(initAttributes.getInitFile()));
                for (int i = 0; i < params.length; i++)
                    file.setParameter("*", params[i].getName(), params[i].getStringValue());
                file.save(true);
            }
            // Progress comes in two equal parts: one after the parameters are written and one
            // after the optional restart.
            progressByPercentage(10);
            if (host.isBounceDatabase())
            {
                ClusterDatabaseUtils clustdbUtils = host.getCommonAttributes().getOPSAttributes().getClustdbUtils();
                // Stop comes before start, because a value written with SCOPE=SPFILE is read only
                // when the database starts again.
                clustdbUtils.stopDatabase();
                clustdbUtils.startDatabase();
            }
            progressByPercentage(10);
        }
        catch (SQLFatalErrorException e)
        {
            // Only the message is kept; the cause and its stack trace are not attached to the new
            // exception.
            throw new StepExecutionException(e.getMessage());
        }
        catch (IOException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        catch (DatabaseException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        catch (VariableNotFoundException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        catch (VariableFormatException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
    }
}
