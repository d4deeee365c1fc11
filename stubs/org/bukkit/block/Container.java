/*
 * Stand-in for the Bukkit API: the state of a chest (27 slots) or dispenser (9 slots). A chest
 * beside another chest, same height, forms a double chest with it: its inventory is then the
 * double chest's.
 */
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Container implements BlockState, InventoryHolder {

	private static final int[][] SIDES = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

	private final Block block;
	private final Inventory inventory;

	Container(Block block) {
		this.block = block;
		inventory = new Inventory(this, block.getType() == Material.CHEST ? 27 : 9);
	}

	@Override
	public Block getBlock() {
		return block;
	}

	/** @return this block's own slots, even when it is half of a double chest */
	public Inventory getBlockInventory() {
		return inventory;
	}

	@Override
	public Inventory getInventory() {
		if (block.getType() != Material.CHEST) return inventory;
		for (int[] side : SIDES) {
			Block other = block.getRelative(side[0], side[1]);
			if (other.getType() == Material.CHEST) {
				Container otherChest = (Container) other.getState();
				// the half with the lower coordinate is the left side
				boolean left = side[0] + side[1] > 0;
				return new DoubleChest(left ? this : otherChest, left ? otherChest : this).getInventory();
			}
		}
		return inventory;
	}
}
