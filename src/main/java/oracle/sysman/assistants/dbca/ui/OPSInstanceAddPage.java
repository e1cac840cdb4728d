/*
 * Each time the page is initialized, it compares the cluster nodes from the host's cluster
 * utilities with the nodes already in the database's OPS attributes. It lists the nodes left over
 * and proposes an instance name. Next stores the trimmed name and the chosen node in the host as
 * the instance to add; the host's validate checks both later.
 */
package oracle.sysman.assistants.dbca.ui;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Asks for the new instance's name and for a cluster node that holds no instance of the database.
 */
public class OPSInstanceAddPage extends WizardPageExt
{
    private JTextField m_name = new JTextField();
    private JList m_nodes = new JList();

    public OPSInstanceAddPage()
    {
        super(UIResource.getString("OPSInstanceAddPage"));
        JPanel content = new JPanel(new BorderLayout());
        JPanel name = new JPanel(new BorderLayout());
        name.add(new JLabel(UIResource.getString("INSTANCE_NAME")), BorderLayout.WEST);
        name.add(m_name);
        content.add(name, BorderLayout.NORTH);
        content.add(new JScrollPane(m_nodes));
        add(content);
    }

    protected void initPage()
    {
        WizardHost host = WizardHost.getHost(this);
        CommonOPSAttributes opsAttr = host.getCommonAttributes().getOPSAttributes();
        // Nodes are matched by exact, case-sensitive string equality.
        List used = Arrays.asList(opsAttr.getNodeNames());
        String[] nodes = host.getClusterUtils().getNodeNames();
        Vector free = new Vector();
        for (int i = 0; i < nodes.length; i++)
            if (!used.contains(nodes[i]))
                free.addElement(nodes[i]);
        m_nodes.setListData(free);
        // Selects the first free node; with no free node the selection stays empty and Next passes
        // a null node, which validate reports as NO_NEW_INSTANCE.
        m_nodes.setSelectedIndex(0);
        // The proposed name is the unique name plus one more than the instance count; for example,
        // db with two instances gives db3. A name already in use is caught by validate as
        // INSTANCE_EXISTS.
        m_name.setText(host.getCommonAttributes().getDBUniqueName() + (opsAttr.getInstanceNames().length + 1));
    }

    public boolean onNext()
    {
        WizardHost.getHost(this).setModifiedInstance(m_name.getText().trim(), (String) m_nodes.getSelectedValue());
        return true;
    }
}
