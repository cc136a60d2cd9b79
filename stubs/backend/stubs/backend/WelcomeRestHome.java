package stubs.backend;

import java.util.Map;

/**
 * /WelcomeRest calls of the home area: another member's details, and verifying the user's mobile
 * number with the code of the app's promotional SMS.
 */
public class WelcomeRestHome {

	/**
	 * The member (userid) as a SiteUserBean, with whether the member is in the network of the
	 * logged-in user (loggedInUserId, when given).
	 */
	public Object loadOtherUserData(Map<String, String> q) {
		Map<String, String> user = Backend.db.find("users", "id", q.get("userid"));
		if (user == null) {
			return Backend.answer("This member is no longer available", 500);
		}
		Map<String, Object> answer = WelcomeRest.answer("0", 200, user);
		@SuppressWarnings("unchecked")
		Map<String, Object> siteUser = (Map<String, Object>) answer.get("siteUserBeanOfDWRNotificationBean");
		String[] rank = rank(Backend.value(user, "rank", "Rookie"));
		siteUser.put("rankIdOfSiteUserBean", rank == null ? "0" : rank[0]);
		siteUser.put("occupationOfSiteUserBean", Backend.value(user, "occupation"));
		siteUser.put("joinedOnOfSiteUserBean", Backend.date(Backend.value(user, "created")));
		siteUser.put("userDisplayableVoltsOfSiteUserBean", Backend.displayable(Backend.value(user, "volts", "0")));
		siteUser.put("encryptedUserIdOfSiteUserBean", user.get("id"));
		String loggedIn = q.get("loggedInUserId");
		siteUser.put("isFriendOfSiteUserBean", loggedIn != null && Backend.friendIds(loggedIn).contains(user.get("id")));
		return answer;
	}

	/**
	 * The code of the promotional SMS stands for the number it was sent to; it becomes the user's
	 * verified number, and the device's.
	 */
	public Object verifyMobileNumberFromSms(Map<String, String> q) {
		Map<String, String> user = Backend.db.find("users", "id", q.get("userId"));
		String number = q.get("encryptedMobileNumber");
		if (user == null || number == null || !number.matches("\\+?[0-9]{6,15}")) {
			return Backend.answer("Your mobile number is not verified", 500);
		}
		user.put("mobileNumber", number);
		user.put("isMobileVerified", "Y");
		Map<String, String> device = Backend.db.find("appUsers", "id", q.get("appUserId"));
		if (device != null) {
			device.put("mobileNumber", number);
		}
		return WelcomeRest.answer("0", 200, user);
	}

	private static String[] rank(String name) {
		for (String[] rank : RankRest.RANKS) {
			if (rank[1].equalsIgnoreCase(name)) {
				return rank;
			}
		}
		return null;
	}
}
