package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Network Configuration. */
public class NetworkConfPage extends WizardPageExt
{
    public NetworkConfPage()
    {
        super(UIResource.getString("NetworkConfPage"));
    }
}
