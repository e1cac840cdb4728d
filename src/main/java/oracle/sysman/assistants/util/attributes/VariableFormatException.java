/*
 * Thrown by CommonAttributes.replaceVariables when a '{' has no closing '}'.
 */
package oracle.sysman.assistants.util.attributes;

public class VariableFormatException extends Exception
{
    public VariableFormatException(String message)
    {
        super(message);
    }
}
