package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Node Selection. */
public class OPSNodeListPage extends WizardPageExt
{
    public OPSNodeListPage()
    {
        super(UIResource.getString("OPSNodeListPage"));
    }
}
