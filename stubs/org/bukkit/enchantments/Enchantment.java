/*
 * Stand-in for the Bukkit API: a few enchantments under their legacy names.
 */
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL, DAMAGE_ALL, DURABILITY, ARROW_INFINITE;

	/** @return the enchantment of that name, null if none */
	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : values()) {
			if (enchantment.name().equals(name)) return enchantment;
		}
		return null;
	}
}
