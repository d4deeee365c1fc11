/*
 * Stand-in for the Bukkit API: a block of a world. Only chests and dispensers carry a state with
 * an inventory, which lives as long as the block.
 */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private final Material type;
	private final BlockState state;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
		this.state = type == Material.CHEST || type == Material.DISPENSER ? new Container(this) : () -> this;
	}

	public Material getType() {
		return type;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		return state;
	}

	/** @return the block dx, dz away at the same height */
	Block getRelative(int dx, int dz) {
		return world.getBlockAt(x + dx, y, z + dz);
	}
}
