/*
 * Stand-in for the metrics client: its metrics server cannot be had here. It logs one line and
 * contacts nothing.
 */
package addons;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class MetricsLite {

	private final Plugin plugin;

	public MetricsLite(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public void start() {
		plugin.getLogger().info("Metrics not sent: no metrics server here.");
	}
}
