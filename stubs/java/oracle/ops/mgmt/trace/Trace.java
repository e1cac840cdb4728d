// Stand-in for the cluster tools' trace output.
package oracle.ops.mgmt.trace;

public class Trace
{
    public static void out(String s)
    {
        if(Boolean.getBoolean("trace"))
            System.err.println(s);
    }

    public static void out(Throwable t)
    {
        if(Boolean.getBoolean("trace"))
            t.printStackTrace();
    }
}
