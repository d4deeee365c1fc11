/*
 * Base for scheduled tasks that fill one inventory with random items from a named chest config.
 * Subclasses decide when to run and call addItems, which looks the config up through the
 * ChestConfigManager singleton on every fill. Two tasks are equal when they use the same config
 * and their inventories sit at the same location.
 */
package tasks;

import input.ChestConfigManager;
import input.ItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import miscellaneous.ChestFiller;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.DoubleChest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class ConfigTask extends BukkitRunnable implements Task {
	protected Inventory inv;
	protected String config;
	protected ChestFiller plugin;
	
	/* GETTERS */
	public Inventory getInv() {return inv;}
	public String getConfig() {return config;}
	public ChestFiller getPlugin() {return plugin;}
	
	public ConfigTask(Inventory inv, String chestConfig) {
		this.inv = inv;
		this.config = chestConfig;
	}
	
	@Override
	public boolean equals(Object obj) {
		// equal if: same inventory location and same config
		// the cast to ConfigTask also checks if obj is a ConfigTask
		try {
			// A non-ConfigTask argument throws ClassCastException here, and so does a holder below
			// that is neither a DoubleChest nor a BlockState; both cases return false.
			ConfigTask other = (ConfigTask) obj;
			Location loc1 = null;
			Location loc2 = null;
			boolean isEqual = true;
			
			if (!other.getConfig().equals(this.getConfig())) isEqual = false;
			
			// A double chest spans two blocks, so its own location is used instead of a single
			// block's.
			if (this.getInv().getHolder() instanceof DoubleChest) loc1 = ((DoubleChest) this.getInv().getHolder()).getLocation();
			else loc1 = ((BlockState) this.getInv().getHolder()).getBlock().getLocation();
			
			if (other.getInv().getHolder() instanceof DoubleChest) loc2 = ((DoubleChest) other.getInv().getHolder()).getLocation();
			else loc2 = ((BlockState) other.getInv().getHolder()).getBlock().getLocation();
			
			if (!loc1.equals(loc2)) isEqual = false;
			return isEqual;
		} catch (ClassCastException e) {
			return false;
		}
	}
	
	protected void addItems() {
		if (ChestConfigManager.getInstance().getChestConfig(config).isEmptyOnTrigger()) inv.clear();
		// Free slots are gathered after the optional clear, so a cleared inventory offers every
		// slot; the shuffle then places items into random slots.
		List<Integer> originalFreePositions = getFreePositions(inv);
		Collections.shuffle(originalFreePositions);
		
		for (ItemData itemData : ChestConfigManager.getInstance().getChestConfig(config).getItems()) {
			// Once no slot is free, the remaining configured items are skipped.
			if (originalFreePositions.isEmpty()) break;
			if (itemData.isChancePerItem()) {
				// Each unit is rolled separately: amount 3 with chance 0.5 yields 0 to 3 items,
				// and on 0 the slot stays free for the next item.
				int randomAmount = getRandomAmount(itemData);
				if (randomAmount > 0) {
					// Taking index 0 and then removing it keeps any slot from being filled twice.
					addItemStackToInventory(itemData, randomAmount, originalFreePositions.get(0));
					originalFreePositions.remove(0);
				}
			} else { // !itemData.isChancePerItem()
				// A single roll places the whole configured amount or nothing.
				if (Math.random() <= itemData.getChance()) {
					addItemStackToInventory(itemData, itemData.getAmount(), originalFreePositions.get(0));
					originalFreePositions.remove(0);
				}
			}
		} // for (items) {
	} // method addItems
	
	private List<Integer> getFreePositions(Inventory inv) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < inv.getSize(); i++)
			if (inv.getItem(i) == null) list.add(i);
		return list;
	}
	
	private int getRandomAmount(ItemData itemData) {
		int amount = 0;
		for (int i = 0; i < itemData.getAmount(); ++i) {
			if (Math.random() <= itemData.getChance()) ++amount;
		}
		return amount;
	}
	
	private void addItemStackToInventory(ItemData itemData, int amount, int position) {
		ItemStack item = new ItemStack(itemData.getMaterial(), amount);
		
		if (itemData.getMaterial() == Material.ENCHANTED_BOOK) {
			// books keep their enchantments as stored enchantments
			EnchantmentStorageMeta bookmeta = (EnchantmentStorageMeta) item.getItemMeta();
			for(Map.Entry<Enchantment, Integer> ench : itemData.getEnchantments().entrySet()) {
				// The true flag lets levels exceed the enchantment's normal maximum; other items
				// likewise get unsafe enchantments without level or applicability checks.
				bookmeta.addStoredEnchant(ench.getKey(), ench.getValue(), true);
			}
			item.setItemMeta(bookmeta);
		} else item.addUnsafeEnchantments(itemData.getEnchantments());
		
		int sign;
		if (Math.random() > 0.5) sign = 1; 
		else sign = -1;
		// Durability varies by up to dmgRandomness in either direction: dmgValue 10, randomness 4,
		// random 0.25 and sign -1 give round(10 - 1) = 9.
		short dmg = (short) Math.round(itemData.getDmgValue() + Math.random() * itemData.getDmgRandomness() * sign);
		item.setDurability(dmg);
		
		// set display name && lore
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(itemData.getIngameName());
		meta.setLore(itemData.getLore());
		item.setItemMeta(meta);
		
		inv.setItem(position, item);
	}
}
