/*
 * Lets the user gather up to ten photos, shown in a pager and a grid, choose who may see them, and
 * then either hand the selection back to the caller or start a background upload. onCreate seeds
 * the selection from an image share intent through convertMediaUriToPath; otherwise
 * setDefaultAdapter shows the empty start grid. The picker (request 200), camera (request 2) and
 * privacy screen (request 3) report back through onActivityResult, which rebuilds the parallel
 * photoPaths, photoSizes and photoTitles arrays and recreates both adapters. onClick handles the
 * Done button and the visibility dialog, ending in setResult or startUpload. convertMediaUriToPath
 * writes into photoPaths and photoSizes by index, so those arrays must be allocated before it
 * runs.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdafen.grid.utilities.CustomGallery;
import com.obdafen.grid.utilities.CustomViewPager;
import com.obdafen.grid.utilities.EndlessListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.acra.ACRA;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import android.annotation.TargetApi;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.grid.utilities.SquareImageView;

/**
 * Registers itself as the click listener for its own buttons, the visibility label and each option
 * in the visibility dialog, so every click is routed through onClick by view id.
 */
@SuppressLint("DefaultLocale")
public class UploadUserPhotoActivity extends Activity implements View.OnClickListener {

	/**
	 * startGrid shows only the two start tiles when nothing is selected; galleryGrid shows the
	 * selected photos followed by two action tiles.
	 */
	GridView startGrid, galleryGrid;
	CustomViewPager photoPager;
	UploadUserPhotoActivity.GalleryAdapter galleryAdapter;
	PhotoPagerAdapter pagerAdapter;
	/**
	 * photoPaths and photoSizes are parallel and share an index per photo. photoTitles always has
	 * 12 slots. previousPaths is a snapshot taken before the picker opens, so titles can be moved
	 * to the new positions when it returns.
	 */
	String[] photoPaths, photoTitles, previousPaths;
	long[] photoSizes;
	/**
	 * photoCount counts real photos only, never the two action tiles. previousCount sizes the
	 * arrays when a camera shot is added.
	 */
	int photoCount = 0, previousCount = 0;
	Context context;
	/**
	 * Holds "WORLD", "SELF", "Network" or "CUSTOM"; every comparison ignores case.
	 */
	private String visibility = "WORLD"; // Default is WORLD
	private final int photoLimit = 2;
	/**
	 * Stored in MediaStore as the image's DATA column when a camera result (request 2) arrives.
	 */
	String cameraImagePath = "";
	/**
	 * "empty" while the start grid is shown and "full" once photos are listed; onBackPressed
	 * branches on it.
	 */
	public String identifyAdapter = "empty";
	Uri pendingUri = null;
	/**
	 * Collects the content URIs of camera shots. It is cleared whenever the picker opens, so a
	 * later camera result only adds shots taken after that point.
	 */
	private ArrayList<Uri> pendingUris = null;
	/**
	 * The real photos without the two action tiles; the camera branch copies from it to refill the
	 * arrays.
	 */
	ArrayList<CustomGallery> galleryItems = null;
	private Button cancelButton, doneButton, closeButton;
	private TextView visibilityLabel;
	private String[] visibilityOptions = new String[4];
	int selectionMode = 1;
	/**
	 * Shared by the default-gallery upload paths in onClick; request 3 replaces it with a fresh
	 * intent.
	 */
	Intent resultIntent= new Intent();
	/**
	 * True only when started by a share intent. Done then uploads from here; otherwise it returns
	 * the selection to the caller.
	 */
	private boolean useDefaultGallery;
	private ProgressDialog uploadDialog;
	/**
	 * Rebuilt on every click of the visibility label; each option click dismisses it, so those
	 * cases assume it has already been created.
	 */
	private AlertDialog visibilityDialog=null;
	NotificationManager notificationManager;
	 /**
	  * Left null on API 10 and below, because startUpload creates a builder only on newer
	  * releases.
	  */
	 NotificationCompat.Builder notificationBuilder;
	/**
	 * selectedIds, selectedTypes and selectedUniqueIds are parallel lists of custom-privacy
	 * choices. Done checks whether selectedIds is empty to decide between opening the privacy
	 * screen and sending them straight on.
	 */
	private ArrayList<String> selectedIds;
	private ArrayList<String> selectedTypes;
	private ArrayList<String> selectedUniqueIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_user_photo);
		context = this;
		photoPager = (CustomViewPager) findViewById(R.id.photo_pager);
		// Enables swiping between pages on the custom pager.
		photoPager.setPagingEnabled(true);
		selectedIds=new ArrayList<String>();
		selectedTypes=new ArrayList<String>();
		selectedUniqueIds=new ArrayList<String>();		
		visibilityOptions[0] = "World";
		visibilityOptions[1] = "Self";
		visibilityOptions[2] = "Network";
		visibilityOptions[3] = "Custom";

		doneButton = (Button) findViewById(R.id.done_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		closeButton= (Button) findViewById(R.id.close_button);
		galleryGrid = (GridView) findViewById(R.id.gallery_list);
		startGrid = (GridView) findViewById(R.id.start_list);
		visibilityLabel = (TextView) findViewById(R.id.visibility_label);

		visibilityLabel.setOnClickListener(this);

		Intent imageIntent = getIntent();
		String action = imageIntent.getAction();
		String type = imageIntent.getType();
		pendingUris = new ArrayList<Uri>();
		// Starts with ten empty slots so the title-matching loops in onActivityResult have an
		// array even before the picker has ever run; a null entry throws there, and the catch
		// resets every title to "".
		previousPaths = new String[10];

		if (Intent.ACTION_SEND.equals(action) && type != null) {
			useDefaultGallery = true;
			// Writes the extra onto the activity's own intent, so later
			// getStringExtra("fromMsgReply") calls find "false" instead of null.
			imageIntent.putExtra("fromMsgReply", "false");
			if (type.startsWith("image/")) {
				Uri imageUri = imageIntent.getParcelableExtra(Intent.EXTRA_STREAM);
				ArrayList<Uri> tempUris = null;
				tempUris = new ArrayList<Uri>();
				tempUris.add(imageUri);
				// A single share always produces one URI; the cap to ten mirrors the
				// multiple-share branch.
				int photoSize = tempUris.size();
				if (photoSize > 10) {
					photoSize = 10;

				}
				// Allocated before the conversion because convertMediaUriToPath stores each
				// resolved path and size at the same index as its URI.
				photoPaths = new String[photoSize];
				photoSizes = new long[photoSize];
				photoTitles = new String[12];
				ArrayList<CustomGallery> pathItems = convertMediaUriToPath(tempUris);
				photoCount = pathItems.size();
				// If no URI resolves to a MediaStore row, galleryAdapter stays null and the
				// fallback below shows the start grid.
				if (photoCount != 0) {
					visibilityLabel.setVisibility(View.VISIBLE);
					previousCount = pathItems.size();
					// Copied before the two tiles are appended, so galleryItems holds only real
					// photos.
					galleryItems = new ArrayList<CustomGallery>(pathItems);
					// The sentinel file names let GalleryAdapter.getView draw add and camera
					// buttons. For example, three photos give five entries, with the tiles at
					// positions 3 and 4.
					CustomGallery item1 = new CustomGallery();
					CustomGallery item2 = new CustomGallery();
					item1.sdcardPath = "add_image_both.jpg";
					item2.sdcardPath = "camera_both.jpg";
					pathItems.add(item1);
					pathItems.add(item2);
					photoPager.setVisibility(View.VISIBLE);
					pagerAdapter = new PhotoPagerAdapter(this, pathItems);
					photoPager.setAdapter(pagerAdapter);
					photoPager.setCurrentItem(0);
					identifyAdapter = "full";
					doneButton.setVisibility(View.VISIBLE); // make done button
															// visible when
															// photos are
															// selected
					setPagerListener();
					galleryGrid.setVisibility(View.VISIBLE);
					startGrid.setVisibility(View.GONE);
					// The constructor marks entry 0 as selected whenever the list holds more than
					// the two tiles.
					galleryAdapter = new UploadUserPhotoActivity.GalleryAdapter(this, getApplicationContext(), pathItems);
					galleryGrid.setAdapter(galleryAdapter);
					galleryGrid.setFastScrollEnabled(true);
				}
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
			useDefaultGallery = true;
			imageIntent.putExtra("fromMsgReply", "false");
			if (type.startsWith("image/")) {
				// Every shared URI is read, but convertMediaUriToPath resolves at most the first
				// ten, matching the capped array size.
				ArrayList<Uri> tempUris = imageIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				int photoSize = tempUris.size();
				if (photoSize > 10) {
					photoSize = 10;

				}
				photoPaths = new String[photoSize];
				photoSizes = new long[photoSize];
				photoTitles = new String[12];
				// Blank titles for all 12 slots, so later code reads "" rather than null.
				for (int i = 0; i < photoTitles.length; i++) {
					photoTitles[i] = "";
				}
				ArrayList<CustomGallery> pathItems = convertMediaUriToPath(tempUris);
				photoCount = pathItems.size();
				if (photoCount != 0) {
					visibilityLabel.setVisibility(View.VISIBLE);
					photoPager.setVisibility(View.VISIBLE);
					previousCount = pathItems.size();
					galleryItems = new ArrayList<CustomGallery>(pathItems);
					CustomGallery item1 = new CustomGallery();
					CustomGallery item2 = new CustomGallery();
					item1.sdcardPath = "add_image_both.jpg";
					item2.sdcardPath = "camera_both.jpg";
					pathItems.add(item1);
					pathItems.add(item2);
					pagerAdapter = new PhotoPagerAdapter(this, pathItems);
					photoPager.setAdapter(pagerAdapter);
					photoPager.setCurrentItem(0);
					identifyAdapter = "full";
					setPagerListener();
					galleryGrid.setVisibility(View.VISIBLE);
					doneButton.setVisibility(View.VISIBLE); // make done button
															// visible when
															// photos are
															// selected
					startGrid.setVisibility(View.GONE);
					galleryAdapter = new UploadUserPhotoActivity.GalleryAdapter(this, getApplicationContext(), pathItems);
					galleryGrid.setAdapter(galleryAdapter);
					galleryGrid.setFastScrollEnabled(true);
				}
			}
		}

		// Reached when no share intent was handled or nothing in it resolved.
		if (galleryAdapter == null) {
			setDefaultAdapter();
		}
		

		doneButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

	}

	/**
	 * Called after every new PhotoPagerAdapter, so the long-click and page-change listeners are
	 * attached to the current pager.
	 */
	public void setPagerListener() {
		photoPager.setOnLongClickListener(new UserPhotoLongClickListener(this));
		photoPager.setOnPageChangeListener(new UserPhotoPageListener(this));
	}

	/**
	 * Puts the screen in the empty state: only the start grid with its add and camera tiles, and
	 * the close button as the way out.
	 */
	public void setDefaultAdapter() {
		ArrayList<CustomGallery> pathItems = new ArrayList<CustomGallery>();
		CustomGallery item1 = new CustomGallery();
		CustomGallery item2 = new CustomGallery();
		item1.sdcardPath = "add_image_start.jpg";
		item2.sdcardPath = "camera_start.jpg";
		pathItems.add(item1);
		pathItems.add(item2);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setBackgroundResource(R.drawable.btn_unhovering_nav_long);
		photoPager.setVisibility(View.GONE);
		galleryGrid.setVisibility(View.GONE);
		visibilityLabel.setVisibility(View.GONE);
		doneButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		// This later call wins, so cancel ends up hidden in the empty state.
		cancelButton.setVisibility(View.GONE); 
		// Marks the empty state, so a back press finishes the activity instead of reopening the
		// picker.
		identifyAdapter = "empty";
		startGrid.setVisibility(View.VISIBLE);
		galleryAdapter = new UploadUserPhotoActivity.GalleryAdapter(this, getApplicationContext(), pathItems);
		startGrid.setAdapter(galleryAdapter);
		startGrid.setFastScrollEnabled(true);
	}

	/**
	 * Scales by the physical horizontal dots per inch against a baseline of 160 and rounds. For
	 * example, 10 dp at an xdpi of 320 gives 10 × 2 = 20 px.
	 */
	public int dpToPx(int dp) {
		float density = getApplication().getResources().getDisplayMetrics().xdpi;
		return Math.round((float) dp * (density / 160));
	}

	/**
	 * Sends the current selection to CustomGalleryActivity so it opens pre-selected. photoPaths
	 * and photoSizes must already be allocated, and the result comes back as request 200.
	 */
	public void gotoCustomGallery() {
		// Keep the selected photos selected after coming back from gallery
		String[] arrayLong = new String[photoSizes.length];
		// Saved so onActivityResult can carry each title over to the photo's new index.
		previousPaths = new String[photoSizes.length];
		for (int i = 0; i < photoSizes.length; i++) {
			// Sizes are sent as strings because the extra is a String array.
			arrayLong[i] = String.valueOf(photoSizes[i]);
			previousPaths[i] = photoPaths[i];
		}
		pendingUris.clear();
		Intent intent = new Intent(getApplicationContext(), CustomGalleryActivity.class);
		intent.setAction("luminous.ACTION_MULTIPLE_PICK");
		intent.putExtra("all_path", photoPaths);
		intent.putExtra("all_sizes", arrayLong);
		intent.putExtra("selected", "N");
		startActivityForResult(intent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
				Bundle b = data.getExtras();
				photoPaths = b.getStringArray("all_path");
				photoSizes = b.getLongArray("all_sizes");
				// Keeps the old titles, which are still indexed like previousPaths.
				String[] array_titles = photoTitles;
				photoTitles = new String[12];
				for (int i = 0; i < photoTitles.length; i++) {
					photoTitles[i] = "";
				}
				// Moves each title to the index where its path now sits, matching paths without
				// regard to case. For example, previousPaths [a, b] with titles [x, y] and new
				// paths [b, c] give photoTitles[0] = "y" and photoTitles[1] = "". Any exception
				// resets every title to "".
				try {
					for (int i = 0; i < previousPaths.length; i++) {
						for (int j = 0; j < photoPaths.length; j++) {
							if (previousPaths[i].equalsIgnoreCase(photoPaths[j])) {
								String item = array_titles[i];
								photoTitles[j] = item;
							}
						}
					}
				} catch (Exception e) {
					photoTitles = new String[12];
					for (int i = 0; i < photoTitles.length; i++) {
						photoTitles[i] = "";
					}
				}
				// Read as parallel to all_path, so it must have at least as many entries.
				String[] arrayThumbnails = b.getStringArray("all_thumbnails");

				ArrayList<CustomGallery> pathItems = new ArrayList<CustomGallery>();
				galleryItems = new ArrayList<CustomGallery>();
				for (int i = 0; i < photoPaths.length; i++) {
					String path = photoPaths[i];
					long size = photoSizes[i];
					String thumbnail = arrayThumbnails[i];
					CustomGallery item = new CustomGallery();
					item.sdcardPath = path;
					item.imageSizeInBytes = size;
					item.imageThumbNail = thumbnail;
					item.photoTitle = photoTitles[i];
					pathItems.add(item);
					galleryItems.add(item);

				}

				photoCount = pathItems.size();
				if (photoCount != 0) {
					// Message replies hide the label because onClick forces SELF visibility for
					// them.
					if (getIntent().getStringExtra("fromMsgReply").equalsIgnoreCase("true")) {
						visibilityLabel.setVisibility(View.GONE);
					} else {
						visibilityLabel.setVisibility(View.VISIBLE);
					}
					previousCount = pathItems.size();
					CustomGallery item1 = new CustomGallery();
					CustomGallery item2 = new CustomGallery();
					item1.sdcardPath = "add_image_both.jpg";
					item2.sdcardPath = "camera_both.jpg";
					pathItems.add(item1);
					pathItems.add(item2);
					photoPager.setVisibility(View.VISIBLE);
					pagerAdapter = new PhotoPagerAdapter(this, pathItems);
					photoPager.setAdapter(pagerAdapter);
					photoPager.setCurrentItem(0);
					setPagerListener();
					identifyAdapter = "full";
					galleryGrid.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.VISIBLE);
					closeButton.setVisibility(View.GONE);
					doneButton.setVisibility(View.VISIBLE); // make done button visible when photos are selected
					startGrid.setVisibility(View.GONE);
					galleryAdapter = new UploadUserPhotoActivity.GalleryAdapter(this, getApplicationContext(), pathItems);
					galleryGrid.setAdapter(galleryAdapter);
					galleryGrid.setFastScrollEnabled(true);

				} else {
					// The picker returned nothing, so the screen goes back to the empty start
					// grid.
					setDefaultAdapter();
				}

			}
			if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, cameraImagePath);
				// Registers the captured file with MediaStore to get a content URI that
				// convertMediaUriToPath can query.
				pendingUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				pendingUris.add(pendingUri);
				// One slot more than the photos already shown, to make room for the new shot.
				photoPaths = new String[previousCount + 1];
				photoSizes = new long[previousCount + 1];
				ArrayList<CustomGallery> pathItems = new ArrayList<CustomGallery>();
				// Fills the first pendingUris.size() slots of photoPaths and photoSizes with the
				// camera shots.
				pathItems = convertMediaUriToPath(pendingUris);
				// Fills the remaining slots in order from galleryItems. For example, with
				// previousCount 2 and one camera URI the arrays have length 3: slot 0 holds the
				// shot and slots 1 and 2 hold galleryItems 0 and 1. A failing slot is reported and
				// left null.
				if (pendingUris.size() != photoPaths.length) {
					for (int i = pendingUris.size(), j = 0; i < photoPaths.length; i++) {
						try {
							String path = galleryItems.get(j).sdcardPath;
							long sizes = galleryItems.get(j).imageSizeInBytes;
							photoPaths[i] = path;
							photoSizes[i] = sizes;
							CustomGallery item = new CustomGallery();
							item.sdcardPath = path;
							item.imageSizeInBytes = sizes;

							pathItems.add(item);
							j++;

						} catch (Exception e) {
							e.printStackTrace();
							ACRA.getErrorReporter().handleException(e);
						}
					}
				}
				// Same title carry-over as in the picker branch, matched against the newly built
				// photoPaths.
				String[] array_titles = photoTitles;
				photoTitles = new String[12];
				for (int i = 0; i < photoTitles.length; i++) {
					photoTitles[i] = "";
				}
				try {
					for (int i = 0; i < previousPaths.length; i++) {
						for (int j = 0; j < photoPaths.length; j++) {
							if (previousPaths[i].equalsIgnoreCase(photoPaths[j])) {
								String item = array_titles[i];
								photoTitles[j] = item;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					photoTitles = new String[12];
					for (int i = 0; i < photoTitles.length; i++) {
						photoTitles[i] = "";
					}
				}

				photoCount = pathItems.size();
				// Nothing could be resolved, so pending shots are dropped and the start grid
				// returns.
				if (photoCount == 0) {
					pendingUris.clear();
					setDefaultAdapter();
				} else {

					if (getIntent().getStringExtra("fromMsgReply").equalsIgnoreCase("true")) {
						visibilityLabel.setVisibility(View.GONE);
					} else {
						visibilityLabel.setVisibility(View.VISIBLE);
					}


					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.btn_unhovering_nav_long));
					photoPager.setVisibility(View.VISIBLE);
					galleryGrid.setVisibility(View.VISIBLE);
					doneButton.setVisibility(View.VISIBLE); // make done
															// button visible
															// when photos
															// are selected
					closeButton.setVisibility(View.GONE);															
					startGrid.setVisibility(View.GONE);

					CustomGallery item1 = new CustomGallery();
					CustomGallery item2 = new CustomGallery();
					item1.sdcardPath = "add_image_both.jpg";
					item2.sdcardPath = "camera_both.jpg";
					pathItems.add(item1);
					pathItems.add(item2);

					pagerAdapter = new PhotoPagerAdapter(this, pathItems);
					photoPager.setAdapter(pagerAdapter);
					photoPager.setCurrentItem(0);
					setPagerListener();

					// The next camera shot then sizes its arrays one larger than the current
					// count.
					previousCount = photoCount;
					identifyAdapter = "full";
					galleryAdapter = new UploadUserPhotoActivity.GalleryAdapter(this, getApplicationContext(), pathItems);
					galleryGrid.setAdapter(galleryAdapter);
					galleryGrid.setFastScrollEnabled(true);

				}

			}

			// The resultCode is not checked. The privacy screen's "flag" extra decides the
			// outcome; if no data intent comes back, getExtras throws and the outer catch reports
			// it.
			if (requestCode == 3) {
				Bundle b = data.getExtras();
				String flag = b.getString("flag");
				if (flag.equalsIgnoreCase("done")) {
					String[] selectedids = b.getStringArray("arraySelectedId");
					String[] selectedtypes = b.getStringArray("arraySelectedType");
					String[] selectedUniqueIds=b.getStringArray("selectedUniqueId");
					resultIntent = new Intent();
					// A "done" result always uploads from here, whatever useDefaultGallery holds.
					visibility = "CUSTOM";
					resultIntent.putExtra("all_path", photoPaths);
					resultIntent.putExtra("array_edittext", photoTitles);
					resultIntent.putExtra("visibility", visibility);
					resultIntent.putExtra("arraySelectedId", selectedids);					
					resultIntent.putExtra("arraySelectedType", selectedtypes);
					resultIntent.putExtra("selectedUniqueId", selectedUniqueIds);
					startUpload(resultIntent);
				} else {
					// Any other flag cancels custom privacy and puts the label back to the world
					// icon.
					visibility = "WORLD";
					visibilityLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
							R.drawable.world_visibility_icon),
							null, null, null);
				}
			}
		} catch (Throwable e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/*
	 * Convert Media URI list to Path list
	 */
	protected ArrayList<CustomGallery> convertMediaUriToPath(ArrayList<Uri> uris) {
		// Returns one CustomGallery per MediaStore row found for the first ten URIs. A URI that
		// yields no row or throws adds nothing, so the list can be shorter than the input and the
		// matching photoPaths slot stays null.
		ArrayList<CustomGallery> paths = new ArrayList<CustomGallery>();
		int loopSize = uris.size();
		int ipcount = uris.size();
		if (ipcount > 10) {
			loopSize = 10;
		}

		for (int i = 0; i < loopSize; i++) {
			Cursor cursor = null;
			try {
				String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID };
				// Queries the DATA (file path) and SIZE columns for each URI.
				cursor = getContentResolver().query(uris.get(i), proj, null, null, null);
				String result = "";
				long sizeInBytes = 0L;
				if ((cursor != null) && (cursor.getCount() > 0)) {
					// If a URI yields several rows, each one is added to the list, but
					// photoPaths[i] keeps only the last.
					while (cursor.moveToNext()) {
						int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						int size_index = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
						result = cursor.getString(column_index);
						sizeInBytes = cursor.getLong(size_index);

						CustomGallery item = new CustomGallery();
						item.sdcardPath = result;
						item.imageSizeInBytes = sizeInBytes;
						// Side effect on the shared arrays, whose length must be at least loopSize
						// or this index throws and is reported.
						photoPaths[i] = result;
						photoSizes[i] = sizeInBytes;
						paths.add(item);
					}
				}

			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			} finally {
				// Closes the cursor whether or not the query or the reads threw.
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return paths;

	}

	/**
	 * Decodes the image twice: first only its bounds, then the pixels at a power-of-two reduction
	 * that leaves both sides at least REQUIRED_SIZE. Each pass opens a new stream because the
	 * first one has already been read.
	 */
	Bitmap loadScaledBitmap(Uri uri) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			closeQuietly(in);
		}
		// The new size we want to scale to
		final int REQUIRED_SIZE = 100;

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = options.outWidth, height_tmp = options.outHeight;
		int scale = 1;
		// Halves while both halves stay at least 100. For example, 1600×1200 goes to 800×600,
		// 400×300 and 200×150; the next halving gives 75, so the loop stops with a scale of 8. If
		// the bounds could not be read, the negative sizes stop it at once and the scale stays 1.
		while (true) {
			if ((width_tmp / 2 < REQUIRED_SIZE) || (height_tmp / 2 < REQUIRED_SIZE)) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inSampleSize = scale;
		InputStream in2 = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in2, null, options2);
		} finally {
			closeQuietly(in2);
		}
	}

	/**
	 * Close failures are ignored, so they never hide the decoded result or an earlier exception.
	 */
	private static void closeQuietly(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void onBackPressed() {
		// While photos are shown, Back reopens the picker with the current selection, the same
		// steps as gotoCustomGallery, instead of leaving; only the empty state finishes.
		if (!identifyAdapter.equalsIgnoreCase("empty")) {
			// If Back is pressed
			// Keep the selected photos selected after coming back from
			// gallery
			String[] arrayLong = new String[photoSizes.length];
			previousPaths = new String[photoSizes.length];
			for (int i = 0; i < photoSizes.length; i++) {
				arrayLong[i] = String.valueOf(photoSizes[i]);
				previousPaths[i] = photoPaths[i];
			}
			pendingUris.clear();
			Intent intent = new Intent(getApplicationContext(), CustomGalleryActivity.class);
			intent.setAction("luminous.ACTION_MULTIPLE_PICK");
			intent.putExtra("all_path", photoPaths);
			intent.putExtra("all_sizes", arrayLong);
			intent.putExtra("selected", "N");
			startActivityForResult(intent, 200);

		} else if (identifyAdapter.equalsIgnoreCase("empty")) {
			super.onBackPressed();

		}

	}

	

	@Override
	public void onClick(View v) {
		// Runs before every click is handled, so for message replies any dialog choice is
		// overwritten with SELF by the time Done is processed. The launching intent must carry
		// "fromMsgReply"; the share paths in onCreate add it.
		if (getIntent().getStringExtra("fromMsgReply").equalsIgnoreCase("true")) { // if coming from a message reply
			visibility = "SELF";
		}
		switch (v.getId()) {
		// Both buttons leave without setting a result.
		case R.id.close_button:
		case R.id.cancel_button:		
			finish();
			break;

		// On Done button Click, go to the upload
		case R.id.done_button: {
			if (photoCount == 0) {
				CommonDataSearch.showToast(context, "Please select a photo");
			} else {
 
					try {
						// Custom visibility with no stored choices opens the privacy screen first;
						// its answer comes back as request 3.
						if (visibility.equalsIgnoreCase("Custom")){							
							if(selectedIds.size()==0){						
								String[] arrayLong = new String[photoSizes.length];
								for (int i = 0; i < photoSizes.length; i++) {
									arrayLong[i] = String.valueOf(photoSizes[i]);
								}
								Intent i = new Intent(context, CustomPhotoPrivacyActivity.class);
								i.putExtra("all_path", photoPaths);
								i.putExtra("all_sizes", arrayLong);
								i.putExtra("all_titles", photoTitles);
								i.putExtra("activity", "uploadPhoto");
								if (useDefaultGallery) {
									i.putExtra("defaultGallery", "Y");
								} else {
									i.putExtra("defaultGallery", "N");
								}
								startActivityForResult(i, 3);
							}else{
								String[] arraySelectedIds=new String[selectedIds.size()];
								String[] arraySelectedTypes=new String[selectedIds.size()];
								String[] selectedUniqueIds_=new String[selectedIds.size()];
								// Pre-sized arrays let toArray fill them in place with the list
								// contents.
								arraySelectedIds=selectedIds.toArray(arraySelectedIds);
								arraySelectedTypes=selectedTypes.toArray(arraySelectedTypes);
								selectedUniqueIds_=selectedUniqueIds.toArray(selectedUniqueIds_);
								// Share-started sessions upload directly; otherwise the selection
								// and privacy choices are returned to the caller.
								if (useDefaultGallery) {
									resultIntent.putExtra("all_path", photoPaths);
									resultIntent.putExtra("array_edittext", photoTitles);
									resultIntent.putExtra("visibility", visibility);
									resultIntent.putExtra("arraySelectedId", arraySelectedIds);
									resultIntent.putExtra("arraySelectedType", arraySelectedTypes);
									resultIntent.putExtra("selectedUniqueId", selectedUniqueIds_);
									startUpload(resultIntent);
								} else {
									Intent resultIntent = new Intent();
									resultIntent.putExtra("all_path", photoPaths);
									resultIntent.putExtra("array_edittext", photoTitles);
									resultIntent.putExtra("visibility", visibility);
									resultIntent.putExtra("arraySelectedId", arraySelectedIds);									
									resultIntent.putExtra("arraySelectedType", arraySelectedTypes);
									resultIntent.putExtra("selectedUniqueId", selectedUniqueIds_);
									setResult(RESULT_OK, resultIntent);
									finish();
								}

							}
							
						}else{
							System.out.println("`````pho```throughDefaultGallery:"+useDefaultGallery);
						    System.out.println("`````pho```getIntent().getStfromMsgReply):"+getIntent().getStringExtra("fromMsgReply"));						
							// World, Self and Network go straight to upload for share-started
							// sessions.
							if (useDefaultGallery) {
								resultIntent.putExtra("all_path", photoPaths);
								resultIntent.putExtra("array_edittext", photoTitles);
								resultIntent.putExtra("visibility", visibility);
								startUpload(resultIntent);
							} else {
								System.out.println("`````pho```else:");
								// Message-reply and ordinary callers both receive the same three
								// extras.
								if (getIntent().getStringExtra("fromMsgReply").equalsIgnoreCase("true")) {
									System.out.println("`````pho```else:");
									Intent resultIntent = new Intent();
									resultIntent.putExtra("all_path", photoPaths);
									resultIntent.putExtra("array_edittext", photoTitles);
									resultIntent.putExtra("visibility", visibility);
									setResult(RESULT_OK, resultIntent);
									finish();
								} else {
									System.out.println("`````pho```else:");
									Intent resultIntent = new Intent();
									resultIntent.putExtra("all_path", photoPaths);
									resultIntent.putExtra("array_edittext", photoTitles);
									resultIntent.putExtra("visibility", visibility);
									setResult(RESULT_OK, resultIntent);
									finish();
								}
							}
						}
					} catch (Throwable e) {
						ACRA.getErrorReporter().handleException(e);
					}
				}
			
			break;
		}

		// On Network Visibility selection from the dialog
		case R.id.network_visibility: {
			// Each option dismisses the dialog built in the visibility_label case and updates the
			// label's icon.
			visibilityDialog.dismiss();
			visibility = "Network";
			visibilityLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.network_visibility_icon), null, null, null);
			break;
		}

		// On World Visibility selection from the dialog
		case R.id.world_visibility: {
			visibilityDialog.dismiss();
			visibilityLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.world_visibility_icon), null, null, null);
			visibility = "WORLD";
			break;
		}

		// On Custom Visibility selection from the dialog
		case R.id.custom_visibility: {
			// Choosing Custom opens the privacy screen at once with the current photos, titles and
			// sizes as strings.
			visibilityDialog.dismiss();
			visibility = "CUSTOM";
			visibilityLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.custom_visibility_icon), null, null, null);
			if (visibility.equalsIgnoreCase("custom")) {
				String[] arrayLong = new String[photoSizes.length];

				for (int i = 0; i < photoSizes.length; i++) {
					arrayLong[i] = String.valueOf(photoSizes[i]);
				}
				Intent i = new Intent(context, CustomPhotoPrivacyActivity.class);
				i.putExtra("all_path", photoPaths);
				i.putExtra("all_sizes", arrayLong);
				i.putExtra("all_titles", photoTitles);
				i.putExtra("activity", "uploadPhoto");
				if (useDefaultGallery) {
					i.putExtra("defaultGallery", "Y");
				} else {
					i.putExtra("defaultGallery", "N");
				}
				startActivityForResult(i, 3);
			}
			break;
		}

		// On Self Visibility selection from the dialog
		case R.id.self_visibility: {
			visibilityDialog.dismiss();
			visibility = "SELF";
			visibilityLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.self_visibility_icon), null, null, null);
			break;
		}

		// When user clicks the visibility label in upload activity
		case R.id.visibility_label: {
			// The dialog is rebuilt on every click. Registering this activity as listener on the
			// four options routes the choice back into the cases above.
			View dialogView = getLayoutInflater().inflate(R.layout.changevisibility, null);
			TextView earlier = (TextView) dialogView.findViewById(R.id.world_visibility);
			TextView nearby = (TextView) dialogView.findViewById(R.id.network_visibility);
			TextView custom = (TextView) dialogView.findViewById(R.id.custom_visibility);
			TextView self = (TextView) dialogView.findViewById(R.id.self_visibility);

			ContextThemeWrapper cw = new ContextThemeWrapper(context, R.style.DialogStyle);
			AlertDialog.Builder builder = new AlertDialog.Builder(cw);
			builder.setView(dialogView);
			visibilityDialog = builder.create();
			// The breaks add blank lines above and below each label.
			earlier.setText(Html.fromHtml("<br>World<br>"));
			nearby.setText(Html.fromHtml("<br>Network<br>"));
			custom.setText(Html.fromHtml("<br>Custom<br>"));
			self.setText(Html.fromHtml("<br>Self<br>"));
			visibilityDialog.show();

			earlier.setOnClickListener(this);
			nearby.setOnClickListener(this);
			custom.setOnClickListener(this);
			self.setOnClickListener(this);
			break;
		}

		}

	}

	/**
	 * Only id 0 produces a dialog: a spinner that cannot be cancelled and whose content is
	 * replaced by the progress layout once shown. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			uploadDialog = new ProgressDialog(this);
			uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			uploadDialog.setCancelable(false);
			uploadDialog.show();
			uploadDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			View uploadView = getLayoutInflater().inflate(R.layout.progress, null);

			uploadDialog.setContentView(uploadView);
			TextView progressText = (TextView) uploadView.findViewById(R.id.progress_top_text);
			progressText.setText("Uploading..");

			dialog = uploadDialog;
			break;
		}

		return dialog;
	}

	/**
	 * Uploads one file as a multipart POST and returns the response's Content-Type header text, or
	 * "" if anything throws. The endpoint is the PATH_REST setting with every "REST" removed plus
	 * the method name.
	 */
	public String decodeFile(String fileName, String mixMessage, String videoSharePrivacy, String privacyAction,
			String customUserName) {
		String res = "";
		HttpClient httpclient = null;

		try {
			File imgFile = new File(fileName);
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpPost httppost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace(
					"REST", "")
					+ "submitUserPhotoUploadRest");
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			FileBody bin = new FileBody(imgFile, "image/jpeg");
			StringBody statusFlag = new StringBody("N");
			// An empty message is sent as "Pic".
			if (mixMessage.length() == 0) {
				mixMessage = "Pic";
			}
			// For any non-custom visibility, the two custom fields are replaced by the literal
			// "visibility" and the flag stays "N"; custom sends "Y".
			if (!videoSharePrivacy.equalsIgnoreCase("custom")) {
				privacyAction = "visibility";
				customUserName = "visibility";
			} else {
				statusFlag = new StringBody("Y");
			}
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// One comma-joined field carries the visibility in upper case, the message, a marker,
			// and the user id, names and picture from preferences, each with a fallback default,
			// followed by the two privacy fields.
			StringBody mmessage = new StringBody(videoSharePrivacy.toUpperCase() + "," + mixMessage
					+ ",photosFlag," + sharedPreferences.getString("userid", "0") + ","
					+ sharedPreferences.getString("firstname", "firstname") + ","
					+ sharedPreferences.getString("lastname", "lastname") + ","
					+ sharedPreferences.getString("userdatagridpic", "userdatagridpic") + "," + privacyAction
					+ "," + customUserName);
			entity.addPart("userfile", bin);
			entity.addPart("customPrivacyFlagStatus", statusFlag);
			entity.addPart("mixMessage", mmessage);
			entity.addPart("homePageFlag", new StringBody("homePageFlag"));
			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);

			HttpEntity resEntity = response.getEntity();
			res = resEntity.getContentType().toString();
			if (res.equals("Content-Type: text/html;charset=ISO-8859-1")) {
			}
			// Reads the remaining body so the connection is released before the manager shuts
			// down.
			resEntity.consumeContent();

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// Runs after success or failure and closes every connection the client opened.
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}

		return res;

	}

	 @SuppressLint("NewApi")
		private void startUpload(final Intent resultIntent){
		 
		 	Toast toast = new Toast(this);
			View layout = getLayoutInflater().inflate(R.layout.custom_toast,null);
			toast.setView(layout);
			toast.setDuration(Toast.LENGTH_LONG);
			TextView toastText = (TextView) layout.findViewById(R.id.toast_text);
			toastText.setTextColor(Color.WHITE);
			// setBackground exists only from API 16, so older releases use setBackgroundResource.
			if(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
				toastText.setBackgroundResource(R.drawable.bright_green);
				
			}
			else {
				toastText.setBackground(getResources().getDrawable(R.drawable.bright_green));
			}
			toastText.setText("Your photos will be uploaded soon,keep checking your notification");
			toast.setGravity(Gravity.BOTTOM, 0, 50);
			toast.show();
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);	 
		 // On API 10 and below no builder is created, so notificationBuilder stays null.
		 if(android.os.Build.VERSION.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1){
			 toastText.setText("Your photos will be uploaded soon");
		 }else{
			 toastText.setText("Your photos will be uploaded soon,keep checking your notification");
			 notificationBuilder = new NotificationCompat.Builder(this);  
			 notificationBuilder.setContentTitle("Upload")
			 	.setContentText("Upload in progress")
			 	.setSmallIcon(android.R.drawable.stat_sys_upload);
			 notificationBuilder.setTicker(getString(R.string.upload_in_progress));
		 }
		 
		EndlessListView.isLoading=false;
		 Intent notificationIntent=new Intent(context, UserPhotosActivity.class);		
		 startActivity(notificationIntent);
		 // Started before finish(); the task receives this activity reference.
		 new UploadTask(UploadUserPhotoActivity.this).execute(new String[] { "UploadPhoto" });
		 finish();
	 }

	/**
	 * ArrayAdapter over the shared tile list that keeps exactly one entry marked selected and
	 * draws sentinel entries as button images. It overrides the count, item and view methods to
	 * read its own items reference, the same list it was given.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class GalleryAdapter extends ArrayAdapter<CustomGallery>
	{
	    ArrayList<CustomGallery> items = new ArrayList<CustomGallery> ();
	    /**
	     * Index of the one entry marked selected; selectAll moves it.
	     */
	    private int selectedIndex = 0;
	    int lastCount = 0;
	    final UploadUserPhotoActivity activity;

	    /**
	     * Replaces entry 0 with a new object flagged as selected, carrying over only its path and
	     * size. It does so only when the list holds at least one photo besides the two tiles.
	     */
	    public GalleryAdapter(UploadUserPhotoActivity activity, Context context, ArrayList<CustomGallery> arraygalleryitems)
	    {
	        super(context, R.id.gallery, arraygalleryitems);
	        this.activity=activity;
	        items = arraygalleryitems;
	        if(items.size()>2)
	        {
	            CustomGallery item = new CustomGallery();
	            item.isSeleted = true;
	            item.sdcardPath = items.get(0).sdcardPath;
	            item.imageSizeInBytes = items.get(0).imageSizeInBytes;
	            items.set(0, item);
	            selectedIndex = 0;
	        }
	    }

	    public int getCount()
	    {
	        return items.size();
	    }

	    public CustomGallery getItem(int position)
	    {
	        return items.get(position);
	    }

	    public long getItemId(int position)
	    {
	        return position;
	    }

	    public View getView(int position, View view, ViewGroup vg)
	    {
	        UploadUserPhotoActivity.GalleryAdapter.ViewHolder viewholder;
	        // Reuses the holder on recycled views so findViewById runs only once per row view.
	        if(view == null)
	        {
	            viewholder = new UploadUserPhotoActivity.GalleryAdapter.ViewHolder(this);
	            view = activity.getLayoutInflater().inflate(R.layout.gallery_item_grid, null);
	            viewholder.imageView = (SquareImageView)view.findViewById(R.id.imgQueue);
	            viewholder.selectedMark = (ImageView)view.findViewById(R.id.checkBrand);
	            view.setTag(viewholder);
            
	        } else
	        {
	            viewholder = (UploadUserPhotoActivity.GalleryAdapter.ViewHolder)view.getTag();
	        }

	        try
	        {
	            viewholder.imageView.setTag(Integer.valueOf(position));
	            // More than 11 entries means ten photos plus the two tiles, so the camera tile is
	            // hidden at the limit.
	            if(items.size() > 11 && items.get(position).sdcardPath.equals("camera_both.jpg"))
	                viewholder.imageView.setVisibility(View.INVISIBLE);
	             else
	                viewholder.imageView.setVisibility(View.VISIBLE);
            
	            if(((CustomGallery)items.get(position)).isSeleted)
	            {
	                viewholder.selectedMark.setVisibility(View.VISIBLE);
	            } else
	            {
	                viewholder.selectedMark.setVisibility(View.GONE);
	            }
            
	            // Sentinel names pick built-in drawables; both camera tiles end up GONE whether
	            // photos are shown or not.
	            if(((CustomGallery)items.get(position)).sdcardPath.equals("add_image_both.jpg"))
	            {
	                viewholder.imageView.setImageResource(R.drawable.add_photo_btn_small);
	            } else if(((CustomGallery)items.get(position)).sdcardPath.equals("camera_both.jpg"))
	            {
	                viewholder.imageView.setImageResource(R.drawable.camera_btn_small);
	                viewholder.imageView.setVisibility(View.GONE);
	            }
	            if(((CustomGallery)items.get(position)).sdcardPath.equals("add_image_start.jpg"))
	            {
	                viewholder.imageView.setImageResource(R.drawable.add_user_photo);
	            } else if(((CustomGallery)items.get(position)).sdcardPath.equals("camera_start.jpg"))
	            {
	                viewholder.imageView.setImageResource(R.drawable.photo_camera_icon);
	                viewholder.imageView.setVisibility(View.GONE);
	            }
	            else{
	            	// Decode failures are swallowed, leaving whatever image the view already
	            	// holds.
	            	try{
	            	viewholder.imageView.setImageBitmap(activity.loadScaledBitmap(Uri.fromFile(new File(items.get(position).sdcardPath))));
	            	}catch (Exception e) {}
	            }
	            if(((CustomGallery)items.get(position)).isSeleted)
	            {
	        		viewholder.selectedMark.setVisibility(View.VISIBLE);
	                viewholder.selectedMark.setSelected(true);
	            } else
	            {
	                viewholder.selectedMark.setVisibility(View.GONE);
	            }
            
	            // New listener objects are attached on every bind, each holding this adapter.
	            viewholder.imageView.setOnLongClickListener(new GalleryItemLongClickListener(this));
	            viewholder.imageView.setOnClickListener(new GalleryItemClickListener3(this));
	            viewholder.imageView.setOnTouchListener(new GalleryTouchListener2(this));
	        }
	        catch(Throwable e)
	        {
	            ACRA.getErrorReporter().handleException(e);
	        }
	        return view;
	    }

	    /**
	     * Moves the selection mark from selectedIndex to index by replacing both entries with
	     * fresh copies that keep only path and size. It does nothing when index is already
	     * selected, and refreshes through the activity's current galleryAdapter field.
	     */
	    public void selectAll(boolean flag, int index)
	    {
	        if(index != selectedIndex)
	        {
	            CustomGallery item = new CustomGallery();
	            item.isSeleted = true;
	            item.sdcardPath = items.get(index).sdcardPath;
	            item.imageSizeInBytes = items.get(index).imageSizeInBytes;
	            items.set(index, item);
	            CustomGallery oldItem = new CustomGallery();
	            oldItem.isSeleted = false;
	            oldItem.sdcardPath = items.get(selectedIndex).sdcardPath;
	            oldItem.imageSizeInBytes = items.get(selectedIndex).imageSizeInBytes;
	            items.set(selectedIndex, oldItem);
	            selectedIndex = index;
	            activity.galleryAdapter.notifyDataSetChanged();
	        }
	    }

		/**
		 * Caches the two image views of a grid cell and the adapter that created it.
		 */
		public static class ViewHolder {
			ImageView imageView;
			ImageView selectedMark;
			final UploadUserPhotoActivity.GalleryAdapter adapter;

			public ViewHolder(UploadUserPhotoActivity.GalleryAdapter gridadapter) {
				adapter = gridadapter;
			}
		}
	}
}
