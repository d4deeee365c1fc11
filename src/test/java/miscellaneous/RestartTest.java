package miscellaneous;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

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

		TestServer second = new TestServer(folder);
		second.start();
		// default.yml: time 60, randomness 10
		String refill = second.run("wait 71", "show 0 64 0");
		assertTrue(refill.contains("[broadcast] \u00a7eThe chests have been refilled!"), refill);
		assertTrue(!refill.contains(" 0 of 27 slots filled"), refill);
	}
}
