/*
 * Lets the user pick one photo from a custom gallery or the camera, preview it, and then either
 * hand it back to the caller or start a background upload. onCreate shows a start grid of
 * placeholder tiles through setDefaultAdapter. Results from the gallery (request 200), the camera
 * (2) and the custom privacy screen (3) arrive in onActivityResult, which rebuilds the pager and
 * the selected grid from the chosen photo plus two placeholder entries. The parallel paths and
 * sizes arrays, captionText and identifyAdapter are state shared with onClick and onBackPressed,
 * where identifyAdapter "empty" means nothing has been chosen yet. decodeFile posts one photo as a
 * multipart request, and GalleryAdapter draws the thumbnails and keeps one item marked as
 * selected.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdafen.grid.utilities.CustomGallery;
import com.obdafen.grid.utilities.CustomViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.acra.ACRA;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import android.annotation.TargetApi;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.grid.utilities.SquareImageView;

@SuppressLint("DefaultLocale")
public class UploadSinglePhotoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Parallel to sizes: entry m of each describes the same photo, and both are sent as extras to
	 * the gallery and privacy screens.
	 */
	private String[] paths;
	long[] sizes;
	Context context;
	private Button backButton, closeButton, doneButton;
	GridView selectedGrid, startGrid;
	private ProgressDialog progressDialog;
	UploadSinglePhotoActivity.GalleryAdapter galleryAdapter;
	CustomViewPager viewPager;
	SinglePhotoPagerAdapter pagerAdapter;
	private String visibility;
	private ArrayList<String> selectedIds, selectedTypes, selectedUniqueIds;
	String photoFilePath = "";
	/**
	 * Either "empty" (start grid showing, back leaves the screen) or "full" (a photo is chosen,
	 * back reopens the gallery).
	 */
	public String identifyAdapter = "empty";
	public String calledFrom = "";
	/**
	 * Number of real photos in the current list; onClick refuses Done while it is zero.
	 */
	int selectedCount = 0;
	private boolean uploadInBackground;
	private final int maxPhotos = 2;
	Uri cameraUri = null;
	private ArrayList<Uri> photoUris = null;
	/**
	 * lastFirstPath is stored by onBackPressed so that the next gallery result can tell whether
	 * the same first photo came back and keep its caption.
	 */
	String captionText = "", lastFirstPath = "";
	NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder;
	int startValue = 1;

	/**
	 * Decodes a small preview in two passes: the first reads only the bounds, and the second
	 * decodes at a power-of-two sample size that keeps both sides at least 100 pixels. For
	 * example, a 1000x800 image halves to 500x400, 250x200 and then 125x100, so inSampleSize
	 * becomes 8, because 62 would fall below 100.
	 */
	private Bitmap decodeSampledBitmap(Uri selectedImage) throws FileNotFoundException {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// The stream is consumed by the bounds pass, so it is closed here and a fresh one is
		// opened for the real decode.
		InputStream stream = getContentResolver().openInputStream(selectedImage);
		try {
			BitmapFactory.decodeStream(stream, null, options);
		} finally {
			closeStream(stream);
		}

		final int WIDTH = 100;
		final int HEIGHT = 100;

		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;

		// Halving stops as soon as either side would drop below its limit, so an image already
		// smaller than 200 pixels on a side keeps inSampleSize 1.
		while (width / 2 >= WIDTH && height / 2 >= HEIGHT) {
			width /= 2;
			height /= 2;
			inSampleSize *= 2;
		}

		options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;

		stream = getContentResolver().openInputStream(selectedImage);
		try {
			return BitmapFactory.decodeStream(stream, null, options);
		} finally {
			closeStream(stream);
		}
	}

	/**
	 * Ignores null and swallows close failures so that the finally blocks above never replace the
	 * decode result or exception.
	 */
	private static void closeStream(InputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
		}
	}

	// Lets the gallery adapter decode thumbnails through the private decoder.
	static Bitmap loadThumbnail(UploadSinglePhotoActivity activity, Uri uri) throws FileNotFoundException {
		return activity.decodeSampledBitmap(uri);
	}

	Intent resultIntent = new Intent();

	/**
	 * Shows a long custom toast, prepares an upload notification on API levels above Gingerbread
	 * MR1, then finishes the screen and starts UploadPhotosTask with the "UploadPhoto" argument.
	 */
	private void startUpload(Intent intentDone) {

		// Toast
		Toast toast = new Toast(UploadSinglePhotoActivity.this);
		View view = getLayoutInflater().inflate(R.layout.custom_toast_homepage, null);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);

		TextView text = (TextView) view.findViewById(R.id.texttoast);
		text.setTextColor(Color.WHITE);

		// setBackground exists only from API 16, so older devices use setBackgroundResource with
		// the same drawable.
		if (Build.VERSION.SDK_INT < 16) {
			text.setBackgroundResource(R.drawable.toast_bg_black);
		} else {
			text.setBackground(getResources().getDrawable(R.drawable.toast_bg_black));
		}

		text.setText("Your photos will be uploaded soon,keep checking your notification");

		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.show();

		// notification
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			text.setText("Your photos will be uploaded soon");
		} else {

			text.setText("Your photos will be uploaded soon,keep checking your notification");

			notificationBuilder = new NotificationCompat.Builder(this);
			notificationBuilder.setContentTitle("Upload").setContentText("Upload in progress")
					.setSmallIcon(android.R.drawable.stat_sys_upload);
			notificationBuilder.setTicker(getString(R.string.uploadingStarted));
		}

		// The activity finishes before the task is executed, so the task runs after this screen
		// has been dismissed.
		UploadSinglePhotoActivity.this.finish();
		new UploadPhotosTask(UploadSinglePhotoActivity.this).execute(new String[] { "UploadPhoto" });
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Resolves up to 10 content URIs to file paths and byte sizes through MediaStore, filling
	 * paths[m] and sizes[m] for the URI at index m. Callers must size paths and sizes to at least
	 * the number of URIs processed; the camera branch allocates one slot for each.
	 */
	protected ArrayList<CustomGallery> convertMediaUriToPath(ArrayList<Uri> photoUris)

	{
		Uri uri;
		Cursor cursor;
		int column_index_data, column_index_size;
		String absolutePathOfImage = null;
		long absolutePathOfImageSize = 0;

		ArrayList<CustomGallery> listOfAllImages = new ArrayList<CustomGallery>();
		int size = photoUris.size();
		// Caps the work at 10 URIs, so any URI past index 9 is ignored.
		if (photoUris.size() > 10) {
			size = 10;
		}

		for (int m = 0; m < size; m++) {
			cursor = null;
			try {
				uri = photoUris.get(m);
				String[] projection = { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
						MediaStore.Images.Media._ID };

				cursor = getContentResolver().query(uri, projection, null, null, null);

				if (cursor != null && cursor.getCount() > 0) {

					// If a query returns several rows, each later row overwrites paths[m] and
					// sizes[m], but every row is still added to the returned list.
					while (cursor.moveToNext()) {
						column_index_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
						column_index_size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
						absolutePathOfImage = cursor.getString(column_index_data);
						absolutePathOfImageSize = cursor.getLong(column_index_size);

						CustomGallery objImageItem = new CustomGallery();
						objImageItem.sdcardPath = absolutePathOfImage;
						objImageItem.imageSizeInBytes = absolutePathOfImageSize;
						paths[m] = absolutePathOfImage;
						sizes[m] = absolutePathOfImageSize;
						listOfAllImages.add(objImageItem);
					}

				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return listOfAllImages;
	}

	@SuppressLint("DefaultLocale")
	public String decodeFile(String filePath, String title, String privacy, String toUserids, String receiverType) {
		String responseText = "";
		HttpClient httpClient = new DefaultHttpClient();
		try {
			File file = new File(filePath);

			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			HttpPost httpPost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "") + "submitUserPhotoUploadRest");
			MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			ContentBody cbFile = new FileBody(file, "image/jpeg");
			String customPrivacyFlagStatus = "N";
			ContentBody CustomPrivacyFlag;
			String customId = "visibility", customName = "visibility";

			// An empty title is sent as "Pic".
			if (title.length() == 0) {
				title = "Pic";
			}

			// Only the "custom" privacy (in any case) sets the flag to "Y" and sends the given
			// user ids and receiver type. Otherwise both slots carry the literal "visibility".
			if (privacy.equalsIgnoreCase("custom")) {
				customPrivacyFlagStatus = "Y";
				customId = toUserids;
				customName = receiverType;
			}

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UploadSinglePhotoActivity.this);
			privacy = privacy.toUpperCase();
			CustomPrivacyFlag = new StringBody(customPrivacyFlagStatus);
			// The mixMessage part is a comma-joined record: privacy in upper case, title,
			// "photosFlag", the user id, first and last name, the profile picture value from
			// default preferences (or the key name when it is missing), then customId and
			// customName. A comma inside the title would therefore add a field.
			StringBody comment = new StringBody(privacy + "," + title + ",photosFlag," + preferences.getString("userid", "0") + ","
					+ preferences.getString("firstname", "firstname") + "," + preferences.getString("lastname", "lastname") + ","
					+ preferences.getString("userdatagridpic", "userdatagridpic") + "," + customId + "," + customName);

			mpEntity.addPart("userfile", cbFile);
			mpEntity.addPart("customPrivacyFlagStatus", CustomPrivacyFlag);

			mpEntity.addPart("mixMessage", comment);
			mpEntity.addPart("homePageFlag", new StringBody("homePageFlag"));

			httpPost.setEntity(mpEntity);
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			responseText = resEntity.getContentType().toString();

			if (responseText.equals("Content-Type: text/html;charset=ISO-8859-1")) {
			}
			// Consuming the entity releases the connection before the manager is shut down in
			// finally.
			resEntity.consumeContent();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return responseText;
	}

	/**
	 * Reopens the custom gallery with the current selection, request 200. Sizes are converted to
	 * strings because the gallery receives all_sizes as a String array, while its result returns
	 * them as longs.
	 */
	public void gotoCustomGallery() {
		int countSize = 0;
		String[] all_sizes = new String[sizes.length];
		for (long size : sizes) {
			all_sizes[countSize] = String.valueOf(size);
			countSize++;
		}

		System.out.println("paths gotoCustomGallery:" + paths[0]);
		System.out.println("paths gotoCustomGallery:" + lastFirstPath);
		// Clearing the camera URI list makes a later camera capture resolve only the new photo.
		photoUris.clear();

		Intent intent = new Intent(getApplicationContext(), ChangePhotoCustomGalleryActivity.class);
		intent.setAction("luminous.ACTION_MULTIPLE_PICK");
		intent.putExtra("all_path", paths);
		intent.putExtra("all_sizes", all_sizes);
		intent.putExtra("selected", "N");
		startActivityForResult(intent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 200 && resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// The gallery result replaces both parallel arrays; only index 0 is used below, so
				// a single photo is kept even if more come back.
				paths = bundle.getStringArray("all_path");
				sizes = bundle.getLongArray("all_sizes");
				System.out.println("allpath:" + paths[0]);

				try {
					// The caption is kept only when the first path matches the one saved on back;
					// a missing or null first path throws, and the empty catch leaves the caption
					// unchanged.
					if (!paths[0].equalsIgnoreCase(lastFirstPath)) {
						captionText = "";
					}
				} catch (Exception e) {
				}

				ArrayList<CustomGallery> listOfAllImages = new ArrayList<CustomGallery>();
				for (int m = 0; m < 1; m++) {
					String absolutePathOfImage = paths[m];
					long absolutePathOfImageSize = sizes[m];

					CustomGallery objImageItem = new CustomGallery();
					objImageItem.sdcardPath = absolutePathOfImage;
					objImageItem.imageSizeInBytes = absolutePathOfImageSize;
					objImageItem.photoTitle = captionText;
					listOfAllImages.add(objImageItem);
				}

				// With one photo, the list below grows to three entries: the photo and two
				// placeholders. That makes GalleryAdapter mark the photo as selected, because it
				// has more than two items.
				selectedCount = listOfAllImages.size();
				if (selectedCount != 0) {
					CustomGallery obj_camera = new CustomGallery();
					CustomGallery obj_add = new CustomGallery();
					// These literal names are placeholder markers matched by
					// GalleryAdapter.getView; they are not real files.
					obj_camera.sdcardPath = "add_image_both.jpg";
					obj_add.sdcardPath = "camera_both.jpg";
					listOfAllImages.add(obj_camera);
					listOfAllImages.add(obj_add);
					viewPager.setVisibility(View.VISIBLE);
					pagerAdapter = new SinglePhotoPagerAdapter(UploadSinglePhotoActivity.this, listOfAllImages);
					viewPager.setAdapter(pagerAdapter);
					viewPager.setCurrentItem(0);
					// The pager listeners are reattached after every new adapter.
					setPagerListener();
					identifyAdapter = "full";
					selectedGrid.setVisibility(View.VISIBLE);
					backButton.setVisibility(View.VISIBLE);
					closeButton.setVisibility(View.GONE);
					doneButton.setVisibility(View.VISIBLE);
					startGrid.setVisibility(View.GONE);
					galleryAdapter = new UploadSinglePhotoActivity.GalleryAdapter(UploadSinglePhotoActivity.this, getApplicationContext(),
							listOfAllImages);
					selectedGrid.setAdapter(galleryAdapter);
					selectedGrid.setFastScrollEnabled(true);
				} else {
					setDefaultAdapter();
				}

			} else if (requestCode == 2 && resultCode == RESULT_OK) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, photoFilePath);
				cameraUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				photoUris.add(cameraUri);

				// Fresh single-slot arrays, because convertMediaUriToPath writes into paths and
				// sizes by index.
				paths = new String[1];
				sizes = new long[1];
				ArrayList<Uri> tempUri = new ArrayList<Uri>();
				ArrayList<CustomGallery> listOfAllImages = convertMediaUriToPath(photoUris);

				selectedCount = listOfAllImages.size();
				// If the URI could not be resolved, the list is cleared so that the failed URI is
				// not retried, and the start grid is restored.
				if (selectedCount == 0) {
					photoUris.clear();
					setDefaultAdapter();
				} else {
					backButton.setVisibility(View.VISIBLE);
					closeButton.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
					selectedGrid.setVisibility(View.VISIBLE);
					doneButton.setVisibility(View.VISIBLE);
					startGrid.setVisibility(View.GONE);

					CustomGallery obj_camera = new CustomGallery();
					CustomGallery obj_add = new CustomGallery();
					obj_camera.sdcardPath = "add_image_both.jpg";
					obj_add.sdcardPath = "camera_both.jpg";
					listOfAllImages.add(obj_camera);
					listOfAllImages.add(obj_add);

					pagerAdapter = new SinglePhotoPagerAdapter(UploadSinglePhotoActivity.this, listOfAllImages);
					viewPager.setAdapter(pagerAdapter);
					viewPager.setCurrentItem(0);
					setPagerListener();
					identifyAdapter = "full";

					galleryAdapter = new UploadSinglePhotoActivity.GalleryAdapter(UploadSinglePhotoActivity.this, getApplicationContext(),
							listOfAllImages);

					selectedGrid.setAdapter(galleryAdapter);
					selectedGrid.setFastScrollEnabled(true);
				}
			} else if (requestCode == 3) {
				Bundle bundle = data.getExtras();
				if (bundle.getString("flag").equalsIgnoreCase("done")) {
					String[] selectedIdsArray = bundle.getStringArray("arraySelectedId");
					String[] selectedTypesArray = bundle.getStringArray("arraySelectedType");
					String[] selectedUniqueIdsArray = bundle.getStringArray("selectedUniqueId");
					selectedIds = new ArrayList<String>(Arrays.asList(selectedIdsArray));
					selectedTypes = new ArrayList<String>(Arrays.asList(selectedTypesArray));
					selectedUniqueIds = new ArrayList<String>(Arrays.asList(selectedUniqueIdsArray));
				} else {
					visibility = "WORLD";
				}
			}

		} catch (Throwable e) {
			ACRA.getErrorReporter().handleException(e);
		}

	}

	@Override
	public void onBackPressed() {
		// With a photo chosen, back reopens the gallery instead of leaving, and remembers the
		// current first path so the next result can decide whether to keep the caption.
		if (!identifyAdapter.equalsIgnoreCase("empty")) {
			String[] all_sizes = new String[sizes.length];
			for (int i = 0; i < sizes.length; i++) {
				all_sizes[i] = String.valueOf(sizes[i]);
			}

			lastFirstPath = paths[0];
			photoUris.clear();

			Intent intent = new Intent(getApplicationContext(), ChangePhotoCustomGalleryActivity.class);
			intent.setAction("luminous.ACTION_MULTIPLE_PICK");
			intent.putExtra("all_path", paths);
			intent.putExtra("all_sizes", all_sizes);
			intent.putExtra("selected", "N");
			startActivityForResult(intent, 200);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Visibility is reset to WORLD on every click, before the Done branch reads it.
		visibility = "WORLD";
		switch (v.getId()) {
		case R.id.imageviewClose:
		case R.id.buttonBack:
			this.finish();
			break;

		case R.id.buttonDone:
			// Done requires at least one photo; otherwise it only shows a toast.
			if (selectedCount != 0) {
				try {
					if (visibility.equalsIgnoreCase("Custom")) {
						// With custom visibility but no recipients chosen yet, the privacy screen
						// is opened with request 3, and its result fills selectedIds for the next
						// Done.
						if (selectedIds.size() == 0) {
							int countSize = 0;
							String[] all_sizes = new String[sizes.length];
							for (long size : sizes) {
								all_sizes[countSize] = String.valueOf(size);
								countSize++;
							}
							Intent intent = new Intent(context, CustomPhotoPrivacyActivity.class);
							intent.putExtra("all_path", paths);
							intent.putExtra("all_sizes", all_sizes);
							intent.putExtra("all_titles", captionText);
							startActivityForResult(intent, 3);
						} else {
							// The three lists become same-length arrays for the intent extras;
							// selectedTypes and selectedUniqueIds must be at least as long as
							// selectedIds.
							String[] arraySelectedId = new String[selectedIds.size()];
							String[] arraySelectedType = new String[selectedIds.size()];
							String[] selectedUniqueId = new String[selectedIds.size()];
							arraySelectedId = selectedIds.toArray(arraySelectedId);
							arraySelectedType = selectedTypes.toArray(arraySelectedType);
							selectedUniqueId = selectedUniqueIds.toArray(selectedUniqueId);
							// In background mode the extras go on the shared resultIntent and the
							// upload starts here; otherwise they are returned to the caller with
							// RESULT_OK.
							if (uploadInBackground) {
								resultIntent.putExtra("all_path", paths);
								resultIntent.putExtra("array_edittext", captionText);
								resultIntent.putExtra("visibility", visibility);
								resultIntent.putExtra("arraySelectedId", arraySelectedId);
								resultIntent.putExtra("arraySelectedType", arraySelectedType);
								resultIntent.putExtra("selectedUniqueId", selectedUniqueId);
								startUpload(resultIntent);
							} else {
								Intent intent = new Intent();
								intent.putExtra("all_path", paths);
								intent.putExtra("array_edittext", captionText);
								intent.putExtra("visibility", visibility);
								intent.putExtra("arraySelectedId", arraySelectedId);
								intent.putExtra("arraySelectedType", arraySelectedType);
								intent.putExtra("selectedUniqueId", selectedUniqueId);
								setResult(RESULT_OK, intent);
								UploadSinglePhotoActivity.this.finish();
							}
						}
					} else {
						if (uploadInBackground) {
							resultIntent.putExtra("all_path", paths);
							resultIntent.putExtra("array_edittext", captionText);
							resultIntent.putExtra("visibility", visibility);
							startUpload(resultIntent);
						} else {
							System.out.println("`````upload single all_path:" + paths.length);
							System.out.println("`````upload single array_edittext:" + captionText.length());
							System.out.println("`````upload single visibility:" + visibility);
							Intent intent = new Intent();
							intent.putExtra("all_path", paths);
							intent.putExtra("array_edittext", captionText);
							intent.putExtra("visibility", visibility);
							setResult(RESULT_OK, intent);
							UploadSinglePhotoActivity.this.finish();
						}

					}

				} catch (Throwable e) {
					ACRA.getErrorReporter().handleException(e);
				}
			} else {
				CommonDataSearch.showToast(context, "Please select a photo");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_photos);
		context = this;
		viewPager = (CustomViewPager) findViewById(R.id.viewPagerMain);
		// Paging is disabled, so the pager moves only when the code sets the current item.
		viewPager.setPagingEnabled(false);
		calledFrom = getIntent().getStringExtra("calledFrom");
		selectedIds = new ArrayList<String>();
		selectedTypes = new ArrayList<String>();
		selectedUniqueIds = new ArrayList<String>();
		doneButton = (Button) findViewById(R.id.buttonDone);
		backButton = (Button) findViewById(R.id.buttonBack);
		closeButton = (Button) findViewById(R.id.imageviewClose);
		selectedGrid = (GridView) findViewById(R.id.gridviewSelectedPhotos);
		startGrid = (GridView) findViewById(R.id.gridviewSelectedPhotosStart);
		TextView textViewPublic = (TextView) findViewById(R.id.textviewPublic);
		textViewPublic.setVisibility(View.GONE);
		photoUris = new ArrayList<Uri>();

		// galleryAdapter is still null on a fresh creation, so the start grid is always shown
		// first.
		if (galleryAdapter == null) {
			setDefaultAdapter();
		}

		doneButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			View view = getLayoutInflater().inflate(R.layout.loading_screen, null);
			progressDialog.setContentView(view);
			TextView textView = (TextView) view.findViewById(R.id.textviewLoadingMsg);
			textView.setText("Uploading..");

			return progressDialog;

		default:
			break;
		}
		return null;
	}

	/**
	 * Returns the screen to its start state: two start placeholders in startGrid, only the close
	 * button visible, and identifyAdapter set to "empty" so that back leaves the activity. With
	 * only two items, GalleryAdapter marks nothing as selected.
	 */
	public void setDefaultAdapter() {
		ArrayList<CustomGallery> listOfAllImages = new ArrayList<CustomGallery>();
		CustomGallery obj_camera = new CustomGallery();
		CustomGallery obj_add = new CustomGallery();
		obj_camera.sdcardPath = "add_image_start.jpg";
		obj_add.sdcardPath = "camera_start.jpg";
		listOfAllImages.add(obj_camera);
		listOfAllImages.add(obj_add);
		closeButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		selectedGrid.setVisibility(View.GONE);
		doneButton.setVisibility(View.GONE);
		identifyAdapter = "empty";
		startGrid.setVisibility(View.VISIBLE);

		galleryAdapter = new UploadSinglePhotoActivity.GalleryAdapter(UploadSinglePhotoActivity.this, getApplicationContext(), listOfAllImages);

		startGrid.setAdapter(galleryAdapter);
		startGrid.setFastScrollEnabled(true);
	}

	/**
	 * Must be called after each new pager adapter, so the long-click and page-change listeners
	 * refer to the current screen state.
	 */
	public void setPagerListener() {
		viewPager.setOnLongClickListener(new SinglePhotoLongClickListener(this));
		viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class GalleryAdapter extends ArrayAdapter<CustomGallery> {
		final UploadSinglePhotoActivity activity;
		ArrayList<CustomGallery> items= new ArrayList<CustomGallery>();

		public GalleryAdapter(UploadSinglePhotoActivity activity,
				Context context, ArrayList<CustomGallery> items) {
			super(context, R.id.gallery, items);
			this.activity = activity;
			this.items = items;
			// More than two items means at least one real photo is present besides the two
			// placeholders, so item 0 is marked selected. The replacement copy carries only the
			// path and the size.
			if(items.size() > 2)
			{
				CustomGallery obj_gallery = new CustomGallery();
				obj_gallery.isSeleted = true;
				obj_gallery.sdcardPath = this.items.get(0).sdcardPath;
				obj_gallery.imageSizeInBytes = this.items.get(0).imageSizeInBytes;
				this.items.set(0, obj_gallery);
				selectedIndex = 0;
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public CustomGallery getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private int selectedIndex = 0;
		int pendingCount = 0;
		/**
		 * Moves the single selection mark to index_select by replacing both entries with copies,
		 * then refreshes through the activity's current adapter. For example, with selectedIndex 0
		 * and index_select 2, item 2 becomes selected, item 0 becomes unselected, and
		 * selectedIndex becomes 2. Choosing the already selected index does nothing.
		 */
		public void selectAll(boolean selection ,int index_select) {
		
		
			if(index_select != selectedIndex)
			{
				CustomGallery obj_gallery = new CustomGallery();
				obj_gallery.isSeleted = true;
				obj_gallery.sdcardPath = items.get(index_select).sdcardPath;
				obj_gallery.imageSizeInBytes = items.get(index_select).imageSizeInBytes;
				items.set(index_select, obj_gallery);

				 CustomGallery obj_gallery_exceed = new
				 CustomGallery();
				 obj_gallery_exceed.isSeleted = false;
				 obj_gallery_exceed.sdcardPath = items.get(selectedIndex).sdcardPath;
				 obj_gallery_exceed.imageSizeInBytes = items.get(selectedIndex).imageSizeInBytes;
				 items.set(selectedIndex, obj_gallery_exceed);	
			
				 selectedIndex = index_select;			
				 activity.galleryAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public View getView(final int position, View convertView,final ViewGroup parent) {
			UploadSinglePhotoActivity.GalleryAdapter.ViewHolder holder;
			if (convertView == null) {
				holder = new UploadSinglePhotoActivity.GalleryAdapter.ViewHolder(this);
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.custom_image_single_view, null);
				holder.image = (SquareImageView) convertView.findViewById(R.id.imageview_single);
				holder.selectedMark = (ImageView) convertView.findViewById(R.id.imageviewTick);
				convertView.setTag(holder);
			} else {
				holder = (UploadSinglePhotoActivity.GalleryAdapter.ViewHolder) convertView.getTag();
			}
			try {

				// The position is stored as the image's tag so the listeners attached below can
				// read which item was touched.
				holder.image.setTag(position);

				if (items.get(position).isSeleted) {
					holder.selectedMark.setVisibility(View.VISIBLE);
				} else {
					holder.selectedMark.setVisibility(View.GONE);
				}

				// Two separate checks handle the "both" placeholders shown after a photo is chosen
				// and the "start" placeholders shown on the empty screen; the camera tile of
				// either set is hidden.
				if (items.get(position).sdcardPath.equals("add_image_both.jpg")) {
					holder.image.setImageResource(R.drawable.add_image9);
				} else if (items.get(position).sdcardPath.equals("camera_both.jpg")) {
					holder.image.setImageResource(R.drawable.camera_image9);
					holder.image.setVisibility(View.GONE);
				} 

				if (items.get(position).sdcardPath.equals("add_image_start.jpg")) {
					holder.image.setImageResource(R.drawable.add_image10);
				} else if (items.get(position).sdcardPath.equals("camera_start.jpg")) {
					holder.image.setImageResource(R.drawable.camera_image10);
					holder.image.setVisibility(View.GONE);
				} else {
					try
					{
				
					// Thumbnail failures, such as a missing file, are ignored and leave whatever
					// image the view already had.
					holder.image.setImageBitmap(UploadSinglePhotoActivity.loadThumbnail(activity, Uri.fromFile(new File(items.get(position).sdcardPath))));
					}
					catch(Exception e)
					{}

				}
				if (items.get(position).isSeleted) {
					holder.selectedMark.setVisibility(View.VISIBLE);
					holder.selectedMark.setSelected(true);
				} else {
					holder.selectedMark.setVisibility(View.GONE);
				}
			
				holder.image.setOnClickListener(new  SinglePhotoGalleryClickListener(this));

				holder.image.setOnTouchListener(new  SinglePhotoTouchListener(this));
			} catch (Throwable e) {
				ACRA.getErrorReporter().handleException(e);
			}
			return convertView;
		}

		/**
		 * Holds the row's image and tick views so getView avoids repeated findViewById calls,
		 * together with the adapter that created it.
		 */
		public static class ViewHolder {
			ImageView image, selectedMark;
			final UploadSinglePhotoActivity.GalleryAdapter adapter;
			public ViewHolder(UploadSinglePhotoActivity.GalleryAdapter capturedAdapter)
			{
				adapter = capturedAdapter;
			}
		}
	}
}
