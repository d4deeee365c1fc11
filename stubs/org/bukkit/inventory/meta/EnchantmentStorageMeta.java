/*
 * Stand-in for the Bukkit API: an enchanted book's meta, which stores enchantments rather than
 * carrying them.
 */
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {

	private Map<Enchantment, Integer> stored = new LinkedHashMap<Enchantment, Integer>();

	public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		stored.put(enchantment, level);
		return true;
	}

	@Override
	public EnchantmentStorageMeta clone() {
		EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
		copy.stored = new LinkedHashMap<Enchantment, Integer>(stored);
		return copy;
	}

	@Override
	public String toString() {
		return super.toString() + (stored.isEmpty() ? "" : " stored " + stored);
	}
}
