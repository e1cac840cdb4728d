/*
 * Runs instance delete and add jobs end to end and judges them by files in the home: the racdb
 * cluster listing, the alert log where the driver records ALTER and DROP statements, tnsnames.ora,
 * the step logs and the em log. Each scenario may first edit the home (datafile paths, node
 * states, spfile or pfile, thread ownership) and then calls delete or add. Failure cases check
 * both the exception text and that nothing was dropped.
 */
package oracle.sysman.assistants.dbca.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepExecutionException;
import org.junit.Test;

public class InstanceJobsTest extends HomeTest
{
    /**
     * Loads racdb, sets mode 2048, names sid on node3 as the instance to change and runs every
     * step; step exceptions reach the caller.
     */
    private void delete(String sid) throws Exception
    {
        load();
        m_host.setMode(2048);
        m_host.setModifiedInstance(sid, "node3");
        m_host.executeSteps();
    }

    @Test
    public void deleteInstanceOfSpfileDatabase() throws Exception
    {
        delete("racdb3");
        // Comment lines are stripped before comparing, so only the two remaining entries must be
        // left.
        assertEquals("node1 racdb1 running\nnode2 racdb2 running\n", read("cluster/db/racdb").replaceAll("#.*\n", ""));
        String alert = read("dbs/alert_racdb.log");
        // These four statements must be logged back to back and in this order: disable thread 3,
        // drop groups 5 and 6, then drop UNDOTBS3.
        assertTrue(alert, alert.contains("ALTER DATABASE DISABLE THREAD 3\nALTER DATABASE DROP LOGFILE GROUP 5\n"
                + "ALTER DATABASE DROP LOGFILE GROUP 6\nDROP TABLESPACE UNDOTBS3 INCLUDING CONTENTS AND DATAFILES\n"));
        for (String param : new String[] {"instance_number", "thread", "undo_tablespace"})
            assertTrue(alert.contains("ALTER SYSTEM RESET " + param + " SCOPE=SPFILE SID = 'racdb3'"));
        assertTrue(alert.endsWith("ALTER SYSTEM SET remote_listener = LISTENERS_RACDB\n"));
        assertFalse(new File(HOME, "oradata/racdb/redo05.log").exists());
        assertTrue(new File(HOME, "oradata/racdb/redo04.log").exists());
        String tns = read("network/admin/tnsnames.ora");
        assertFalse(tns.contains("RACDB3"));
        assertTrue(tns.contains("OTHERDB"));
        // The listener alias must now hold only node1 and node2, in that order.
        assertTrue(tns.contains("LISTENERS_RACDB = (ADDRESS_LIST = (ADDRESS = (PROTOCOL = TCP)(HOST = node1)(PORT = 1521))"
                + "(ADDRESS = (PROTOCOL = TCP)(HOST = node2)(PORT = 1521)))"));
        assertTrue(read("cfgtoollogs/dbca/DeleteInstanceStep.log").contains("DISABLE THREAD 3"));
        assertTrue(read("cfgtoollogs/dbca/postInstanceMgmt.log").contains("remote_listener"));
        assertTrue(read("cluster/em.log").contains("-deleteInst -db racdb -sid racdb3"));
    }

    @Test
    public void deleteInstanceOfPfileDatabaseCopiesThePfile() throws Exception
    {
        // Blanks the spfile value in racdb's creation script and gives initracdb.ora global lines
        // plus lines for racdb1 and racdb3.
        edit("dbs/racdb.sql", "'{ORACLE_HOME}/dbs/spfileracdb.ora'", "''");
        String pfile = HOME + "/dbs/initracdb.ora";
        edit("dbs/initracdb.ora", "", "*.remote_listener=LISTENERS_RACDB\n*.undo_management=AUTO\n"
                + "racdb1.thread=1\nracdb3.thread=3\nracdb3.undo_tablespace=UNDOTBS3\n");
        delete("racdb3");
        // Only racdb3's lines go; the '*' lines and racdb1's line stay, and the previous file
        // survives as initracdb.ora.bak.
        String saved = "*.remote_listener=LISTENERS_RACDB\n*.undo_management=AUTO\nracdb1.thread=1\n";
        assertEquals(saved, read("dbs/initracdb.ora"));
        assertTrue(read("dbs/initracdb.ora.bak").contains("racdb3"));
        // The new pfile is copied to node2 under its absolute path inside cluster/nodes.d. node3,
        // whose instance was removed, gets no copy.
        assertEquals(saved, read("cluster/nodes.d/node2" + pfile));
        assertFalse(new File(HOME, "cluster/nodes.d/node3").exists());
        String alert = read("dbs/alert_racdb.log");
        // With a pfile the parameter is set in memory for racdb2, and no SPFILE reset is issued.
        assertTrue(alert.contains("ALTER SYSTEM SET remote_listener = 'LISTENERS_RACDB' SCOPE=MEMORY SID = 'racdb2'"));
        assertFalse(alert.contains("RESET"));
    }

    @Test
    public void threadThatStaysOpenKeepsItsLogs() throws Exception
    {
        // Removes the (3, 'racdb3') entry from the creation script and points racdb3's thread
        // parameter at 2. The job therefore tries to disable thread 2, which the driver refuses
        // while that thread's instance is running.
        edit("dbs/racdb.sql", ", (3, 'racdb3')", "");
        edit("dbs/racdb.sql", "('racdb3', 'thread', '3')", "('racdb3', 'thread', '2')");
        try
        {
            delete("racdb3");
            fail();
        }
        catch (StepExecutionException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("cannot disable thread 2"));
        }
        // The refusal must come before any drop: no DROP is logged and redo03.log remains.
        assertTrue(new File(HOME, "oradata/racdb/redo03.log").exists());
        assertFalse(read("dbs/alert_racdb.log").contains("DROP"));
    }

    @Test
    public void abortOnInactiveNodeChangesNothing() throws Exception
    {
        // node3 becomes inactive and the host's question is answered with 3. That must stop the
        // job with the accessibility error before anything changes.
        edit("cluster/nodes", "node3 Active", "node3 Inactive");
        m_answer = 3;
        try
        {
            delete("racdb3");
            fail();
        }
        catch (StepExecutionException e)
        {
            assertEquals("Node node3 is not accessible.", e.getMessage());
        }
        assertTrue(read("cluster/db/racdb").contains("racdb3"));
        assertEquals("", read("dbs/alert_racdb.log"));
    }

    @Test
    public void wrongPasswordOrMissingChoiceIsRefused() throws Exception
    {
        try
        {
            m_host.loadDatabase("racdb", "sys", "wrong");
            fail();
        }
        catch (SQLFatalErrorException e)
        {
            assertTrue(e.getMessage().contains("Wrong user name or password"));
        }
        load();
        m_host.setMode(2048);
        // Mode 2048 with no instance chosen fails validation. So does mode 4096 with racdb2, which
        // is already in the listing, or with an empty name. Each refusal shows one message, hence
        // three in total, and racdb4 on node4 then passes.
        assertFalse(m_host.validate());
        m_host.setMode(4096);
        m_host.setModifiedInstance("racdb2", "node4");
        assertFalse(m_host.validate());
        m_host.setModifiedInstance("", "node4");
        assertFalse(m_host.validate());
        assertEquals(3, m_messages.size());
        m_host.setModifiedInstance("racdb4", "node4");
        assertTrue(m_host.validate());
    }

    private void add() throws Exception
    {
        load();
        m_host.setMode(4096);
        m_host.setModifiedInstance("racdb4", "node4");
        m_host.executeSteps();
    }

    @Test
    public void addInstance() throws Exception
    {
        add();
        assertTrue(read("cluster/db/racdb").endsWith("node4 racdb4 running\n"));
        String tns = read("network/admin/tnsnames.ora");
        assertTrue(tns.contains("RACDB4 = (DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = node4)(PORT = 1521))"));
        assertTrue(tns.contains("(HOST = node3)(PORT = 1521))(ADDRESS = (PROTOCOL = TCP)(HOST = node4)"));
        assertTrue(read("cluster/em.log").contains("-addInst -db racdb -sid racdb4 -node node4"));
        assertEquals("ALTER SYSTEM SET remote_listener = LISTENERS_RACDB\n", read("dbs/alert_racdb.log"));
        assertEquals(4, m_host.getCommonAttributes().getOPSAttributes().getInstanceNames().length);
    }

    @Test
    public void addInstanceOnAsmStorageAndInaccessibleNode() throws Exception
    {
        // A '+DATA' system datafile and an inactive node4 must still add racdb4, listed as stopped
        // and tied to +ASM4.
        edit("dbs/racdb.sql", "'{ORACLE_HOME}/oradata/racdb/system01.dbf'", "'+DATA/racdb/system01.dbf'");
        edit("cluster/nodes", "node4 Active", "node4 Inactive");
        add();
        assertTrue(read("cluster/db/racdb").endsWith("node4 racdb4 stopped +ASM4\n"));
    }

    @Test
    public void addInstanceOnRawDevicesLimitsAutoextend() throws Exception
    {
        // With system01.dbf on a raw device, the add caps autoextend on that datafile at 209715200
        // and also sets a maximum on the tempfile.
        edit("dbs/racdb.sql", "'{ORACLE_HOME}/oradata/racdb/system01.dbf'", "'/dev/raw/raw1'");
        add();
        String alert = read("dbs/alert_racdb.log");
        assertTrue(alert, alert.contains("ALTER DATABASE DATAFILE '/dev/raw/raw1' AUTOEXTEND ON MAXSIZE '209715200'"));
        assertTrue(alert.contains("ALTER DATABASE TEMPFILE '" + HOME + "/oradata/racdb/temp01.dbf' AUTOEXTEND ON MAXSIZE"));
    }
}
