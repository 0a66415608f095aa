/*
 * Reads the settings file from the class path, creates each named class, gives it a WWN built from
 * the framework's WWN, and keeps the plug-ins whose init returns true in a shared static list. The
 * lookup methods scan that list by group pair or by WWN, asking each plug-in for its PluginInfo on
 * every call. discoverPlugins must run before any lookup can find a plug-in, and it registers a
 * hook that shuts each kept plug-in down when the process ends.
 */
package Framework.PluginManagers;

import Framework.FrameworkManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Loads the plug-ins named in the settings file framework-plugins.conf (on the class path) and
 * keeps those whose init succeeds.
 */
public class PluginManager {

	public static final String PLUGIN_SETTINGS = "framework-plugins.conf";

	/**
	 * Shared by the loader, the lookups and the shutdown hook. The readers work on a toArray
	 * snapshot.
	 */
	private static Vector plugins = new Vector();

	/**
	 * Each line of the settings file names a plug-in class and its "major.minor" group, which
	 * ends its WWN: the framework WWN with its last part replaced by the group.
	 */
	public static void discoverPlugins() {
		String frameworkWWN = FrameworkManager.getFrameworkWWN();
		// Keeps everything up to and including the last colon: a framework WWN a:b:c with group
		// 3.1 gives the plug-in WWN a:b:3.1. With no colon, lastIndexOf gives -1 and the prefix is
		// empty.
		String wwnPrefix = frameworkWWN.substring(0, frameworkWWN.lastIndexOf(':') + 1);
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(PLUGIN_SETTINGS);
		if (in == null) {
			System.out.println("No plug-in settings " + PLUGIN_SETTINGS + " on the class path: no plug-ins");
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				String[] fields = line.split("\\s+");
				// A line that holds only a class name gets the bare prefix as its WWN.
				loadPlugin(fields[0], wwnPrefix + (fields.length > 1 ? fields[1] : ""));
			}
			reader.close();
		} catch (IOException e) {
			System.out.println("Cannot read the plug-in settings: " + e);
		}
		// Registered even when reading stops part way, so plug-ins already loaded still get shut
		// down. One failing shutdown does not stop the rest.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				for (int i = 0; i < plugins.size(); i++) {
					try {
						((PluginInterface) plugins.get(i)).shutdown();
					} catch (Throwable t) {
						System.out.println("Plug-in shutdown failed: " + t);
					}
				}
			}
		});
	}

	private static void loadPlugin(String className, String pluginWWN) {
		try {
			PluginInterface plugin = (PluginInterface) Class.forName(className, true,
					Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
			if (plugin.init(pluginWWN, FrameworkManager.getFrameworkManager())) {
				plugins.add(plugin);
				System.out.println("Plug-in loaded: " + className + " " + pluginWWN);
			} else
				System.out.println("Plug-in " + className + " left out: its init failed");
		} catch (Throwable t) {
			// Any failure, such as a missing class, a failed cast or an exception from init,
			// leaves this plug-in out without stopping the others.
			System.out.println("Plug-in " + className + " left out: " + t);
		}
	}

	/**
	 * @return the plug-ins loaded, null if there is none
	 */
	public static PluginInfo[] getPlugInList() {
		Object[] loaded = plugins.toArray();
		if (loaded.length == 0)
			return null;
		PluginInfo[] pluginInfo = new PluginInfo[loaded.length];
		for (int i = 0; i < loaded.length; i++)
			pluginInfo[i] = ((PluginInterface) loaded[i]).getPluginInfo();
		return pluginInfo;
	}

	public static PluginInfo getPluginInfo(int major, int minor) {
		PluginInterface plugin = getPluginInterface(major, minor);
		return plugin == null ? null : plugin.getPluginInfo();
	}

	public static PluginInterface getPluginInterface(int major, int minor) {
		Object[] loaded = plugins.toArray();
		for (int i = 0; i < loaded.length; i++) {
			PluginInfo info = ((PluginInterface) loaded[i]).getPluginInfo();
			// Returns the first match, so when two plug-ins share a group pair, the one loaded
			// earlier wins.
			if (info.getMajorGroup() == major && info.getMinorGroup() == minor)
				return (PluginInterface) loaded[i];
		}
		return null;
	}

	/**
	 * @return the plug-in with that WWN, null if there is none
	 */
	public static PluginInterface getPluginInterface(String pluginWWN) {
		Object[] loaded = plugins.toArray();
		for (int i = 0; i < loaded.length; i++) {
			if (((PluginInterface) loaded[i]).getPluginInfo().getWWN().equals(pluginWWN))
				return (PluginInterface) loaded[i];
		}
		return null;
	}
}
