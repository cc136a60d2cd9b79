/*
 * Runs a photo picker screen that collects up to a dozen images and hands them back to the
 * activity that launched it. It opens on a start grid of three placeholder tiles. Photos chosen in
 * CustomGalleryActivity (request 200) or taken with the camera (request 2) rebuild the shared
 * arrays photoPaths, photoSizes and photoTitles, and the pager and selected grid are redrawn from
 * them with two trailing placeholder tiles. The upload button returns File objects, titles and a
 * "photos" flag through setResult and finishes. GalleryAdapter draws each tile and keeps exactly
 * one item marked selected.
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
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.grid.utilities.CustomGallery;
import com.obdafen.grid.utilities.SquareImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.acra.ACRA;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class UploadPrivateCloudFilesActvity extends Activity implements
		View.OnClickListener {

	/**
	 * "empty" or "full"; GalleryAdapter's constructor reads it, so it must be assigned before each
	 * adapter is built.
	 */
	public String identifyAdapter = "empty";
	public String capturedImagePath = "";
	/**
	 * photoCount is the number of real photos shown and gates the upload button; originalCount is
	 * the real count from the last rebuild and sizes the arrays when a camera shot is merged in.
	 */
	int photoCount = 0, originalCount = 0;
	private final int maxSelection = 2;
	Uri capturedUri = null;
	/**
	 * Uris of camera captures, merged ahead of picker photos; cleared when the picker is reopened
	 * or when a capture yields nothing.
	 */
	private ArrayList<Uri> mediaUris = null;
	private ArrayList<CustomGallery> galleryItems = null;
	Context context;
	/**
	 * photoTitles always has 12 slots; previousPaths is the snapshot of photoPaths used to carry
	 * each title to a photo's new index after a rebuild.
	 */
	String[] photoPaths, photoTitles, previousPaths;
	long[] photoSizes;
	PrivateCloudPagerAdapter pagerAdapter;
	ViewPager pager;
	private ProgressDialog uploadDialog;
	private Button uploadButton, cancelButton, closeButton;
	/**
	 * Always the adapter most recently installed in either grid; GalleryAdapter.selectAll
	 * refreshes through this field.
	 */
	GalleryAdapter adapter;
	GridView selectedGrid, startGrid;

	/**
	 * Decodes a thumbnail in two passes: the first reads only the dimensions, and the second
	 * decodes with a power-of-two sample size. The stream is opened twice because the bounds pass
	 * consumes it.
	 */
	final Bitmap loadScaledBitmap(Uri uri) throws FileNotFoundException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, o);
		} finally {
			IOUtils.closeQuietly(in);
		}
		int scale = 1;
		int w = o.outWidth;
		int h = o.outHeight;
		// Halves while both halves stay at least 100 px. For 1600x1200 it goes 800x600, 400x300,
		// 200x150 and then stops because 150/2 is 75, so scale is 8.
		while (w / 2 >= 100 && h / 2 >= 100) {
			w /= 2;
			h /= 2;
			scale *= 2;
		}
		o = new BitmapFactory.Options();
		o.inSampleSize = scale;
		in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, o);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	/**
	 * Resets the screen to its start state: only the three start tiles and the close button stay
	 * visible.
	 */
	final void showEmptyGallery() {
		
		ArrayList<CustomGallery> startGalleryItems = new ArrayList<CustomGallery>();
		CustomGallery addImageStart = new CustomGallery();
		CustomGallery cameraStart = new CustomGallery();
		CustomGallery fileStart = new CustomGallery();
		
		addImageStart.sdcardPath = "add_image_start.jpg";
		cameraStart.sdcardPath = "camera_start.jpg";
		fileStart.sdcardPath = "file_start.jpg";
		
		startGalleryItems.add(addImageStart);
		startGalleryItems.add(cameraStart);
		startGalleryItems.add(fileStart);
		
		pager.setVisibility(View.GONE);
		selectedGrid.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		uploadButton.setVisibility(View.GONE);
		startGrid.setVisibility(View.VISIBLE);
		
		// Set before the adapter is built, so with just three items the constructor marks nothing
		// selected.
		identifyAdapter = "empty";
		adapter = new GalleryAdapter(UploadPrivateCloudFilesActvity.this,getApplicationContext(), startGalleryItems);
		startGrid.setAdapter(adapter);
		startGrid.setFastScrollEnabled(true);
	}

	/**
	 * Reads the file path and size for at most the first 10 Uris. Each value is written both into
	 * the result list and into photoPaths/photoSizes at the Uri's index, so those arrays must
	 * already hold at least that many slots.
	 */
	protected ArrayList<CustomGallery> convertMediaUriToPath(
			ArrayList<Uri> uris) {
		ArrayList<CustomGallery> media = new ArrayList<CustomGallery>();
		int count = uris.size() > 10 ? 10 : uris.size();
		for (int i = 0; i < count; i++) {
			try {
				Uri uri = uris.get(i);
				String[] projection = {MediaStore.Images.ImageColumns.DATA,
						MediaStore.Images.ImageColumns.SIZE, BaseColumns._ID };
				Cursor cursor = getContentResolver().query(uri, projection,
						null, null, null);
				try {
				if (cursor != null && cursor.getCount() > 0) {
					// If a query returns several rows, each row adds a list entry, but all of them
					// write the same array index i, so the last row wins there.
					while (cursor.moveToNext()) {
						int column_index_data = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						int column_index_size = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
						String path = cursor.getString(column_index_data);
						long size = cursor.getLong(column_index_size);
						CustomGallery data = new CustomGallery();
						data.sdcardPath = path;
						data.imageSizeInBytes = size;
						photoPaths[i] = path;
						photoSizes[i] = size;
						media.add(data);
					}
				}
				} finally {
					if (cursor != null) cursor.close();
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return media;
	}
	
	/**
	 * Posts one file as a multipart form and returns the response's Content-Type header as text,
	 * for example "Content-Type: text/html;charset=ISO-8859-1". Any exception is printed and the
	 * initial empty string is returned. The result argument becomes the fileTitle part.
	 */
	public String decodeFile(String serverUpload, String result) {
		String responseValue = "";
		try {
			File file = new File(serverUpload);
			HttpClient httpClient = new DefaultHttpClient();
			String strSplit = "REST";
			// setting a value in the http.protocol.version parameter
			httpClient.getParams().setParameter(
					CoreProtocolPNames.PROTOCOL_VERSION,
					org.apache.http.HttpVersion.HTTP_1_1);

			String strRest = RedSigmaConfigs.getSetting("PATH_REST");
			// The endpoint is the PATH_REST setting with every "REST" removed and the servlet name
			// appended.
			String strUserServiceUrl = strRest.replace(strSplit, "") + "redSigmaFileUploaderServletRest";
			HttpPost httpPost = new HttpPost(strUserServiceUrl);

			MultipartEntity multiPart = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			String extension = FilenameUtils.getExtension(serverUpload);
			FileBody fbFile = new FileBody(file, "*/*");

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UploadPrivateCloudFilesActvity.this);
			// Missing preferences fall back to "0" for the user id and to the literal words for
			// the names. Topic id, name and visibility come from the launching intent's extras.
			StringBody sbUserId = new StringBody(preferences.getString("userid","0"));
			StringBody sbTopicId = new StringBody(getIntent().getStringExtra("topicId"));
			StringBody sbFileTypeId = new StringBody("10");
			StringBody sbModuleName = new StringBody("T");
			StringBody sbDisplayName = new StringBody(getIntent().getStringExtra("topicName"));
			StringBody sbAccordionTabId = new StringBody("1");
			StringBody sbFromSearch = new StringBody("N");
			StringBody sbVisibility = new StringBody(getIntent().getStringExtra("visibility"));
			StringBody sbFileTypeName = new StringBody("Images");
			StringBody sbUserName = new StringBody(preferences.getString("firstname","firstname") + " " + preferences.getString("lastname","lastname"));
			StringBody sbFileTitle = new StringBody(result);
					
			multiPart.addPart("userfile", fbFile);
			multiPart.addPart("dataUpload_userId", sbUserId);
			multiPart.addPart("fileTitle", sbFileTitle);
			multiPart.addPart("dataUpload_id", sbTopicId);
			multiPart.addPart("dataUpload_fileTypeId", sbFileTypeId);
			multiPart.addPart("dataUpload_moduleName", sbModuleName);
			multiPart.addPart("dataUpload_displayName", sbDisplayName);
			multiPart.addPart("dataUpload_accordionTabId", sbAccordionTabId);
			multiPart.addPart("dataUpload_fromSearch", sbFromSearch);
			multiPart.addPart("dataUpload_visibility", sbVisibility);
			multiPart.addPart("dataUpload_fileTypeName", sbFileTypeName);
			multiPart.addPart("userName", sbUserName);
			
			httpPost.setEntity(multiPart);
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			responseValue = resEntity.getContentType().toString();
			if (responseValue.equals("Content-Type: text/html;charset=ISO-8859-1")) {
			}
			// Releases the response body so the connection can be reused.
			resEntity.consumeContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseValue;
	}

	/**
	 * Opens the multi-pick gallery with the current paths and sizes. Sizes go as strings, and
	 * previousPaths snapshots the paths so titles can be remapped when request 200 returns.
	 */
	public void gotoCustomGallery() {
		String[] all_sizes = new String[photoSizes.length];
		previousPaths = new String[photoSizes.length];

		for (int i = 0; i < photoSizes.length; i++) {
			all_sizes[i] = String.valueOf(photoSizes[i]);
			previousPaths[i] = photoPaths[i];
		}

		// Captured Uris are dropped here because the picker's result replaces the whole list.
		mediaUris.clear();
		Intent intent = new Intent(getApplicationContext(),
				CustomGalleryActivity.class);
		intent.setAction("luminous.ACTION_MULTIPLE_PICK");
		intent.putExtra("all_path", photoPaths);
		intent.putExtra("all_sizes", all_sizes);
		intent.putExtra("selected", "N");
		startActivityForResult(intent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Passes this result straight on to the caller with flag "files" and closes.
		if (requestCode == 300 && resultCode == RESULT_OK) {
			ArrayList<File> photoInfo = (ArrayList<File>) data
					.getSerializableExtra("upload");
			data.putExtra("upload", photoInfo);
			data.putExtra("flag", "files");
			setResult(RESULT_OK, data);
			finish();
		}

		// Rebuilds everything from the picker's arrays; all_thumbnails must be at least as long as
		// all_path.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			photoPaths = bundle.getStringArray("all_path");
			photoSizes = bundle.getLongArray("all_sizes");

			// Titles follow their photo by path, ignoring case. If the old snapshot held "a.jpg"
			// at 0 and it now sits at index 2, the title moves to slot 2. Any exception during
			// matching, such as a null entry or an index past 11, blanks every title.
			String[] tempPhotoTitles = photoTitles;
			photoTitles = new String[12];
			// Blank out the entire array
			for (int i = 0; i < 12; i++) {
				photoTitles[i] = "";
			}

			try {
				for (int i = 0; i < previousPaths.length; i++) {
					for (int j = 0; j < photoPaths.length; j++) {
						if (previousPaths[i]
								.equalsIgnoreCase(photoPaths[j])) {
							photoTitles[j] = tempPhotoTitles[i];
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				photoTitles = new String[12];
				// Blank out the entire array
				for (int i = 0; i < 12; i++) {
					photoTitles[i] = "";
				}
			}

			String[] all_thumbnails = bundle.getStringArray("all_thumbnails");
			ArrayList<CustomGallery> temp = new ArrayList<CustomGallery>();
			galleryItems = new ArrayList<CustomGallery>();

			for (int i = 0; i < photoPaths.length; i++) {
				String sdcardPath = photoPaths[i];
				long imageSizeInBytes = photoSizes[i];
				String imageThumbNail = all_thumbnails[i];
				CustomGallery data1 = new CustomGallery();
				data1.sdcardPath = sdcardPath;
				data1.imageSizeInBytes = imageSizeInBytes;
				data1.imageThumbNail = imageThumbNail;
				data1.photoTitle = photoTitles[i];
				temp.add(data1);
				galleryItems.add(data1); 
			}

			// originalCount counts only real photos. The two tiles appended next are placeholders,
			// so 3 photos give a 5-item list.
			photoCount = temp.size();
			if (photoCount == 0) {
				showEmptyGallery();
			} else {
				originalCount = temp.size();
				
				CustomGallery addImageBoth = new CustomGallery();
				CustomGallery cameraBoth = new CustomGallery();
				
				addImageBoth.sdcardPath = "add_image_both.jpg";
				temp.add(addImageBoth);
				
				cameraBoth.sdcardPath = "camera_both.jpg";
				temp.add(cameraBoth);
							
				pager.setVisibility(View.VISIBLE);
				// The same list goes to both the pager and the grid adapter, so changes the
				// adapter makes to it are seen by the pager too.
				pagerAdapter = new PrivateCloudPagerAdapter(UploadPrivateCloudFilesActvity.this, temp);
				pager.setAdapter(pagerAdapter);
				pager.setCurrentItem(0);
				setPagerListener();				
				identifyAdapter = "full";
				cancelButton.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.GONE);
				uploadButton.setVisibility(View.VISIBLE);
				selectedGrid.setVisibility(View.VISIBLE);
				startGrid.setVisibility(View.GONE);
				adapter = new GalleryAdapter(UploadPrivateCloudFilesActvity.this,getApplicationContext(), temp);
				
				selectedGrid.setAdapter(adapter);
				selectedGrid.setFastScrollEnabled(true);
			}
		}

		// Camera result: registers the captured file with MediaStore, then merges it in front of
		// the photos already shown.
		if (requestCode == 2 && resultCode == RESULT_OK) {

			try {
				// When the field is empty, such as after the activity was recreated, the path
				// saved under "capturedImagePath" is used, with "0" if none was saved.
				if (capturedImagePath.length() == 0) {
					SharedPreferences preferences = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					capturedImagePath = preferences.getString(
							"capturedImagePath", "0");
				}
				ContentValues values = new ContentValues();
				values.put(Media.DATA, capturedImagePath);
				capturedUri = context.getContentResolver().insert(
						Media.EXTERNAL_CONTENT_URI, values);

				mediaUris.add(capturedUri);
				previousPaths = photoPaths;
				// The arrays grow by one slot for the new capture and are filled by
				// convertMediaUriToPath from index 0.
				photoPaths = new String[originalCount + 1];
				photoSizes = new long[originalCount + 1];
				ArrayList<CustomGallery> media = new ArrayList<CustomGallery>();
				media = convertMediaUriToPath(mediaUris);

				// Fills the slots after the captured Uris with the earlier picker items, in order.
				// With originalCount 2 and one capture, the arrays hold 3 slots: slot 0 is the
				// capture and slots 1 and 2 take galleryItems 0 and 1. A failure on any slot is
				// swallowed and skipped.
				if (mediaUris.size() != photoPaths.length) {
					int tempIndex = mediaUris.size();
					int counter = 0;
					for (int i = tempIndex; i <= photoPaths.length; i++) {
						try {
							String sdcardPath = galleryItems.get(counter).sdcardPath;
							long size = galleryItems.get(counter).imageSizeInBytes;
							photoPaths[i] = sdcardPath;
							photoSizes[i] = size;
							CustomGallery data1 = new CustomGallery();
							data1.sdcardPath = sdcardPath;
							data1.imageSizeInBytes = size;
							media.add(data1);
							counter++;
						} catch (Exception ex) {
						}
					}
				}

				// Same path-based title carry-over as for request 200, now against the pre-capture
				// paths.
				String[] tempPhotoTitles = photoTitles;
				photoTitles = new String[12];
				// Blank out the entire array
				for (int i = 0; i < 12; i++) {
					photoTitles[i] = "";
				}

				try {
					for (int i = 0; i < previousPaths.length; i++) {
						for (int j = 0; j < photoPaths.length; j++) {
							if (previousPaths[i]
									.equalsIgnoreCase(photoPaths[j])) {
								photoTitles[j] = tempPhotoTitles[i];
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					photoTitles = new String[12];
					// Blank out the entire array
					for (int i = 0; i < 12; i++) {
						photoTitles[i] = "";
					}
				}
				
				// Counted before the two placeholder tiles are appended, and then kept as
				// originalCount for the next capture.
				photoCount = media.size();
				if (photoCount == 0) {
					mediaUris.clear();
					showEmptyGallery();
				} else {
					CustomGallery addImageBoth = new CustomGallery();
					CustomGallery cameraBoth = new CustomGallery();
					
					addImageBoth.sdcardPath = "add_image_both.jpg";
					media.add(addImageBoth);
					
					cameraBoth.sdcardPath = "camera_both.jpg";
					media.add(cameraBoth);
					
					pager.setVisibility(View.VISIBLE);
					pagerAdapter = new PrivateCloudPagerAdapter(UploadPrivateCloudFilesActvity.this, media);
					pager.setAdapter(pagerAdapter);
					pager.setCurrentItem(0);
					setPagerListener();
					originalCount = photoCount;
					selectedGrid.setVisibility(View.VISIBLE);
					startGrid.setVisibility(View.GONE);
					identifyAdapter = "full";
					cancelButton.setVisibility(View.VISIBLE);
					closeButton.setVisibility(View.GONE);
					uploadButton.setVisibility(View.VISIBLE);
				    adapter = new GalleryAdapter(UploadPrivateCloudFilesActvity.this ,getApplicationContext(), media);
					selectedGrid.setAdapter(adapter);
					selectedGrid.setFastScrollEnabled(true);
				}
			} catch (Throwable e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Upload hands back File objects and titles for the caller to process. Cancel and close both
	 * just finish without setting a result.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.btnPrivateCloudUpload:
			// photoCount is 0 on the start screen, so the upload button does nothing there beyond
			// the toast.
			if (photoCount != 0) {
				try {
					CommonDataSearch.showToast(getApplicationContext(),"Your photos will be uploaded soon,keep checking your notification");
					ArrayList<File> upload = new ArrayList<File>();
					for (int i = 0; i < photoPaths.length; i++) {
						File fileCurrFile = new File(photoPaths[i]);
						upload.add(fileCurrFile);
					}
					// Reuses the launching intent as the result, so extras such as topicId travel
					// back alongside the new ones.
					Intent data3 = getIntent();
					data3.putExtra("upload", upload);
					data3.putExtra("array_edittext", photoTitles);
					data3.putExtra("flag", "photos");
					setResult(RESULT_OK, data3);
					finish();
				} catch (Throwable e) {
					ACRA.getErrorReporter().handleException(e);
				}
			} else {
				CommonDataSearch.showToast(context, "Please select a photo");
			}
			break;

		case R.id.btnPrivateCloudCancel:
			finish();
			break;

		case R.id.btnClose:
			finish();
			break;
		}
	}

	/**
	 * Views must be looked up before showEmptyGallery, which toggles their visibility.
	 * previousPaths starts as 10 nulls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_private_cloud);

		context = this;
		pager = (ViewPager) findViewById(R.id.pagerPrivateCloud);
		uploadButton = (Button) findViewById(R.id.btnPrivateCloudUpload);
		cancelButton = (Button) findViewById(R.id.btnPrivateCloudCancel);
		closeButton = (Button) findViewById(R.id.btnClose);
		mediaUris = new ArrayList<Uri>();
		previousPaths = new String[10];
		selectedGrid = (GridView) findViewById(R.id.gridPrivateCloudAll);
		startGrid = (GridView) findViewById(R.id.gridPrivateCloudAllStart);

		uploadButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		showEmptyGallery();
	}

	/**
	 * Id 0 builds a non-cancelable spinner dialog showing "Uploading..".
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {

		case 0:
			this.uploadDialog = new ProgressDialog(this);
			this.uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.uploadDialog.setCancelable(false);

			// The window size and custom content are applied after show(), so the dialog spans the
			// full width.
			uploadDialog.show();
			uploadDialog.getWindow().setLayout(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.dialog_progress, null);
			uploadDialog.setContentView(layout);

			TextView textView;
			textView = (TextView) layout.findViewById(R.id.txtProgress);
			textView.setText("Uploading..");

			return this.uploadDialog;
		default:
			return null;
		}

	}

	/**
	 * Reattached after every setAdapter call on the pager.
	 */
	public void setPagerListener() {
		pager.setOnPageChangeListener(new UploadGalleryPageChangeListener(UploadPrivateCloudFilesActvity.this));
	}

	/**
	 * Binds CustomGallery items to square thumbnail tiles with a check mark. At most one item
	 * carries isSeleted, and selectedIndex points to it.
	 */
	@SuppressWarnings("deprecation")
	public static class GalleryAdapter extends ArrayAdapter<CustomGallery> {
	    final UploadPrivateCloudFilesActvity activity;
	    ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
	    private int selectedIndex = 0;   
	    int pendingCount = 0;     

	    /**
	     * The list is not copied, so the replacement of item 0 below is visible to every holder of
	     * it, including a pager adapter built from the same list.
	     */
	    public GalleryAdapter(UploadPrivateCloudFilesActvity activity, Context context, ArrayList<CustomGallery> items) {
	    	super(context, R.id.gallery ,items);
	    	this.activity = activity;
	        this.items = items;

	        // More than 3 entries, or a full grid, means the selected layout, so item 0 starts
	        // selected. Its replacement copy carries only path and size.
	        if (this.items.size() > 3 || "full".equals(activity.identifyAdapter)) {
	        	CustomGallery data = new CustomGallery();
	            data.isSeleted = true;
	            data.sdcardPath = items.get(0).sdcardPath;
	            data.imageSizeInBytes = items.get(0).imageSizeInBytes;
	            items.set(0, data);
	            selectedIndex = 0;
	        }
	    }

	    public int getCount() { 
	        return items.size(); 
	    } 

	    public CustomGallery getItem(int position) { 
	        return items.get(position); 
	    } 

	    public long getItemId(int position) { 
	        return position; 
	    } 

	    /**
	     * Reuses row views through ViewHolder. The thumbnail's tag holds the position so the
	     * click, long-click and touch listeners can find their item.
	     */
	    public View getView(final int position, View convertView, ViewGroup parent) { 
	    	final ViewHolder holder;
	        if (convertView == null) { 

	        	holder = new ViewHolder(this);
	            convertView = (View)(activity.getLayoutInflater().inflate(R.layout.upload_private_cloud_item, null));
	            holder.thumbView = (SquareImageView)convertView.findViewById(R.id.imgPriThumbViewAll);
	            holder.checkView = (ImageView)convertView.findViewById(R.id.imgPriCheckBoxViewAll);
	            convertView.setTag(holder);
	        } else { 
	            holder = (ViewHolder) convertView.getTag();
	        }

	        try{
		        holder.thumbView.setTag(Integer.valueOf(position));

		        // Twelve or more items means 10 real photos plus the two tiles, so the camera tile
		        // is hidden.
		        if (items.size() > 11 && items.get(position).sdcardPath.equals("camera_both.jpg")) {
		        	holder.thumbView.setVisibility(View.INVISIBLE);
		        } else {
		        	holder.thumbView.setVisibility(View.VISIBLE);
		        }

		        if (items.get(position).isSeleted) {
					holder.checkView.setVisibility(View.VISIBLE);
				}
				else  {	
					holder.checkView.setVisibility(View.GONE);
				}

		        // Placeholder names map to drawables; any other path is decoded from disk as a
		        // scaled bitmap.
		        if(items.get(position).sdcardPath.equals("add_image_both.jpg")) {
		        	holder.thumbView.setImageResource(R.drawable.add_image__both);
				}
				else if(items.get(position).sdcardPath.equals("camera_both.jpg")) {
					holder.thumbView.setImageResource(R.drawable.camera_both);
				}

		        if (items.get(position).sdcardPath.equals("add_image_start.jpg")) {//If you select add image from empty grid
					holder.thumbView.setImageResource(R.drawable.add_image_start);
				} else if(items.get(position).sdcardPath.equals("camera_start.jpg")) {//If you select camera from empty grid
					holder.thumbView.setImageResource(R.drawable.camera_start);
				} else if (items.get(position).sdcardPath.equals("file_start.jpg")) {//If you select file from empty grid
					holder.thumbView.setImageResource(R.drawable.file_start);
				} else {
					// For the "_both" names this second chain also falls to the file load; if that
					// load throws, the catch keeps the drawable set above. A failed load on a
					// reused view leaves its old image.
					try {
						holder.thumbView.setImageBitmap(activity.loadScaledBitmap(Uri.fromFile(new File(items.get(position).sdcardPath))));
					} catch (Exception e) {

					}
				}

		        if (items.get(position).isSeleted) {
					holder.checkView.setVisibility(View.VISIBLE);
					holder.checkView.setSelected(true);
				}
				else {			
					holder.checkView.setVisibility(View.GONE);
				}

		        // New listener objects are attached on every bind, replacing those from the row's
		        // previous position.
		        holder.thumbView.setOnLongClickListener(new PrivateGalleryLongClickListener(GalleryAdapter.this));
		        holder.thumbView.setOnClickListener(new PrivateGalleryClickListener(GalleryAdapter.this));
		        holder.thumbView.setOnTouchListener(new PrivateGalleryTouchListener(GalleryAdapter.this));

		        return convertView;
	        } catch(Throwable e) {
				ACRA.getErrorReporter().handleException(e);
			}
			return convertView;
	    }

	    /**
	     * Moves the single selection to position. Both entries are replaced by fresh copies
	     * holding only path and size, and clicking the already selected position changes nothing.
	     */
	    public void selectAll(boolean selection,final int position) {

			if (position != selectedIndex) {

				CustomGallery data = new CustomGallery();
			    data.isSeleted = true;
			    data.sdcardPath = items.get(position).sdcardPath;
			    data.imageSizeInBytes = items.get(position).imageSizeInBytes;
			    items.set(position, data);

			    CustomGallery dataOld = new CustomGallery();
			    dataOld.isSeleted = false;
			    dataOld.sdcardPath = items.get(selectedIndex).sdcardPath;
			    dataOld.imageSizeInBytes = items.get(selectedIndex).imageSizeInBytes;
			    items.set(selectedIndex, dataOld);

				selectedIndex = position;
				// Refreshes through the activity's current adapter, which is this one only while
				// it is still installed.
				activity.adapter.notifyDataSetChanged();
			}
	    }

		/**
		 * Caches a row's check mark and thumbnail views so getView avoids repeated lookups.
		 */
		public static class ViewHolder {

		    ImageView checkView;
		    final GalleryAdapter adapter;

		    public ViewHolder(GalleryAdapter adapter) {
		        this.adapter = adapter;
		    }
		                ImageView thumbView;// SquareImageView
		}
	}
}
