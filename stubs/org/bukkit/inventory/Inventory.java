/*
 * Stand-in for the Bukkit API: a fixed number of slots, each empty (null) or holding a stack.
 */
package org.bukkit.inventory;

public class Inventory {

	private static final int MAX_STACK = 64;

	private final InventoryHolder holder;
	private final ItemStack[] slots;

	public Inventory(InventoryHolder holder, int size) {
		this.holder = holder;
		this.slots = new ItemStack[size];
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public void clear() {
		for (int i = 0; i < getSize(); i++) setItem(i, null);
	}

	/** Tops up equal stacks to 64, then fills empty slots; what does not fit is lost. */
	public void addItem(ItemStack item) {
		int left = item.getAmount();
		for (int i = 0; i < getSize() && left > 0; i++) {
			ItemStack slot = getItem(i);
			if (slot != null && slot.isSimilar(item)) {
				int added = Math.max(0, Math.min(left, MAX_STACK - slot.getAmount()));
				slot.setAmount(slot.getAmount() + added);
				left -= added;
			}
		}
		for (int i = 0; i < getSize() && left > 0; i++) {
			if (getItem(i) == null) {
				ItemStack stack = new ItemStack(item);
				stack.setAmount(Math.min(left, MAX_STACK));
				setItem(i, stack);
				left -= stack.getAmount();
			}
		}
	}
}
