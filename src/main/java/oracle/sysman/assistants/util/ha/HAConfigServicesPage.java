/*
 * Wizard page that shows the database's instance names in a scrolling list, filled from the
 * cluster attributes each time initPage runs.
 */
package oracle.sysman.assistants.util.ha;

import javax.swing.JList;
import javax.swing.JScrollPane;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.ui.UIHost;
import oracle.sysman.assistants.dbca.ui.UIResource;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Lists the instances that offer the database's services.
 */
public class HAConfigServicesPage extends WizardPageExt
{
    private Host m_host;
    private JList m_instances = new JList();

    public HAConfigServicesPage(UIHost host)
    {
        super(UIResource.getString("HAConfigServicesPage"));
        // The UI host must also be a backend Host, or the cast fails.
        m_host = (Host) host;
        add(new JScrollPane(m_instances));
    }

    protected void initPage()
    {
        m_instances.setListData(m_host.getCommonAttributes().getOPSAttributes().getInstanceNames());
    }
}
