package Framework;

/**
 * Holds the framework version and WWN
 *
 */
public class FrameworkInfo {
	private static FrameworkInfo instance = null;
	private String version;
	private String  frameworkWWN = FrameworkManager.getFrameworkWWN();

	/**
	 * getInstance
	 * 
	 * @return FrameworkInfo reference
	 * Return an instance of myself.
	 */
	public static FrameworkInfo getInstance()
	{
		if(instance == null)
		{
			instance = new FrameworkInfo();
		}
		return instance;
	}


	/**
	 * FrameworkInfo
	 * 
	 * Set all the private data.
	 */
	private FrameworkInfo()
	{
		version = "1.14";
	}

	/**
	 * getVersion
	 * 
	 * @return String
	 * Return the version string
	 */
	public String getVersion()
	{
		return version;
	}

	public String getFrameworkWWN()
	{
		return frameworkWWN;
	}

}
