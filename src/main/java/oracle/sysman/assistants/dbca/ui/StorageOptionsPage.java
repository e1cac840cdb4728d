package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Storage Options. */
public class StorageOptionsPage extends WizardPageExt
{
    public StorageOptionsPage()
    {
        super(UIResource.getString("StorageOptionsPage"));
    }
}
