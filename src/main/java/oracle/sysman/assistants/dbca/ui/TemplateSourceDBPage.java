/*
 * Empty wizard page that only takes its title from the TemplateSourceDBPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class TemplateSourceDBPage extends WizardPageExt
{
    public TemplateSourceDBPage()
    {
        super(UIResource.getString("TemplateSourceDBPage"));
    }
}
