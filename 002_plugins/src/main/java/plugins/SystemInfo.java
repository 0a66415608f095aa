/*
 * Plug-in (major group 0, minor group 4) that answers command 1 with a fixed-layout buffer
 * describing the host. The buffer holds the OS name, version and architecture from Java system
 * properties, then logical drive counts summed over all controllers. Health data comes from a
 * system-health command sent directly to the plug-in at major group 1, minor group 2, where
 * StorelibPlugin registers. If that plug-in is absent or the command fails, the count fields stay
 * zero.
 */
package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Framework.PluginManagers.PluginManager;

import RalviNex.LibraryAPI.StoreLib.SL_CTRL_HEALTH_T;
import RalviNex.LibraryAPI.StoreLib.SL_SYSTEM_HEALTH_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;

import Services.CommonConstants;
import Services.NetworkToJavaConverter;

/**
 * Plugin answering system information requests.
 */
public class SystemInfo implements PluginInterface, CommonConstants {
	
	private static final int majorGroup = 0;
	private static final int minorGroup = 4;
	private static final String version = "Beta 1.0";
	private static final String description = "SystemInfo Plugin version: " + version;
	private PluginInfo pluginInfo = new PluginInfo();
	private FrameworkInterface framework = null;
	

	/**
	 * register this plugin with the framework.
	 */
	public boolean init(String pluginwwn, FrameworkInterface frameworkInterface) {
		pluginInfo.setMajorGroup(majorGroup);
		pluginInfo.setMinorGroup(minorGroup);
		pluginInfo.setVersion(version);
		pluginInfo.setWWN(pluginwwn);
		pluginInfo.setDescription(description);
		framework = frameworkInterface;
		return true;
	}

	public PluginInfo getPluginInfo() {
		return pluginInfo;
	}

	public void shutdown() {
	}
	
	/**
	 * bundle the OS name, OS version and health into one buffer and return it
	 * to the sender.
	 * 
	 * Leading field(2), OSname(128), OSversion(32), OSarch(32), NumberOfLogicalDrives(4),
	 * NumberOfLogicalDrivesOnline(4), NumberOfLogicalDrivesOffline(4), 
	 * NumberOfLogicalDrivesDegraded(4)
	 */
	public boolean getSystemInformation(PluginDataInfo pluginDataInfo)
	{
		String osName = System.getProperty("os.name");
		String osVersion = System.getProperty("os.version");
        String osArch = System.getProperty("os.arch");
		
		// Fields fill 2+128+32+32+16 = 210 bytes, and the other 40 of the 250 stay zero. Widths
		// are fixed, so a short string is zero padded and a long one cut: a 140-byte OS name keeps
		// its first 128 bytes.
		byte []buff = new byte [250];
		int buffOffset = 0;
		NetworkToJavaConverter.shortTobyteArray((short)0,buff,buffOffset);
		buffOffset += 2;

		if (osName == null)
			NetworkToJavaConverter.shortTobyteArray((short)0,buff,buffOffset);
		else
		{
			// getBytes uses the platform default charset, so truncation counts encoded bytes, not
			// characters.
			byte [] data = osName.getBytes();
			System.arraycopy(data,0,buff,buffOffset,data.length >= 128 ? 128 : data.length);
		}
		// The offset advances by the full field width whether or not the property was present,
		// keeping later fields at fixed positions.
		buffOffset += 128;
		
		if (osVersion == null)
			NetworkToJavaConverter.shortTobyteArray((short)0,buff,buffOffset);
		else
		{
			byte [] data = osVersion.getBytes();
			System.arraycopy(data,0,buff,buffOffset,data.length >= 32 ? 32 : data.length);
		}
		buffOffset += 32;
		
		if (osArch == null)
			NetworkToJavaConverter.shortTobyteArray((short)0,buff,buffOffset);
		else
		{
			byte [] data = osArch.getBytes();
			System.arraycopy(data,0,buff,buffOffset,data.length >= 32 ? 32 : data.length);
		}
		buffOffset += 32;
		
		// Counts start at offset 2+128+32+32 = 194; a null health result leaves them zero.
		setSysHealthDataInBuff(getSystemHealth(), buff, buffOffset);
		pluginDataInfo.setBuffer(buff);
		
		return true;
	}
	
	private void setSysHealthDataInBuff(SL_SYSTEM_HEALTH_T sysHealth,
			byte[] buff, int offset) {

		if (sysHealth == null) {
			return;
		}
		int totalNumLogicalDrives = 0;
		int numLogicalDrivesOnline = 0;
		int numLogicalDrivesFailed = 0;
		int numLogicalDrivesDegraded = 0;

		SL_CTRL_HEALTH_T[] allCtrlHealth = sysHealth.getctrlHealth();
		// Only the first getctrlCount entries are read, and the total is optimal + offline +
		// critical; counts 3, 1 and 2 give 6.
		for (int i = 0; i < sysHealth.getctrlCount(); i++) {
			numLogicalDrivesOnline += allCtrlHealth[i].getldOptimalCount();
			numLogicalDrivesFailed += allCtrlHealth[i].getldOfflineCount();
			numLogicalDrivesDegraded += allCtrlHealth[i].getldCriticalCount();
		}
		totalNumLogicalDrives = numLogicalDrivesOnline + numLogicalDrivesFailed
				+ numLogicalDrivesDegraded;

		// Written as four consecutive 4-byte ints: total, online (optimal), offline, degraded
		// (critical).
		NetworkToJavaConverter.intToByteArray(totalNumLogicalDrives, buff,
				offset);
		offset += 4;

		NetworkToJavaConverter.intToByteArray(numLogicalDrivesOnline, buff,
				offset);
		offset += 4;

		NetworkToJavaConverter.intToByteArray(numLogicalDrivesFailed, buff,
				offset);
		offset += 4;

		NetworkToJavaConverter.intToByteArray(numLogicalDrivesDegraded, buff,
				offset);		
	}

	private SL_SYSTEM_HEALTH_T getSystemHealth() {
		PluginInfo storeLibPluginInfo = PluginManager.getPluginInfo(
				1,
				2);
		PluginInterface storeLibPluginInterface = PluginManager
				.getPluginInterface(1,
						2);

		if (storeLibPluginInfo == null || storeLibPluginInterface == null) {
			return null;
		}

		PluginDataInfo storeLibDataInfo = new PluginDataInfo();
		storeLibDataInfo.setSenderWWN(pluginInfo.getWWN());
		storeLibDataInfo.setReceiverWWN(storeLibPluginInfo.getWWN());

		storeLibDataInfo.setBuffer(new SimpleCommandPacket(SL_CMD_TYPE_LIBRARY,
				SL_GET_SYSTEM_HEALTH, 0,
				33124).getByteArray());

		// StorelibPlugin runs the packet in place, so the reply is read back from the same buffer.
		boolean retVal = storeLibPluginInterface.processCommand(storeLibDataInfo);
		byte[] sysHealthBuff = storeLibDataInfo.getBuffer();

		int ret = NetworkToJavaConverter.byteArrayToInt(sysHealthBuff);

		// Health is parsed after SimpleCommandPacket.HEADER_SIZE only when both the call and the
		// return code in bytes 0-3 report success.
		if (retVal && ret == 0) {
			return new SL_SYSTEM_HEALTH_T(sysHealthBuff,
					SimpleCommandPacket.HEADER_SIZE);
		}
		return null;
	}
	
	
	

	public boolean processCommand(PluginDataInfo pluginDataInfo) {
		// 0-3 bytes contains the command id.
		int cmd = NetworkToJavaConverter.byteArrayToInt(pluginDataInfo.getBuffer());
	
		// Only command 1 is handled; any other value returns false and leaves the buffer
		// untouched.
		switch (cmd)
		{
		case 1:
			return getSystemInformation(pluginDataInfo);
		default : return false;
		}
	}

}
