/*
 * Stand-in for the Bukkit API: what a player has open, a block's inventory above his own.
 */
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {

	private final Inventory top;
	private final Player player;

	public InventoryView(Inventory top, Player player) {
		this.top = top;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return player.getInventory();
	}

	/** @return the stack in a raw slot: the top inventory's slots first, then the player's */
	public ItemStack getItem(int rawSlot) {
		int size = top.getSize();
		return rawSlot < size ? top.getItem(rawSlot) : getBottomInventory().getItem(rawSlot - size);
	}

	public void setItem(int rawSlot, ItemStack item) {
		int size = top.getSize();
		if (rawSlot < size) top.setItem(rawSlot, item);
		else getBottomInventory().setItem(rawSlot - size, item);
	}

	public Player getPlayer() {
		return player;
	}
}
