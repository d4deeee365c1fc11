/*
 * Stand-in for the Bukkit API: a plug-in as the server and other code see it.
 */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {

	String getName();

	File getDataFolder();

	Logger getLogger();

	void onDisable();
}
