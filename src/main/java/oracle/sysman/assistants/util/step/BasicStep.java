/*
 * The single entry point the step framework uses to run a step.
 */
package oracle.sysman.assistants.util.step;

/**
 *  A step that a host or another step runs.
 */
public interface BasicStep
{
    void execute(StepContext context) throws StepExecutionException, InterruptedException;
}
