package stubs.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's REST server: an in-memory replacement, started on the host and port that
 * PATH_REST of redsigmaconfigs.properties names. A call PATH_REST/&lt;Service&gt;/&lt;method&gt;?a=..
 * runs the public method &lt;method&gt;(Map) of the class stubs.backend.&lt;Service&gt;, which does the
 * call's work on the shared in-memory {@link Db}; what it returns is written as JSON (a String as it is).
 */
public final class Backend {

	private static HttpServer server;
	private static String restPath;
	/** The data of the running backend; replaced by {@link #reset()}. */
	public static Db db = new Db();
	private static final Map<String, Object> services = new HashMap<String, Object>();

	private Backend() {
	}

	/** Starts the backend once, where PATH_REST points. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		Properties settings = new Properties();
		InputStream in = Backend.class.getClassLoader().getResourceAsStream("redsigmaconfigs.properties");
		settings.load(in);
		in.close();
		URI rest = URI.create(settings.getProperty("PATH_REST"));
		restPath = rest.getPath();
		server = HttpServer.create(new InetSocketAddress(rest.getHost(), rest.getPort()), 0);
		server.createContext("/", Backend::handle);
		server.start();
	}

	/** Forgets everything stored, as a fresh server would. */
	public static synchronized void reset() {
		db = new Db();
		services.clear();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			String path = exchange.getRequestURI().getRawPath();
			if (!path.startsWith(restPath + "/")) {
				throw new IllegalArgumentException("not a REST path: " + path);
			}
			String[] parts = path.substring(restPath.length() + 1).split("/");
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
			Object result = call(parts[0], parts[1], query);
			answer = result instanceof String ? (String) result : new Gson().toJson(result);
		} catch (Exception e) {
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			status = cause instanceof NoSuchMethodException || cause instanceof ClassNotFoundException ? 404 : 500;
			answer = String.valueOf(cause);
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static synchronized Object call(String service, String method, Map<String, String> query)
			throws Exception {
		Object target = services.get(service);
		if (target == null) {
			target = Class.forName("stubs.backend." + service).getConstructor().newInstance();
			services.put(service, target);
		}
		Method m = target.getClass().getMethod(method, Map.class);
		return m.invoke(target, query);
	}

	/** The query's parameters; values are decoded where the app encoded them. */
	static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (rawQuery == null) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			query.put(name, URLDecoder.decode(value, "UTF-8"));
		}
		return query;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
