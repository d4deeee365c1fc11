package commands;

import input.ChestConfigManager;
import input.ItemSetConfigManager;

import org.bukkit.command.CommandSender;

/**
 * reload: reads the item sets, then the chest configs that use them, again.
 */
public class ReloadCommand implements ICommand {

	@Override
	public void execute(CommandSender sender, String[] args) {
		ItemSetConfigManager.getInstance().reLoadItemSetConfigs();
		ChestConfigManager.getInstance().reLoadChestConfigs();
		sender.sendMessage("ChestFiller configs reloaded.");
	}
}
