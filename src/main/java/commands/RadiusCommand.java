package commands;

import input.ChestConfigManager;

import miscellaneous.ChunkExtension;

import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;

/**
 * A command a player gives for every inventory block within a radius of where he stands:
 * args are [config] radius, the config only when the command needs one.
 */
abstract class RadiusCommand implements ICommand {

	private final String usage;
	private final boolean needsConfig;
	private final String doneMessage;

	/**
	 * @param doneMessage format of the reply, given the number of blocks and the config name
	 */
	RadiusCommand(String usage, boolean needsConfig, String doneMessage) {
		this.usage = usage;
		this.needsConfig = needsConfig;
		this.doneMessage = doneMessage;
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only a player can use this command.");
			return;
		}
		if (args.length != (needsConfig ? 2 : 1)) {
			sender.sendMessage("Usage: " + usage);
			return;
		}
		String config = needsConfig ? args[0] : null;
		if (needsConfig && ChestConfigManager.getInstance().getChestConfig(config) == null) {
			sender.sendMessage("Unknown config " + config + ".");
			return;
		}
		int radius;
		try {
			radius = Integer.parseInt(args[args.length - 1]);
		} catch (NumberFormatException e) {
			sender.sendMessage("The radius must be a whole number: " + usage);
			return;
		}
		sender.sendMessage(String.format(doneMessage, applyInRadius((Player) sender, radius, config), config));
	}

	private <InvBlock extends InventoryHolder & BlockState> int applyInRadius(Player player, int radius, String config) {
		int count = 0;
		for (InvBlock block : ChunkExtension.<InvBlock>getInventoryHoldersInRadius(player.getLocation(), InventoryHolder.class, radius)) {
			apply(block, config);
			++count;
		}
		return count;
	}

	protected abstract <InvBlock extends InventoryHolder & BlockState> void apply(InvBlock block, String config);
}
