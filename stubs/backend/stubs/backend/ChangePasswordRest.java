package stubs.backend;

import java.util.Map;

/** /ChangePasswordRest: checking and changing a member's password. */
public class ChangePasswordRest {

	/** Status 200 when the password is the member's, else 500. */
	public Object validatePassword(Map<String, String> q) {
		Map<String, String> user = Backend.db.find("users", "id", q.get("userId"));
		if (user == null || !q.get("currentPassword").equals(user.get("password"))) {
			return WelcomeRest.answer("Invalid current password", 500, null);
		}
		return WelcomeRest.answer("0", 200, null);
	}

	/** Replaces the password when the current one matches. */
	public Object changePassword(Map<String, String> q) {
		Map<String, String> user = Backend.db.find("users", "id", q.get("userId"));
		if (user == null || !q.get("currentPassword").equals(user.get("password"))) {
			return WelcomeRest.answer("Invalid current password", 500, null);
		}
		user.put("password", q.get("newPassword"));
		return WelcomeRest.answer("Your password has been changed", 200, null);
	}
}
