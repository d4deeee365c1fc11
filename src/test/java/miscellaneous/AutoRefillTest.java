/*
 * Drives a running server to check autorefill blocks: a click or shift-click in their slots is
 * cancelled, yet it hands the player a copy while the block keeps its items. One server and its
 * placed blocks are shared by every test in the class, so each test uses its own players and
 * coordinates (x 0, 20, 40, 60).
 */
package miscellaneous;

import static miscellaneous.TestServer.inventory;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoRefillTest {

	@TempDir
	static File folder;

	static TestServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new TestServer(folder);
		server.start();
		// Radius 0 marks only the block each player stands on, so Ann's chest and Ben's dispenser
		// are set up apart.
		server.run("place chest 0 64 0", "place dispenser 20 64 0", "join Ann 0 64 0", "join Ben 20 64 0",
				"as Ann chestfiller autorefill 0", "as Ben chestfiller autorefill 0");
		inventory(0, 64, 0).setItem(0, new ItemStack(Material.ARROW, 5));
	}

	@Test
	void anAutorefillBlockHandsOutCopies() {
		assertTrue(server.run("click Ann 0 64 0 0 PICKUP_ALL").contains("click cancelled"));
		assertTrue(server.run("show Ann").contains("cursor: ARROW x5 dmg 0"));
		// The cursor held 5 and now shows 3, half of 5 rounded up, so each click gives a fresh
		// copy instead of adding to the cursor.
		server.run("click Ann 0 64 0 0 PICKUP_HALF");
		assertTrue(server.run("show Ann").contains("cursor: ARROW x3 dmg 0"));
		server.run("click Ann 0 64 0 0 PICKUP_ONE");
		assertTrue(server.run("show Ann").contains("cursor: ARROW x1 dmg 0"));
		server.run("click Ann 0 64 0 0 MOVE_TO_OTHER_INVENTORY");
		assertTrue(server.run("show Ann").contains("slot 0: ARROW x5 dmg 0"));
		String chest = server.run("show 0 64 0");
		assertTrue(chest.contains("slot 0: ARROW x5 dmg 0\n1 of 27 slots filled"), chest);

		// Raw slot 3 is one of the chest's 27, so that drag is cancelled; 40 and 41 both lie past
		// 27, in the player's part, so that drag goes through.
		assertTrue(server.run("drag Ann 0 64 0 27 3").contains("drag cancelled"));
		assertTrue(server.run("drag Ann 0 64 0 40 41").contains("drag done"));

		// After dispensing, the dispenser still holds its 2 bread in 1 of its 9 slots.
		inventory(20, 64, 0).setItem(4, new ItemStack(Material.BREAD, 2));
		server.run("dispense 20 64 0");
		assertTrue(server.run("show 20 64 0").contains("BREAD x2 dmg 0\n1 of 9 slots filled"));
	}

	@Test
	void clicksInThePlayersOwnSlotsAreLeftAloneButShiftClicksFromThemGiveNothing() {
		server.run("place chest 40 64 0", "join Cy 40 64 0", "as Cy chestfiller autorefill 0");
		inventory(40, 64, 0).setItem(1, new ItemStack(Material.APPLE, 4));
		// This shift-click copies the 4 apples into Cy's slot 0, which the clicks on raw slot 27
		// then use.
		server.run("click Cy 40 64 0 1 MOVE_TO_OTHER_INVENTORY");

		// raw slot 27 is the player's own slot 0, past the chest's 27
		assertTrue(server.run("click Cy 40 64 0 27 MOVE_TO_OTHER_INVENTORY").contains("click cancelled"));
		assertTrue(server.run("show 40 64 0").contains("slot 1: APPLE x4 dmg 0\n1 of 27 slots filled"));
		assertTrue(server.run("click Cy 40 64 0 27 PICKUP_ALL").contains("click done"));
		String shown = server.run("show Cy");
		assertTrue(shown.contains("0 of 36 slots filled\ncursor: APPLE x4 dmg 0"), shown);
	}

	@Test
	void aShiftClickFromADoubleChestWithBothHalvesAutorefilledGivesOneCopy() {
		server.run("place chest 60 64 0", "place chest 61 64 0", "join Dee 60 64 0", "as Dee chestfiller autorefill 1");
		// Slot 30 lies past the first 27 of the 54-slot double inventory, in the second half's
		// part; radius 1 from x 60 reaches both halves.
		inventory(60, 64, 0).setItem(30, new ItemStack(Material.APPLE, 4));
		server.run("click Dee 60 64 0 30 MOVE_TO_OTHER_INVENTORY");
		String shown = server.run("show Dee");
		assertTrue(shown.contains("slot 0: APPLE x4 dmg 0\n1 of 36 slots filled"), shown);
	}
}
