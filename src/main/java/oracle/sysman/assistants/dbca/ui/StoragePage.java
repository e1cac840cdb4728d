/*
 * Empty wizard page whose title comes from the StoragePage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class StoragePage extends WizardPageExt
{
    public StoragePage()
    {
        super(UIResource.getString("StoragePage"));
    }
}
