/*
 * Creates one shared SQLite-backed manager on first call and returns that same instance
 * afterwards.
 */
package database;

public class DatabaseManagerFactory {

	private static DatabaseManager manager = null;
	
	public static DatabaseManager getManager() {
		if(manager != null) return manager;
		manager = new SQLiteDatabaseManager();
		return manager;
	}
}
