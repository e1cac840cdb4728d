/*
 * Holds per-database settings shared across the assistant: the cluster flag, the unique name, an
 * EM flag and a CommonOPSAttributes built with a back-reference to this object. replaceVariables
 * expands the two supported placeholders in paths from the Oracle home and the unique name.
 */
package oracle.sysman.assistants.util.attributes;

/**
 *  Attributes of the database being worked on.
 */
public class CommonAttributes
{
    private boolean m_bOPS = false;
    private boolean m_bOldEMConfigured = false;
    private String m_dbUniqueName;
    /**
     * The cluster attributes read the Oracle home through the back-reference passed here.
     */
    private CommonOPSAttributes m_opsAttributes = new CommonOPSAttributes(this);

    public CommonOPSAttributes getOPSAttributes()
    {
        return m_opsAttributes;
    }

    public boolean isOPS()
    {
        return m_bOPS;
    }

    public void setOPS(boolean bOPS)
    {
        m_bOPS = bOPS;
    }

    public String getDBUniqueName()
    {
        return m_dbUniqueName;
    }

    public void setDBUniqueName(String name)
    {
        m_dbUniqueName = name;
    }

    public String getOracleHome()
    {
        // Read from the environment on every call; null when ORACLE_HOME is unset.
        return System.getenv("ORACLE_HOME");
    }

    public boolean isOldEMConfigured()
    {
        return m_bOldEMConfigured;
    }

    public void setOldEMConfigured(boolean bConfigured)
    {
        m_bOldEMConfigured = bConfigured;
    }

    /**
     *  Replaces {ORACLE_HOME} and {DB_UNIQUE_NAME} in the text.
     */
    public String replaceVariables(String text) throws VariableNotFoundException, VariableFormatException
    {
        StringBuffer sb = new StringBuffer();
        int from = 0;
        int start;
        // Example: "{ORACLE_HOME}/dbs/init{DB_UNIQUE_NAME}.ora" with home /opt/oh and name orcl
        // becomes "/opt/oh/dbs/initorcl.ora"; a '}' outside any braces is copied as it is.
        while ((start = text.indexOf('{', from)) >= 0)
        {
            int end = text.indexOf('}', start);
            if (end < 0)
                throw new VariableFormatException("Unclosed variable in " + text);
            String name = text.substring(start + 1, end);
            String value;
            if (name.equals("ORACLE_HOME"))
                value = getOracleHome();
            else if (name.equals("DB_UNIQUE_NAME"))
                value = m_dbUniqueName;
            else
                throw new VariableNotFoundException("Unknown variable " + name + " in " + text);
            // A null value is appended as the text "null".
            sb.append(text.substring(from, start)).append(value);
            from = end + 1;
        }
        return sb.append(text.substring(from)).toString();
    }
}
