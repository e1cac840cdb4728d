/*
 * Empty wizard page that only takes its title from the ManagementOptionsPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class ManagementOptionsPage extends WizardPageExt
{
    public ManagementOptionsPage()
    {
        super(UIResource.getString("ManagementOptionsPage"));
    }
}
