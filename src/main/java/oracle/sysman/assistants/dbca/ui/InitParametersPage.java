package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Initialization Parameters. */
public class InitParametersPage extends WizardPageExt
{
    public InitParametersPage()
    {
        super(UIResource.getString("InitParametersPage"));
    }
}
