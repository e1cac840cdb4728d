/*
 * Publishes the same net service entries that UpdateNetFilesStep writes to tnsnames.ora into an
 * LDAP directory through JNDI. It reads the server list and the admin context from ldap.ora as a
 * Java properties file and connects to the first server with no credentials set. Outside add mode
 * it unbinds the modified instance's entry, then rebinds every current entry under
 * cn=OracleContext plus the admin context.
 */
package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepID;

/**
 *  When ldap.ora names a directory, writes the database's net service entries there (a deleted
 *  instance's entry is removed).
 */
public final class DirServiceStep extends Step
{
    public DirServiceStep()
    {
        super(StepID.DIR_SERVICE, DBCAStepID.getString("DIR_SERVICE_MSG"), 10);
    }

    public boolean done()
    {
        return false;
    }

    public void undo() throws StepExecutionException
    {
        Trace.out("DirServiceStep.undo()...");
    }

    public String getStepLogFileName()
    {
        return "DirServiceStep.log";
    }

    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {
        Host host = (Host) context;
        File ldapOra = new File(host.getCommonAttributes().getOracleHome(), "network/admin/ldap.ora");
        // Returns before progressByPercentage, so a home without ldap.ora reports no progress for
        // this step.
        if (!ldapOra.exists())
            return;
        try
        {
            Properties ldap = new Properties();
            FileReader in = new FileReader(ldapOra);
            // Each KEY = value line becomes a property; parentheses, spaces and quotes stay in the
            // values and are stripped below.
            ldap.load(in);
            in.close();
            // Example: "(ldap1:389:636)" becomes "ldap1:389:636" and then {"ldap1","389","636"};
            // only the first host and the first port are used.
            String[] server = ldap.getProperty("DIRECTORY_SERVERS", "").replaceAll("[()\\s]", "").split("[,:]");
            // Quotes around the context are removed. Example: "\"dc=example,dc=com\"" gives the
            // base cn=OracleContext,dc=example,dc=com.
            String base = "cn=OracleContext," + ldap.getProperty("DEFAULT_ADMIN_CONTEXT", "").replace("\"", "");
            Hashtable env = new Hashtable();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            // When the list has no port, the LDAP default port 389 is used.
            env.put(Context.PROVIDER_URL, "ldap://" + server[0] + ":" + (server.length > 1 ? server[1] : "389"));
            DirContext ctx = new InitialDirContext(env);
            try
            {
                // Outside add mode the modified instance's entry is unbound. Its name is
                // upper-cased to match how getEntries names instance aliases.
                if (!host.isModeSet(4096))
                {
                    try
                    {
                        ctx.unbind("cn=" + host.getCommonAttributes().getOPSAttributes().getModifiedInstanceName()
                            .toUpperCase() + "," + base);
                    }
                    catch (NameNotFoundException e)
                    {
                        // An entry that is already absent is only traced, so the removal can be
                        // run again.
                        Trace.out(e);
                    }
                }
                // Outside add mode getEntries already leaves out the deleted instance, so only
                // current entries are rebound.
                String[] entries = UpdateNetFilesStep.getEntries(host);
                for (int i = 0; i < entries.length; i++)
                {
                    // Every entry from getEntries has the form "ALIAS = description", so eq splits
                    // the cn from the descriptor that follows the three-character separator.
                    int eq = entries[i].indexOf(" = ");
                    BasicAttribute objectClass = new BasicAttribute("objectclass", "top");
                    objectClass.add("orclNetService");
                    // true makes attribute ids case-insensitive.
                    BasicAttributes attrs = new BasicAttributes(true);
                    attrs.put(objectClass);
                    attrs.put("cn", entries[i].substring(0, eq));
                    attrs.put("orclNetDescString", entries[i].substring(eq + 3));
                    // rebind overwrites an existing entry of the same name, so rerunning the step
                    // replaces entries rather than failing.
                    ctx.rebind("cn=" + entries[i].substring(0, eq) + "," + base, null, attrs);
                }
            }
            finally
            {
                // Closing in finally releases the connection even when unbind or rebind throws.
                ctx.close();
            }
        }
        catch (NamingException e)
        {
            // toString is used here so the message keeps the exception class name.
            throw new StepExecutionException(e.toString());
        }
        catch (IOException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        progressByPercentage(10);
    }
}
