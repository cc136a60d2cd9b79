package com.obdafen.alchetron_topics;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.backend.Backend;

/** What the app's tests share: a fresh backend of stubs/ for each test, members, and waiting for background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startBackend() throws Exception {
		Backend.start();
		Backend.reset();
		// Android keeps the shared storage of an app that targets below 29 as it was (legacy).
		ShadowEnvironment.setIsExternalStorageLegacy(true);
	}

	/** Lets the test's background tasks end here, so that none posts into the next test. */
	@After
	public void finishBackgroundWork() throws Exception {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 500 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++) {
			Thread.sleep(10);
		}
	}

	/** Stores a member in the backend, as a finished sign-up does, and returns its row. */
	protected static Map<String, String> member(String firstname, String lastname) {
		Map<String, String> user = new LinkedHashMap<String, String>();
		user.put("firstname", firstname);
		user.put("lastname", lastname);
		user.put("email", firstname.toLowerCase() + "@example.com");
		user.put("gender", "F");
		user.put("mobileNumber", "9876543210");
		user.put("volts", "0");
		return Backend.db.insert("users", user);
	}

	/** Signs the member in on this device, as the app stores a login. */
	protected static void signIn(Map<String, String> user) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("userid", user.get("id")).putString("firstname", user.get("firstname"))
				.putString("lastname", user.get("lastname")).putString("gender", user.get("gender"))
				.putString("isMobileVerified", "Y").putString("userMobileNumber", user.get("mobileNumber"))
				.commit();
	}

	/** Runs the main thread until the condition holds (background tasks post their results there). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}
}
