package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gcm.GCMRegistrar;

import stubs.backend.Backend;

/** The start registers the device for push and as an app user (RegisterDeviceService, GCM, registerAlchetronAppUser). */
public class DeviceRegistrationTest extends AccountTestBase {

	private static void startAndWaitForRegistration() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitWithServices(new Callable<Boolean>() {
			public Boolean call() {
				return pref("flagnameforalchetron").equals("true") && !pref("AlchetronAppUserId").equals("0");
			}
		});
	}

	@Test
	public void theStartRegistersThePushIdAndKeepsTheAppUserIdAcrossStarts() throws Exception {
		startAndWaitForRegistration();
		List<Map<String, String>> devices = Backend.db.table("appUsers");
		assertEquals(1, devices.size());
		assertEquals(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()), devices.get(0).get("registerid"));
		assertEquals(devices.get(0).get("id"), pref("AlchetronAppUserId"));

		// The next start finds the push id and registers the same device again.
		setPref("flagnameforalchetron", "0");
		startAndWaitForRegistration();
		assertEquals(1, Backend.db.table("appUsers").size());
		assertEquals(devices.get(0).get("id"), pref("AlchetronAppUserId"));
	}
}
