package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/**
 * Signing up: a password for the Facebook account (or the email form), the mobile number, and its
 * verification by an SMS code (India) or a missed call (elsewhere), which creates the member.
 */
public class SignUpTest extends AccountTestBase {

	/** A picture (a one-pixel PNG). */
	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	/** The sign-up details that SignUpPasswordForFb passes on to the mobile number screen. */
	private static Intent numberScreen() {
		return new Intent(RuntimeEnvironment.getApplication(), CountrySelectionActivity.class).putExtra("newUser", "Y")
				.putExtra("emailId", "ann.lee@example.com").putExtra("password", "secret12").putExtra("firstName", "Ann")
				.putExtra("lastName", "Lee").putExtra("gender", "F").putExtra("birthday", "1111-11-11")
				.putExtra("aboutMe", "Not Mentioned").putExtra("uniqueString", "ABC").putExtra("uniqueStringId", "1");
	}

	/** Types the number on the number screen, confirms it, and opens the verification screen. */
	private static <T extends android.app.Activity> T confirmNumber(String code, String number) throws Exception {
		CountrySelectionActivity screen = Robolectric.buildActivity(CountrySelectionActivity.class, numberScreen()).setup().get();
		type(screen, R.id.country_code, code);
		type(screen, R.id.mobile_textbox, number);
		screen.findViewById(R.id.enter_number_done_button).performClick();
		confirmDialog();
		return open(next(screen));
	}

	/** A Facebook account of the person, with a birthday and no gender. */
	private static java.util.Properties account(String firstName, String lastName, String email) {
		java.util.Properties account = new java.util.Properties();
		account.setProperty("id", "100000000000001");
		account.setProperty("first_name", firstName);
		account.setProperty("last_name", lastName);
		account.setProperty("email", email);
		account.setProperty("birthday", "01/02/1990");
		return account;
	}

	/** The Facebook session that signs in with the account. */
	private static com.easy.facebook.android.facebook.Facebook facebook(java.util.Properties account) {
		return new com.easy.facebook.android.facebook.Facebook("YOUR_FACEBOOK_APP_ID", "token", account);
	}

	private static Map<String, String> waitForMember(final android.app.Activity screen) throws Exception {
		waitWithServices(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(screen).peekNextStartedActivity() != null;
			}
		});
		assertEquals(WelcomeToAlchetronActivity.class.getName(), next(screen).getComponent().getClassName());
		Map<String, String> member = Backend.db.find("users", "email", "ann.lee@example.com");
		assertEquals(member.get("id"), pref("userid"));
		assertEquals("secret12", member.get("password"));
		return member;
	}

	@Test
	public void aFacebookSignUpSetsAPasswordAndAsksForTheMobileNumber() throws Exception {
		Intent fb = new Intent(RuntimeEnvironment.getApplication(), SignUpPasswordForFb.class).putExtra("firstName", "Ann")
				.putExtra("lastName", "Lee").putExtra("email", "ann.lee@example.com").putExtra("gender", "F")
				.putExtra("birthDay", "1111-11-11").putExtra("aboutMe", "Not Mentioned");
		SignUpPasswordForFb screen = Robolectric.buildActivity(SignUpPasswordForFb.class, fb).setup().get();
		type(screen, R.id.fbSignUpPassword, "secret12");
		type(screen, R.id.fbSignUpConfirmPassword, "secret13");
		screen.findViewById(R.id.fbSignUpButton).performClick();
		assertNotNull(((EditText) screen.findViewById(R.id.fbSignUpConfirmPassword)).getError());
		assertNull(next(screen));

		type(screen, R.id.fbSignUpConfirmPassword, "secret12");
		// a slow server (its data held for up to 5 s): the tap returns at once, and the next screen opens on the answer
		final CountDownLatch held = new CountDownLatch(1);
		final CountDownLatch answer = new CountDownLatch(1);
		new Thread(new Runnable() {
			public void run() {
				synchronized (Backend.db) {
					held.countDown();
					try {
						answer.await(5, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}).start();
		held.await();
		screen.findViewById(R.id.fbSignUpButton).performClick();
		assertNull(next(screen));
		answer.countDown();
		Intent number = waitForNextScreen(screen);
		assertEquals(CountrySelectionActivity.class.getName(), number.getComponent().getClassName());
		assertEquals("Y", number.getStringExtra("newUser"));
		assertEquals("ann.lee@example.com", number.getStringExtra("emailId"));
		assertEquals("secret12", number.getStringExtra("password"));
		assertEquals(Backend.db.table("uniqueStrings").get(0).get("uniqueString"), number.getStringExtra("uniqueString"));
	}

	@Test
	public void aFacebookSessionThatNoLongerReadsTheAccountSaysTheLoginFailed() throws Exception {
		SignUpOptions screen = Robolectric.buildActivity(SignUpOptions.class).setup().get();
		screen.findViewById(R.id.fbButton).performClick();
		// the sign-in answers with a session whose token has expired
		screen.loginSuccess(new com.easy.facebook.android.facebook.Facebook("YOUR_FACEBOOK_APP_ID", null, new java.util.Properties()));
		assertEquals("Login Failed!", ShadowToast.getTextOfLatestToast());
		assertNull(next(screen));
	}

	@Test
	public void aFacebookAccountThatGivesNoGenderStaysOnTheSignUpScreen() throws Exception {
		SignUpOptions screen = Robolectric.buildActivity(SignUpOptions.class).setup().get();
		screen.loginSuccess(facebook(account("Ann", "Lee", "ann.lee@example.com")));
		assertNull(next(screen));
	}

	@Test
	public void aMemberWhoSignsInThroughFacebookGoesToTheHomeScreen() throws Exception {
		SignUpOptions screen = Robolectric.buildActivity(SignUpOptions.class).setup().get();
		java.util.Properties account = account("Maya", "Patel", "maya.patel@example.com");
		account.setProperty("gender", "female");
		screen.loginSuccess(facebook(account));
		assertEquals(HomepageUpdatesActivity.class.getName(), next(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theEmailFormAsksForTheMobileNumber() throws Exception {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(screen, R.id.firstName, "Ann");
		type(screen, R.id.lastName, "Lee");
		type(screen, R.id.email, "ann.lee@example.com");
		type(screen, R.id.password, "secret12");
		screen.findViewById(R.id.genderFemale).performClick();
		screen.populateSetDate(1990, 2, 1);
		screen.findViewById(R.id.createButton).performClick();
		Intent number = next(screen);
		assertEquals(CountrySelectionActivity.class.getName(), number.getComponent().getClassName());
		assertEquals("F", number.getStringExtra("gender"));
		assertEquals("1990-2-1", number.getStringExtra("birthday"));
		assertEquals(Backend.db.table("uniqueStrings").get(0).get("id"), number.getStringExtra("uniqueStringId"));
	}

	@Test
	public void aBirthdayPickedAfterTheScreenTurnsFillsTheField() throws Exception {
		org.robolectric.android.controller.ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
		controller.get().findViewById(R.id.birthday).performClick();
		idle();
		controller.recreate();
		idle();
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.getDatePicker().updateDate(1990, 1, 1);
		picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1990/2/1", ((EditText) controller.get().findViewById(R.id.birthday)).getText().toString());
	}

	@Test
	public void anInvalidNumberIsRefused() throws Exception {
		CountrySelectionActivity screen = Robolectric.buildActivity(CountrySelectionActivity.class, numberScreen()).setup().get();
		assertEquals("India", ((TextView) screen.findViewById(R.id.country_selector_button)).getText().toString());
		type(screen, R.id.mobile_textbox, "12345");
		screen.findViewById(R.id.enter_number_done_button).performClick();
		assertNotNull(((EditText) screen.findViewById(R.id.mobile_textbox)).getError());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void anIndianNumberIsVerifiedByTheSmsCodeThenTheFacebookPictureAndTheContactsGoUp() throws Exception {
		Map<String, String> device = registeredDevice();
		Map<String, String> bob = member("Bob", "Ray");
		// What the Facebook sign-in left: the address of the account's picture.
		setPref("facebookProfileImagePath", Backend.storeFile("fb.png", PNG));
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
		contacts.setResults(new Object[][] { { "Bob", "+91 98765-43210" }, { "Cy", "+1 555 0100" } });
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
		bob.put("mobileNumber", "9876543210");

		final MobileNumberVerificationByDialToVerify screen = confirmNumber("91", "9876543210");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !Backend.db.table("sms").isEmpty();
			}
		});
		Map<String, String> sms = Backend.db.table("sms").get(0);
		assertEquals("919876543210", sms.get("to"));
		type(screen, R.id.codeInput, sms.get("text").split(":")[1]);
		screen.findViewById(R.id.submitButton).performClick();
		final Map<String, String> member = waitForMember(screen);
		assertEquals("Y", member.get("isMobileVerified"));
		assertEquals("919876543210", device.get("mobileNumber"));

		waitWithServices(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.db.table("contacts").size() == 2 && pref("profilePic").contains("/files/");
			}
		});
		assertEquals(member.get("profileImage"), pref("profilePic"));
		assertEquals("+919876543210", Backend.db.table("contacts").get(0).get("number"));
		assertEquals(member.get("id"), Backend.db.table("contacts").get(0).get("userId"));
	}

	@Test
	public void theSmsCodeIsReadWhenTheSmsArrives() throws Exception {
		registeredDevice();
		MobileNumberVerificationByDialToVerify screen = confirmNumber("91", "9876543210");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !Backend.db.table("sms").isEmpty();
			}
		});
		stubs.phone.Phone.deliverSms("919800000000", Backend.db.table("sms").get(0).get("text"));
		assertEquals("Y", waitForMember(screen).get("isMobileVerified"));
	}

	@Test
	public void anotherTextLeavesTheScreenWaitingForTheCode() throws Exception {
		registeredDevice();
		MobileNumberVerificationByDialToVerify screen = confirmNumber("91", "9876543210");
		stubs.phone.Phone.deliverSms("AD-LORVEX", "Your bill of Rs 499 is due on 20 Dec");
		idle();
		assertEquals("Verify your mobile number", ((TextView) screen.findViewById(R.id.headingView)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void aWrongSmsCodeCreatesNoMember() throws Exception {
		int members = Backend.db.table("users").size();
		registeredDevice();
		final MobileNumberVerificationByDialToVerify screen = confirmNumber("91", "9876543210");
		type(screen, R.id.codeInput, "0");
		screen.findViewById(R.id.submitButton).performClick();
		waitWithServices(new Callable<Boolean>() {
			public Boolean call() {
				return "Your mobile number is not verified".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(next(screen));
		assertEquals(members, Backend.db.table("users").size());
	}

	@Test
	public void anotherCountrysNumberIsVerifiedByAMissedCall() throws Exception {
		registeredDevice();
		MobileNumberVerificationForNewUsersActivity screen = confirmNumber("44", "7400123456");
		screen.findViewById(R.id.verify_submit).performClick();
		confirmDialog();
		missedCallArrives(screen);
		Map<String, String> member = waitForMember(screen);
		assertEquals("Y", member.get("isMobileVerified"));
		assertEquals("447400123456", member.get("mobileNumber"));
	}

	@Test
	public void aLaterCallDoesNotVerifyTheNumberAgain() throws Exception {
		registeredDevice();
		MobileNumberVerificationForNewUsersActivity screen = confirmNumber("44", "7400123456");
		screen.findViewById(R.id.verify_submit).performClick();
		confirmDialog();
		missedCallArrives(screen);
		waitForMember(screen);
		finishBackgroundWork();
		idle();
		EditText calledFrom = (EditText) screen.findViewById(R.id.verify_otp);
		calledFrom.setError(null);
		// another call rings, with the missed call still in the call log
		missedCallArrives(screen);
		shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		finishBackgroundWork();
		idle();
		assertNull(calledFrom.getError());
	}
}
