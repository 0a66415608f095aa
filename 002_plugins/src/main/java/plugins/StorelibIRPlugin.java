/*
 * Variant of the Storelib plug-in, registered under minor group 3 and backed by the storelibirjni
 * library, that reuses the inherited command and callback handling. Its static fields hide the
 * parent's, and getFramework and getIdWWNHash are overridden, so inherited processCommand and
 * pluginCallback work on this class's own framework and registration table rather than the
 * parent's.
 */
package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginInfo;

import java.util.Hashtable;

public class StorelibIRPlugin extends StorelibPlugin{

	private static final int majorGroup = 1;
	private static final int minorGroup = 3;
	private static final String version = " Beta 2.1";
	private static String description = "StorelibIR Plugin version:" + version;
	private static final String libName = "storelibirjni";
	private static PluginInfo pluginInfo = new PluginInfo();
	private static FrameworkInterface framework = null;
	private static Hashtable idWWNHash =
		new Hashtable();


	static
	{
		// Class initialisation first runs StorelibPlugin's static block, so storelibjni is loaded
		// before this library.
		System.loadLibrary(libName);
	}

	public native boolean processNativeCommand(byte[] nativeCmdDataBuffer);
	public native boolean storeLibInit();
	public native void startCallbackThread(byte[] libDataBuffer);
	public static native void stopCallbackThread();
	private static native String getVersion();

	public void shutdown()
	{
		// shutdowns the callback thread
		stopCallbackThread();
		System.out.println("IR PluginCallBack Thread shutdown called ...");
	}

	public boolean init(String pluginwwn,FrameworkInterface frameworkInterface)
	{
		pluginInfo.setMajorGroup(majorGroup);
		pluginInfo.setMinorGroup(minorGroup);
		pluginInfo.setVersion(version);
		pluginInfo.setWWN(pluginwwn);
		framework = frameworkInterface;
		if(!storeLibInit())
		{
			return false;
		}

		// The thread starts itself in its constructor, and only after storeLibInit has succeeded.
		new pluginCallbackThread(this);
		description = description + " JNI Layer Version: " + getVersion();
		pluginInfo.setDescription(description);
		return true;

	}
	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	protected FrameworkInterface getFramework()
	{
		return framework;
	}

	protected Hashtable getIdWWNHash()
	{
		return idWWNHash;
	}


	private static class pluginCallbackThread extends Thread
	{
		private final StorelibIRPlugin owner;

		pluginCallbackThread(StorelibIRPlugin plugin)
		{
			owner = plugin;
			start();
		}

		public void run() {
			byte[] bArray = new byte[268];
			owner.startCallbackThread(bArray);
			// Reached once the native startCallbackThread call returns, which ends the thread.
			System.out.println("IR PluginCallBack Thread exiting ...");
		}
	}
}
