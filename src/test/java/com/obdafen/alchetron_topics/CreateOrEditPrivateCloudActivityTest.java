package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The rules of a folder's name, on creating and on renaming, and the backend's refusal of a name in use. */
public class CreateOrEditPrivateCloudActivityTest extends CloudTestBase {

	private static CreateOrEditPrivateCloudActivity save(Intent intent, String name) {
		CreateOrEditPrivateCloudActivity screen = Robolectric.buildActivity(CreateOrEditPrivateCloudActivity.class, intent)
				.setup().get();
		EditText field = (EditText) screen.findViewById(R.id.foldername);
		field.setText(name);
		shadowOf(screen).setCurrentFocus(field);
		screen.findViewById(R.id.saveFolder).performClick();
		return screen;
	}

	private static Intent create() {
		return new Intent(RuntimeEnvironment.getApplication(), CreateOrEditPrivateCloudActivity.class)
				.putExtra("operationType", "create");
	}

	private static String error(Activity screen) {
		CharSequence error = ((EditText) screen.findViewById(R.id.foldername)).getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void quotesSemicolonsAndAngleBracketsAreStrippedFromTheName() {
		save(create(), "O'Brien; <docs> -- \"x\"");
		assertEquals(1, Backend.db.rows("privateClouds", "name", "OBrien docs  x").size());
	}

	@Test
	public void aNameOfUnderThreeOrOverFiftyCharactersIsNotSent() {
		CreateOrEditPrivateCloudActivity screen = save(create(), "a'b");
		assertEquals("Folder name should not be too short", error(screen));
		screen = save(create(), "abcdefghij abcdefghij abcdefghij abcdefghij abcdefghij");
		assertEquals("Folder name should not be too long", error(screen));
		assertFalse(screen.isFinishing());
		assertEquals(0, Backend.db.table("privateClouds").size());
		save(create(), "abc");
		assertEquals(1, Backend.db.table("privateClouds").size());
	}

	@Test
	public void aNameTheMemberHasIsRefusedAndTheScreenStaysOpen() {
		folder(ann, "Docs", 0);
		Map<String, String> trips = folder(ann, "Trips", 0);
		CreateOrEditPrivateCloudActivity screen = save(create(), "docs");
		assertEquals("A folder named docs already exists", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		screen = save(new Intent(RuntimeEnvironment.getApplication(), CreateOrEditPrivateCloudActivity.class)
				.putExtra("operationType", "edit").putExtra("currentCloudName", "Trips")
				.putExtra("privateCloudId", trips.get("id")), "Docs");
		assertEquals("Trips", trips.get("name"));
		assertFalse(screen.isFinishing());
		assertNull(shadowOf(screen).getResultIntent());
		assertEquals(2, Backend.db.table("privateClouds").size());
	}
}
