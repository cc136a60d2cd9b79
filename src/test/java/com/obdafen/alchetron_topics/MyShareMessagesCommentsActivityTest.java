package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The comments on a shared message: reading them, older pages at the top, writing and deleting one. */
public class MyShareMessagesCommentsActivityTest extends SharesTestBase {

	private static MyShareMessagesCommentsActivity open(Map<String, String> user, Map<String, String> share, String flag)
			throws Exception {
		Intent intent = new Intent().putExtra("userid", user.get("id")).putExtra("sharemessageid", share.get("id"))
				.putExtra("flag", flag);
		final MyShareMessagesCommentsActivity comments = Robolectric
				.buildActivity(MyShareMessagesCommentsActivity.class, intent).setup().get();
		waitFor(() -> comments.adapter != null);
		return comments;
	}

	@Test
	public void theCommentsAreListedOldestFirst() throws Exception {
		Map<String, String> share = share(ann, "Hello", "WORLD");
		comment(bob, share, "One");
		comment(ann, share, "Two");
		MyShareMessagesCommentsActivity comments = open(ann, share, "loggedInUser");
		assertEquals(Arrays.asList("One", "Two"), texts(comments.listView, R.id.share_comment_text));
		assertEquals(Arrays.asList("Bob Ray", "Ann Lee"), texts(comments.listView, R.id.share_comment_name));
		assertEquals(View.GONE, comments.emptyView.getVisibility());
	}

	@Test
	public void aShareWithoutCommentsSaysSo() throws Exception {
		MyShareMessagesCommentsActivity comments = open(ann, share(ann, "Hello", "WORLD"), "loggedInUser");
		assertEquals(View.VISIBLE, comments.emptyView.getVisibility());
	}

	@Test
	public void aWrittenCommentIsStoredAndShownLast() throws Exception {
		Map<String, String> share = share(bob, "Hello", "WORLD");
		comment(bob, share, "First");
		final MyShareMessagesCommentsActivity comments = open(ann, share, "otherUser");
		comments.commentInput.setText("Mine");
		comments.findViewById(R.id.share_comments_send).performClick();
		assertEquals("", comments.commentInput.getText().toString());
		waitFor(() -> !"0".equals(comments.adapter.getItem(1).getMyShareMessagesCommentId()));
		Map<String, String> stored = Backend.db.find("shareComments", "comment", "Mine");
		assertEquals(ann.get("id"), stored.get("userId"));
		assertEquals(stored.get("id"), comments.adapter.getItem(1).getMyShareMessagesCommentId());
		assertEquals(Arrays.asList("First", "Mine"), texts(comments.listView, R.id.share_comment_text));
	}

	@Test
	public void aSmileyFromTheEmoticonKeyboardIsSentAndShownAsItsPicture() throws Exception {
		Map<String, String> share = share(ann, "Hello", "WORLD");
		final MyShareMessagesCommentsActivity comments = open(ann, share, "loggedInUser");
		comments.commentInput.setText("Hi ");
		comments.commentInput.setSelection(3);
		comments.findViewById(R.id.share_comments_emoticon_button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(comments.emoticonsPopup.isShowing());
		comments.keyClickedIndex("1");
		comments.findViewById(R.id.share_comments_send).performClick();
		waitFor(() -> !"0".equals(comments.adapter.getItem(0).getMyShareMessagesCommentId()));
		assertEquals("Hi [smile]", Backend.db.find("shareComments", "userId", ann.get("id")).get("comment"));
		android.text.Spanned shown = (android.text.Spanned) ((android.widget.TextView) row(comments.listView, 0)
				.findViewById(R.id.share_comment_text)).getText();
		assertEquals(1, shown.getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
	}

	@Test
	public void deletingPartOfASmileyRemovesAllOfIt() throws Exception {
		MyShareMessagesCommentsActivity comments = open(ann, share(ann, "Hello", "WORLD"), "loggedInUser");
		comments.commentInput.setText("Hi ");
		comments.commentInput.setSelection(3);
		comments.keyClickedIndex("1");
		android.text.Editable text = comments.commentInput.getText();
		android.text.style.ImageSpan smiley = text.getSpans(0, text.length(), android.text.style.ImageSpan.class)[0];
		int start = text.getSpanStart(smiley), end = text.getSpanEnd(smiley);
		String rest = text.toString().substring(0, start) + text.toString().substring(end);
		text.delete(end - 1, end);
		assertEquals(rest, text.toString());
	}

	@Test
	public void theSharesOwnerDeletesAFriendsComment() throws Exception {
		Map<String, String> share = share(ann, "Hello", "WORLD");
		comment(bob, share, "Rude");
		MyShareMessagesCommentsActivity comments = open(ann, share, "loggedInUser");
		row(comments.listView, 0).findViewById(R.id.share_comment_text).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Comment deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(Backend.db.table("shareComments").isEmpty());
		assertEquals(0, comments.adapter.getCount());
		assertEquals(View.VISIBLE, comments.emptyView.getVisibility());
	}

	@Test
	public void onAnotherMembersShareOnlyOnesOwnCommentMayBeDeleted() throws Exception {
		Map<String, String> share = share(bob, "Hello", "WORLD");
		comment(bob, share, "His");
		MyShareMessagesCommentsActivity comments = open(ann, share, "otherUser");
		row(comments.listView, 0).findViewById(R.id.share_comment_text).performLongClick();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void olderCommentsComeAboveWhenTheListIsScrolled() throws Exception {
		Map<String, String> share = share(ann, "Hello", "WORLD");
		for (int i = 0; i < 12; i++) {
			comment(bob, share, "C" + i);
		}
		final MyShareMessagesCommentsActivity comments = open(ann, share, "loggedInUser");
		assertEquals(10, comments.adapter.getCount());
		assertEquals("C2", comments.adapter.getItem(0).getComment());
		layOut(comments.listView);
		idle();
		for (int position : new int[] { 5, 0 }) {
			comments.listView.setSelection(position);
			layOut(comments.listView);
		}
		waitFor(() -> comments.adapter.getCount() == 12);
		assertEquals("C0", comments.adapter.getItem(0).getComment());
		assertEquals("C11", comments.adapter.getItem(11).getComment());
	}

	@Test
	public void aNameOpensTheCommentersProfile() throws Exception {
		Map<String, String> share = share(ann, "Hello", "WORLD");
		comment(bob, share, "Hi");
		MyShareMessagesCommentsActivity comments = open(ann, share, "loggedInUser");
		row(comments.listView, 0).findViewById(R.id.share_comment_name).performClick();
		Intent profile = shadowOf(comments).getNextStartedActivity();
		assertEquals(UserPhotoOtherUserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.get("id"), profile.getStringExtra("otherUseridForDetails"));
	}

	@Test
	public void offlineACommentIsNotSent() throws Exception {
		Map<String, String> share = share(ann, "Hello", "WORLD");
		MyShareMessagesCommentsActivity comments = open(ann, share, "loggedInUser");
		offline();
		comments.commentInput.setText("Lost");
		comments.findViewById(R.id.share_comments_send).performClick();
		assertEquals(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"), ShadowToast.getTextOfLatestToast());
		assertTrue(Backend.db.table("shareComments").isEmpty());
	}
}
