/*
 * Keeps the cluster view of one database: parallel node and instance lists plus the node, name and
 * number of the instance being changed. isSharedOracleHome checks the file-system type under the
 * home read from the owning CommonAttributes, and getClustdbUtils builds cluster helpers for its
 * unique name.
 */
package oracle.sysman.assistants.util.attributes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;

/**
 *  Cluster attributes: the instances of the database, their nodes and the instance being added or deleted.
 */
public class CommonOPSAttributes
{
    /**
     * Must stay sorted for the binary search in isSharedOracleHome; matching is exact and
     * case-sensitive against FileStore.type().
     */
    private static final String[] CLUSTER_FILE_SYSTEMS = {"acfs", "gfs2", "nfs", "ocfs2"};

    private CommonAttributes m_commonAttributes;
    /**
     * Both lists start empty rather than null, so callers can iterate before anything is set.
     */
    private String[] m_nodeNames = new String[0];
    private String[] m_instanceNames = new String[0];
    private String m_modifiedNodeName;
    private String m_modifiedInstanceName;
    private String m_modifiedInstanceNumber;

    CommonOPSAttributes(CommonAttributes commonAttributes)
    {
        m_commonAttributes = commonAttributes;
    }

    /**
     *  Node names, in the order of the instances they hold.
     */
    public String[] getNodeNames()
    {
        return m_nodeNames;
    }

    public void setNodeNames(String[] nodeNames)
    {
        m_nodeNames = nodeNames;
    }

    public String[] getInstanceNames()
    {
        return m_instanceNames;
    }

    public void setInstanceNames(String[] instanceNames)
    {
        m_instanceNames = instanceNames;
    }

    public String getModifiedNodeName()
    {
        return m_modifiedNodeName;
    }

    public void setModifiedNodeName(String name)
    {
        m_modifiedNodeName = name;
    }

    public String getModifiedInstanceName()
    {
        return m_modifiedInstanceName;
    }

    public void setModifiedInstanceName(String name)
    {
        m_modifiedInstanceName = name;
    }

    public String getModifiedInstanceNumber()
    {
        return m_modifiedInstanceNumber;
    }

    public void setModifiedInstanceNumber(String number)
    {
        m_modifiedInstanceNumber = number;
    }

    /**
     *  The home is shared by the nodes when it lies on a cluster file system.
     */
    public boolean isSharedOracleHome()
    {
        try
        {
            // Uses the type of the file store holding the home; for example "nfs" counts as shared
            // and "ext4" does not.
            String type = Files.getFileStore(Paths.get(m_commonAttributes.getOracleHome())).type();
            return Arrays.binarySearch(CLUSTER_FILE_SYSTEMS, type) >= 0;
        }
        catch (IOException e)
        {
            // A home that cannot be inspected is logged and treated as not shared.
            Trace.out(e);
            return false;
        }
    }

    public ClusterDatabaseUtils getClustdbUtils()
    {
        // A new helper on each call, built from the unique name at that moment.
        return new ClusterDatabaseUtils(m_commonAttributes.getDBUniqueName());
    }
}
