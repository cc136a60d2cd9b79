package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/** The new member's first screen: members to add to one's network (most volts first), paging, offline. */
public class WelcomeToAlchetronTest extends AccountTestBase {

	private static Map<String, String> member(String first, String last, int volts) {
		Map<String, String> member = member(first, last);
		member.put("volts", String.valueOf(volts));
		return member;
	}

	private static WelcomeToAlchetronActivity open() throws Exception {
		final WelcomeToAlchetronActivity screen = Robolectric.buildActivity(WelcomeToAlchetronActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.adapter != null;
			}
		});
		return screen;
	}

	/** The first names the list shows, in order; it shows every other member (the site's own last, with no volts). */
	private static List<String> firstNames(WelcomeToAlchetronActivity screen, int count) {
		List<String> names = names(screen);
		assertEquals(Backend.db.table("users").size() - 1, names.size());
		return names.subList(0, count);
	}

	/** The names the list shows, in order. */
	private static List<String> names(WelcomeToAlchetronActivity screen) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < screen.adapter.getCount(); i++) {
			View row = screen.adapter.getView(i, null, screen.endlessListView);
			names.add(((TextView) row.findViewById(R.id.welcometoalchetronfullname)).getText().toString());
		}
		return names;
	}

	@Test
	public void showsTheMembersToAddMostVoltsFirstAndSendsARequest() throws Exception {
		signIn(member("Ann", "Lee"));
		member("Bob", "Ray", 5);
		final Map<String, String> cy = member("Cy", "Fox", 9);
		WelcomeToAlchetronActivity screen = open();
		assertEquals(java.util.Arrays.asList("Cy Fox", "Bob Ray"), firstNames(screen, 2));

		ListView list = screen.endlessListView;
		View row = list.getChildAt(1);
		row.findViewById(R.id.welcometoalchetronaddicon).performClick();
		TextView sent = (TextView) list.getChildAt(1).findViewById(R.id.welcometoAlchetronRequestMsg);
		assertEquals(View.VISIBLE, sent.getVisibility());
		assertEquals("Request sent to user", sent.getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !Backend.db.table("mails").isEmpty();
			}
		});
		Map<String, String> request = Backend.db.table("friends").get(0);
		assertEquals(cy.get("id"), request.get("friendId"));
		assertEquals("P", request.get("status"));
		assertEquals(cy.get("email"), Backend.db.table("mails").get(0).get("to"));
	}

	@Test
	public void onATabletTheTopTopicsShowBesideAndOpenOnATap() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		setPref("screenSize", "10.1");
		member("Bob", "Ray", 5);
		for (String[] topic : new String[][] { { "Knots", "3" }, { "Birds", "8" } }) {
			Map<String, String> row = new java.util.LinkedHashMap<String, String>();
			row.put("userId", ann.get("id"));
			row.put("name", topic[0]);
			row.put("volts", topic[1]);
			Backend.db.insert("topics", row);
		}
		WelcomeToAlchetronActivity screen = open();
		ListView right = (ListView) screen.findViewById(R.id.listRight);
		assertTrue(right.isShown());
		assertEquals(3, right.getAdapter().getCount());
		View birds = right.getChildAt(1);
		assertEquals("Birds", ((TextView) birds.findViewById(R.id.rightsidetopicname)).getText().toString());
		assertEquals(java.util.Arrays.asList("Bob Ray"), firstNames(screen, 1));

		right.performItemClick(birds, 1, 0);
		Intent topic = next(screen);
		assertEquals(TopicFilesActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(Backend.db.table("topics").get(1).get("id"), topic.getStringExtra("topicid"));
		assertEquals("loggedInUser", topic.getStringExtra("flag"));
	}

	@Test
	public void theWhatsAppInviteSendsTheInviteText() throws Exception {
		signIn(member("Ann", "Lee"));
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
		WelcomeToAlchetronActivity screen = Robolectric.buildActivity(WelcomeToAlchetronActivity.class).setup().get();
		screen.findViewById(R.id.inviteWhatsappButton).performClick();
		confirmDialog();
		Intent invite = next(screen);
		assertEquals("com.whatsapp.ContactPicker", invite.getComponent().getClassName());
		assertEquals(RedSigmaConfigs.getSetting("WHATSAPP_INVITE_MSG"), invite.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theEndOfTheListLoadsTheNextPage() throws Exception {
		signIn(member("Ann", "Lee"));
		for (int i = 0; i < 12; i++) {
			member("M" + (char) ('a' + i), "Lee", 100 - i);
		}
		final WelcomeToAlchetronActivity screen = open();
		assertEquals(10, screen.adapter.getCount());
		screen.endlessListView.setSelection(screen.endlessListView.getCount() - 1);
		ShadowLooper.idleMainLooper();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.adapter.getCount() == Backend.db.table("users").size() - 1;
			}
		});
		assertEquals("Ml Lee", names(screen).get(11));
	}

	@Test
	public void offlineTheLastListIsShownAndWithoutOneTheRetryScreen() throws Exception {
		signIn(member("Ann", "Lee"));
		member("Bob", "Ray", 5);
		offline();
		ActivityController<WelcomeToAlchetronActivity> first = Robolectric.buildActivity(WelcomeToAlchetronActivity.class).setup();
		assertEquals(View.VISIBLE, first.get().findViewById(R.id.noInternetLayout).getVisibility());
		first.pause().stop().destroy();

		online();
		open();
		offline();
		WelcomeToAlchetronActivity screen = Robolectric.buildActivity(WelcomeToAlchetronActivity.class).setup().get();
		assertEquals(java.util.Arrays.asList("Bob Ray"), firstNames(screen, 1));
		assertTrue(screen.findViewById(R.id.noInternetLayout).getVisibility() != View.VISIBLE);
	}
}
