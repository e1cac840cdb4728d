// Stand-in for the cluster tools' ASMInstanceException.
package oracle.ops.mgmt.asm;

public class ASMInstanceException extends Exception
{
    public ASMInstanceException(String s)
    {
        super(s);
    }
}
