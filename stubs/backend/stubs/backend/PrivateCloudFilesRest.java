package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /PrivateCloudFilesRest and the upload servlet submitPrivateCloudFilesUploadRest: the files of a
 * private cloud folder, rows of the table privateCloudFiles (privateCloudId, userId, label, url,
 * created).
 */
public class PrivateCloudFilesRest {

	/** The folder's files, newest first: [id, label, url, created]. */
	private List<String[]> fileRows(String privateCloudId) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> file : Backend.db.rows("privateCloudFiles", "privateCloudId", privateCloudId)) {
			rows.add(0, new String[] { file.get("id"), file.get("label"), file.get("url"), file.get("created") });
		}
		return rows;
	}

	/** A page of the folder's files; the first page starts with the version row. */
	public Object loadPrivateCloudFiles(Map<String, String> q) {
		return Backend.list("privateCloudFilesDataOfPrivateCloudFilesBean",
				Backend.pageWithVersionRow(fileRows(q.get("privatecloudid")), q));
	}

	/**
	 * The first page on a tablet: the version row, three right side rows [user id, name, profile
	 * picture, volts], then the first page of the folder's files.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(Backend.versionRow());
		for (Map<String, String> user : PrivateCloudRest.randomPeople(q.get("userid"))) {
			rows.add(new String[] { Backend.value(user, "id"), Backend.fullName(user),
					Backend.value(user, "profileImage"), Backend.value(user, "volts") });
		}
		rows.addAll(Backend.page(fileRows(q.get("privatecloudid")), q));
		return Backend.list("privateCloudFilesDataOfPrivateCloudFilesBean", rows);
	}

	/** Deletes a file of a folder; the app names it by its id and its url. */
	public Object deletePrivateCloudFiles(Map<String, String> q) {
		Map<String, String> file = Backend.db.find("privateCloudFiles", "id", q.get("fileid"));
		if (file == null || !file.get("url").equals(q.get("filename"))) {
			return Backend.answer("This file no longer exists", 500);
		}
		Backend.db.delete("privateCloudFiles", file.get("id"));
		return Backend.answer("File deleted", 200);
	}

	/** Keeps a file uploaded into a folder of the user (parts userfile, userId, privateCloudId). */
	public Object submitPrivateCloudFilesUploadRest(Request request) {
		Request.Part upload = request.part("userfile");
		String userId = request.part("userId").text();
		Map<String, String> folder = Backend.db.find("privateClouds", "id", request.part("privateCloudId").text());
		if (upload == null || upload.fileName == null) {
			throw new IllegalArgumentException("no file uploaded");
		}
		if (folder == null || !folder.get("userId").equals(userId)) {
			throw new IllegalArgumentException("no such folder of the user");
		}
		Map<String, String> file = new LinkedHashMap<String, String>();
		file.put("privateCloudId", folder.get("id"));
		file.put("userId", userId);
		file.put("label", upload.fileName);
		file.put("url", Backend.storeFile(upload.fileName, upload.content));
		file.put("created", Backend.today());
		Backend.db.insert("privateCloudFiles", file);
		return "File uploaded";
	}
}
