package Framework;

import Framework.PluginManagers.PluginDataInfo;

/**
 * What the framework offers to its plug-ins (given to them in init).
 */
public interface FrameworkInterface {

	/**
	 * Sends a request of type cmdID from a plug-in to the receiver WWN in obj.
	 *
	 * @return false if it could not be delivered
	 */
	public boolean ProcessCommand(int cmdID, PluginDataInfo obj);
}
