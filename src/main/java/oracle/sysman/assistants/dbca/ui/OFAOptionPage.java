package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Location of Database Files. */
public class OFAOptionPage extends WizardPageExt
{
    public OFAOptionPage()
    {
        super(UIResource.getString("OFAOptionPage"));
    }
}
