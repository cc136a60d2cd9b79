package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * A member whose number is not verified, sent on by the home feed (CommonDataSearch.checkVerificationCode):
 * the number is verified by an SMS code (India) or a missed call (elsewhere) and kept for the member.
 */
public class MemberVerificationTest extends AccountTestBase {

	private Map<String, String> ann;

	/** Signs in an unverified member and opens the number screen as the home feed does. */
	private CountrySelectionActivity numberScreen() throws Exception {
		ann = member("Ann", "Lee");
		ann.put("isMobileVerified", "N");
		signIn(ann);
		setPref("isMobileVerified", "N");
		registeredDevice();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		CommonDataSearch.checkVerificationCode(home);
		return open(next(home));
	}

	private static <T extends Activity> T confirmNumber(CountrySelectionActivity screen, String code, String number) throws Exception {
		type(screen, R.id.country_code, code);
		type(screen, R.id.mobile_textbox, number);
		screen.findViewById(R.id.enter_number_done_button).performClick();
		confirmDialog();
		return open(next(screen));
	}

	private static void waitForTheWelcomeScreen(final Activity screen) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(screen).peekNextStartedActivity() != null;
			}
		});
		assertEquals(WelcomeToAlchetronActivity.class.getName(), next(screen).getComponent().getClassName());
		assertEquals("Y", pref("isMobileVerified"));
	}

	@Test
	public void anIndianNumberIsVerifiedByTheSmsCode() throws Exception {
		final MobileNumberVerificationByDialToVerify screen = confirmNumber(numberScreen(), "91", "9876543210");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !Backend.db.table("sms").isEmpty();
			}
		});
		type(screen, R.id.codeInput, Backend.db.table("sms").get(0).get("text").split(":")[1]);
		screen.findViewById(R.id.submitButton).performClick();
		waitForTheWelcomeScreen(screen);
		assertEquals("Y", ann.get("isMobileVerified"));
		assertEquals("919876543210", ann.get("mobileNumber"));
		Intent contacts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UploadContactsService.class.getName(), contacts.getComponent().getClassName());
		assertEquals("919876543210", contacts.getStringExtra("mobileNumber"));
	}

	@Test
	public void anotherCountrysNumberIsVerifiedByAMissedCall() throws Exception {
		MobileNumberVerificationActivity screen = confirmNumber(numberScreen(), "44", "7400123456");
		screen.findViewById(R.id.verify_submit).performClick();
		confirmDialog();
		missedCallArrives(screen);
		waitForTheWelcomeScreen(screen);
		assertEquals("Y", ann.get("isMobileVerified"));
		assertEquals("44", ann.get("countryCode"));
		assertEquals("7400123456", ann.get("mobileNumber"));
		screen.otpEdit.setError(null);
		// another call rings, with the missed call still in the call log
		missedCallArrives(screen);
		shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		finishBackgroundWork();
		idle();
		assertNull(screen.otpEdit.getError());
	}

	@Test
	public void theGatewaysVerificationTextIsSentOverHttps() throws Exception {
		final List<URI> asked = new ArrayList<URI>();
		ProxySelector network = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				asked.add(uri);
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			Robolectric.buildActivity(ClickatelMobileVerificationActivity.class).setup();
		} finally {
			ProxySelector.setDefault(network);
		}
		assertEquals("https", asked.get(0).getScheme());
		assertEquals("api.clickatell.com", asked.get(0).getHost());
	}
}
