/*
 * Empty wizard page that only takes its title from the DatabaseNamePage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class DatabaseNamePage extends WizardPageExt
{
    public DatabaseNamePage()
    {
        super(UIResource.getString("DatabaseNamePage"));
    }
}
