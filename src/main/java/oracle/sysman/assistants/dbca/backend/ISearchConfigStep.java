/*
 * Rewrites the instance list file under isearch in the home when that file exists. It writes one
 * current instance name per line, taken from UpdateNetFilesStep.getCurrentInstances, so outside
 * add mode the modified instance is left out.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 *  When the home has a search configuration, rewrites its instance list with the current instances.
 */
public final class ISearchConfigStep extends Step
{
    public ISearchConfigStep()
    {
        super(StepID.ISEARCH_CONFIG, DBCAStepID.getString("ISEARCH_CONFIG_MSG"), 10);
    }

    public boolean done()
    {
        return false;
    }

    public void undo() throws StepExecutionException
    {
        Trace.out("ISearchConfigStep.undo()...");
    }

    public String getStepLogFileName()
    {
        return "ISearchConfigStep.log";
    }

    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {
        Host host = (Host) context;
        File instances = new File(host.getCommonAttributes().getOracleHome(), "isearch/instances");
        // A missing file is never created, but progress is still reported.
        if (instances.exists())
        {
            try
            {
                // Row 1 holds the instance names. Files.write replaces the whole file, one name
                // per line, in list order.
                Files.write(instances.toPath(), Arrays.asList(UpdateNetFilesStep.getCurrentInstances(host)[1]));
            }
            catch (IOException e)
            {
                throw new StepExecutionException(e.getMessage());
            }
        }
        progressByPercentage(10);
    }
}
