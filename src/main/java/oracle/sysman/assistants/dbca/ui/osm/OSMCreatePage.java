/*
 * Empty wizard page whose title comes from the OSMCreatePage key.
 */
package oracle.sysman.assistants.dbca.ui.osm;

import oracle.sysman.assistants.dbca.ui.UIResource;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class OSMCreatePage extends WizardPageExt
{
    public OSMCreatePage()
    {
        super(UIResource.getString("OSMCreatePage"));
    }
}
