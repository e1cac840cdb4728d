// Stand-in for the cluster tools' InstanceException.
package oracle.ops.mgmt.database;

public class InstanceException extends Exception
{
    public InstanceException(String s)
    {
        super(s);
    }
}
