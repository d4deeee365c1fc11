/*
 * Stand-in for the Bukkit API: the base of a plug-in's main class. Its data folder is
 * <server folder>/plugins/<name>; its resources come from its class path.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private String name;
	private Logger logger;

	/** Called by the server that loads the plug-in, before onEnable. */
	public final void init(Server loader, String pluginName) {
		server = loader;
		name = pluginName;
		logger = loader.createLogger("[" + pluginName + "] ");
	}

	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public File getDataFolder() {
		return new File(server.getFolder(), "plugins" + File.separator + name);
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	/** Writes the config.yml resource into the data folder unless it is there already. */
	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	/** Copies a class-path resource to the same path under the data folder. */
	public void saveResource(String path, boolean replace) {
		File target = new File(getDataFolder(), path);
		if (target.exists() && !replace) return;
		target.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save " + path, e);
		}
	}
}
