/*
 * Starts a server on an empty folder and checks that the first start writes the plug-in's default
 * files and database, then loads them without errors.
 */
package miscellaneous;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import input.ChestConfigManager;
import input.ItemSetConfigManager;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnableTest {

	/**
	 * Not static, so each test gets a fresh, empty folder.
	 */
	@TempDir
	File folder;

	@Test
	void firstStartWritesTheDefaultFilesAndLoadsThem() throws Exception {
		String log = new TestServer(folder).start();

		for (String file : new String[] {"config.yml", "ChestConfigs/default.yml", "ItemSets/default.yml", "database.db"}) {
			assertTrue(new File(folder, "plugins/ChestFiller/" + file).isFile(), file);
		}
		assertTrue(log.contains("[INFO] [ChestFiller] ChestFiller enabled!"), log);
		assertFalse(log.contains("Errors were found"), log);
		assertNotNull(ItemSetConfigManager.getInstance().getItemSetConfig("default"));
		// three items of its own and two of the default item set
		assertEquals(5, ChestConfigManager.getInstance().getChestConfig("default").getItems().size());
	}
}
