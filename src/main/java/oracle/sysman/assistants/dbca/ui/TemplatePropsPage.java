/*
 * Empty wizard page that only takes its title from the TemplatePropsPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class TemplatePropsPage extends WizardPageExt
{
    public TemplatePropsPage()
    {
        super(UIResource.getString("TemplatePropsPage"));
    }
}
