/*
 * Stand-in for the Bukkit API: two chests side by side, holding one 54-slot inventory.
 */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {

	private final Container left;
	private final Container right;

	DoubleChest(Container left, Container right) {
		this.left = left;
		this.right = right;
	}

	@Override
	public Inventory getInventory() {
		return new DoubleChestInventory(this, left.getBlockInventory(), right.getBlockInventory());
	}

	/** @return the point halfway between the two halves */
	public Location getLocation() {
		Location l = left.getLocation();
		Location r = right.getLocation();
		return new Location(l.getWorld(), (l.getX() + r.getX()) / 2, l.getBlockY(), (l.getZ() + r.getZ()) / 2);
	}
}
