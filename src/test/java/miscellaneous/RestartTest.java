/*
 * Checks that links kept in the database file outlive a server stop: a second server on the same
 * folder must still refill the chest the first one linked.
 */
package miscellaneous;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestartTest {

	@TempDir
	File folder;

	@Test
	void linksResumeTheirRefillsAfterARestart() throws Exception {
		TestServer first = new TestServer(folder);
		first.start();
		first.run("place chest 0 64 0", "join Ann 0 64 0", "as Ann chestfiller link default 0");
		first.stop();
		// a link kept from a world that is not loaded now
		try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + new File(folder, "plugins/ChestFiller/database.db"));
				PreparedStatement insert = db.prepareStatement("INSERT INTO Links(Location, Config) VALUES(?, ?)")) {
			// Location is stored as world,x,y,z text; the second start must cope with this row and
			// still resume the real link.
			insert.setString(1, "world_nether,5,64,5");
			insert.setString(2, "default");
			insert.executeUpdate();
		}

		TestServer second = new TestServer(folder);
		second.start();
		// default.yml: time 60, randomness 10
		String refill = second.run("wait 71", "show 0 64 0");
		// The default config's message is broadcast when its refill comes.
		assertTrue(refill.contains("[broadcast] \u00a7eThe chests have been refilled!"), refill);
		assertTrue(!refill.contains(" 0 of 27 slots filled"), refill);
	}
}
