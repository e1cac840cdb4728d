/*
 * Fills a scrollable database list, using srvctl, each time the page is initialized, with a user
 * name and password grid below it. On Next it hands the selected name and the credentials to the
 * host, which it finds through the page's wizard, so these methods work only once the page belongs
 * to a DBCAWizard. Any failure keeps the user on the page with the error shown.
 */
package oracle.sysman.assistants.dbca.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.ops.mgmt.database.DatabaseException;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Asks for the database and SYSDBA credentials, and loads the database on Next.
 */
public class DatabaseListPage extends WizardPageExt
{
    private JList m_databases = new JList();
    /**
     * The user name starts filled in as sys and can be edited.
     */
    private JTextField m_user = new JTextField("sys");
    private JPasswordField m_password = new JPasswordField();

    public DatabaseListPage()
    {
        this("DatabaseListPage");
    }

    /**
     * Subclasses pass their own title key to reuse this layout; ResourceBundle throws on an
     * unknown key, so a bad key fails during construction.
     */
    protected DatabaseListPage(String titleKey)
    {
        super(UIResource.getString(titleKey));
        JPanel credentials = new JPanel(new GridLayout(0, 2));
        credentials.add(new JLabel(UIResource.getString("USER_NAME")));
        credentials.add(m_user);
        credentials.add(new JLabel(UIResource.getString("PASSWORD")));
        credentials.add(m_password);
        JPanel content = new JPanel(new BorderLayout());
        content.add(new JScrollPane(m_databases));
        content.add(credentials, BorderLayout.SOUTH);
        add(content);
    }

    protected void initPage()
    {
        try
        {
            // An empty srvctl output gives an empty list; on DatabaseException the previous list
            // contents stay and the error is shown instead.
            m_databases.setListData(ClusterDatabaseUtils.getDatabases());
        }
        catch (DatabaseException e)
        {
            WizardHost.getHost(this).getMessageHandler().showMessage(e.getMessage(), 2);
        }
    }

    public boolean onNext()
    {
        WizardHost host = WizardHost.getHost(this);
        // Without a selection the page stops here, before any load is tried.
        if (m_databases.getSelectedValue() == null)
        {
            host.getMessageHandler().showMessage(UIResource.getString("NO_DATABASE"), 2);
            return false;
        }
        try
        {
            // Every exception from the load is caught, not only database ones, and returning false
            // keeps the wizard on this page.
            host.loadDatabase((String) m_databases.getSelectedValue(), m_user.getText(),
                              new String(m_password.getPassword()));
            return true;
        }
        catch (Exception e)
        {
            host.getMessageHandler().showMessage(e.getMessage(), 2);
            return false;
        }
    }
}
