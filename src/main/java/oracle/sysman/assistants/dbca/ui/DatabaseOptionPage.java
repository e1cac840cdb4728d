/*
 * Empty page whose title key is DatabaseCfgOptionPage when the flag is true and DatabaseOptionPage
 * otherwise, as in the no-argument constructor.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class DatabaseOptionPage extends WizardPageExt
{
    public DatabaseOptionPage()
    {
        this(false);
    }

    public DatabaseOptionPage(boolean configure)
    {
        super(UIResource.getString(configure ? "DatabaseCfgOptionPage" : "DatabaseOptionPage"));
    }
}
