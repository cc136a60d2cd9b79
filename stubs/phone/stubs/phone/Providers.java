package stubs.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The phone's media store (content://media), contacts (content://com.android.contacts) and texts
 * (content://sms, the inbox) as apps read and write them: one SQLite table each. A file that goes
 * into the media store gets its name, type, size and dates from the file, as Android's media
 * scanner reads them.
 */
public class Providers extends ContentProvider {

	/** The media store's tables by their media type (MediaStore.Files.FileColumns.MEDIA_TYPE_*). */
	private static final List<String> MEDIA_TABLES = Arrays.asList("file", "images", "audio", "video");
	private static SQLiteDatabase db;

	/** Puts the media store, the contacts and the texts, kept in the file, on the phone. */
	static void install(File file) {
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
				+ " mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS contacts (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER)");
		Providers providers = Robolectric.setupContentProvider(Providers.class, MediaStore.AUTHORITY);
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, providers);
		ShadowContentResolver.registerProviderInternal(Telephony.Sms.CONTENT_URI.getAuthority(), providers);
	}

	/** Closes the file that keeps them, when the app's process ends. */
	static void close() {
		db.close();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	private static boolean isMedia(Uri uri) {
		return MediaStore.AUTHORITY.equals(uri.getAuthority());
	}

	/** The table of the uri's provider. */
	private static String table(Uri uri) {
		return isMedia(uri) ? "media" : ContactsContract.AUTHORITY.equals(uri.getAuthority()) ? "contacts" : "sms";
	}

	/** The uri's own condition (its media type, its row) joined to the caller's; the arguments go to args. */
	private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
		List<String> path = uri.getPathSegments();
		String where = null;
		if (isMedia(uri) && path.size() > 1 && MEDIA_TABLES.indexOf(path.get(1)) > 0) {
			where = "media_type = ?";
			args.add(String.valueOf(MEDIA_TABLES.indexOf(path.get(1))));
		}
		if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
			where = DatabaseUtils.concatenateWhere(where, "_id = ?");
			args.add(uri.getLastPathSegment());
		}
		if (selectionArgs != null) {
			args.addAll(Arrays.asList(selectionArgs));
		}
		return DatabaseUtils.concatenateWhere(where, selection);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> args = new ArrayList<String>();
		String where = where(uri, selection, selectionArgs, args);
		return db.query(table(uri), projection, where, args.toArray(new String[0]), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		values = new ContentValues(values);
		String path = values.getAsString(MediaStore.MediaColumns.DATA);
		if (isMedia(uri) && path != null) {
			File file = new File(path);
			String type = URLConnection.guessContentTypeFromName(file.getName());
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, type);
			values.put(MediaStore.Files.FileColumns.MEDIA_TYPE,
					Math.max(0, MEDIA_TABLES.indexOf(type == null ? "" : type.replaceAll("/.*", "").replace("image", "images"))));
			values.put(MediaStore.MediaColumns.SIZE, file.length());
			values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
			values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
		}
		long id = db.insert(table(uri), null, values);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		List<String> args = new ArrayList<String>();
		String where = where(uri, selection, selectionArgs, args);
		return db.update(table(uri), values, where, args.toArray(new String[0]));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		List<String> args = new ArrayList<String>();
		String where = where(uri, selection, selectionArgs, args);
		return db.delete(table(uri), where, args.toArray(new String[0]));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
