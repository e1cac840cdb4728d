/*
 * Empty wizard page that only takes its title from the DatabaseRecoveryAreaPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class DatabaseRecoveryAreaPage extends WizardPageExt
{
    public DatabaseRecoveryAreaPage()
    {
        super(UIResource.getString("DatabaseRecoveryAreaPage"));
    }
}
