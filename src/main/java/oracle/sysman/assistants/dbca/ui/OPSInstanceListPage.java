/*
 * Shows the database's instance names, refreshed each time the page is initialized. On Next it
 * stores the chosen instance and its node in the host as the instance to delete.
 */
package oracle.sysman.assistants.dbca.ui;

import javax.swing.JList;
import javax.swing.JScrollPane;

import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Asks for the instance to delete.
 */
public class OPSInstanceListPage extends WizardPageExt
{
    private JList m_instances = new JList();

    public OPSInstanceListPage()
    {
        super(UIResource.getString("OPSInstanceListPage"));
        add(new JScrollPane(m_instances));
    }

    protected void initPage()
    {
        m_instances.setListData(WizardHost.getHost(this).getCommonAttributes().getOPSAttributes().getInstanceNames());
    }

    public boolean onNext()
    {
        WizardHost host = WizardHost.getHost(this);
        CommonOPSAttributes opsAttr = host.getCommonAttributes().getOPSAttributes();
        int i = m_instances.getSelectedIndex();
        // The selected index picks from the instance and node arrays at the same position, so
        // those arrays must be parallel and unchanged since initPage. With nothing selected, both
        // values are null and validate reports NO_INSTANCE.
        host.setModifiedInstance(i < 0 ? null : opsAttr.getInstanceNames()[i], i < 0 ? null : opsAttr.getNodeNames()[i]);
        return true;
    }
}
