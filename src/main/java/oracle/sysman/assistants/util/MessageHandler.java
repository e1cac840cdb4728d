/*
 * Shows a message in a Swing option dialog and returns the numeric code of the pressed button; the
 * shorter overloads use the information type and a lone OK button.
 */
package oracle.sysman.assistants.util;

import javax.swing.JOptionPane;

/**
 *  Shows messages in dialogs. Types: 0 information, 1 warning, 2 error. Buttons: 3 Yes(4)/No(5),
 *  8 Continue(8)/Abort(3); otherwise OK(0).
 */
public class MessageHandler
{
    private static final int[] DIALOG_TYPES =
        {JOptionPane.INFORMATION_MESSAGE, JOptionPane.WARNING_MESSAGE, JOptionPane.ERROR_MESSAGE};

    public void showMessage(String message)
    {
        showMessage(message, 0);
    }

    public void showMessage(String message, int type)
    {
        showMessage(message, type, 0, 0);
    }

    /**
     *  Returns the code of the chosen button; closing the dialog chooses the default.
     */
    public int showMessage(String message, int type, int buttons, int defaultButton)
    {
        // codes and labels are parallel arrays, so the index the dialog answers with picks the
        // code.
        int[] codes = buttons == 3 ? new int[] {4, 5} : buttons == 8 ? new int[] {8, 3} : new int[] {0};
        String[] labels =
            buttons == 3 ? new String[] {"Yes", "No"} : buttons == 8 ? new String[] {"Continue", "Abort"}
                                                                      : new String[] {"OK"};
        // Example: buttons 3 with default 5 preselects No; any default other than the second code
        // preselects the first button.
        int def = codes.length > 1 && codes[1] == defaultButton ? 1 : 0;
        int choice = JOptionPane.showOptionDialog(null, message, "", JOptionPane.DEFAULT_OPTION,
                                                  DIALOG_TYPES[type < 0 || type > 2 ? 0 : type], null, labels,
                                                  labels[def]);
        // Closing the window gives a negative index, which maps to the default, so the example
        // above returns 5.
        return codes[choice < 0 ? def : choice];
    }
}
