package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The search of every screen's search box: topics, people, photos and topic files, paged, each votable. */
public class SearchTest extends AppTestBase {

	private CommonSearchActivity search(String text) throws Exception {
		final CommonSearchActivity activity = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.commonSearchEditText)).setText(text);
		waitFor(() -> activity.findViewById(R.id.search_progress_bar).getVisibility() == View.GONE);
		return activity;
	}

	/** The row of the first result of the module, scrolled into sight. */
	private static View rowOf(CommonSearchActivity activity, String module) {
		ListAdapter adapter = activity.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof CommonSearchValuesModel && ((CommonSearchValuesModel) item).getModule().equals(module)) {
				activity.listView.setSelection(i);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return activity.listView.getChildAt(i - activity.listView.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no " + module + " row");
	}

	@Test
	public void typingFindsPeopleTopicsPhotosAndFilesOrSaysNothingWasFound() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		member("Java", "Smith");
		row("topics", "userId", ann.get("id"), "name", "Java basics", "volts", "0");
		row("photos", "userId", ann.get("id"), "caption", "java island", "url", "http://x/p.jpg", "volts", "0");
		row("topicFiles", "topicId", "1", "userId", ann.get("id"), "title", "Java notes", "fileTypeId", "2", "volts", "0");
		row("topics", "userId", ann.get("id"), "name", "Cooking", "volts", "0");
		CommonSearchActivity activity = search("java");
		assertEquals(4, activity.searchAdapter.getCount());
		assertEquals("users topics photos files", activity.searchResults.get(0).getModule() + " "
				+ activity.searchResults.get(1).getModule() + " " + activity.searchResults.get(2).getModule() + " "
				+ activity.searchResults.get(3).getModule());
		assertEquals(0, activity.listView.getFooterViewsCount());

		activity = search("opera");
		TextView empty = (TextView) activity.findViewById(R.id.commonSearchEmptyText);
		assertEquals("No results found", empty.getText().toString());
	}

	@Test
	public void aVoteFromTheResultsCountsForWhatWasVotedAndOnlyOnce() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		final Map<String, String> bob = member("Bob", "Gray");
		signIn(ann);
		final Map<String, String> topic = row("topics", "userId", bob.get("id"), "name", "Bob's garden", "visibility", "WORLD",
				"volts", "0");
		final Map<String, String> photo = row("photos", "userId", bob.get("id"), "caption", "Bob at sea", "url", "u",
				"volts", "0");
		final Map<String, String> file = row("topicFiles", "topicId", topic.get("id"), "userId", bob.get("id"), "title",
				"Bob's plan", "fileTypeId", "2", "volts", "0");
		final CommonSearchActivity activity = search("bob");
		int[] buttons = { R.id.volts_value, R.id.choose_topic_area, R.id.right_volts, R.id.left_title };
		String[] modules = { "users", "topics", "photos", "files" };
		for (int i = 0; i < buttons.length; i++) {
			rowOf(activity, modules[i]).findViewById(buttons[i]).performClick();
			waitFor(() -> activity.isIdle);
		}
		assertEquals("1", topic.get("volts"));
		assertEquals("1", photo.get("volts"));
		assertEquals("1", file.get("volts"));
		assertEquals("4", bob.get("volts"));
		assertEquals(4, Backend.db.rows("notifications", "userId", bob.get("id")).size());

		TextView count = (TextView) rowOf(activity, "users").findViewById(R.id.volts_value);
		count.performClick();
		waitFor(() -> activity.isIdle);
		assertEquals("4", bob.get("volts"));
		assertEquals("1", count.getText().toString());
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already"));
	}

	@Test
	public void anotherMembersTopicsPhotosAndFilesAreFoundOnlyWhereTheSearcherMaySeeThem() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Gray");
		signIn(ann);
		Map<String, String> secret = row("topics", "userId", bob.get("id"), "name", "Bob's secret", "visibility", "SELF");
		row("topics", "userId", bob.get("id"), "name", "Bob's friends", "visibility", "Network");
		row("photos", "userId", bob.get("id"), "caption", "Bob alone", "url", "u", "privacy", "SELF");
		row("topicFiles", "topicId", secret.get("id"), "userId", bob.get("id"), "title", "Bob's plan", "fileTypeId", "2");
		CommonSearchActivity activity = search("bob");
		assertEquals(1, activity.searchAdapter.getCount());
		assertEquals("users", activity.searchResults.get(0).getModule());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		for (int i = 1; i <= 12; i++) {
			row("topics", "userId", ann.get("id"), "name", "Topic " + i, "volts", "0");
		}
		final CommonSearchActivity activity = search("topic");
		assertEquals(10, activity.searchAdapter.getCount());
		activity.listView.setSelection(10);
		waitFor(() -> activity.searchAdapter.getCount() == 12);
		assertEquals("Topic 12", activity.searchResults.get(11).getTitle());
		activity.listView.setSelection(12);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(12, activity.searchAdapter.getCount());
		assertEquals(1, activity.listView.getFooterViewsCount());
	}
}
