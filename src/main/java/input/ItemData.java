/*
 * Holds the settings of one configured item, as parsed by ItemSetConfig.getItemData, for use when
 * a chest is filled. Values are fixed at construction and exposed only through getters. The lore
 * and enchantment collections are returned directly, so callers that modify them change this
 * object.
 */
package input;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

/**
 * The Class ItemData contains all the information about an item.
 */
public class ItemData {
    /** The name. */
    private String name;

    /** The ingame name. */
    private String ingameName;

    /** The lore. */
    private ArrayList<String> lore;

    /** The material. */
    private Material material;

    /** The amount. */
    private int amount;

    /** The data value. */
    private short dmgValue;

    /** The damage randomness range. */
    private short dmgRandomness;

    /** Whether the chance has to be determined for each item. */
    private boolean chancePerItem;

    /** Of which enchantments and which level are on this item. */
    private HashMap<Enchantment, Integer> enchantments;

    /** The chance. */
    private float chance;

    /**
     * Instantiates a new item data.
     *
     * @param name             the name
     * @param ingameName       the ingame name
     * @param lore             the lore
     * @param material         the material
     * @param amount           the amount
     * @param dmgValue         the damage value
     * @param dmgRandomness    the damage value randomness range
     * @param chance           the chance
     * @param chancePerItem    whether to determine the chance for each item or not
     * @param enchantments     of which enchantments and which level the item has
     */
    public ItemData(String name, String ingameName, List<String> lore, Material material, int amount,
                    short dmgValue, short dmgRandomness, float chance, boolean chancePerItem, HashMap<Enchantment, Integer> enchantments) {
        // name is the item's key in the configuration section, and ingameName is its display name,
        // which the parser defaults to the empty string when the file gives none.
        this.name = name;
        this.ingameName = ingameName;
        // The given lore list is copied here, so the caller's list and this item's lore are
        // independent.
        if (!lore.equals("")) this.lore = new ArrayList<String>(lore);
        else this.lore = (ArrayList<String>) new ItemStack(material).getItemMeta().getLore();
        this.material = material;
        this.amount = amount;
        // Stored as parsed; the narrowing from the file's int to short happens in the parser
        // before this point.
        this.dmgValue = dmgValue;
        // Stored as configured; nothing here checks it against dmgValue or limits it.
        this.dmgRandomness = dmgRandomness;
        // chance defaults to 1.0 in the parser and is not range-checked here.
        this.chance = chance;
        this.chancePerItem = chancePerItem;
        // The map is kept by reference, so the parser's map and getEnchantments share one
        // instance; levels default to 1 when parsed.
        this.enchantments = enchantments;
    }

    /**
     * Gets the item name (unique for each item in the data file).
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the ingame (display) name of the item.
     *
     * @return the ingame name
     */
    public String getIngameName() {
        return ingameName;
    }

    /**
     * Gets the lore of the item.
     *
     * @return List with the lines of the lore
     */
    public ArrayList<String> getLore() {
        // Returns the internal list, not a copy.
        return lore;
    }

    /**
     * Gets the material.
     *
     * @return the material
     */
    public Material getMaterial() {
        return material;
    }

    /**
     * Gets the amount.
     *
     * @return the amount
     */
    public int getAmount() {
        return amount;
    }

    /**
     * Gets the damage value.
     *
     * @return the damage value
     */
    public short getDmgValue() {
        return dmgValue;
    }

    /**
     * Gets the damage value randomness range.
     *
     * @return the damage value randomness range
     */
    public short getDmgRandomness() {
        return dmgRandomness;
    }

    /**
     * Gets the chance.
     *
     * @return the chance
     */
    public float getChance() {
        return chance;
    }

    /**
     * Determine the chance for each item.
     *
     * @return true, if the chance has to be determined for each item.
     */
    public boolean isChancePerItem() {
        return chancePerItem;
    }

    /**
     * Of which enchantments and which level are on this item
     *
     * @return map with {@link Enchantment Enchantment}, and it's level.
     */
    public HashMap<Enchantment, Integer> getEnchantments() {
        // Returns the same map given to the constructor; enchantment names the parser could not
        // resolve were already dropped.
        return enchantments;
    }
}
