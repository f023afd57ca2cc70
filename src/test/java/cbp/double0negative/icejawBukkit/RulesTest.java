/*
 * Tests parts of the plug-in outside the server: the message manager against a fresh WebHost,
 * ConfigMan's defaults and how it saves milliseconds as seconds, and how NetEngine and Icejaw act
 * when no host answers. ConfigMan's values are static, so each test sets the ones it relies on.
 */
package cbp.double0negative.icejawBukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cbp.double0negative.icejawBukkit.net.NetEngine;
import cbp.double0negative.icejawBukkit.util.ConfigMan;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.Configuration;
import org.junit.jupiter.api.Test;

class RulesTest {

	@Test
	void messageManagerHoldsLinesUntilTheLimit() throws Exception {
		String host = IcejawTest.startHost();
		NetEngine net = new NetEngine();
		net.setUrl(host);
		// With no send delay, the half-second waits are enough for the manager to post once its
		// limit is reached.
		ConfigMan.setSendDelay(0);
		// With 3 as the second argument, two lines leave the host's count at 0, and the third
		// sends all three, as the assertions below expect.
		MessageManager manager = new MessageManager(0, 3);
		manager.add(new Message("one"));
		manager.add(new Message("two"));
		Thread.sleep(500);
		// fetch returns the answer with a trailing newline, here after WebHost's count of 0.
		assertEquals("0\n", net.fetch(host + "/icejaw/last_update.php"));
		manager.add(new Message("three"));
		Thread.sleep(500);
		// A set, because the order in which the three lines reach the host is not asserted.
		Set<String> sent = new HashSet<>();
		for (int id = 1; id <= 3; id++) {
			sent.add(net.fetch(host + "/icejaw/feed.php?data=message&id=" + id));
		}
		assertEquals(Set.of("one\n", "two\n", "three\n"), sent);
	}

	@Test
	void configManDefaultsAndSeconds() {
		Configuration config = new Configuration();
		ConfigMan.loadConfig(config);
		assertEquals("http://localhost/vb", ConfigMan.getServerName());
		assertEquals(2000, ConfigMan.getSendDelay());
		assertEquals(2000, ConfigMan.getRetriveDelay());
		assertEquals(10, ConfigMan.getMsglimit());
		ConfigMan.setRetriveDelay(2500);
		ConfigMan.saveConfig(config);
		// 2500 ms is saved as 2, so the extra half second is dropped, not rounded up to 3.
		assertEquals(2, config.getInt("config.retriveDelay", 0));
	}

	@Test
	void fetchErrorsAreTextAndKeepTheLastId() throws Exception {
		NetEngine net = new NetEngine();
		// A port freed a moment ago has no listener, so the connection fails and fetch returns
		// text starting with Exception instead of throwing, and a malformed URL does the same.
		assertTrue(net.fetch("http://localhost:" + IcejawTest.freePort() + "/").startsWith("Exception"));
		assertTrue(net.fetch("no url").startsWith("Exception"));
		ConfigMan.setServerName("http://localhost:" + IcejawTest.freePort());
		// With the host unreachable, getLastMessage gives 0.
		assertEquals(0, new Icejaw().getLastMessage());
	}
}
