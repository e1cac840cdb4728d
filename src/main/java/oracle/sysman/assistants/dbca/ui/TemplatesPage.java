/*
 * Empty wizard page whose title comes from the TemplatesPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class TemplatesPage extends WizardPageExt
{
    public TemplatesPage()
    {
        super(UIResource.getString("TemplatesPage"));
    }
}
