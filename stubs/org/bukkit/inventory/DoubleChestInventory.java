/*
 * Stand-in for the Bukkit API: a double chest's 54 slots, the left half's 27 first; the slots are
 * the halves' own.
 */
package org.bukkit.inventory;

import org.bukkit.block.DoubleChest;

/**
 * Bukkit declares this as an interface; this stub is a class that holds no slots itself and passes
 * each index to one half.
 */
public class DoubleChestInventory extends Inventory {

	private final Inventory left;
	private final Inventory right;

	public DoubleChestInventory(DoubleChest holder, Inventory left, Inventory right) {
		super(holder, 0);
		this.left = left;
		this.right = right;
	}

	public Inventory getLeftSide() {
		return left;
	}

	public Inventory getRightSide() {
		return right;
	}

	@Override
	public int getSize() {
		return left.getSize() + right.getSize();
	}

	@Override
	public ItemStack getItem(int index) {
		return index < left.getSize() ? left.getItem(index) : right.getItem(index - left.getSize());
	}

	@Override
	public void setItem(int index, ItemStack item) {
		if (index < left.getSize()) left.setItem(index, item);
		else right.setItem(index - left.getSize(), item);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DoubleChestInventory && ((DoubleChestInventory) obj).left == left
				&& ((DoubleChestInventory) obj).right == right;
	}

	@Override
	public int hashCode() {
		return left.hashCode() + right.hashCode();
	}
}
