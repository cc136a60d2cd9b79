package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The pages kept on the device: a list read again offline, and the files kept per other user. */
public class PageCacheTest extends AppTestBase {

	@Test
	public void aListSeenOnlineIsShownAgainOffline() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		Map<String, String> topic = row("topics", "userId", ann.get("id"), "name", "Gardening", "volts", "0");
		final TopicsActivity online = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		waitFor(() -> online.adapter != null && online.adapter.getCount() == 1);
		Backend.db.delete("topics", topic.get("id"));
		offline();
		TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		assertEquals(1, activity.adapter.getCount());
		assertEquals("Gardening", activity.adapter.getItem(0).getTopicName());
	}

	@Test
	public void withNothingKeptOfflineTheScreenSaysSo() {
		signIn(member("Ann", "Lee"));
		offline();
		TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
	}

	@Test
	public void oneOtherUsersPageIsKeptAtATime() {
		Context context = RuntimeEnvironment.getApplication();
		CommonDataSearch.writeOtherUserFile(context, "a", "othera.dat", "0");
		CommonDataSearch.writeOtherUserFile(context, "a2", "othera.dat", "othera.dat");
		assertEquals("a2", CommonDataSearch.readFromFile(context, "othera.dat"));
		CommonDataSearch.writeOtherUserFile(context, "b", "otherb.dat", "othera.dat");
		assertEquals("", CommonDataSearch.readFromFile(context, "othera.dat"));
		assertEquals("b", CommonDataSearch.readFromFile(context, "otherb.dat"));
	}
}
