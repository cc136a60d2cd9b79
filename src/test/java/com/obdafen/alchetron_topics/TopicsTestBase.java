package com.obdafen.alchetron_topics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.backend.Backend;

/** What the topics tests share: Ann signed in, topics and files in the backend, opening and tapping screens. */
public abstract class TopicsTestBase extends AppTestBase {

	protected Map<String, String> ann;
	/** The app's background tasks that have not finished. */
	private static final AtomicInteger running = new AtomicInteger();

	@Before
	public void annSignsIn() {
		// the app's tasks still run one after another on the serial executor, and are counted
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
		ann = member("Ann", "Lee");
		signIn(ann);
	}

	/** Stores a topic of the member, as a created one is stored (spaces of the name written "-"). */
	protected static Map<String, String> topic(Map<String, String> owner, String name, String visibility) {
		Map<String, String> topic = new LinkedHashMap<String, String>();
		topic.put("userId", owner.get("id"));
		topic.put("name", name.replace(" ", "-"));
		topic.put("description", "");
		topic.put("visibility", visibility);
		topic.put("volts", "0");
		topic.put("commentCount", "0");
		topic.put("created", "01 Jan 2024");
		return Backend.db.insert("topics", topic);
	}

	/** Stores a file (not a picture) of the topic, as an upload stores it. */
	protected static Map<String, String> file(Map<String, String> topic, String name, String fileTypeId) {
		Map<String, String> file = new LinkedHashMap<String, String>();
		file.put("topicId", topic.get("id"));
		file.put("userId", topic.get("userId"));
		file.put("title", name);
		file.put("label", name);
		file.put("url", Backend.storeFile(name, new byte[] { 1 }));
		file.put("fileTypeId", fileTypeId);
		file.put("volts", "0");
		file.put("created", "01 Jan 2024");
		file.put("uploaded", String.valueOf(System.nanoTime()));
		return Backend.db.insert("topicFiles", file);
	}

	/** Runs the main thread until no background task of the app is left and their results are shown. */
	protected static void settle() throws Exception {
		do {
			waitFor(() -> running.get() == 0);
			shadowOf(Looper.getMainLooper()).idle();
		} while (running.get() != 0);
	}

	/** My topics, opened from the sliding menu of the home feed. */
	protected static TopicsActivity myTopics() throws Exception {
		Activity home = Robolectric.buildActivity(HomepageUpdatesActivity.class).setup().get();
		home.findViewById(R.id.ivsettings).performClick();
		waitFor(() -> home.findViewById(R.id.topics) != null);
		home.findViewById(R.id.topics).performClick();
		return next(home, TopicsActivity.class);
	}

	/** Ann's topic, opened with a tap on its row in her list. */
	protected static TopicFilesActivity openMyTopic(String name) throws Exception {
		TopicsActivity topics = myTopics();
		waitFor(() -> texts(topics, R.id.Columntopic).contains(name));
		tapRow(topics, R.id.Columntopic, name);
		TopicFilesActivity page = next(topics, TopicFilesActivity.class);
		settle();
		return page;
	}

	/** Another member's topic, found with the search of Ann's topics list and opened from the results. */
	protected static TopicFilesActivity searchAndOpen(String name) throws Exception {
		TopicsActivity topics = myTopics();
		settle();
		focus(topics, topics.searchEditText);
		CommonSearchActivity search = next(topics, CommonSearchActivity.class);
		((EditText) search.findViewById(R.id.commonSearchEditText)).setText(name);
		// the search runs a second after the last key
		waitFor(() -> texts(search, R.id.column_title_row).contains(name));
		tapRow(search, R.id.column_title_row, name);
		TopicFilesActivity page = next(search, TopicFilesActivity.class);
		settle();
		return page;
	}

	/** The texts of the shown views with the id, in the order of the view tree. */
	protected static List<String> texts(Activity activity, int id) {
		List<String> found = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), id, found);
		return found;
	}

	private static void collect(View view, int id, List<String> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view.getId() == id && view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	/** The view with the id in the shown list row whose view textId shows the text. */
	protected static View find(Activity activity, int textId, String text, int id) {
		View row = row(activity.getWindow().getDecorView(), textId, text);
		return row == null ? null : row.findViewById(id);
	}

	private static View row(View view, int textId, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getParent() instanceof AdapterView && view.findViewById(textId) instanceof TextView
				&& ((TextView) view.findViewById(textId)).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = row(((ViewGroup) view).getChildAt(i), textId, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps a list row, as a finger on it does. */
	protected static void tapRow(Activity activity, int textId, String text) {
		View row = row(activity.getWindow().getDecorView(), textId, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Presses the button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog shown last. */
	protected static void answerDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// the dialog hands the click to its listener through the main thread
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
