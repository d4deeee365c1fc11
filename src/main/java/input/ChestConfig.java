/*
 * Reads one chest's refill settings from its YAML file, falling back to the DEFAULT_ constants for
 * absent keys. It gathers the items a refill should place from the file's own items section plus
 * every named item set. Loading happens in the ItemSetConfig constructor, which calls the
 * overridden checkConstraints before this class's constructor body runs. The chest-specific checks
 * append to errorMessage and then defer to the parent's item checks. If any check fails, the
 * parent swaps in an empty configuration, so every getter here returns its default.
 */
package input;

import constraints.Constraint;
import constraints.EmptyOnTriggerConstraint;
import constraints.ItemSetConstraint;
import constraints.PlayersRequiredConstraint;
import constraints.RandomnessConstraint;
import constraints.TimeConstraint;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.ChatColor;

/**
 * The Class ChestConfig.
 */
public class ChestConfig extends ItemSetConfig {

    /**
     * These constants are the fallbacks handed to each config getter, and they become every value
     * when validation fails and the configuration is emptied.
     */
    public static final int DEFAULT_TIME = 30; /* Default period (in seconds) */
    public static final int DEFAULT_PLAYERS_REQUIRED = 0; /* Default players needed to be online to trigger event */
    public static final int DEFAULT_RANDOMNESS = 0; /* Default randomness range (in seconds) */
    public static final boolean DEFAULT_EMPTY_ON_TRIGGER = true; /* Default boolean to empty chests when filling them */
    public static final String DEFAULT_MESSAGE = ""; /* Default optional message (none) */
    public static final boolean DEFAULT_TRIGGER_ON_LOOTED = false; /* Default do not respawn the chest when it is looted */

    /**
     * Instantiates a new chest config.
     *
     * @param file Config file which will be used
     */
    protected ChestConfig(File file) {
        super(file);
    }

    /**
     * Gets the time around which the chest has to refill.
     *
     * @return the internal period of the refill event (in seconds)
     */
    public int getTime() {
        return config.getInt("time", DEFAULT_TIME);
    }

    /**
     * Gets the randomness around the time.
     *
     * @return Configured randomness range (in seconds). If the event has to be triggered every 5 seconds (the value of time) and randomness has a value of 2, the event
     * will be triggered every 5 seconds ± 2 seconds).
     */
    public int getRandomness() {
        return config.getInt("randomness", DEFAULT_RANDOMNESS);
    }

    /**
     * When true, empty chests when filling them.
     *
     * @return Boolean to determine whether the chest has to be emptied.
     */
    public boolean isEmptyOnTrigger() {
        return config.getBoolean("empty_on_trigger", DEFAULT_EMPTY_ON_TRIGGER);
    }

    /**
     * Gets the broadcast message.
     *
     * @return The message which is broadcasted after the chest has been filled with it's items. Empty message is a blanco string
     */
    public String getBroadcastMessage() {
        // Colour codes written with '&' in the file are turned into Bukkit's formatting codes;
        // with no message key the result is the empty default.
        return ChatColor.translateAlternateColorCodes('&', config.getString("message", DEFAULT_MESSAGE));
    }

    /**
     * Gets the number of players that must be online to trigger the refill event.
     *
     * @return The amount of players that must be online. 0 for no players needed
     */
    public int getPlayersRequired() {
        return config.getInt("players_required", DEFAULT_PLAYERS_REQUIRED);
    }

    /**
     * Gets the data of the items that need to be in this chest when the refill event is triggered.
     *
     * @return A collection of {@link ItemData ItemData} with all the necessary information
     */
    @Override
    public Collection<ItemData> getItems() {
        // Own items come first, then each item set's items in the order the itemsets list names
        // them; a set name with no loaded ItemSetConfig is skipped rather than failing.
        ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
        if (config.getConfigurationSection("items") != null) {
            itemDataList.addAll(getItemData(config.getConfigurationSection("items")));
        }
        for (String itemSetName : getItemSets()) {
            // Reaching the item set manager here can create it, and so load every item set file,
            // on first use.
            ItemSetConfig itemSetConfig = ItemSetConfigManager.getInstance().getItemSetConfig(itemSetName);
            if (itemSetConfig != null) itemDataList.addAll(itemSetConfig.getItems());
        }
        return itemDataList;
    }

    /**
     * If true, allow the chest to be refilled each time it is looted.
     *
     * @return Boolean to determine whether the chest can be refilled each time it is looted.
     */
    public boolean isTriggerOnLooted() {
        return config.getBoolean("trigger_on_looted", DEFAULT_TRIGGER_ON_LOOTED);
    }

    /**
     * Gets the different items sets tied to this chest.
     *
     * @return List with the items sets tied to this chest.
     */
    public Collection<String> getItemSets() {
        // An absent itemsets key gives an empty list, so the loops in getItems and
        // checkConstraints then do nothing.
        return config.getStringList("itemsets");
    }

    /**
     * Runs while the parent constructor is still executing, so it may only use state the parent
     * has already set: file, config and errorMessage.
     */
    @Override
    protected void checkConstraints() {
        ArrayList<Constraint> constraints = new ArrayList<>();
        constraints.add(new TimeConstraint(getTime()));
        // Randomness is validated together with the time value it is applied around.
        constraints.add(new RandomnessConstraint(getTime(), getRandomness()));
        constraints.add(new EmptyOnTriggerConstraint(isEmptyOnTrigger()));
        constraints.add(new PlayersRequiredConstraint(getPlayersRequired()));
        for (String itemSetName : getItemSets()) constraints.add(new ItemSetConstraint(itemSetName));
        // Every failing constraint appends its own message, so several errors are reported
        // together in one log line.
        for (Constraint c : constraints)
            if (!c.checkConstraint()) {
                errorMessage += c.getErrorMessage();
            }
        // Item checks run last and add to the same errorMessage, using getItems, which for a chest
        // includes item set contents.
        super.checkConstraints();
    }
}
