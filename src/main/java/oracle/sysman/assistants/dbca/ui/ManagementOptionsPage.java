package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Management Options. */
public class ManagementOptionsPage extends WizardPageExt
{
    public ManagementOptionsPage()
    {
        super(UIResource.getString("ManagementOptionsPage"));
    }
}
