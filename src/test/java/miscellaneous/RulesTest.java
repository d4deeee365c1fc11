/*
 * Checks the rules the plug-in rests on directly, without a server: the bounds each constraint
 * accepts, when two timed tasks count as equal, which files count as YAML, and what the radius
 * search returns. itemPasses builds one item carrying a single durability enchantment and runs the
 * items constraint on it.
 */
package miscellaneous;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import constraints.ItemsConstraint;
import constraints.PlayersRequiredConstraint;
import constraints.RandomnessConstraint;
import constraints.TimeConstraint;

import input.ItemData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.InventoryHolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tasks.TimedTask;

/** The rules the jobs rest on, without a running server. */
class RulesTest {

	static boolean itemPasses(Material material, int dmg, int dmgRandomness, float chance, int amount, int level) {
		HashMap<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();
		enchantments.put(Enchantment.DURABILITY, level);
		return new ItemsConstraint(new ItemData("item", "", new ArrayList<String>(), material, amount, (short) dmg,
				(short) dmgRandomness, chance, false, enchantments)).checkConstraint();
	}

	@Test
	void constraintsHoldAtTheirBounds() {
		assertTrue(new TimeConstraint(1).checkConstraint());
		assertFalse(new TimeConstraint(0).checkConstraint());
		// Randomness must stay below time: 9 passes with time 10, 10 fails.
		assertTrue(new RandomnessConstraint(10, 9).checkConstraint());
		assertFalse(new RandomnessConstraint(10, 10).checkConstraint());
		// Players required may be 0 but not negative.
		assertTrue(new PlayersRequiredConstraint(0).checkConstraint());
		assertFalse(new PlayersRequiredConstraint(-1).checkConstraint());

		// The sword passes at dmg 1500 with randomness 61 but fails at 62, so dmg plus randomness
		// may reach 1561 and no more.
		assertTrue(itemPasses(Material.DIAMOND_SWORD, 1500, 61, 1f, 1, 100));
		assertFalse(itemPasses(Material.DIAMOND_SWORD, 1500, 62, 1f, 1, 100));
		// dmg 10 with randomness 11 fails; 10 - 11 would be -1.
		assertFalse(itemPasses(Material.DIAMOND_SWORD, 10, 11, 1f, 1, 1));
		// An apple takes dmg 5000, far past the sword's limit, yet fails at -1.
		assertTrue(itemPasses(Material.APPLE, 5000, 0, 1f, 1, 1));
		assertFalse(itemPasses(Material.APPLE, -1, 0, 1f, 1, 1));
		// Chance 0, amount 0, and levels 0 or 101 each fail; with level 100 passing above, levels
		// run from 1 to 100.
		assertFalse(itemPasses(Material.APPLE, 0, 0, 0f, 1, 1));
		assertFalse(itemPasses(Material.APPLE, 0, 0, 1f, 0, 1));
		assertFalse(itemPasses(Material.APPLE, 0, 0, 1f, 1, 101));
		assertFalse(itemPasses(Material.APPLE, 0, 0, 1f, 1, 0));
	}

	@Test
	void tasksAreEqualForTheSameConfigOnTheSameSingleOrDoubleChest() {
		World world = new World("world");
		for (int x : new int[] {0, 1, 5}) world.setType(new Location(world, x, 64, 0), Material.CHEST);
		InventoryHolder left = (InventoryHolder) world.getBlockAt(0, 64, 0).getState();
		InventoryHolder right = (InventoryHolder) world.getBlockAt(1, 64, 0).getState();
		InventoryHolder single = (InventoryHolder) world.getBlockAt(5, 64, 0).getState();

		// Either half of a double chest gives equal tasks for the same config; a single chest's
		// task equals only another for that same chest.
		assertEquals(new TimedTask(left.getInventory(), "a"), new TimedTask(right.getInventory(), "a"));
		assertNotEquals(new TimedTask(left.getInventory(), "a"), new TimedTask(right.getInventory(), "b"));
		assertEquals(new TimedTask(single.getInventory(), "a"), new TimedTask(single.getInventory(), "a"));
		assertNotEquals(new TimedTask(single.getInventory(), "a"), new TimedTask(left.getInventory(), "a"));
	}

	@Test
	void ymlFilesAreFoundInSubfoldersByTheirLastExtension(@TempDir File folder) throws IOException {
		// Only names whose last extension is yml, in any case, count, subfolders included: a.yml
		// and b.v2.YML, not c.yml.bak, d.txt or e.
		for (String name : new String[] {"a.yml", "sub/b.v2.YML", "c.yml.bak", "d.txt", "e"}) {
			File file = new File(folder, name);
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		Set<String> found = new HashSet<String>();
		for (File file : Util.loadYmlFiles(folder)) found.add(file.getName());

		assertEquals(new HashSet<String>(java.util.Arrays.asList("a.yml", "b.v2.YML")), found);
	}

	@Test
	void theRadiusSearchFindsEveryInventoryBlockWithinItAcrossChunks() {
		World world = new World("world");
		// the player stands at a chunk's corner; 17 and 20 lie in the neighbouring chunks
		int[][] chests = {{17, 15}, {15, 20}, {17, 17}, {15, 21}, {-1, 15}};
		for (int[] chest : chests) world.setType(new Location(world, chest[0], 64, chest[1]), Material.CHEST);
		Set<Location> found = new HashSet<Location>();
		for (BlockState block : ChunkExtension.getInventoryHoldersInRadius(new Location(world, 15, 64, 15), InventoryHolder.class, 5)) {
			found.add(block.getLocation());
		}

		Set<Location> expected = new HashSet<Location>();
		for (int i = 0; i < 3; i++) expected.add(new Location(world, chests[i][0], 64, chests[i][1]));
		assertEquals(expected, found);
		// A spot with no inventory block nearby gives an empty list.
		assertEquals(Collections.emptyList(), ChunkExtension.getInventoryHoldersInRadius(new Location(world, 100, 64, 100), InventoryHolder.class, 5));
	}
}
