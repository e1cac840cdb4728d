/*
 * Runs external commands and waits for them, turning their output into one string or, on a
 * non-zero exit, into an IOException; copyFileToNodes builds scp commands on top of runCommand.
 */
package oracle.sysman.assistants.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.ops.mgmt.trace.Trace;

/**
 *  OS utilities for cluster work: running commands, copying files to nodes.
 */
public class OsUtilsOPS extends OsUtilsBaseOPS
{
    /**
     *  Copies a file to the same path on each node.
     */
    public void copyFileToNodes(String[] nodes, String file) throws IOException
    {
        // Nodes are copied in order; a failing node throws at once, so later nodes stay uncopied
        // while earlier ones are already done.
        for (int i = 0; i < nodes.length; i++)
            runCommand(new String[] {"scp", "-p", file, nodes[i] + ":" + file});
    }

    /**
     *  Runs a command and returns its output; a non-zero exit throws IOException with the output.
     */
    public static String runCommand(String[] command) throws IOException
    {
        Trace.out("Running " + String.join(" ", command));
        // Merging stderr into stdout lets one loop drain all output before waitFor, so a full pipe
        // cannot stall the child.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        try
        {
            if (process.waitFor() != 0)
                throw new IOException(String.join(" ", command) + ": " + out.toString().trim());
        }
        catch (InterruptedException e)
        {
            // On interrupt the child is killed and the interrupt surfaces as an IOException.
            process.destroy();
            throw new IOException(e.toString());
        }
        return out.toString();
    }
}
