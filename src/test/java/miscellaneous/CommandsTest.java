/*
 * Runs each chestfiller sub-command through player and console lines on one shared server and
 * checks the replies, the database records and the inventories they leave. Placed blocks stay in
 * the shared world, so the tests sit a thousand blocks apart on x. linkedTo reads back from the
 * database manager the locations linked to a config, and firstFilled shows whether a fill has
 * reached a block.
 */
package miscellaneous;

import static miscellaneous.TestServer.inventory;
import static miscellaneous.TestServer.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import database.DatabaseManager;
import database.DatabaseManagerFactory;

import input.ChestConfigManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test works on its own blocks, far from the others'. */
class CommandsTest {

	@TempDir
	static File folder;

	static TestServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new TestServer(folder);
		server.start();
	}

	static Set<Location> linkedTo(String config) {
		Set<Location> locations = new HashSet<Location>();
		for (BlockState block : DatabaseManagerFactory.getManager().getInventoryBlocksForConfig(config)) {
			locations.add(block.getLocation());
		}
		return locations;
	}

	@Test
	void linkRecordsTheBlocksInRadiusAndQueuesTheirRefills() {
		// Radius 5 from Alex takes the chest under him and the dispenser 3 away, not the chest 6
		// away, hence 2 in the reply.
		String reply = server.run("place chest 0 64 0", "place dispenser 0 64 -3", "place chest 0 64 6",
				"join Alex 0 64 0", "as Alex chestfiller link default 5");

		assertTrue(reply.contains("[to Alex] 2 inventory block(s) linked to default."), reply);
		assertEquals(2, linkedTo("default").size());
		assertTrue(linkedTo("default").contains(state(0, 64, -3).getLocation()));
		// default.yml: time 60, randomness 10
		server.run("wait 49");
		// The assertions place the first refill between 50 and 70: none after 49, one by 71 in
		// all.
		assertEquals(-1, firstFilled(0, 64, -3));
		server.run("wait 22");
		assertTrue(firstFilled(0, 64, -3) >= 0);
		// The chest out of range got no link, so no refill reaches it.
		assertEquals(-1, firstFilled(0, 64, 6));
	}

	@Test
	void fillFillsTheBlocksInRadiusOnce() {
		// The chests 0 and 3 away fall within radius 5; the one 9 away does not.
		String reply = server.run("place chest 1000 64 0", "place chest 1000 64 3", "place chest 1000 64 9",
				"join Bea 1000 64 0", "as Bea chestfiller fill default 5");

		assertTrue(reply.contains("[to Bea] 2 inventory block(s) filled with default."), reply);
		assertTrue(firstFilled(1000, 64, 3) >= 0);
		assertEquals(-1, firstFilled(1000, 64, 9));
	}

	@Test
	void autorefillRecordsTheBlocksInRadius() {
		// Cy stands 1 from the dispenser and 8 from the chest, so radius 3 takes only the
		// dispenser.
		String reply = server.run("place dispenser 2000 64 0", "place chest 2000 64 9", "join Cy 2000 64 1",
				"as Cy chestfiller autorefill 3");

		assertTrue(reply.contains("[to Cy] 1 inventory block(s) set to autorefill."), reply);
		DatabaseManager manager = DatabaseManagerFactory.getManager();
		assertTrue(manager.containsAutoRefill(Util.getInvBlock(state(2000, 64, 0))));
		assertFalse(manager.containsAutoRefill(Util.getInvBlock(state(2000, 64, 9))));
	}

	@Test
	void reloadPicksUpNewConfigsAndDropsDeletedOnesWithTheirLinks() throws Exception {
		// Written after the start, so extra exists only once reload reads the folder again.
		server.write("ChestConfigs/extra.yml", "time: 20");
		String reply = server.run("chestfiller reload", "place chest 3000 64 0", "join Dee 3000 64 0",
				"as Dee chestfiller link extra 1");
		assertTrue(reply.contains("[to CONSOLE] ChestFiller configs reloaded."), reply);
		assertTrue(DatabaseManagerFactory.getManager().getConfigNames().contains("extra"));
		assertEquals(1, linkedTo("extra").size());

		// Deleting the file and reloading must drop the config, its name in the database and the
		// link it had.
		assertTrue(new File(folder, "plugins/ChestFiller/ChestConfigs/extra.yml").delete());
		server.run("chestfiller reload");

		assertNull(ChestConfigManager.getInstance().getChestConfig("extra"));
		assertFalse(DatabaseManagerFactory.getManager().getConfigNames().contains("extra"));
		assertNull(DatabaseManagerFactory.getManager().getLinkedConfig(Util.getInvBlock(state(3000, 64, 0))));
	}

	@Test
	void wrongCommandsAreAnsweredWithAMessage() {
		// Each line trips one check: no sub-command, an unknown word, a radius that is no number
		// (LINK in capitals still finds the link command), an unknown config, a missing argument
		// and a console sender.
		String replies = server.run("join Eve 4000 64 0", "chestfiller", "chestfiller what",
				"as Eve chestfiller LINK default far", "as Eve chestfiller link nope 5", "as Eve chestfiller link default",
				"chestfiller autorefill 5");

		assertTrue(replies.contains("[to CONSOLE] Invalid number of arguments."), replies);
		assertTrue(replies.contains("[to CONSOLE] Invalid command what."), replies);
		assertTrue(replies.contains("[to Eve] The radius must be a whole number"), replies);
		assertTrue(replies.contains("[to Eve] Unknown config nope."), replies);
		assertTrue(replies.contains("[to Eve] Usage: /chestfiller link <config> <radius>"), replies);
		assertTrue(replies.contains("[to CONSOLE] Only a player can use this command."), replies);
		// Every failure must come back as a message, with no exception printed.
		assertFalse(replies.contains("Exception"), replies);
	}

	/** @return the first filled slot of the block's inventory, -1 if none */
	static int firstFilled(int x, int y, int z) {
		// Fetches the inventory again on each pass and stops at the first non-null slot.
		for (int i = 0; i < inventory(x, y, z).getSize(); i++) {
			if (inventory(x, y, z).getItem(i) != null) return i;
		}
		return -1;
	}
}
