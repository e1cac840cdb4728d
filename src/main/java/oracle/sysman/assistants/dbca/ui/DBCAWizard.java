/*
 * Builds the database configuration wizard: each page has a string key, static arrays of those
 * keys describe the flows (create, clone, delete, configure, templates, instances), and getPageAt
 * creates pages by index, storing each under its key so later code can find it with get. There are
 * two index tables, one for single-instance hosts and one for OPS hosts, picked by the common
 * attributes' isOPS flag, and getNumPages must match the table in use. The constructor may null
 * the network page key in several shared arrays before pages are built. Finish runs on a scheduled
 * task, guarded by a flag that restartWizard also clears.
 */
package oracle.sysman.assistants.dbca.ui;

import java.awt.Dimension;
import java.awt.Image;
import java.util.ResourceBundle;

import oracle.ewt.graphics.ImageUtils;
import oracle.ewt.thread.Task;
import oracle.ewt.thread.TaskEvent;
import oracle.ewt.thread.TaskScheduler;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.ui.osm.OSMConfigurationPage;
import oracle.sysman.assistants.dbca.ui.osm.OSMCreatePage;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.ha.HAConfigServicesPage;
import oracle.sysman.assistants.util.ha.HAVirtualIPPage;
import oracle.sysman.assistants.util.wizard.WizardExt;
import oracle.sysman.assistants.util.wizard.WizardObject;
import oracle.sysman.assistants.util.wizard.WizardPageExt;

public class DBCAWizard extends WizardObject
{
	/**
	 * Set while a finish request is in progress so that repeated Finish clicks are ignored;
	 * cleared when validation fails, when the scheduled task completes, and by restartWizard.
	 */
	private boolean  m_bFinishClicked = false;
    /**
     * Host that supplies attributes, messages, validation and exit status; the constructor and
     * getHost also cast it to Host, so it must be one.
     */
    private UIHost   m_host;
    private boolean  m_bCanceled = false;
    /**
     * True when the constructor found at most one listener and no directory service; both page
     * tables then build the network page hidden.
     */
    private boolean  m_disableNetworkPage = false;

    /**
     * Key under which the welcome page is stored; these page keys are also the entries of the flow
     * arrays below.
     */
    private final static String WELCOME_PAGE                  = "WelcomePage";
    private final static String DATABASE_OPERATIONS_PAGE      = "DatabaseOperationsPage";
    private final static String TEMPLATES_PAGE                = "TemplatesPage";

    private final static String DATABASE_NAME_PAGE            = "DatabaseNamePage";
    private final static String NETWORK_CONF_PAGE             = "NetworkConfPage";
    /**
     * Package-visible rather than private, so other classes in this package can refer to the
     * options page by the same key.
     */
    static  final String DATABASE_OPTIONS_PAGE         = "DatabaseOptionPage";
    private final static String DATABASE_CONNECTION_PAGE      = "DatabaseConnectionPage";
    private final static String INIT_PARAMETERS_PAGE          = "InitParametersPage";
    private final static String STORAGE_PAGE                  = "StoragePage";

    private final static String CLONE_DATAFILE_INFO_PAGE        = "CloneDatafileInfoPage";

    private final static String CREATION_OPTION_PAGE          = "CreationOptionPage";

    private final static String TEMPLATE_OPERATIONS_PAGE      = "TemplateMgmtPage";
    private final static String TEMPLATE_PROPERTIES_PAGE      = "TemplatePropsPage";
    private final static String TEMPLATE_SOURCE_DB_PAGE       = "TemplateSourceDBPage";
    private final static String OFA_OPTION_PAGE               = "OFAOptionPage";


    private final static String DATABASES_PAGE 				 = "DatabasesPage";
    /**
     * Keys a second DatabaseOptionPage, built with true, separate from DATABASE_OPTIONS_PAGE so
     * both pages can be stored at once.
     */
    static  final String DATABASE_CFGOPTIONS_PAGE 		 = "DatabaseCfgOptionPage";
    static  final String DATABASE_CFGCREDENTIALS_PAGE	 = "DBConfigCredentialsPage";

    private final static String STORAGE_OPTIONS_PAGE 		 = "StorageOptionsPage";

    private final static String OSM_CONFIGURATION_PAGE		 = "OSMConfigurationPage";
    private final static String OSM_CREATION_PAGE		 = "OSMCreationPage";

    private final static String SERVICE_CREDENTIALS_PAGE		 = "ServiceCredentialsPage";

    private final static String MANAGEMENT_OPTIONS_PAGE		 = "ManagementOptionsPage";

    private final static String DATABASE_AREA_PAGE = "DatabaseAreaPage";
    private final static String DATABASE_RECOVERY_AREA_PAGE = "DatabaseRecoveryAreaPage";

    /**
     * Each flow array lists the page keys of one operation. The contents stay mutable even where
     * the reference is final, and removePageFromList blanks entries to null instead of shrinking
     * the array, so code that walks these lists has to skip null slots.
     */
    public static final String[] FROM_TEMPLATE_PAGES         = new String[]
        {TEMPLATE_PROPERTIES_PAGE,
                TEMPLATES_PAGE,
                DATABASE_AREA_PAGE,
                DATABASE_RECOVERY_AREA_PAGE,
                DATABASE_OPTIONS_PAGE,
                INIT_PARAMETERS_PAGE,
                STORAGE_PAGE};

    /**
     * Clone-based template flow; unlike the normal list that follows, it has no database options
     * page.
     */
    public static final String[] FROM_TEMPLATE_CLONE_PAGES         = new String[]
	    {DATABASE_AREA_PAGE,
            DATABASE_RECOVERY_AREA_PAGE,
	    	INIT_PARAMETERS_PAGE,
	    	STORAGE_PAGE};

    public static final String[] FROM_TEMPLATE_NORMAL_PAGES         = new String[]
	    {DATABASE_AREA_PAGE,
            DATABASE_RECOVERY_AREA_PAGE,
            DATABASE_OPTIONS_PAGE,
            INIT_PARAMETERS_PAGE,
            STORAGE_PAGE};

    /**
     * Same three keys as CLONE_DB_TEMPLATE_PAGES, but a separate array, so nulling an entry in one
     * leaves the other unchanged.
     */
    public static final String[] FROM_DB_TEMPLATE_PAGES        = new String[]
        {TEMPLATE_PROPERTIES_PAGE,
                TEMPLATE_SOURCE_DB_PAGE,
                OFA_OPTION_PAGE};


    public static final String[] TEMPLATE_DELETE_PAGES	     = new String[]
        {TEMPLATES_PAGE};

    public static final String[] CLONE_DB_TEMPLATE_PAGES   = new String[]
        {TEMPLATE_PROPERTIES_PAGE,
                TEMPLATE_SOURCE_DB_PAGE,
                OFA_OPTION_PAGE};


    /**
     * Not final, like DB_CREATION_PAGES, CREATE_PAGES and CREATE_OPS_PAGES. It differs from
     * DB_CREATION_PAGES only by CLONE_DATAFILE_INFO_PAGE after the recovery area page, and it is
     * one of the arrays the constructor strips the network page from.
     */
    public static String[] CLONE_DB_CREATION_PAGES = new String[]
	    {DATABASE_NAME_PAGE,
	    	MANAGEMENT_OPTIONS_PAGE,
	    	SERVICE_CREDENTIALS_PAGE,
	    	NETWORK_CONF_PAGE,
	    	STORAGE_OPTIONS_PAGE,
		DATABASE_AREA_PAGE,
		DATABASE_RECOVERY_AREA_PAGE,
	    	CLONE_DATAFILE_INFO_PAGE,
	    	DATABASE_OPTIONS_PAGE,
	    	INIT_PARAMETERS_PAGE,
	    	STORAGE_PAGE,
	    	CREATION_OPTION_PAGE};

    public static final String[] CLONE_DATAFILE_INFO_PAGES   = new String[]
	    {CLONE_DATAFILE_INFO_PAGE};

    public static String[] DB_CREATION_PAGES = new String[]
        {DATABASE_NAME_PAGE,
                MANAGEMENT_OPTIONS_PAGE,
                SERVICE_CREDENTIALS_PAGE,
                NETWORK_CONF_PAGE,
                STORAGE_OPTIONS_PAGE,
                DATABASE_AREA_PAGE,
                DATABASE_RECOVERY_AREA_PAGE,
                DATABASE_OPTIONS_PAGE,
                INIT_PARAMETERS_PAGE,
                STORAGE_PAGE,
                CREATION_OPTION_PAGE};

    /**
     * Keys the constructor removes from the flow arrays when the network page is disabled; it has
     * one element, so the loop there runs once.
     */
    public static final String[] NETWORK_CONF_PAGES   = new String[]
        {NETWORK_CONF_PAGE};

    /**
     * Template management flow: the template operations page followed by every key of the
     * from-template and from-database template lists.
     */
    public static final String[] TEMPLATE_MGMT_PAGES  = new String[]
        {TEMPLATE_OPERATIONS_PAGE,
                TEMPLATE_PROPERTIES_PAGE,
                TEMPLATE_SOURCE_DB_PAGE,
                OFA_OPTION_PAGE,
                TEMPLATES_PAGE,
                DATABASE_AREA_PAGE,
                DATABASE_RECOVERY_AREA_PAGE,
                DATABASE_OPTIONS_PAGE,
                INIT_PARAMETERS_PAGE,
                STORAGE_PAGE};

    /**
     * Full single-instance create list; it also holds the OSM and clone-datafile pages that
     * NON_DEFAULT_CREATE_PAGES names.
     */
    public static String[] CREATE_PAGES       = new String[]
        {TEMPLATES_PAGE,
                DATABASE_NAME_PAGE,
                MANAGEMENT_OPTIONS_PAGE,
                SERVICE_CREDENTIALS_PAGE,
                NETWORK_CONF_PAGE,
                STORAGE_OPTIONS_PAGE,
                OSM_CREATION_PAGE,
                OSM_CONFIGURATION_PAGE,
                DATABASE_AREA_PAGE,
                DATABASE_RECOVERY_AREA_PAGE,
                CLONE_DATAFILE_INFO_PAGE,
                DATABASE_OPTIONS_PAGE,
                INIT_PARAMETERS_PAGE,
                STORAGE_PAGE,
                CREATION_OPTION_PAGE};

    /**
     * Delete flow; the constructor may null its network page slot, leaving only the databases
     * page.
     */
    public static final String[] DELETE_PAGES = new String[]
        {DATABASES_PAGE,
                NETWORK_CONF_PAGE};

    /**
     * Configure flow; NON_DEFAULT_CONFIG_PAGES names two of its keys, the management options and
     * config credentials pages.
     */
    public static final String[] CONFIG_PAGES = new String[]
        {DATABASES_PAGE,
                MANAGEMENT_OPTIONS_PAGE,
                NETWORK_CONF_PAGE,
                DATABASE_CFGOPTIONS_PAGE,
                DATABASE_CFGCREDENTIALS_PAGE,
		DATABASE_CONNECTION_PAGE};

    public static final String[] NON_DEFAULT_CONFIG_PAGES = new String[]
        {MANAGEMENT_OPTIONS_PAGE,
	DATABASE_CFGCREDENTIALS_PAGE};

    /**
     * Read from the host in the constructor; its isOPS flag chooses between the two page tables in
     * getNumPages, getPageAt and restartWizard, and it is passed to the OPS welcome page.
     */
    private CommonAttributes m_commonAttributes = null;

    // pages for OPS/NON_OPS
    private final static String WELCOME_OPSNONOPS_PAGE                      = "WelcomePageOPSNONOPS";
    /**
     * Same string as OPS_NODE_LIST_PAGE, so both constants name one stored page; getPageAtOPS
     * stores the page under this one.
     */
    private final static String NODE_LIST_PAGE                              = "OPSNodeListPage";
    private final static String DATABASE_OPERATIONS_OPS_PAGE                = "DatabaseOperationsOPSPage";
    //pages for OPS
    private final static String INSTANCE_PAGE                               = "InstanceMgmtPage";
    private final static String OPS_INSTANCE_ADD_PAGE                       = "OPSInstanceAddPage";
    private final static String DATABASE_LIST_PAGE                          = "DatabaseListPage";
    /**
     * Protected, so subclasses can look up the instance list page by this key.
     */
    protected final static String OPS_INSTANCE_LIST_PAGE                    = "OPSInstanceListPage";
    private final static String OPS_INSTANCE_STORAGE_PAGE                   = "OPSInstanceStoragePage";
    private final static String OPS_NODE_LIST_PAGE                          = "OPSNodeListPage";
    /**
     * Public HA keys, so they can be named outside this class.
     */
    public static final String HA_CONFIG_SERVICES_PAGE                      = "HAConfigServicesPage";
    public static final String HA_VIPADDRS_PAGE                             = "HAVirtualIPPage" ;

    /**
     * OPS create list: CREATE_PAGES with the node list first, the virtual IP page before the
     * network page and the HA services page after the options page.
     */
    public static       String[] CREATE_OPS_PAGES       = new String[]
        {NODE_LIST_PAGE,
                TEMPLATES_PAGE,
                DATABASE_NAME_PAGE,
                MANAGEMENT_OPTIONS_PAGE,
                SERVICE_CREDENTIALS_PAGE,
                HA_VIPADDRS_PAGE,
                NETWORK_CONF_PAGE,
                STORAGE_OPTIONS_PAGE,
                OSM_CREATION_PAGE,
                OSM_CONFIGURATION_PAGE,
                DATABASE_AREA_PAGE,
                DATABASE_RECOVERY_AREA_PAGE,
                CLONE_DATAFILE_INFO_PAGE,
                DATABASE_OPTIONS_PAGE,
                HA_CONFIG_SERVICES_PAGE,
                INIT_PARAMETERS_PAGE,
                STORAGE_PAGE,
                CREATION_OPTION_PAGE};

    /**
     * Instance management flow; the constructor may null its network page slot.
     */
    public static final String[] INSTANCE_MGMT_PAGES     = new String[]
        {INSTANCE_PAGE,
                DATABASE_LIST_PAGE,
                OPS_INSTANCE_LIST_PAGE,
                OPS_INSTANCE_ADD_PAGE,
                HA_VIPADDRS_PAGE,
                NETWORK_CONF_PAGE,
                HA_CONFIG_SERVICES_PAGE,
                OPS_INSTANCE_STORAGE_PAGE};

    public static final String[] HA_SERVICES_CONFIG_PAGES  = new String[]
        {DATABASE_LIST_PAGE,
                HA_CONFIG_SERVICES_PAGE};

    /**
     * Instance addition pages only: the add page and the instance storage page.
     */
    public static final String[] INSTANCE_ADDITION_PAGES=  new String[]
        {OPS_INSTANCE_ADD_PAGE, OPS_INSTANCE_STORAGE_PAGE};

    public static final String[] INSTANCE_OPERATIONS_PAGES=  new String[]
        {DATABASE_LIST_PAGE,
                OPS_INSTANCE_LIST_PAGE,
                OPS_INSTANCE_ADD_PAGE,
                OPS_INSTANCE_STORAGE_PAGE};

    public static final String[] OPS_PAGES = new String[]
        {INSTANCE_PAGE,
                DATABASE_OPERATIONS_OPS_PAGE,
                NODE_LIST_PAGE,
                OPS_INSTANCE_ADD_PAGE,
                OPS_INSTANCE_STORAGE_PAGE,
                OPS_INSTANCE_LIST_PAGE,
                DATABASE_LIST_PAGE};
    public static final String[] NON_OPS_PAGES = new String[]
        {DATABASE_OPERATIONS_PAGE};
    public static final String[] START_OPS_PAGE = new String[]
        {WELCOME_OPSNONOPS_PAGE };

    /**
     * The exclude arrays are passed to disablePages by addPages in custom UI mode: this one for
     * single-instance hosts, the next for OPS create, and the one after for OPS when mode 4096 is
     * set.
     */
    public static final String[] CUSTOM_CREATE_EXCLUDE_PAGES = new String[]
        {WELCOME_PAGE, DATABASE_OPERATIONS_PAGE};

    public static final String[] DELETE_OPS_PAGES = new String[]
        {DATABASE_LIST_PAGE,
                NETWORK_CONF_PAGE};

    public static final String[] OPS_CUSTOM_CREATE_EXCLUDE_PAGES = new String[]
        {WELCOME_OPSNONOPS_PAGE,
                DATABASE_OPERATIONS_OPS_PAGE,
                OPS_NODE_LIST_PAGE};

    public static final String[] CUSTOM_ADD_INSTANCE_EXCLUDE_PAGES = new String[]
        {WELCOME_OPSNONOPS_PAGE,
                DATABASE_OPERATIONS_OPS_PAGE,
                INSTANCE_PAGE};

    public static final String[] VIP_PAGES = new String[]
        {HA_VIPADDRS_PAGE};

    public static final String[] HA_CONFIG_SERVICES_PAGES = new String[]
        {HA_CONFIG_SERVICES_PAGE};

    public static final String[] OSM_PAGES = new String[]
        {OSM_CREATION_PAGE,
                OSM_CONFIGURATION_PAGE};

    /**
     * OSM pages for OPS hosts, with the node list page ahead of the two OSM pages.
     */
    public static final String[] OSM_PAGES_OPS = new String[]
        {NODE_LIST_PAGE, OSM_CREATION_PAGE,
                OSM_CONFIGURATION_PAGE};

    public static final String[] OSM_EXISTING_PAGES = new String[] {OSM_CONFIGURATION_PAGE};

    public static final String[] OSM_NEW_PAGES = new String[] {OSM_CREATION_PAGE};

    public static final String[] OMF_PAGES = new String[] {DATABASE_AREA_PAGE};

    public static final String[] EM_PAGES = new String[] {MANAGEMENT_OPTIONS_PAGE};
    public static final String[] CFG_CRED_PAGES = new String[] {DATABASE_CFGCREDENTIALS_PAGE};

    /**
     * Create pages that are not part of a default flow: the two OSM pages and the clone datafile
     * page.
     */
    public static final String[] NON_DEFAULT_CREATE_PAGES        = new String[]
        {OSM_CREATION_PAGE, OSM_CONFIGURATION_PAGE,
		CLONE_DATAFILE_INFO_PAGE};


    protected DBCAWizard(UIHost host)
    {
        m_host = host;
        // The cast requires the host to be a Host as well as a UIHost; the attributes are fetched
        // once and kept.
        m_commonAttributes = ((Host)m_host).getCommonAttributes();

        // The icon is loaded relative to this class and set on the frame the wizard runs in.
        Image icon = ImageUtils.getImageResource(getClass(), "images/dbca_application_icon.gif");
        getFrame().setIconImage(icon);

        String[] listeners = m_host.getListenersToUpdate();

        // Example: one listener and no directory service gives length 1 <= 1, so the network key
        // is removed; two listeners keep it. Because the arrays are static, the removal lasts for
        // the life of the class, not only this wizard.
        if (listeners.length <= 1 && !m_host.isDirServiceInstalled())
        {
            m_disableNetworkPage = true;
            // nothing to configure on the network page, so drop it from
            // the wizard page lists

        	for (int i = 0; i < NETWORK_CONF_PAGES.length ; i++)
        	{
        		// Each call nulls matching slots in place; a list that lacks the key is left as it
        		// was.
        		removePageFromList(NETWORK_CONF_PAGES[i], CLONE_DB_CREATION_PAGES);
        		removePageFromList(NETWORK_CONF_PAGES[i], DB_CREATION_PAGES);
        		removePageFromList(NETWORK_CONF_PAGES[i], CREATE_PAGES);
        		removePageFromList(NETWORK_CONF_PAGES[i], CREATE_OPS_PAGES);
        		removePageFromList(NETWORK_CONF_PAGES[i], DELETE_PAGES);
        		removePageFromList(NETWORK_CONF_PAGES[i], DELETE_OPS_PAGES);
        		removePageFromList(NETWORK_CONF_PAGES[i], INSTANCE_MGMT_PAGES);
        	}
        }
    }

    public void addPages()
    {
        // Base pages are added first; the disabling below applies only in custom UI mode.
        super.addPages();

        if (m_host.isCustomUI())
        {
            if (m_host.isOPS())
            {
                // Mode 4096 picks the instance-addition exclude list instead of the create one;
                // both drop the OPS welcome and OPS operations pages.
                if (getHost().isModeSet(4096))
                {
                    disablePages(CUSTOM_ADD_INSTANCE_EXCLUDE_PAGES);
                }
                else
                {
                    disablePages(OPS_CUSTOM_CREATE_EXCLUDE_PAGES);
                }
            }
            else
            {
                disablePages(CUSTOM_CREATE_EXCLUDE_PAGES);
            }
        }

    }


    public String getDisplayName()
    {
        ResourceBundle rbundle = UIResource.getUIResource().getResource();
        // ResourceBundle.getString throws MissingResourceException if the bundle has no DBCA_TITLE
        // key.
        return rbundle.getString("DBCA_TITLE");
    }

    /**
     * Reports the size of whichever index table getPageAt will use for this host.
     */
    public int getNumPages()
    {
        if (m_commonAttributes.isOPS())
        {
            return getNumPagesOPS();
        }

        // 25 equals the cases 0 through 24 in getPageAt, as 34 equals cases 0 through 33 in
        // getPageAtOPS; adding a page means adding its case and raising the matching count.
        return 25;
    }

    public int getNumPagesOPS()
    {
        return 34;
    }


    /**
     * Each call builds a new page, even for an index seen before, and replaces the stored entry
     * for that key, so get returns the latest instance. Indices outside 0 through 24 yield null.
     */
    public WizardPageExt getPageAt(int index)
    {
        if (m_commonAttributes.isOPS())
        {
            return getPageAtOPS(index);
        }
        // Construction and the store happen under the wizard's lock, the same lock getPageAtOPS
        // takes.
        synchronized(this)
        {
            WizardPageExt wizPage;

			switch(index)
			{

				case 0 :
						wizPage = new WelcomePage();
						put(WELCOME_PAGE, wizPage);
						return wizPage;
				case 1 :
						wizPage = new DatabaseOperationsPage();
						put(DATABASE_OPERATIONS_PAGE, wizPage);
						return wizPage;

				case 2 :
						wizPage = new TemplateMgmtPage();
						put(TEMPLATE_OPERATIONS_PAGE, wizPage);
						return wizPage;

				case 3 :
						wizPage = new TemplatesPage();
						put(TEMPLATES_PAGE, wizPage);
						return wizPage;

				case 4 :
						wizPage = new TemplateSourceDBPage();
						put(TEMPLATE_SOURCE_DB_PAGE, wizPage);
						return wizPage;

				case 5 :
						wizPage = new TemplatePropsPage();
						put(TEMPLATE_PROPERTIES_PAGE, wizPage);
						return wizPage;

				case 6 :
						wizPage = new OFAOptionPage();
						put(OFA_OPTION_PAGE, wizPage);
						return wizPage;

				case 7 :
						wizPage = new DatabaseNamePage();
						put(DATABASE_NAME_PAGE, wizPage);
						return wizPage;

				case 8 :
						wizPage = new DatabasesPage();
						put(DATABASES_PAGE, wizPage);
						return wizPage;

				case 9 :
						wizPage = new ManagementOptionsPage();
						put(MANAGEMENT_OPTIONS_PAGE, wizPage);
						return wizPage;

				case 10 :
						wizPage = new ServiceCredentialsPage();
						put(SERVICE_CREDENTIALS_PAGE, wizPage);
						return wizPage;

				case 11 :
						wizPage = new NetworkConfPage();
						// The page is still built and stored when disabled, only hidden, so
						// get(NETWORK_CONF_PAGE) still finds it.
						if (m_disableNetworkPage)
							wizPage.setVisible(false);
						put(NETWORK_CONF_PAGE, wizPage);
						return wizPage;

				case 12 :
						wizPage = new StorageOptionsPage();
						put(STORAGE_OPTIONS_PAGE, wizPage);
						return wizPage;

				case 13 :
						wizPage = new OSMCreatePage();
						put(OSM_CREATION_PAGE, wizPage);
						return wizPage;

				case 14 :
						wizPage = new OSMConfigurationPage();
						put(OSM_CONFIGURATION_PAGE, wizPage);
						return wizPage;

	            case 15:
						// In this table the clone datafile page comes before the area pages;
						// getPageAtOPS puts it after them.
						wizPage = new CloneDatafileInfoPage();
						put(CLONE_DATAFILE_INFO_PAGE, wizPage);
						return wizPage;

				case 16 :
						wizPage = new DatabaseAreaPage();
						put(DATABASE_AREA_PAGE, wizPage);
						return wizPage;

				case 17:
						wizPage = new DatabaseRecoveryAreaPage();
						put(DATABASE_RECOVERY_AREA_PAGE, wizPage);
						return wizPage;
 
				case 18 :
						wizPage = new DatabaseOptionPage();
						put(DATABASE_OPTIONS_PAGE, wizPage);
						return wizPage;

				case 19 :
						// Same class as index 18, built with true and kept under the
						// config-options key.
						wizPage = new DatabaseOptionPage(true);
						put(DATABASE_CFGOPTIONS_PAGE, wizPage);
						return wizPage;

				case 20 :
						wizPage = new DBConfigCredentialsPage();
						put(DATABASE_CFGCREDENTIALS_PAGE, wizPage);
						return wizPage;

				case 21 :
						wizPage = new InitParametersPage();
						put(INIT_PARAMETERS_PAGE, wizPage);
						return wizPage;

				case 22 :
						wizPage = new DatabaseConnectionPage();
						put(DATABASE_CONNECTION_PAGE, wizPage);
						return wizPage;

				case 23 :
						wizPage = new StoragePage();
						put(STORAGE_PAGE, wizPage);
						return wizPage;

				case 24 :
						wizPage = new CreationOptionPage();
						put(CREATION_OPTION_PAGE, wizPage);
						return wizPage;

				default :
						return null;

        	}
		}
    }

   /**
    * OPS table with 34 entries. It uses the same page classes as getPageAt but at other indices,
    * for example NetworkConfPage is 11 there and 18 here, so an index from one table means nothing
    * in the other. Indices outside 0 through 33 yield null.
    */
   public WizardPageExt getPageAtOPS(int index)
    {
        synchronized (this)
        {
            WizardPageExt wizPage;

            switch(index)
            {

                case 0 :
                    wizPage = new WelcomeOPSNONOPSPage(m_commonAttributes);
                    put(WELCOME_OPSNONOPS_PAGE, wizPage);
                    return wizPage;

                case 1 :
                    wizPage =  new DatabaseOperationsOPSPage();
                    put(DATABASE_OPERATIONS_OPS_PAGE, wizPage);
                    return wizPage;

                case 2 :
                    wizPage = new OPSNodeListPage();
                    put(NODE_LIST_PAGE, wizPage);
                    return wizPage;

                case 3 :
                    // The single-instance operations page is also built here, at index 3, so both
                    // operations keys exist on OPS hosts.
                    wizPage = new DatabaseOperationsPage();
                    put(DATABASE_OPERATIONS_PAGE, wizPage);
                    return wizPage;

                case 4 :
                    wizPage = new TemplateMgmtPage();
                    put(TEMPLATE_OPERATIONS_PAGE, wizPage);
                    return wizPage;

                case 5 :
                    wizPage = new TemplatesPage();
                    put(TEMPLATES_PAGE, wizPage);
                    return wizPage;

                case 6 :
                    wizPage = new TemplateSourceDBPage();
                    put(TEMPLATE_SOURCE_DB_PAGE, wizPage);
                    return wizPage;

                case 7 :
                    wizPage = new TemplatePropsPage();
                    put(TEMPLATE_PROPERTIES_PAGE, wizPage);
                    return wizPage;

                case 8 :
                    wizPage = new OFAOptionPage();
                    put(OFA_OPTION_PAGE, wizPage);
                    return wizPage;

                case 9 :
                    wizPage = new DatabaseNamePage();
                    put(DATABASE_NAME_PAGE, wizPage);
                    return wizPage;

                case 10 :
                    wizPage = new DatabasesPage();
                    put(DATABASES_PAGE, wizPage);
                    return wizPage;

                case 11 :
                    wizPage = new ManagementOptionsPage();
                    put(MANAGEMENT_OPTIONS_PAGE, wizPage);
                    return wizPage;

                case 12 :
                    wizPage = new ServiceCredentialsPage();
                    put(SERVICE_CREDENTIALS_PAGE, wizPage);
                    return wizPage;

                case 13 :
                    wizPage = new InstanceMgmtPage();
                    put(INSTANCE_PAGE, wizPage);
                    return wizPage;

                case 14 :
                    wizPage = new DatabaseListPage();
                    put(DATABASE_LIST_PAGE, wizPage);
                    return wizPage;

                case 15 :
                    wizPage = new OPSInstanceListPage();
                    put(OPS_INSTANCE_LIST_PAGE, wizPage);
                    return wizPage;

                case 16 :
                    wizPage = new OPSInstanceAddPage();
                    put(OPS_INSTANCE_ADD_PAGE, wizPage);
                    return wizPage;

                case 17 :
                    // The HA pages take the host directly rather than finding it later.
                    wizPage = new HAVirtualIPPage(m_host);
                    put(HA_VIPADDRS_PAGE, wizPage);
                    return wizPage;

                case 18 :
                    wizPage = new NetworkConfPage();
                    if (m_disableNetworkPage)
                        wizPage.setVisible(false);
                    put(NETWORK_CONF_PAGE, wizPage);
                    return wizPage;

                case 19 :
                    wizPage = new StorageOptionsPage();
                    put(STORAGE_OPTIONS_PAGE, wizPage);
                    return wizPage;

                case 20 :
                    wizPage = new OSMCreatePage();
                    put(OSM_CREATION_PAGE, wizPage);
                    return wizPage;

                case 21 :
                    wizPage = new OSMConfigurationPage();
                    put(OSM_CONFIGURATION_PAGE, wizPage);
                    return wizPage;

                case 22:
                    wizPage = new DatabaseAreaPage();
                    put(DATABASE_AREA_PAGE, wizPage);
                    return wizPage;

                case 23:
                    wizPage = new DatabaseRecoveryAreaPage();
                    put(DATABASE_RECOVERY_AREA_PAGE, wizPage);
                    return wizPage;

                case 24:
                    wizPage = new CloneDatafileInfoPage();
                    put(CLONE_DATAFILE_INFO_PAGE, wizPage);
                    return wizPage;

                case 25 :
                    wizPage = new DatabaseOptionPage();
                    put(DATABASE_OPTIONS_PAGE, wizPage);
                    return wizPage;

                case 26 :
                    wizPage = new DatabaseOptionPage(true);
                    put(DATABASE_CFGOPTIONS_PAGE, wizPage);
                    return wizPage;

                case 27 :
                    wizPage = new DBConfigCredentialsPage();
                    put(DATABASE_CFGCREDENTIALS_PAGE, wizPage);
                    return wizPage;

                case 28 :
                    wizPage = new HAConfigServicesPage(m_host);
                    put(HA_CONFIG_SERVICES_PAGE, wizPage);
                    return wizPage;

                case 29 :
                    wizPage = new InitParametersPage();
                    put(INIT_PARAMETERS_PAGE, wizPage);
                    return wizPage;

                case 30 :
                    wizPage = new DatabaseConnectionPage();
                    put(DATABASE_CONNECTION_PAGE, wizPage);
                    return wizPage;

                case 31 :
                    wizPage = new StoragePage();
                    put(STORAGE_PAGE, wizPage);
                    return wizPage;

                case 32 :
                    wizPage = new CreationOptionPage();
                    put(CREATION_OPTION_PAGE, wizPage);
                    return wizPage;

                case 33 :
                    // The instance storage page is last, after the creation option page.
                    wizPage = new OPSInstanceStoragePage();
                    put(OPS_INSTANCE_STORAGE_PAGE, wizPage);
                    return wizPage;

                default :
                    return null;

            }
        }
    }




    public Dimension getPreferredPageSize()
    {
        // Fixed 720 by 480; a new Dimension each call, so a caller may change it freely.
        return new Dimension(720, 480);

    }



    public boolean execute()
    {
        // Always returns true and does no work here; the finish work runs in the task scheduled by
        // onFinish.
        return true;
    }

    public boolean onCancel()
    {
        ResourceBundle rbundle = UIResource.getUIResource().getResource();

        // The handler's result is compared with 5, the last argument passed here; that result
        // keeps the wizard open, and any other result goes on to cancel.
        int result = m_host.getMessageHandler().showMessage(rbundle.getString("CANCEL_MESSAGE"),
                                                            1, 3,
                                                            5);

        if (result == 5)
        {
            return false;
        }

        m_bCanceled = true;
        // cleanup later passes the host's exit status to System.exit, so this -1 becomes the
        // process exit code unless changed in between.
        m_host.setExitStatus(-1);
        return true;
    }

    /**
     * Called when finish button is clicked.
     **/
    public boolean onFinish()
    {
        Trace.out("m_bFinishClicked: " + m_bFinishClicked);
        // A click while an earlier request is still pending returns at once.
        if(m_bFinishClicked)
            return false;

        // Set before scheduling, so a click arriving before the task runs is rejected.
        m_bFinishClicked = true;

        // Validation and the operation run on a scheduled task; the flag
		// ignores further clicks until the task is done
		TaskScheduler _scheduler = new TaskScheduler();
		// Delay 0; the work runs in the scheduled task, and this method returns false before
		// validation happens.
		_scheduler.schedule(new Task()
                            {
                                public void runTask(TaskEvent e)
                                {

                                    // Failed validation clears the flag so the user can correct
                                    // input and press Finish again.
                                    if(!m_host.validate())
                                    {
                                        m_bFinishClicked = false;

                                        return;
                                    }
                                    // Mode 256 runs the init-file bounce check before the
                                    // operation starts.
                                    if(m_host.isModeSet(256))
                                    {
                                        updateInitFile();
                                    }

                                    // Modes 8192 and 65536 go straight to progress; every other
                                    // mode shows the summary first and proceeds only when
                                    // showSummary returns true.
                                    if(m_host.isModeSet(8192) ||
                                       m_host.isModeSet(65536))
                                    {
                                        m_host.doProgressOnly();
                                    }
                                    else
                                    {
                                        if(m_host.showSummary())
                                        {
                                            m_host.doProgressOnly();
                                        }
                                    }
                                    // Reached after the progress step or a declined summary, which
                                    // re-enables Finish.
                                    m_bFinishClicked = false;
                                }
                            }, 0);


        return false;
    }


    public void cleanup()
    {
        m_host.cleanup();

        // The exit status is read after m_host.cleanup, so a status set there takes effect;
        // System.exit does not return.
        System.exit(m_host.getExitStatus());
    }

    public Host getHost()
    {
        return (Host) m_host;
    }

    /**
     * Blanks every slot equal to pageName, not only the first, and keeps the array length; null
     * slots are skipped, so removing the same key twice does nothing more. Example: removing
     * NetworkConfPage from DELETE_PAGES leaves {DatabasesPage, null}.
     */
    public void removePageFromList(String pageName, String[] pageList)
    {
        Trace.out("DBCAWizard->removePageFromList: The page to be removed = " + pageName);
        for (int i = 0; i < pageList.length; i++)
        {
            if(pageList[i] != null &&
               pageList[i].equals(pageName))
            {
                pageList[i] = null;
            }
        }
    }

    private void updateInitFile()
    {
        // Final decision handed to the host at the end; starts false.
        boolean bBouceDB = false;

        InitParamAttributes initParamAttrib = m_host.getInitParamAttributes();

        // A changed MTS status, or changed parameters without an SPFile, requires a DB bounce.
        if(initParamAttrib.getOldMTSStatus() != initParamAttrib.isMTSConfigured() ||
           (!initParamAttrib.useSPFile() &&
            initParamAttrib.getNumOfConfigureDBParams() > 0))
            bBouceDB = true;
        /* When the database has to be bounced, ask the user to locate the init file.
         */
        boolean mustBounce = m_host.isMustBounce() ||
                initParamAttrib.getOldMTSStatus() != initParamAttrib.isMTSConfigured();
        // Example: SPFile in use, MTS status unchanged, 3 changed parameters and a host that is
        // not must-bounce give false for both flags, so no dialog and no bounce; without the
        // SPFile the same case sets bBouceDB and shows the dialog with mustBounce false.
        if(bBouceDB || mustBounce)
        {
            FileLocatorDialog fileLocDlg = new FileLocatorDialog(m_host, mustBounce);
            // Cancelling the dialog clears bBouceDB even when mustBounce is true, so the host is
            // then told not to bounce.
            fileLocDlg.setVisible(true);

            // If cancel button is clicked from InitFileLocator, reset the bBouceDB to false.
            if(fileLocDlg.isCancelled())
                bBouceDB = false;
        }

        // Set update flag
        m_host.setBounceDatabase(bBouceDB);
    }

    /**
     * Returns to the operations page so another operation can be chosen: clears the finish guard,
     * picks the OPS or single-instance operations page stored by the page tables, marks the wizard
     * must-finish, reinitializes and shows that page, then flags every later page for
     * re-initialization.
     */
    public void restartWizard()
    {
        m_bFinishClicked = false;

        if (m_commonAttributes.isOPS())
        {
            // The page must already have been built by getPageAtOPS and stored under this key.
            DatabaseOperationsOPSPage dbOperationsOPSPage = (DatabaseOperationsOPSPage)get(DATABASE_OPERATIONS_OPS_PAGE);

            WizardExt opsWizard = dbOperationsOPSPage.getWizard();
            int opsPageCount = opsWizard.getPageCount();

            opsWizard.setMustFinish(true);

            Trace.out("DBCAWizard->restartWizard: pageCount for OPS = " + opsPageCount);

            dbOperationsOPSPage.reinitialize();
              gotoPage(dbOperationsOPSPage, false);

            // Starts one past the current page index read after gotoPage, so that page and earlier
            // ones are not flagged. Example: current index 1 with 34 pages flags indices 2 through
            // 33.
            for (int i=(opsWizard.getCurrentPageIndex() + 1); i < opsPageCount; ++i)
            {
                opsWizard.getPageAt(i).setInitNeeded();
            }
        }
        else
        {
            // Same steps for the single-instance operations page, which getPageAt must already
            // have stored.
            DatabaseOperationsPage dbOperationsPage = (DatabaseOperationsPage)get(DATABASE_OPERATIONS_PAGE);

            WizardExt wizard = dbOperationsPage.getWizard();
            int pageCount = wizard.getPageCount();

            wizard.setMustFinish(true);

            dbOperationsPage.reinitialize();
            gotoPage(dbOperationsPage, false);

            for (int i=(wizard.getCurrentPageIndex() + 1); i < pageCount; ++i)
            {
                wizard.getPageAt(i).setInitNeeded();
            }
        }
    }

}
