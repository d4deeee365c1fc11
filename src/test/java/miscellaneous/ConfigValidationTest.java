/*
 * Starts a server once over hand-written item sets and chest configs, then reads its startup log
 * to check how loading reports bad values and fills in absent ones. broken.yml and bad.yml break
 * rules on purpose; plain.yml leaves keys out but breaks none.
 */
package miscellaneous;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import input.ChestConfig;
import input.ChestConfigManager;
import input.ItemData;
import input.ItemSetConfigManager;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigValidationTest {

	@TempDir
	static File folder;

	static String log;

	@BeforeAll
	static void start() throws Exception {
		log = new TestServer(folder)
				.write("ItemSets/broken.yml", "gem: {id: 260, chance: 0}")
				.write("ChestConfigs/bad.yml", "time: 0", "randomness: 5", "players_required: -1",
						"itemsets: [missing, broken]", "items:",
						"  odd: {chance: 2, amount: 0, enchantments: {damage_all: 101}}",
						"  unknown: {id: 99999}",
						"  worn: {id: 276, dmg: 1600}", "  loose: 5")
				.write("ChestConfigs/plain.yml", "items:", "  thing: {}",
						"  sword: {id: 276, enchantments: {damage_all: x, sharpest: 2, Durability: 3}}")
				.start();
	}

	@Test
	void aBrokenConfigIsLoggedAndFallsBackToTheDefaults() {
		// An item set with an error still loads, but with no items.
		assertTrue(log.contains("Errors were found in config broken.yml"), log);
		assertTrue(ItemSetConfigManager.getInstance().getItemSetConfig("broken").getItems().isEmpty());
		assertTrue(log.contains("Errors were found in config bad.yml"), log);
		// Each bad value in bad.yml must show up as its own line in the same log, so one start
		// reports every error a config has.
		for (String error : new String[] {"time should be larger than 0.", "Invalid randomness",
				"Players_required should be larger than 0.", "Invalid itemset missing.", "odd Should have a chance",
				"odd Should have an amount", "oddShould have valid enchanting levels", "unknown Should have a valid item id",
				"worn should have a dmg value 1600", "worn should have a dmg_randomness",
				"The item loose should be a section"}) {
			assertTrue(log.contains(error), error);
		}
		// Naming the broken item set is no error, since it did load; only the missing one is
		// reported.
		assertFalse(log.contains("Invalid itemset broken"), log);
		ChestConfig bad = ChestConfigManager.getInstance().getChestConfig("bad");
		// A config with errors falls back to the default time and an empty item list.
		assertEquals(ChestConfig.DEFAULT_TIME, bad.getTime());
		assertTrue(bad.getItems().isEmpty());
	}

	@Test
	void absentItemKeysTakeTheirDefaults() {
		assertFalse(log.contains("plain.yml"), log);
		// The test relies on getItems keeping the file's order: thing first, then sword.
		Iterator<ItemData> items = ChestConfigManager.getInstance().getChestConfig("plain").getItems().iterator();
		ItemData thing = items.next();
		// An empty item section gets each default checked here.
		assertEquals(Material.SAPLING, thing.getMaterial());
		assertEquals(1, thing.getAmount());
		assertEquals(1.0f, thing.getChance());
		assertFalse(thing.isChancePerItem());
		assertEquals(0, thing.getDmgValue());
		assertEquals("", thing.getIngameName());
		assertTrue(thing.getLore().isEmpty());
		// a level that is no number becomes 1, an unknown name is left out, a name's case does not matter
		ItemData sword = items.next();
		assertEquals(1, sword.getEnchantments().get(Enchantment.DAMAGE_ALL));
		assertEquals(3, sword.getEnchantments().get(Enchantment.DURABILITY));
		assertEquals(2, sword.getEnchantments().size());
	}
}
