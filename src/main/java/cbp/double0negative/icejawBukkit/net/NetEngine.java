/*
 * Reads URLs into strings and starts a Sender for each outgoing message. fetch never throws: it
 * returns the body with every line ending in a newline, or error text beginning "No Network " or
 * "Exception". The one-argument send target is static, so a URL set on any instance applies to
 * all.
 */
package cbp.double0negative.icejawBukkit.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class NetEngine {

	private static String url;

	public String fetch(String url) {

		URL data;
		BufferedReader in = null;
		try {
			data = new URL(url);
			try {
				in = new BufferedReader(new InputStreamReader(
						data.openStream()));
			} catch (UnknownHostException tr) {
				return "No Network " + tr.getMessage();
			} catch (IOException ex) {
				return "Exception" + ex.getMessage();
			}

			String inputLine = "", html = "";

			try {
				// An empty body yields an empty string.
				while ((inputLine = in.readLine()) != null) {
					html = html + inputLine + "\n";
				}
				in.close();
			} catch (IOException ex) {
				return "Exception" + ex.getMessage();
			}

			return html;
		} catch (MalformedURLException u) {
			return "Exception" + u.getMessage();
		}
	}

	public void setUrl(String serverUrl) {
		url = serverUrl;
	}

	public void send(String serverUrl, String message) {
		Sender sender = new Sender(serverUrl, message);
		sender.start();
	}

	public void send(String message) {
		Sender sender = new Sender(url, message);
		sender.start();
	}
}
