/*
 * Empty wizard page that only takes its title from the StorageOptionsPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class StorageOptionsPage extends WizardPageExt
{
    public StorageOptionsPage()
    {
        super(UIResource.getString("StorageOptionsPage"));
    }
}
