package stubs.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.Gson;

/** /WelcomeRest: the app users (devices), sign-up, sign-in, mobile verification and passwords. */
public class WelcomeRest {

	/** The pictures a new member has until one is uploaded (the app compares with these). */
	static final String DEFAULT_MAN_PICTURE = "http://ap1.media.example/cdn/default_man_256_by_256.png?op=OPEN";
	static final String DEFAULT_WOMAN_PICTURE = "http://ap1.media.example/cdn/default_woman_256_by_256.png?op=OPEN";

	private final Random random = new Random();

	/**
	 * Stores the device that registers for push (or updates the one that the app already holds an
	 * id of), and answers its app-user id and the mobile number known for it.
	 */
	public Object registerAlchetronAppUser(Map<String, String> q) {
		Db db = Backend.db;
		Map<String, String> user = db.find("appUsers", "id", q.get("alchetronAppUserId"));
		if (user == null) {
			user = db.insert("appUsers", new LinkedHashMap<String, String>());
		}
		for (String column : new String[] { "email", "imeinumber", "streetname", "cityname", "locality",
				"state", "country", "pincode", "registerid" }) {
			user.put(column, q.get(column));
		}
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("appUserIdOfAlchetronAppUsersRestBean", user.get("id"));
		bean.put("mobileNumberOfAlchetronAppUsersRestBean", user.get("mobileNumber"));
		return bean;
	}

	/** "500" when a member has the email, else "0" (a plain string). */
	public Object validateEmail(Map<String, String> q) {
		return member("email", q.get("emailId")) != null ? "500" : "0";
	}

	/**
	 * Signs in the member with the email (from Facebook); keeps the Facebook id and the device.
	 * Message "Y" with the member, else "N".
	 */
	public Object loginWithFacebook(Map<String, String> q) {
		Map<String, String> user = member("email", q.get("emailId"));
		if (user == null) {
			return answer("N", 500, null);
		}
		if (q.get("fbUserId") != null && !q.get("fbUserId").equals("0")) {
			user.put("fbUserId", q.get("fbUserId"));
		}
		if (q.get("appUserId") != null && !q.get("appUserId").equals("0")) {
			user.put("appUserId", q.get("appUserId"));
		}
		return answer("Y", 200, user);
	}

	/** Signs in with email and password: message "Y" with the member, else the reason. */
	public Object login(Map<String, String> q) {
		Map<String, String> user = member("email", q.get("emailId"));
		if (user == null || !q.get("password").equals(user.get("password"))) {
			return answer("Invalid email or password", 500, null);
		}
		return answer("Y", 200, user);
	}

	/** Hands out a new unique string (the code a member keeps for the rank cards) and its id. */
	public Object fillUniqueStringZone(Map<String, String> q) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("uniqueString", Long.toString(Math.abs(random.nextLong()), 36).toUpperCase());
		row.put("isUsed", "N");
		Backend.db.insert("uniqueStrings", row);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("uniqueStringOfUniqueStringBean", row.get("uniqueString"));
		bean.put("uniqueStringIdOfUniqueStringBean", row.get("id"));
		return bean;
	}

	/**
	 * Sends the device's number a code by SMS (kept in the sms table, "Your alchetron code:1234"),
	 * keeps the code with the device for the check, and answers it as the SiteUserBean's
	 * mobileVeriFicationCode.
	 */
	public Object sendVerificationSmsByDialToVerify(Map<String, String> q) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		Map<String, String> device = Backend.db.find("appUsers", "id", q.get("appUserId"));
		if (device != null) {
			device.put("verificationCode", code);
			device.put("verificationNumber", q.get("mobileNumber"));
		}
		Map<String, String> sms = new LinkedHashMap<String, String>();
		sms.put("to", q.get("mobileNumber"));
		sms.put("text", "Your alchetron code:" + code);
		Backend.db.insert("sms", sms);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("mobileVeriFicationCodeOfSiteUserBean", code);
		bean.put("mobileNumberOfSiteUserBean", q.get("mobileNumber"));
		return bean;
	}

	/**
	 * Creates the new member when the code matches the one sent to the device; the number is then
	 * verified. Status 200 with the member, else 500 with the reason.
	 */
	public Object verifyOTPForNewUser(Map<String, String> q) {
		Map<String, String> device = Backend.db.find("appUsers", "id", q.get("appUserId"));
		if (device == null || device.get("verificationCode") == null
				|| !device.get("verificationCode").equals(q.get("OTPEntered"))) {
			return answer("Invalid code", 500, null);
		}
		if (member("email", q.get("emailId")) != null) {
			return answer("This email is already registered", 500, null);
		}
		device.put("mobileNumber", q.get("mobileNumber"));
		device.remove("verificationCode");
		return answer("0", 200, createMember(q, "Y"));
	}

	/** Creates the new member, with the number verified or not (isVerifiedFlag). */
	public Object register(Map<String, String> q) {
		if (member("email", q.get("emailId")) != null) {
			return answer("This email is already registered", 500, null);
		}
		Map<String, String> user = createMember(q, q.get("isVerifiedFlag"));
		if ("Y".equals(user.get("isMobileVerified"))) {
			Map<String, String> device = Backend.db.find("appUsers", "id", q.get("appUserId"));
			if (device != null) {
				device.put("mobileNumber", q.get("mobileNumber"));
			}
		}
		return answer("0", 200, user);
	}

	/** Keeps the number, verified or not, as the member's mobile number. */
	public Object updateVerifiedMobileNumber(Map<String, String> q) {
		Map<String, String> user = Backend.db.find("users", "id", q.get("userid"));
		if (user == null) {
			return answer("No such user", 500, null);
		}
		user.put("countryCode", q.get("countryCode"));
		user.put("mobileNumber", q.get("mobileNumber"));
		user.put("isMobileVerified", q.get("isVerifiedFlag"));
		return answer("0", 200, user);
	}

	/**
	 * Gives the member with the email a new password and mails it (kept in the mails table).
	 */
	public Object forgotPassword(Map<String, String> q) {
		Map<String, String> user = member("email", q.get("emailId"));
		if (user == null) {
			return answer("No account has this email", 500, null);
		}
		String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
		user.put("password", password);
		Map<String, String> mail = new LinkedHashMap<String, String>();
		mail.put("to", user.get("email"));
		mail.put("subject", "Your new password");
		mail.put("text", "Your new password is " + password);
		Backend.db.insert("mails", mail);
		return answer("A new password has been sent to " + user.get("email"), 200, null);
	}

	/**
	 * Keeps the member's phone contacts (a JSON array of [name, number]) and answers how many of
	 * them are members already.
	 */
	public Object uploadContactsToDatabase(Map<String, String> q) {
		String[][] contacts = new Gson().fromJson(q.get("contacts"), String[][].class);
		int members = 0;
		for (String[] contact : contacts) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("userId", q.get("userid"));
			row.put("name", contact[0]);
			row.put("number", contact[1]);
			Backend.db.insert("contacts", row);
			for (Map<String, String> user : Backend.db.table("users")) {
				String number = user.get("mobileNumber");
				if (number != null && number.length() > 0 && contact[1].endsWith(number.replaceFirst("^\\+", ""))) {
					members++;
					break;
				}
			}
		}
		return answer(String.valueOf(members), 200, null);
	}

	private Map<String, String> createMember(Map<String, String> q, String verified) {
		Map<String, String> user = new LinkedHashMap<String, String>();
		user.put("firstname", q.get("firstName"));
		user.put("lastname", q.get("lastName"));
		user.put("email", q.get("emailId"));
		user.put("password", q.get("registerpassword"));
		user.put("gender", q.get("gender"));
		user.put("birthday", q.get("birthDay"));
		user.put("aboutMe", q.get("aboutMe"));
		user.put("interest", q.get("interest"));
		user.put("cityName", q.get("cityName"));
		user.put("mobileNumber", q.get("mobileNumber"));
		user.put("isMobileVerified", verified == null ? "N" : verified);
		user.put("fbUserId", q.get("fbUserId"));
		user.put("appUserId", q.get("appUserId"));
		user.put("uniqueString", q.get("uniqueString"));
		user.put("profileImage", "F".equalsIgnoreCase(q.get("gender")) ? DEFAULT_WOMAN_PICTURE : DEFAULT_MAN_PICTURE);
		user.put("volts", "0");
		user.put("rank", "Rookie");
		Backend.db.insert("users", user);
		Map<String, String> unique = Backend.db.find("uniqueStrings", "id", q.get("uniqueStringId"));
		if (unique != null) {
			unique.put("isUsed", "Y");
		}
		claimSiteRows(user);
		return user;
	}

	/**
	 * The rows that the site wrote for the member's email before the member had an id (site
	 * messages, queries, notifications; column email) are the member's.
	 */
	static void claimSiteRows(Map<String, String> user) {
		for (String table : new String[] { "faqMessages", "queries", "notifications" }) {
			for (Map<String, String> row : Backend.db.rows(table, "email", user.get("email"))) {
				row.put("userId", user.get("id"));
			}
		}
	}

	/** The member whose column holds the value (ignoring case), or null. */
	static Map<String, String> member(String column, String value) {
		List<Map<String, String>> users = Backend.db.table("users");
		synchronized (Backend.db) {
			for (Map<String, String> user : users) {
				if (value != null && value.equalsIgnoreCase(user.get(column))) {
					return user;
				}
			}
		}
		return null;
	}

	/** A DWRNotificationBean: message, status and (when given) the member as its SiteUserBean. */
	static Map<String, Object> answer(String msg, int status, Map<String, String> user) {
		Map<String, Object> bean = Backend.answer(msg, status);
		if (user != null) {
			bean.put("siteUserBeanOfDWRNotificationBean", siteUser(user));
		}
		return bean;
	}

	/** The member as the app's SiteUserBean. */
	static Map<String, Object> siteUser(Map<String, String> user) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		String picture = user.get("profileImage");
		bean.put("userIdOfSiteUserBean", user.get("id"));
		bean.put("firstnameOfSiteUserBean", user.get("firstname"));
		bean.put("lastnameOfSiteUserBean", user.get("lastname"));
		bean.put("emailOfSiteUserBean", user.get("email"));
		bean.put("genderOfSiteUserBean", user.get("gender"));
		bean.put("aboutmeOfSiteUserBean", user.get("aboutMe"));
		bean.put("userCityNameOfSiteUserBean", user.get("cityName"));
		bean.put("profilepicOfSiteUserBean", picture);
		bean.put("userDatagridPicOfSiteUserBean", picture);
		bean.put("profilePicRightSideOfSiteUserBean", picture);
		bean.put("profileUpperMenuPicOfSiteUserBean", picture);
		bean.put("userVoltsOfSiteUserBean", user.get("volts"));
		bean.put("userDisplayableVoltsOfSiteUserBean", user.get("volts"));
		bean.put("rankNameOfSiteUserBean", user.get("rank"));
		bean.put("siteTextColorOfSiteUserBean", "#2779AA");
		bean.put("defaultIconColorOfSiteUserBean", "1");
		bean.put("mobileNumberOfSiteUserBean", user.get("mobileNumber"));
		bean.put("isMobileVerifiedOfSiteUserBean", user.get("isMobileVerified"));
		bean.put("uniquestringOfSiteUserBean", user.get("uniqueString"));
		int requests = 0;
		for (Map<String, String> request : Backend.db.rows("friends", "friendId", user.get("id"))) {
			if ("P".equals(request.get("status"))) {
				requests++;
			}
		}
		int unseen = 0;
		for (Map<String, String> notification : Backend.db.rows("notifications", "userId", user.get("id"))) {
			if ("N".equals(notification.get("seen"))) {
				unseen++;
			}
		}
		bean.put("requestsCountOfSiteUserBean", String.valueOf(requests));
		bean.put("totalNotificationsCountOfSiteUserBean", String.valueOf(unseen));
		int[] unread = MessageReplyRest.unreadOf(user.get("id"));
		bean.put("messagesCountOfSiteUserBean", String.valueOf(unread[0]));
		bean.put("unreadConversationsCountOfSiteUserBean", unread[1]);
		return bean;
	}
}
