/*
 * Empty wizard page that only takes its title from the OPSNodeListPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class OPSNodeListPage extends WizardPageExt
{
    public OPSNodeListPage()
    {
        super(UIResource.getString("OPSNodeListPage"));
    }
}
