package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /RateDataRest/rateUserPhoto: a volt (like) on a photo of table photos. Each user volts a photo
 * once (table ratings: userId, kind "photos", itemId); the volt counts for the photo and for its
 * owner, who is told of it (table notifications) unless the owner volted it.
 */
public class RateDataRest {

	/**
	 * Answers msg "0" and the photo's new volts, with the volter's own volts, or a message saying
	 * why not.
	 */
	public Object rateUserPhoto(Map<String, String> q) {
		String userId = q.get("userid");
		Map<String, String> photo = Backend.db.find("photos", "id", q.get("photoid"));
		if (photo == null) {
			return UserPhotoRest.answer("This photo is no longer available", 500);
		}
		for (Map<String, String> rating : Backend.db.rows("ratings", "userId", userId)) {
			if ("photos".equals(rating.get("kind")) && photo.get("id").equals(rating.get("itemId"))) {
				return UserPhotoRest.answer("You have already rated this photo", 500);
			}
		}
		Map<String, String> rating = new LinkedHashMap<String, String>();
		rating.put("userId", userId);
		rating.put("kind", "photos");
		rating.put("itemId", photo.get("id"));
		Backend.db.insert("ratings", rating);

		int volts = UserPhotoRest.number(UserPhotoRest.value(photo, "volts", "0")) + 1;
		photo.put("volts", String.valueOf(volts));
		Map<String, String> owner = Backend.db.find("users", "id", photo.get("userId"));
		if (owner != null) {
			owner.put("volts", String.valueOf(UserPhotoRest.number(UserPhotoRest.value(owner, "volts", "0")) + 1));
		}
		if (owner != null && !owner.get("id").equals(userId)) {
			Map<String, String> rater = Backend.db.find("users", "id", userId);
			String name = rater == null ? "Someone" : UserPhotoRest.fullName(rater);
			Map<String, String> notification = new LinkedHashMap<String, String>();
			notification.put("userId", owner.get("id"));
			notification.put("fromUserId", userId);
			notification.put("type", "PH");
			notification.put("text", name + " volted your photo");
			notification.put("itemId", photo.get("id"));
			notification.put("seen", "N");
			notification.put("created", String.valueOf(System.currentTimeMillis()));
			Backend.db.insert("notifications", notification);
		}

		Map<String, Object> answer = UserPhotoRest.answer("0", 200);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("voltsOfUserPhotoBean", volts);
		bean.put("displayableVoltsOfUserPhotoBean", UserPhotoRest.displayable(volts));
		Map<String, String> rater = Backend.db.find("users", "id", userId);
		if (rater != null) {
			bean.put("userVoltsOfUserPhotoBean", UserPhotoRest.value(rater, "volts", "0"));
		}
		answer.put("userPhotoBeanOfDWRNotificationBean", bean);
		return answer;
	}
}
