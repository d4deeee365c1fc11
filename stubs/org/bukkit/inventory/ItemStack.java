/*
 * Stand-in for the Bukkit API: a stack of items with its durability, enchantments and meta.
 */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private int amount;
	private short durability;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack other) {
		this(other.type, other.amount);
		durability = other.durability;
		enchantments.putAll(other.enchantments);
		meta = other.getItemMeta();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public void addUnsafeEnchantments(Map<Enchantment, Integer> added) {
		enchantments.putAll(added);
	}

	/** @return a copy of the meta, a book's with its stored enchantments */
	public ItemMeta getItemMeta() {
		if (meta != null) return meta.clone();
		return type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
	}

	public void setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta.clone();
	}

	/** @return whether the stacks differ in their amount at most */
	public boolean isSimilar(ItemStack other) {
		return other.type == type && other.describe().equals(describe());
	}

	private String describe() {
		return "dmg " + durability + (enchantments.isEmpty() ? "" : " enchantments " + enchantments)
				+ getItemMeta();
	}

	@Override
	public String toString() {
		return type + " x" + amount + " " + describe();
	}
}
