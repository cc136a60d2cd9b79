package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /WelcomeRest/verifyOTP, CommonDataSearch.verifyOTP: an existing user's code for a mobile
 * number. The code is the one sent to the device (column verificationCode of its row in
 * appUsers); when it matches, the number becomes the user's verified number.
 */
public class WelcomeRestCore {

	public Object verifyOTP(Map<String, String> q) {
		Map<String, String> device = Backend.db.find("appUsers", "id", q.get("appUserId"));
		Map<String, String> user = Backend.db.find("users", "id", q.get("userId"));
		if (device == null || user == null || device.get("verificationCode") == null
				|| !device.get("verificationCode").equals(q.get("OTPEntered"))) {
			return Backend.answer("Invalid code", 500);
		}
		user.put("mobileNumber", q.get("mobileNumber"));
		user.put("isMobileVerified", "Y");
		device.put("mobileNumber", q.get("mobileNumber"));
		device.remove("verificationCode");
		Map<String, Object> siteUser = new LinkedHashMap<String, Object>();
		siteUser.put("userIdOfSiteUserBean", user.get("id"));
		siteUser.put("mobileNumberOfSiteUserBean", q.get("mobileNumber"));
		siteUser.put("isMobileVerifiedOfSiteUserBean", "Y");
		Map<String, Object> answer = Backend.answer("0", 200);
		answer.put("siteUserBeanOfDWRNotificationBean", siteUser);
		return answer;
	}
}
