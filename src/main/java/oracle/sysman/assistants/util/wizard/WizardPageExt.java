/*
 * Subclasses override initPage, which WizardExt calls on first display, and onNext, whose false
 * return blocks Next, Finish and a gotoPage that runs its hook.
 */
package oracle.sysman.assistants.util.wizard;

import java.awt.BorderLayout;
import java.awt.Font;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A wizard page: bold title at the top, content added at CENTER by subclasses. */
public class WizardPageExt extends JPanel
{
    private String m_title;
    WizardExt m_wizard;
    /**
     * Starts true so initPage runs on the first show; setInitNeeded makes it run again on the next
     * show.
     */
    boolean m_initNeeded = true;

    public WizardPageExt(String title)
    {
        super(new BorderLayout());
        m_title = title;
        JLabel label = new JLabel(title);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        add(label, BorderLayout.NORTH);
    }

    public String getTitle()
    {
        return m_title;
    }

    public WizardExt getWizard()
    {
        return m_wizard;
    }

    public void setInitNeeded()
    {
        m_initNeeded = true;
    }

    protected void initPage()
    {
    }

    public boolean onNext()
    {
        return true;
    }
}
