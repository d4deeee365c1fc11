package commands;

import database.DatabaseManagerFactory;

import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;

/**
 * autorefill &lt;radius&gt;: the blocks hand out copies of their items from now on.
 */
public class AutoRefillCommand extends RadiusCommand {

	AutoRefillCommand() {
		super("/chestfiller autorefill <radius>", false, "%d inventory block(s) set to autorefill.");
	}

	@Override
	protected <InvBlock extends InventoryHolder & BlockState> void apply(InvBlock block, String config) {
		DatabaseManagerFactory.getManager().addAutoRefill(block);
	}
}
