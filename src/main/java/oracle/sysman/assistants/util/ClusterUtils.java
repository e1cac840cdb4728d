/*
 * Runs olsnodes -s afresh on every query, so nothing is cached and each call sees the current
 * cluster. Each non-blank trimmed line has the node name as its first field and its state as its
 * second. A failing command is traced and treated as a cluster with no nodes.
 */
package oracle.sysman.assistants.util;

import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;

/**
 *  The cluster's nodes and their state, from olsnodes.
 */
public class ClusterUtils
{
    public String[] getNodeNames()
    {
        String[] lines = listNodes();
        String[] nodes = new String[lines.length];
        for (int i = 0; i < lines.length; i++)
            nodes[i] = lines[i].split("\\s+")[0];
        return nodes;
    }

    public boolean isNodeAlive(String node)
    {
        String[] lines = listNodes();
        for (int i = 0; i < lines.length; i++)
        {
            String[] fields = lines[i].split("\\s+");
            // Names match ignoring case, and the first matching line decides. The node counts as
            // alive only if its second field is exactly Active, so "node2 Inactive" gives false,
            // as does a node not listed.
            if (fields[0].equalsIgnoreCase(node))
                return fields.length > 1 && fields[1].equals("Active");
        }
        return false;
    }

    public boolean isNodeAccessible(String node)
    {
        // Gives the same answer as isNodeAlive, running olsnodes again.
        return isNodeAlive(node);
    }

    private String[] listNodes()
    {
        Vector lines = new Vector();
        try
        {
            String[] output = OsUtilsOPS.runCommand(new String[] {"olsnodes", "-s"}).split("\n");
            for (int i = 0; i < output.length; i++)
                if (output[i].trim().length() > 0)
                    lines.addElement(output[i].trim());
        }
        catch (IOException e)
        {
            Trace.out(e);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
