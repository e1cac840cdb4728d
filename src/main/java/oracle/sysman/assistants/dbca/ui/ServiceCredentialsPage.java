/*
 * Empty wizard page that only takes its title from the ServiceCredentialsPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class ServiceCredentialsPage extends WizardPageExt
{
    public ServiceCredentialsPage()
    {
        super(UIResource.getString("ServiceCredentialsPage"));
    }
}
