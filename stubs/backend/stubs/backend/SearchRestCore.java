package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * /SearchRest, the search of CommonDataSearch.searchTopics: users by name, topics by name, photos
 * by caption and topic files (table topicFiles: topicId, userId, title, url, fileTypeId, volts) by
 * title. Each result is a row of 13 columns: name, id, displayable volts, visibility, comment
 * count, file type id ("filetypeid" for a topic, "10" for a photo), picture, big picture, kind
 * ("users", "topics", "photos", "files"), volts, title, owner id, file id. A user row holds the user
 * id, the name, the picture, the user id again (whom a vote goes to) and the displayable volts in
 * columns 0, 1, 2, 3 and 4.
 */
public class SearchRestCore {

	public Object searchTopics(Map<String, String> q) {
		String query = q.get("searchQuery").trim().toLowerCase(Locale.ROOT);
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> user : Backend.db.table("users")) {
			String name = (value(user, "firstname", "") + " " + value(user, "lastname", "")).trim();
			if (name.toLowerCase(Locale.ROOT).contains(query)) {
				String picture = value(user, "profileImage", "");
				rows.add(new String[] { user.get("id"), name, picture, user.get("id"), displayable(user), "0", picture,
						picture, "users", value(user, "volts", "0"), name, user.get("id"), "searchfileId" });
			}
		}
		for (Map<String, String> topic : Backend.db.table("topics")) {
			// names are stored with "-" for spaces
			if (value(topic, "name", "").replace("-", " ").toLowerCase(Locale.ROOT).contains(query)) {
				rows.add(new String[] { topic.get("name"), topic.get("id"), displayable(topic),
						value(topic, "visibility", "WORLD"), value(topic, "commentCount", "0"), "filetypeid", "fileurl",
						"fileurlbig", "topics", value(topic, "volts", "0"), "photoTitle", topic.get("userId"),
						"searchfileId" });
			}
		}
		for (Map<String, String> photo : Backend.db.table("photos")) {
			String caption = value(photo, "caption", "");
			if (caption.toLowerCase(Locale.ROOT).contains(query)) {
				rows.add(new String[] { caption, photo.get("id"), displayable(photo), value(photo, "privacy", "WORLD"),
						value(photo, "commentCount", "0"), "10", value(photo, "url", ""), value(photo, "url", ""),
						"photos", value(photo, "volts", "0"), caption, photo.get("userId"), photo.get("id") });
			}
		}
		for (Map<String, String> file : Backend.db.table("topicFiles")) {
			String title = value(file, "title", "");
			if (title.toLowerCase(Locale.ROOT).contains(query)) {
				rows.add(new String[] { title, file.get("topicId"), displayable(file), "WORLD", "0",
						value(file, "fileTypeId", "2"), value(file, "url", ""), value(file, "url", ""), "files",
						value(file, "volts", "0"), title, file.get("userId"), file.get("id") });
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("searchedTopicsOfSearchResultBean", Backend.page(rows, q));
		return answer;
	}

	private static String value(Map<String, String> row, String column, String otherwise) {
		String value = row.get(column);
		return value == null ? otherwise : value;
	}

	private static String displayable(Map<String, String> row) {
		return RateDataRestCore.displayable(Integer.parseInt(value(row, "volts", "0")));
	}
}
