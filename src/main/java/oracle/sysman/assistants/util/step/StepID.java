/*
 * Steps are identified by instance: without equals or hashCode, two ids with the same name are
 * different map keys, so callers pass the same instance to register and getBasicStep.
 */
package oracle.sysman.assistants.util.step;

/**
 *  Identifies a step; StepFactory makes steps by id.
 */
public class StepID
{
    public static final StepID UPDATE_NET_FILES_OPS = new StepID("UPDATE_NET_FILES_OPS");
    public static final StepID ISEARCH_CONFIG = new StepID("ISEARCH_CONFIG");
    public static final StepID DIR_SERVICE = new StepID("DIR_SERVICE");

    private String m_name;

    protected StepID(String name)
    {
        m_name = name;
    }

    public String toString()
    {
        return m_name;
    }
}
