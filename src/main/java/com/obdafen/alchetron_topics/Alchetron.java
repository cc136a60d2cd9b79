package com.obdafen.alchetron_topics;

import java.io.File;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.obdafen.grid.utilities.LocalReportSender;

/**
 * The application: sets up crash reporting to the REST error logger and the shared image loader,
 * and keeps the activity in front.
 */
@ReportsCrashes(formKey = "", customReportContent = { ReportField.APP_VERSION_CODE,
		ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.STACK_TRACE })
public class Alchetron extends Application {

	public static ImageLoader imageLoader;

	private static Alchetron instance;

	private Activity currentActivity;

	public static Alchetron getInstance() {
		return instance;
	}

	public static void initImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
		}
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ACRA.init(this);
		ACRA.getErrorReporter().setReportSender(new LocalReportSender(this));
		initImageLoader(this);
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	/** Clears what the app stored: its preferences, cached pages, files and databases. */
	public void clearApplicationData() {
		PreferenceManager.getDefaultSharedPreferences(this).edit().clear().commit();
		File appDir = getCacheDir().getParentFile();
		String[] children = appDir.list();
		if (children != null) {
			for (String child : children) {
				if (!child.equals("lib") && !child.equals("shared_prefs")) {
					deleteDir(new File(appDir, child));
				}
			}
		}
	}

	private static boolean deleteDir(File dir) {
		String[] children = dir.list();
		if (children != null) {
			for (String child : children) {
				deleteDir(new File(dir, child));
			}
		}
		return dir.delete();
	}
}
