/*
 * Factory that hands out a new OsUtilsOPS on every call.
 */
package oracle.sysman.assistants.util;

/**
 *  Gives the OS utilities for cluster work.
 */
public class OsUtilsBaseOPS
{
    public static OsUtilsOPS getOsUtilsOPS()
    {
        return new OsUtilsOPS();
    }
}
