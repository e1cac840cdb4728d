/*
 * Adds or removes a cluster instance, choosing by mode bit 4096 on the host. The instance and node
 * names come from the shared CommonOPSAttributes. Host.executeSteps schedules this step only in
 * add mode, ahead of POST_INSTANCE_MGMT, so the removal branch runs only when the step is executed
 * with that bit clear. DatabaseException is rewrapped as StepExecutionException.
 */
package oracle.sysman.assistants.dbca.backend;

import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 *  Registers the added instance on its node with the cluster; otherwise stops the modified instance
 *  when its node is alive and removes it from the cluster.
 */
public final class CreateInstanceStep extends Step
{
    public CreateInstanceStep()
    {
        super(DBCAStepID.INSTANCE_CREATION_OPS, DBCAStepID.getString("CREATE_INSTANCE_MSG"), 10);
    }

    public boolean done()
    {
        return false;
    }

    public void undo() throws StepExecutionException
    {
        Trace.out("CreateInstanceStep.undo()...");
    }

    public String getStepLogFileName()
    {
        return "CreateInstanceStep.log";
    }

    protected void executeImpl(StepContext context) throws StepExecutionException, InterruptedException
    {
        Host host = (Host) context;
        CommonOPSAttributes opsAttr = host.getCommonAttributes().getOPSAttributes();
        ClusterDatabaseUtils clustdbUtils = opsAttr.getClustdbUtils();
        String sid = opsAttr.getModifiedInstanceName();
        try
        {
            // Bit 4096 means add: the instance is registered under the node recorded as the
            // modified node.
            if (host.isModeSet(4096))
                clustdbUtils.addInstance(sid, opsAttr.getModifiedNodeName());
            else
            {
                // A stop is tried only on a live node. Removal follows either way, so an
                // unreachable node does not block dropping the instance's registration.
                if (host.getClusterUtils().isNodeAlive(opsAttr.getModifiedNodeName()))
                    clustdbUtils.stopInstance(sid);
                clustdbUtils.removeInstance(sid);
            }
        }
        catch (DatabaseException e)
        {
            throw new StepExecutionException(e.getMessage());
        }
        // Progress is reported only on success; an exception leaves before this line.
        progressByPercentage(10);
    }
}
