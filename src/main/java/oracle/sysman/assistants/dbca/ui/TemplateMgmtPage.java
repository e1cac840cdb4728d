package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/** Wizard page showing only its title: Template Management. */
public class TemplateMgmtPage extends WizardPageExt
{
    public TemplateMgmtPage()
    {
        super(UIResource.getString("TemplateMgmtPage"));
    }
}
