/*
 * Stand-in for the Bukkit API: a point in a world, compared by value.
 */
package org.bukkit;

import java.util.Objects;

public class Location {

	private final World world;
	private final double x;
	private final double y;
	private final double z;

	/**
	 * There is no yaw or pitch here, unlike Bukkit's Location, so equals and hashCode compare only
	 * world and position.
	 */
	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Chunk getChunk() {
		return world.getChunkAt(Math.floorDiv(getBlockX(), Chunk.WIDTH), Math.floorDiv(getBlockZ(), Chunk.WIDTH));
	}

	/**
	 * The worlds are ignored here, unlike Bukkit, whose distance throws IllegalArgumentException
	 * for locations in different worlds.
	 */
	public double distance(Location other) {
		return Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2) + Math.pow(z - other.z, 2));
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Location)) return false;
		Location other = (Location) obj;
		return world == other.world && x == other.x && y == other.y && z == other.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world.getName(), x, y, z);
	}

	@Override
	public String toString() {
		return "Location{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + "}";
	}
}
