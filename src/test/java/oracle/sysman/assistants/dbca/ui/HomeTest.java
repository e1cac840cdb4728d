/*
 * Before each test, the home under $ORACLE_HOME is replaced by a copy of stubs/oracle_home, and a
 * WizardHost is built whose message handler records every message text. Subclasses open racdb with
 * load and inspect or change home files with read and edit.
 */
package oracle.sysman.assistants.dbca.ui;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import oracle.sysman.assistants.util.MessageHandler;
import org.junit.After;
import org.junit.Before;

/**
 *  Each test gets a fresh copy of the stand-in home and a host whose questions the test answers.
 */
public abstract class HomeTest
{
    protected static final String HOME = System.getenv("ORACLE_HOME");
    protected Vector m_messages = new Vector();
    protected int m_answer = 4;
    protected WizardHost m_host;

    @Before
    public void copyHome() throws Exception
    {
        // Runs through sh so the shell expands $ORACLE_HOME; waitFor makes the copy finish before
        // the host is created.
        new ProcessBuilder("sh", "-c", "rm -rf \"$ORACLE_HOME\" && cp -a stubs/oracle_home \"$ORACLE_HOME\"")
            .inheritIO().start().waitFor();
        m_host = new WizardHost()
        {
            public MessageHandler getMessageHandler()
            {
                return new MessageHandler()
                {
                    public int showMessage(String message, int type, int buttons, int defaultButton)
                    {
                        m_messages.addElement(message);
                        // Messages offering no buttons get 0; others get whatever m_answer holds
                        // at the time of the call.
                        return buttons == 0 ? 0 : m_answer;
                    }
                };
            }
        };
        m_host.getCommonAttributes().setOPS(true);
    }

    @After
    public void disconnect()
    {
        m_host.getStepSQLInterface().done();
    }

    protected void load() throws Exception
    {
        m_host.loadDatabase("racdb", "sys", "change_on_install");
    }

    protected static String read(String path) throws Exception
    {
        File file = new File(HOME, path);
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    protected static void edit(String path, String from, String to) throws Exception
    {
        // With from empty, replace inserts to at every position, so edit(path, "", text) yields
        // exactly text only when the file is missing or empty.
        Files.write(new File(HOME, path).toPath(), read(path).replace(from, to).getBytes());
    }
}
