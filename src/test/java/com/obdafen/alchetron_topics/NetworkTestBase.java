package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.backend.Backend;

/** What the network area's tests share: members with their picture, as sign-up stores them, and links between them. */
public abstract class NetworkTestBase extends AppTestBase {

	/** A member as sign-up stores one, with the default picture. */
	protected static Map<String, String> person(String firstname, String lastname) {
		Map<String, String> user = member(firstname, lastname);
		user.put("profileImage", "http://127.0.0.1/default_woman.png");
		return user;
	}

	/** A friends row from one member to another: "P" a request, "A" accepted. */
	protected static Map<String, String> link(Map<String, String> from, Map<String, String> to, String status) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("userId", from.get("id"));
		row.put("friendId", to.get("id"));
		row.put("status", status);
		row.put("created", "01 Jan 2020");
		return Backend.db.insert("friends", row);
	}

	/** Waits until the background tasks started so far, and those their results start, have run. */
	protected static void settle() throws Exception {
		for (int i = 0; i < 3; i++) {
			final AtomicBoolean done = new AtomicBoolean();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
			waitFor(done::get);
		}
	}

}
