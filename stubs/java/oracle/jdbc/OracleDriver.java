// Stand-in for the database server's JDBC driver: @ALIAS is the H2 database $ORACLE_HOME/dbs/ALIAS.
package oracle.jdbc;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
    static
    {
        try
        {
            DriverManager.registerDriver(new OracleDriver());
        }
        catch(SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Unlike Oracle's driver, which connects to a database server, this stub opens the local H2
     * file named by the text after '@' in $ORACLE_HOME/dbs. It first builds that file from
     * ALIAS.sql when no .mv.db exists.
     */
    public Connection connect(String url, Properties info) throws SQLException
    {
        if(!acceptsURL(url))
            return null;
        File dbs = new File(System.getenv("ORACLE_HOME"), "dbs").getAbsoluteFile();
        final String alias = url.substring(url.indexOf('@') + 1);
        String db = new File(dbs, alias).getPath();
        if(!new File(db + ".mv.db").exists())
        {
            File script = new File(db + ".sql");
            if(!script.exists())
                throw new SQLException("ORA-12154: TNS:could not resolve the connect identifier specified");
            String text;
            try
            {
                text = new String(Files.readAllBytes(script.toPath()), "UTF-8");
            }
            catch(IOException e)
            {
                throw new SQLException(e.toString());
            }
            Connection c = h2(db, "OWNER", "");
            Statement st = c.createStatement();
            String[] sql = text.replace("{ORACLE_HOME}", dbs.getParent()).split("(?m);[ \t]*$");
            for(int i = 0; i < sql.length; i++)
                if(sql[i].trim().length() > 0)
                    st.execute(sql[i]);
            c.close();
        }
        final Connection conn = h2(db, info.getProperty("user", ""), info.getProperty("password", ""));
        final File log = new File(dbs, "alert_" + alias + ".log");
        return (Connection)Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { Connection.class },
            new InvocationHandler()
            {
                public Object invoke(Object p, Method m, Object[] a) throws Throwable
                {
                    // The real driver sends every statement to the server. Here, ALTER DATABASE,
                    // ALTER SYSTEM, DROP TABLESPACE and DROP ROLLBACK SEGMENT prepared with only
                    // their SQL are never run. The returned statement only appends them, with
                    // bound values quoted in, to alert_ALIAS.log.
                    if(m.getName().equals("prepareStatement") && a.length == 1
                        && ((String)a[0]).trim().toUpperCase().matches("(ALTER (DATABASE|SYSTEM)|DROP (ROLLBACK SEGMENT|TABLESPACE))\\s.*"))
                        return logged(((String)a[0]).trim(), log, conn, new File(dbs.getParent(), "cluster/db/" + alias));
                    try
                    {
                        return m.invoke(conn, a);
                    }
                    catch(InvocationTargetException e)
                    {
                        throw e.getCause();
                    }
                }
            });
    }

    private static Connection h2(String db, String user, String password) throws SQLException
    {
        Properties p = new Properties();
        p.setProperty("user", user);
        p.setProperty("password", password);
        return new org.h2.Driver().connect("jdbc:h2:" + db + ";MODE=Oracle;NON_KEYWORDS=VALUE", p);
    }

    private static PreparedStatement logged(final String sql, final File log, final Connection conn, final File cluster)
    {
        final Hashtable values = new Hashtable();
        return (PreparedStatement)Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(), new Class[] { PreparedStatement.class },
            new InvocationHandler()
            {
                public Object invoke(Object p, Method m, Object[] a) throws Throwable
                {
                    String n = m.getName();
                    if(n.equals("setString") || n.equals("setObject") || n.equals("setInt"))
                        values.put(a[0], String.valueOf(a[1]));
                    else if(n.startsWith("execute") && (a == null || a.length == 0))
                    {
                        String disable = "ALTER DATABASE DISABLE THREAD ";
                        String thread = sql.toUpperCase().startsWith(disable) ? sql.substring(disable.length()).trim() : null;
                        if(thread != null && open(conn, cluster, thread))
                            throw new SQLException("cannot disable thread " + thread + ": its instance is open");
                        StringBuffer line = new StringBuffer();
                        for(int i = 0, k = 1; i < sql.length(); i++)
                            if(sql.charAt(i) == '?')
                                line.append('\'').append(values.get(Integer.valueOf(k++))).append('\'');
                            else
                                line.append(sql.charAt(i));
                        FileWriter w = new FileWriter(log, true);
                        w.write(line.append('\n').toString());
                        w.close();
                    }
                    Class r = m.getReturnType();
                    return r == boolean.class ? Boolean.FALSE : r == int.class ? (Object)Integer.valueOf(0)
                        : r == long.class ? (Object)Long.valueOf(0) : null;
                }
            });
    }

    // A thread is open while the cluster lists the instance that V$THREAD gives it as running.
    private static boolean open(Connection conn, File cluster, String thread) throws Exception
    {
        PreparedStatement st = conn.prepareStatement("SELECT INSTANCE FROM V$THREAD WHERE THREAD# = ?");
        st.setString(1, thread);
        ResultSet rs = st.executeQuery();
        String sid = rs.next() ? rs.getString(1) : null;
        st.close();
        if(sid == null)
            return false;
        for(String l : Files.readAllLines(cluster.toPath()))
            if(l.matches("\\S+ " + sid + " running( .*)?"))
                return true;
        return false;
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith("jdbc:oracle:");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger()
    {
        return Logger.getLogger("oracle.jdbc");
    }
}
