/*
 * Adds an instance management choice after the inherited configure choice. When it is selected,
 * Next sets mode 0 and enables only the instance management pages after this one; otherwise the
 * parent's configure path runs.
 */
package oracle.sysman.assistants.dbca.ui;

import javax.swing.JRadioButton;

/**
 *  Asks which operation to perform on a cluster database: also instance management.
 */
public class DatabaseOperationsOPSPage extends DatabaseOperationsPage
{
    /**
     * Field initializers run after the superclass constructor, so this button joins the same group
     * after the configure button.
     */
    private JRadioButton m_instanceMgmt = addOperation("INSTANCE_MANAGEMENT");

    public DatabaseOperationsOPSPage()
    {
        super("DatabaseOperationsOPSPage");
    }

    public boolean onNext()
    {
        if (!m_instanceMgmt.isSelected())
            return super.onNext();
        WizardHost host = WizardHost.getHost(this);
        host.setMode(0);
        host.selectPages(getWizard().getCurrentPageIndex(), new String[][] {DBCAWizard.INSTANCE_MGMT_PAGES});
        return true;
    }
}
