package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Creation Options. */
public class CreationOptionPage extends WizardPageExt
{
    public CreationOptionPage()
    {
        super(UIResource.getString("CreationOptionPage"));
    }
}
