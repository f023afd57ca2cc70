/* Stand-in for the web host Icejaw talks to, messages in memory. Run: java -cp JAR standin.WebHost PORT */
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class WebHost {

	public static void main(String[] args) throws IOException {
		List<Map<String, String>> messages = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", UTF_8));
			}
			String path = exchange.getRequestURI().getPath(), answer = null;
			if (path.endsWith("/icejaw/post.php")) {
				messages.add(Map.of("user", query.get("user"), "message", query.get("message")));
				System.out.println(messages.size() + " " + query.get("user") + ": " + query.get("message"));
			}
			if (path.endsWith("/icejaw/last_update.php") || path.endsWith("/icejaw/post.php")) {
				answer = String.valueOf(messages.size());
			} else if (path.endsWith("/icejaw/feed.php")) {
				answer = messages.get(Integer.parseInt(query.get("id")) - 1).get(query.get("data"));
			}
			byte[] body = answer == null ? new byte[0] : answer.getBytes(UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
