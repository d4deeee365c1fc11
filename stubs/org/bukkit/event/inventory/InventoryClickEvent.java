/*
 * Stand-in for the Bukkit API: a player clicks a slot of an open view. Raw slots below the top
 * inventory's size are its slots; the ones past it are the player's own, in order.
 */
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final InventoryView view;
	private final int rawSlot;
	private final InventoryAction action;

	public InventoryClickEvent(InventoryView view, int rawSlot, InventoryAction action) {
		this.view = view;
		this.rawSlot = rawSlot;
		this.action = action;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public InventoryAction getAction() {
		return action;
	}

	/** @return the stack in the clicked slot, null if it is empty */
	public ItemStack getCurrentItem() {
		return view.getItem(rawSlot);
	}

	public void setCursor(ItemStack item) {
		view.getPlayer().setItemOnCursor(item);
	}
}
