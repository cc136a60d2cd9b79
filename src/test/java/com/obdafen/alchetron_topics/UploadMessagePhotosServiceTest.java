package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdafen.grid.utilities.UploadMessagePhotosService;

import stubs.backend.Backend;

/** A photo sent in a conversation (the photo button of a conversation): picked, captioned, uploaded as a message. */
public class UploadMessagePhotosServiceTest extends PhotosTestBase {

	@Test
	public void sendsAPhotoIntoTheConversation() throws Exception {
		gallery("chat");
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Ray");
		Map<String, String> thread = new LinkedHashMap<String, String>();
		thread.put("isGroup", "N");
		thread.put("fromUserId", ann.get("id"));
		thread.put("toUserId", bob.get("id"));
		thread.put("created", "1700000000000");
		thread.put("updated", "1700000000000");
		Backend.db.insert("messageThreads", thread);
		signIn(ann);
		Intent intent = new Intent().putExtra("isGroup", "N").putExtra("friendName", "Bob Ray").putExtra("friendPic", "")
				.putExtra("toUserId", bob.get("id")).putExtra("msgId", thread.get("id"));
		final MessageReplyActivity conversation = Robolectric.buildActivity(MessageReplyActivity.class, intent).setup()
				.get();
		conversation.findViewById(R.id.addPhotos).performClick();
		UploadUserPhotoActivity upload = next(conversation, UploadUserPhotoActivity.class);
		upload.startGrid.getChildAt(0).findViewById(R.id.imgQueue).performClick();
		final CustomGalleryActivity gallery = next(upload, CustomGalleryActivity.class);
		waitFor(() -> gallery.adapter != null);
		org.robolectric.Shadows.shadowOf(gallery.gridView).populateItems();
		gallery.gridView.performItemClick(gallery.gridView.getChildAt(0), 0, 0);
		gallery.findViewById(R.id.dialogButtonCancel).performClick();
		returnResult(gallery, upload);
		upload.findViewById(R.id.done_button).performClick();
		returnResult(upload, conversation);
		runService(UploadMessagePhotosService.class);
		waitFor(() -> Backend.db.table("messageReplies").size() == 1);
		Map<String, String> reply = Backend.db.table("messageReplies").get(0);
		assertEquals(thread.get("id"), reply.get("msgId"));
		assertEquals(ann.get("id"), reply.get("fromUserId"));
		assertTrue(reply.get("photoUrl").endsWith("/chat.jpg"));
		assertEquals(0, Backend.db.table("photos").size());
	}
}
