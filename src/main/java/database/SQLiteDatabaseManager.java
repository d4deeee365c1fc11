/*
 * Keeps config names, block-to-config links and auto-refill markers in an SQLite file, over one
 * connection that the constructor opens and every method shares. Blocks are keyed by
 * convertLocation's "world,x,y,z" text, which getInventoryBlocksForConfig parses back into live
 * blocks. Each method catches SQLException, logs it and returns an empty, null or false result, so
 * callers see failures only as missing data.
 */
package database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;

public class SQLiteDatabaseManager implements DatabaseManager {

	private Connection conn;

	SQLiteDatabaseManager() {
		String dbName = "database.db";

		try {
			// Loading the driver class registers it with DriverManager so the jdbc:sqlite URL
			// resolves; without it the ClassNotFoundException branch runs.
			Class.forName("org.sqlite.JDBC");
			// SQLite creates database.db in the plugin's data folder if it does not exist yet.
			conn = DriverManager.getConnection("jdbc:sqlite:"+
					Bukkit.getPluginManager().getPlugin("ChestFiller").getDataFolder() +
					File.separator + dbName);

			Statement statement = conn.createStatement();
			// SQLite enforces foreign keys, and so the cascade below, only when they are switched
			// on for the connection.
			statement.executeUpdate("PRAGMA foreign_keys = ON");
			
			// IF NOT EXISTS keeps existing tables and rows across restarts.
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS Configs (Name TEXT PRIMARY KEY NOT NULL)");
			
			// Deleting a config cascades to its links.
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS Links " +
                                    "(Location TEXT PRIMARY KEY NOT NULL," +
                                    "Config TEXT NOT NULL," +
                                    "FOREIGN KEY(Config) REFERENCES Configs(name) ON DELETE CASCADE)");

			statement.executeUpdate("CREATE TABLE IF NOT EXISTS Autorefills " +
                                    "(Location TEXT PRIMARY KEY NOT NULL)");
			statement.close();
		} catch (SQLException e) { 
			Bukkit.getLogger().info(e.getMessage());
			Bukkit.getLogger().info("[ChestFiller] Unable to connect to (or create) database file: "+e.getMessage()+".");
			// The plugin is disabled, but the constructor still returns normally.
			Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("ChestFiller"));
		} catch (ClassNotFoundException e) {
			Bukkit.getLogger().info("[ChestFiller] Cannot find Sqlite driver. Plugin has been disabled due to critical error.");
			Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("ChestFiller"));
		}
	}

	/**
	 * Location is the primary key, so a block holds at most one link, and linking an already
	 * linked block fails and is only logged. With foreign keys on, configName must already be in
	 * Configs.
	 */
	@Override
	public <InvBlock extends InventoryHolder & BlockState> void addLink(InvBlock block, String configName) {
		try {
			String linkInsert = "INSERT INTO Links(Location, Config) "+
                               "VALUES(?,?)"; 
			PreparedStatement s = conn.prepareStatement(linkInsert);
			s.setString(1, convertLocation(block.getLocation()));
			s.setString(2, configName);
			s.executeUpdate();
			s.close();
		} catch (SQLException e) {
			Bukkit.getLogger().info("[ChestFiller] Unable to insert link into database: "+e.getMessage()+".");
		}
	}
	
	/**
	 * A location already marked breaks the primary key and is only logged, so duplicates never
	 * appear.
	 */
	@Override
	public <InvBlock extends InventoryHolder & BlockState> void addAutoRefill(InvBlock block) {
		try {
			String arInsert = "INSERT INTO Autorefills(Location) "+
                              "VALUES(?)"; 
			PreparedStatement s = conn.prepareStatement(arInsert);
			s.setString(1, convertLocation(block.getLocation()));
			s.executeUpdate();
			s.close();
		} catch (SQLException e) {
			Bukkit.getLogger().info("[ChestFiller] Unable to insert Autorefill into database: "+e.getMessage()+".");
		}
	}	

	/**
	 * Clears the auto-refill mark and the link for one block; deleting a row that is absent is not
	 * an error.
	 */
	@Override
	public void remove(Location loc) {
		try {
			String delete = "DELETE FROM Autorefills WHERE Location=?"; 
			PreparedStatement s = conn.prepareStatement(delete);
			s.setString(1, convertLocation(loc));
			s.executeUpdate();
			s.close();
			delete = "DELETE FROM Links WHERE Location=?"; 
			s = conn.prepareStatement(delete);
			s.setString(1, convertLocation(loc));
			s.executeUpdate();
			s.close();
		} catch (SQLException e) {
			Bukkit.getLogger().info("[ChestFiller] Unable to remove link/autorefill from database: "+e.getMessage()+".");
		}
	}	
	
	/**
	 * Column 2 of Links is Config; returns null when the block has no link or the query fails.
	 */
	@Override
	public <InvBlock extends InventoryHolder & BlockState> String getLinkedConfig(InvBlock block) {
		try {
			String lQuery = "SELECT * FROM Links WHERE Location=?";
			PreparedStatement s = conn.prepareStatement(lQuery);
			s.setString(1, convertLocation(block.getLocation()));
			ResultSet rs = s.executeQuery();

			String config = rs.next() ? rs.getString(2) : null;
			s.close();
			return config;
		} catch (SQLException e) {
			Bukkit.getLogger().info("[ChestFiller] Unable to retrieve link from database: "+e.getMessage()+".");
		}

		return null;
	}
	
	/**
	 * OR IGNORE makes adding a name that already exists do nothing.
	 */
	@Override
	public void addConfig(String name) {
		try {
			String cfgInsert = "INSERT OR IGNORE INTO Configs(Name) VALUES(?)"; 
			PreparedStatement s = conn.prepareStatement(cfgInsert);
			s.setString(1, name);
			s.executeUpdate();
			s.close();
		} catch (SQLException e) {
			Bukkit.getLogger().info("[ChestFiller] Unable to add config "+name+" to database: "+e.getMessage()+".");
		}
	
	}

	/**
	 * Through ON DELETE CASCADE, every link to this config is deleted as well; auto-refill rows
	 * stay.
	 */
	@Override
	public void removeConfig(String name) {
		try {
			String cfgDelete = "DELETE FROM Configs WHERE Name=?"; 
			PreparedStatement s = conn.prepareStatement(cfgDelete);
			s.setString(1, name);
			s.executeUpdate();
			s.close();

		} catch (SQLException e) {
			Bukkit.getLogger().info("[ChestFiller] Unable to remove config "+name+" from database: "+e.getMessage()+".");
		}
	}
	
	/**
	 * Empty, never null, when the table is empty or the query fails.
	 */
	@Override
	public Collection<String> getConfigNames() {
		Collection<String> result = new ArrayList<String>();
		try {
			Statement s = conn.createStatement();
			String lQuery = "SELECT Name FROM Configs";
			ResultSet rs = s.executeQuery(lQuery);
		
			while(rs.next())
				result.add(rs.getString(1));
			s.close();
		} catch (SQLException e) {
			Bukkit.getLogger().info("[ChestFiller] Unable to retrieve config names from database: "+e.getMessage()+".");
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <InvBlock extends InventoryHolder & BlockState> Collection<InvBlock> getInventoryBlocksForConfig(final String configName) {
		Collection<InvBlock> result = new ArrayList<InvBlock>();
		try {
			String lQuery = "SELECT Location FROM Links WHERE Config=?";
			PreparedStatement s = conn.prepareStatement(lQuery);
			s.setString(1, configName);
			ResultSet rs = s.executeQuery();
		
			while(rs.next()) {
				// Splits the stored key; "world,10,64,-3" gives world "world" and block 10, 64,
				// -3.
				String worldName = rs.getString(1).split(",")[0];
				int x = Integer.parseInt(rs.getString(1).split(",")[1]);
				int y = Integer.parseInt(rs.getString(1).split(",")[2]);
				int z = Integer.parseInt(rs.getString(1).split(",")[3]);

				// Bukkit.getWorld returns null for a world that is not loaded; such a link is kept
				// but not returned.
				if (Bukkit.getWorld(worldName) == null) continue;
				Location loc = new Location(Bukkit.getWorld(worldName), x, y, z);

				try {
					// After erasure the cast checks only InventoryHolder, the first bound, so a
					// block that no longer holds an inventory throws here and its link is deleted.
					InvBlock invBlock = (InvBlock)Bukkit.getWorld(worldName).getBlockAt(loc).getState();
					result.add(invBlock);
				} catch(ClassCastException e) {
					// the block at this location is no longer an inventory block
					remove(loc);
					Bukkit.getLogger().info("[ChestFiller]: Invalid link was removed from database:<: "+e.getMessage()+".");
				}
			}
			s.close();
		
		} catch (SQLException e) {
			Bukkit.getLogger().info(e.getMessage());
			Bukkit.getLogger().info("[ChestFiller] Unable to retrieve inventory blocks from database.");
		}
		// Contains only blocks in loaded worlds that still hold inventories.
		return result;
	}
	
	/**
	 * False both when the block is not marked and when the query fails.
	 */
	@Override
	public <InvBlock extends InventoryHolder & BlockState> boolean containsAutoRefill(final InvBlock block) {
		try {
			String arQuery = "SELECT Location FROM Autorefills WHERE Location=?"; 
			PreparedStatement s = conn.prepareStatement(arQuery);
			s.setString(1, convertLocation(block.getLocation()));
			ResultSet rs = s.executeQuery();

			boolean found = rs.next();
			s.close();
			return found;
		} catch (SQLException e) {
			Bukkit.getLogger().info("[ChestFiller] Unable to check existence of Autorefill in database: "+": "+e.getMessage()+".");
		}
		return false;
	}
	
	/**
	 * Uses floored block coordinates, so every point inside one block maps to the same key; x
	 * 10.7, y 64, z -3.2 in world "w" gives "w,10,64,-4".
	 */
	private static String convertLocation(Location loc) {
		return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
	}
}
