package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Database Storage. */
public class StoragePage extends WizardPageExt
{
    public StoragePage()
    {
        super(UIResource.getString("StoragePage"));
    }
}
