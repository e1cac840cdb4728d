/*
 * Empty wizard page that only takes its title from the NetworkConfPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class NetworkConfPage extends WizardPageExt
{
    public NetworkConfPage()
    {
        super(UIResource.getString("NetworkConfPage"));
    }
}
