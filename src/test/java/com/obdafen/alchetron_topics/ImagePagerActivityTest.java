package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The full-screen image (a tap on any picture): its Download menu item and the finished download, with the feed behind it. */
public class ImagePagerActivityTest extends PhotosTestBase {

	@Test
	public void downloadsThePictureIntoTheAppsFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the feed, from which the viewer opens, listens for downloads too
		signIn(member("Ann", "Lee"));
		Robolectric.buildActivity(HomepageUpdatesActivity.class).setup();
		String url = Backend.storeFile("Sea.jpg", new byte[] { 1, 2, 3 });
		Intent intent = new Intent().putExtra("bigimageurl", url).putExtra("mediumimageurl", url);
		ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
		shadowOf(viewer).clickMenuItem(1);
		DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
		assertEquals(url, request.getUri().toString());
		assertTrue(request.getDestination().getPath().matches(".*/Alchetron topics/Alchetron_topics_\\d+\\.jpg"));
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		waitFor(() -> "Download complete".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aRemovedDownloadIsNotReportedAsComplete() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String url = Backend.storeFile("Sea.jpg", new byte[] { 1, 2, 3 });
		Intent intent = new Intent().putExtra("bigimageurl", url).putExtra("mediumimageurl", url);
		ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		shadowOf(viewer).clickMenuItem(1);
		DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
		downloads.remove(0L);
		viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Download not found!", ShadowToast.getTextOfLatestToast());
	}
}
