/*
 * Persistence contract for linking inventory blocks to named configs, marking blocks for
 * auto-refill and keeping the set of config names. Block methods accept any type that is both an
 * inventory holder and a block state.
 */
package database;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;

public interface DatabaseManager {
	
	<InvBlock extends InventoryHolder & BlockState> void addLink(InvBlock block, String name);
	
	<InvBlock extends InventoryHolder & BlockState> void addAutoRefill(InvBlock block);
	
	void remove(Location loc);
	
	<InvBlock extends InventoryHolder & BlockState> String getLinkedConfig(InvBlock block);
	
	void addConfig(String name);
	
	void removeConfig(String name);
	
	Collection<String> getConfigNames();
	
	<InvBlock extends InventoryHolder & BlockState> Collection<InvBlock> getInventoryBlocksForConfig(final String name);
	
	<InvBlock extends InventoryHolder & BlockState> boolean containsAutoRefill(final InvBlock block);
}
