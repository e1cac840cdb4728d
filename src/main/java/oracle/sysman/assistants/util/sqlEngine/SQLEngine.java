/*
 * Wraps one JDBC connection, opened by connect from the unique name, and runs prepared statements
 * with string parameters through a single run method. Statements can be echoed, and errors
 * written, to an optional spool file under the log folder. Every SQL failure is traced, passed to
 * the error handler if one is set and raised as SQLFatalErrorException, so callers see one
 * exception type. done closes the connection and resets echo, and connect calls it first, so
 * reconnecting drops the old session.
 */
package oracle.sysman.assistants.util.sqlEngine;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 *  Runs SQL over JDBC on the database named by the attributes' unique name.
 */
public class SQLEngine implements StepSQLInterface
{
    private CommonAttributes m_attributes;
    private File m_logDir;
    private Connection m_connection;
    private StepErrorHandler m_errorHandler;
    /**
     * Opened in append mode with auto-flush, so each line reaches the file at once and earlier
     * runs are kept.
     */
    private PrintWriter m_spool;
    private boolean m_echo = false;

    public SQLEngine(CommonAttributes attributes, File logDir)
    {
        m_attributes = attributes;
        m_logDir = logDir;
    }

    public void setSqlStepLogging(String logFileName) throws IOException
    {
        setSpool(new File(m_logDir, logFileName));
    }

    public void setSQLErrorHandler(StepErrorHandler handler)
    {
        m_errorHandler = handler;
    }

    public void connect(String user, String password, String role) throws SQLFatalErrorException
    {
        done();
        Properties props = new Properties();
        // Null credentials become empty strings because Properties refuses null values.
        props.put("user", user == null ? "" : user);
        props.put("password", password == null ? "" : password);
        // The role is added only when given, as the driver's internal_logon property.
        if (role != null)
            props.put("internal_logon", role);
        try
        {
            m_connection = DriverManager.getConnection("jdbc:oracle:thin:@" + m_attributes.getDBUniqueName(), props);
        }
        catch (SQLException e)
        {
            error(e);
        }
    }

    public void setEchoOn()
    {
        m_echo = true;
    }

    public void setSpool(File file) throws IOException
    {
        spoolOff();
        // Creates the log folder when it is missing; the file must have a parent.
        file.getParentFile().mkdirs();
        m_spool = new PrintWriter(new FileWriter(file, true), true);
    }

    public void executeSql(String sql, String... params) throws SQLFatalErrorException
    {
        run(sql, params, false);
    }

    /**
     *  Returns the first column of each row.
     */
    public String[] executeQuery(String sql, String... params) throws SQLFatalErrorException
    {
        return run(sql, params, true);
    }

    public void spoolOff()
    {
        if (m_spool != null)
            m_spool.close();
        m_spool = null;
    }

    public void done()
    {
        try
        {
            if (m_connection != null)
                m_connection.close();
        }
        catch (SQLException e)
        {
            Trace.out(e);
        }
        m_connection = null;
        m_echo = false;
    }

    private String[] run(String sql, String[] params, boolean query) throws SQLFatalErrorException
    {
        Vector rows = new Vector();
        // Echo writes the statement text with a ';' appended; the bound parameters are not shown.
        if (m_echo && m_spool != null)
            m_spool.println(sql + ";");
        try
        {
            // Running before connect fails through the normal error path with a not-connected
            // error.
            if (m_connection == null)
                throw new SQLException("ORA-03114: not connected to ORACLE");
            PreparedStatement stmt = m_connection.prepareStatement(sql);
            try
            {
                // Parameters bind to the ? placeholders in order, all as strings.
                for (int i = 0; i < params.length; i++)
                    stmt.setString(i + 1, params[i]);
                if (query)
                {
                    ResultSet rs = stmt.executeQuery();
                    // Only the first column of each row is kept, and null columns stay null.
                    while (rs.next())
                        rows.addElement(rs.getString(1));
                }
                else
                    stmt.execute();
            }
            finally
            {
                stmt.close();
            }
        }
        catch (SQLException e)
        {
            if (m_spool != null)
                m_spool.println(e.getMessage());
            // error always throws, so the array below is returned only on success, and it is empty
            // for non-queries.
            error(e);
        }
        String[] result = new String[rows.size()];
        rows.copyInto(result);
        return result;
    }

    private void error(SQLException e) throws SQLFatalErrorException
    {
        Trace.out(e);
        if (m_errorHandler != null)
            m_errorHandler.handleError(e);
        // Reached only with no handler set, since StepErrorHandler.handleError always throws its
        // own, step-prefixed exception.
        throw new SQLFatalErrorException(e.getMessage());
    }
}
