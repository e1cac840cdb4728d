/*
 * Builds a modal dialog showing the init file path from the host's init parameters, with variables
 * replaced where possible. When OK is pressed, the edited path is written back. Because the dialog
 * is modal, making it visible blocks until a button disposes it; isCancelled then tells which
 * button was used. The message above the field depends on whether the database must be restarted.
 */
package oracle.sysman.assistants.dbca.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;

/**
 *  Asks where the database's init file is before the database is restarted.
 */
public class FileLocatorDialog extends JDialog
{
    /**
     * Starts false, so closing the window without a button reads as not cancelled, although no
     * path is written.
     */
    private boolean m_bCancelled = false;

    public FileLocatorDialog(UIHost host, boolean mustBounce)
    {
        setModal(true);
        setTitle(UIResource.getString("FILE_LOCATOR_TITLE"));
        final InitParamAttributes initAttributes = host.getInitParamAttributes();
        String file = initAttributes.getInitFile();
        try
        {
            // The cast needs the host to also be a Host, as WizardHost is. Any failure, including
            // the cast, leaves the raw path in the field.
            file = ((Host) host).getCommonAttributes().replaceVariables(file);
        }
        catch (Exception e)
        {
            // the path is shown as it is for the user to correct
        }
        final JTextField fileField = new JTextField(file, 40);
        JButton ok = new JButton(UIResource.getString("OK"));
        JButton cancel = new JButton(UIResource.getString("CANCEL"));
        ActionListener listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Both buttons share one listener and are told apart by their action command,
                // which defaults to the button text, compared with the CANCEL string.
                m_bCancelled = e.getActionCommand().equals(UIResource.getString("CANCEL"));
                if (!m_bCancelled)
                    initAttributes.setInitFile(fileField.getText());
                dispose();
            }
        };
        ok.addActionListener(listener);
        cancel.addActionListener(listener);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JLabel(UIResource.getString(mustBounce ? "MUST_BOUNCE" : "LOCATE_INIT_FILE")),
                             BorderLayout.NORTH);
        getContentPane().add(fileField, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        // A null component centers the dialog on the screen.
        setLocationRelativeTo(null);
    }

    public boolean isCancelled()
    {
        return m_bCancelled;
    }
}
