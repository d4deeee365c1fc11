package commands;

import org.bukkit.command.CommandSender;

/**
 * A /chestfiller sub-command; args are the words after the sub-command's own.
 */
public interface ICommand {
	void execute(CommandSender sender, String[] args);
}
