/*
 * Empty wizard page that only takes its title from the OPSInstanceStoragePage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class OPSInstanceStoragePage extends WizardPageExt
{
    public OPSInstanceStoragePage()
    {
        super(UIResource.getString("OPSInstanceStoragePage"));
    }
}
