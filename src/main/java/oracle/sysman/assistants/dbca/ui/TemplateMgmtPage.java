/*
 * Empty wizard page that only takes its title from the TemplateMgmtPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class TemplateMgmtPage extends WizardPageExt
{
    public TemplateMgmtPage()
    {
        super(UIResource.getString("TemplateMgmtPage"));
    }
}
