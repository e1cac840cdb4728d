/*
 * Presents two mutually exclusive radio buttons and carries the shared-server choice to and from
 * the host's InitParamAttributes. initPage selects a button from isMTSConfigured, and onNext
 * stores whether the shared button is selected.
 */
package oracle.sysman.assistants.dbca.ui;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Asks whether the database serves connections by dedicated or shared server processes.
 */
public class DatabaseConnectionPage extends WizardPageExt
{
    private JRadioButton m_dedicated = new JRadioButton(UIResource.getString("DEDICATED_SERVER"));
    private JRadioButton m_shared = new JRadioButton(UIResource.getString("SHARED_SERVER"));

    public DatabaseConnectionPage()
    {
        super(UIResource.getString("DatabaseConnectionPage"));
        // The button group makes the buttons exclusive, so exactly one is selected once initPage
        // has run.
        ButtonGroup group = new ButtonGroup();
        group.add(m_dedicated);
        group.add(m_shared);
        // Zero rows and one column stack the buttons vertically, one per row.
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.add(m_dedicated);
        options.add(m_shared);
        add(options);
    }

    protected void initPage()
    {
        // The host is looked up from the page on each call rather than held in a field.
        boolean bShared = WizardHost.getHost(this).getInitParamAttributes().isMTSConfigured();
        (bShared ? m_shared : m_dedicated).setSelected(true);
    }

    public boolean onNext()
    {
        // Always lets the wizard move on; choosing dedicated stores false.
        WizardHost.getHost(this).getInitParamAttributes().setMTSConfigured(m_shared.isSelected());
        return true;
    }
}
