/*
 * A Thread whose run sends one post to the host: it URL-encodes the user tag and the message in
 * UTF-8, builds the post.php query from them and passes it to a new NetEngine's fetch, ignoring
 * the answer.
 */
package cbp.double0negative.icejawBukkit.net;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.net.URLEncoder;

/**
 * Posts one message to the host as user [Icejaw Bukkit], the tag the network manager skips when it
 * reads messages back.
 */
public class Sender extends Thread {

	private String serverUrl;
	private String message;

	public Sender(String serverUrl, String message) {
		this.serverUrl = serverUrl;
		this.message = message;
	}

	public void run() {
		new NetEngine().fetch(serverUrl + "/icejaw/post.php?user="
				+ URLEncoder.encode("[Icejaw Bukkit]", UTF_8) + "&message="
				+ URLEncoder.encode(message, UTF_8));
	}
}
