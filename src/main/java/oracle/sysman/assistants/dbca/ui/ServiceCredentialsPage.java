package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Database Credentials. */
public class ServiceCredentialsPage extends WizardPageExt
{
    public ServiceCredentialsPage()
    {
        super(UIResource.getString("ServiceCredentialsPage"));
    }
}
