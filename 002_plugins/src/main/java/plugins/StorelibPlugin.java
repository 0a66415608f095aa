/*
 * Plug-in (major group 1, minor group 2) that hands framework command buffers to native
 * storage-library code and relays native event callbacks back. processCommand records or drops a
 * mapping from registration id to sender WWN on successful register or unregister commands.
 * pluginCallback uses that table to address each event through the framework. init must run first,
 * since it sets the static framework and starts the callback thread.
 */
package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;

import Services.CommonConstants;
import Services.NetworkToJavaConverter;

import java.util.Hashtable;

public class StorelibPlugin implements PluginInterface{

	private static final int majorGroup = 1;
	private static final int minorGroup = 2;
	private static final String version = " Beta 2.1";
	private static String description = "Storelib Plugin version:" + version;
	private static final String libName = "storelibjni";
	private static PluginInfo pluginInfo = new PluginInfo();
	private static FrameworkInterface framework = null;
	/**
	 * Maps Integer registration ids to the String WWN of the registering plug-in; as a raw
	 * Hashtable its values are cast on get.
	 */
	private static Hashtable idWWNHash =
		new Hashtable();

	static
	{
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
		System.out.println("Storelib shut down....");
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

		// Started only after storeLibInit succeeds; on a false return no callback thread is
		// created.
		new pluginCallbackThread(this);
		description = description + " JNI Layer Version: " + getVersion();
		pluginInfo.setDescription(description);
		return true;

	}
	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	/* the framework and the registration table of this plug-in's class, for the methods it inherits */
	protected FrameworkInterface getFramework()
	{
		return framework;
	}

	protected Hashtable getIdWWNHash()
	{
		return idWWNHash;
	}

	public boolean processCommand(PluginDataInfo pluginDataInfo)
	{
		// storeLib specific way to receive the command
		byte[] cmdBuffer = pluginDataInfo.getBuffer();

		// The native call writes its result into the same buffer, which is then read at fixed
		// offsets: bytes 0-3 the library return code, byte 4 the command type, byte 5 the command.
		boolean retVal =  processNativeCommand(cmdBuffer);
		if(retVal)
		{
			// if the return value is false no use in checking the return buffer.
			if (cmdBuffer[4] == CommonConstants.SL_CMD_TYPE_LIBRARY)
			{
				// command success
				int storeLibReturn = NetworkToJavaConverter.byteArrayToInt(cmdBuffer);//0-3
				if(storeLibReturn == 0)
				{

					if (cmdBuffer[5] == CommonConstants.SL_REGISTER_AEN)
					{
						// register command: remember which sender owns the registration id
						int registrationId = NetworkToJavaConverter.byteArrayToInt(cmdBuffer,
								112);
						// A repeated registration id replaces the earlier owner's WWN.
						getIdWWNHash().put(new Integer(registrationId), pluginDataInfo.getSenderWWN());
					}else if(cmdBuffer[5] == CommonConstants.SL_UNREGISTER_AEN)
					{
						// unregister check
						int registrationId = NetworkToJavaConverter.byteArrayToInt(cmdBuffer,
								18);
						getIdWWNHash().remove(new Integer(registrationId));
					}				
				}
			}
		}
		return retVal;
	}

	public int pluginCallback(byte []data)
	{
		// convert to java datatypes
		int registrationId = NetworkToJavaConverter.byteArrayToInt(
				data,8);
		// The registration id is read at offset 8 of the event data. An id not in the table, never
		// registered or already dropped, is logged and the event discarded with return 0.
		String receiverWWN = (String)getIdWWNHash().get(new Integer(registrationId));
		if (receiverWWN == null)
		{
			System.out.println("Unknown registration id in AEN callback!!\n");
			return 0;
		}
		PluginDataInfo pluginDataInfo = new PluginDataInfo();
		pluginDataInfo.setBuffer(data);
		pluginDataInfo.setReceiverWWN(receiverWWN);
		pluginDataInfo.setSenderWWN(getPluginInfo().getWWN());
		if (getFramework().ProcessCommand(CommonConstants.EVENT,pluginDataInfo))
			return 0;
		else
		{
			// remove the registration id.
			getIdWWNHash().remove(new Integer(registrationId));
			// When the framework refuses the event, the id is dropped so later events with it are
			// discarded, and 1 goes back to the native caller.
			return 1;
		}


	}


	private static class pluginCallbackThread extends Thread
	{
		private final StorelibPlugin owner;

		pluginCallbackThread(StorelibPlugin plugin)
		{
			owner = plugin;
			start();
		}

		public void run() {
			// The 268-byte buffer is handed to native code, and the thread lasts as long as that
			// call.
			byte[] bArray = new byte[268];
			owner.startCallbackThread(bArray);
		}
	}

}
