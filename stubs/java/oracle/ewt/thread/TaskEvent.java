// Stand-in for the UI toolkit's task event; its source is the task.
package oracle.ewt.thread;

import java.util.EventObject;

public class TaskEvent extends EventObject
{
    public TaskEvent(Task source)
    {
        super(source);
    }
}
