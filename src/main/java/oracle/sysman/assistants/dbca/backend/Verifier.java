/*
 * Inspects the database for the Host through the host's step engine, which it casts to SQLEngine,
 * and stores what it finds back on the host. It queries without connecting, so it relies on the
 * caller holding an open connection, as loadDatabase does.
 */
package oracle.sysman.assistants.dbca.backend;

import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 *  Checks the database for what the steps depend on.
 */
public class Verifier
{
    private Host m_host;

    public Verifier(Host host)
    {
        m_host = host;
    }

    /**
     *  Sets the host's storage type from the datafile names on the connected engine: "+" ASM, "/dev/" raw,
     *  otherwise file system.
     */
    public void setDatafileType() throws SQLFatalErrorException
    {
        String[] names = ((SQLEngine) m_host.getStepSQLInterface()).executeQuery("SELECT NAME FROM V$DATAFILE");
        int type = 0;
        // The last matching name wins, and names that match neither prefix do not reset it.
        // Example: {"+DATA/a.dbf","/dev/raw1","/u01/b.dbf"} ends as 2.
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].startsWith("+"))
                type = 1;
            else if (names[i].startsWith("/dev/"))
                type = 2;
        }
        m_host.setStorageType(type);
    }
}
