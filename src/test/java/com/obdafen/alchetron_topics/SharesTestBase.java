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
import stubs.backend.MyShareMessagesRest;
import stubs.backend.ShareRest;

/** What the shares' tests share: a signed-in member with a friend, shares and comments stored through the backend's own calls. */
public abstract class SharesTestBase extends AppTestBase {

	Map<String, String> ann, bob;

	@Before
	public void signInAnn() {
		ann = member("Ann", "Lee");
		bob = member("Bob", "Ray");
		friends(ann, bob);
		signIn(ann);
	}

	static void friends(Map<String, String> a, Map<String, String> b) {
		Map<String, String> link = new LinkedHashMap<String, String>();
		link.put("userId", a.get("id"));
		link.put("friendId", b.get("id"));
		link.put("status", "A");
		Backend.db.insert("friends", link);
	}

	/** A message the user shared with the visibility, stored as the share call stores it; returns its row. */
	static Map<String, String> share(Map<String, String> user, String message, String visibility) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		q.put("userId", user.get("id"));
		q.put("firstName", user.get("firstname"));
		q.put("lastName", user.get("lastname"));
		q.put("shareMessage", message);
		q.put("visibility", visibility);
		q.put("shareModuleName", "M");
		q.put("photoId", "NA");
		q.put("shareUrl", "NA");
		new ShareRest().createShare(q);
		List<Map<String, String>> shares = Backend.db.table("shares");
		return shares.get(shares.size() - 1);
	}

	/** A comment of the user on the share, stored as the comment call stores it; returns its row. */
	static Map<String, String> comment(Map<String, String> user, Map<String, String> share, String text) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		q.put("userId", user.get("id"));
		q.put("shareMsgId", share.get("id"));
		q.put("firstName", user.get("firstname"));
		q.put("lastName", user.get("lastname"));
		q.put("comment", text);
		new MyShareMessagesRest().createShareComment(q);
		List<Map<String, String>> comments = Backend.db.table("shareComments");
		return comments.get(comments.size() - 1);
	}

	static void pref(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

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
		return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
	}

	/** The texts of the view with this id in every shown row. */
	static List<String> texts(ListView list, int id) {
		layOut(list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View text = list.getChildAt(i).findViewById(id);
			if (text != null && text.getVisibility() == View.VISIBLE) {
				texts.add(((TextView) text).getText().toString());
			}
		}
		return texts;
	}
}
