package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.obdafen.grid.utilities.UploadPhotoBackgroundService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The home feed: what the member's network did, paging, refresh, volts and the floating icons. */
public class HomepageUpdatesActivityTest extends HomeTestBase {

	private HomepageUpdatesActivity open() throws Exception {
		final HomepageUpdatesActivity activity = Robolectric.buildActivity(HomepageUpdatesActivity.class).setup().get();
		waitFor(() -> activity.endlessAdapter != null || activity.isFinishing());
		settle();
		return activity;
	}

	private static List<String> shown(HomepageUpdatesActivity activity) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < activity.endlessAdapter.getCount(); i++) {
			rows.add(activity.endlessAdapter.getItem(i).getPhotoTitleOrModule() + " "
					+ activity.endlessAdapter.getItem(i).getTopicIdOrTitle());
		}
		return rows;
	}

	@Test
	public void feedShowsWhatTheNetworkAndTheMemberDidNewestFirst() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray"), eve = member("Eve", "Fox");
		friends(ann, bob);
		row("topics", "userId", bob.get("id"), "name", "Astronomy", "visibility", "WORLD", "created", "01 Jan 2025");
		row("topics", "userId", eve.get("id"), "name", "Stranger's topic", "visibility", "WORLD", "created", now(0));
		Map<String, String> photo = row("photos", "userId", ann.get("id"), "caption", "Sunset", "url", "http://127.0.0.1/s.jpg",
				"privacy", "WORLD", "created", now(1));
		row("shares", "userId", bob.get("id"), "message", "Look at <b>this</b>", "visibility", "Network", "moduleName", "M",
				"itemId", "NA", "shareUrl", "NA", "volts", "0", "created", now(2));
		row("shares", "userId", bob.get("id"), "message", "Nice one", "visibility", "WORLD", "moduleName", "PH",
				"itemId", photo.get("id"), "shareUrl", "NA", "volts", "0", "created", now(3));
		row("shares", "userId", bob.get("id"), "message", "Only mine", "visibility", "SELF", "moduleName", "M",
				"itemId", "NA", "shareUrl", "NA", "volts", "0", "created", now(4));
		signIn(ann);
		HomepageUpdatesActivity activity = open();
		assertEquals("[SPH Sunset, SM Message, PH Sunset, T Astronomy]", shown(activity).toString());
		assertNotNull(text(activity, "Bob Ray shared a message"));
		assertNotNull(text(activity, "Look at this"));
		assertNotNull(text(activity, "Ann Lee added a photo"));
		assertNotNull(text(activity, "Astronomy"));
	}

	@Test
	public void aFullPageIsFollowedByTheNextOne() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		for (int i = 1; i <= 12; i++) {
			row("topics", "userId", ann.get("id"), "name", "Topic " + i, "visibility", "WORLD", "created", now(i));
		}
		signIn(ann);
		final HomepageUpdatesActivity activity = open();
		waitFor(() -> activity.endlessAdapter.getCount() == 12);
		assertEquals("T Topic 12", shown(activity).get(0));
		assertEquals("T Topic 1", shown(activity).get(11));
	}

	@Test
	public void pullingDownShowsWhatIsNew() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		row("topics", "userId", ann.get("id"), "name", "Old", "visibility", "WORLD", "created", now(0));
		signIn(ann);
		final HomepageUpdatesActivity activity = open();
		row("topics", "userId", ann.get("id"), "name", "New", "visibility", "WORLD", "created", now(5));
		activity.onRefresh();
		waitFor(() -> activity.endlessAdapter.getCount() == 2);
		assertEquals("[T New, T Old]", shown(activity).toString());
	}

	@Test
	public void voltingAFriendsPhotoCountsIt() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		friends(ann, bob);
		Map<String, String> photo = row("photos", "userId", bob.get("id"), "caption", "Hills", "url",
				"http://127.0.0.1/h.jpg", "privacy", "WORLD", "volts", "0", "created", now(0));
		signIn(ann);
		final HomepageUpdatesActivity activity = open();
		listRow(activity.listView, 0).findViewById(R.id.ivHomePagePhotoUpdatesDisplayableLayout).performClick();
		waitFor(() -> "1".equals(activity.endlessAdapter.getItem(0).getTopicsOrDisplayableVolts()));
		assertEquals("1", photo.get("volts"));
		assertEquals("1", bob.get("volts"));
	}

	@Test
	public void aVoltedTopicRowShowsTheNewCount() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> topic = row("topics", "userId", ann.get("id"), "name", "Astronomy", "visibility", "WORLD",
				"volts", "0", "created", now(0));
		signIn(ann);
		final HomepageUpdatesActivity activity = open();
		listRow(activity.listView, 0).findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout).performClick();
		waitFor(() -> "1".equals(activity.endlessAdapter.getItem(0).getTopicsOrDisplayableVolts()) && settled());
		assertEquals("1", topic.get("volts"));
		assertNotNull(text(listRow(activity.listView, 0), "1"));
	}

	/** On a phone's height, so that the feed's rows scroll away. */
	@Test
	@Config(qualifiers = "h470dp")
	public void aVoteAnsweredAfterItsRowScrolledAwayLeavesTheNextVoteWorking() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> first = row("topics", "userId", ann.get("id"), "name", "Topic 1", "visibility", "WORLD",
				"volts", "0", "created", now(1));
		for (int i = 2; i <= 6; i++) {
			row("topics", "userId", ann.get("id"), "name", "Topic " + i, "visibility", "WORLD", "volts", "0", "created", now(i));
		}
		signIn(ann);
		final HomepageUpdatesActivity activity = open();
		listRow(activity.listView, 0).findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout).performClick();
		View last = row(activity.listView, 5);
		assertNull(listRow(activity.listView, 0));
		// the answer to the vote on Topic 6 comes while its row is off screen
		final AtomicBoolean answered = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
		waitFor(answered::get);
		idle();
		last.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout).performClick();
		waitFor(() -> "1".equals(first.get("volts")));
	}

	@Test
	public void addPhotosIconUploadsThePickedPhotoAndShowsIt() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		final HomepageUpdatesActivity activity = open();
		activity.findViewById(R.id.ivcircle).performClick();
		activity.findViewById(R.id.circle1).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UploadUserPhotoActivity.class.getName(), picker.intent.getComponent().getClassName());

		File picture = File.createTempFile("beach", ".jpg");
		Files.write(picture.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		Intent picked = new Intent().putExtra("all_path", new String[] { picture.getPath() })
				.putExtra("array_edittext", new String[] { "Beach" }).putExtra("visibility", "WORLD");
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!upload.getComponent().getClassName().equals(UploadPhotoBackgroundService.class.getName())) {
			upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		Robolectric.buildService(UploadPhotoBackgroundService.class, upload).create().startCommand(0, 1);
		waitFor(() -> activity.endlessAdapter.getCount() == 1);
		assertEquals("PH Beach", shown(activity).get(0));
		assertEquals(ann.get("id"), Backend.db.find("photos", "caption", "Beach").get("userId"));
	}

	@Test
	public void sharedMessagesIconOpensTheMembersSharedMessages() throws Exception {
		signIn(member("Ann", "Lee"));
		HomepageUpdatesActivity activity = open();
		activity.findViewById(R.id.ivcircle).performClick();
		activity.findViewById(R.id.circle2).performClick();
		assertEquals(MyShareMessagesActivity.class.getName(), startedName());
	}

	@Test
	public void aSharedMessageIsVoltedOnlyOnce() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		friends(ann, bob);
		Map<String, String> share = row("shares", "userId", bob.get("id"), "message", "Hi all", "visibility", "WORLD",
				"moduleName", "M", "itemId", "NA", "shareUrl", "NA", "volts", "0", "created", now(0));
		signIn(ann);
		final HomepageUpdatesActivity activity = open();
		listRow(activity.listView, 0).findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout).performClick();
		waitFor(() -> "1".equals(activity.endlessAdapter.getItem(0).getTopicsOrDisplayableVolts()));
		listRow(activity.listView, 0).findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("You have already rated this message", ShadowToast.getTextOfLatestToast());
		assertEquals("1", activity.endlessAdapter.getItem(0).getTopicsOrDisplayableVolts());
		assertEquals("1", share.get("volts"));
	}

	@Test
	public void offlineTheStoredPageIsShown() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		row("topics", "userId", ann.get("id"), "name", "Stored", "visibility", "WORLD", "created", now(0));
		signIn(ann);
		open().finish();
		Backend.reset();
		offline();
		HomepageUpdatesActivity again = Robolectric.buildActivity(HomepageUpdatesActivity.class).setup().get();
		assertEquals("[T Stored]", shown(again).toString());
	}

	@Test
	public void offlineItAsksToRetryAndATapLoadsTheFeed() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		row("topics", "userId", ann.get("id"), "name", "Mine", "visibility", "WORLD", "created", now(0));
		signIn(ann);
		offline();
		final HomepageUpdatesActivity activity = Robolectric.buildActivity(HomepageUpdatesActivity.class).setup().get();
		assertEquals("No Internet Tap to Retry ", activity.noInternetText.getText().toString());
		online();
		activity.loadingLayout.performClick();
		waitFor(() -> activity.endlessAdapter != null && activity.endlessAdapter.getCount() == 1);
		assertEquals(View.GONE, activity.loadingLayout.getVisibility());
	}

	@Test
	public void tappingARowOpensWhatItShows() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		friends(ann, bob);
		row("topics", "userId", bob.get("id"), "name", "Astronomy", "visibility", "WORLD", "created", now(0));
		Map<String, String> photo = row("photos", "userId", bob.get("id"), "caption", "Hills", "url",
				"http://127.0.0.1/h.jpg", "privacy", "WORLD", "created", now(5));
		signIn(ann);
		HomepageUpdatesActivity activity = open();
		View photoRow = listRow(activity.listView, 0), topicRow = listRow(activity.listView, 1);
		photoRow.findViewById(R.id.ivHomePagePhotoUpdatesBigImage).performClick();
		assertEquals("http://127.0.0.1/h.jpg", nextStarted().getStringExtra("bigimageurl"));
		photoRow.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableComments).performClick();
		Intent comments = nextStarted();
		assertEquals(UserPhotosCommentsActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(photo.get("id"), comments.getStringExtra("photoid"));
		photoRow.findViewById(R.id.ivHomePagePhotoUpdatesProfileButton).performClick();
		assertEquals(bob.get("id"), nextStarted().getStringExtra("otherUseridForDetails"));
		topicRow.findViewById(R.id.ivHomePageFriendsFileUpdatesViewOrAddFilesButton).performClick();
		Intent files = nextStarted();
		assertEquals(TopicFilesActivity.class.getName(), files.getComponent().getClassName());
		assertEquals("Astronomy", files.getStringExtra("topicname"));
		assertEquals("otherUser", files.getStringExtra("flag"));
	}

	@Test
	public void aMemberWithoutANetworkIsAskedToAddPeopleUntilAnUpdateShows() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		final HomepageUpdatesActivity activity = open();
		assertNotNull(text(activity, "No updates please start adding users to your network to get updates"));
		assertTrue(activity.findViewById(R.id.whatsAppInviteButton).isShown());
		row("photos", "userId", ann.get("id"), "caption", "Beach", "url", "http://127.0.0.1/b.jpg", "privacy", "WORLD",
				"created", now(0));
		activity.onReceiveResult(9, null); // the photo's upload is done: the feed reloads
		waitFor(() -> activity.endlessAdapter.getCount() == 1 && settled());
		assertNull(text(activity, "No updates please start adding users to your network to get updates"));
		assertTrue(listRow(activity.listView, 0).isShown());
	}

	@Test
	public void aLongPressOnAPhotoOffersTheDownloadAndOpensNothingOnRelease() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		row("photos", "userId", ann.get("id"), "caption", "Hills", "url", "http://127.0.0.1/h.jpg", "privacy", "WORLD",
				"created", now(0));
		signIn(ann);
		HomepageUpdatesActivity activity = open();
		View photo = listRow(activity.listView, 0).findViewById(R.id.ivHomePagePhotoUpdatesBigImage);
		long down = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		photo.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void aRemovedDownloadIsNotReportedAsComplete() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Map<String, String> ann = member("Ann", "Lee");
		row("photos", "userId", ann.get("id"), "caption", "Sea", "url", Backend.storeFile("Sea.jpg", new byte[] { 1, 2, 3 }),
				"privacy", "WORLD", "created", now(0));
		signIn(ann);
		HomepageUpdatesActivity activity = open();
		listRow(activity.listView, 0).findViewById(R.id.ivHomePagePhotoUpdatesBigImage).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.downloadImage).performClick();
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		downloads.remove(activity.downloadId);
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadId));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Download not found!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onATabletPeopleShowBesideTheFeedAndATapOpensOne() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		friends(ann, bob);
		row("topics", "userId", bob.get("id"), "name", "Astronomy", "visibility", "WORLD", "created", now(0));
		signIn(ann);
		onATablet();
		HomepageUpdatesActivity activity = open();
		assertEquals("[T Astronomy]", shown(activity).toString());
		assertTrue(row(activity.listView, 0).isShown());
		ListView people = (ListView) activity.findViewById(R.id.rightSideListView);
		assertEquals(3 + 1, people.getAdapter().getCount());
		assertNotNull(text(people, "Bob Ray"));
		tapRow(people, 0);
		assertEquals(bob.get("id"), nextStarted().getStringExtra("otherUseridForDetails"));
	}
}
