package commands;

/**
 * Finds the command for a /chestfiller sub-command word, in any case.
 */
public class CommandFactory {

	private CommandFactory() {}

	/**
	 * @throws IllegalArgumentException if no command has that word
	 */
	public static ICommand getCommand(String name) {
		switch (name.toLowerCase()) {
			case "link": return new LinkCommand();
			case "autorefill": return new AutoRefillCommand();
			case "fill": return new FillCommand();
			case "reload": return new ReloadCommand();
			default: throw new IllegalArgumentException("Unknown command " + name + ".");
		}
	}
}
