/*
 * Delays a chest fill by the configured time and makes it depend on the number of players online.
 * A run fills only when enough players are online, broadcasts any non-empty message, schedules a
 * fresh task unless the config triggers on looting, and removes itself from the plugin's pending
 * tasks. The schedule method both starts a task and registers it as pending.
 */
package tasks;

import input.ChestConfigManager;

import miscellaneous.ChestFiller;
import miscellaneous.Util;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

public class TimedTask extends ConfigTask {
	
	public TimedTask(Inventory inv, String chestConfig) {
		super(inv, chestConfig);
	}

	@Override
	public void run() {
		// if there are enough players on the server to trigger the chest
		if (Bukkit.getOnlinePlayers().size() >= ChestConfigManager.getInstance().getChestConfig(config).getPlayersRequired()) {
			addItems();
			
			if (!ChestConfigManager.getInstance().getChestConfig(config).getBroadcastMessage().equals("")) {
				Bukkit.broadcastMessage(ChestConfigManager.getInstance().getChestConfig(config).getBroadcastMessage());
			}
		}
		
		// reschedule timed task (if not triggerOnLooted)
		if (!ChestConfigManager.getInstance().getChestConfig(this.config).isTriggerOnLooted()) {
			// A new instance is needed because a BukkitRunnable can be scheduled only once.
			TimedTask.schedule(new TimedTask(inv, config));
		} 
		
		((ChestFiller) Bukkit.getPluginManager().getPlugin("ChestFiller")).removePendingTask(this);
	}
	
	// schedule the given task after its configured time (with randomness)
	public static void schedule(TimedTask task) {
		int sign;
		if (Math.random() > 0.5) sign = 1;
		else sign = -1;
		
		// Delay in seconds: time 60, randomness 10, random 0.3 and sign 1 give 63 seconds, which
		// is scheduled as 1260 ticks.
		int time = (int) Math.round(ChestConfigManager.getInstance().getChestConfig(task.getConfig()).getTime()
				+ Math.random() * ChestConfigManager.getInstance().getChestConfig(task.getConfig()).getRandomness() * sign);
		
		task.runTaskLater(Bukkit.getPluginManager().getPlugin("ChestFiller"), time * Util.MINECRAFTTICK_PER_SECOND);
		((ChestFiller) Bukkit.getPluginManager().getPlugin("ChestFiller")).addPendingTask(task);
	}
}
