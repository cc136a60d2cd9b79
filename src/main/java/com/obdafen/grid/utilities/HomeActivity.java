/*
 * Serves as the app's home screen: onCreate sets up the global image loader, resets two version
 * preferences, offers a one-time invite dialog when a given package is installed, and starts a
 * background copy of a test image if it is missing. The on...Click handlers each build an explicit
 * Intent and start one screen; the four image-screen handlers also pass Constants.IMAGES under the
 * IMAGES extra key those screens read in onCreate. Logout clears the "clear_cache" preferences and
 * the application data before relaunching the login screen in a fresh task.
 */
package com.obdafen.grid.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.obdafen.alchetron_topics.Alchetron;
import com.obdafen.alchetron_topics.ChangePasswordActivity;
import com.obdafen.alchetron_topics.FaqsActivity;
import com.obdafen.alchetron_topics.HomeNotificationsActivity;
import com.obdafen.alchetron_topics.HomepageUpdatesActivity;
import com.obdafen.alchetron_topics.LoginActivity;
import com.obdafen.alchetron_topics.MessagesActivity;
import com.obdafen.alchetron_topics.MyNetworkActivity;
import com.obdafen.alchetron_topics.MyRequestActivity;
import com.obdafen.alchetron_topics.MyShareMessagesActivity;
import com.obdafen.alchetron_topics.PrivateCloudActivity;
import com.obdafen.alchetron_topics.RankActivity;
import com.obdafen.alchetron_topics.TopicsActivity;
import com.obdafen.alchetron_topics.UserPhotosActivity;
import com.obdafen.alchetron_topics.UserPrivacyActivity;
import com.obdafen.alchetron_topics.UserProfileActivity;
import com.obdafen.alchetron_topics.WelcomeToAlchetronActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class HomeActivity extends Activity {

    /**
     * Default shared preferences, loaded in onCreate; they hold the two version keys and the
     * invite flag that keeps the invite dialog to one showing.
     */
    private SharedPreferences preferences;

    /*
     * Runs a CopyTestImageTask for the given target file on a background thread.
     */
    private void downloadFile(final File target_file) {

        // Each call starts a new thread; onCreate calls this only when the target file is absent,
        // so each creation without the file starts one copy.
        new Thread(new CopyTestImageTask(this, target_file)).start();
    }

    /**
     * Returns true when the package manager knows the package; the NameNotFoundException thrown
     * for a package that is not installed yields false. GET_ACTIVITIES asks for activity info that
     * is then ignored, since only whether the lookup succeeds matters.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Builds one configuration for the library-wide ImageLoader singleton: priority NORM_PRIORITY
     * - 2 (5 - 2 = 3) keeps loading threads below normal work, LIFO order serves the most recently
     * requested images first, memory caching keeps one size per image URI, and disk cache files
     * are named by the MD5 of the URI.
     */
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Holds this activity, set in onCreate, so the dialog's themed wrapper is built on an activity
     * context rather than the application context.
     */
    Context activityContext;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onChangePasswordClick(final View view) {
        Intent intent = new Intent(HomeActivity.this,
                ChangePasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home);
        activityContext = this;
        // Universal Image Loader Settings
        // Create global configuration and initialize ImageLoader with this
        // configuration
        HomeActivity.initImageLoader(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        // Both version keys are overwritten with "0" on every creation; commit writes them
        // synchronously before the invite check reads the same preferences.
        editor.putString("versionnameforalchetron", "0");
        editor.putString("forceupdatenameforalchetron", "0");
        editor.commit();

        // The dialog is offered only while the flag still has its default "N"; setting it to "Y"
        // and committing before the dialog appears means it shows at most once, even if the user
        // declines or leaves.
        if (isPackageInstalled("com.whatsapp")
                && preferences.getString("inviteflagnameforalchetron", "N")
                        .equals("N")) {

            editor.putString("inviteflagnameforalchetron", "Y");
            editor.commit();

            // The intent names one component of that package explicitly, so it resolves only
            // there; it carries a plain-text message and is handed to the Invite button's
            // listener.
            ComponentName comp = new ComponentName("com.whatsapp",
                    "com.whatsapp.ContactPicker");
            Intent intent = new Intent();
            intent.setComponent(comp);
            intent.setType("text/plain");
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Hey, download this awesome free Topics App which helps you learn new topics each day https://play.google.com/store/apps/details?id=com.obdafen.alchetron_topics");

            // The ContextThemeWrapper applies R.style.alertTheme to this dialog only, leaving the
            // activity's own theme untouched.
            new AlertDialog.Builder(new ContextThemeWrapper(activityContext,
                    R.style.alertTheme))
                    .setMessage("Invite your friends")
                    .setPositiveButton("Invite", new StartActivityClickListener(this, intent))
                    .setNegativeButton(android.R.string.no, new DismissClickListener(this))
                    .show();
        }

        // Checked on each creation at this fixed external-storage path; the copy thread starts
        // only when the file is not already there.
        File target_file = new File("/mnt/sdcard", "Universal Image Loader @#&=+-_.,!()~'%20.png");
        if (!target_file.exists()) {
            downloadFile(target_file);
        }
    }

    public void onFaqsQueriesClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, FaqsActivity.class);
        startActivity(intent);
    }

    public void onFindContactClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, MyNetworkActivity.class);
        startActivity(intent);
    }

    public void onHomePageUpdatesClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, HomepageUpdatesActivity.class);
        startActivity(intent);
    }

    /**
     * The image screens read this extra as a String array in their onCreate, so each of the four
     * image handlers must pass it under exactly this key.
     */
    public void onImageGalleryClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, ImageGalleryActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        startActivity(intent);
    }

    public void onImageGridClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, ImageGridActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        startActivity(intent);
    }

    public void onImageListClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        startActivity(intent);
    }

    public void onImagePagerClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, ImagePagerActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        startActivity(intent);
    }

    public void onInviteClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, WelcomeToAlchetronActivity.class);
        startActivity(intent);
    }

    /**
     * Order matters: preferences and application data are cleared first, so they are gone by the
     * time the login screen starts.
     */
    public void onLogoutClick(final View view) {

        SharedPreferences.Editor clearEditor = getSharedPreferences("clear_cache", Context.MODE_PRIVATE)
                .edit();
        clearEditor.clear();
        clearEditor.commit();

        Alchetron.getInstance().clearApplicationData();

        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);

        // The flags are set before the single launch through Alchetron.getInstance(), which
        // carries CLEAR_TOP, NEW_TASK and CLEAR_TASK so the old back stack is dropped.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Launched from the application object rather than this activity; a start from a
        // non-activity context needs NEW_TASK to be accepted.
        Alchetron.getInstance().startActivity(intent);
    }

    public void onMessagesClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, MessagesActivity.class);
        startActivity(intent);
    }

    public void onMyRequestClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, MyRequestActivity.class);
        startActivity(intent);
    }

    public void onMyShareMessagesClick(final View view) {
        Intent intent = new Intent(HomeActivity.this,
                MyShareMessagesActivity.class);
        startActivity(intent);
    }

    public void onNotificationListClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, HomeNotificationsActivity.class);
        startActivity(intent);
    }

    public void onPrivateCloudClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, PrivateCloudActivity.class);
        startActivity(intent);
    }

    public void onRankClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, RankActivity.class);
        startActivity(intent);
    }

    public void onTopicListClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, TopicsActivity.class);
        startActivity(intent);
    }

    public void onUserPhotosClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, UserPhotosActivity.class);
        startActivity(intent);
    }

    public void onUserPrivacyClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, UserPrivacyActivity.class);
        startActivity(intent);
    }

    public void onUserProfileClick(final View view) {
        Intent intent = new Intent(HomeActivity.this, UserProfileActivity.class);
        startActivity(intent);
    }
}
