package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Connect with Facebook on the start screen: the stand-in signs in as the user of
 * stubs/lib/facebook-user.properties (Ann Lee, ann.lee@example.com, female, id 100000000000001).
 */
public class FacebookSignInTest extends AccountTestBase {

	private static WelcomeActivity connect() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		activity.findViewById(R.id.connect_facebook).performClick();
		return activity;
	}

	@Test
	public void aKnownEmailSignsInAndOpensTheHomeFeed() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		ann.put("email", "ann.lee@example.com");
		Map<String, String> device = registeredDevice();
		WelcomeActivity activity = connect();
		assertEquals(HomepageUpdatesActivity.class.getName(), waitForNextScreen(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(ann.get("id"), pref("userid"));
		assertEquals("Ann", pref("firstname"));
		assertEquals("100000000000001", ann.get("fbUserId"));
		assertEquals(device.get("id"), ann.get("appUserId"));
	}

	@Test
	public void aNewEmailGoesOnToSetAPassword() throws Exception {
		registeredDevice();
		Intent next = waitForNextScreen(connect());
		assertEquals(SignUpPasswordForFb.class.getName(), next.getComponent().getClassName());
		assertEquals("ann.lee@example.com", next.getStringExtra("email"));
		assertEquals("Ann", next.getStringExtra("firstName"));
		assertEquals("F", next.getStringExtra("gender"));
		assertEquals("Not Mentioned", next.getStringExtra("aboutMe"));
		assertEquals("0", pref("userid"));
	}

	@Test
	public void aSignInThatGetsNoAnswerStaysOnTheStartScreen() throws Exception {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// what the sign-in task hands on when its request fails
		new WelcomeActivity.LoginWithFacebookAsync(activity).onPostExecute("");
		assertNull(next(activity));
		assertEquals("0", pref("userid"));
	}

	@Test
	public void beforeTheDeviceIsRegisteredTheScreenOffersRetry() throws Exception {
		final WelcomeActivity activity = connect();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.retry_button).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, activity.findViewById(R.id.connect_facebook).getVisibility());
		assertNull(next(activity));
	}

	@Test
	public void offlineTheButtonTurnsToRetryWhichGoesOnOnceOnline() throws Exception {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		offline();
		activity.findViewById(R.id.connect_facebook).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.connect_facebook).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.retry_button).getVisibility());

		online();
		activity.findViewById(R.id.retry_button).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.connect_facebook).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.retry_button).getVisibility());
	}
}
