/*
 * Extends the backend host with the Swing wizard. createWizard reads the optional argument, sets
 * the cluster flag and mode, builds DBCAWizard and enables its starting page set. Pages reach this
 * object through getHost and call selectPages, selectInstancePages and setModifiedInstance as the
 * user moves on. validate and showSummary must pass before doProgressOnly runs the steps under a
 * progress dialog fed by stepProgress; the run ends either in a restarted wizard or in cleanup.
 * The mode set here is the shared state that picks page sets, checks and summary text.
 */
package oracle.sysman.assistants.dbca.ui;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.wizard.WizardExt;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

/**
 *  Starts the wizard and runs the chosen operation with a progress window. An optional argument
 *  (-configureDatabase, -addInstance, -deleteInstance) starts straight in that operation.
 */
public class WizardHost extends Host implements UIHost
{
    /**
     * Set only by createWizard; the methods that use it throw NullPointerException if called
     * before that.
     */
    private DBCAWizard m_wizard;
    /**
     * True only when a recognized operation argument was given.
     */
    private boolean m_bCustomUI = false;
    /**
     * Becomes 0 after a successful run and 1 after a failed one.
     */
    private int m_exitStatus = 0;
    private JProgressBar m_progressBar = new JProgressBar();
    /**
     * Starts with a space so the label keeps a text line's height before any progress arrives.
     */
    private JLabel m_progressLabel = new JLabel(" ");

    public static void main(String[] args)
    {
        new WizardHost().createWizard(args).showWizard();
    }

    /**
     *  Builds the wizard and its pages: a cluster wizard when olsnodes lists nodes.
     */
    DBCAWizard createWizard(String[] args)
    {
        // Cluster mode is on when olsnodes lists at least one node; a failing olsnodes yields no
        // nodes and so a single instance run.
        getCommonAttributes().setOPS(getClusterUtils().getNodeNames().length > 0);
        List operations = Arrays.asList(new String[] {"-configureDatabase", "-deleteInstance", "-addInstance"});
        // Only the first argument is read; an unknown one gives -1, so no mode is set and the full
        // wizard runs. For example, -addInstance gives index 2.
        int operation = args.length > 0 ? operations.indexOf(args[0]) : -1;
        m_bCustomUI = operation >= 0;
        if (m_bCustomUI)
            setMode(new int[] {256, 2048, 4096}[operation]);
        m_wizard = new DBCAWizard(this);
        m_wizard.addPages();
        // Page selection runs after addPages because it works on the added pages. Index -1 makes
        // selectPages disable every page before enabling the chosen lists.
        if (isModeSet(256))
            selectPages(-1, new String[][] {DBCAWizard.CONFIG_PAGES});
        else if (m_bCustomUI)
            selectInstancePages(-1, isModeSet(4096));
        return m_wizard;
    }

    static WizardHost getHost(WizardPageExt page)
    {
        // The casts fail if the page belongs to another wizard or if that wizard's host is not a
        // WizardHost.
        return (WizardHost) ((DBCAWizard) page.getWizard().getWizardObject()).getHost();
    }

    /**
     *  Enables the pages of the given lists and disables the other pages after the given index.
     */
    void selectPages(int index, String[][] pageLists)
    {
        // Disabling starts one past index, so the calling page and those before it keep their
        // state. The lists are then enabled in order, re-enabling any page they name.
        WizardExt wizard = m_wizard.getWizard();
        for (int i = index + 1; i < wizard.getPageCount(); i++)
            wizard.getPageAt(i).setEnabled(false);
        for (int i = 0; i < pageLists.length; i++)
            m_wizard.enablePages(pageLists[i]);
    }

    /**
     *  Chooses adding or deleting an instance, and the pages that ask for it.
     */
    void selectInstancePages(int index, boolean bAdd)
    {
        // Both paths enable DELETE_OPS_PAGES. Adding also enables the instance addition, VIP and
        // HA service pages, while deleting adds only the instance list page.
        setMode(bAdd ? 4096 : 2048);
        if (bAdd)
            selectPages(index, new String[][] {DBCAWizard.DELETE_OPS_PAGES, DBCAWizard.INSTANCE_ADDITION_PAGES,
                                               DBCAWizard.VIP_PAGES, DBCAWizard.HA_CONFIG_SERVICES_PAGES});
        else
            selectPages(index, new String[][] {DBCAWizard.DELETE_OPS_PAGES,
                                               {DBCAWizard.OPS_INSTANCE_LIST_PAGE}});
    }

    /**
     *  Chooses the instance to add or delete, with the instance number from its parameters.
     */
    void setModifiedInstance(String sid, String node)
    {
        CommonOPSAttributes opsAttr = getCommonAttributes().getOPSAttributes();
        // instance_number is looked up only when a sid is given; a null sid or a missing parameter
        // stores a null instance number.
        DBParameter number = sid == null ? null : getInitParamAttributes().getDBParameter(sid, "instance_number");
        opsAttr.setModifiedInstanceName(sid);
        opsAttr.setModifiedNodeName(node);
        opsAttr.setModifiedInstanceNumber(number == null ? null : number.getStringValue());
    }

    public boolean isCustomUI()
    {
        return m_bCustomUI;
    }

    public boolean validate()
    {
        CommonOPSAttributes opsAttr = getCommonAttributes().getOPSAttributes();
        String sid = opsAttr.getModifiedInstanceName();
        String error = null;
        // The checks run in order and only the first failure is shown: operation mode, credential
        // user, instance to delete, then the new instance's name, node and uniqueness. For
        // example, adding db2 when db1 and db2 exist shows INSTANCE_EXISTS formatted with db2.
        if (!isModeSet(256 | 2048 | 4096))
            error = UIResource.getString("NO_OPERATION");
        else if (getCredUser() == null)
            error = UIResource.getString("NO_DATABASE");
        else if (isModeSet(2048) && sid == null)
            error = UIResource.getString("NO_INSTANCE");
        else if (isModeSet(4096) && (sid == null || sid.trim().length() == 0 || opsAttr.getModifiedNodeName() == null))
            error = UIResource.getString("NO_NEW_INSTANCE");
        else if (isModeSet(4096) && Arrays.asList(opsAttr.getInstanceNames()).contains(sid))
            error = MessageFormat.format(UIResource.getString("INSTANCE_EXISTS"), sid);
        if (error != null)
            getMessageHandler().showMessage(error, 2);
        return error == null;
    }

    public boolean showSummary()
    {
        CommonOPSAttributes opsAttr = getCommonAttributes().getOPSAttributes();
        // Add wins over delete, and every other mode falls back to the configure text. The
        // arguments fill the string's placeholders in order: unique name, instance, node.
        String key = isModeSet(4096) ? "SUMMARY_ADD" : isModeSet(2048) ? "SUMMARY_DELETE" : "SUMMARY_CONFIGURE";
        String summary = MessageFormat.format(UIResource.getString(key), getCommonAttributes().getDBUniqueName(),
                                              opsAttr.getModifiedInstanceName(), opsAttr.getModifiedNodeName());
        // Returns true only when the handler answers 4.
        return getMessageHandler().showMessage(summary, 0, 3, 4) == 4;
    }

    /**
     *  Runs the operation's steps under a progress window, shows the result, then offers another operation.
     */
    public void doProgressOnly()
    {
        // JDialog is non-modal by default, so setVisible returns at once and the steps run right
        // after on the calling thread.
        JDialog progress = new JDialog(m_wizard.getFrame(), m_wizard.getDisplayName());
        progress.getContentPane().add(m_progressLabel, BorderLayout.NORTH);
        progress.getContentPane().add(m_progressBar, BorderLayout.CENTER);
        progress.setSize(400, 100);
        progress.setLocationRelativeTo(m_wizard.getFrame());
        progress.setVisible(true);
        // The success text stays unless one of the two caught exceptions replaces it with its
        // message and sets exit status 1.
        String result = UIResource.getString("OPERATION_DONE");
        try
        {
            executeSteps();
            setExitStatus(0);
        }
        catch (StepExecutionException e)
        {
            result = e.getMessage();
            setExitStatus(1);
        }
        catch (InterruptedException e)
        {
            result = e.toString();
            setExitStatus(1);
        }
        progress.dispose();
        // The exit status picks the message type: 0 after success, 2 after failure.
        getMessageHandler().showMessage(result, m_exitStatus == 0 ? 0 : 2);
        // A restart happens only on answer 4. The modified instance name is cleared first, so a
        // later add or delete must choose an instance again before validate passes; otherwise
        // cleanup closes the session.
        if (getMessageHandler().showMessage(UIResource.getString("ANOTHER_OPERATION"), 0, 3, 5) == 4)
        {
            getCommonAttributes().getOPSAttributes().setModifiedInstanceName(null);
            m_wizard.restartWizard();
        }
        else
            m_wizard.cleanup();
    }

    public void stepProgress(final String description, final int percent)
    {
        // The backend is notified first. The label and bar are changed only on the event thread
        // through invokeLater, so steps may report from any thread; the parameters are final for
        // the inner class.
        super.stepProgress(description, percent);
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                m_progressLabel.setText(description);
                m_progressBar.setValue(percent);
            }
        });
    }

    public void setExitStatus(int status)
    {
        m_exitStatus = status;
    }

    public int getExitStatus()
    {
        return m_exitStatus;
    }

    /**
     *  The listeners named in the home's listener.ora.
     */
    public String[] getListenersToUpdate()
    {
        // Reads network/admin/listener.ora under the home from getOracleHome. A line counts when
        // it starts with a letter, followed by word characters, optional spaces and an equals
        // sign, and does not start with SID_LIST_. For example, "LISTENER = (...)" gives LISTENER,
        // while "SID_LIST_LISTENER = ..." and indented lines are skipped. A missing or unreadable
        // file is traced and gives an empty array.
        Vector listeners = new Vector();
        try
        {
            List lines = Files.readAllLines(new File(getCommonAttributes().getOracleHome(), "network/admin/listener.ora")
                                                .toPath());
            for (int i = 0; i < lines.size(); i++)
            {
                String line = (String) lines.get(i);
                if (line.matches("[A-Za-z]\\w*\\s*=.*") && !line.startsWith("SID_LIST_"))
                    listeners.addElement(line.substring(0, line.indexOf('=')).trim());
            }
        }
        catch (IOException e)
        {
            Trace.out(e);
        }
        String[] result = new String[listeners.size()];
        listeners.copyInto(result);
        return result;
    }

    public boolean isDirServiceInstalled()
    {
        // Only the existence of network/admin/ldap.ora under the home is checked.
        return new File(getCommonAttributes().getOracleHome(), "network/admin/ldap.ora").exists();
    }

    public void cleanup()
    {
        // Closes the step SQL interface before disposing the frame; this needs createWizard to
        // have run.
        getStepSQLInterface().done();
        m_wizard.getFrame().dispose();
    }
}
