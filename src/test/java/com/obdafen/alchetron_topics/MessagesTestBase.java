package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Config;

import stubs.backend.Backend;
import stubs.backend.MessageReplyRest;

/**
 * What the tests of the messages area share: conversations and groups in the backend, and reading
 * the screen (a tall one, so that a page of rows is laid out).
 */
@Config(qualifiers = "w360dp-h1400dp")
public abstract class MessagesTestBase extends AppTestBase {

	/** A one-to-one message, as the backend stores a sent one; returns the stored reply. */
	protected static Map<String, String> say(Map<String, String> from, Map<String, String> to, String text) {
		tick();
		return MessageReplyRest.addReply(from.get("id"), to.get("id"), null, "N", text, "", "", "");
	}

	/** A group of the admin and the members, created through the backend's own call; returns its row. */
	protected static Map<String, String> group(String name, Map<String, String> admin, Map<String, String>... members) {
		StringBuilder ids = new StringBuilder();
		for (Map<String, String> member : members) {
			ids.append(ids.length() == 0 ? "" : ",").append(member.get("id"));
		}
		Map<String, String> q = new LinkedHashMap<String, String>();
		q.put("userId", admin.get("id"));
		q.put("groupName", name);
		q.put("friendIds", ids.toString());
		tick();
		new stubs.backend.MessagesRest().createContactList(q);
		List<Map<String, String>> groups = Backend.db.table("groups");
		return groups.get(groups.size() - 1);
	}

	/** Lets the clock move on, so what is stored next is newer. */
	private static void tick() {
		try {
			Thread.sleep(3);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the shown text views under the view, in order. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The shown row (a child of the laid-out list) that holds the text, once there is one. */
	protected static View shownRow(final ListView list, final String text) throws Exception {
		final View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(text)) {
					found[0] = list.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Taps the shown row that holds the text, as a finger would. */
	protected static void tapRow(ListView list, String text) throws Exception {
		View row = shownRow(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	protected static void type(Activity activity, View field, String text) {
		focus(activity, field);
		((TextView) field).setText(text);
	}
}
