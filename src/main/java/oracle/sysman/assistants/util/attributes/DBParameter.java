/*
 * Value holder for one parameter row; sid and name are fixed at construction, only the value
 * changes, and lookups elsewhere compare sid and name without regard to case.
 */
package oracle.sysman.assistants.util.attributes;

/**
 *  An initialization parameter of one instance (sid) or of all ("*").
 */
public class DBParameter
{
    private String m_sid;
    private String m_name;
    /**
     * Null means not loaded yet.
     */
    private String m_value;

    public DBParameter(String sid, String name, String value)
    {
        m_sid = sid;
        m_name = name;
        m_value = value;
    }

    public String getSid()
    {
        return m_sid;
    }

    public String getName()
    {
        return m_name;
    }

    public String getStringValue()
    {
        return m_value;
    }

    public void setStringValue(String value)
    {
        m_value = value;
    }
}
