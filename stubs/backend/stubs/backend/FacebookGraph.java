package stubs.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * The network side of the Facebook stand-in (stubs/lib signs in as the user of
 * facebook-user.properties): Facebook's Graph API at graph.facebook.com, reached through
 * {@link Hosts}. /&lt;id&gt;/picture is the account's profile picture: with redirect=0 it answers
 * {"data":{"url":...}} naming the picture, which it serves at the same path without redirect=0
 * (as Facebook redirects there to the picture), a plain placeholder PNG of one solid colour.
 */
final class FacebookGraph {

	private FacebookGraph() {
	}

	static void answer(HttpExchange exchange, String path, Map<String, String> q) throws IOException {
		if (!path.matches("/[^/]+/picture")) {
			Backend.send(exchange, 404, "text/plain", new byte[0]);
		} else if ("0".equals(q.get("redirect"))) {
			Map<String, String> data = Collections.singletonMap("url", "http://graph.facebook.com" + path);
			Backend.send(exchange, 200, "application/json",
					new Gson().toJson(Collections.singletonMap("data", data)).getBytes(StandardCharsets.UTF_8));
		} else {
			Backend.send(exchange, 200, "image/png", Hosts.picture(path));
		}
	}
}
