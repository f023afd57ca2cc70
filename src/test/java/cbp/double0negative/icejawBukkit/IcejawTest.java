/*
 * Starts a WebHost on a free port, then a Server that loads the compiled plug-in from
 * target/classes while System.out is captured. The tests then send console commands and direct
 * host posts, and wait for the lines that either side prints. The fields are static and shared, so
 * every test depends on the single enable step, and the stop test has to run last.
 */
package cbp.double0negative.icejawBukkit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cbp.double0negative.icejawBukkit.net.NetEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.WebHost;

/** The plug-in as the stand-in server loads it; host and server print to out. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class IcejawTest {

	/**
	 * JUnit fills this static directory before enable runs, so all tests share one plugins/Icejaw
	 * folder.
	 */
	@TempDir
	static File folder;
	/**
	 * Takes the place of standard output from enable on, so both WebHost's post log and the
	 * server's broadcasts land here, where awaitOutput searches.
	 */
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static String host;
	static Server server;

	/**
	 * Binding port 0 makes the system pick an unused port, and the socket closes on return, so the
	 * number can go to WebHost or serve as a port nothing listens on.
	 */
	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * The /vb prefix does no harm because WebHost matches request paths only by their endings.
	 */
	static String startHost() throws Exception {
		int port = freePort();
		WebHost.main(new String[] { "" + port });
		return "http://localhost:" + port + "/vb";
	}

	/**
	 * User and message go into the URL unencoded, so callers must pass them already URL-encoded,
	 * as the tag test does.
	 */
	static void post(String user, String message) {
		new NetEngine().fetch(host + "/icejaw/post.php?user=" + user + "&message=" + message);
	}

	/**
	 * Polls every 100 ms for up to 50 tries, about five seconds, for the line followed by a
	 * newline, then asserts with the line itself as the failure message.
	 */
	static void awaitOutput(String line) throws Exception {
		for (int i = 0; i < 50 && !out.toString().contains(line + "\n"); i++) {
			Thread.sleep(100);
		}
		assertTrue(out.toString().contains(line + "\n"), line);
	}

	@BeforeAll
	static void enable() throws Exception {
		// Must come before startHost and load so that the host's and the plug-in's prints reach
		// out.
		System.setOut(new PrintStream(out, true));
		host = startHost();
		// Posted before the plug-in is enabled; hostMessagesOfOthersAreBroadcast expects this
		// message never to be broadcast.
		post("bob", "before");
		File config = new File(folder, "plugins/Icejaw/config.yml");
		config.getParentFile().mkdirs();
		// The delays here are in seconds, as configManDefaultsAndSeconds shows saving 2500 ms as
		// 2, and limit is left out so disable has to add its default.
		Files.writeString(config.toPath(), "config:\n  host: " + host + "\n  sendDelay: 1\n  retriveDelay: 1\n");
		server = new Server(folder);
		server.load(new File("target/classes"));
		Thread.sleep(1000);
	}

	@Test
	void enableAnnouncesTheServer() throws Exception {
		// WebHost logs each post as its count, a space, then user: message, so expected lines
		// begin with a space to match right after the count.
		awaitOutput(" [Icejaw Bukkit]: Server localhost:25565 Connected");
	}

	@Test
	void chatJoinAndQuitReachTheHost() throws Exception {
		server.command("join Steve");
		server.command("chat Steve hello there");
		server.command("quit Steve");
		awaitOutput(" [Icejaw Bukkit]: Steve Joined localhost:25565");
		awaitOutput(" [Icejaw Bukkit]: [Steve]: hello there");
		awaitOutput(" [Icejaw Bukkit]: Steve Left localhost:25565");
	}

	@Test
	void hostMessagesOfOthersAreBroadcast() throws Exception {
		// Posted under the plug-in's own tag, which the final assertion expects never to be
		// broadcast back.
		post("%5BIcejaw+Bukkit%5D", "echo");
		post("alice", "hi");
		// The leading newline shows the broadcast starts its own line, which a host log line
		// cannot, since that begins with its count.
		awaitOutput("\n[Icejaw][alice]: hi");
		assertFalse(out.toString().contains("[Icejaw][bob]"));
		assertFalse(out.toString().contains("[Icejaw][[Icejaw Bukkit]]"));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void disableAnnouncesStopsAndWritesConfig() throws Exception {
		server.command("stop");
		awaitOutput(" [Icejaw Bukkit]: Server localhost:25565 Disconecting");
		// Posted after stop and given 1.5 s, more than the one-second retrieve delay, so a reader
		// still running would have broadcast it.
		post("carol", "late");
		Thread.sleep(1500);
		assertFalse(out.toString().contains("[Icejaw][carol]"));
		String config = Files.readString(new File(folder, "plugins/Icejaw/config.yml").toPath());
		// The saved file must keep the test's host and delays and add limit with its default of
		// 10, in that order.
		assertTrue(config.contains("host: " + host + "\n  sendDelay: 1\n  retriveDelay: 1\n  limit: 10\n"), config);
	}
}
