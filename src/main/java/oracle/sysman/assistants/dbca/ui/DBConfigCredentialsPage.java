package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Configuration Credentials. */
public class DBConfigCredentialsPage extends WizardPageExt
{
    public DBConfigCredentialsPage()
    {
        super(UIResource.getString("DBConfigCredentialsPage"));
    }
}
