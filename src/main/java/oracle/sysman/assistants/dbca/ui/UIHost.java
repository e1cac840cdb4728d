/*
 * Declares what the pages and dialogs use on the hosting program. This covers cluster and mode
 * checks, messages, init parameters, listeners and directory service, and validation and the
 * summary before a run. It also covers running the operation, restart choice, exit status and
 * final cleanup.
 */
package oracle.sysman.assistants.dbca.ui;

import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;

/**
 *  What the wizard asks of the program that hosts it.
 */
public interface UIHost
{
    boolean isOPS();

    boolean isCustomUI();

    boolean isModeSet(int mode);

    MessageHandler getMessageHandler();

    InitParamAttributes getInitParamAttributes();

    String[] getListenersToUpdate();

    boolean isDirServiceInstalled();

    boolean validate();

    boolean showSummary();

    void doProgressOnly();

    boolean isMustBounce();

    void setBounceDatabase(boolean bBounce);

    void setExitStatus(int status);

    int getExitStatus();

    void cleanup();
}
