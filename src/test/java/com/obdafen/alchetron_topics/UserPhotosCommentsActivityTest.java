package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

public class UserPhotosCommentsActivityTest extends PhotosTestBase {

	@Test
	public void commentsFlow() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Ray");
		Map<String, String> p = photo(ann, "Beach", "WORLD");
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("photoId", p.get("id")); c.put("userId", bob.get("id")); c.put("comment", "Nice one"); c.put("created", "1700000000000");
		Backend.db.insert("photoComments", c);
		signIn(ann);
		Intent intent = new Intent().putExtra("userid", ann.get("id")).putExtra("photoid", p.get("id")).putExtra("flag", "loggedInUser");
		System.out.println("T " + System.currentTimeMillis());
		final UserPhotosCommentsActivity activity = Robolectric.buildActivity(UserPhotosCommentsActivity.class, intent).setup().get();
		waitFor(() -> activity.commentsAdapter != null);
		System.out.println("A " + texts(activity.commentsList));
		System.out.println("T " + System.currentTimeMillis());
		activity.commentInput.setText("Lovely");
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> Backend.db.table("photoComments").size() == 2);
		waitFor(() -> true);
		Thread.sleep(300); waitFor(() -> true);
		System.out.println("B " + texts(activity.commentsList) + " " + Backend.db.table("photoComments"));
		System.out.println("T " + System.currentTimeMillis());
		View row = null;
		for (int i = 0; i < activity.commentsList.getChildCount(); i++) if (texts(activity.commentsList.getChildAt(i)).contains("Lovely")) row = activity.commentsList.getChildAt(i);
		row.findViewById(R.id.user_photo_comments_textview).performLongClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		System.out.println("C " + texts(activity.commentsList) + " " + Backend.db.table("photoComments") + ShadowToast.getTextOfLatestToast());
	}
}
