/*
 * Stand-in for the Bukkit API: a dispenser shoots out an item it took from its inventory.
 */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockDispenseEvent extends Event {

	private final Block block;
	private final ItemStack item;

	public BlockDispenseEvent(Block block, ItemStack item) {
		this.block = block;
		this.item = item;
	}

	public Block getBlock() {
		return block;
	}

	public ItemStack getItem() {
		return item;
	}
}
