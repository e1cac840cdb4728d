/*
 * Contract that SQLEngine fulfils for steps: set logging and an error handler, connect, run
 * statements, and call done to close the session, while spoolOff ends the spool file on its own.
 */
package oracle.sysman.assistants.util.step;

import java.io.File;
import java.io.IOException;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 *  The SQL session a step runs its statements on.
 */
public interface StepSQLInterface
{
    void setSqlStepLogging(String logFileName) throws IOException;

    void setSQLErrorHandler(StepErrorHandler handler);

    void connect(String user, String password, String role) throws SQLFatalErrorException;

    void setEchoOn();

    void setSpool(File file) throws IOException;

    void executeSql(String sql, String... params) throws SQLFatalErrorException;

    void spoolOff();

    void done();
}
