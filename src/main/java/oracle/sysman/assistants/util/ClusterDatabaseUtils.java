/*
 * Builds srvctl argument lists for one database name and runs them through OsUtilsOPS.runCommand,
 * turning an IOException into a DatabaseException with the same message. getDatabases is static
 * and needs no name. getInstances parses one output line per instance, while the add, remove,
 * start and stop methods discard the output.
 */
package oracle.sysman.assistants.util;

import java.io.IOException;

import oracle.ops.mgmt.database.DatabaseException;

/**
 *  Cluster operations on one database through srvctl.
 */
public class ClusterDatabaseUtils
{
    private String m_dbName;

    public ClusterDatabaseUtils(String dbName)
    {
        m_dbName = dbName;
    }

    public static String[] getDatabases() throws DatabaseException
    {
        String output = srvctl(new String[] {"config", "database"}).trim();
        // Splitting an empty string yields one empty element, so empty output is mapped to an
        // empty array instead. For example, "db1\ndb2" gives {db1, db2}.
        return output.length() == 0 ? new String[0] : output.split("\\s+");
    }

    /**
     *  Returns the node names and the instance names of the database, in parallel arrays.
     */
    public String[][] getInstances() throws DatabaseException
    {
        String output = srvctl(new String[] {"config", "database", "-d", m_dbName}).trim();
        // Each line must hold at least two whitespace-separated fields; a shorter line, including
        // a blank line inside the output, throws ArrayIndexOutOfBoundsException at fields[1].
        String[] lines = output.length() == 0 ? new String[0] : output.split("\n");
        String[][] result = new String[2][lines.length];
        for (int i = 0; i < lines.length; i++)
        {
            // Trimming each line also removes a trailing carriage return left by splitting on
            // newline only.
            String[] fields = lines[i].trim().split("\\s+");
            // Row 0 takes the first field and row 1 the second; for example, "node1 db1" gives
            // node1 and db1 at the same index.
            result[0][i] = fields[0];
            result[1][i] = fields[1];
        }
        return result;
    }

    public void addInstance(String sid, String node) throws DatabaseException
    {
        srvctl(new String[] {"add", "instance", "-d", m_dbName, "-i", sid, "-n", node});
    }

    public void removeInstance(String sid) throws DatabaseException
    {
        srvctl(new String[] {"remove", "instance", "-d", m_dbName, "-i", sid});
    }

    public void startInstance(String sid) throws DatabaseException
    {
        srvctl(new String[] {"start", "instance", "-d", m_dbName, "-i", sid});
    }

    public void stopInstance(String sid) throws DatabaseException
    {
        srvctl(new String[] {"stop", "instance", "-d", m_dbName, "-i", sid});
    }

    public void startDatabase() throws DatabaseException
    {
        srvctl(new String[] {"start", "database", "-d", m_dbName});
    }

    public void stopDatabase() throws DatabaseException
    {
        srvctl(new String[] {"stop", "database", "-d", m_dbName});
    }

    private static String srvctl(String[] args) throws DatabaseException
    {
        // The command is srvctl followed by the arguments unchanged; for example,
        // stopInstance("db1") gives srvctl stop instance -d, the name, then -i db1.
        String[] command = new String[args.length + 1];
        command[0] = "srvctl";
        System.arraycopy(args, 0, command, 1, args.length);
        try
        {
            return OsUtilsOPS.runCommand(command);
        }
        catch (IOException e)
        {
            // Only the message is kept; the IOException itself is not attached.
            throw new DatabaseException(e.getMessage());
        }
    }
}
