/*
 * Stand-in for the Bukkit API: a 16 x 16 column of a world, compared by world and position.
 */
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class Chunk {

	static final int WIDTH = 16;

	private final World world;
	private final int x;
	private final int z;

	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	/** @return the states of the blocks in this chunk that carry one: the inventory blocks */
	public BlockState[] getTileEntities() {
		return world.getBlocks().stream()
				.filter(block -> block.getLocation().getChunk().equals(this))
				.map(Block::getState).toArray(BlockState[]::new);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Chunk)) return false;
		Chunk other = (Chunk) obj;
		return world == other.world && x == other.x && z == other.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world.getName(), x, z);
	}
}
