package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * /PrivateCloudRest: a member's private cloud folders ("Sharebox"). A folder is a row of the table
 * privateClouds (userId, name, created); its files are rows of privateCloudFiles (see
 * {@link PrivateCloudFilesRest}).
 */
public class PrivateCloudRest {

	/** Created dates as the lists show them. */
	static String today() {
		return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
	}

	/** A DWRNotificationBean: the action status (200 ok, 500 refused) and the message shown. */
	static Map<String, Object> notice(int status, String msg) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("dwrActionStatusOfDWRNotificationBean", status);
		bean.put("msgOfDWRNotificationBean", msg);
		return bean;
	}

	/**
	 * Up to three members for the right side list, the user's accepted friends first, then other
	 * members, in random order; rows made by the caller from the users' rows. The screens strip
	 * exactly three rows, so missing ones are blank.
	 */
	static List<Map<String, String>> randomPeople(String userId) {
		Db db = Backend.db;
		List<Map<String, String>> friends = new ArrayList<Map<String, String>>();
		List<Map<String, String>> others = new ArrayList<Map<String, String>>();
		for (Map<String, String> user : db.table("users")) {
			String id = user.get("id");
			if (id.equals(userId)) {
				continue;
			}
			boolean friend = false;
			for (Map<String, String> link : db.table("friends")) {
				if ("A".equals(link.get("status"))
						&& (userId.equals(link.get("userId")) && id.equals(link.get("friendId"))
								|| id.equals(link.get("userId")) && userId.equals(link.get("friendId")))) {
					friend = true;
				}
			}
			(friend ? friends : others).add(user);
		}
		Collections.shuffle(friends);
		Collections.shuffle(others);
		friends.addAll(others);
		List<Map<String, String>> people = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 3; i++) {
			people.add(i < friends.size() ? friends.get(i) : new LinkedHashMap<String, String>());
		}
		return people;
	}

	static String value(Map<String, String> row, String column) {
		String value = row.get(column);
		return value == null ? "" : value;
	}

	static String fullName(Map<String, String> user) {
		return (value(user, "firstname") + " " + value(user, "lastname")).trim();
	}

	/** The user's folders, newest first: [id, name, created]. */
	private List<String[]> folderRows(String userId) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> folder : Backend.db.rows("privateClouds", "userId", userId)) {
			rows.add(0, new String[] { folder.get("id"), folder.get("name"), folder.get("created") });
		}
		return rows;
	}

	private Map<String, Object> answer(List<String[]> rows) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("privateCloudDataOfPrivateCloudBean", rows);
		return bean;
	}

	/** A page of the user's folders; the first page starts with the version row. */
	public Object loadPrivateCloudCreated(Map<String, String> q) {
		List<String[]> rows = new ArrayList<String[]>();
		if (Integer.parseInt(q.get("limit").trim()) == 0) {
			rows.add(Backend.versionRow());
		}
		rows.addAll(Backend.page(folderRows(q.get("userid")), q));
		return answer(rows);
	}

	/**
	 * The first page on a tablet: the version row, three right side rows [profile picture, user id,
	 * name, volts], then the first page of the user's folders.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(Backend.versionRow());
		for (Map<String, String> user : randomPeople(q.get("userid"))) {
			rows.add(new String[] { value(user, "profileImage"), value(user, "id"), fullName(user),
					value(user, "volts") });
		}
		rows.addAll(Backend.page(folderRows(q.get("userid")), q));
		return answer(rows);
	}

	/** True when another folder of the user has the name, whatever its case. */
	private boolean nameTaken(String userId, String name, String exceptId) {
		for (Map<String, String> folder : Backend.db.rows("privateClouds", "userId", userId)) {
			if (folder.get("name").equalsIgnoreCase(name) && !folder.get("id").equals(exceptId)) {
				return true;
			}
		}
		return false;
	}

	/** Creates a folder of the user; a name the user already has is refused. */
	public Object createPrivateCloud(Map<String, String> q) {
		String userId = q.get("userid");
		String name = q.get("privatecloudname") == null ? "" : q.get("privatecloudname").trim();
		if (name.length() == 0) {
			return notice(500, "Please enter a folder name");
		}
		if (nameTaken(userId, name, null)) {
			return notice(500, "A folder named " + name + " already exists");
		}
		Map<String, String> folder = new LinkedHashMap<String, String>();
		folder.put("userId", userId);
		folder.put("name", name);
		folder.put("created", today());
		Backend.db.insert("privateClouds", folder);
		return notice(200, "Folder created");
	}

	/** Renames a folder; a name its owner already has is refused. */
	public Object updatePrivateCloudFolder(Map<String, String> q) {
		Map<String, String> folder = Backend.db.find("privateClouds", "id", q.get("privatecloudid"));
		String name = q.get("privatecloudname") == null ? "" : q.get("privatecloudname").trim();
		if (folder == null) {
			return notice(500, "This folder no longer exists");
		}
		if (name.length() == 0) {
			return notice(500, "Please enter a folder name");
		}
		if (nameTaken(folder.get("userId"), name, folder.get("id"))) {
			return notice(500, "A folder named " + name + " already exists");
		}
		folder.put("name", name);
		return notice(200, "Folder renamed");
	}

	/** Deletes a folder and the files in it. */
	public Object deletePrivateCloudFolder(Map<String, String> q) {
		Db db = Backend.db;
		String id = q.get("privatecloudid");
		if (!db.delete("privateClouds", id)) {
			return notice(500, "This folder no longer exists");
		}
		for (Map<String, String> file : db.rows("privateCloudFiles", "privateCloudId", id)) {
			db.delete("privateCloudFiles", file.get("id"));
		}
		return notice(200, "Folder deleted");
	}
}
