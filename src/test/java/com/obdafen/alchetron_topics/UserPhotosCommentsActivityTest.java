package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** A photo's comments (the comment count of a photo row): the list, a new comment, deleting one. */
public class UserPhotosCommentsActivityTest extends PhotosTestBase {

	static UserPhotosCommentsActivity open(Map<String, String> viewer, Map<String, String> photo, String flag)
			throws Exception {
		signIn(viewer);
		Intent intent = new Intent().putExtra("userid", viewer.get("id")).putExtra("photoid", photo.get("id"))
				.putExtra("flag", flag);
		final UserPhotosCommentsActivity activity = Robolectric.buildActivity(UserPhotosCommentsActivity.class, intent)
				.setup().get();
		waitFor(() -> activity.commentsAdapter != null);
		return activity;
	}

	@Test
	public void listsTheCommentsAndPostsANewOne() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> beach = photo(ann, "Beach", "WORLD");
		comment(beach, member("Bob", "Ray"), "Nice one");
		final UserPhotosCommentsActivity activity = open(ann, beach, "loggedInUser");
		assertEquals("Bob|Nice one|14 Nov 2023|", texts(row(activity.commentsList, "Nice one")));
		activity.commentInput.setText("Lovely light");
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> Backend.db.table("photoComments").size() == 2);
		Map<String, String> stored = Backend.db.table("photoComments").get(1);
		assertEquals("Lovely light", stored.get("comment"));
		assertEquals(ann.get("id"), stored.get("userId"));
		assertEquals("1", beach.get("commentCount"));
		waitFor(() -> stored.get("id").equals(activity.commentsAdapter.getItem(1).getPhotoCommentId()));
		assertTrue(texts(row(activity.commentsList, "Lovely light")).startsWith("Ann|Lovely light|"));
		assertEquals("", activity.commentInput.getText().toString());
	}

	@Test
	public void aMemberWithTwoFirstNamesPostsAComment() throws Exception {
		Map<String, String> mary = member("Mary Ann", "Lee");
		UserPhotosCommentsActivity activity = open(mary, photo(mary, "Beach", "WORLD"), "loggedInUser");
		activity.commentInput.setText("Lovely light");
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> Backend.db.table("photoComments").size() == 1);
		assertEquals("Lovely light", Backend.db.table("photoComments").get(0).get("comment"));
	}

	@Test
	public void aCommentOnAPhotoDeletedMeanwhileIsTakenBack() throws Exception {
		Map<String, String> beach = photo(member("Bob", "Ray"), "Beach", "WORLD");
		UserPhotosCommentsActivity activity = open(member("Ann", "Lee"), beach, "otherUser");
		Backend.db.delete("photos", beach.get("id"));
		activity.commentInput.setText("Lovely light");
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> "This photo is no longer available".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, activity.commentsAdapter.getCount());
		assertEquals("Lovely light", activity.commentInput.getText().toString());
	}

	@Test
	public void scrollingUpLoadsOlderComments() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> beach = photo(ann, "Beach", "WORLD");
		for (int i = 1; i <= 12; i++) {
			comment(beach, ann, "C" + i);
		}
		final UserPhotosCommentsActivity activity = open(ann, beach, "loggedInUser");
		assertEquals(10, activity.commentsAdapter.getCount());
		assertEquals("C12", activity.commentsAdapter.getItem(9).getUserPhotosComments());
		activity.loadData();
		waitFor(() -> activity.commentsAdapter.getCount() == 12);
		assertEquals("C1", activity.commentsAdapter.getItem(0).getUserPhotosComments());
	}

	@Test
	public void anEmoticonFromItsKeyboardGoesIntoTheComment() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> beach = photo(ann, "Beach", "WORLD");
		UserPhotosCommentsActivity activity = open(ann, beach, "loggedInUser");
		activity.findViewById(R.id.emoticonToggle).performClick();
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		assertTrue(activity.emoticonsPopup.isShowing());
		ViewGroup page = (ViewGroup) ((ViewPager) activity.emoticonsPopup.getContentView()
				.findViewById(R.id.viewpager)).getChildAt(0);
		GridView keys = (GridView) page.findViewById(R.id.emoticons_grid);
		shadowOf(keys).populateItems();
		keys.getChildAt(0).findViewById(R.id.iv_emoticon_gridview).performClick();
		assertEquals(1, activity.commentInput.getText().getSpans(0, 10, ImageSpan.class).length);
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> Backend.db.table("photoComments").size() == 1);
		assertEquals("[cry] ", Backend.db.table("photoComments").get(0).get("comment"));
	}

	@Test
	public void aLongPressDeletesOwnComment() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> beach = photo(member("Bob", "Ray"), "Beach", "WORLD");
		comment(beach, ann, "Nice one");
		UserPhotosCommentsActivity activity = open(ann, beach, "otherUser");
		row(activity.commentsList, "Nice one").findViewById(R.id.user_photo_comments_textview).performLongClick();
		confirmDialog();
		assertEquals("Comment deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Backend.db.table("photoComments").size());
		assertEquals(0, activity.commentsAdapter.getCount());
		assertEquals(View.VISIBLE, activity.noCommentsText.getVisibility());
	}

	@Test
	public void othersCommentsOnAnotherMembersPhotoOfferNoDelete() throws Exception {
		Map<String, String> bob = member("Bob", "Ray");
		Map<String, String> beach = photo(bob, "Beach", "WORLD");
		comment(beach, bob, "My beach");
		UserPhotosCommentsActivity activity = open(member("Ann", "Lee"), beach, "otherUser");
		row(activity.commentsList, "My beach").findViewById(R.id.user_photo_comments_textview).performLongClick();
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
