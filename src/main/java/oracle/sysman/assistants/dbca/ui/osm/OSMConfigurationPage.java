/*
 * Empty wizard page whose title comes from the OSMConfigurationPage key in the shared strings.
 */
package oracle.sysman.assistants.dbca.ui.osm;

import oracle.sysman.assistants.dbca.ui.UIResource;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class OSMConfigurationPage extends WizardPageExt
{
    public OSMConfigurationPage()
    {
        super(UIResource.getString("OSMConfigurationPage"));
    }
}
