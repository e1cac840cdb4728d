/*
 * Empty wizard page whose title comes from the WelcomePage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class WelcomePage extends WizardPageExt
{
    public WelcomePage()
    {
        super(UIResource.getString("WelcomePage"));
    }
}
