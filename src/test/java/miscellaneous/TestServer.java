package miscellaneous;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The stand-in server with the real ChestFiller in a test's folder, driven by console lines as a
 * user drives it.
 */
class TestServer {

	private final File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	TestServer(File folder) {
		this.folder = folder;
	}

	/** Writes a file under the plug-in's data folder, as a server owner does before a start. */
	TestServer write(String path, String... lines) throws IOException {
		Path file = folder.toPath().resolve("plugins/ChestFiller/" + path);
		Files.createDirectories(file.getParent());
		Files.write(file, Arrays.asList(lines));
		return this;
	}

	/** @return what the server printed while it started */
	String start() throws Exception {
		output.reset();
		server = new Server(folder, new PrintStream(output, true));
		return output.toString();
	}

	/** @return what the lines printed */
	String run(String... lines) {
		output.reset();
		for (String line : lines) server.line(line);
		return output.toString();
	}

	void stop() {
		server.stop();
	}

	static BlockState state(int x, int y, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z).getState();
	}

	static Inventory inventory(int x, int y, int z) {
		return ((InventoryHolder) state(x, y, z)).getInventory();
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
