/*
 * Shows images in a pager and lets the user save the larger image through the system
 * DownloadManager. onCreate reads a big and a medium image URL from the launching intent,
 * registers two download broadcast receivers and gives the medium URL to the pager adapter. Both
 * the options menu and the context menu lead to startDownload, which derives a file name from the
 * big URL, checks external storage, enqueues a request and keeps its id. queryStatus looks that id
 * up and toasts the text from describeStatus.
 */
package com.obdafen.alchetron_topics;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.obdafen.grid.utilities.EndlessListView;
import com.lanravex.ImageViewTouch;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

import org.acra.ACRA;

public class ImagePagerActivity extends Activity {

	DisplayImageOptions imageOptions;
	private ViewPager viewPager;
	Context context;
	ImageViewTouch imageView = null;
	/**
	 * Set to 1 in onCreate and used as both id and order of the download item in both menus; the
	 * selection handlers never compare against it.
	 */
	private int menuItemId;
	private DownloadManager downloadManager = null;
	/**
	 * Stays -1 until startDownload enqueues a request; each new enqueue overwrites it, so
	 * queryStatus only sees the latest download.
	 */
	private long downloadId = -1;
	String statusText = "";

	/**
	 * Both receivers hold this activity; they are registered in onCreate and unregistered in
	 * onDestroy, so they live only as long as the activity.
	 */
	BroadcastReceiver completeReceiver = new DownloadCompleteReceiver2(this);
	BroadcastReceiver notificationClickReceiver = new ImagePagerReceiver(this);
	
	private String bigImageUrl, mediumImageUrl;

	/**
	 * statusText changes on success, and when the cursor has no row (the download was removed,
	 * or none was started here); any other status repeats the previous text, which starts empty.
	 */
	private String describeStatus(Cursor cursor) {

		try {
			// If the cursor has no current row, this read throws and control goes to the catch
			// below.
			switch (cursor.getInt(cursor
					.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
			case DownloadManager.STATUS_SUCCESSFUL:
				statusText = "Download complete";
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
			statusText = "Download not found!";
		}

		return (statusText);
	}

	@Override
    public void onBackPressed() {
		// Clears the shared static loading flag of EndlessListView before the activity is left.
		EndlessListView.isLoading = false;
        super.onBackPressed();
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    
		  	startDownload();
		
	    // Returning true marks the selection as handled, so it is not passed on.
	    return true;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageviewpager);

		context = this;
		
		Bundle bundle = getIntent().getExtras();
		assert bundle != null;
		  menuItemId = 1;

		 
		// The big URL is the one downloaded; the medium URL only goes to the pager adapter.
		bigImageUrl = bundle.getString("bigimageurl"); 
		mediumImageUrl = bundle.getString("mediumimageurl");
		
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		
		
		// Each registration here is paired with an unregisterReceiver in onDestroy, which throws
		// if the receiver was never registered, so the two places must stay in step.
		registerReceiver(completeReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		registerReceiver(notificationClickReceiver, new IntentFilter(
				DownloadManager.ACTION_NOTIFICATION_CLICKED));
		// Uses the loading drawable for empty or failing URIs, caches on disk and in memory,
		// honours EXIF orientation and fades images in over 300 ms.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).resetViewBeforeLoading(true)
				.cacheOnDisk(true).cacheInMemory(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new ImagePagerAdapter(this, mediumImageUrl));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		    menu.add(0, menuItemId, menuItemId, R.string.download);
		 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		  menu.add(1, menuItemId, menuItemId, R.string.download);
		 
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(completeReceiver);
		unregisterReceiver(notificationClickReceiver);
		

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		startDownload();
		// Every options item, whatever its id, starts a download before the default handling runs.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}

	public void queryStatus() {
		// With downloadId still -1 no row matches, moveToFirst returns false, and describeStatus
		// reports "Download not found!".
		Cursor cursor = downloadManager.query(new DownloadManager.Query()
				.setFilterById(downloadId));
		if (cursor == null) {
			Toast.makeText(this, "Download not found!", Toast.LENGTH_LONG)
					.show();
		} else {
			cursor.moveToFirst();
			Toast.makeText(this, describeStatus(cursor), Toast.LENGTH_LONG)
					.show();
		}
	}

	@TargetApi(11)
	public void startDownload() {

		String fileName = "";

        // Example: ".../cdn/images/a.jpg?op=OPEN" cut from "cdn/" to "?op=OPEN" gives
        // "cdn/images/a.jpg", and dropping up to the first slash leaves "images/a.jpg".
        if (bigImageUrl.contains("?op=OPEN")) {

            fileName = bigImageUrl.substring(bigImageUrl.indexOf("cdn/"), bigImageUrl.indexOf("?op=OPEN"));
            fileName = fileName.substring(fileName.indexOf("/") + 1);

        } else if (bigImageUrl.contains("?")) {

            try {
                fileName = bigImageUrl.replace(bigImageUrl.substring(bigImageUrl.indexOf("?"), bigImageUrl.length()), "");
                String imageFormat = fileName.substring(fileName.length() - 5, fileName.length());
                String validFormat = imageFormat.substring(imageFormat.lastIndexOf("."), imageFormat.length());
                // The millisecond timestamp keeps names distinct between separate downloads.
                fileName = "Alchetron_topics_" + System.currentTimeMillis() + validFormat;
            } catch (Exception e) {
                ACRA.getErrorReporter().handleException(e);
                fileName = "";
            }
        } else {
            try {
                String imageFormat = bigImageUrl.substring(bigImageUrl.length() - 5, bigImageUrl.length());
                String validFormat = imageFormat.substring(imageFormat.lastIndexOf("."), imageFormat.length());
                fileName = "Alchetron_topics_" + System.currentTimeMillis() + validFormat;

            } catch (Exception e) {
                ACRA.getErrorReporter().handleException(e);
                fileName = "";
            }


        }

        String cStatus = Environment.getExternalStorageState();

        // Stays 0 if connecting fails, and getContentLength returns -1 when the length is unknown;
        // either value passes the space check below.
        long contentLength = 0;
        try {
            URL u = new URL(bigImageUrl);
            URLConnection conn = u.openConnection();
            conn.connect();

            contentLength = conn.getContentLength();
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }

        // Nothing is enqueued and nothing is shown to the user unless storage is mounted and has
        // at least contentLength bytes free.
        if (cStatus.equals(Environment.MEDIA_MOUNTED)) {
            if (Environment.getExternalStorageDirectory().getUsableSpace() >= contentLength) {

                // Same folder name as the one passed to setDestinationInExternalPublicDir, so the
                // file lands in this directory.
                File folder = new File(Environment.getExternalStorageDirectory() + "/Alchetron topics");
                if (!folder.exists())
                    folder.mkdirs();

                try {

                    downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    // The first branch adds a completion notification and media scanning, both
                    // request methods from API 11, hence @TargetApi(11); the other branch omits
                    // them.
                    if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT > 9) {
                        Uri uri = Uri.parse(bigImageUrl);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setAllowedNetworkTypes(
                                DownloadManager.Request.NETWORK_WIFI
                                        | DownloadManager.Request.NETWORK_MOBILE)
                                .setDestinationInExternalPublicDir("/Alchetron topics", fileName).setNotificationVisibility(
                                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).allowScanningByMediaScanner();
                        downloadId = downloadManager.enqueue(request);

                    } else {
                        Uri uri = Uri.parse(bigImageUrl.replace("https://", "http://"));
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setAllowedNetworkTypes(
                                DownloadManager.Request.NETWORK_WIFI
                                        | DownloadManager.Request.NETWORK_MOBILE)
                                .setDestinationInExternalPublicDir("/Alchetron topics", fileName);

                        downloadId = downloadManager.enqueue(request);
                    }

                } catch (Exception e) {
                    ACRA.getErrorReporter().handleException(e);
                }

            }
        }
	}
}
