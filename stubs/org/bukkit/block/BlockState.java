/*
 * Stand-in for the Bukkit API: the state of a block.
 */
package org.bukkit.block;

import org.bukkit.Location;

public interface BlockState {

	Block getBlock();

	default Location getLocation() {
		return getBlock().getLocation();
	}
}
