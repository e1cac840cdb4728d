/*
 * Offers add and delete as two exclusive radio buttons, with delete selected at start. Only the
 * add button is kept as a field: exactly one of the two is always selected, so m_add alone decides
 * the choice. On Next the host sets the add or delete mode and enables the matching pages after
 * this one.
 */
package oracle.sysman.assistants.dbca.ui;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Asks whether to add or delete an instance.
 */
public class InstanceMgmtPage extends WizardPageExt
{
    private JRadioButton m_add = new JRadioButton(UIResource.getString("ADD_INSTANCE"));

    public InstanceMgmtPage()
    {
        super(UIResource.getString("InstanceMgmtPage"));
        JRadioButton delete = new JRadioButton(UIResource.getString("DELETE_INSTANCE"), true);
        ButtonGroup group = new ButtonGroup();
        group.add(m_add);
        group.add(delete);
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.add(m_add);
        options.add(delete);
        add(options);
    }

    public boolean onNext()
    {
        WizardHost.getHost(this).selectInstancePages(getWizard().getCurrentPageIndex(), m_add.isSelected());
        return true;
    }
}
