/*
 * Empty wizard page that only takes its title from the InitParametersPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class InitParametersPage extends WizardPageExt
{
    public InitParametersPage()
    {
        super(UIResource.getString("InitParametersPage"));
    }
}
