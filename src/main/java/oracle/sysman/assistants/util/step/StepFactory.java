/*
 * Keeps one process-wide map from step id to class and creates a fresh step on each request.
 */
package oracle.sysman.assistants.util.step;

import java.util.Hashtable;

/**
 *  Makes a new step of the class registered for a step id.
 */
public class StepFactory
{
    private static Hashtable m_steps = new Hashtable();

    public static void register(StepID id, Class stepClass)
    {
        // Registering an id again replaces the earlier class.
        m_steps.put(id, stepClass);
    }

    public static BasicStep getBasicStep(StepID id)
    {
        Class stepClass = (Class) m_steps.get(id);
        if (stepClass == null)
            throw new IllegalStateException("No step registered for " + id);
        try
        {
            // Needs an accessible no-argument constructor; any failure, a wrong type included,
            // becomes IllegalStateException.
            return (BasicStep) stepClass.newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e.toString());
        }
    }
}
