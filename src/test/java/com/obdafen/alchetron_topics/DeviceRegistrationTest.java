package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** A device registers with the backend for push once the app starts, and keeps the id it gets. */
public class DeviceRegistrationTest extends AppTestBase {

	/** Runs the services the app has started, as the phone does. */
	@SuppressWarnings("unchecked")
	private static void runServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		}
	}

	private static String appUserId() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("AlchetronAppUserId", "0");
	}

	@Test
	public void aNewDeviceIsRegisteredAtTheStartAndKeepsItsId() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> {
			runServices();
			return !appUserId().equals("0") && !Backend.db.table("appUsers").isEmpty();
		});
		Map<String, String> device = Backend.db.table("appUsers").get(0);
		assertEquals(device.get("id"), appUserId());
		assertTrue(device.get("registerid"), device.get("registerid").startsWith("APA91b"));
	}
}
