/*
 * Stand-in for the Bukkit API: what a click in an open inventory does.
 */
package org.bukkit.event.inventory;

public enum InventoryAction {
	PICKUP_ALL, PICKUP_HALF, PICKUP_ONE, MOVE_TO_OTHER_INVENTORY
}
