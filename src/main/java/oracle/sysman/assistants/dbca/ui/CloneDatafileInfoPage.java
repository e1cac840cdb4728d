package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Datafile Locations. */
public class CloneDatafileInfoPage extends WizardPageExt
{
    public CloneDatafileInfoPage()
    {
        super(UIResource.getString("CloneDatafileInfoPage"));
    }
}
