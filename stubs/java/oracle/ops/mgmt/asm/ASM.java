// Stand-in for the cluster tools' ASM instance registration, run through srvctl.
package oracle.ops.mgmt.asm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.ops.mgmt.database.InstanceException;

public class ASM
{
    public static void modify(String db, String sid, String asmInstance) throws InstanceException, ASMInstanceException
    {
        try
        {
            Process p = new ProcessBuilder(System.getenv("ORACLE_HOME") + "/bin/srvctl", "modify", "instance",
                "-d", db, "-i", sid, "-s", asmInstance).redirectErrorStream(true).start();
            InputStream in = p.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for(int n; (n = in.read(b)) > 0; )
                out.write(b, 0, n);
            if(p.waitFor() != 0)
                throw new InstanceException(out.toString().trim());
        }
        catch(IOException e)
        {
            throw new ASMInstanceException(e.getMessage());
        }
        catch(InterruptedException e)
        {
            throw new ASMInstanceException(e.toString());
        }
    }
}
