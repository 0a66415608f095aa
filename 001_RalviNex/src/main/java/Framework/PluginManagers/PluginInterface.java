package Framework.PluginManagers;

import Framework.FrameworkInterface;

/**
 * Implemented by every plug-in the framework loads.
 */
public interface PluginInterface {

	/**
	 * @return true if the plug-in is ready to serve
	 */
	public boolean init(String pluginWWN, FrameworkInterface frameworkInterface);

	public PluginInfo getPluginInfo();

	public void shutdown();

	/**
	 * Handles the command in the buffer; the reply goes into the same buffer or a new one.
	 *
	 * @return false if the command failed
	 */
	public boolean processCommand(PluginDataInfo pluginDataInfo);
}
