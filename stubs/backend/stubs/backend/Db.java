package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory data of the backend stand-in: one list of rows per table, ids counted per table.
 * Tables that several services read, and the columns they share (a service may add its own):
 * <ul>
 * <li>appUsers: a device (email, imeinumber, registerid, location, mobileNumber).</li>
 * <li>users: a member (firstname, lastname, email, password, gender, birthday, aboutMe,
 * mobileNumber, countryCode, fbUserId, appUserId, profileImage, coverImage, volts, rank,
 * lastActivity).</li>
 * <li>friends: a link from userId to friendId; status "P" while requested, "A" once accepted.</li>
 * <li>topics: userId, name, description, volts, created.</li>
 * <li>photos: userId, url, caption, volts, privacy, created.</li>
 * <li>notifications: userId (who sees it), fromUserId, type, text, itemId, seen ("N"/"Y"), created.</li>
 * </ul>
 */
public class Db {

	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
	private final Map<String, Integer> lastIds = new LinkedHashMap<String, Integer>();

	public synchronized List<Map<String, String>> table(String name) {
		List<Map<String, String>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, String>>();
			tables.put(name, rows);
		}
		return rows;
	}

	/**
	 * Stores a row under a new id (column "id") and returns it; a row of the site's own data keeps
	 * the id it names.
	 */
	public synchronized Map<String, String> insert(String table, Map<String, String> row) {
		if (row.get("id") == null) {
			int id = (lastIds.containsKey(table) ? lastIds.get(table) : 0) + 1;
			lastIds.put(table, id);
			row.put("id", String.valueOf(id));
		}
		table(table).add(row);
		return row;
	}

	/** The rows whose column holds the value, in the order they were stored. */
	public synchronized List<Map<String, String>> rows(String table, String column, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equals(row.get(column))) {
				found.add(row);
			}
		}
		return found;
	}

	/** Removes the row with the id; false when there is none. */
	public synchronized boolean delete(String table, String id) {
		return table(table).remove(find(table, "id", id));
	}

	/** The first row whose column holds the value, or null. */
	public synchronized Map<String, String> find(String table, String column, String value) {
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equals(row.get(column))) {
				return row;
			}
		}
		return null;
	}
}
