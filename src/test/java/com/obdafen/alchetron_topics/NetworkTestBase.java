package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the network area's tests share: members with their picture, as sign-up stores them, links
 * between them, and choosing people in a token field.
 */
public abstract class NetworkTestBase extends AppTestBase {

	/** A member as sign-up stores one, with the default picture. */
	protected static Map<String, String> person(String firstname, String lastname) {
		Map<String, String> user = member(firstname, lastname);
		user.put("profileImage", "http://127.0.0.1/default_woman.png");
		return user;
	}

	/** A friends row from one member to another: "P" a request, "A" accepted. */
	protected static Map<String, String> link(Map<String, String> from, Map<String, String> to, String status) {
		return row("friends", "userId", from.get("id"), "friendId", to.get("id"), "status", status, "created", "01 Jan 2020");
	}

	/** Waits until the background tasks started so far, and those their results start, have run. */
	protected static void settle() throws Exception {
		for (int i = 0; i < 3; i++) {
			final AtomicBoolean done = new AtomicBoolean();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
			waitFor(done::get);
		}
	}

	/** Types the start of a name into the field and takes the suggestion, as the keyboard's done key does. */
	protected static void choose(ContactsCompletionView field, String typed) {
		field.requestFocus();
		field.getText().append(typed);
		idle();
		field.performCompletion();
	}
}
