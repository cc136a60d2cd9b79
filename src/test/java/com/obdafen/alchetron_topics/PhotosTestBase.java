package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;
import stubs.phone.ResultReceiverOnItsHandler;

/**
 * What the photo area's tests share: stored photos and comments, a device gallery, list rows and
 * started services; results reach a screen's receiver on its handler's thread, as on a device.
 */
@Config(shadows = ResultReceiverOnItsHandler.class)
public abstract class PhotosTestBase extends AppTestBase {

	/** Stores a photo of the member's album, as the upload servlet does. */
	protected static Map<String, String> photo(Map<String, String> owner, String caption, String privacy) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("userId", owner.get("id"));
		row.put("url", "http://127.0.0.1/files/" + caption + ".jpg");
		row.put("caption", caption);
		row.put("volts", "0");
		row.put("privacy", privacy);
		row.put("created", String.valueOf(System.currentTimeMillis()));
		row.put("fileName", caption + ".jpg");
		row.put("commentCount", "0");
		return Backend.db.insert("photos", row);
	}

	/** Stores a comment on a photo. */
	protected static Map<String, String> comment(Map<String, String> photo, Map<String, String> author, String text) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("photoId", photo.get("id"));
		row.put("userId", author.get("id"));
		row.put("comment", text);
		row.put("created", "1700000000000");
		return Backend.db.insert("photoComments", row);
	}

	/** Puts JPEG pictures on the device and lists them in its media store, as the gallery screens read it. */
	protected static List<File> gallery(String... names) throws Exception {
		List<File> files = new ArrayList<File>();
		for (String name : names) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			files.add(file);
		}
		MediaStoreImages.files = files;
		Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
		return files;
	}

	/** The device's media store of pictures: one row (path, id, size) per file. */
	public static class MediaStoreImages extends ContentProvider {
		static List<File> files;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			for (File file : files) {
				Object[] row = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					row[i] = columns[i].equals(MediaStore.Images.Media.SIZE) ? (Object) file.length()
							: columns[i].equals(MediaStore.Images.Media._ID) ? (Object) files.indexOf(file)
									: file.getPath();
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The list's row that shows the text, after the list has laid out its rows. */
	protected static View row(ListView list, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** The texts shown under the view, joined by "|". */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Runs the service that the screen started last, as the system would. */
	protected static void runService(Class<? extends Service> type) {
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(type.getName(), service.getComponent().getClassName());
		Robolectric.buildService(type, service).create().startCommand(0, 1);
	}
}
