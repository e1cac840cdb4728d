/*
 * Offers a cluster or a single instance database, with cluster selected at start. On Next it
 * records the choice in the common attributes passed in by the page's creator and switches the
 * wizard's page sets: the chosen set is enabled and the other disabled.
 */
package oracle.sysman.assistants.dbca.ui;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Asks whether to work on a cluster database or a single instance database.
 */
public class WelcomeOPSNONOPSPage extends WizardPageExt
{
    private CommonAttributes m_commonAttributes;
    private JRadioButton m_cluster = new JRadioButton(UIResource.getString("CLUSTER_DATABASE"), true);

    public WelcomeOPSNONOPSPage(CommonAttributes commonAttributes)
    {
        super(UIResource.getString("WelcomePageOPSNONOPS"));
        m_commonAttributes = commonAttributes;
        JRadioButton single = new JRadioButton(UIResource.getString("SINGLE_DATABASE"));
        ButtonGroup group = new ButtonGroup();
        group.add(m_cluster);
        group.add(single);
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.add(m_cluster);
        options.add(single);
        add(options);
    }

    public boolean onNext()
    {
        boolean bCluster = m_cluster.isSelected();
        m_commonAttributes.setOPS(bCluster);
        // The cast requires the page's wizard object to be a DBCAWizard.
        DBCAWizard wizard = (DBCAWizard) getWizard().getWizardObject();
        wizard.enablePages(bCluster ? DBCAWizard.OPS_PAGES : DBCAWizard.NON_OPS_PAGES);
        wizard.disablePages(bCluster ? DBCAWizard.NON_OPS_PAGES : DBCAWizard.OPS_PAGES);
        return true;
    }
}
