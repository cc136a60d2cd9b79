package com.obdafen.alchetron_topics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obdafen.grid.utilities.EndlessListView;

import org.junit.Before;
import org.robolectric.annotation.Config;

/**
 * What the tests of the home area share: finding what a screen shows (on a tall screen, so that a
 * page of rows is laid out), tapping a row, a tablet.
 */
@Config(qualifiers = "h2400dp")
public abstract class HomeTestBase extends AppTestBase {

	/** The lists' shared loading flag starts cleared, as in a new app process. */
	@Before
	public void clearTheListsLoadingFlag() {
		EndlessListView.isLoading = false;
	}

	static String now(int plusMillis) {
		return String.valueOf(System.currentTimeMillis() + plusMillis);
	}

	/** The shown view (of a list's rows too) whose text is the given one, or null. */
	static TextView text(View view, String text) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().replace('\u00a0', ' ').trim().equals(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = text(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static TextView text(Activity activity, String text) {
		return text(activity.getWindow().getDecorView(), text);
	}

	/** The shown row of the list at the adapter's position (the lists start with one header row). */
	static View listRow(ListView list, int position) {
		return list.getChildAt(position + 1 - list.getFirstVisiblePosition());
	}

	/** The next screens take the device for a tablet (10.1 inches), as the start screen records it. */
	static void onATablet() {
		setPref("screenSize", "10.1");
	}

	/** Taps the row of the list at the adapter's position, as a finger on it does. */
	static void tapRow(ListView list, int position) {
		list.performItemClick(listRow(list, position), position + 1, list.getItemIdAtPosition(position + 1));
	}

	/** Lets the screen draw what is pending (its frames wait on the clock). */
	static void settle() {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	/** settle(), for use in a waitFor condition. */
	static boolean settled() {
		settle();
		return true;
	}
}
