/*
 * Navigation never indexes pages directly. find walks from a start index in one direction and
 * returns the first page that is both enabled and visible, so next, back, showFirst and the button
 * states all skip disabled or hidden pages the same way. showPage swaps the content panel, runs
 * the page's initPage on its first display or after setInitNeeded, and then refreshes the buttons.
 * Finish and Cancel are handed to the owning WizardObject. Pages must enter through addPage so
 * that each one points back at this wizard.
 */
package oracle.sysman.assistants.util.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/** Page sequence showing the current page above Back, Next, Finish and Cancel buttons. */
public class WizardExt extends JPanel
{
    private WizardObject m_owner;
    private Vector<WizardPageExt> m_pages = new Vector<WizardPageExt>();
    /**
     * Package-private so WizardObject can give it a preferred size before the first page is shown
     * and the frame is packed.
     */
    JPanel m_content = new JPanel(new BorderLayout());
    /**
     * Null until a page is shown. next() dereferences it, so showFirst or gotoPage must come
     * first. While it is null, getCurrentPageIndex gives -1.
     */
    WizardPageExt m_current;
    private boolean m_mustFinish;
    private JButton m_back = new JButton("< Back");
    private JButton m_next = new JButton("Next >");
    private JButton m_finish = new JButton("Finish");
    private JButton m_cancel = new JButton("Cancel");

    WizardExt(WizardObject owner)
    {
        super(new BorderLayout());
        m_owner = owner;
        m_content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(m_content, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // One listener serves all four buttons; any source other than Back, Next or Finish is
        // treated as Cancel.
        ActionListener l = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Object src = e.getSource();
                if (src == m_back)
                    back();
                else if (src == m_next)
                    next();
                else if (src == m_finish)
                    m_owner.finish();
                else
                    m_owner.cancel();
            }
        };
        JButton[] all = {m_back, m_next, m_finish, m_cancel};
        for (int i = 0; i < all.length; i++)
        {
            all[i].addActionListener(l);
            buttons.add(all[i]);
        }
        add(buttons, BorderLayout.SOUTH);
    }

    void addPage(WizardPageExt page)
    {
        page.m_wizard = this;
        m_pages.addElement(page);
    }

    public int getPageCount()
    {
        return m_pages.size();
    }

    public WizardPageExt getPageAt(int index)
    {
        return m_pages.elementAt(index);
    }

    public int getCurrentPageIndex()
    {
        return m_pages.indexOf(m_current);
    }

    public WizardObject getWizardObject()
    {
        return m_owner;
    }

    public void setMustFinish(boolean mustFinish)
    {
        m_mustFinish = mustFinish;
        updateButtons();
    }

    void showPage(WizardPageExt page)
    {
        m_content.removeAll();
        m_content.add(page, BorderLayout.CENTER);
        m_current = page;
        if (page.m_initNeeded)
        {
            page.m_initNeeded = false;
            page.initPage();
        }
        updateButtons();
        revalidate();
        repaint();
    }

    public void next()
    {
        // Only forward moves need the current page's onNext to accept; back skips that check.
        if (m_current.onNext())
            go(find(getCurrentPageIndex() + 1, 1));
    }

    public void back()
    {
        go(find(getCurrentPageIndex() - 1, -1));
    }

    public void showFirst()
    {
        go(find(0, 1));
    }

    private void go(WizardPageExt page)
    {
        if (page != null)
            showPage(page);
    }

    void updateButtons()
    {
        int i = getCurrentPageIndex();
        m_back.setEnabled(find(i - 1, -1) != null);
        m_next.setEnabled(find(i + 1, 1) != null);
        // Finish is always enabled unless setMustFinish(true) was called. It is then enabled only
        // where no later enabled, visible page exists, as on the last page.
        m_finish.setEnabled(!m_mustFinish || !m_next.isEnabled());
    }

    private WizardPageExt find(int i, int step)
    {
        // The bounds test ends the walk at either end, so a start of -1 or of size() gives null
        // rather than an exception.
        for (; i >= 0 && i < m_pages.size(); i += step)
        {
            WizardPageExt page = m_pages.elementAt(i);
            if (page.isEnabled() && page.isVisible())
                return page;
        }
        return null;
    }
}
