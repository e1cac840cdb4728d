package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Database Templates. */
public class TemplatesPage extends WizardPageExt
{
    public TemplatesPage()
    {
        super(UIResource.getString("TemplatesPage"));
    }
}
