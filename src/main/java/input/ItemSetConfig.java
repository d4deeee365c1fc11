/*
 * Parses a YAML file whose top-level keys each describe one item into ItemData objects, and
 * validates them. The constructor stores the file, clears errorMessage and calls loadConfig, which
 * loads the YAML and then runs checkConstraints. Any failure appends text to errorMessage, and a
 * non-empty message makes validateConfiguration replace the loaded configuration with an empty one
 * and log the errors. ChestConfig reuses this flow, overriding getItems to read an items
 * subsection and checkConstraints to add chest rules.
 */
package input;

import constraints.Constraint;
import constraints.ItemsConstraint;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;

/**
 * The ItemSetConfig reads the items (and their characteristics) in itemsets, or reads the items of {@link ChestConfig ChestConfigs} if they are instances of the ChestConfig
 * class.
 */
public class ItemSetConfig {

    /**
     * Used when an item entry has no chance_per_item key.
     */
    public static final boolean DEFAULT_CHANCE_PER_ITEM = false; /* Default value that determine whether to determine the chane for all items or not*/

    /* The file. */
    protected File file;

    /* The FileConfiguration object of the file. */
    protected FileConfiguration config;

    /** The message which is shown to the end user which the errors when loading the configuration file. */
    protected String errorMessage;

    /**
     * Instantiates a new item set config.
     *
     * @param file the file
     */
    protected ItemSetConfig(File file) {
        // errorMessage must be set before loadConfig, because checkConstraints appends to it
        // during construction.
        this.file = file;
        errorMessage = "";
        loadConfig();
    }

    /**
     * Loads the config file and check for constraints. If errors were found it sets the default values.
     */
    public void loadConfig() {
        // The file must be loaded before validation, since every check reads through config.
        loadFile();
        validateConfiguration();
    }

    /**
     * Checks the constraints for the items in this config.
     */
    protected void validateConfiguration() {
        checkConstraints();
        // An empty message means every check passed; otherwise the whole file is discarded, not
        // just the failing entries.
        if (!errorMessage.equals("")) {
            setDefaultConfig();
            Bukkit.getLogger().info("[ChestFiller] Errors were found in config " + file.getName() + " (using default values!): " + getErrorMessage());
        }
    }

    /**
     * Checks the constraints.
     */
    protected void checkConstraints() {
        ArrayList<Constraint> constraints = new ArrayList<Constraint>();
        // One ItemsConstraint is created per parsed item; for a chest this also covers items
        // pulled in from item sets.
        for (ItemData item : getItems()) {
            constraints.add(new ItemsConstraint(item));
        }
        for (Constraint c : constraints)
            if (!c.checkConstraint()) {
                errorMessage += c.getErrorMessage();
            }
    }

    /**
     * Gets the data of the items that need to be in this chest when the refill event is triggered.
     *
     * @return A collection of {@link ItemData ItemData} with all the necessary information
     */
    public Collection<ItemData> getItems() {
        ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
        itemDataList.addAll(getItemData(config));
        return itemDataList;
    }

    /**
     * Gets the different items from the config file crafted according to the parameters obtained from the config.
     *
     * @param section the section of the config file from where the data has to be extracted
     */
    protected Collection<ItemData> getItemData(ConfigurationSection section) {
        ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
        // Only direct children are read, each one an item whose key becomes ItemData's name;
        // nested keys such as lore or enchantments belong to that item. A key with a plain value
        // is a validation error.
        for (String item : section.getKeys(false)) {
            ConfigurationSection itemConfig = section.getConfigurationSection(item);
            if (itemConfig == null) {
                errorMessage += "The item " + item + " should be a section of settings.";
                continue;
            }
            // Casting to short wraps out-of-range values, so 40000 becomes -25536, before any
            // constraint sees them.
            short dmg = (short) itemConfig.getInt("dmg", 0);
            short dmgRandomness = (short) itemConfig.getInt("dmg_randomness", 0);
            int id = itemConfig.getInt("id", 6);
            // Missing keys fall back to chance 1.0, amount 1, damage 0 and an empty display name.
            float chance = (float) itemConfig.getDouble("chance", 1.0);
            List<String> lore = itemConfig.getStringList("lore");
            String name = itemConfig.getString("name", "");
            boolean chancePerItem = itemConfig.getBoolean("chance_per_item", DEFAULT_CHANCE_PER_ITEM);
            int amount = itemConfig.getInt("amount", 1);
            HashMap<Enchantment, Integer> enchants = new HashMap<Enchantment, Integer>();
            // Enchantments are optional. Each name is upper-cased before lookup so the file can
            // use any case, and names Bukkit does not know are skipped silently.
            if (itemConfig.isConfigurationSection("enchantments")) {
                ConfigurationSection enchantsConfig = itemConfig.getConfigurationSection("enchantments");
                for (String enchName : enchantsConfig.getKeys(false)) {
                    Enchantment ench = Enchantment.getByName(enchName.toUpperCase());
                    if (ench != null) {
                        // A level that is missing or not a number becomes 1.
                        enchants.put(ench, enchantsConfig.getInt(enchName, 1));
                    }
                }
            }
            itemDataList.add(new ItemData(item, name, lore, Material.getMaterial(id), amount, dmg, dmgRandomness,
                    chance, chancePerItem, enchants));
        }
        return itemDataList;
    }

    /**
     * Sets the default config if errors were found when loading the configuration file.
     */
    protected void setDefaultConfig() {
        // An empty configuration makes every getter fall back to its default and gives getItems no
        // keys, so a rejected file yields no items.
        config = new YamlConfiguration();
    }

    /**
     * Loads the file and loads the FileConfiguration object.
     */
    protected void loadFile() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Gets the error message.
     *
     * @return String that contains the errorMessage.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
