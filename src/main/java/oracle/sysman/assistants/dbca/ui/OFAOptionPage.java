/*
 * Empty wizard page whose title comes from the OFAOptionPage key.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class OFAOptionPage extends WizardPageExt
{
    public OFAOptionPage()
    {
        super(UIResource.getString("OFAOptionPage"));
    }
}
