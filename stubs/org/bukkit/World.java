/*
 * Stand-in for the Bukkit API: a world of blocks in which only inventory blocks (chests and
 * dispensers) are kept; every other position is air.
 */
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<Location, Block> blocks = new LinkedHashMap<Location, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	public Block getBlockAt(int x, int y, int z) {
		Block block = blocks.get(new Location(this, x, y, z));
		return block != null ? block : new Block(this, x, y, z, Material.AIR);
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	/** Puts an inventory block of that type at the block position, or air, which removes the block. */
	public void setType(Location loc, Material type) {
		Location at = new Location(this, loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
		if (type == Material.AIR) blocks.remove(at);
		else blocks.put(at, new Block(this, at.getBlockX(), at.getBlockY(), at.getBlockZ(), type));
	}

	public Collection<Block> getBlocks() {
		return blocks.values();
	}
}
