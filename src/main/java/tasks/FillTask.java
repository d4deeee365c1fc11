/*
 * Fills the inventory from its chest config each time it runs.
 */
package tasks;

import org.bukkit.inventory.Inventory;

public class FillTask extends ConfigTask {

	public FillTask(Inventory inv, String config) {
		super(inv, config);
	}

	@Override
	public void run() {
		addItems();
	}
}
