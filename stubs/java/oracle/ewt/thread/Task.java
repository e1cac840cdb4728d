// Stand-in for the UI toolkit's schedulable task.
package oracle.ewt.thread;

public abstract class Task
{
    public abstract void runTask(TaskEvent e);
}
