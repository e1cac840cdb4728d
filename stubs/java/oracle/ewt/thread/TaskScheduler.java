// Stand-in for the UI toolkit's task scheduler: each task runs on its own thread.
package oracle.ewt.thread;

public class TaskScheduler
{
    public void schedule(final Task task, final long delayMs)
    {
        new Thread()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(delayMs);
                }
                catch(InterruptedException e)
                {
                    return;
                }
                task.runTask(new TaskEvent(task));
            }
        }.start();
    }
}
