// Stand-in for the cluster tools' DatabaseException.
package oracle.ops.mgmt.database;

public class DatabaseException extends Exception
{
    public DatabaseException(String s)
    {
        super(s);
    }
}
