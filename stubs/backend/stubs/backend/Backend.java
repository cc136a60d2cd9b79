package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * Stand-in for the app's REST server: an in-memory replacement, started on the host and port that
 * PATH_REST of redsigmaconfigs.properties names. A call PATH_REST/&lt;Service&gt;/&lt;method&gt;?a=..
 * runs the public method &lt;method&gt;(Map) of a class of this package whose name starts with
 * &lt;Service&gt; (e.g. TopicsRest), which does the call's work on the shared in-memory {@link Db}; what
 * it returns is written as JSON (a String as it is). An upload to PATH_REST without "REST" plus a
 * servlet's name runs the public method &lt;servlet&gt;(Request) of any class of this package. Stored
 * files are served back at the URL that {@link #storeFile} gives. What the site itself writes (its
 * members of fixed ids, FAQs, messages, queries and notifications, the newest app version) is read
 * from {@link #SITE_DATA} at the start and at each reset. A request for
 * another host that the app names goes to {@link Hosts}.
 */
public final class Backend {

	private static HttpServer server;
	private static String restPath;
	/** The data of the running backend; replaced by {@link #reset()}. */
	public static Db db = new Db();
	private static final Map<String, Object> services = new HashMap<String, Object>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static String base;
	private static final Random RANDOM = new Random();
	/** The site's own data (from the project's folder): a JSON object of tables, each a list of rows (column to text). */
	static final File SITE_DATA = new File("stubs/backend/site-data.json");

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
		reset();
		URI rest = URI.create(settings.getProperty("PATH_REST"));
		restPath = rest.getPath();
		base = rest.getScheme() + "://" + rest.getHost() + ":" + rest.getPort() + restPath.replace("REST", "");
		server = HttpServer.create(new InetSocketAddress(rest.getHost(), rest.getPort()), 0);
		server.createContext("/", Backend::handle);
		server.start();
	}

	/** Forgets everything stored, as a fresh server would. */
	public static synchronized void reset() {
		db = new Db();
		services.clear();
		files.clear();
		try (Reader data = new InputStreamReader(new FileInputStream(SITE_DATA), StandardCharsets.UTF_8)) {
			Map<String, List<Map<String, String>>> tables = new Gson().fromJson(data,
					new TypeToken<Map<String, List<Map<String, String>>>>() {
					}.getType());
			for (Map.Entry<String, List<Map<String, String>>> table : tables.entrySet()) {
				for (Map<String, String> row : table.getValue()) {
					db.insert(table.getKey(), new LinkedHashMap<String, String>(row));
				}
			}
			for (Map<String, String> user : db.table("users")) {
				WelcomeRest.claimSiteRows(user);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Keeps an uploaded file and returns the URL that serves it. */
	public static synchronized String storeFile(String name, byte[] content) {
		String key = (files.size() + 1) + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(key, content);
		return base + "files/" + key;
	}

	/**
	 * The first page of a list starts with the header row: the newest app version (code) and
	 * whether it is a forced update ("Y"/"N"), as the site's data (table version) holds them.
	 */
	public static String[] versionRow() {
		Map<String, String> version = db.table("version").get(0);
		return new String[] { version.get("versionCode"), version.get("forceUpdate") };
	}

	/** The page of ten rows that starts at the offset the app sends as "limit". */
	public static List<String[]> page(List<String[]> rows, Map<String, String> q) {
		int from = Math.min(rows.size(), Integer.parseInt(q.get("limit").trim()));
		return new ArrayList<String[]>(rows.subList(from, Math.min(rows.size(), from + 10)));
	}

	// ---- what the services share ----

	/** Whether the app asks for the first page (limit 0). */
	static boolean isFirstPage(Map<String, String> q) {
		return Integer.parseInt(q.get("limit").trim()) == 0;
	}

	/** The page that "limit" asks for; the first page starts with the version row. */
	static List<String[]> pageWithVersionRow(List<String[]> rows, Map<String, String> q) {
		return pageWithVersionRow(rows, q, new ArrayList<String[]>());
	}

	/**
	 * The page that "limit" asks for; the first page starts with the version row and the extra
	 * header rows that the screen removes.
	 */
	static List<String[]> pageWithVersionRow(List<String[]> rows, Map<String, String> q, List<String[]> headers) {
		List<String[]> page = new ArrayList<String[]>();
		if (isFirstPage(q)) {
			page.add(versionRow());
			page.addAll(headers);
		}
		page.addAll(page(rows, q));
		return page;
	}

	/** A list answer: the rows under the bean's key. */
	static Map<String, Object> list(String key, List<String[]> rows) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put(key, rows);
		return bean;
	}

	/** A DWRNotificationBean: the message shown and the action status (200 ok, 500 refused). */
	static Map<String, Object> answer(String msg, int status) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("msgOfDWRNotificationBean", msg);
		bean.put("dwrActionStatusOfDWRNotificationBean", status);
		return bean;
	}

	/** The row's value of the column; otherwise when the row or the value is missing. */
	static String value(Map<String, String> row, String column, String otherwise) {
		String value = row == null ? null : row.get(column);
		return value == null ? otherwise : value;
	}

	/** The row's value of the column, or "". */
	static String value(Map<String, String> row, String column) {
		return value(row, column, "");
	}

	/** A number the backend stored as text; 0 when there is none. */
	static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String fullName(Map<String, String> user) {
		return (value(user, "firstname") + " " + value(user, "lastname")).trim();
	}

	/** Tells the member (table notifications, not yet seen) what the other member did; the row. */
	static Map<String, String> notification(String userId, String fromUserId, String type, String text, String itemId) {
		Map<String, String> notification = new LinkedHashMap<String, String>();
		notification.put("userId", userId);
		notification.put("fromUserId", fromUserId);
		notification.put("type", type);
		notification.put("text", text);
		notification.put("itemId", itemId);
		notification.put("seen", "N");
		notification.put("created", String.valueOf(System.currentTimeMillis()));
		return db.insert("notifications", notification);
	}

	static String picture(Map<String, String> user) {
		return value(user, "profileImage");
	}

	/** A stored time (milliseconds) as the app shows dates, e.g. "16 Dec 2026"; any other text as it is. */
	static String date(String millis) {
		try {
			return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(Long.parseLong(millis)));
		} catch (RuntimeException e) {
			return millis == null ? "" : millis;
		}
	}

	/** Today as the lists show created dates, e.g. "16 Dec 2026". */
	static String today() {
		return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
	}

	/** Stored volts as the app shows them; "0" when there are none. */
	static String displayable(String volts) {
		return displayable(number(volts));
	}

	/** Volts as the app shows them: 999, 1K, 1.5K, 2.3M. */
	static String displayable(long volts) {
		String[] units = { "K", "M", "B" };
		double value = volts;
		int unit = -1;
		while (value >= 1000 && unit < units.length - 1) {
			value /= 1000;
			unit++;
		}
		if (unit < 0) {
			return String.valueOf(volts);
		}
		return String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10).replace(".0", "") + units[unit];
	}

	/** The values of a comma-separated list in their order, empty ones left out. */
	static List<String> commaSeparated(String list) {
		List<String> values = new ArrayList<String>();
		if (list != null) {
			for (String value : list.split(",")) {
				if (value.trim().length() != 0) {
					values.add(value.trim());
				}
			}
		}
		return values;
	}

	/** The rows, the newest (stored last) first. */
	static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
		List<Map<String, String>> sorted = new ArrayList<Map<String, String>>(rows);
		Collections.reverse(sorted);
		return sorted;
	}

	/** The ids of the user's network: friendships accepted in either direction. */
	static List<String> friendIds(String userId) {
		List<String> ids = new ArrayList<String>();
		if (userId == null) {
			return ids;
		}
		for (Map<String, String> link : new ArrayList<Map<String, String>>(db.table("friends"))) {
			if (!"A".equals(link.get("status"))) {
				continue;
			}
			if (userId.equals(link.get("userId")) && !ids.contains(link.get("friendId"))) {
				ids.add(link.get("friendId"));
			} else if (userId.equals(link.get("friendId")) && !ids.contains(link.get("userId"))) {
				ids.add(link.get("userId"));
			}
		}
		return ids;
	}

	/**
	 * The three people of a right-side list, each once: friends in random order, then other
	 * members (with the user alone, the user).
	 */
	static List<Map<String, String>> rightSidePeople(String userId) {
		List<String> friendIds = friendIds(userId);
		List<Map<String, String>> friends = new ArrayList<Map<String, String>>();
		List<Map<String, String>> others = new ArrayList<Map<String, String>>();
		Map<String, String> self = null;
		for (Map<String, String> user : new ArrayList<Map<String, String>>(db.table("users"))) {
			if (user.get("id").equals(userId)) {
				self = user;
			} else if (friendIds.contains(user.get("id"))) {
				friends.add(user);
			} else {
				others.add(user);
			}
		}
		Collections.shuffle(friends, RANDOM);
		Collections.shuffle(others, RANDOM);
		List<Map<String, String>> people = new ArrayList<Map<String, String>>(friends);
		people.addAll(others);
		if (people.isEmpty() && self != null) {
			people.add(self);
		}
		return people.subList(0, Math.min(3, people.size()));
	}

	/** Three of the rows for a right-side list, which the screens read exactly: fewer start over, none stay none. */
	static <T> List<T> three(List<T> rows) {
		List<T> three = new ArrayList<T>();
		for (int i = 0; i < 3 && !rows.isEmpty(); i++) {
			three.add(rows.get(i % rows.size()));
		}
		return three;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		if (Hosts.serve(exchange)) {
			return;
		}
		int status = 200;
		String answer;
		try {
			String path = exchange.getRequestURI().getRawPath();
			Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
			String filesPath = restPath.replace("REST", "") + "files/";
			Object result;
			if (path.startsWith(filesPath)) {
				byte[] content = files.get(path.substring(filesPath.length()));
				if (content == null) {
					throw new NoSuchMethodException(path);
				}
				send(exchange, 200, URLConnection.guessContentTypeFromName(path), content);
				return;
			} else if (path.startsWith(restPath + "/")) {
				String[] parts = path.substring(restPath.length() + 1).split("/");
				if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
					query.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
				}
				result = call(parts[0], parts[1], Map.class, query);
			} else {
				Request request = new Request(query, exchange.getRequestHeaders().getFirst("Content-Type"),
						readAll(exchange.getRequestBody()));
				result = call("", path.substring(path.lastIndexOf('/') + 1), Request.class, request);
			}
			answer = result instanceof String ? (String) result : new Gson().toJson(result);
		} catch (Exception e) {
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			status = cause instanceof NoSuchMethodException || cause instanceof ClassNotFoundException ? 404 : 500;
			answer = String.valueOf(cause);
		}
		send(exchange, status, "application/json; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	/** Answers the request with the status and the body of the type. */
	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs the method of the first class of this package, named with the prefix, that has it. */
	private static synchronized Object call(String prefix, String method, Class<?> argument, Object value)
			throws Exception {
		File dir = new File(Backend.class.getResource("Backend.class").toURI()).getParentFile();
		String[] names = dir.list();
		Arrays.sort(names);
		for (String name : names) {
			if (!name.startsWith(prefix) || !name.endsWith(".class") || name.contains("$")) {
				continue;
			}
			Class<?> type = Class.forName("stubs.backend." + name.substring(0, name.length() - 6));
			Method m;
			try {
				m = type.getMethod(method, argument);
			} catch (NoSuchMethodException e) {
				continue;
			}
			Object target = services.get(type.getName());
			if (target == null) {
				target = type.getConstructor().newInstance();
				services.put(type.getName(), target);
			}
			return m.invoke(target, value);
		}
		throw new NoSuchMethodException(prefix + "/" + method);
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
