package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.Backend;

/** The update check on the header row of each list's first page (installed version: 1). */
public class UpdateCheckTest extends AppTestBase {

	private static AlertDialog check(CommonSearchActivity activity, int version, String force) {
		String previous = prefs().getString(String.valueOf(version), "0");
		ShadowAlertDialog.reset();
		CommonDataSearch.checkUpdate(activity, version, force, previous);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void aNewerVersionIsOfferedOnceAndLeadsToTheStore() {
		signIn(member("Ann", "Lee"));
		CommonSearchActivity activity = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
		assertNull(check(activity, 1, "N"));
		AlertDialog dialog = check(activity, 2, "N");
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.obdafen.alchetron_topics",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertNull(check(activity, 2, "N"));
	}

	@Test
	public void theNewerVersionThatTheSiteNamesIsOfferedOnAListsFirstPage() throws Exception {
		signIn(member("Ann", "Lee"));
		Backend.db.table("version").get(0).put("versionCode", "2");
		Robolectric.buildActivity(RankActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Your Topics App is too old, please update to get new features",
				message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void aForcedUpdateCannotBeDismissedAndComesBackOnEveryPage() {
		signIn(member("Ann", "Lee"));
		CommonSearchActivity activity = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
		assertNull(check(activity, 1, "Y"));
		AlertDialog dialog = check(activity, 3, "Y");
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(RedSigmaConfigs.getSetting("VERSION_UPDATE_MSG"), message(dialog));
		ShadowAlertDialog.reset();
		CommonDataSearch.forceUpdate(activity.getApplicationContext(), 3, "Y");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		ShadowAlertDialog.reset();
		CommonDataSearch.forceUpdate(activity, 3, "N");
		CommonDataSearch.forceUpdate(activity, 1, "Y");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
