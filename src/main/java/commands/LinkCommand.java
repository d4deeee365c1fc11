package commands;

import database.DatabaseManagerFactory;

import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;

import tasks.TimedTask;

/**
 * link &lt;config&gt; &lt;radius&gt;: links the blocks to the config and starts their timed refills.
 */
public class LinkCommand extends RadiusCommand {

	LinkCommand() {
		super("/chestfiller link <config> <radius>", true, "%d inventory block(s) linked to %s.");
	}

	@Override
	protected <InvBlock extends InventoryHolder & BlockState> void apply(InvBlock block, String config) {
		DatabaseManagerFactory.getManager().addLink(block, config);
		TimedTask.schedule(new TimedTask(block.getInventory(), config));
	}
}
