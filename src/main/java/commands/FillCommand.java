package commands;

import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;

import tasks.FillTask;

/**
 * fill &lt;config&gt; &lt;radius&gt;: fills the blocks once, as the config says.
 */
public class FillCommand extends RadiusCommand {

	FillCommand() {
		super("/chestfiller fill <config> <radius>", true, "%d inventory block(s) filled with %s.");
	}

	@Override
	protected <InvBlock extends InventoryHolder & BlockState> void apply(InvBlock block, String config) {
		new FillTask(block.getInventory(), config).run();
	}
}
