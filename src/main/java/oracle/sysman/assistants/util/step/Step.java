/*
 * Base for steps that report progress to a StepContext: execute stores the context and then runs
 * executeImpl, and sub-steps run through callStep add their weight to this step's progress.
 */
package oracle.sysman.assistants.util.step;

import java.io.File;

/**
 *  Base of the steps: progress against a weight, sub-steps and a log file.
 */
public abstract class Step implements BasicStep
{
    private StepID m_id;
    private String m_description;
    /**
     * The total weight that counts as 100 percent; it must be positive.
     */
    private int m_progressUnit;
    private int m_progress = 0;
    private StepContext m_context;

    protected Step(StepID id, String description, int progressUnit)
    {
        m_id = id;
        m_description = description;
        m_progressUnit = progressUnit;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void execute(StepContext context) throws StepExecutionException, InterruptedException
    {
        // Stored before executeImpl so progress reports and getStepLogFile can reach it; neither
        // works before execute.
        m_context = context;
        executeImpl(context);
    }

    /**
     *  Runs a sub-step; when it is done, this step's progress grows by the weight.
     */
    protected void callStep(BasicStep step, StepContext context, int weight)
        throws StepExecutionException, InterruptedException
    {
        step.execute(context);
        progressByPercentage(weight);
    }

    protected void progressByPercentage(int percent) throws InterruptedException
    {
        // Checked on every progress report, and the check also clears the interrupt flag.
        if (Thread.interrupted())
            throw new InterruptedException(m_description + " interrupted");
        m_progress += percent;
        // Example: unit 200, then weights 50 and 50 report 25 and 50; a total above the unit is
        // capped at 100.
        m_context.stepProgress(m_description, Math.min(100, m_progress * 100 / m_progressUnit));
    }

    public File getStepLogFile()
    {
        return new File(m_context.getLogDirectory(), getStepLogFileName());
    }

    public void cancel(StepContext context) throws StepExecutionException
    {
    }

    public abstract boolean done();

    public abstract void undo() throws StepExecutionException;

    public abstract String getStepLogFileName();

    protected abstract void executeImpl(StepContext context) throws StepExecutionException, InterruptedException;
}
