/*
 * Loads one resource bundle when the class is initialized and serves its strings by key through a
 * shared static instance. A missing bundle makes class initialization fail, and getString throws
 * on an unknown key rather than returning null.
 */
package oracle.sysman.assistants.dbca.ui;

import java.util.ResourceBundle;

/**
 *  The wizard's strings.
 */
public class UIResource
{
    private static UIResource m_uiResource = new UIResource();

    private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.ui.resources.ui");

    public static UIResource getUIResource()
    {
        return m_uiResource;
    }

    public ResourceBundle getResource()
    {
        return m_bundle;
    }

    public static String getString(String key)
    {
        return m_uiResource.m_bundle.getString(key);
    }
}
