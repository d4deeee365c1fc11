/*
 * Checks refills on one shared server: timed refills from a linked config, the players_required
 * and trigger_on_looted settings, what breaking a block removes, double chests, and a fill with
 * more items than slots. All configs are written before the start so the server loads them
 * together; extras.yml is an item set that timed.yml pulls in through its itemsets list.
 */
package miscellaneous;

import static miscellaneous.TestServer.count;
import static miscellaneous.TestServer.inventory;
import static miscellaneous.TestServer.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import database.DatabaseManager;
import database.DatabaseManagerFactory;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test works on its own blocks and config, far from the others'. */
class RefillTest {

	@TempDir
	static File folder;

	static TestServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new TestServer(folder)
				.write("ItemSets/extras.yml", "arrows: {id: 262, amount: 7}")
				.write("ChestConfigs/timed.yml", "time: 10", "randomness: 1", "message: '&aTimed refill'",
						"itemsets: [extras]", "items:",
						"  sword: {id: 276, dmg: 100, dmg_randomness: 20, name: Blade, lore: [Sharp, Old],"
								+ " enchantments: {damage_all: 3}}",
						"  book: {id: 403, enchantments: {durability: 2}}",
						"  bread: {id: 297, amount: 5, chance_per_item: true}",
						"  rare: {id: 260, chance: 0.0000001}")
				.write("ChestConfigs/crowd.yml", "time: 5", "players_required: 9", "items: {apple: {id: 260}}")
				.write("ChestConfigs/looted.yml", "time: 5", "trigger_on_looted: true", "message: Looted refill",
						"items: {apple: {id: 260}}")
				.write("ChestConfigs/guarded.yml", "time: 5", "message: Guarded refill", "items: {apple: {id: 260}}")
				.write("ChestConfigs/many.yml", "items:", "  a: {id: 260}", "  b: {id: 262}", "  c: {id: 297}",
						"  d: {id: 276}", "  e: {id: 403}", "  f: {id: 261}", "  g: {id: 6}", "  h: {id: 260, amount: 2}",
						"  i: {id: 262, amount: 2}", "  j: {id: 297, amount: 2}", "  k: {id: 6, amount: 2}");
		server.start();
	}

	@Test
	void aTimedRefillFillsAsTheConfigSaysAndComesAgain() {
		// Radius 0 links only the chest under Alex; the bow placed next shows whether a refill
		// clears what was there.
		server.run("place chest 0 64 0", "join Alex 0 64 0", "as Alex chestfiller link timed 0");
		inventory(0, 64, 0).setItem(0, new ItemStack(Material.BOW));

		// With time 10 and randomness 1, no refill has come by 8 and exactly one by 12.
		assertEquals(0, count(server.run("wait 8"), "Timed refill"));
		// The ampersand code in the message reaches the broadcast as a section-sign code.
		assertEquals(1, count(server.run("wait 4"), "[broadcast] \u00a7aTimed refill"));
		String shown = server.run("show 0 64 0");
		// Four slots: sword, book, bread and the item set's arrows; the rare item with its tiny
		// chance is expected absent, and the bow is gone.
		assertTrue(shown.contains("4 of 27 slots filled"), shown);
		assertFalse(shown.contains("BOW") || shown.contains("APPLE"), shown);
		// chance_per_item with the default chance keeps all 5 bread in one stack.
		assertTrue(shown.contains("BREAD x5 dmg 0\n") && shown.contains("ARROW x7 dmg 0\n"), shown);
		assertTrue(shown.contains("ENCHANTED_BOOK x1 dmg 0 stored {DURABILITY=2}\n"), shown);
		Matcher sword = Pattern.compile("DIAMOND_SWORD x1 dmg (\\d+) enchantments \\{DAMAGE_ALL=3\\} name 'Blade' lore \\[Sharp, Old\\]\n").matcher(shown);
		assertTrue(sword.find(), shown);
		// dmg 100 with dmg_randomness 20 must give a damage from 80 to 120.
		assertTrue(Math.abs(Integer.parseInt(sword.group(1)) - 100) <= 20, shown);

		// Emptied by hand, the chest is filled again by the next timed refill, so refills repeat.
		inventory(0, 64, 0).clear();
		assertEquals(1, count(server.run("wait 10"), "Timed refill"));
		assertTrue(server.run("show 0 64 0").contains("4 of 27 slots filled"));
	}

	@Test
	void tooFewPlayersOnlineLeaveTheBlockEmpty() {
		// The class joins eight players in all, so the nine crowd.yml asks for are never online
		// and the chest stays empty past its time of 5.
		server.run("place chest 100 64 0", "join Bo 100 64 0", "as Bo chestfiller link crowd 0", "wait 6");

		assertTrue(server.run("show 100 64 0").contains("0 of 27 slots filled"));
	}

	@Test
	void aClickInALootedBlockSchedulesOneRefill() {
		server.run("place chest 200 64 0", "join Cat 200 64 0", "as Cat chestfiller link looted 0");
		// A looted config refills once after linking, then stays quiet instead of repeating.
		assertEquals(1, count(server.run("wait 6"), "Looted refill"));
		assertEquals(0, count(server.run("wait 20"), "Looted refill"));

		// Two clicks before the refill lead to only one refill.
		server.run("click Cat 200 64 0 0 PICKUP_ALL", "click Cat 200 64 0 5 PICKUP_ALL");
		assertEquals(1, count(server.run("wait 6"), "Looted refill"));
		assertEquals(0, count(server.run("wait 20"), "Looted refill"));
	}

	@Test
	void breakingABlockRemovesItsRecordsAndItsRefillsOnly() {
		// Dan's radius 10 takes both chests (0 and 9 away) but not the dispenser 20 away, which
		// Eli autorefills with radius 0.
		server.run("place chest 300 64 0", "place chest 300 64 9", "place dispenser 320 64 0", "join Dan 300 64 0",
				"join Eli 320 64 0", "as Dan chestfiller link guarded 10", "as Eli chestfiller autorefill 0");

		String told = server.run("break Dan 300 64 0", "break Eli 320 64 0");
		assertTrue(told.contains("[to Dan] \u00a7eConfig link and/or autorefill has been removed."), told);
		assertTrue(told.contains("[to Eli] \u00a7eConfig link and/or autorefill has been removed."), told);
		// the other chest's refill stays
		assertEquals(1, count(server.run("wait 6"), "Guarded refill"));
		// New blocks on the same spots show the records went with the broken ones.
		server.run("place chest 300 64 0", "place dispenser 320 64 0");
		DatabaseManager manager = DatabaseManagerFactory.getManager();
		assertNull(manager.getLinkedConfig(Util.getInvBlock(state(300, 64, 0))));
		assertFalse(manager.containsAutoRefill(Util.getInvBlock(state(320, 64, 0))));
	}

	@Test
	void eitherHalfOfADoubleChestCarriesItsLinkAndAutorefill() {
		// Fay at x 401 with radius 0 links only the right half; the wait 6 uses up the first
		// refill the link brings.
		server.run("place chest 400 64 0", "place chest 401 64 0", "join Fay 401 64 0", "as Fay chestfiller link looted 0",
				"wait 6", "place chest 400 64 10", "place chest 400 64 11", "join Gus 400 64 10",
				"as Gus chestfiller autorefill 0");

		// the link is on the right half, the click in the left half's slots
		server.run("click Fay 400 64 0 3 PICKUP_ALL");
		assertEquals(1, count(server.run("wait 6"), "Looted refill"));
		// the autorefill is on the left half, the drag into the right half's slots
		assertTrue(server.run("drag Gus 400 64 11 40").contains("drag cancelled"));
	}

	@Test
	void aFullInventoryTakesNoMoreItems() {
		// many.yml has 11 items for the dispenser's 9 slots.
		String out = server.run("place dispenser 500 64 0", "join Hal 500 64 0", "as Hal chestfiller fill many 0",
				"show 500 64 0");

		assertTrue(out.contains("9 of 9 slots filled"), out);
		assertFalse(out.contains("Exception"), out);
	}
}
