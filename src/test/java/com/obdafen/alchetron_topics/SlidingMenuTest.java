package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The side menu of the screens: each entry opens its screen, volts on oneself, clearing the cache logs out. */
public class SlidingMenuTest extends AppTestBase {

	/** A screen with the side menu, opened as its icon opens it. */
	static CommonSearchActivity openMenu(String rank, String userId) throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		prefs().edit()
				.putString("currentrank", rank).putString("userVolts", "0")
				.putString("userid", userId == null ? ann.get("id") : userId).commit();
		final CommonSearchActivity activity = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
		activity.findViewById(R.id.ivsettings).performClick();
		waitFor(() -> activity.findViewById(R.id.clearCacheView) != null);
		return activity;
	}

	private static String opens(CommonSearchActivity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		CommonSearchActivity activity = openMenu("Dragon", "5E635F0FF1EC2D84B4BEF5C342FE2D0C");
		Object[][] entries = { { R.id.profileImage, UserProfileActivity.class }, { R.id.topics, TopicsActivity.class },
				{ R.id.photosLayout, UserPhotosActivity.class }, { R.id.networkLayout, MyNetworkActivity.class },
				{ R.id.tellLayout, TellActivity.class }, { R.id.privateCloudLayout, PrivateCloudActivity.class },
				{ R.id.welcomeView, WelcomeToAlchetronActivity.class }, { R.id.updatesView, HomepageUpdatesActivity.class },
				{ R.id.adminTopicsView, AdminTopicsActivity.class }, { R.id.messageView, MessageReplyActivity.class },
				{ R.id.privacyView, UserPrivacyActivity.class }, { R.id.ranksLayout, RankActivity.class },
				{ R.id.votesLayout, RankActivity.class }, { R.id.topicsView, RankActivity.class },
				{ R.id.changePasswordView, ChangePasswordActivity.class } };
		for (Object[] entry : entries) {
			assertEquals(((Class<?>) entry[1]).getName(), opens(activity, (Integer) entry[0]));
		}
	}

	@Test
	public void belowDragonThePrivateCloudEntryIsHiddenAndPointsToTheRanks() throws Exception {
		CommonSearchActivity activity = openMenu("Jaguar", null);
		assertEquals(View.GONE, activity.findViewById(R.id.adminTopicsView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.privateCloudLayout).getVisibility());
		activity.findViewById(R.id.privateCloudLayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = (TextView) dialog.findViewById(R.id.textView1);
		Spanned text = (Spanned) message.getText();
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		assertEquals(" have a look at ranks", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
		link.onClick(message);
		assertEquals(RankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void voltingOneselfCountsOnce() throws Exception {
		final CommonSearchActivity activity = openMenu("Jaguar", null);
		final TextView volts = (TextView) activity.findViewById(R.id.volts);
		volts.performClick();
		assertEquals("1", volts.getText().toString());
		waitFor(() -> "1".equals(prefs().getString("userVolts", "0")));
		assertEquals("1", Backend.db.find("users", "id", "1").get("volts"));
		volts.performClick();
		waitFor(() -> "You have already rated".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", volts.getText().toString());
		assertEquals("1", Backend.db.find("users", "id", "1").get("volts"));
	}

	@Test
	public void clearingTheCacheLogsOutToTheStart() throws Exception {
		CommonSearchActivity activity = openMenu("Jaguar", null);
		CommonDataSearch.writeToFile(activity, "{}", "Topics.dat");
		activity.findViewById(R.id.clearCacheView).performClick();
		Intent start = shadowOf(activity).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
		assertEquals("0", prefs().getString("userid", "0"));
		assertEquals("", CommonDataSearch.readFromFile(activity, "Topics.dat"));
		assertEquals(null, nextStarted());
	}

	@Test
	public void anotherUsersMenuNamesThemAndOpensTheirScreens() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Gray");
		row("friends", "userId", ann.get("id"), "friendId", bob.get("id"), "status", "A");
		signIn(ann);
		CommonDataSearch.getOtherUserDetails(bob.get("id"), RuntimeEnvironment.getApplication(), ann.get("id"));
		assertEquals("Y", prefs()
				.getString("isFriends", "N"));
		final OtherUserTopicsActivity activity = Robolectric.buildActivity(OtherUserTopicsActivity.class).setup().get();
		activity.findViewById(R.id.ivsettings).performClick();
		waitFor(() -> activity.findViewById(R.id.otherUserMenuTitle) != null);
		ListView menu = (ListView) activity.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
		assertEquals("Bob Gray", ((TextView) menu.getChildAt(0).findViewById(R.id.otherUserMenuTitle)).getText());
		Class<?>[] screens = { UserPhotoOtherUserActivity.class, OtherUserTopicsActivity.class,
				NetworkOtherUserActivity.class, HomepageUpdatesActivity.class };
		for (int i = 0; i < screens.length; i++) {
			menu.performItemClick(menu.getChildAt(i), i, i);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		assertEquals(bob.get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("otherUseridForDetails"));
	}
}
