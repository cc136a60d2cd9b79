/*
 * Lets the user pick up to ten images, from a gallery picker or the camera, for a topic, shows
 * them in a pager and a thumbnail grid, and returns the chosen files and their titles to the
 * activity that launched it. onCreate shows a start grid of three placeholder tiles.
 * onActivityResult rebuilds the parallel arrays filePaths, fileSizes and photoTitles from the
 * picker result (request 200) or a capture result (request 2), then swaps in new adapters for the
 * pager and grid. Before the picker opens again, previousPaths takes a snapshot of filePaths so
 * titles can follow their images to new positions. The inner GalleryAdapter draws placeholders by
 * their sentinel path names and keeps one item marked as selected.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.obdafen.grid.utilities.CustomGallery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.acra.ACRA;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.grid.utilities.SquareImageView;

public class UploadTopicFilesActivity extends Activity implements
		View.OnClickListener {

	private Button uploadButton;
	/**
	 * Bound to the upload_close view in onCreate, so a click on it reaches the upload_close case
	 * in onClick and finishes the activity.
	 */
	private Button addButton;
	private Button closeButton;
	GridView thumbGrid;
	Context context;
	UploadTopicFilesActivity.GalleryAdapter galleryAdapter;
	GridView startGrid;
	ViewPager pager;
	/**
	 * Either "empty" (start grid showing) or "full" (pager and thumbnails showing); onBackPressed
	 * reads it to decide whether back reopens the picker.
	 */
	String state = "empty";
	/**
	 * When still empty at capture time, onActivityResult reads it from the "capturedImagePath"
	 * preference, defaulting to "0".
	 */
	String capturedImagePath = "";
	/**
	 * Number of real images on screen, placeholders excluded; upload_done refuses to finish while
	 * it is zero.
	 */
	int photoCount = 0;
	/**
	 * Image count of the last shown selection; the capture branch sizes the new arrays as
	 * previousCount + 1 to hold the earlier images plus the new photo.
	 */
	int previousCount = 0;
	/**
	 * Snapshot of filePaths taken just before the picker or camera returns new data; compared
	 * case-insensitively against the new paths to carry titles over.
	 */
	String[] previousPaths;
	private final int captureRequestCode = 2;
	Uri capturedUri = null;
	/**
	 * Content URIs of captured photos registered in MediaStore; cleared whenever the picker is
	 * reopened, so only captures made since then are converted.
	 */
	private ArrayList<Uri> capturedUris = null;
	/**
	 * Real images from the last picker result, without placeholders; the capture branch copies
	 * them in after the captured photos.
	 */
	private ArrayList<CustomGallery> galleryItems = null;

	/**
	 * filePaths, fileSizes and photoTitles are index-parallel; photoTitles is always rebuilt with
	 * 12 slots, enough for ten images plus the two trailing placeholders.
	 */
	String[] filePaths;
	long[] fileSizes;
	String[] photoTitles;
	ImagePagerAdapter2 pagerAdapter;

	private ProgressDialog progressDialog;

	/**
	 * Only id 0 yields a dialog: a spinner that cannot be cancelled, widened to full screen width,
	 * whose content is then replaced by the customprogress layout reading "Uploading.."; any other
	 * id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			LayoutInflater inflater = getLayoutInflater();
			View dialoglayout = inflater.inflate(R.layout.customprogress, null);
			progressDialog.setContentView(dialoglayout);
			TextView tv = (TextView) dialoglayout.findViewById(R.id.progressbar_text);
			tv.setText("Uploading..");

			dialog = progressDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Decodes in two passes over the same URI: the first reads only the dimensions, the second
	 * decodes with a power-of-two sample size, so the result is at least 100 pixels on each side
	 * when the source is. Example: 1000x800 halves to 500x400, 250x200, then 125x100, giving
	 * inSampleSize 8; one more halving would drop below 100, so the loop stops.
	 */
	final Bitmap loadScaledBitmap(Uri uri) throws FileNotFoundException {
		int inSampleSize = 1;

		// Get a bitmap for partial decode only metadata
		BitmapFactory.Options onlyBoundsOption = new BitmapFactory.Options();
		onlyBoundsOption.inJustDecodeBounds = true;
		InputStream boundsStream = getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(boundsStream, null, onlyBoundsOption);
		} finally {
			IOUtils.closeQuietly(boundsStream);
		}

		int width = onlyBoundsOption.outWidth;
		int height = onlyBoundsOption.outHeight;

		// Determine sampling rate
		while ((width / 2 >= 100) && (height / 2 >= 100)) {
			width /= 2;
			height /= 2;
			inSampleSize *= 2;
		}
		// Get a bitmap with determined sampling rate
		BitmapFactory.Options rateOption = new BitmapFactory.Options();
		rateOption.inSampleSize = inSampleSize;
		InputStream sampledStream = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(sampledStream, null, rateOption);
		} finally {
			IOUtils.closeQuietly(sampledStream);
		}
	}

	
	/**
	 * Resets to the start screen: three placeholder items whose sentinel paths
	 * GalleryAdapter.getView maps to drawables, with the pager, thumbnail grid, add and upload
	 * buttons hidden and only the close button and start grid showing.
	 */
	final void showStartGallery() {

		ArrayList<CustomGallery> list = new ArrayList<CustomGallery>();
		CustomGallery dummyCamera = new CustomGallery();
		CustomGallery camera = new CustomGallery();
		CustomGallery thumb = new CustomGallery();
		dummyCamera.sdcardPath = "add_image_start.jpg";
		camera.sdcardPath = "camera_start.jpg";
		thumb.sdcardPath = "file_start.jpg";
		list.add(dummyCamera);
		list.add(camera);
		list.add(thumb);
		pager.setVisibility(View.GONE);
		thumbGrid.setVisibility(View.GONE);
		addButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setBackgroundResource(R.drawable.selector_topics);
		uploadButton.setVisibility(View.GONE);
		startGrid.setVisibility(View.VISIBLE);
		state = "empty";
		galleryAdapter = new UploadTopicFilesActivity.GalleryAdapter(getApplicationContext(), list);
		startGrid.setAdapter(galleryAdapter);
		startGrid.setFastScrollEnabled(true);
	}

	/**
	 * Resolves at most the first ten URIs through the content resolver, reading each one's file
	 * path and size. Besides returning one item per cursor row, it writes path and size into
	 * filePaths and fileSizes at the URI's index, so callers must size those arrays first. A
	 * failed query is reported to ACRA and that URI is skipped.
	 */
	protected ArrayList<CustomGallery> convertMediaUriToPath(
			ArrayList<Uri> mediaList) {

		ArrayList<CustomGallery> list = new ArrayList<CustomGallery>();

		int maximage = 10;
		int listSize = mediaList.size();
		if (mediaList.size() > 10) {
			listSize = maximage;
		} else {
			listSize = mediaList.size();
		}
		for (int i = 0; i < listSize; i++) {
			Cursor mediaCursor = null;
			try {
				String[] projection = { MediaStore.Images.ImageColumns.DATA,
						MediaStore.Images.ImageColumns.SIZE,
						MediaStore.Images.ImageColumns._ID };

				mediaCursor = getContentResolver().query(
						mediaList.get(i), projection, null, null, null);
				if (mediaCursor != null && mediaCursor.getCount() > 0) {

					while (mediaCursor.moveToNext()) {

						int idxData = mediaCursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

						int idxSize = mediaCursor
								.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);

						String path = mediaCursor.getString(idxData);
						long imageSize = mediaCursor.getLong(idxSize);

						CustomGallery item = new CustomGallery();
						item.sdcardPath = path;
						item.imageSizeInBytes = imageSize;
						filePaths[i] = path;
						fileSizes[i] = imageSize;

						list.add(item);
					}
				}
			} catch (Exception e) {
				ACRA.getErrorReporter()
						.handleException(e);
			} finally {
				if (mediaCursor != null) {
					mediaCursor.close();
				}
			}
		}
		return list;
	}

	/**
	 * Sends one file as a multipart POST and returns the response's Content-Type header as text,
	 * or an empty string if any step throws. The URL is the PATH_REST setting with every "REST"
	 * removed, followed by the servlet name.
	 */
	public String decodeFile(String path, String title) {
		String strResponse = "";
		HttpClient client = null;
		try {

			File file = new File(path);

			client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);

			HttpPost post = new HttpPost(RedSigmaConfigs.getSetting(
					"PATH_REST").replace("REST",
					"")
					+ "redSigmaFileUploaderServletRest");
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			String filename = FilenameUtils.getExtension(path);

			FileBody fileBody = new FileBody(file, "*/*");

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(UploadTopicFilesActivity.this);

			// User id, first name and last name come from default shared preferences, with "0",
			// "firstname" and "lastname" used when missing.
			StringBody userId = new StringBody(prefs.getString(
					"userid", "0"));

			// Topic id, topic name and visibility are read from the extras of the intent that
			// launched this activity.
			StringBody id = new StringBody(getIntent().getStringExtra(
					"topicId"));
			StringBody fileTypeId = new StringBody("10");
			StringBody moduleName = new StringBody("T");
			StringBody display = new StringBody(getIntent().getStringExtra(
					"topicName"));
			StringBody accTabId = new StringBody("1");
			StringBody fromSearch = new StringBody("N");
			StringBody visibility = new StringBody(getIntent().getStringExtra(
					"visibility"));
			StringBody fileType = new StringBody("Images");
			StringBody userName = new StringBody(prefs.getString("firstname","firstname")+ " " +prefs.getString("lastname", "lastname"));

			StringBody stringBodyTitle = new StringBody(title);

			entity.addPart("userfile", fileBody);
			entity.addPart("dataUpload_userId", userId);
			entity.addPart("fileTitle", stringBodyTitle);
			entity.addPart("dataUpload_id", id);
			entity.addPart("dataUpload_fileTypeId", fileTypeId);
			entity.addPart("dataUpload_moduleName", moduleName);
			entity.addPart("dataUpload_displayName", display);
			entity.addPart("dataUpload_accordionTabId", accTabId);
			entity.addPart("dataUpload_fromSearch", fromSearch);
			entity.addPart("dataUpload_visibility", visibility);
			entity.addPart("dataUpload_fileTypeName", fileType);
			entity.addPart("userName", userName);

			post.setEntity(entity);
			HttpResponse httpResponse = client.execute(post);
			HttpEntity resEntity = httpResponse.getEntity();

			// The header is rendered through Header.toString, so the result includes the
			// "Content-Type: " prefix.
			strResponse = resEntity.getContentType().toString();

			strResponse.equals("Content-Type: text/html;charset=ISO-8859-1");
			// Reads the response body to its end before the finally block shuts down the
			// connection manager.
			resEntity.consumeContent();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return strResponse;
	}

	/**
	 * Opens the multi-pick gallery with the current paths and sizes (sizes as strings) under
	 * request code 200. It first snapshots the paths into previousPaths for the title remap and
	 * clears capturedUris. It needs filePaths and fileSizes to be non-null, which holds only after
	 * a selection has been shown.
	 */
	public void gotoCustomGallery() {

		String[] ssizes = new String[fileSizes.length];
		previousPaths = new String[fileSizes.length];
		for (int i = 0; i < fileSizes.length; i++) {
			ssizes[i] = String.valueOf(fileSizes[i]);
			previousPaths[i] = filePaths[i];
		}
		capturedUris.clear();
		Intent intent = new Intent(getApplicationContext(),
				CustomGalleryActivity.class);
		intent.setAction("luminous.ACTION_MULTIPLE_PICK");
		intent.putExtra("all_path", filePaths);
		intent.putExtra("all_sizes", ssizes);
		intent.putExtra("selected", "N");
		startActivityForResult(intent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request 300 hands the "upload" file list, flagged "files", straight back to this
			// activity's caller and finishes.
			if (requestCode == 300 && resultCode == RESULT_OK) {
				ArrayList<File> myupload = (ArrayList<File>) data
						.getSerializableExtra("upload");
				data.putExtra("upload", myupload);
				data.putExtra("flag", "files");
				setResult(RESULT_OK, data);
				finish();
			} else if (requestCode == 200 && resultCode == RESULT_OK) {

				Bundle extras = data.getExtras();
				// The picker's arrays replace the current selection completely; all_thumbnails
				// below is read at the same indexes.
				filePaths = extras.getStringArray("all_path");

				fileSizes = extras.getLongArray("all_sizes");
				
				// Carry the entered titles over to the new positions of the same paths
				String[] copyTitles = photoTitles;
				// Example: previousPaths [a, b] with titles ["x", "y"] and new paths [b, c] give
				// photoTitles ["y", "", ...]. If anything throws, every title is reset to empty.
				photoTitles = new String[12];
				for (int i = 0; i < 12; i++) {
					photoTitles[i] = "";
				}
				try{
					for (int i = 0; i < previousPaths.length; i++) {
						for (int k = 0; k < filePaths.length; k++) {
							if (previousPaths[i].equalsIgnoreCase(filePaths[k]))
								photoTitles[k] = copyTitles[i];
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
					photoTitles = new String[12];
					for (int i = 0; i < 12; i++) {
						photoTitles[i] = "";
					}
				}
				
				
				
				String[] copyThumbnails = extras.getStringArray("all_thumbnails");
				galleryItems = new ArrayList<CustomGallery>();
				ArrayList<CustomGallery> list = new ArrayList<CustomGallery>();
				for (int i = 0; i < filePaths.length; i++) {
					String path = filePaths[i];
					long ssize = fileSizes[i];
					String thumbPath = copyThumbnails[i];

					CustomGallery customGallery = new CustomGallery();

					customGallery.sdcardPath = path;
					customGallery.imageSizeInBytes = ssize;
					customGallery.imageThumbNail = thumbPath;
					customGallery.photoTitle = photoTitles[i];
					list.add(customGallery);
					galleryItems.add(customGallery);

				}
				// An empty pick returns to the start screen. Otherwise two placeholders are
				// appended, so the pager and grid hold photoCount + 2 items.
				photoCount = list.size();
				if (photoCount == 0) {
					showStartGallery();
				} else {
					previousCount = list.size();
					CustomGallery customGallery1 = new CustomGallery();
					CustomGallery customGallery2 = new CustomGallery();
					customGallery1.sdcardPath = "add_image_both.jpg";
					list.add(customGallery1);
					customGallery2.sdcardPath = "camera_both.jpg";
					list.add(customGallery2);
					pager.setVisibility(View.VISIBLE);
					pagerAdapter = new ImagePagerAdapter2(this, list);
					pager.setAdapter(pagerAdapter);
					pager.setCurrentItem(0);
					setPagerListener();
					state = "full";

					addButton.setVisibility(View.VISIBLE);
					addButton.setBackgroundResource(R.drawable.selector_topics);
					closeButton.setVisibility(View.GONE);
					thumbGrid.setVisibility(View.VISIBLE);
					uploadButton.setVisibility(View.VISIBLE);
					startGrid.setVisibility(View.GONE);
					// The adapter constructor replaces list[0] with a selected copy; galleryItems
					// still holds the original object with its thumbnail and title.
					galleryAdapter = new UploadTopicFilesActivity.GalleryAdapter(
							getApplicationContext(), list);
					thumbGrid.setAdapter(galleryAdapter);
					thumbGrid.setFastScrollEnabled(true);
				}
			} else if (requestCode == captureRequestCode
					&& resultCode == RESULT_OK) {
				try{
					// capturedImagePath may be empty here, for example after the activity was
					// recreated, so the preference copy is used.
					if(capturedImagePath.length()==0){
						SharedPreferences oldSp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						capturedImagePath = oldSp.getString("capturedImagePath", "0");
					}
					
					
					// Registers the captured file in MediaStore by its DATA path so
					// convertMediaUriToPath can query its path and size through a content URI.
					ContentValues values = new ContentValues();
	
					values.put(android.provider.MediaStore.Images.Media.DATA,
							capturedImagePath);
	
					capturedUri = context.getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	
					capturedUris.add(capturedUri);
					// New arrays are sized for the previous images plus one; convertMediaUriToPath
					// fills the leading slots with the captures.
					previousPaths = filePaths;
					filePaths = new String[previousCount + 1];
					fileSizes = new long[previousCount + 1];
	
					ArrayList<CustomGallery> converts = new ArrayList<CustomGallery>();
	
					converts = convertMediaUriToPath(capturedUris);
					try {
						// Append the previously picked images after the captured one
						if (capturedUris.size() != filePaths.length) {
							int k = 0;
							for (int i = capturedUris.size(); i <= filePaths.length; i++) {
								String path = galleryItems.get(k).sdcardPath;
								long size = galleryItems.get(k).imageSizeInBytes;
	
								filePaths[i] = path;
								fileSizes[i] = size;
								k++;
	
								CustomGallery cg = new CustomGallery();
	
								cg.sdcardPath = path;
								cg.imageSizeInBytes = size;
								converts.add(cg);
	
							}
						}
					} catch (Exception e) {
					}
					// Same title remap as the picker branch, matching the snapshot taken before
					// this capture against the merged paths.
					String[] copyTitles = photoTitles;
					photoTitles = new String[12];
					for (int i = 0; i < 12; i++) {
						photoTitles[i] = "";
					}
					try {
					for (int i = 0; i < previousPaths.length; i++) {
						for (int k = 0; k < filePaths.length; k++) {
							if (previousPaths[i].equalsIgnoreCase(filePaths[k]))
								photoTitles[k] = copyTitles[i];
						}
					}
					} catch (Exception e) {
						photoTitles = new String[12];
						for (int i = 0; i < 12; i++) {
							photoTitles[i] = "";
						}
					}
	
					// photoCount counts the merged list before the two placeholders are appended;
					// previousCount is then set to it for the next capture.
					photoCount = converts.size();
					if (photoCount == 0) {
						capturedUris.clear();
						showStartGallery();
					} else {
						CustomGallery customGallery1 = new CustomGallery();
						CustomGallery customGallery2 = new CustomGallery();
						customGallery1.sdcardPath = "add_image_both.jpg";
						converts.add(customGallery1);
						customGallery2.sdcardPath = "camera_both.jpg";
						converts.add(customGallery2);
	
						pager.setVisibility(View.VISIBLE);
						pagerAdapter = new ImagePagerAdapter2(this, converts);
						pager.setAdapter(pagerAdapter);
						pager.setCurrentItem(0);
						setPagerListener();
	
						previousCount = photoCount;
						state = "full";
						thumbGrid.setVisibility(View.VISIBLE);
						uploadButton.setVisibility(View.VISIBLE);
						startGrid.setVisibility(View.GONE);
						addButton.setVisibility(View.VISIBLE);
						addButton.setBackgroundResource(R.drawable.selector_topics);
						closeButton.setVisibility(View.GONE);
						galleryAdapter = new UploadTopicFilesActivity.GalleryAdapter(
								getApplicationContext(), converts);
						thumbGrid.setAdapter(galleryAdapter);
						thumbGrid.setFastScrollEnabled(true);
					}
				}
				catch (Throwable e){
					ACRA.getErrorReporter().handleException(e);
				}

			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * In the "full" state, back reopens the picker with the current selection, the same way
	 * gotoCustomGallery does; only from the start screen does back leave the activity.
	 */
	@Override
	public void onBackPressed() {
		if (!state.equalsIgnoreCase("empty")) {
			
			String[] ssizes = new String[fileSizes.length];
			previousPaths = new String[fileSizes.length];
			for (int i = 0; i < fileSizes.length; i++) {
				ssizes[i] = String.valueOf(fileSizes[i]);
				previousPaths[i] = filePaths[i];
			}
			capturedUris.clear();
			Intent intent = new Intent(getApplicationContext(),
					CustomGalleryActivity.class);
			intent.setAction("luminous.ACTION_MULTIPLE_PICK");
			intent.putExtra("all_path", filePaths);
			intent.putExtra("all_sizes", ssizes);
			intent.putExtra("selected", "N");
			startActivityForResult(intent, 200);
			
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_close:
			finish();
			break;
		case R.id.uploadImage_btnClose:
			finish();
			break;
		case R.id.upload_done:
			// Returns the selected files (as File objects built from filePaths), the titles and
			// the flag "photos" in the launching intent, after a toast. The actual sending happens
			// elsewhere, not here.
			if (photoCount != 0)
				{
				try {
					CommonDataSearch
							.showToast(
									getApplicationContext(),
									"Your photos will be uploaded soon,keep checking your notification");
					ArrayList<File> list = new ArrayList<File>();
					for (int i = 0; i < filePaths.length; i++) {
						File myFile = new File(filePaths[i]);
						list.add(myFile);

					}
					Intent myintent = getIntent();
					myintent.putExtra("upload", list);
					myintent.putExtra("array_edittext", photoTitles);
					myintent.putExtra("flag", "photos");
					setResult(RESULT_OK, myintent);
					finish();
				} catch (Throwable e) {
					ACRA.getErrorReporter().handleException(e);
				}
			}

			else {

				// Reached when photoCount is zero, whether nothing was picked yet or the last
				// result was empty.
				CommonDataSearch.showToast(context,"Please select a photo");
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * Binds the views and click handlers, creates the empty capturedUris list and gives
	 * previousPaths ten slots. It leaves filePaths and fileSizes null until the first result
	 * arrives, then shows the start grid.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.uploadtopicfiles_alchetron);

		context = this;
		pager = (ViewPager) findViewById(R.id.uploadImage_viewpager);
		uploadButton = (Button) findViewById(R.id.upload_done);
		addButton = (Button) findViewById(R.id.upload_close);
		closeButton = (Button) findViewById(R.id.uploadImage_btnClose);
		capturedUris = new ArrayList<Uri>();

		previousPaths = new String[10];

		thumbGrid = (GridView) findViewById(R.id.uploadImage_imageGrid);

		startGrid = (GridView) findViewById(R.id.uploadImage_startGrid);
		uploadButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		showStartGallery();

	}

	

	/**
	 * Called after each new ImagePagerAdapter2 is set, attaching a fresh TopicFilesPageListener
	 * bound to this activity.
	 */
	public void setPagerListener() {
		pager.setOnPageChangeListener(new TopicFilesPageListener(this));
	}

/**
 * adapter for the grid image
 * 
 */

public class GalleryAdapter extends ArrayAdapter<CustomGallery> {

	/**
	 * The same list object the caller passed, so changes made here by the constructor or selectAll
	 * appear in the caller's list too.
	 */
	ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
	/**
	 * Index of the single item carrying isSeleted; selectAll moves it.
	 */
	private int selectedPosition = 0;
	int lastCount=0;

	final UploadTopicFilesActivity activity;

	/**
	 * The resource id given to the superclass is not used for rows, because getView inflates
	 * alchetron_grid_item_multiple itself.
	 */
	public GalleryAdapter(Context context,
			ArrayList<CustomGallery> items) {
		super(context, R.id.gallery, items);
		this.activity = UploadTopicFilesActivity.this;

		this.items = items;
		// Any list other than the three start placeholders gets its first item replaced, inside
		// the caller's list, by a selected copy. The copy keeps only path and size, so thumbnail
		// and title are dropped.
		if (items.size() > 3 || (items.size() == 3
				&& !"add_image_start.jpg".equals(items.get(0).sdcardPath))) {
			CustomGallery cg = new CustomGallery();
			cg.isSeleted = true;
			cg.sdcardPath = items.get(0).sdcardPath;
			cg.imageSizeInBytes = items.get(0).imageSizeInBytes;
			items.set(0, cg);
			selectedPosition = 0;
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

	/**
	 * Reuses a recycled row through its ViewHolder tag, then sets visibility, the selection mark
	 * and the image, and attaches new click, long-click and touch listeners on each bind. Real
	 * images are decoded synchronously with loadScaledBitmap; a failed decode is ignored, so the
	 * view keeps whatever image it last showed.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UploadTopicFilesActivity.GalleryAdapter.ViewHolder holder;

		if (convertView == null) {
			holder = new UploadTopicFilesActivity.GalleryAdapter.ViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.alchetron_grid_item_multiple, null);

			holder.thumbnail = (SquareImageView) convertView
					.findViewById(R.id.grid_item_imageView);

			holder.selectedMark = (ImageView) convertView
					.findViewById(R.id.grid_item_imageViewSelectedMark);
			convertView.setTag(holder);
		} else
			holder = (UploadTopicFilesActivity.GalleryAdapter.ViewHolder) convertView.getTag();
		try {
			// The position is stored on the thumbnail so the listeners can tell which item was
			// touched.
			holder.thumbnail.setTag(position);
			// More than 11 items means ten images plus the two placeholders, so the camera tile is
			// hidden to stop further additions. Example: 10 + 2 = 12 hides it, while 9 + 2 = 11
			// shows it.
			if(items.size()>11){
				if(items.get(position).sdcardPath.equals("camera_both.jpg"))
					  holder.thumbnail.setVisibility(View.INVISIBLE);
				else
					holder.thumbnail.setVisibility(View.VISIBLE);
			}
			else{
				holder.thumbnail.setVisibility(View.VISIBLE);
			}

			if (items.get(position).isSeleted) {
				holder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}

			// Both chains test the path independently, so placeholder paths from either layout get
			// their own drawable.
			if (items.get(position).sdcardPath.equals("add_image_both.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.photogallery);

			} else if (items.get(position).sdcardPath.equals("camera_both.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.photocamera);
			}
			if (items.get(position).sdcardPath.equals("add_image_start.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.photogallery_new);
			} else if (items.get(position).sdcardPath.equals("camera_start.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.photocamera_new);
			} else if (items.get(position).sdcardPath.equals("file_start.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.pickfile);
			} else {
				try {
					holder.thumbnail.setImageBitmap(activity
							.loadScaledBitmap(Uri
									.fromFile(new File(
											items.get(position).sdcardPath))));
				} catch (Exception e) {
				}
			}

			if (items.get(position).isSeleted) {
				holder.selectedMark.setVisibility(View.VISIBLE);
				holder.selectedMark.setSelected(true);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}

			holder.thumbnail
					.setOnLongClickListener(new GalleryLongClickListener(this));

			holder.thumbnail
					.setOnClickListener(new GalleryItemClickListener2(this));
			holder.thumbnail.setOnTouchListener(new GalleryTouchListener(this));
		} catch (Throwable e) {
			ACRA.getErrorReporter().handleException(e);

		}
		return convertView;
	}

	/**
	 * The selection flag is ignored; only the position matters. The newly chosen item and the
	 * previously selected one are both replaced by fresh copies that keep only path and size.
	 * Example: selected 0, called with 2 → item 2 is marked, item 0 is unmarked, selectedPosition
	 * becomes 2. Calling it with the current position changes nothing.
	 */
	public void selectAll(boolean selection, int currrentPosition) {
		// Move the selection mark from the previously selected item to the given one
		if (currrentPosition != selectedPosition) {
			CustomGallery cg = new CustomGallery();
			cg.isSeleted = true;
			cg.sdcardPath = items.get(currrentPosition).sdcardPath;
			cg.imageSizeInBytes = items.get(currrentPosition).imageSizeInBytes;
			items.set(currrentPosition, cg);
			CustomGallery cg2 = new CustomGallery();
			cg2.isSeleted = false;
			cg2.sdcardPath = items.get(selectedPosition).sdcardPath;
			cg2.imageSizeInBytes = items.get(selectedPosition).imageSizeInBytes;
			items.set(selectedPosition, cg2);
			selectedPosition = currrentPosition;
			// The refresh goes through activity.galleryAdapter, the adapter the activity created
			// most recently.
			activity.galleryAdapter.notifyDataSetChanged();
		}
	}

/**
 * Caches the thumbnail and selection-mark views of one recycled row so getView skips findViewById
 * after inflation; owner only records the adapter that created it.
 */
public class ViewHolder {
		
		final GalleryAdapter owner;
		
		public ViewHolder(GalleryAdapter galleryadapter) {
			owner = galleryadapter;
		}
		ImageView thumbnail;
		ImageView selectedMark;
	}
}
}
