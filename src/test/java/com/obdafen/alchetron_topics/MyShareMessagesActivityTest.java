package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The member's shared messages: the list and its pages, editing, deleting, opening the comments. */
public class MyShareMessagesActivityTest extends SharesTestBase {

	private static MyShareMessagesActivity open(Intent intent, final int rows) throws Exception {
		final MyShareMessagesActivity shares = Robolectric.buildActivity(MyShareMessagesActivity.class, intent).setup().get();
		waitFor(() -> shares.adapter != null && shares.adapter.getCount() == rows);
		return shares;
	}

	private static MyShareMessagesActivity open(int rows) throws Exception {
		return open(new Intent(), rows);
	}

	/** Taps the row's options and then Edit or Delete in the dialog they open. */
	private static void option(MyShareMessagesActivity shares, int index, int option) {
		row(shares.listView, index).findViewById(R.id.optionsView).performClick();
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
	}

	@Test
	public void theMembersSharesAreListedNewestFirst() throws Exception {
		share(ann, "First", "WORLD");
		Map<String, String> second = share(ann, "Second", "SELF");
		share(bob, "Bobs", "WORLD");
		comment(bob, second, "Nice");
		MyShareMessagesActivity shares = open(2);
		assertEquals(Arrays.asList("Second", "First"), texts(shares.listView, R.id.shareMessageText));
		assertEquals(Arrays.asList("1 Comment", "0 Comments"), texts(shares.listView, R.id.commentCountView));
	}

	@Test
	public void aSharedPhotoShowsItsPictureAndATextShareNone() throws Exception {
		Map<String, String> photo = share(ann, "Beach", "WORLD");
		photo.put("shareUrl", "photo<a title=Beach href=[replacePic]/http://pics/big.jpg[rel=lightbox]></a>");
		share(ann, "Plain", "WORLD");
		MyShareMessagesActivity shares = open(2);
		assertEquals(View.GONE, row(shares.listView, 0).findViewById(R.id.linkLayout).getVisibility());
		assertEquals(View.VISIBLE, row(shares.listView, 1).findViewById(R.id.linkOrVideoImage).getVisibility());
		assertEquals(View.GONE, row(shares.listView, 1).findViewById(R.id.videoPlayIconInCommentsActivity).getVisibility());
		assertEquals("Beach", shares.adapter.getItem(1).getTopicNameOrShareMessage().trim());
	}

	@Test
	public void aSharedVideoShowsItsThumbnailAndATapPlaysIt() throws Exception {
		Map<String, String> video = share(ann, "Watch", "WORLD");
		video.put("shareUrl", "<iframe src=\"https://www.youtube.com/embed/abcdefghijk\"></iframe>");
		MyShareMessagesActivity shares = open(1);
		assertEquals("https://img.youtube.com/vi/abcdefghijk/hqdefault.jpg", shares.adapter.getItem(0).getLinksFromShareMessage());
		View play = row(shares.listView, 0).findViewById(R.id.videoPlayIconInCommentsActivity);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		assertEquals("https://www.youtube.com/watch?v=abcdefghijk", shadowOf(shares).getNextStartedActivity().getDataString());
	}

	@Test
	public void anEditedShareChangesInTheBackendAndInItsRow() throws Exception {
		Map<String, String> first = share(ann, "First", "WORLD");
		share(ann, "Second", "WORLD");
		MyShareMessagesActivity shares = open(2);
		option(shares, 1, R.id.edit);
		Intent started = shadowOf(shares).getNextStartedActivityForResult().intent;
		assertEquals("First", started.getStringExtra("currentName"));
		EditShareMessagesActivity edit = Robolectric.buildActivity(EditShareMessagesActivity.class, started).setup().get();
		EditText text = (EditText) edit.findViewById(R.id.shareMessage);
		text.setText("First, edited");
		shadowOf(edit).setCurrentFocus(text);
		edit.findViewById(R.id.visibility_imgview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.self).performClick();
		edit.findViewById(R.id.saveTopicButton).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("First, edited", first.get("message"));
		assertEquals("SELF", first.get("visibility"));
		shadowOf(shares).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(Arrays.asList("Second", "First, edited"), texts(shares.listView, R.id.shareMessageText));
		assertEquals("SELF", shares.adapter.getItem(1).getVisibility());
	}

	/** Edits the row's text through the edit screen and hands its result back to the list. */
	private static void editRow(MyShareMessagesActivity shares, int index, String text) {
		option(shares, index, R.id.edit);
		Intent started = shadowOf(shares).getNextStartedActivityForResult().intent;
		EditShareMessagesActivity edit = Robolectric.buildActivity(EditShareMessagesActivity.class, started).setup().get();
		((EditText) edit.findViewById(R.id.shareMessage)).setText(text);
		shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.shareMessage));
		edit.findViewById(R.id.saveTopicButton).performClick();
		shadowOf(shares).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	@Test
	public void aShareDeletedAfterAnEditGoesAlone() throws Exception {
		share(ann, "First", "WORLD");
		share(ann, "Second", "WORLD");
		share(ann, "Third", "WORLD");
		MyShareMessagesActivity shares = open(3);
		editRow(shares, 2, "First, edited");
		option(shares, 0, R.id.delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("Second", "First, edited"), texts(shares.listView, R.id.shareMessageText));
	}

	@Test
	public void aPullShowsWhatWasSharedMeanwhile() throws Exception {
		share(ann, "First", "WORLD");
		final MyShareMessagesActivity shares = open(1);
		share(ann, "Second", "WORLD");
		shares.onRefresh();
		waitFor(() -> shares.adapter.getCount() == 2);
		assertEquals(Arrays.asList("Second", "First"), texts(shares.listView, R.id.shareMessageText));
	}

	@Test
	public void aDeletedShareLeavesTheBackendWithItsCommentsAndTheList() throws Exception {
		Map<String, String> only = share(ann, "Only", "WORLD");
		comment(bob, only, "Nice");
		MyShareMessagesActivity shares = open(1);
		option(shares, 0, R.id.delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Shared message deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(Backend.db.table("shares").isEmpty());
		assertTrue(Backend.db.table("shareComments").isEmpty());
		assertEquals(0, shares.adapter.getCount());
		assertEquals("No messages shared.", shares.noMessagesText.getText().toString());
	}

	@Test
	public void aShareDeletedElsewhereStaysListedWithTheServersWord() throws Exception {
		Map<String, String> only = share(ann, "Only", "WORLD");
		MyShareMessagesActivity shares = open(1);
		Backend.db.delete("shares", only.get("id"));
		option(shares, 0, R.id.delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("This message is already deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shares.adapter.getCount());
	}

	@Test
	public void theCommentCountOpensTheSharesComments() throws Exception {
		share(ann, "First", "WORLD");
		Map<String, String> second = share(ann, "Second", "WORLD");
		MyShareMessagesActivity shares = open(2);
		row(shares.listView, 0).findViewById(R.id.commentCountView).performClick();
		Intent comments = shadowOf(shares).getNextStartedActivity();
		assertEquals(MyShareMessagesCommentsActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(second.get("id"), comments.getStringExtra("sharemessageid"));
		assertEquals(ann.get("id"), comments.getStringExtra("userid"));
		assertEquals("loggedInUser", comments.getStringExtra("flag"));
	}

	@Test
	public void theSecondPageFollowsTheFirstAtTheEndOfTheList() throws Exception {
		for (int i = 0; i < 12; i++) {
			share(ann, "S" + i, "WORLD");
		}
		final MyShareMessagesActivity shares = open(10);
		row(shares.listView, 9); // scrolled to the end of the first page
		waitFor(() -> shares.adapter.getCount() == 12);
		assertEquals("S0", shares.adapter.getItem(11).getTopicNameOrShareMessage());
	}

	@Test
	public void aVoltNotificationMarksTheActivitySeen() throws Exception {
		setPref("totalNotificationsCount", "3");
		share(ann, "First", "WORLD");
		open(new Intent().putExtra("fromVoltNotification", "Y").putExtra("ratedDataId", "1"), 1);
		assertEquals("0", prefs().getString("totalNotificationsCount", ""));
	}

	@Test
	public void offlineWithoutCacheShowsRetryAndTheTapLoadsOnceOnline() throws Exception {
		share(ann, "First", "WORLD");
		offline();
		final MyShareMessagesActivity shares = Robolectric.buildActivity(MyShareMessagesActivity.class).setup().get();
		assertEquals(View.VISIBLE, shares.noInternetLayout.getVisibility());
		online();
		shares.noInternetLayout.performClick();
		waitFor(() -> shares.adapter != null);
		assertEquals(View.GONE, shares.noInternetLayout.getVisibility());
		assertEquals(Arrays.asList("First"), texts(shares.listView, R.id.shareMessageText));
	}

	@Test
	public void offlineTheSharesOfTheLastVisitStayShown() throws Exception {
		share(ann, "First", "WORLD");
		open(1);
		offline();
		MyShareMessagesActivity shares = Robolectric.buildActivity(MyShareMessagesActivity.class).setup().get();
		assertEquals(Arrays.asList("First"), texts(shares.listView, R.id.shareMessageText));
	}

	@Test
	public void aTapOnTheSearchFieldOpensTheSearchScreen() throws Exception {
		MyShareMessagesActivity shares = Robolectric.buildActivity(MyShareMessagesActivity.class).setup().get();
		shares.searchEditText.requestFocus();
		assertEquals(CommonSearchActivity.class.getName(), shadowOf(shares).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTabletShowsThreePeopleBesideTheSharesAndATapOpensOne() throws Exception {
		setPref("screenSize", "10");
		share(ann, "First", "WORLD");
		MyShareMessagesActivity shares = open(1);
		ListView side = (ListView) shares.findViewById(R.id.rightSide_listview);
		assertEquals(3, side.getAdapter().getCount() - side.getHeaderViewsCount());
		assertEquals(Arrays.asList("First"), texts(shares.listView, R.id.shareMessageText));
		side.performItemClick(row(side, 0), 1, 0);
		Intent profile = shadowOf(shares).getNextStartedActivity();
		assertEquals(bob.get("id"), profile.getStringExtra("otherUseridForDetails"));
	}

	@Test
	public void aSignedOutMemberIsSentToTheWelcomeScreen() {
		setPref("userid", "0");
		MyShareMessagesActivity shares = Robolectric.buildActivity(MyShareMessagesActivity.class).setup().get();
		assertTrue(shares.isFinishing());
		assertEquals(WelcomeActivity.class.getName(), shadowOf(shares).getNextStartedActivity().getComponent().getClassName());
		assertNull(shares.adapter);
	}
}
