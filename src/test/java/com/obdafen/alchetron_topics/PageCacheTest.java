package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** The pages kept on the device: a list with none kept offline, and the files kept per other user. */
public class PageCacheTest extends AppTestBase {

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
