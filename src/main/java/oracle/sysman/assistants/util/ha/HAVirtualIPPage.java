/*
 * Wizard page that shows the cluster's node names in a scrolling list, read from the cluster
 * utilities each time initPage runs.
 */
package oracle.sysman.assistants.util.ha;

import javax.swing.JList;
import javax.swing.JScrollPane;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.ui.UIHost;
import oracle.sysman.assistants.dbca.ui.UIResource;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Lists the cluster nodes whose virtual addresses serve the database.
 */
public class HAVirtualIPPage extends WizardPageExt
{
    private Host m_host;
    private JList m_nodes = new JList();

    public HAVirtualIPPage(UIHost host)
    {
        super(UIResource.getString("HAVirtualIPPage"));
        // The UI host must also be a backend Host, or the cast fails.
        m_host = (Host) host;
        add(new JScrollPane(m_nodes));
    }

    protected void initPage()
    {
        m_nodes.setListData(m_host.getClusterUtils().getNodeNames());
    }
}
