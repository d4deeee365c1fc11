/*
 * Starts refill tasks for every chest linked in the database and enforces two behaviours through
 * Bukkit events. Chests whose config triggers on looting schedule a refill when clicked, and
 * blocks marked for autorefill hand out copies of their items so their contents stay the same.
 * Commands are dispatched through CommandFactory. TimedTasks are tracked in pendingTasks through
 * addPendingTask and removePendingTask, which lets a broken block cancel the tasks for its
 * inventory and lets click handling avoid scheduling a duplicate.
 */
package miscellaneous;

import addons.LiteDater;
import addons.MetricsLite;

import commands.CommandFactory;
import commands.ICommand;

import database.DatabaseManager;
import database.DatabaseManagerFactory;

import input.ChestConfig;
import input.ChestConfigManager;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.DoubleChest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import tasks.TimedTask;

/**
 * The Class ChestFiller.
 */
public class ChestFiller extends JavaPlugin implements Listener  {
    
    /** List of all the pending tasks. */
    private HashSet<TimedTask> pendingTasks = new HashSet<TimedTask>();
    
    /* (non-Javadoc)
     * @see org.bukkit.plugin.java.JavaPlugin#onEnable()
     */
    public void onEnable() {
        // Startup order matters: the data folder and default files must exist before
        // scheduleTasks, which is the first use of ChestConfigManager and so reads the
        // ChestConfigs folder.
        new LiteDater(this, true).performUpdateCheck();
        getServer().getPluginManager().registerEvents(this, this);
        if (!getDataFolder().exists()) getDataFolder().mkdirs();
        saveDefaultConfig();
        File chestConfigsFolder = Util.findSubFile(getDataFolder(), "ChestConfigs");
        File itemSetsFolder = Util.findSubFile(getDataFolder(), "ItemSets");
        // Sample files are written only when the whole folder is absent; an existing but empty
        // folder is left as is.
        if (chestConfigsFolder == null) saveResource("ChestConfigs/default.yml", false);
        if (itemSetsFolder == null) saveResource("ItemSets/default.yml", false);
        getLogger().info("ChestFiller enabled!");
        scheduleTasks();
        try {
            new MetricsLite(this).start();
        } catch (IOException e) {
        }
    }

    /**
     * Start up the tasks tied to certain ChestConfigs and blocks.
     */
    private void scheduleTasks() {
        // Only configs with a loaded file are scheduled, since the manager removed database links
        // to other names when it loaded.
        for (String configName : ChestConfigManager.getInstance().getChestConfigs().keySet()) {
            for (InventoryHolder invH : DatabaseManagerFactory.getManager().getInventoryBlocksForConfig(configName)) {
                // Each linked inventory block gets its own task, built from its inventory and the
                // config name.
                TimedTask.schedule(new TimedTask(invH.getInventory(), configName));
            }
        }
    }
    
    /* (non-Javadoc)
     * @see org.bukkit.plugin.java.JavaPlugin#onDisable()
     */
    public void onDisable() {
        getLogger().info("ChestFiller disabled!");
    }

    /* (non-Javadoc)
     * @see org.bukkit.plugin.java.JavaPlugin#onCommand(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning true in every branch keeps Bukkit from printing the command's usage text;
        // errors are reported through sendMessage instead.
        if (cmd.getName().equalsIgnoreCase("chestfiller")) {
            if (args.length >= 1) {
                try {
                    ICommand command = CommandFactory.getCommand(args[0]);
                    // The subcommand word is dropped: for args [sub, x, y], the command found for
                    // sub receives [x, y].
                    String[] newArgs = new String[args.length - 1];
                    for (int i = 1; i < args.length; ++i) {
                        newArgs[i - 1] = args[i];
                    }
                    command.execute(sender, newArgs);
                    return true;
                } catch (IllegalArgumentException e) {
                    sender.sendMessage("Invalid command " + args[0] + ".");
                }
            } else {
                sender.sendMessage("Invalid number of arguments.");
            }
        } else {
            sender.sendMessage("§eUnknown command: " + cmd + ".");
        }
        return true;
    }

    /**
     * On block break. Cancel the autorefill/config link, and all tasks related to this block if the block that was broken is an InventoryHolder
     *
     * @param event the event
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        DatabaseManager manager = DatabaseManagerFactory.getManager();
        // Blocks without an inventory cannot carry a link or autorefill, so they are ignored.
        if (!(block.getState() instanceof InventoryHolder)) return;
        if (manager.getLinkedConfig(Util.getInvBlock(block.getState())) != null || manager.containsAutoRefill(Util.getInvBlock(block.getState()))) {
            // Database entries are removed by the block's location, while lookups use
            // Util.getInvBlock on its state.
            manager.remove(block.getLocation());
            getLogger().info("ChestConfig link and/or autorefill has been removed on " + block.getLocation().toString() + ".");
            if (event.getPlayer() != null) {
                event.getPlayer().sendMessage("§eConfig link and/or autorefill has been removed.");
            }
            /* Iterate over a copy, pending tasks are removed inside the loop */
            for (TimedTask task : new HashSet<TimedTask>(pendingTasks)) {
                // Tasks are matched by inventory: every pending task on the broken block's
                // inventory is cancelled and forgotten.
                if (task.getInv().equals(((InventoryHolder) block.getState()).getInventory())) {
                    task.cancel();
                    removePendingTask(task);
                }
            }
        }
        // This check runs after the removal above; its extra message is sent only if the
        // autorefill record is still present at that point.
        if (manager.containsAutoRefill(Util.getInvBlock(block.getState()))) {
            manager.remove(block.getLocation());
            getLogger().info("AutoRefill link has been removed on " + block.getLocation().toString() + ".");
            if (event.getPlayer() != null) event.getPlayer().sendMessage("§eAutorefill link has been removed.");
        }

    }

    /**
     * On block dispense. When an item is dispensed from a block with an autorefill, the item is added back to the block's inventory.
     *
     * @param e the event
     */
    @EventHandler
    public void onBlockDispense(BlockDispenseEvent e) {
    	// Adding the dispensed stack back into the block's inventory means an autorefill block
    	// keeps supplying the same items.
    	if (e.getBlock().getState() instanceof InventoryHolder) {
	    	if (DatabaseManagerFactory.getManager().containsAutoRefill(Util.getInvBlock(e.getBlock().getState()))) {
	        	((InventoryHolder) e.getBlock().getState()).getInventory().addItem(e.getItem());
	        }
    	}
    }

    /**
     * When the user interacts with the block, handle the inventory click event
     *
     * @param e the event.
     */
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e) {
        // A double chest's inventory belongs to two blocks, so each half is checked separately and
        // either half may carry a link or autorefill.
        if (e.getInventory().getHolder() instanceof DoubleChest) {
            Inventory leftInv = ((DoubleChestInventory) e.getInventory()).getLeftSide();
            Inventory rightInv = ((DoubleChestInventory) e.getInventory()).getRightSide();
            handleInventoryClickOnBlock(e, ((BlockState) leftInv.getHolder()).getBlock());
            handleInventoryClickOnBlock(e, ((BlockState) rightInv.getHolder()).getBlock());
        } else if (e.getInventory().getHolder() instanceof BlockState) {
            handleInventoryClickOnBlock(e, ((BlockState) e.getInventory().getHolder()).getBlock());
        }
    }

    /**
     * When the user interacts with the block, handle the inventory drag event
     *
     * @param e the event.
     */
    @EventHandler
    public void onInventoryDragEvent(InventoryDragEvent e) {
        // Drags are split the same way as clicks, so a drag into either half of a double chest is
        // checked against that half's block.
        if (e.getInventory().getHolder() instanceof DoubleChest) {
            Inventory leftInv = ((DoubleChestInventory) e.getInventory()).getLeftSide();
            Inventory rightInv = ((DoubleChestInventory) e.getInventory()).getRightSide();
            handleInventoryDragOnBlock(e, ((BlockState) leftInv.getHolder()).getBlock());
            handleInventoryDragOnBlock(e, ((BlockState) rightInv.getHolder()).getBlock());
        } else if (e.getInventory().getHolder() instanceof BlockState) {
            handleInventoryDragOnBlock(e, ((BlockState) e.getInventory().getHolder()).getBlock());
        }
    }

    /**
     * Handles click action, can be used from the Left- and Rightside (single chest, double-chest, workbench, etc)
     *
     * @param e Inventory click event
     * @param block The associated block so the block which is clicked
     */
    private void handleInventoryClickOnBlock(InventoryClickEvent e, Block block) {
        // Raw slots below the top inventory's size are in the container. For a 27-slot chest, raw
        // slot 30 is in the player's inventory and is ignored unless the action is a shift-click,
        // which can move items into the container.
        if (e.getRawSlot() >= e.getInventory().getSize() && e.getAction() != InventoryAction.MOVE_TO_OTHER_INVENTORY) return; /* Check if we actually clicked inside the inventory */
        if (block.getState() instanceof InventoryHolder) {
            Inventory inv = ((InventoryHolder)block.getState()).getInventory();
            String invConfigName = DatabaseManagerFactory.getManager().getLinkedConfig(Util.getInvBlock(block.getState()));
            if (invConfigName != null) {
                // The task is built only to compare against pending ones. It is scheduled only if
                // the config triggers on looting and no equal task is pending, so repeated clicks
                // do not queue extra refills.
                TimedTask newTask = new TimedTask(inv, invConfigName);
                ChestConfig invConfig = ChestConfigManager.getInstance().getChestConfig(invConfigName);
                if (invConfig.isTriggerOnLooted()) {
                    boolean alreadyPlanned = false;
                    for (TimedTask task : pendingTasks) {
                        if (task.equals(newTask)) {
                            alreadyPlanned = true;
                            break;
                        }
                    }
                    if (!alreadyPlanned) TimedTask.schedule(newTask);
                }
            }
            // For autorefill blocks the click is always cancelled and the player gets a copy
            // instead, so the container's own stack is never taken.
            if (DatabaseManagerFactory.getManager().containsAutoRefill(Util.getInvBlock(block.getState())) && e.getCurrentItem() != null) {
                ItemStack itemStack = new ItemStack(e.getCurrentItem());
                switch (e.getAction()) {
                    case PICKUP_ALL:
                        e.setCursor(itemStack);
                        break;
                    case PICKUP_HALF:
                        // The larger half is picked up, as the server does: a stack of 5 gives 3,
                        // and a stack of 1 gives 1.
                        itemStack.setAmount((itemStack.getAmount() + 1) / 2);
                        e.setCursor(itemStack);
                        break;
                    case PICKUP_ONE:
                        itemStack.setAmount(1);
                        e.setCursor(itemStack);
                        break;
                    case MOVE_TO_OTHER_INVENTORY:
                        // Only a shift-click from the container copies the stack into the player's
                        // inventory. A shift-click from the player's side is just cancelled, so
                        // nothing can be put into an autorefill block that way. A click that is
                        // already cancelled was handled for the other half of a double chest.
                        if (e.getRawSlot() < e.getInventory().getSize() && !e.isCancelled()) e.getView().getBottomInventory().addItem(itemStack);
                    default:
                        break;
                }
                // Cancelling here also covers actions the switch does not handle, which then give
                // nothing.
                e.setCancelled(true);
            }
        }
    }

    /**
     * Cancels drag event if block has a autorefill tied to it.
     *
     * @param e the event
     * @param block the block
     */
    private void handleInventoryDragOnBlock(InventoryDragEvent e, Block block) {
        // A drag is cancelled as soon as one of its raw slots lies in the container, so drags
        // wholly inside the player's inventory still work.
        if (DatabaseManagerFactory.getManager().containsAutoRefill(Util.getInvBlock(block.getState()))) {
            for (int slot : e.getRawSlots()) {
                if (slot < e.getInventory().getSize()) {
                    e.setCancelled(true);
                    break;
                }
            }
        }
    }

    /**
     * Adds a {@link TimedTask TimedTask} to the pendingTasks list so this task can be cancelled whenever the task is no longer necessary.
     *
     * @param task the task which needs to be added
     */
    public void addPendingTask(TimedTask task) {
        // pendingTasks is a HashSet, so adding an equal task twice keeps one entry, with equality
        // as TimedTask.equals defines it.
        pendingTasks.add(task);
    }

    /**
     * Removes a {@link TimedTask TimedTask} from the pendingTasks list so this task no longer exists.
     *
     * @param task the task which needs to be removed
     */
    public void removePendingTask(TimedTask task) {
        // Removing a task that is not present does nothing.
        pendingTasks.remove(task);
    }
}
