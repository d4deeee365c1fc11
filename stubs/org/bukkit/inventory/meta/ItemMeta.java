/*
 * Stand-in for the Bukkit API: an item's display name and lore.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {

	private String displayName = "";
	private List<String> lore;

	public void setDisplayName(String name) {
		displayName = name;
	}

	/** @return the lore, null when there is none */
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lines) {
		lore = lines == null || lines.isEmpty() ? null : new ArrayList<String>(lines);
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return (displayName.isEmpty() ? "" : " name '" + displayName + "'") + (lore == null ? "" : " lore " + lore);
	}
}
