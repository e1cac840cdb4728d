/*
 * Subclasses list their pages through getNumPages and getPageAt, and addPages copies the non-null
 * ones into the WizardExt in index order. put and get keep a separate key table, which
 * enablePages, disablePages and callers of gotoPage use. showWizard sizes the page area, shows the
 * first available page and opens the frame. Finish and Cancel, whether they come from the buttons
 * or from closing the window, pass through the onFinish then execute and the onCancel then cleanup
 * hook pairs, and each pair stops if its first hook returns false.
 */
package oracle.sysman.assistants.util.wizard;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import javax.swing.JFrame;

/** Base of a wizard application: owns the frame, the page sequence and the pages by key. */
public abstract class WizardObject
{
    private JFrame m_frame = new JFrame();
    /**
     * Built during field initialization with this, before the constructor body runs; WizardExt's
     * constructor only stores the reference.
     */
    private WizardExt m_wizard = new WizardExt(this);
    private Hashtable<String, WizardPageExt> m_pages = new Hashtable<String, WizardPageExt>();

    protected WizardObject()
    {
        // The close box does not dispose the frame; it calls cancel(), so onCancel can keep the
        // window open.
        m_frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        m_frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cancel();
            }
        });
        m_frame.setContentPane(m_wizard);
    }

    public JFrame getFrame()
    {
        return m_frame;
    }

    public WizardExt getWizard()
    {
        return m_wizard;
    }

    public void put(String key, WizardPageExt page)
    {
        m_pages.put(key, page);
    }

    public WizardPageExt get(String key)
    {
        return m_pages.get(key);
    }

    public void addPages()
    {
        for (int i = 0; i < getNumPages(); i++)
        {
            WizardPageExt page = getPageAt(i);
            if (page != null)
                m_wizard.addPage(page);
        }
    }

    public void disablePages(String[] keys)
    {
        setPagesEnabled(keys, false);
    }

    public void enablePages(String[] keys)
    {
        setPagesEnabled(keys, true);
    }

    private void setPagesEnabled(String[] keys, boolean enabled)
    {
        for (int i = 0; i < keys.length; i++)
        {
            // Null keys and keys that were never put are skipped; the buttons are refreshed once
            // at the end.
            WizardPageExt page = keys[i] == null ? null : get(keys[i]);
            if (page != null)
                page.setEnabled(enabled);
        }
        m_wizard.updateButtons();
    }

    public void gotoPage(WizardPageExt page, boolean runHook)
    {
        // With runHook false the current page's onNext is bypassed. Unlike next(), the target is
        // shown even if it is disabled or hidden.
        if (!runHook || m_wizard.m_current == null || m_wizard.m_current.onNext())
            m_wizard.showPage(page);
    }

    public void showWizard()
    {
        m_frame.setTitle(getDisplayName());
        m_wizard.m_content.setPreferredSize(getPreferredPageSize());
        m_wizard.showFirst();
        // pack() follows showFirst and the preferred size, so the frame fits the page area with a
        // page already in place.
        m_frame.pack();
        m_frame.setLocationRelativeTo(null);
        m_frame.setVisible(true);
    }

    /**
     *  Runs the current page's Next hook, so the page keeps what was entered, then finishes.
     */
    public void finish()
    {
        if ((m_wizard.m_current == null || m_wizard.m_current.onNext()) && onFinish())
            execute();
    }

    public void cancel()
    {
        if (onCancel())
            cleanup();
    }

    public abstract int getNumPages();

    public abstract WizardPageExt getPageAt(int index);

    public abstract String getDisplayName();

    public abstract Dimension getPreferredPageSize();

    public abstract boolean onFinish();

    public abstract boolean execute();

    public abstract boolean onCancel();

    public abstract void cleanup();
}
