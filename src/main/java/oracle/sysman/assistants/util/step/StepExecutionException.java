/*
 * Checked exception a step raises when it cannot run, carrying only a message.
 */
package oracle.sysman.assistants.util.step;

public class StepExecutionException extends Exception
{
    public StepExecutionException(String message)
    {
        super(message);
    }
}
