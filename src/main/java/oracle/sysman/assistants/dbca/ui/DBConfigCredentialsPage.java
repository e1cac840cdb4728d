/*
 * A wizard page built only from the localized string keyed by its class name; it adds no controls.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class DBConfigCredentialsPage extends WizardPageExt
{
    public DBConfigCredentialsPage()
    {
        super(UIResource.getString("DBConfigCredentialsPage"));
    }
}
