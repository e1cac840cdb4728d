package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Source Database. */
public class TemplateSourceDBPage extends WizardPageExt
{
    public TemplateSourceDBPage()
    {
        super(UIResource.getString("TemplateSourceDBPage"));
    }
}
