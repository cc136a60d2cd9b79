package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the launcher routes a signed-in member home and shows a new one the welcome slides. */
public class WelcomeActivityTest extends AppTestBase {

	@Test
	public void loggedOutShowsTheSlidesAndTheFacebookButton() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_slide_viewpager);
		assertEquals(8, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.connect_facebook).getVisibility());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void loggedInOpensTheHomeFeedAndFinishes() {
		signIn(member("Ann", "Lee"));
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomepageUpdatesActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
