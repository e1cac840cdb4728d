package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Database File Locations. */
public class DatabaseAreaPage extends WizardPageExt
{
    public DatabaseAreaPage()
    {
        super(UIResource.getString("DatabaseAreaPage"));
    }
}
