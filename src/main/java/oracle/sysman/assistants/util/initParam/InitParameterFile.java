/*
 * Reads a pfile into an ordered list of parameters, lets callers replace or remove entries by sid
 * and name, and writes the list back as one "sid.name=value" line each. Comments and other lines
 * without '=' are dropped on load, so a save rewrites the file without them.
 */
package oracle.sysman.assistants.util.initParam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import oracle.sysman.assistants.util.attributes.DBParameter;

/**
 *  An init parameter file (pfile) of "sid.name=value" lines.
 */
public class InitParameterFile
{
    private String m_name;
    private Vector m_params = new Vector();

    /**
     *  Loads the file when it exists; otherwise it starts empty.
     */
    public InitParameterFile(String name) throws IOException
    {
        m_name = name;
        // A missing file is not an error; the list starts empty and save creates the file.
        if (!new File(name).exists())
            return;
        BufferedReader in = new BufferedReader(new FileReader(name));
        try
        {
            String line;
            while ((line = in.readLine()) != null)
            {
                DBParameter param = parse(line);
                if (param != null)
                    m_params.addElement(param);
            }
        }
        finally
        {
            // Closed even when reading fails.
            in.close();
        }
    }

    /**
     *  Parses "sid.name=value" ("name=value" stands for "*.name=value"); null for blank and comment lines.
     */
    public static DBParameter parse(String line)
    {
        int eq = line.indexOf('=');
        if (line.trim().startsWith("#") || eq < 0)
            return null;
        String key = line.substring(0, eq).trim();
        int dot = key.indexOf('.');
        // Splits at the first '=' and the first '.': "orcl1.processes=150" gives sid orcl1,
        // "processes=150" gives "*", and "a.b.c=1" gives sid a and name b.c; the value keeps any
        // quotes or trailing text.
        return new DBParameter(dot < 0 ? "*" : key.substring(0, dot), key.substring(dot + 1),
                               line.substring(eq + 1).trim());
    }

    public String getName()
    {
        return m_name;
    }

    public DBParameter[] getParameters()
    {
        DBParameter[] params = new DBParameter[m_params.size()];
        m_params.copyInto(params);
        return params;
    }

    public void setParameter(String sid, String name, String value)
    {
        // Removing first keeps one entry per sid and name, ignoring case; the new entry goes to
        // the end.
        deleteParameter(sid, name);
        m_params.addElement(new DBParameter(sid, name, value));
    }

    public void deleteParameter(String sid, String name)
    {
        for (int i = m_params.size() - 1; i >= 0; i--)
        {
            DBParameter param = (DBParameter) m_params.elementAt(i);
            if (param.getSid().equalsIgnoreCase(sid) && param.getName().equalsIgnoreCase(name))
                m_params.removeElementAt(i);
        }
    }

    /**
     *  Writes the file, first copying the old one to name.bak when backup is set.
     */
    public void save(boolean backup) throws IOException
    {
        File file = new File(m_name);
        // An existing .bak is replaced.
        if (backup && file.exists())
            Files.copy(file.toPath(), new File(m_name + ".bak").toPath(), StandardCopyOption.REPLACE_EXISTING);
        PrintWriter out = new PrintWriter(new FileWriter(file));
        for (int i = 0; i < m_params.size(); i++)
        {
            DBParameter param = (DBParameter) m_params.elementAt(i);
            // Entries are written in list order; a null value is written as "null".
            out.println(param.getSid() + "." + param.getName() + "=" + param.getStringValue());
        }
        out.close();
        // PrintWriter does not throw on write errors, so checkError after close is the only sign
        // of a failed write.
        if (out.checkError())
            throw new IOException("Could not write " + m_name);
    }
}
