package stubs.backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pushes that the server sends through Google Cloud Messaging, as the backend stand-in keeps
 * them for the phone (stubs/phone) to deliver: each is a row of table pushes, as the texts are rows
 * of table sms. Its "registerid" is the push registration id of the member's device (table
 * appUsers, the device the member signed up or signed in with: users.appUserId), "message" the
 * event as GCMIntentService.onMessage tells them apart, and the other columns the extras it reads
 * for that event, all strings. The events that the app then fetches as the member's newest
 * notification (a volt, an accepted request, being added to a group, a new topic) are also rows of
 * table notifications.
 */
final class Pushes {

	private Pushes() {
	}

	/** A friend request: to the friend, with the name and picture of who sent it. */
	static void friendRequest(String userId, String friendId) {
		Map<String, String> from = user(userId);
		send(friendId, "friendRequest", "friendName", Backend.fullName(from), "profilePic", Backend.picture(from));
	}

	/** The friend accepted the user's request: the user is told. */
	static void requestAccepted(String friendId, String userId) {
		Map<String, String> friend = user(friendId);
		Backend.notification(userId, friendId, "R", Backend.fullName(friend) + " accepted your request", friendId);
		send(userId, "requestAccepted", "friendName", Backend.fullName(friend), "profilePic", Backend.picture(friend));
	}

	/** A new message of a conversation: to its other user, or to the group's other members. */
	static void message(Map<String, String> reply, Map<String, String> thread) {
		String senderId = reply.get("fromUserId");
		Map<String, String> sender = user(senderId);
		boolean isGroup = "Y".equals(thread.get("isGroup"));
		Map<String, String> group = isGroup ? Backend.db.find("groups", "id", thread.get("toUserId")) : null;
		String picture = isGroup ? Backend.value(group, "pic") : Backend.picture(sender);
		List<String> to = isGroup ? MessageReplyRest.members(group) : Collections.singletonList(reply.get("toUserId"));
		for (String memberId : to) {
			if (!memberId.equals(senderId)) {
				send(memberId, "messageReply", "msgId", thread.get("id"), "isGroup", isGroup ? "Y" : "N", "groupPic", picture,
						"groupName", Backend.value(group, "name"), "friendName", Backend.fullName(sender), "messageType",
						reply.get("photoUrl").isEmpty() ? "M" : "PH", "friendPic", picture, "friendId",
						isGroup ? reply.get("toUserId") : senderId);
			}
		}
	}

	/** The group's admin added the member to the group: the member is told. */
	static void addedToGroup(Map<String, String> group, String memberId) {
		String adminId = group.get("adminId");
		if (memberId.equals(adminId)) {
			return;
		}
		Map<String, String> admin = user(adminId);
		Backend.notification(memberId, adminId, "G", Backend.fullName(admin) + " added you to the group", group.get("id"));
		send(memberId, "addedToGroup", "adminName", Backend.fullName(admin), "groupName", group.get("name"),
				"groupPicture", group.get("pic"), "groupPic", group.get("pic"), "friendIdTo", group.get("id"), "msgId",
				Backend.value(group, "msgId"));
	}

	/**
	 * The owner was told of a volt (the notification, whose "what" says what was volted): the push
	 * brings the owner's volts now and the item (a topic, of a file too; a photo's picture).
	 */
	static void volted(Map<String, String> notification, String what) {
		String ownerId = notification.get("userId");
		Map<String, String> owner = user(ownerId);
		Map<String, String> rater = user(notification.get("fromUserId"));
		String type = notification.get("type");
		String itemId = notification.get("itemId");
		String topicName = "", comments = "", topicUserId = ownerId;
		if (type.equals("T")) {
			Map<String, String> file = what.endsWith("file") ? Backend.db.find("topicFiles", "id", itemId) : null;
			Map<String, String> topic = Backend.db.find("topics", "id", file == null ? itemId : file.get("topicId"));
			itemId = Backend.value(topic, "id");
			topicName = Backend.value(topic, "name");
			comments = Backend.displayable(Backend.value(topic, "commentCount"));
			topicUserId = Backend.value(topic, "userId");
		} else if (type.equals("PH")) {
			topicName = Backend.value(Backend.db.find("photos", "id", itemId), "url");
		}
		String volts = Backend.value(owner, "volts", "0");
		send(ownerId, "voltsModule", "profilePic", Backend.picture(rater), "friendName", Backend.fullName(rater), "action",
				type, "friendId", notification.get("fromUserId"), "displayableVolts", Backend.displayable(volts), "volts",
				volts, "topicId", itemId, "topicName", topicName, "displayableTopicCommentCount", comments, "topicUserId",
				topicUserId);
	}

	/** A member's new topic: to each member of the member's network who may see it. */
	static void newTopic(Map<String, String> topic) {
		String ownerId = topic.get("userId");
		Map<String, String> owner = user(ownerId);
		for (String friendId : Backend.friendIds(ownerId)) {
			if (TopicsRest.canSee(topic, friendId)) {
				Backend.notification(friendId, ownerId, "T", Backend.fullName(owner) + " created a topic", topic.get("id"));
				send(friendId, "topicsPush", "topicName", topic.get("name"), "topicId", topic.get("id"), "displayableVolts",
						Backend.displayable(topic.get("volts")), "displayableTopicCommentCount",
						Backend.displayable(topic.get("commentCount")), "topicUserId", ownerId);
			}
		}
	}

	/** Keeps the push (the event and its extras, in pairs) for the member's device, if it has one. */
	private static void send(String userId, String message, String... extras) {
		Map<String, String> user = user(userId);
		Map<String, String> device = user == null ? null : Backend.db.find("appUsers", "id", user.get("appUserId"));
		String registerId = Backend.value(device, "registerid");
		if (registerId.isEmpty()) {
			return;
		}
		Map<String, String> push = new LinkedHashMap<String, String>();
		push.put("registerid", registerId);
		push.put("message", message);
		for (int i = 0; i < extras.length; i += 2) {
			push.put(extras[i], extras[i + 1] == null ? "" : extras[i + 1]);
		}
		Backend.db.insert("pushes", push);
	}

	private static Map<String, String> user(String id) {
		return Backend.db.find("users", "id", id);
	}
}
