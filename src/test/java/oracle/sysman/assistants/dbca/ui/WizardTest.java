/*
 * Checks the wizard that WizardHost.createWizard builds: its page count on cluster and
 * single-instance homes, page skipping, the cancel prompt, and finishing a configuration that
 * opens a file locator dialog. configure clicks that dialog from the test thread while the job
 * runs. The tests then read the alert log and the cluster listing to see what was set and whether
 * racdb2 was restarted.
 */
package oracle.sysman.assistants.dbca.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;

import oracle.sysman.assistants.util.wizard.WizardExt;
import org.junit.Test;

public class WizardTest extends HomeTest
{
    @Test
    public void clusterWizardSkipsDisabledPagesAndHidesNetworkPageWithOneListener() throws Exception
    {
        // After node2's listener entry is renamed, NetworkConfPage must be built invisible, though
        // it still counts among the 34 pages.
        edit("network/admin/listener.ora", "LISTENER_NODE2", "SID_LIST_LISTENER_NODE2");
        DBCAWizard wizard = m_host.createWizard(new String[0]);
        WizardExt pages = wizard.getWizard();
        assertEquals(34, pages.getPageCount());
        assertFalse(wizard.get("NetworkConfPage").isVisible());
        assertNull(DBCAWizard.INSTANCE_MGMT_PAGES[5]);
        pages.showFirst();
        // From page 0, next lands on index 1. The second next skips any disabled or hidden pages
        // up to DatabasesPage, and back skips them likewise to return to index 1.
        pages.next();
        assertEquals(UIResource.getString("DatabaseOperationsOPSPage"), pages.getPageAt(1).getTitle());
        assertEquals(1, pages.getCurrentPageIndex());
        pages.next();
        assertEquals(wizard.get("DatabasesPage"), pages.getPageAt(pages.getCurrentPageIndex()));
        pages.back();
        assertEquals(1, pages.getCurrentPageIndex());
    }

    @Test
    public void homeWithoutClusterNodesBuildsSingleInstanceWizard() throws Exception
    {
        edit("cluster/nodes", "Active", "");
        edit("cluster/nodes", "node", "#");
        assertEquals(25, m_host.createWizard(new String[0]).getWizard().getPageCount());
        assertFalse(m_host.isOPS());
    }

    @Test
    public void cancelAsksAndOnlyYesCloses() throws Exception
    {
        DBCAWizard wizard = m_host.createWizard(new String[0]);
        // Answer 5 makes onCancel refuse and leaves the exit status at 0; answer 4 accepts and
        // sets it to -1.
        m_answer = 5;
        assertFalse(wizard.onCancel());
        assertEquals(0, m_host.getExitStatus());
        m_answer = 4;
        assertTrue(wizard.onCancel());
        assertEquals(-1, m_host.getExitStatus());
        assertEquals(UIResource.getString("CANCEL_MESSAGE"), m_messages.get(1));
    }

    /**
     *  Finishes a switch to shared server, pressing the given button of the init file dialog.
     */
    private void configure(boolean bShared, int button) throws Exception
    {
        // racdb2 starts stopped, so each test can tell from the listing whether finishing
        // restarted it.
        edit("cluster/db/racdb", "racdb2 running", "racdb2 stopped");
        DBCAWizard wizard = m_host.createWizard(new String[] {"-configureDatabase"});
        load();
        m_host.getInitParamAttributes().setMTSConfigured(bShared);
        wizard.onFinish();
        // The job keeps running after onFinish returns, and the loop ends only once the
        // ANOTHER_OPERATION message has been recorded.
        while (!m_messages.contains(UIResource.getString("ANOTHER_OPERATION")))
        {
            // Content-pane component 2 is taken as the button panel and button as an index into
            // it; the click repeats every 100 ms while the dialog is visible.
            for (Window window : Window.getWindows())
                if (window instanceof FileLocatorDialog && window.isVisible())
                    ((JButton) ((JPanel) ((FileLocatorDialog) window).getContentPane().getComponent(2))
                        .getComponent(button)).doClick();
            Thread.sleep(100);
        }
    }

    @Test
    public void sharedServerWithSpfileRestartsDatabaseOnOk() throws Exception
    {
        // With an spfile and button 0, both settings go in with SCOPE=SPFILE and racdb2 is
        // restarted.
        configure(true, 0);
        assertEquals("ALTER SYSTEM SET shared_servers = '1' SCOPE=SPFILE\n"
                + "ALTER SYSTEM SET dispatchers = '(PROTOCOL=TCP)' SCOPE=SPFILE\n", read("dbs/alert_racdb.log"));
        assertTrue(read("cluster/db/racdb").contains("racdb2 running"));
    }

    @Test
    public void cancelledInitFileDialogDoesNotRestart() throws Exception
    {
        // Button 1 leaves the settings at SCOPE=BOTH and skips the restart.
        configure(true, 1);
        assertTrue(read("dbs/alert_racdb.log").contains("shared_servers = '1' SCOPE=BOTH"));
        assertTrue(read("cluster/db/racdb").contains("racdb2 stopped"));
    }

    @Test
    public void unchangedServerModeConfiguresNothing() throws Exception
    {
        // With shared server unchanged, nothing is logged or restarted.
        configure(false, 0);
        assertEquals("", read("dbs/alert_racdb.log"));
        assertTrue(read("cluster/db/racdb").contains("racdb2 stopped"));
    }

    @Test
    public void sharedServerWithPfileWritesTheLocatedFile() throws Exception
    {
        // With the spfile value blanked, the settings are written as '*.' lines into the located
        // initracdb.ora, and racdb2 is restarted.
        edit("dbs/racdb.sql", "'{ORACLE_HOME}/dbs/spfileracdb.ora'", "''");
        configure(true, 0);
        assertEquals("*.shared_servers=1\n*.dispatchers=(PROTOCOL=TCP)\n", read("dbs/initracdb.ora"));
        assertTrue(read("cluster/db/racdb").contains("racdb2 running"));
    }
}
