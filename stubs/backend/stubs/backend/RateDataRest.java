package stubs.backend;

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
		Object refused = RateDataRestCore.refused(userId, "photos", photo, "This photo is no longer available",
				"You have already rated this photo");
		if (refused != null) {
			return refused;
		}
		int volts = RateDataRestCore.addVolt(photo);
		RateDataRestCore.credit(userId, photo.get("userId"), "PH", "photo", photo.get("id"));
		Map<String, Object> bean = RateDataRestCore.volts(volts, "voltsOfUserPhotoBean", "displayableVoltsOfUserPhotoBean");
		Map<String, String> rater = Backend.db.find("users", "id", userId);
		if (rater != null) {
			bean.put("userVoltsOfUserPhotoBean", Backend.value(rater, "volts", "0"));
		}
		Map<String, Object> answer = Backend.answer("0", 200);
		answer.put("userPhotoBeanOfDWRNotificationBean", bean);
		return answer;
	}
}
