package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /PrivateCloudRest: a member's private cloud folders ("Sharebox"). A folder is a row of the table
 * privateClouds (userId, name, created); its files are rows of privateCloudFiles (see
 * {@link PrivateCloudFilesRest}).
 */
public class PrivateCloudRest {

	/**
	 * Up to three members for the right side list, the user's accepted friends first, then other
	 * members, in random order; rows made by the caller from the users' rows. The screens strip
	 * exactly three rows, so missing ones are blank.
	 */
	static List<Map<String, String>> randomPeople(String userId) {
		Db db = Backend.db;
		List<Map<String, String>> friends = new ArrayList<Map<String, String>>();
		List<Map<String, String>> others = new ArrayList<Map<String, String>>();
		List<String> friendIds = Backend.friendIds(userId);
		for (Map<String, String> user : db.table("users")) {
			String id = user.get("id");
			if (id.equals(userId)) {
				continue;
			}
			(friendIds.contains(id) ? friends : others).add(user);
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

	/** The user's folders, newest first: [id, name, created]. */
	private List<String[]> folderRows(String userId) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> folder : Backend.db.rows("privateClouds", "userId", userId)) {
			rows.add(0, new String[] { folder.get("id"), folder.get("name"), folder.get("created") });
		}
		return rows;
	}

	/** A page of the user's folders; the first page starts with the version row. */
	public Object loadPrivateCloudCreated(Map<String, String> q) {
		return Backend.list("privateCloudDataOfPrivateCloudBean",
				Backend.pageWithVersionRow(folderRows(q.get("userid")), q));
	}

	/**
	 * The first page on a tablet: the version row, three right side rows [profile picture, user id,
	 * name, volts], then the first page of the user's folders.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(Backend.versionRow());
		for (Map<String, String> user : randomPeople(q.get("userid"))) {
			rows.add(new String[] { Backend.value(user, "profileImage"), Backend.value(user, "id"), Backend.fullName(user),
					Backend.value(user, "volts") });
		}
		rows.addAll(Backend.page(folderRows(q.get("userid")), q));
		return Backend.list("privateCloudDataOfPrivateCloudBean", rows);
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
			return Backend.answer("Please enter a folder name", 500);
		}
		if (nameTaken(userId, name, null)) {
			return Backend.answer("A folder named " + name + " already exists", 500);
		}
		Map<String, String> folder = new LinkedHashMap<String, String>();
		folder.put("userId", userId);
		folder.put("name", name);
		folder.put("created", Backend.today());
		Backend.db.insert("privateClouds", folder);
		return Backend.answer("Folder created", 200);
	}

	/** Renames a folder; a name its owner already has is refused. */
	public Object updatePrivateCloudFolder(Map<String, String> q) {
		Map<String, String> folder = Backend.db.find("privateClouds", "id", q.get("privatecloudid"));
		String name = q.get("privatecloudname") == null ? "" : q.get("privatecloudname").trim();
		if (folder == null) {
			return Backend.answer("This folder no longer exists", 500);
		}
		if (name.length() == 0) {
			return Backend.answer("Please enter a folder name", 500);
		}
		if (nameTaken(folder.get("userId"), name, folder.get("id"))) {
			return Backend.answer("A folder named " + name + " already exists", 500);
		}
		folder.put("name", name);
		return Backend.answer("Folder renamed", 200);
	}

	/** Deletes a folder and the files in it. */
	public Object deletePrivateCloudFolder(Map<String, String> q) {
		Db db = Backend.db;
		String id = q.get("privatecloudid");
		if (!db.delete("privateClouds", id)) {
			return Backend.answer("This folder no longer exists", 500);
		}
		for (Map<String, String> file : db.rows("privateCloudFiles", "privateCloudId", id)) {
			db.delete("privateCloudFiles", file.get("id"));
		}
		return Backend.answer("Folder deleted", 200);
	}
}
