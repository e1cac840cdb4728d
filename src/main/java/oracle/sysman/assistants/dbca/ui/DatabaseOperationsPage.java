/*
 * Keeps the operation choices as radio buttons in one group inside a one-column panel, and
 * subclasses add more through addOperation. Configure is selected at construction and again on
 * reinitialize.
 */
package oracle.sysman.assistants.dbca.ui;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Asks which operation to perform on a single instance database.
 */
public class DatabaseOperationsPage extends WizardPageExt
{
    /**
     * The panel and group are declared before m_configure so that they exist when its initializer
     * calls addOperation; moving them below it would throw NullPointerException.
     */
    private JPanel m_options = new JPanel(new GridLayout(0, 1));
    private ButtonGroup m_group = new ButtonGroup();
    private JRadioButton m_configure = addOperation("CONFIGURE_DATABASE");

    public DatabaseOperationsPage()
    {
        this("DatabaseOperationsPage");
    }

    protected DatabaseOperationsPage(String titleKey)
    {
        super(UIResource.getString(titleKey));
        add(m_options);
        m_configure.setSelected(true);
    }

    /**
     * Each call adds the button both to the group, which keeps the choices exclusive, and to the
     * panel, in call order.
     */
    protected JRadioButton addOperation(String key)
    {
        JRadioButton button = new JRadioButton(UIResource.getString(key));
        m_group.add(button);
        m_options.add(button);
        return button;
    }

    public void reinitialize()
    {
        m_configure.setSelected(true);
    }

    /**
     *  Sets the mode of the chosen operation and enables its pages.
     */
    public boolean onNext()
    {
        WizardHost host = WizardHost.getHost(this);
        // selectPages first disables every page after the current one and then enables
        // CONFIG_PAGES, so pages left over from another path are switched off.
        host.setMode(256);
        host.selectPages(getWizard().getCurrentPageIndex(), new String[][] {DBCAWizard.CONFIG_PAGES});
        return true;
    }
}
