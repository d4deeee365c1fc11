/*
 * Keeps one ItemSetConfig per YAML file in the plugin's ItemSets folder, keyed by the file name
 * before its first dot, so ChestConfig can resolve itemsets entries by name. The instance is built
 * on the first getInstance call. Unlike the chest manager, reloading touches no database.
 */
package input;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import miscellaneous.Util;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * The Class ItemSetConfigManager returns ItemSetConfig based on given name.
 */
public class ItemSetConfigManager {

    /** The configs. */
    private HashMap<String, ItemSetConfig> itemSetConfigs;

    /** The singleton instance. */
    private static ItemSetConfigManager instance;

    /**
     * Constructor loads and stores the ItemSetConfigs.
     */
    private ItemSetConfigManager() {
        reLoadItemSetConfigs();
    }

    /**
     * Loads, or reloads, all the ItemSetConfigs.
     */
    public void reLoadItemSetConfigs() {
        // The map is replaced rather than cleared; a missing ItemSets folder leaves it empty, so
        // every set lookup then returns null.
        itemSetConfigs = new HashMap<String, ItemSetConfig>();
        Plugin plugin = Bukkit.getPluginManager().getPlugin("ChestFiller");
        File itemSetsFolder = Util.findSubFile(plugin.getDataFolder(), "ItemSets");
        if (itemSetsFolder != null) {
            ArrayList<File> subFiles = Util.loadYmlFiles(itemSetsFolder);
            for (File f : subFiles) {
                // Files are named by the same rule as chest configs: sets.yml gives sets, and a
                // later file with the same prefix replaces an earlier one.
                itemSetConfigs.put(f.getName().split("\\.")[0], new ItemSetConfig(f));
            }
        }
    }

    /**
     * Gets all the loaded ItemSetConfig instances.
     *
     * @return a map with the ItemSetConfigs
     */
    public Map<String, ItemSetConfig> getItemSetConfigs() {
        return itemSetConfigs;
    }

    /**
     * Gets the ItemSetConfigManager instance.
     *
     * @return the instance
     */
    public static ItemSetConfigManager getInstance() {
        // Creation is lazy, so the first caller, possibly ChestConfig.getItems during chest
        // loading, triggers loading of all item set files.
        if (instance != null) return instance;
        instance = new ItemSetConfigManager();
        return instance;
    }

    /**
     * Returns the <b>modifiable</b> ItemSetConfig instance of the given itemset config name
     *
     * @param itemSetName The name of the ItemSet config (so the name of the ItemSet file without the .yml part)
     *
     * @return the ItemSetConfig instance of the given name, null if non-existing
     */
    public ItemSetConfig getItemSetConfig(String itemSetName) {
        return itemSetConfigs.get(itemSetName);
    }
}
