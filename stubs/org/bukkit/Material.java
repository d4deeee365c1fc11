/*
 * Stand-in for the Bukkit API: the materials the samples, tests and stand-in server use, with their
 * legacy numeric ids and maximum durability (0: none).
 */
package org.bukkit;

public enum Material {
	AIR(0, 0), SAPLING(6, 0), DISPENSER(23, 0), CHEST(54, 0), APPLE(260, 0), BOW(261, 384), ARROW(262, 0),
	DIAMOND_SWORD(276, 1561), BREAD(297, 0), ENCHANTED_BOOK(403, 0);

	private final int id;
	private final short maxDurability;

	Material(int id, int maxDurability) {
		this.id = id;
		this.maxDurability = (short) maxDurability;
	}

	public short getMaxDurability() {
		return maxDurability;
	}

	/** @return the material with that legacy id, null if none */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
