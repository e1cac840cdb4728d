/*
 * Reuses the database list and credentials layout under the DatabasesPage title.
 */
package oracle.sysman.assistants.dbca.ui;

/**
 *  Asks for the database to configure and SYSDBA credentials.
 */
public class DatabasesPage extends DatabaseListPage
{
    public DatabasesPage()
    {
        super("DatabasesPage");
    }
}
