/*
 * A wizard page built only from the localized string keyed by its class name; it has no controls.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class DatabaseAreaPage extends WizardPageExt
{
    public DatabaseAreaPage()
    {
        super(UIResource.getString("DatabaseAreaPage"));
    }
}
