/*
 * A wizard page built only from the localized string keyed by its class name; it has no controls.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class CreationOptionPage extends WizardPageExt
{
    public CreationOptionPage()
    {
        super(UIResource.getString("CreationOptionPage"));
    }
}
