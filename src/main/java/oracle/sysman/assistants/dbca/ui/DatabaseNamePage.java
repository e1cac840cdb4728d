package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Database Identification. */
public class DatabaseNamePage extends WizardPageExt
{
    public DatabaseNamePage()
    {
        super(UIResource.getString("DatabaseNamePage"));
    }
}
