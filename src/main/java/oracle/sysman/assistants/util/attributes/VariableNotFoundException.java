/*
 * Thrown by CommonAttributes.replaceVariables for a braced name it does not know.
 */
package oracle.sysman.assistants.util.attributes;

public class VariableNotFoundException extends Exception
{
    public VariableNotFoundException(String message)
    {
        super(message);
    }
}
