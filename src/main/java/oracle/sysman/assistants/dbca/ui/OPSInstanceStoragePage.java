package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Instance Storage. */
public class OPSInstanceStoragePage extends WizardPageExt
{
    public OPSInstanceStoragePage()
    {
        super(UIResource.getString("OPSInstanceStoragePage"));
    }
}
