package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Recovery Configuration. */
public class DatabaseRecoveryAreaPage extends WizardPageExt
{
    public DatabaseRecoveryAreaPage()
    {
        super(UIResource.getString("DatabaseRecoveryAreaPage"));
    }
}
