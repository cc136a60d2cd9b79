package com.obdafen.alchetron_topics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.backend.Backend;
import stubs.phone.Phone;

/**
 * What the app's tests share: a fresh backend of stubs/ for each test, members and rows in it, the
 * app's preferences, the network, the screens started, dialogs and lists, and waiting for
 * background work. The screens are drawn as on the phone: texts take their real sizes (native
 * graphics), and a window is laid out whole, at the device's size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

	@Before
	public void startBackend() throws Exception {
		Backend.start();
		Backend.reset();
		// Android keeps the shared storage of an app that targets below 29 as it was (legacy).
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		// The phone's windows are in touch mode, so a new window gives the focus to its first field.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
	}

	/** Lets the test's background tasks end here, so that none posts into the next test. */
	@After
	public void finishBackgroundWork() throws Exception {
		// The app's own threads first (an upload service's): what they hand on starts a screen's reload.
		for (int i = 0; i < 500 && Phone.appThreadRuns(); i++) {
			Thread.sleep(10);
		}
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

	/** Stores a row of the table from column/value pairs and returns it. */
	protected static Map<String, String> row(String table, String... columnsAndValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			row.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		return Backend.db.insert(table, row);
	}

	/** Makes the two members friends: a friends row with status "A". */
	protected static void friends(Map<String, String> one, Map<String, String> other) {
		row("friends", "userId", one.get("id"), "friendId", other.get("id"), "status", "A");
	}

	/** Signs the member in on this device, as the app stores a login. */
	protected static void signIn(Map<String, String> user) {
		prefs().edit()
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

	/** Runs the main thread until the activity has started a screen, and answers that screen. */
	protected static Intent waitForNextScreen(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = next(activity);
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** The app's preferences. */
	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The app's preference, or "0" when there is none. */
	protected static String pref(String key) {
		return prefs().getString(key, "0");
	}

	protected static void setPref(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Answers what the call gives while the app's server can't be reached (PATH_REST points at a closed port). */
	protected static <T> T withServerUnreachable(Callable<T> call) throws Exception {
		Field field = RedSigmaConfigs.class.getDeclaredField("settings");
		field.setAccessible(true);
		Properties settings = (Properties) field.get(null);
		String rest = settings.getProperty("PATH_REST");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		settings.setProperty("PATH_REST", "http://127.0.0.1:" + closed.getLocalPort() + "/alchetron/REST");
		try {
			return call.call();
		} finally {
			settings.setProperty("PATH_REST", rest);
		}
	}

	/** Takes the phone off the network. */
	protected static void offline() {
		shadowOf(connectivity()).setActiveNetworkInfo(null);
	}

	/** Puts the phone back on the network. */
	protected static void online() {
		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Runs what the main thread has queued (fragment commits, dialog buttons, posted results). */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the activity started last, or null. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens the screen that the activity started last, checking that it is of the type. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = next(from);
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent + " instead of " + type.getSimpleName());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen started last from anywhere in the app, or null. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The class name of the screen started last from anywhere in the app, or null. */
	protected static String startedName() {
		Intent next = nextStarted();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Hands the result of a finished screen to the screen that started it. */
	protected static void returnResult(Activity finished, Activity caller) {
		if (!finished.isFinishing()) {
			throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
		}
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		idle();
	}

	/** Gives the view the focus, as a tap on it does (the host's activity reports the focus it is given). */
	protected static void focus(Activity activity, View view) {
		view.requestFocus();
		shadowOf(activity).setCurrentFocus(view);
	}

	/** Taps the positive button of the dialog on top (its click is handled on the main thread). */
	protected static void confirmDialog() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Lays out the window that holds the view as the phone does: the whole window, at the device's size. */
	protected static void layOut(View view) {
		View window = view.getRootView();
		DisplayMetrics device = window.getResources().getDisplayMetrics();
		window.measure(View.MeasureSpec.makeMeasureSpec(device.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(device.heightPixels, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, device.widthPixels, device.heightPixels);
	}

	/** The row at the list's position, scrolled into the window as a finger does; it must show on the screen. */
	private static View shownRow(ListView list, int position) {
		layOut(list);
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			layOut(list);
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null || !list.getGlobalVisibleRect(new Rect())) {
			throw new AssertionError("the list shows no row " + position);
		}
		return row;
	}

	/** The shown row of the list's index-th item (after its header). */
	protected static View row(ListView list, int index) {
		return shownRow(list, list.getHeaderViewsCount() + index);
	}

	/** The texts of the visible view with this id in the list's rows, each scrolled into the window. */
	protected static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int position = 0; position < list.getCount(); position++) {
			View text = shownRow(list, position).findViewById(id);
			if (text != null && text.getVisibility() == View.VISIBLE) {
				texts.add(((TextView) text).getText().toString());
			}
		}
		return texts;
	}
}
