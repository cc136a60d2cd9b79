package com.obdafen.alchetron_topics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.provider.CallLog;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.phone.ResultReceiverOnItsHandler;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/**
 * What the tests of the start and the account share: services run as the system runs them (their
 * results reach the screens on the main thread), the next screen opened, a registered device and
 * the missed call of a verification.
 */
@Config(shadows = ResultReceiverOnItsHandler.class)
public abstract class AccountTestBase extends AppTestBase {

	/** Starts the services the app asked for (the test host starts none by itself). */
	protected static void runStartedServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
	}

	/** Waits for the condition, running the services started meanwhile. */
	protected static void waitWithServices(final Callable<Boolean> condition) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				runStartedServices();
				return condition.call();
			}
		});
	}

	/** Opens the screen the intent names, as the system does for a started activity. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) throws Exception {
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** A device the backend knows, kept as this phone's app user (what registering at the start leaves). */
	protected static Map<String, String> registeredDevice() {
		Map<String, String> device = Backend.db.insert("appUsers", new java.util.LinkedHashMap<String, String>());
		setPref("AlchetronAppUserId", device.get("id"));
		return device;
	}

	protected static void type(Activity activity, int field, String text) {
		((EditText) activity.findViewById(field)).setText(text);
	}

	/**
	 * Puts the missed call that Cognalys just gave into the phone's call log (the host has no call
	 * log), and lets the 5 seconds pass after which the screen reads it.
	 */
	protected static void missedCallArrives(Activity screen) {
		ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
		List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
		RoboCursor callLog = new RoboCursor();
		callLog.setColumnNames(Arrays.asList(CallLog.Calls.NUMBER));
		callLog.setResults(new Object[][] { { inserts.get(inserts.size() - 1).getContentValues().getAsString(CallLog.Calls.NUMBER) } });
		resolver.setCursor(CallLog.Calls.CONTENT_URI, callLog);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
	}
}
