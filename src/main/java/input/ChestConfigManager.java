/*
 * Keeps one ChestConfig per YAML file in the plugin's ChestConfigs folder, keyed by file name, and
 * keeps the database's list of config names in step with those files. The single instance is
 * created on the first getInstance call, which loads everything. reLoadChestConfigs can be called
 * later to rebuild the map.
 */
package input;

import database.DatabaseManagerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import miscellaneous.Util;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * The Class ChestConfigManager returns ChestConfig based on given name.
 */
public class ChestConfigManager {

    /** The configs. */
    private HashMap<String, ChestConfig> chestConfigs;

    /** The singleton instance. */
    private static ChestConfigManager instance;

    /**
     * Constructor loads and stores the ChestConfigs.
     */
    private ChestConfigManager() {
        reLoadChestConfigs();
    }

    /**
     * Loads, or reloads, all the ChestConfigs.
     */
    public void reLoadChestConfigs() {
        // A fresh map replaces the old one, so a map obtained earlier from getChestConfigs keeps
        // the previous configs.
        chestConfigs = new HashMap<String, ChestConfig>();
        Plugin plugin = Bukkit.getPluginManager().getPlugin("ChestFiller");
        File chestConfigsFolder = Util.findSubFile(plugin.getDataFolder(), "ChestConfigs");
        if (chestConfigsFolder != null) {
            ArrayList<File> subFiles = Util.loadYmlFiles(chestConfigsFolder);
            for (File f : subFiles) {
                // The name is the text before the first dot: default.yml gives default, and
                // a.b.yml gives a. Files sharing that prefix overwrite each other, and the later
                // one wins.
                String configName = f.getName().split("\\.")[0];
                chestConfigs.put(configName, new ChestConfig(f));
                DatabaseManagerFactory.getManager().addConfig(configName);
            }
        }
        // Database entries whose file no longer exists are dropped, so links to deleted configs do
        // not outlive a reload.
        for (String configName : DatabaseManagerFactory.getManager().getConfigNames()) {
            if (!chestConfigs.containsKey(configName)) DatabaseManagerFactory.getManager().removeConfig(configName);
        }
    }

    /**
     * Gets all the loaded ChestConfig instances.
     *
     * @return a map with the ChestConfigs
     */
    public Map<String, ChestConfig> getChestConfigs() {
        return chestConfigs;
    }

    /**
     * Gets the ChestConfigManager instance.
     *
     * @return the instance
     */
    public static ChestConfigManager getInstance() {
        if (instance != null) return instance;
        instance = new ChestConfigManager();
        return instance;
    }

    /**
     * Returns the <b>modifiable</b> ChestConfig instance of the given config name
     *
     * @param name The name of the chest config (so the name of the ChestConfig file without the .yml part)
     *
     * @return the ChestConfig instance of the given name, null if non-existing
     */
    public ChestConfig getChestConfig(String name) {
        return chestConfigs.get(name);
    }
}
