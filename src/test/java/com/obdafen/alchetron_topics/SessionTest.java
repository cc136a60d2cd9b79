package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The login kept on the device, and the verification of a member's mobile number. */
public class SessionTest extends AppTestBase {

	/** The screen the app starts next, once it has started one. */
	private static Intent waitForNextStarted() throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return nextStarted();
	}

	@Test
	public void aNewMembersRegistrationIsKeptOnlyWhenItWasAccepted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String register = RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/register?emailId=";
		String accepted = RestConnectivity.connect(register + "cy@example.com&firstName=Cy&lastName=Park&gender=M");
		String refused = RestConnectivity.connect(register + "cy@example.com&firstName=Cy&lastName=Park&gender=M");
		assertEquals("N", CommonDataSearch.saveNewUserDetails(refused, context));
		assertEquals("0", prefs().getString("userid", "0"));
		assertEquals("Y", CommonDataSearch.saveNewUserDetails(accepted, context));
		assertEquals(Backend.db.find("users", "email", "cy@example.com").get("id"), prefs().getString("userid", "0"));
		assertEquals("Y", prefs().getString("firstTime", "N"));
	}

	@Test
	public void anUnverifiedMemberIsAskedForTheNumberEvenWithACodeSentBefore() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		ann.remove("mobileNumber");
		signIn(ann);
		prefs().edit().putString("isMobileVerified", "N").putString("mobileVeriFicationCode", "4321")
				.putString("userMobileNumber", "5550100").commit();
		HomepageUpdatesActivity home = Robolectric.buildActivity(HomepageUpdatesActivity.class).setup().get();
		Intent intent = waitForNextStarted();
		assertEquals(CountrySelectionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("N", intent.getStringExtra("newUser"));
	}

	@Test
	public void theCodeSentToTheNumberVerifiesIt() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		ann.remove("mobileNumber");
		signIn(ann);
		prefs().edit().putString("isMobileVerified", "N")
				.putString("AlchetronAppUserId", row("appUsers", "registerid", "r").get("id")).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileNumberVerificationByDialToVerify.class)
				.putExtra("mobileNumber", "5550100").putExtra("countryCode", "91").putExtra("countryName", "India")
				.putExtra("verificationMsg", "N").putExtra("newUser", "N");
		MobileNumberVerificationByDialToVerify screen = Robolectric
				.buildActivity(MobileNumberVerificationByDialToVerify.class, intent).setup().get();
		waitFor(() -> !Backend.db.table("sms").isEmpty());
		String sent = Backend.db.table("sms").get(0).get("text");
		EditText code = (EditText) screen.findViewById(R.id.codeInput);
		code.setText("0000");
		screen.findViewById(R.id.submitButton).performClick();
		waitFor(() -> "Invalid code".equals(ShadowToast.getTextOfLatestToast()));
		code.setText(sent.substring(sent.indexOf(':') + 1));
		screen.findViewById(R.id.submitButton).performClick();
		waitFor(() -> "Y".equals(prefs().getString("isMobileVerified", "N")));
		assertEquals("915550100", ann.get("mobileNumber"));
		assertEquals("Y", ann.get("isMobileVerified"));
		assertEquals(WelcomeToAlchetronActivity.class.getName(), waitForNextStarted().getComponent().getClassName());
	}
}
