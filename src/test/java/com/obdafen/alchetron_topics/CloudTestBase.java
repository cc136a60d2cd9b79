package com.obdafen.alchetron_topics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.backend.Backend;

/** What the private cloud's tests share: a signed-in member, folders and files in the backend, list rows. */
public abstract class CloudTestBase extends AppTestBase {

	Map<String, String> ann;

	@Before
	public void signInAnn() {
		ann = member("Ann", "Lee");
		signIn(ann);
	}

	static void pref(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	/** A folder of the member holding files named name-0.txt, name-1.txt, ... (the last is the newest). */
	static Map<String, String> folder(Map<String, String> user, String name, int files) {
		Map<String, String> folder = new LinkedHashMap<String, String>();
		folder.put("userId", user.get("id"));
		folder.put("name", name);
		folder.put("created", "01 Jan 2024");
		folder = Backend.db.insert("privateClouds", folder);
		for (int i = 0; i < files; i++) {
			Map<String, String> file = new LinkedHashMap<String, String>();
			file.put("privateCloudId", folder.get("id"));
			file.put("userId", user.get("id"));
			file.put("label", name + "-" + i + ".txt");
			file.put("url", Backend.storeFile(name + "-" + i + ".txt", "text".getBytes()));
			file.put("created", "01 Jan 2024");
			Backend.db.insert("privateCloudFiles", file);
		}
		return folder;
	}

	/** Runs what the main thread has queued (fragment commits, dialog buttons). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Turns the device's network on or off. */
	static void online(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Lays the list out tall enough to show every row, as scrolling to its end does. */
	static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 8000);
	}

	/** The shown row of the list's index-th item (after its header). */
	static View row(ListView list, int index) {
		layOut(list);
		return list.getChildAt(list.getHeaderViewsCount() + index);
	}

	/** The texts of the view with this id in every shown row. */
	static List<String> texts(ListView list, int id) {
		layOut(list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View text = list.getChildAt(i).findViewById(id);
			if (text != null) {
				texts.add(((TextView) text).getText().toString());
			}
		}
		return texts;
	}
}
