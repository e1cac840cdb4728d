/*
 * Checked exception carrying only a message; SQLEngine and StepErrorHandler raise it for any SQL
 * failure.
 */
package oracle.sysman.assistants.util.sqlEngine;

/**
 *  A SQL error that ends the step running the statement.
 */
public class SQLFatalErrorException extends Exception
{
    public SQLFatalErrorException(String message)
    {
        super(message);
    }
}
