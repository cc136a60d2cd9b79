package stubs.backend;

import java.util.ArrayList;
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
 * columns 0, 1, 2, 3 and 4. Topics, photos and files are those the searcher may see, as the lists
 * show them.
 */
public class SearchRestCore {

	public Object searchTopics(Map<String, String> q) {
		String query = q.get("searchQuery").trim().toLowerCase(Locale.ROOT);
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> user : Backend.db.table("users")) {
			String name = Backend.fullName(user);
			if (name.toLowerCase(Locale.ROOT).contains(query)) {
				String picture = Backend.value(user, "profileImage");
				rows.add(new String[] { user.get("id"), name, picture, user.get("id"), Backend.displayable(user.get("volts")),
						"0", picture, picture, "users", Backend.value(user, "volts", "0"), name, user.get("id"), "searchfileId" });
			}
		}
		String userId = q.get("userid");
		for (Map<String, String> topic : Backend.db.table("topics")) {
			// names are stored with "-" for spaces
			if (TopicsRest.canSee(topic, userId)
					&& Backend.value(topic, "name").replace("-", " ").toLowerCase(Locale.ROOT).contains(query)) {
				rows.add(new String[] { topic.get("name"), topic.get("id"), Backend.displayable(topic.get("volts")),
						Backend.value(topic, "visibility", "WORLD"), Backend.value(topic, "commentCount", "0"), "filetypeid",
						"fileurl", "fileurlbig", "topics", Backend.value(topic, "volts", "0"), "photoTitle", topic.get("userId"),
						"searchfileId" });
			}
		}
		for (Map<String, String> photo : Backend.db.table("photos")) {
			String caption = Backend.value(photo, "caption");
			if (caption.toLowerCase(Locale.ROOT).contains(query) && maySee(photo, userId)) {
				rows.add(new String[] { caption, photo.get("id"), Backend.displayable(photo.get("volts")),
						Backend.value(photo, "privacy", "WORLD"), Backend.value(photo, "commentCount", "0"), "10",
						Backend.value(photo, "url"), Backend.value(photo, "url"), "photos", Backend.value(photo, "volts", "0"),
						caption, photo.get("userId"), photo.get("id") });
			}
		}
		for (Map<String, String> file : Backend.db.table("topicFiles")) {
			String title = Backend.value(file, "title");
			if (title.toLowerCase(Locale.ROOT).contains(query) && maySee(file, userId)) {
				rows.add(new String[] { title, file.get("topicId"), Backend.displayable(file.get("volts")), "WORLD", "0",
						Backend.value(file, "fileTypeId", "2"), Backend.value(file, "url"), Backend.value(file, "url"), "files",
						Backend.value(file, "volts", "0"), title, file.get("userId"), file.get("id") });
			}
		}
		return Backend.list("searchedTopicsOfSearchResultBean", Backend.page(rows, q));
	}

	/** Whether the user may see the photo or file: one of a topic as the topic, an album photo as the album. */
	private static boolean maySee(Map<String, String> item, String userId) {
		if (item.get("topicId") != null) {
			Map<String, String> topic = Backend.db.find("topics", "id", item.get("topicId"));
			return topic != null && TopicsRest.canSee(topic, userId);
		}
		String ownerId = item.get("userId");
		return ownerId.equals(userId) || UserPhotoRest.visibleTo(item, userId, Backend.friendIds(ownerId).contains(userId));
	}
}
