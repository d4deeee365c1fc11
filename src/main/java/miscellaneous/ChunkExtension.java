/*
 * Collects the inventory-holding tile entities within a radius of a location by a breadth-first
 * search over chunks. The search starts at the location's chunk. It queues each edge neighbour
 * whose nearest block lies within the radius, and marks chunks visited when they are queued so
 * that no chunk is scanned twice. Each scanned chunk's holders are then filtered by their own
 * distance, because a chunk may lie only partly inside the circle.
 */
package miscellaneous;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;

public class ChunkExtension {
	public static final int CHUNK_WIDTH = 16;
	
	/**
	 * Only the four edge-sharing neighbours are returned, so diagonal chunks are reached only
	 * through one of them.
	 */
	private static ArrayList<Chunk> getNeighbouringChunks(Chunk chunk) {
		World world = chunk.getWorld();
		ArrayList<Chunk> chunks = new ArrayList<Chunk>(4);
		
		chunks.add(world.getChunkAt(chunk.getX(), chunk.getZ() + 1));
		chunks.add(world.getChunkAt(chunk.getX(), chunk.getZ() - 1));
		chunks.add(world.getChunkAt(chunk.getX() + 1, chunk.getZ()));
		chunks.add(world.getChunkAt(chunk.getX() - 1, chunk.getZ()));
		
		return chunks;
	}

	@SuppressWarnings("unchecked")
	public static <InvBlock extends InventoryHolder & BlockState> ArrayList<InvBlock> getInventoryHoldersInRadius(
											Location loc, Class<InventoryHolder> invClass, int radius) {
		
		ArrayList<InvBlock> inventoryHolders = new ArrayList<InvBlock>();
		Queue<Chunk> queue = new LinkedList<Chunk>();
		queue.add(loc.getChunk());
		HashSet<Chunk> visitedChunks = new HashSet<Chunk>();
		// The start chunk is marked visited up front so that a neighbour's expansion cannot queue
		// it again.
		visitedChunks.add(loc.getChunk());
		
		while (!queue.isEmpty()) {
			Chunk chunk = queue.poll();
			inventoryHolders.addAll(getInventoryHoldersInChunk(chunk, invClass, loc, radius));
			
			for (Chunk ch : getNeighbouringChunks(chunk)) {
				// A neighbour is only expanded while its nearest block lies within radius, so the
				// search stops spreading once chunks fall outside the circle.
				if (!visitedChunks.contains(ch) && distanceBetween(ch, loc) <= radius) {
					queue.add(ch);
					visitedChunks.add(ch);
				}
			}
		}
		
		return inventoryHolders;
	}
	
	@SuppressWarnings("unchecked")
	private static <InvBlock extends InventoryHolder & BlockState> ArrayList<InvBlock> 
					getInventoryHoldersInChunk(Chunk chunk, Class<InventoryHolder> invClass, Location loc, int radius) {
		
		ArrayList<InvBlock> inventoryHolders = new ArrayList<InvBlock>();
		for (BlockState blockState : chunk.getTileEntities()) {
			if (blockState instanceof InventoryHolder) {
				// This uses the full three-dimensional distance from the block's corner location,
				// unlike the chunk test, which compares only x and z.
				if (blockState.getBlock().getLocation().distance(loc) <= radius) {
					inventoryHolders.add(Util.<InvBlock>getInvBlock(blockState));
				}
			}
		}
		
		return inventoryHolders;
	}
	
	public static double distanceBetween(Chunk c1, Location loc) {
		// Measures to the chunk's block nearest to loc: chunk (2, -1) spans blocks x 32 to 47,
		// z -16 to -1.
		double width = Math.pow(nearest(c1.getX(), loc.getX()) - loc.getX(), 2);
		double height = Math.pow(nearest(c1.getZ(), loc.getZ()) - loc.getZ(), 2);
		
		return Math.sqrt(width + height);
	}

	/** The coordinate within chunk column chunkCoord that lies nearest to coord. */
	private static double nearest(int chunkCoord, double coord) {
		// Clamps coord into the chunk's block range: with chunkCoord 2 and coord 20.5, min(47,
		// 20.5) gives 20.5, then max(32, 20.5) gives 32.
		return Math.max(chunkCoord * CHUNK_WIDTH, Math.min(chunkCoord * CHUNK_WIDTH + CHUNK_WIDTH - 1, coord));
	}
}
