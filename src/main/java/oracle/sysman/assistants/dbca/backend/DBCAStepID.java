/*
 * Declares the step ids that only this backend uses, beyond those inherited from StepID. It also
 * looks up the localized step messages in a bundle that is loaded once, when the class
 * initializes.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.ResourceBundle;

import oracle.sysman.assistants.util.step.StepID;

/**
 *  Ids of the backend steps, and their messages.
 */
public class DBCAStepID extends StepID
{
    public static final DBCAStepID INSTANCE_DELETION_OPS = new DBCAStepID("INSTANCE_DELETION_OPS");
    public static final DBCAStepID INSTANCE_CREATION_OPS = new DBCAStepID("INSTANCE_CREATION_OPS");
    public static final DBCAStepID POST_INSTANCE_MGMT = new DBCAStepID("POST_INSTANCE_MGMT");
    public static final DBCAStepID DATABASE_CONFIGURATION = new DBCAStepID("DATABASE_CONFIGURATION");

    /**
     * getBundle throws MissingResourceException when the bundle cannot be found. That fails class
     * initialization and every step constructor that calls getString.
     */
    private static final ResourceBundle m_bundle =
        ResourceBundle.getBundle("oracle.sysman.assistants.dbca.backend.resources.backend");

    protected DBCAStepID(String name)
    {
        super(name);
    }

    public static String getString(String key)
    {
        // Throws MissingResourceException for a key the bundle lacks.
        return m_bundle.getString(key);
    }
}
