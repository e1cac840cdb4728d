/*
 * Always throws; with no listener set the message is the SQL error's alone, otherwise it is
 * prefixed with "description: ".
 */
package oracle.sysman.assistants.util.step;

import java.sql.SQLException;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 *  Turns each SQL error the engine hands it into a fatal error naming the listening step.
 */
public class StepErrorHandler
{
    private Step m_listener;

    public void setErrorListener(Step step)
    {
        m_listener = step;
    }

    public void handleError(SQLException e) throws SQLFatalErrorException
    {
        // Example: a step described "Create" and the error "ORA-1" give "Create: ORA-1".
        String step = m_listener == null ? "" : m_listener.getDescription() + ": ";
        throw new SQLFatalErrorException(step + e.getMessage());
    }
}
