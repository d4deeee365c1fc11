/*
 * Stand-in for the Bukkit API: a task the server runs on its tick clock.
 */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskLater(Plugin plugin, long delay) {
		Bukkit.getServer().schedule(this, delay);
	}

	public void cancel() {
		Bukkit.getServer().cancel(this);
	}
}
