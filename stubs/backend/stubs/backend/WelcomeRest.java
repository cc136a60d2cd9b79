package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** /WelcomeRest: the app users (devices) and the sign-in calls. */
public class WelcomeRest {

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
}
