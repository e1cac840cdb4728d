/*
 * Builds net service entries from the shared instance and node lists and splices them into
 * tnsnames.ora under the home. Old lines for the database alias, its listener alias and every
 * listed instance alias are dropped, other lines are kept, and the fresh entries are appended at
 * the end. getCurrentInstances and getEntries are package-visible so that DirServiceStep and
 * ISearchConfigStep share the same view of current instances and entries.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 *  Rewrites the database's entries in tnsnames.ora: one per instance, the database alias and
 *  LISTENERS_<DB> with the listeners of the current nodes.
 */
public final class UpdateNetFilesStep extends Step
{
    /**
     * Every generated address uses this port.
     */
    private static final String PORT = "1521";

    public UpdateNetFilesStep()
    {
        super(StepID.UPDATE_NET_FILES_OPS, DBCAStepID.getString("UPDATE_NET_FILES_MSG"), 10);
    }

    public boolean done()
    {
        return false;
    }

    public void undo() throws StepExecutionException
    {
        Trace.out("UpdateNetFilesStep.undo()...");
    }

    public String getStepLogFileName()
    {
        return "UpdateNetFilesStep.log";
    }

    /**
     *  The nodes and names of the instances the database keeps: a deleted instance is left out.
     */
    static String[][] getCurrentInstances(Host host)
    {
        CommonOPSAttributes opsAttr = host.getCommonAttributes().getOPSAttributes();
        String[] nodes = opsAttr.getNodeNames();
        String[] instances = opsAttr.getInstanceNames();
        Vector nodeVector = new Vector();
        Vector instVector = new Vector();
        for (int i = 0; i < instances.length; i++)
        {
            // In add mode every instance is kept; otherwise the modified instance is skipped,
            // compared ignoring case. Example: instances {"db1","db2"}, nodes {"n1","n2"} and
            // modified "DB2" without 4096 give {{"n1"},{"db1"}}.
            if (host.isModeSet(4096) || !instances[i].equalsIgnoreCase(opsAttr.getModifiedInstanceName()))
            {
                nodeVector.addElement(nodes[i]);
                instVector.addElement(instances[i]);
            }
        }
        // Both rows get the kept count, and node i still pairs with instance i.
        String[][] current = new String[2][instVector.size()];
        nodeVector.copyInto(current[0]);
        instVector.copyInto(current[1]);
        return current;
    }

    /**
     *  The database's net service entries, each "ALIAS = description".
     */
    static String[] getEntries(Host host)
    {
        String db = host.getCommonAttributes().getDBUniqueName();
        String[][] current = getCurrentInstances(host);
        StringBuffer addresses = new StringBuffer();
        // Two slots are added beyond the instances, for the database alias and the listener list,
        // which go last.
        String[] entries = new String[current[1].length + 2];
        for (int i = 0; i < current[1].length; i++)
        {
            String address = "(ADDRESS = (PROTOCOL = TCP)(HOST = " + current[0][i] + ")(PORT = " + PORT + "))";
            addresses.append(address);
            // Example: node n1, instance db1 and database sales give "DB1 = (DESCRIPTION =
            // (ADDRESS = (PROTOCOL = TCP)(HOST = n1)(PORT = 1521))(CONNECT_DATA = (SERVICE_NAME =
            // sales)(INSTANCE_NAME = db1)))".
            entries[i] = current[1][i].toUpperCase() + " = (DESCRIPTION = " + address + "(CONNECT_DATA = (SERVICE_NAME = "
                    + db + ")(INSTANCE_NAME = " + current[1][i] + ")))";
        }
        // The database alias collects every current instance's address in one ADDRESS_LIST; with
        // no current instances that list is empty.
        entries[entries.length - 2] = db.toUpperCase() + " = (DESCRIPTION = (ADDRESS_LIST = " + addresses
                + ")(CONNECT_DATA = (SERVICE_NAME = " + db + ")))";
        entries[entries.length - 1] = "LISTENERS_" + db.toUpperCase() + " = (ADDRESS_LIST = " + addresses + ")";
        return entries;
    }

    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {
        Host host = (Host) context;
        String db = host.getCommonAttributes().getDBUniqueName().toUpperCase();
        File tnsnames = new File(host.getCommonAttributes().getOracleHome(), "network/admin/tnsnames.ora");
        // Aliases to drop, upper-cased to match the comparison below. They include every instance
        // in the list, the deleted one too, because getEntries regenerates only the current ones.
        List dropped = new Vector();
        dropped.add(db);
        dropped.add("LISTENERS_" + db);
        String[] instances = host.getCommonAttributes().getOPSAttributes().getInstanceNames();
        for (int i = 0; i < instances.length; i++)
            dropped.add(instances[i].toUpperCase());
        try
        {
            Vector lines = new Vector();
            boolean bDrop = false;
            // A missing file starts empty; the file and its directory are created on write.
            List old = tnsnames.exists() ? Files.readAllLines(tnsnames.toPath()) : new Vector();
            for (int i = 0; i < old.size(); i++)
            {
                String line = (String) old.get(i);
                // an entry starts at the first column; its other lines are indented or closing parentheses
                if (line.length() > 0 && line.indexOf('=') > 0 && " \t()#".indexOf(line.charAt(0)) < 0)
                    bDrop = dropped.contains(line.substring(0, line.indexOf('=')).trim().toUpperCase());
                if (!bDrop)
                    lines.addElement(line);
            }
            // New entries always go at the end, so their place in the file can move on each run.
            lines.addAll(Arrays.asList(getEntries(host)));
            tnsnames.getParentFile().mkdirs();
            // Overwrites the file with the kept lines followed by the new entries.
            Files.write(tnsnames.toPath(), lines);
        }
        catch (IOException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        progressByPercentage(10);
    }
}
