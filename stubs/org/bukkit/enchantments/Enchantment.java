/*
 * Stand-in for the Bukkit API: a few enchantments under their legacy names.
 */
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL, DURABILITY;

	/** @return the enchantment of that name, null if none */
	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : values()) {
			if (enchantment.name().equals(name)) return enchantment;
		}
		return null;
	}
}
