/*
 * Stand-in for the update checker: its update server cannot be had here. It logs one line and
 * contacts nothing.
 */
package addons;

import org.bukkit.plugin.Plugin;

public class LiteDater {

	private final Plugin plugin;

	public LiteDater(Plugin plugin, boolean log) {
		this.plugin = plugin;
	}

	public void performUpdateCheck() {
		plugin.getLogger().info("Update check skipped: no update server here.");
	}
}
