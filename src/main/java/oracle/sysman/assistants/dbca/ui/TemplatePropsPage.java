package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Template Properties. */
public class TemplatePropsPage extends WizardPageExt
{
    public TemplatePropsPage()
    {
        super(UIResource.getString("TemplatePropsPage"));
    }
}
