/*
 * Stand-in for the Minecraft server that hosts the plug-in, which cannot be had here: an in-memory
 * server with one world, its online players, a tick clock and a console. main(folder) loads the
 * folder's saved world (world.txt, the inventory blocks only), loads and enables the plug-in that
 * plugin.yml on the class path names, then runs console lines from standard input until "stop" or
 * the end of input (README lists them) and disables the plug-in. Everything the server and the
 * plug-in say is printed: log lines, "[to NAME] message", "[broadcast] message".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

	private static final int TICKS_PER_SECOND = 20;

	private final File folder;
	private final PrintStream out;
	private final Logger logger;
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Scheduled> scheduled = new ArrayList<Scheduled>();
	private final CommandSender console = message -> print("[to CONSOLE] " + message);
	private long tick;
	private JavaPlugin plugin;
	private Set<String> commands;

	/** A task and the tick it is due at. */
	private static final class Scheduled {
		final BukkitRunnable task;
		final long due;

		Scheduled(BukkitRunnable task, long due) {
			this.task = task;
			this.due = due;
		}
	}

	/** Starts the server in folder: loads its world, then loads and enables the plug-in. */
	public Server(File folder, PrintStream out) throws IOException, ReflectiveOperationException {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
		logger = createLogger("");
		folder.mkdirs();
		if (worldFile().exists()) {
			for (String block : Files.readAllLines(worldFile().toPath())) {
				String[] words = block.split(" ");
				world.setType(location(words, 1), Material.valueOf(words[0].toUpperCase()));
			}
		}
		// Only the plug-in that plugin.yml on the class path names is loaded, unlike a real
		// server, which loads each plug-in jar in its plugins folder.
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
				getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		commands = description.getConfigurationSection("commands").getKeys(false);
		plugin = (JavaPlugin) Class.forName(description.getString("main", null)).getDeclaredConstructor().newInstance();
		plugin.init(this, description.getString("name", null));
		pluginManager.addPlugin(plugin);
		logger.info("Enabling " + plugin.getName() + " v" + description.getString("version", ""));
		plugin.onEnable();
		logger.info("Done. Console lines: place, join, quit, chestfiller, as, wait, click, drag, break, dispense, show, stop.");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"), System.out);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
			server.line(line);
		}
		server.stop();
	}

	/** Runs one console line; a line that cannot be run is answered, the server goes on. */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "": break;
				case "place": place(Material.valueOf(words[1].toUpperCase()), location(words, 2)); break;
				case "join": players.put(words[1], new Player(words[1], location(words, 2))); break;
				case "quit": players.remove(words[1]); break;
				case "as": command(player(words[1]), Arrays.copyOfRange(words, 2, words.length)); break;
				case "wait": advance(Long.parseLong(words[1]) * TICKS_PER_SECOND); break;
				case "click": click(player(words[1]), view(words), Integer.parseInt(words[5]), InventoryAction.valueOf(words[6])); break;
				case "drag": drag(player(words[1]), view(words), Arrays.copyOfRange(words, 5, words.length)); break;
				case "break": breakBlock(player(words[1]), world.getBlockAt(location(words, 2))); break;
				case "dispense": dispense(world.getBlockAt(location(words, 1))); break;
				case "show": show(words); break;
				default: command(console, words);
			}
		} catch (RuntimeException e) {
			print("Could not run '" + line.trim() + "': " + e);
		}
	}

	/** Disables the plug-in. */
	public void stop() {
		logger.info("Disabling " + plugin.getName());
		plugin.onDisable();
	}

	public void print(String line) {
		out.println(line);
	}

	/** @return a logger that prints its records, each with the prefix */
	public Logger createLogger(String prefix) {
		Logger created = Logger.getAnonymousLogger();
		created.setUseParentHandlers(false);
		created.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + prefix + record.getMessage());
				if (record.getThrown() != null) record.getThrown().printStackTrace(out);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return created;
	}

	public File getFolder() {
		return folder;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/**
	 * Tasks run only when a wait line moves the clock on, unlike a real server, which ticks about
	 * twenty times a second by itself.
	 */
	public void schedule(BukkitRunnable task, long delay) {
		scheduled.add(new Scheduled(task, tick + delay));
	}

	public void cancel(BukkitRunnable task) {
		scheduled.removeIf(entry -> entry.task == task);
	}

	/** Runs the clock on by ticks; due tasks run in the order of their ticks. */
	private void advance(long ticks) {
		long end = tick + ticks;
		Scheduled next;
		while ((next = scheduled.stream().filter(entry -> entry.due <= end)
				.min(Comparator.comparingLong(entry -> entry.due)).orElse(null)) != null) {
			scheduled.remove(next);
			tick = next.due;
			try {
				next.task.run();
			} catch (RuntimeException e) {
				logger.log(Level.WARNING, "A task of " + plugin.getName() + " generated an exception", e);
			}
		}
		tick = end;
	}

	private void command(CommandSender sender, String[] words) {
		if (!commands.contains(words[0].toLowerCase())) {
			sender.sendMessage("Unknown command. Commands: " + commands);
			return;
		}
		try {
			// The boolean that onCommand returns is ignored, unlike Bukkit, which sends the
			// command's usage from plugin.yml when it is false.
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Unhandled exception executing " + String.join(" ", words), e);
		}
	}

	private Location location(String[] words, int from) {
		return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
				Double.parseDouble(words[from + 2]));
	}

	private Player player(String name) {
		if (!players.containsKey(name)) throw new IllegalArgumentException(name + " is not online");
		return players.get(name);
	}

	private File worldFile() {
		return new File(folder, "world.txt");
	}

	private void place(Material type, Location loc) {
		if (type != Material.CHEST && type != Material.DISPENSER) throw new IllegalArgumentException("only chest or dispenser");
		world.setType(loc, type);
		saveWorld();
	}

	private void saveWorld() {
		List<String> lines = world.getBlocks().stream().map(block -> block.getType().name().toLowerCase() + " "
				+ block.getLocation().getBlockX() + " " + block.getLocation().getBlockY() + " "
				+ block.getLocation().getBlockZ()).collect(Collectors.toList());
		try {
			Files.write(worldFile().toPath(), lines);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Inventory inventoryOf(Block block) {
		if (!(block.getState() instanceof InventoryHolder)) throw new IllegalArgumentException("no inventory block there");
		return ((InventoryHolder) block.getState()).getInventory();
	}

	/** @return the view of the block at words 2 to 4 opened by the player named in word 1 */
	private InventoryView view(String[] words) {
		return new InventoryView(inventoryOf(world.getBlockAt(location(words, 2))), player(words[1]));
	}

	/** @return a copy of amount items of the stack, which loses them */
	private static ItemStack split(ItemStack stack, int amount) {
		ItemStack part = new ItemStack(stack);
		part.setAmount(amount);
		stack.setAmount(stack.getAmount() - amount);
		return part;
	}

	private void click(Player player, InventoryView view, int rawSlot, InventoryAction action) {
		InventoryClickEvent event = pluginManager.callEvent(new InventoryClickEvent(view, rawSlot, action));
		print(event.isCancelled() ? "click cancelled" : "click done");
		ItemStack item = view.getItem(rawSlot);
		if (event.isCancelled() || item == null) return;
		int amount = item.getAmount();
		ItemStack taken = split(item, action == InventoryAction.PICKUP_HALF ? (amount + 1) / 2
				: action == InventoryAction.PICKUP_ONE ? 1 : amount);
		if (item.getAmount() == 0) view.setItem(rawSlot, null);
		boolean fromTop = rawSlot < view.getTopInventory().getSize();
		if (action != InventoryAction.MOVE_TO_OTHER_INVENTORY) player.setItemOnCursor(taken);
		else (fromTop ? view.getBottomInventory() : view.getTopInventory()).addItem(taken);
	}

	private void drag(Player player, InventoryView view, String[] rawSlots) {
		Set<Integer> slots = new LinkedHashSet<Integer>();
		for (String slot : rawSlots) slots.add(Integer.valueOf(slot));
		InventoryDragEvent event = pluginManager.callEvent(new InventoryDragEvent(view, slots));
		print(event.isCancelled() ? "drag cancelled" : "drag done");
		if (event.isCancelled() || player.getItemOnCursor() == null) return;
		// The whole cursor stack goes into the first dragged slot, unlike a real drag, which
		// spreads the stack over the dragged slots.
		view.setItem(slots.iterator().next(), player.getItemOnCursor());
		player.setItemOnCursor(null);
	}

	private void breakBlock(Player player, Block block) {
		if (!pluginManager.callEvent(new BlockBreakEvent(block, player)).isCancelled()) {
			// The inventory of a broken chest or dispenser is dropped nowhere and is lost, unlike
			// a real server, which drops its items in the world.
			world.setType(block.getLocation(), Material.AIR);
			saveWorld();
		}
	}

	private void dispense(Block block) {
		Inventory inventory = inventoryOf(block);
		// One item is taken from the first filled slot, unlike a real dispenser, which picks a
		// filled slot at random.
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				ItemStack shot = split(item, 1);
				if (item.getAmount() == 0) inventory.setItem(i, null);
				print("dispensed " + pluginManager.callEvent(new BlockDispenseEvent(block, shot)).getItem());
				return;
			}
		}
		print("nothing to dispense");
	}

	/** show X Y Z or show NAME: each filled slot, and a player's cursor. */
	private void show(String[] words) {
		Player player = words.length == 2 ? player(words[1]) : null;
		Inventory inventory = player != null ? player.getInventory() : inventoryOf(world.getBlockAt(location(words, 1)));
		int filled = 0;
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				print("slot " + i + ": " + inventory.getItem(i));
				++filled;
			}
		}
		print(filled + " of " + inventory.getSize() + " slots filled");
		if (player != null) print("cursor: " + (player.getItemOnCursor() == null ? "empty" : player.getItemOnCursor()));
	}
}
