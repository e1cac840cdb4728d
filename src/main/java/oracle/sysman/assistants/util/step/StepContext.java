/*
 * Callback a host gives to running steps for progress updates and the folder for step logs.
 */
package oracle.sysman.assistants.util.step;

import java.io.File;

/**
 *  The host side of a running step: progress and the log folder.
 */
public interface StepContext
{
    void stepProgress(String description, int percent);

    File getLogDirectory();
}
