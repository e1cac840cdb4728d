package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Welcome. */
public class WelcomePage extends WizardPageExt
{
    public WelcomePage()
    {
        super(UIResource.getString("WelcomePage"));
    }
}
