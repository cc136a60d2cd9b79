package com.obdafen.alchetron_topics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;

import stubs.backend.Backend;

/** What the private cloud's tests share: a signed-in member, folders and files in the backend. */
public abstract class CloudTestBase extends AppTestBase {

	Map<String, String> ann;

	@Before
	public void signInAnn() {
		ann = member("Ann", "Lee");
		signIn(ann);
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
}
