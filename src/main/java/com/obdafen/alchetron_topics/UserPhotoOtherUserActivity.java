/*
 * Shows another user's profile: a header with name, cover and profile pictures, a paged list of
 * that user's photos, and a search mode that swaps the list for search results. onCreate first
 * runs OtherUserDetailsAsyncTask and waits for it, so the preferences it fills are ready before
 * they are read. It then shows the cached first page, if one is stored, and refreshes it in the
 * background; otherwise it fetches the page with OtherUserProfileBackgroundAsyncTask.
 * loadOtherUserPhotos fetches rows and getValuesModelArrayList turns them into
 * OtherUserPhotosValueModel rows, which are also appended to photoList, the list that click
 * handlers index by row position. The static EndlessListView.isLoading flag, set and cleared by
 * the tasks and click handlers, gates when the list may ask loadData for the next page.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.UserPhotoBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Spinner;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.ReverseEndlessListView;

public class UserPhotoOtherUserActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        EndlessListView.EndlessListener
{
    /**
     * Static, so it is shared by every instance of this screen. It is only read by loadData, where
     * the value 10 also allows another page request; the shown code leaves it at 1, so paging
     * there depends on photoCount.
     */
    static int pageNumber = 1;
    DisplayImageOptions defaultImageOptions;
    /**
     * ownUserId is the logged-in user, read from the "userid" preference in onCreate; otherUserId
     * is the profile being shown, read from the "otherUseridForDetails" intent extra. Both are
     * sent with every photo request and compared against row owners when deciding where a click
     * leads.
     */
    String ownUserId = "", otherUserId = "";
    /**
     * Both are read from preferences in onCreate, after the details task has run, and are passed
     * unchanged as the isfriend and defaulIconColor query parameters of every photo request.
     */
    private String isFriend = "", iconColor = "";
    /**
     * Set to true only when goToImagePagerActivity hands off to another user's profile. Each call
     * to that method resets it to false first.
     */
    boolean openingOtherProfile = false;
    Context context;
    /**
     * photoCount is the number of rows the last page built by getValuesModelArrayList produced;
     * loadData asks for another page only when it is exactly 10. loadOffset is sent to the server
     * as "limit": loadData adds 10 before each further request, and refresh, retry and a cleared
     * search set it back to 0.
     */
    int photoCount = 0, loadOffset = 0;
    /**
     * photoList accumulates every row shown so far in list order; click handlers index it by list
     * position minus one because of the header. initialPhotos holds the rows of the latest load
     * and is handed to a new adapter after each load.
     */
    ArrayList<OtherUserPhotosValueModel> photoList,
            initialPhotos;
    /**
     * Search results handed to the search-mode EndlessAdapter, built next to separate copies that
     * replace photoList.
     */
    ArrayList<OtherUserPhotosValueModel> photoModels;
    SharedPreferences prefs;
    EndlessListView photoListView;
    ArrayAdapter<OtherUserPhotosValueModel> photoAdapter;

    TextView errorTextView, nameText, emptyMessageText;
    private TextView messageText;
    LinearLayout retryLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    View loadingOverlay;
    DisplayImageOptions profileImageOptions;
    ImageView profilePicView, coverImageView;
    /**
     * searchQuery decides the mode: while it is empty, refresh and retry reload the profile;
     * otherwise they rerun the search. coverPicUrl is taken from the "coverpic" row of the first
     * page and opened when the cover image is tapped.
     */
    String searchQuery = "", coverPicUrl = "";
    ArrayList<String[]> rawPhotoRows;
    ProgressBar loadingProgressBar;
    private TextView aboutMeText;
    private View cityNameView;

    /**
     * Public and static; onRestart sets it to "Network" each time the screen comes back from being
     * stopped.
     */
    public static String flagForRecreate = "";
    /**
     * Message thread id taken from a row tagged "msgid" in the first page, or "NA" when that row
     * is absent; it is passed to the message screen.
     */
    private String msgId = "";
    String nameSeparator = " ";
    /**
     * Starts true and becomes false in onCreate when the cached profile file yields no bean, which
     * selects the full network load instead of the cached display.
     */
    private boolean hasLocalData = true;
    /**
     * True when a reload comes from pull-to-refresh, retry or a cleared search.
     * OtherUserProfileBackgroundAsyncTask then skips the loading overlay, stops the refresh
     * spinner when done and clears the flag.
     */
    boolean reloadRequested = false;

    /**
     * Each field holds the latest task of its kind so onStop can cancel it; starting a new task
     * replaces the reference, so only the most recent one of each kind is cancelled.
     */
    OtherUserProfileBackgroundAsyncTask profileTask;
    private OtherUserProfileBackgroundLoadNewRecordsAsyncTask loadNewRecordsTask;
    private OtherUserProfileSearchBackGroundAsyncTask searchTask;
    private OtherUserDetailsAsyncTask detailsTask;
    EditText searchEditText;

    /**
     * The activity's own list adapter, which shows a cached first page (rows of endless_listitem);
     * the name EndlessAdapter is the split piece's, which the loading tasks use. decideWhichWidth
     * selects the mode: "bottomPanel" shows the bottom label, "00" uses per-item placeholder
     * images, and any other value uses defaultImageOptions.
     */
    class EndlessListItemAdapter extends ArrayAdapter<OtherUserPhotosValueModel> {
        String decideWhichWidth = "";

        public EndlessListItemAdapter(Context context,
                              ArrayList<OtherUserPhotosValueModel> people, int resourceId, String decideWhichWidth) {
            super(context, resourceId, people);
            this.decideWhichWidth = decideWhichWidth;
        }

        /**
         * Caches child views found once when a row is inflated, so a recycled row is bound without
         * further findViewById calls. The three non-view fields record what the row was last bound
         * to.
         */
        class ViewHolder {
            ImageView innerImageEndless;
            ImageView moreoptionsForUserPhotos;
            ImageView imageTopicOrCreator;
            TextView titleEndlessAdap;
            LinearLayout imageCountEndlessAdap;
            TextView imageCountEndlessAdapText;
            TextView userCountEndlessAdapText;
            TextView emptyTitle;
            ImageView profilePic, startOfTopicImage;
            TextView bottomImageLayout;
            ImageView topBorder;
            ImageView bottomBorder;
            String userId;
            String topicOrCreatorName;
            boolean isTopic;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            UserPhotoOtherUserActivity.EndlessListItemAdapter.ViewHolder holder ;
            // A new row is inflated only when ListView has no recycled view to offer; the inflater
            // is obtained through the activity's own context field, not the context passed to this
            // adapter's constructor.
            if (convertView == null) {
                LayoutInflater inflaterEndless = (LayoutInflater) ((Activity) context)
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflaterEndless.inflate(R.layout.endless_listitem,
                        null);
                holder = new UserPhotoOtherUserActivity.EndlessListItemAdapter.ViewHolder();

                holder.titleEndlessAdap = (TextView) convertView
                        .findViewById(R.id.titleEndlessAdap);
                holder.imageCountEndlessAdap = (LinearLayout) convertView
                        .findViewById(R.id.imageCountEndlessAdap);
                holder.topBorder = (ImageView) convertView.findViewById(R.id.topBorder);
                holder.bottomBorder = (ImageView) convertView.findViewById(R.id.bottomBorder);
                holder.imageCountEndlessAdapText = (TextView) convertView
                        .findViewById(R.id.imageCountEndlessAdapText);
                holder.userCountEndlessAdapText = (TextView) convertView
                        .findViewById(R.id.userCountEndlessAdapText);
                holder.startOfTopicImage = (ImageView) convertView
                        .findViewById(R.id.startOfTopicImage);

                holder.emptyTitle = (TextView) convertView
                        .findViewById(R.id.emptyTitle);

                holder.moreoptionsForUserPhotos = (ImageView) convertView
                        .findViewById(R.id.moreoptionsForUserPhotos);

                holder.innerImageEndless = (ImageView) convertView
                        .findViewById(R.id.innerImage);

                holder.profilePic = (ImageView) convertView
                        .findViewById(R.id.profilePic);

                holder.bottomImageLayout = (TextView) convertView
                        .findViewById(R.id.bottomImageLayout);

                holder.imageTopicOrCreator = (ImageView) convertView
                        .findViewById(R.id.imageTopicOrCreator);

                // The bottom label's visibility is chosen once per inflated row from the mode;
                // later binding of some photo kinds turns it visible again regardless of mode.
                if (decideWhichWidth.equals("bottomPanel")) {
                    holder.bottomImageLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomImageLayout.setVisibility(View.GONE);
                }
                convertView.setTag(holder);
                // Values of screenSmallOrNormalOrLarge below 3 take the standard title and count
                // sizes; larger values keep the same count sizes but give the title
                // QuickSetup.setKhalnaykeLiyeSize(1.3f).
                if (CommonDataSearch.screenSmallOrNormalOrLarge < 3) {
                    holder.titleEndlessAdap.setTextSize(QuickSetup
                            .setTitleSize());
                    holder.emptyTitle.setTextSize(QuickSetup.setTitleSize());
                    holder.userCountEndlessAdapText
                            .setTextSize(QuickSetup.setCountSize());
                    holder.imageCountEndlessAdapText
                            .setTextSize(QuickSetup.setCountSize());
                } else {
                    holder.titleEndlessAdap.setTextSize(QuickSetup
                            .setKhalnaykeLiyeSize(1.3f));
                    holder.emptyTitle.setTextSize(QuickSetup
                            .setTitleSize());
                    holder.userCountEndlessAdapText
                            .setTextSize(QuickSetup.setCountSize());
                    holder.imageCountEndlessAdapText
                            .setTextSize(QuickSetup.setCountSize());
                }
            } else {
                // view already defined, retrieve view holder
                holder = (UserPhotoOtherUserActivity.EndlessListItemAdapter.ViewHolder) convertView.getTag();
            }

            OtherUserPhotosValueModel illImage = getItem(position);

            // Borders are made visible again on every bind because a recycled view may have had
            // them hidden by an earlier "users" row.
            holder.topBorder.setVisibility(View.VISIBLE);
            holder.bottomBorder.setVisibility(View.VISIBLE);
            // Rows of kind "users" hide both borders and show the start image only when their
            // heading is "friendrequest"; every other kind hides that image. All comparisons here
            // ignore case.
            if (illImage.getTopics().equalsIgnoreCase("users")){
                if(illImage.getTitleTextOrUserNotificationHeading().equalsIgnoreCase("friendrequest"))
                    holder.startOfTopicImage.setVisibility(View.VISIBLE);
                else
                    holder.startOfTopicImage.setVisibility(View.GONE);
                holder.topBorder.setVisibility(View.GONE);
                holder.bottomBorder.setVisibility(View.GONE);
            }else {
                holder.startOfTopicImage.setVisibility(View.GONE);
            }

            //noinspection ConstantConditions
            if (illImage.getTopics().equalsIgnoreCase("users")) {
                // The count text is grey for the "Recent Visitors", "New User" and "friendrequest"
                // headings and dark red for any other heading.
                if (illImage.getTitleTextOrUserNotificationHeading().equalsIgnoreCase("Recent Visitors") ||
                        illImage.getTitleTextOrUserNotificationHeading().equalsIgnoreCase("New User")
                        || illImage.getTitleTextOrUserNotificationHeading().equalsIgnoreCase("friendrequest"))
                    holder.userCountEndlessAdapText.setTextColor(getResources().getColor(R.color.grey));
                else
                    holder.userCountEndlessAdapText.setTextColor(getResources().getColor(R.color.dark_red));

                // Any exception from starting the image load is dropped so the rest of the row
                // still gets bound.
                try{
                    ImageLoader.getInstance()
                            .displayImage(
                                    illImage.getInnerImage(),
                                    new ImageViewAware(holder.innerImageEndless),
                                    profileImageOptions);
                }catch (Exception ignored){}

                holder.imageCountEndlessAdap.setVisibility(View.GONE);
                holder.emptyTitle.setVisibility(View.GONE);
                holder.titleEndlessAdap.setText(Html.fromHtml(illImage
                        .getTitleTextOrUserNotificationHeading()));
                holder.titleEndlessAdap.setVisibility(View.VISIBLE);
                holder.userId = illImage.getTopicIdOrBigPicInProfile();
                holder.topicOrCreatorName = illImage
                        .getTopicNameOrPhotoImgName();
                holder.profilePic.setVisibility(View.GONE);
                holder.imageTopicOrCreator.setVisibility(View.GONE);

                // getUserNotifImg returns the displayableVolts slot; the exact string "0" means no
                // picture. Any other value is loaded as a URL into profilePic and the count text
                // is padded to clear it: 130, 39, 35, 43 pixels on smaller screens, 220, 65, 55, 0
                // on larger ones.
                if (!"0".equals(illImage.getUserNotifImg())) {

                    holder.profilePic.setVisibility(View.VISIBLE);

                    if (CommonDataSearch.screenSmallOrNormalOrLarge < 3) {
                        holder.userCountEndlessAdapText
                                .setPadding(130, 39, 35, 43);
                    } else {
                        holder.userCountEndlessAdapText
                                .setPadding(220, 65, 55, 0);
                    }
                    try {
                        ImageLoader
                                .getInstance()
                                .displayImage(
                                        illImage.getUserNotifImg(),
                                        new ImageViewAware(
                                                holder.profilePic),
                                        profileImageOptions);

                    } catch (Exception ignored) {
                    }
                    holder.topicOrCreatorName = illImage
                            .getTopicNameOrPhotoImgName();
                }
                holder.userCountEndlessAdapText.setVisibility(View.VISIBLE);
                holder.userCountEndlessAdapText.setText(Html.fromHtml((illImage
                        .getUserCount())));

                holder.imageCountEndlessAdap.setVisibility(View.GONE);

            } else {
                // Every kind other than "users" ends up here; the count text is hidden and the
                // title comes from the same heading getter.
                holder.userCountEndlessAdapText.setVisibility(View.GONE);

                holder.titleEndlessAdap.setText(Html.fromHtml(illImage
                        .getTitleTextOrUserNotificationHeading()));

                // The row kind picks the bottom label's content: the image count only for
                // "otheruserphotostopics", a yellow background for "TOPICS", a green one for
                // "USERPHOTOGALLERY", all compared without case.
                if (illImage.getTopics().equalsIgnoreCase("otheruserphotostopics")) {
                    holder.imageCountEndlessAdapText.setText(Html
                            .fromHtml(illImage.getImageCount()));
                    holder.bottomImageLayout.setVisibility(View.VISIBLE);
                }
                if (illImage.getTopics().equalsIgnoreCase("TOPICS")) {
                    holder.bottomImageLayout.setVisibility(View.VISIBLE);
                    holder.bottomImageLayout
                            .setBackgroundResource(R.drawable.layoutbackgroundstyle_yellow);
                }
                if (illImage.getTopics().equalsIgnoreCase("USERPHOTOGALLERY")) {
                    holder.bottomImageLayout.setVisibility(View.VISIBLE);
                    holder.bottomImageLayout
                            .setBackgroundResource(R.drawable.layoutbackgroundstyle_green);
                }
                // Mode "00" picks a placeholder by the image-name slot ("1", "2" or anything else)
                // and by screen size, using the _l drawables on larger screens. Each of the six
                // branches clears the loader's memory and disc caches before loading, so every
                // bind in this mode starts from empty caches.
                if (decideWhichWidth.equals("00")) {
                    if (CommonDataSearch.screenSmallOrNormalOrLarge < 3) {
                        if (illImage.getTopicNameOrPhotoImgName().equals("1")) {
                            try {
                                ImageLoader.getInstance().clearMemoryCache();
                                ImageLoader.getInstance().clearDiscCache();
                                ImageLoader
                                        .getInstance()
                                        .displayImage(
                                                illImage.getInnerImage(),
                                                new ImageViewAware(
                                                        holder.innerImageEndless),
                                                new DisplayImageOptions.Builder()
                                                        .showStubImage(
                                                                R.drawable.default_image2)
                                                        .showImageForEmptyUri(
                                                                R.drawable.default_image2)
                                                        .showImageOnFail(
                                                                R.drawable.default_image2)
                                                        .cacheInMemory(true)
                                                        .cacheOnDisc(true)
                                                        .build());

                            } catch (Exception e) {
                            }
                        } else if (illImage.getTopicNameOrPhotoImgName()
                                .equals("2")) {
                            try {
                                ImageLoader.getInstance().clearMemoryCache();
                                ImageLoader.getInstance().clearDiscCache();
                                ImageLoader
                                        .getInstance()
                                        .displayImage(
                                                illImage.getInnerImage(),
                                                new ImageViewAware(
                                                        holder.innerImageEndless),
                                                new DisplayImageOptions.Builder()
                                                        .showStubImage(
                                                                R.drawable.default_image1)
                                                        .showImageForEmptyUri(
                                                                R.drawable.default_image1)
                                                        .showImageOnFail(
                                                                R.drawable.default_image1)
                                                        .cacheInMemory(true)
                                                        .cacheOnDisc(true)
                                                        .build());

                            } catch (Exception e) {
                            }

                        } else {
                            try {
                                ImageLoader.getInstance().clearMemoryCache();
                                ImageLoader.getInstance().clearDiscCache();
                                ImageLoader
                                        .getInstance()
                                        .displayImage(
                                                illImage.getInnerImage(),
                                                new ImageViewAware(
                                                        holder.innerImageEndless),
                                                new DisplayImageOptions.Builder()
                                                        .showStubImage(
                                                                R.drawable.default_image)
                                                        .showImageForEmptyUri(
                                                                R.drawable.default_image)
                                                        .showImageOnFail(
                                                                R.drawable.default_image)
                                                        .cacheInMemory(true)
                                                        .cacheOnDisc(true)
                                                        .build());
                            } catch (Exception e) {
                            }

                        }
                    } else {
                        // Same three-way choice as above with the larger-screen placeholder
                        // drawables.
                        if (illImage.getTopicNameOrPhotoImgName().equals("1")) {
                            try {
                                ImageLoader.getInstance().clearMemoryCache();
                                ImageLoader.getInstance().clearDiscCache();
                                ImageLoader
                                        .getInstance()
                                        .displayImage(
                                                illImage.getInnerImage(),
                                                new ImageViewAware(
                                                        holder.innerImageEndless),
                                                new DisplayImageOptions.Builder()
                                                        .showStubImage(
                                                                R.drawable.default_image2_l)
                                                        .showImageForEmptyUri(
                                                                R.drawable.default_image2_l)
                                                        .showImageOnFail(
                                                                R.drawable.default_image2_l)
                                                        .cacheInMemory(true)
                                                        .cacheOnDisc(true)
                                                        .build());

                            } catch (Exception e) {
                            }
                        } else if (illImage.getTopicNameOrPhotoImgName()
                                .equals("2")) {
                            try {
                                ImageLoader.getInstance().clearMemoryCache();
                                ImageLoader.getInstance().clearDiscCache();
                                ImageLoader
                                        .getInstance()
                                        .displayImage(
                                                illImage.getInnerImage(),
                                                new ImageViewAware(
                                                        holder.innerImageEndless),
                                                new DisplayImageOptions.Builder()
                                                        .showStubImage(
                                                                R.drawable.default_image1_l)
                                                        .showImageForEmptyUri(
                                                                R.drawable.default_image1_l)
                                                        .showImageOnFail(
                                                                R.drawable.default_image1_l)
                                                        .cacheInMemory(true)
                                                        .cacheOnDisc(true)
                                                        .build());

                            } catch (Exception e) {
                            }

                        } else {
                            try {
                                ImageLoader.getInstance().clearMemoryCache();
                                ImageLoader.getInstance().clearDiscCache();
                                ImageLoader
                                        .getInstance()
                                        .displayImage(
                                                illImage.getInnerImage(),
                                                new ImageViewAware(
                                                        holder.innerImageEndless),
                                                new DisplayImageOptions.Builder()
                                                        .showStubImage(
                                                                R.drawable.default_image_l)
                                                        .showImageForEmptyUri(
                                                                R.drawable.default_image_l)
                                                        .showImageOnFail(
                                                                R.drawable.default_image_l)
                                                        .cacheInMemory(true)
                                                        .cacheOnDisc(true)
                                                        .build());
                            } catch (Exception e) {
                            }

                        }
                    }
                } else {
                    // Any mode other than "00" uses the shared defaultImageOptions built in
                    // onCreate.
                    try {
                        ImageLoader
                                .getInstance()
                                .displayImage(
                                        illImage.getInnerImage(),
                                        new ImageViewAware(
                                                holder.innerImageEndless),
                                        defaultImageOptions);

                    } catch (Exception ignored) {
                    }
                }
                // These fields are reset on every bind since a recycled view may come from a
                // "users" row that hid the options icon and the image-count panel.
                holder.isTopic = false;
                holder.titleEndlessAdap.setVisibility(View.VISIBLE);
                holder.topicOrCreatorName = illImage.getTitleTextOrUserNotificationHeading();
                holder.moreoptionsForUserPhotos.setVisibility(View.VISIBLE);
                holder.imageCountEndlessAdap.setVisibility(View.VISIBLE);
                holder.userCountEndlessAdapText.setVisibility(View.GONE);
                // A title of length zero hides the title view and shows the emptyTitle view in its
                // place; any non-empty title hides emptyTitle again.
                if (illImage.getTitleTextOrUserNotificationHeading().length() == 0) {
                    holder.titleEndlessAdap.setVisibility(View.GONE);
                    holder.emptyTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.emptyTitle.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

    } // end of class EndlessListItemAdapter


    /**
     * Adds the other user to the logged-in user's network through the REST service, shows the
     * server's message as a toast, then e-mails the address stored under "OtherUserEmail" (default
     * "0"). The REST helper is called directly, not through a task. Any exception, from the
     * request or from parsing, is swallowed, and then no e-mail is sent.
     */
    public void addUserToNetwork(View view) {
        try {
            String jsonReadAddUsersToNetwork = RestConnectivity
                    .connect(RedSigmaConfigs.getSetting("PATH_REST")
                                    + "/WelcomeToAlchetronRest/addUsersToNetwork/?userid="
                                    + ownUserId + "&friendid="
                                    + otherUserId
            );
            // The same Exclude strategy is registered for both directions; every Gson instance in
            // this class is built this way.
            Exclude excludeJsonReadData = new Exclude();
            Gson gsonReadAddUsersToNetwork = new GsonBuilder()
                    .addDeserializationExclusionStrategy(excludeJsonReadData)
                    .addSerializationExclusionStrategy(excludeJsonReadData)
                    .create();
            DWRNotificationBean addFrnd = gsonReadAddUsersToNetwork.fromJson(
                    jsonReadAddUsersToNetwork, DWRNotificationBean.class);
            CommonDataSearch.showToast(context, addFrnd.getMsg());

            // Send Email Notification
            String friendEmail = prefs.getString("OtherUserEmail", "0");
            sendEmail(friendEmail);

        } catch (Exception ignored) {
        }
    }

    /**
     * Switches the screen into search mode: the header parts are hidden, the inline loading bar
     * replaces the refresh spinner, and the search task is started. The task's onPostExecute
     * brings the header back when the query turns out empty.
     */
    public void getSearchResults() {
        try {
            emptyMessageText.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.loadingbar);
            progressBar.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            LinearLayout personalUserInfo = (LinearLayout) findViewById(R.id.personalUserInfo);
            LinearLayout aboutMeContainer = (LinearLayout) findViewById(R.id.aboutMeContainer);

            View verticalSeperator = findViewById(R.id.verticalSeperator);
            personalUserInfo.setVisibility(View.GONE);
            aboutMeContainer.setVisibility(View.GONE);
            verticalSeperator.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            profilePicView.setVisibility(View.GONE);
            coverImageView.setVisibility(View.GONE);

            searchTask = new OtherUserProfileSearchBackGroundAsyncTask(this);
            searchTask.execute("");
        } catch (Exception e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
    }

    /**
     * Joins the logged-in user's first and last names with one space, each falling back to "0";
     * with only "Ann" stored it returns "Ann 0".
     */
    public String getUserName() {
        return prefs.getString("firstname", "0") + " "
                + prefs.getString("lastname", "0");
    }

    /**
     * Turns raw string rows into models, and also appends a copy of each to photoList. On the
     * first page (offset 0) leading header rows are consumed from rawValues in place: the version
     * row, an optional "msgid" row and then the profile rows removed by goToHomeProfileCountSet.
     * Example: [version, msgid, coverpic, city, profilepic, p1..p10] leaves p1..p10, and
     * photoCount becomes 10. Any exception is reported and the rows built so far are returned.
     */
    public ArrayList<OtherUserPhotosValueModel> getValuesModelArrayList(ArrayList<String[]> rawValues, int offset) {
        ArrayList<OtherUserPhotosValueModel> rowItems = new ArrayList<>();
        try {
            if (offset == 0) {
                // The first row carries the version name in column 0 and the force-update value in
                // column 1; the version name must parse as an int further down.
                String[] versionName = rawValues.get(0);
                String androidVersionName = versionName[0];
                String forceUpdateName = versionName[1];
                // Looks up the preference whose key is the version name itself, defaulting to "0",
                // and passes it to checkUpdate as the locally known value.
                String androidVersionLocalValue = prefs.getString(androidVersionName, "0");
                SharedPreferences.Editor editorVersion = prefs.edit();
                // loadData reads these two values back for its forceUpdate call; onCreate resets
                // both to "0" before the first page is parsed.
                editorVersion.putString("versionnameforalchetron", androidVersionName);
                editorVersion.putString("forceupdatenameforalchetron", forceUpdateName);
                editorVersion.commit();

                rawValues.remove(0);
                String[] tempMsg = rawValues.get(0);

                // A row whose column 1 is "msgid" (any case) carries the thread id in column 0 and
                // is removed so it does not become a photo.
                if (tempMsg[1].equalsIgnoreCase("msgid")) {
                    msgId = tempMsg[0];
                    System.out.println("``````msgId:" + msgId);
                    rawValues.remove(0);
                } else
                    msgId = "NA";

                ArrayList<String[]> photosValues = new ArrayList<>();
                // Up to three rows after the header are treated as candidate profile rows; with
                // fewer than three rows left exactly two are taken, so a list of one row throws
                // here and the exception is reported.
                int maxLimit = rawValues.size() >= 3 ? 3 : 2;
                for (int i = 0; i < maxLimit; i++) {
                    if (i == 0 && rawValues.get(i)[1].equalsIgnoreCase("city"))
                        photosValues.add(rawValues.get(i));
                    else
                        photosValues.add(rawValues.get(i));
                }
                goToHomeProfileCountSet(photosValues, rawValues);
                // photoList is cleared only after the header rows are processed, so the first page
                // replaces earlier rows and photoList ends up holding the same rows, in the same
                // order, as the returned list.
                photoList.clear();
                // If the version name does not parse as an int, the exception skips the row loop:
                // an empty list is returned while photoList has already been cleared.
                CommonDataSearch.checkUpdate(context, Integer.parseInt(androidVersionName), forceUpdateName, androidVersionLocalValue);
            }

            OtherUserPhotosValueModel fillItem;
            for (String[] row : rawValues) {
                // Column mapping into the constructor: 0 image name, 1 big picture, 2 displayable
                // volts, 6 visibility, 7 comment count, 5 original picture, 8 photo id, 9 last
                // activity, 3 plain volts, 4 title, 10 big picture. Each row therefore needs 11
                // columns. The owner and file slots get the placeholders "searchuserid" and
                // "searchfileid", which the topic-rating click checks for.
                fillItem = new OtherUserPhotosValueModel(UserPhotoOtherUserActivity.this, row[0], row[1], row[2], row[6], row[7], row[5], row[8], row[9], "otheruserphotostopics", row[3], row[4], "searchuserid", "searchfileid", row[10]);
                rowItems.add(fillItem);
                // A second, separate instance goes into photoList so the returned list and
                // photoList do not share model objects.
                photoList.add(new OtherUserPhotosValueModel(UserPhotoOtherUserActivity.this, row[0], row[1], row[2], row[6], row[7], row[5], row[8], row[9], "otheruserphotostopics", row[3], row[4], "searchuserid", "searchfileid", row[10]));
            }
            photoCount = rowItems.size();
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
        return rowItems;
    }

    /**
     * rawValues are the candidate profile rows, photoRawValues the full list being trimmed. For
     * each "coverpic", "city" or "profilepic" label one row is removed from the front of
     * photoRawValues, which relies on those rows leading the list in the same order; rows with
     * other labels stay and become photos.
     */
    public void goToHomeProfileCountSet(ArrayList<String[]> rawValues, ArrayList<String[]> photoRawValues) {
        String[] splitValue, photoRow;
        ArrayList<String> fileUrlList = new ArrayList<>();
        ArrayList<String> otherInfoList = new ArrayList<>();
        for (String[] anIntialValues : rawValues) {
            photoRow = anIntialValues;
            fileUrlList.add(photoRow[0]);
            otherInfoList.add(photoRow[1]);
        }

        // The shown caller passes at most three rows, so this branch always runs there and a
        // random background picture is loaded before any cover picture is handled.
        if (otherInfoList.size() <= 3) {
            // A fixed set of sixteen image URLs from which one background is picked.
            splitValue = new String[]{"http://media.example/cdn/private_file_141483853809808f4a9b1-d591-45c9-b59d-0c747a58ab7.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_14148385494027205a0a9-249e-4d8d-ba44-a989e68379d.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_1414838590865e75e4aeb-9069-439e-9c96-0a0ba8c1ab2.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_141483860139315e13e03-485a-44fe-925d-f16dc719dc5.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_1414838611125a9cacc10-d745-4c87-acfb-ed674ec5035.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_1414838622577bd5dc682-62a2-426e-b899-093521eca0e.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_14148386346157d0ad5a2-6173-46ee-a0dc-364280e67be.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_141483864619782a160cf-3e87-4870-a1b3-6b903bdee36.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_1414838664163404ac11b-c1c8-4d0c-b400-4fb40cbdbf4.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_141483869972832f2693b-29fe-4ed4-8b67-05b63c04e16.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_1414838710150ee9852ac-e8e5-4501-a621-2462e721a62.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_14148387212837ba2a683-1b0b-493b-b3e2-d07b57c6244.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_1414838735444937e69dc-8617-4b68-ad27-742019d5488.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_141483874841400f594ea-020a-4fd3-8821-686f058141a.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_14148387770244b18636b-7295-4b8a-bb2c-cfb520b2ee7.jpg?op=OPEN",
                    "http://media.example/cdn/private_file_141483876308603f95c2a-3c27-42b7-8c45-1dad46bf914.jpg?op=OPEN"};
            // Index = round(random * 15), giving 0 to 15; for example 0.5 gives 7.5, which rounds
            // to 8. The two end indices are reached only by half as wide a range as the inner
            // ones.
            String bgUrl = splitValue[(int) Math.round(Math.random() * (splitValue.length - 1))];
            // Posted to the UI thread because this method also runs inside loadOtherUserPhotos on
            // a background task's worker thread.
            runOnUiThread(new UrlImageLoader(this, bgUrl));
        }

        for (int i = 0; i < otherInfoList.size(); i++) {
            // coverPicUrl is assigned before PrimaryImageLoader is posted, and the same field is
            // opened later when the cover image is tapped.
            if (otherInfoList.get(i).equals("coverpic")) {
                coverPicUrl = fileUrlList.get(i);
                photoRawValues.remove(0);
                runOnUiThread(new PrimaryImageLoader(this));
            } else if (otherInfoList.get(i).equals("city")) {
                photoRawValues.remove(0);
            } else if (otherInfoList.get(i).equalsIgnoreCase("profilepic")) {
                // The profile picture URL is saved under "OtherUserUserDatagridPic", which the
                // profile-picture click reads to open the full image.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("OtherUserUserDatagridPic", fileUrlList.get(i));
                editor.commit();

                runOnUiThread(new SecondaryImageLoader(this, fileUrlList.get(i)));
                photoRawValues.remove(0);
            }
        }

        // With more than ten photo rows, the row at index 10 is dropped; only that one row goes,
        // so twelve rows leave eleven.
        if (photoRawValues.size() > 10)
            photoRawValues.remove(10);

    }

    /**
     * Called with a position into photoList when a list item is clicked, and acts by row kind:
     * topic rows open the topic's files, "users" rows open a profile, other kinds except photo
     * rows open their stored value as a URL. Photo rows ("otheruserphotostopics") do nothing here;
     * their clicks go to the views inside the row. Any exception is swallowed.
     */
    public void goToImagePagerActivity(int position) {
        // Cleared before leaving so the list may load again when the user returns.
        EndlessListView.isLoading = false;
        openingOtherProfile = false;
        try {
            // "filetypeid" in this slot marks a topic row from search. TopicFilesActivity opens
            // only when the helper finds the cached topic file; the helper is also handed the
            // views it needs to show an error. The flag is "loggedInUser" when the topic's owner
            // is the logged-in user, else "otherUser".
            if (photoList.get(position).getFiletypeidOrOriginalPic()
                    .equals("filetypeid")) {
                String topicId = photoList.get(position).getTopicIdOrBigPicInProfile();
                String topicName = photoList.get(position).getTopicNameOrPhotoImgName();
                String displayableVolts = photoList.get(position).getDisplayableVolts();
                String topicCommentCount = photoList.get(position).getDisplayableTopicCommentCount();
                String photoXYZ = photoList.get(position).getVisibility();
                String topicUserId = photoList.get(position).getSearchUserid();
                if (isTopicFileExists("userTopics" + topicId + ".dat", context, swipeRefreshLayout, errorTextView, retryLayout)) {
                    Intent intent = new Intent(UserPhotoOtherUserActivity.this,
                            TopicFilesActivity.class);
                    intent.putExtra("topicid", topicId);
                    intent.putExtra("position", position);
                    intent.putExtra("topicname", topicName);
                    intent.putExtra("displayableVolts", displayableVolts);
                    intent.putExtra("visibility", photoXYZ);
                    intent.putExtra("topicUserId", topicUserId);
                    if (photoList.get(position).getSearchUserid().equalsIgnoreCase(ownUserId))
                        intent.putExtra("flag", "loggedInUser");
                    else
                        intent.putExtra("flag", "otherUser");
                    intent.putExtra("displayableTopicCommentCount", topicCommentCount);
                    startActivity(intent);
                }
            } else if (photoList.get(position).getTopics()
                    .equalsIgnoreCase("users")) {
                // For "users" rows the user id sits in the image-name slot; the logged-in user's
                // own id opens their own profile screen instead.
                String userid = photoList.get(position).getTopicNameOrPhotoImgName();
                if (!userid.equalsIgnoreCase(ownUserId)) {
                    openingOtherProfile = true;
                    goToOtherUserProfile(userid, context, swipeRefreshLayout, errorTextView, retryLayout);
                } else {
                    Intent intent = new Intent(context,
                            UserProfileActivity.class);
                    startActivity(intent);
                }
            } else if (!photoList.get(position).getTopics()
                    .equalsIgnoreCase("otheruserphotostopics")) {
                try {
                    // The image-name slot is parsed as a URI and opened with ACTION_VIEW. If that
                    // fails, an offline device gets a dialog whose Retry button uses
                    // NoInternetRetryListener2; an online one reports the exception.
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(photoList.get(position)
                                    .getTopicNameOrPhotoImgName()));
                    startActivity(browser);
                } catch (Exception e) {
                    if (!CommonDataSearch.isInternetAvailable(context)) {
                        AlertDialog alert35 = new AlertDialog.Builder(
                                new ContextThemeWrapper(
                                        context,
                                        R.style.alertDialog)).create();
                        alert35.setMessage(RedSigmaConfigs
                                .getSetting("INTERNET_CONNECTION_MSG"));
                        alert35.setButton("Retry",
                                new  NoInternetRetryListener2(
                                        this, alert35));
                        alert35.show();
                    } else {
                        ACRA.getErrorReporter().handleException(e);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Has an empty body; header clicks and EndlessAdapter.onClick call it before acting, so at
     * present it changes nothing.
     */
    public void hideCityName() {
    }

    /**
     * End-of-list callback from EndlessListView. loadOffset grows by 10 before any check, e.g.
     * from 0 to 10 on the first call, and keeps growing on later calls even when no request
     * follows; only refresh, retry or a cleared search reset it. forceUpdate receives the version
     * stored by getValuesModelArrayList, "0" until the first page is parsed.
     */
    @Override
    public void loadData() {
        loadOffset = loadOffset + 10;
        String androidVersionLocalValue = prefs.getString("versionnameforalchetron", "0");
        String forceUpdateName = prefs.getString("forceupdatenameforalchetron", "0");
        CommonDataSearch.forceUpdate(context, Integer.parseInt(androidVersionLocalValue), forceUpdateName);

        // Another page is requested only when the last page was full (10 rows) or pageNumber is
        // 10; otherwise the bottom spinner is hidden and nothing is loaded.
        if (photoCount == 10 || pageNumber == 10) {
            new OtherUserPhotosTask(this).execute(new String[0]);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on a background task's worker thread. It requests the other user's photos with both
     * ids, the friendship value, the icon colour and the offset as "limit". For offset 0 the raw
     * JSON is written to a per-user cache file, e.g. otherUserId "AbC" gives
     * "otheruserprofileabc.dat", the same name onCreate reads. Failures post the no-internet
     * screen when offline, otherwise they are reported; either way an empty list is returned.
     */
    public ArrayList<OtherUserPhotosValueModel> loadOtherUserPhotos(int offset) {
        ArrayList<OtherUserPhotosValueModel> readPhotosProfile = new ArrayList<>();
        try {
            String jsonReadProfilePhotos = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
                    + "/UserPhotoRest/loadUserPhotosCreatedByOtherUser/?userid="
                    + ownUserId
                    + "&otherUserId="
                    + otherUserId
                    + "&isfriend=" + isFriend
                    + "&defaulIconColor="
                    + iconColor + "&limit=" + offset);

            ArrayList<String[]> photoRows;
            Exclude excludeJsonReadData = new Exclude();
            Gson gsonreadOtherUserPhotos = new GsonBuilder()
                    .addDeserializationExclusionStrategy(excludeJsonReadData).addSerializationExclusionStrategy(excludeJsonReadData).create();
            UserPhotoBean user = gsonreadOtherUserPhotos.fromJson(jsonReadProfilePhotos, UserPhotoBean.class);
            photoRows = new ArrayList<>();
            // The empty list built on the line above is replaced at once by the bean's own row
            // list.
            photoRows = user.getUserPhotos();
            if (offset == 0) {
                // The previously stored cache file name, "0" if none, is passed to the writer
                // together with the new name, and the new name is then stored under the same key.
                String idForThisProfile = prefs.getString("OtherUserProfileLocalDataFile", "0");
                String fileNameForProfile = ("OtherUserProfile" + otherUserId + ".dat").toLowerCase();
                CommonDataSearch.writeOtherUserFile(context, jsonReadProfilePhotos, fileNameForProfile, idForThisProfile);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("OtherUserProfileLocalDataFile", fileNameForProfile);
                editor.commit();
            }
            // Parsing the rows also strips the header rows for offset 0 and appends every row to
            // photoList.
            readPhotosProfile = getValuesModelArrayList(photoRows, offset);
        } catch (Exception e) {
            if (!CommonDataSearch.isInternetAvailable(context)) {
                runOnUiThread(new NoInternetScreenTask(UserPhotoOtherUserActivity.this));
            } else
                ACRA.getErrorReporter().handleException(e);
        }
        return readPhotosProfile;
    }

    @Override
    public void onBackPressed() {
        // Focus is cleared before the default back handling; finish() then closes the screen even
        // if the default handling did not.
        photoListView.clearFocus();
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Handles taps on the header views and on the retry panel; list rows are handled by
        // EndlessAdapter and the item click listener.
        switch (view.getId()) {
            case R.id.aboutMeText:
                // Offline, the about-me tap shows the error panel and a toast instead of opening
                // AboutMeActivity.
                if (!CommonDataSearch.isInternetAvailable(context)) {
                    noInternetScreenDisplay(swipeRefreshLayout, errorTextView,
                            retryLayout);
                    CommonDataSearch.showToast(context, "No Internet Connection");
                } else {
                    Intent intent = new Intent(context,
                            AboutMeActivity.class);
                    intent.putExtra("activity", "otherUserProfile");
                    startActivity(intent);
                }
                break;

            case R.id.userProfilePic:
                hideCityName();
                Intent intent3 = new Intent(getApplicationContext(),
                        ImagePagerActivity.class);
                // Both URLs come from the preference saved by goToHomeProfileCountSet, so before
                // the first page is parsed the pager receives "0".
                intent3.putExtra("bigimageurl",
                        prefs.getString("OtherUserUserDatagridPic", "0"));
                intent3.putExtra("mediumimageurl",
                        prefs.getString("OtherUserUserDatagridPic", "0"));
                startActivity(intent3);
                break;
            case R.id.coverImageView:
                hideCityName();
                Intent intent4 = new Intent(getApplicationContext(),
                        ImagePagerActivity.class);
                intent4.putExtra("bigimageurl", coverPicUrl);
                intent4.putExtra("mediumimageurl", coverPicUrl);
                startActivity(intent4);
                break;
            // EndlessListView.isLoading is cleared before leaving. The message screen gets the
            // other user's id and msgId ("NA" when the first page had no thread row) and is
            // started with request code 1.
            case R.id.messageText:
                System.out.println("otheruserid:" + otherUserId);
                EndlessListView.isLoading = false;
                Intent messageIntent = new Intent(context, SendMessageToOtherUserActivity.class);
                messageIntent.putExtra("moduleDataId", "newMsg");
                messageIntent.putExtra("creatorId", "newMsg");
                messageIntent.putExtra("shareModuleName", "M");
                messageIntent.putExtra("sharedFrom", "newMsg");
                messageIntent.putExtra("otherUserId", otherUserId);
                messageIntent.putExtra("msgId", msgId);
                startActivityForResult(messageIntent, 1);
                break;
            case R.id.retryLayout:
                // The spinner is shown first; offline, the error panel is shown instead of a
                // reload.
                swipeRefreshLayout.setRefreshing(true);
                if (!CommonDataSearch.isInternetAvailable(context))
                    noInternetScreenDisplay(swipeRefreshLayout, errorTextView,
                            retryLayout);
                else {
                    retryLayout.setVisibility(View.GONE);
                    // In profile mode the first page is reloaded from offset 0 and reloadRequested
                    // tells the task to stop the spinner rather than show the overlay; in search
                    // mode the search is run again.
                    if (searchQuery.length() == 0) {
                        EndlessListView.isLoading = false;
                        loadOffset = 0;
                        reloadRequested = true;
                        profileTask = new OtherUserProfileBackgroundAsyncTask(this);
                        profileTask.execute("");
                    } else {
                        getSearchResults();
                    }
                }
                break;
            case R.id.verticalSeperator:
                hideCityName();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters: the details lookup must finish before the preferences it
        // fills are read below, and the list, header and views must exist before the cached page
        // is shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchpage_newjson);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ownUserId = prefs.getString("userid", "0");

        // execute() followed by get() blocks the UI thread until the details are stored. Offline
        // the lookup is skipped and the preferences keep their earlier values; any exception is
        // only printed.
        if (CommonDataSearch.isInternetAvailable(UserPhotoOtherUserActivity.this)) {
            try {
                detailsTask = new OtherUserDetailsAsyncTask(
                        UserPhotoOtherUserActivity.this);
                AsyncTask<String, Void, Void> firstTask = detailsTask
                        .execute();
                firstTask.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent intent = getIntent();
        // Read after the details task has started, which is why that task reads the extra from the
        // intent itself.
        otherUserId = intent.getStringExtra("otherUseridForDetails");
        defaultImageOptions = CommonDataSearch.setDefaultImageOptions();
        profileImageOptions = CommonDataSearch.setProfileImageOptions();

        String screenSize = prefs.getString("screenSize", "0");
        setSlidingMenu(screenSize, "otherUser");
        // prefs is fetched again; the default preferences are the same store read above.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        // Resetting both values to "0" makes loadData's forceUpdate see "0" until
        // getValuesModelArrayList stores the server's values.
        editor.putString("versionnameforalchetron", "0");
        editor.putString("forceupdatenameforalchetron", "0");
        editor.commit();

        photoList = new ArrayList<OtherUserPhotosValueModel>();
        isFriend = prefs.getString("isFriends", "0");
        iconColor = prefs.getString("UserDefaultIconColor", "0");
        photoListView = (EndlessListView) findViewById(R.id.list);
        photoListView.setLoadingView(R.layout.loading_layout_search_gridview);

        // The list header holds the profile section; because of it list positions run one ahead of
        // indices into photoList.
        photoListView.addHeader(R.layout.personalinfolayout_otheruser);

        loadingOverlay = findViewById(R.id.progressOverlay);
        loadingOverlay.setVisibility(View.GONE);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loadingPageProgress);
        emptyMessageText = (TextView) findViewById(R.id.emptyListCountText);
        setCountBadgeOnMenuIcons();

        aboutMeText = (TextView) findViewById(R.id.aboutMeText);
        cityNameView = findViewById(R.id.verticalSeperator);
        nameText = (TextView) findViewById(R.id.userName);
        profilePicView = (RoundedImageView) findViewById(R.id.userProfilePic);
        messageText = (TextView) findViewById(R.id.messageText);
        coverImageView = (ImageView) findViewById(R.id.coverImageView);

        // Each name part is trimmed and defaults to "0"; first name "Ann " with no stored last
        // name shows "Ann 0".
        String myNameForUserProfile = prefs.getString("OtherUserFirstName",
                "0").trim()
                + " "
                + prefs.getString("OtherUserLastname", "0").trim();
        myNameForUserProfile = myNameForUserProfile.trim();
        nameText.setText(myNameForUserProfile);
        cityNameView.setOnClickListener(this);
        profilePicView.setOnClickListener(this);
        aboutMeText.setOnClickListener(this);
        messageText.setOnClickListener(this);
        coverImageView.setOnClickListener(this);

        retryLayout = (LinearLayout) findViewById(R.id.retryLayout);
        errorTextView = (TextView) findViewById(R.id.noInternetErrorText);
        retryLayout.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorScheme(R.color.red_one,
                R.color.red_two, R.color.red_three, R.color.red_four);
        swipeRefreshLayout.setOnRefreshListener(UserPhotoOtherUserActivity.this);


        try {
            // isLoading is raised while the cache is read so the list does not ask for the next
            // page before the first one is in place.
            EndlessListView.isLoading = true;
            // The same lower-cased name that loadOtherUserPhotos writes for this user.
            String fileNameForProfile = ("OtherUserProfile" + otherUserId + ".dat").toLowerCase();
            String jsonFromFile = CommonDataSearch.readFromFile(context, fileNameForProfile);
            Exclude excludeJsonReadData;
            excludeJsonReadData = new Exclude();
            Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(excludeJsonReadData).addSerializationExclusionStrategy(excludeJsonReadData).create();
            UserPhotoBean userPhotoBean = gson.fromJson(jsonFromFile, UserPhotoBean.class);
            System.out.println("userPhotoBean:" + userPhotoBean);
            // Gson returns null when the file content is empty, so an unreadable or empty cache
            // turns off the cached path.
            if (userPhotoBean == null) {
                hasLocalData = false;
            }
            // The cached JSON goes through getValuesModelArrayList like a network page, header
            // rows included, and is shown with the activity's own adapter in mode " ". Online, a
            // background reload of the first page follows; offline, isLoading stays raised so no
            // paging is attempted.
            if (hasLocalData) {
                ArrayList<String[]> photosArray = userPhotoBean.getUserPhotos();
                initialPhotos = getValuesModelArrayList(photosArray, 0);
                photoAdapter = new UserPhotoOtherUserActivity.EndlessListItemAdapter(
                        context,
                        initialPhotos,
                        R.layout.searchgridbigfont_photocontest, " ");
                setListview();
                if (!CommonDataSearch.isInternetAvailable(context)) {
                    EndlessListView.isLoading = true;
                } else {
                    loadNewRecordsTask = new OtherUserProfileBackgroundLoadNewRecordsAsyncTask(
                            this);
                    loadNewRecordsTask.execute("");
                }
            } else {
                // Without a cache: offline shows the error panel, online starts the full load,
                // which shows the loading overlay because reloadRequested is false.
                EndlessListView.isLoading = false;
                if (!CommonDataSearch.isInternetAvailable(context)) {
                    noInternetScreenDisplay(swipeRefreshLayout, errorTextView,
                            retryLayout);
                } else {
                    profileTask = new OtherUserProfileBackgroundAsyncTask(
                            UserPhotoOtherUserActivity.this);
                    profileTask.execute("");
                }
            }
        } catch (Throwable ignored) {
        }

        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.setOnFocusChangeListener(new  SearchFocusListener4(this));
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Every new intent delivered to this running screen only shows a long toast with the fixed
        // text "message".
        String content = "message";
        Toast.makeText(context, Html.fromHtml(content),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pull-to-refresh. Unlike the retry tap it does not clear EndlessListView.isLoading, and the
     * spinner is already shown by the layout itself.
     */
    @Override
    public void onRefresh() {
        if (!CommonDataSearch.isInternetAvailable(context)) {
            noInternetScreenDisplay(swipeRefreshLayout, errorTextView,
                    retryLayout);
        } else {
            retryLayout.setVisibility(View.GONE);
            if (searchQuery.length() == 0) {
                loadOffset = 0;
                reloadRequested = true;
                profileTask = new OtherUserProfileBackgroundAsyncTask(this);
                profileTask.execute("");
            } else {
                getSearchResults();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Besides setting the static flag, the shown profile's id is saved under
        // "OtherUserEncryptedUserId" each time the screen restarts.
        flagForRecreate = "Network";
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("OtherUserEncryptedUserId", otherUserId);
        editor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Fields of tasks never started are null and skipped; OtherUserPhotosTask and
        // VoltsAsyncTask are not kept in fields, so they are not cancelled here.
        try {
            if (profileTask != null)
                profileTask.cancel(true);
            if (detailsTask != null)
                detailsTask.cancel(true);
            if (loadNewRecordsTask != null)
                loadNewRecordsTask.cancel(true);
            if (searchTask != null)
                searchTask.cancel(true);
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }

    /**
     * Sends the friend e-mail through the REST service with the logged-in user's first and last
     * names and picture, each defaulting to "0". Every parameter is URL-encoded as UTF-8; the
     * response is ignored. IOException, which also covers an unsupported encoding, is only
     * printed.
     */
    public void sendEmail(String emailid) {

        String firstName = prefs.getString("firstname", "0");
        String lastName = prefs.getString("lastname", "0");
        String userImage = prefs.getString("userdatagridpic", "0");

        try {
            RestConnectivity
                    .connect(RedSigmaConfigs.getSetting("PATH_REST")
                            + "/WelcomeToAlchetronRest/sendEmailNotification/?firstname="
                            + URLEncoder.encode(firstName, "UTF-8") + "&lastname=" + URLEncoder.encode(lastName, "UTF-8")
                            + "&userdatagridpic=" + URLEncoder.encode(userImage, "UTF-8")
                            + "&friendsemail=" + URLEncoder.encode(emailid, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after each adapter replacement. Both checks use photoCount, the row count of the last
     * parsed page: fewer than 10 hides the bottom spinner, 0 shows "No photos added".
     */
    public void setListview() {
        if (photoCount < 10) {
            loadingProgressBar.setVisibility(View.GONE);
        }
        if (photoCount == 0) {
            emptyMessageText.setVisibility(View.VISIBLE);
            emptyMessageText.setText("No photos added");
        }
        // The adapter, the end-of-list listener and the item click listener are set again each
        // time, so a new adapter always comes with the listeners this screen needs.
        photoListView.setAdapter(photoAdapter);
        photoListView.setListener(this);
        photoListView.setClickable(true);
        photoListView.setFocusable(true);
        photoListView.setFocusableInTouchMode(true);
        photoListView.setOnItemClickListener(new ImagePagerItemClickListener4(this));
    }

	/**
	 * Adapter for loaded pages and search results, working on the list passed in, not a copy. In
	 * mode "search" it binds topics, files, photos and users; in any other mode it fills only
	 * "otheruserphotostopics" rows. It also handles clicks and touches on child views, finding the
	 * row through the list's getPositionForView.
	 */
	public static class EndlessAdapter extends ArrayAdapter<UserPhotoOtherUserActivity.OtherUserPhotosValueModel> implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {
		
		  final UserPhotoOtherUserActivity activity;
	  
		  /**
		   * The caller's list object itself (initialPhotos or photoModels), so every set() here
		   * also changes that list.
		   */
		  private ArrayList<UserPhotoOtherUserActivity.OtherUserPhotosValueModel> items;
	  
		  private Spinner rangeSpinner;
		    private EditText customValueField;
		    private TextView customLabel;
	  
		  private LayoutInflater inflater = null;
		  private String currentTitle = null;
		  private String selectedFilter = "";   
		  private String viewMode = null;
	  
		  /**
		   * False between a volts click and its result from VoltsAsyncTask, so further volts
		   * clicks in that time are ignored.
		   */
		  private boolean voltsUpdateAllowed = true;

		  public EndlessAdapter(UserPhotoOtherUserActivity activity, Context context, 
		    ArrayList items, int textViewResourceId , String viewMode) {
		   super(context, textViewResourceId, items);
		   this.activity = activity;
		   this.items = items;
		   inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   this.viewMode = viewMode;
		  }
	  
		  /**
		   * Runs on the UI thread from VoltsAsyncTask.onPostExecute. On message "0" it takes the
		   * server's volts, replaces the row in items and photoList and redraws the list. With any
		   * other message it shows a toast; with a null bean (failed request) it shows nothing
		   * extra. In both of these cases it writes textVolts, the value from before the click,
		   * back into the label and reattaches the listeners. Either way the rows are then rebuilt
		   * with textVolts and intTextVolts.
		   */
		  public void displayUpdatedVolts(DWRNotificationBean dwrNotificationBean, int listItemposition, String textVolts, String intTextVolts) {
				// The list position is shifted by one because the first real item sits at list
				// position 1, and then made relative to the first visible child. getChildAt returns
				// null when the row is scrolled off screen, and then only voltsUpdateAllowed is reset:
				// neither list is updated and nothing else below runs.
				View v = activity.photoListView.getChildAt(listItemposition+1 - activity.photoListView.getFirstVisiblePosition());

			    if(v == null){
			    	voltsUpdateAllowed = true;
			    	return;
			    }
				if (dwrNotificationBean != null) {
				
					// "0" is the success message, as in every other rating call in this class.
					if (dwrNotificationBean.getMsg().equals("0")) {
						UserPhotoBean userPhotoBean = dwrNotificationBean.getUserPhotoBean();
						intTextVolts = userPhotoBean.getVolts() + "";
						textVolts= userPhotoBean.getDisplayableVolts().trim();
						// Models are immutable, so a changed value means building a new model;
						// this copy changes only the displayable and plain volts and keeps every
						// other slot.
						items.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));

				    	activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
				    	activity.photoListView.invalidateViews();
				    }else{
				    	CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
				    	TextView tvLevel1 = null;
				    	TextView tvLevel2 = null;
				    	tvLevel1  = (TextView) v.findViewById(R.id.textViewTopicVolt1);
				    	tvLevel2  = (TextView) v.findViewById(R.id.textViewTopicVolt2);
				    	tvLevel1.setText(textVolts);
				    	tvLevel1.setOnClickListener(this);
				    	tvLevel2.setOnClickListener(this);
				    }
				}else{
					v = activity.photoListView.getChildAt(listItemposition+1 - activity.photoListView.getFirstVisiblePosition());
			    
				    if(v == null){
				    	return;
				    }else{
				    	TextView tvLevel1 = null;
				    	TextView tvLevel2 = null;
				    	tvLevel1  = (TextView) v.findViewById(R.id.textViewTopicVolt1);
				    	tvLevel2  = (TextView) v.findViewById(R.id.textViewTopicVolt2);
				    	tvLevel1.setText(textVolts);
				    	tvLevel1.setOnClickListener(this);
				    	tvLevel2.setOnClickListener(this);
				    }
				}
				// On success these are the server's values, so the rows are simply written again;
				// on failure they restore the values from before the click.
				items.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
	    	
		    	activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
		    	// the next volts click may be handled again
		    	voltsUpdateAllowed = true;
			}
	  
		  @Override
		  public int getCount() {
		   return items.size();
		  }
	 
		  @Override
		  public UserPhotoOtherUserActivity.OtherUserPhotosValueModel getItem(int position) {
		   return items.get(position);
		  }
	 
		  @Override
		  public long getItemId(int position) {
		   // The id is the position itself, so ids are not stable across list changes.
		   return position;
		  }
	  
		    @Override
		    public int getViewTypeCount() {
		        // Four layouts, matching the four values getItemViewType returns, so ListView only
		        // recycles a view into a row of the same layout.
		        return 4;
		    }
	    
		    @Override
		    public int getItemViewType(int position) {
		        // Kind "topics" gives 0, "otheruserphotostopics" 2, "users" 3, and any other kind
		        // 1; all comparisons ignore case.
		        return items.get(position).getTopics().equalsIgnoreCase("topics") ? 0 : 
		        					(items.get(position).getTopics().equalsIgnoreCase("otheruserphotostopics") ? 2 :
		        					   (items.get(position).getTopics().equalsIgnoreCase("users") ? 3 : 1));
		    }
	    
		    @Override
		    public boolean isEnabled(int position) {
		        return true;
		    }
	    
		    @SuppressLint("DefaultLocale")
			@Override
		    public View getView(int position, View view, ViewGroup parent) {
		    	AnimateFirstDisplayListener imageLoaderListener = new AnimateFirstDisplayListener();
	        
		    	// A fixed colour palette of fifteen entries for the topic letter tile.
		    	int[] colorsArray = {-360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018,
		    			-46719, -42185, -10761473, -2734523, -16735325, -60672};

		        // Index = round(random * 14), 0 to 14; a new colour is picked on every getView
		        // call, so a tile's colour changes each time the row is redrawn.
		        final int randomColorsIndex = (int) Math.round((Math.random()*(colorsArray.length-1)));
		        final int textColor = colorsArray[randomColorsIndex];
		    	final int type = getItemViewType(position);
		        final EndlessRowHolder holder;
	        
		        if (view == null) {
		            holder = new EndlessRowHolder(this);

		            // Each layout wires its own child views to this adapter's click or touch
		            // handlers once at inflation; the handlers then find the row by asking the
		            // list for the view's position.
		            switch (type) {
		                case 0:
		                    view = inflater.inflate(R.layout.other_user_photo_row, null);
		                    holder.initialView = (TextView) view.findViewById(R.id.textViewTopicFirstAlpha);
		                    holder.nameView = (TextView) view.findViewById(R.id.textViewTopicName);
		                    holder.voltsView = (TextView) view.findViewById(R.id.textViewPhotoVolt1);
		                    holder.hiddenView = (TextView) view.findViewById(R.id.hiddenTextViewTopic);
		                    holder.voltsView.setOnClickListener(this);	                    

		                    holder.rateView = (TextView) view.findViewById(R.id.rateImgTopic2);
		                    holder.rateView.setOnClickListener(this);
	                    
		                    holder.initialView.setOnTouchListener(this);
		                    holder.nameView.setOnTouchListener(this);
	                    
		                    break;
		                case 1:                   
		                	view = inflater.inflate(R.layout.user_photo_row, null);
						
		                    holder.photoView = (ImageView) view.findViewById(R.id.imageViewPhoto);
		                    holder.voltsLabelView = (TextView) view.findViewById(R.id.textViewPhotoVolt);
		                    holder.titleView = (TextView) view.findViewById(R.id.textViewPhotoTitle);
		                    holder.photoVoltsView = (TextView) view.findViewById(R.id.textViewPhotoVolts);
		                    holder.photoTitleView = (TextView) view.findViewById(R.id.textViewPhotoTitle2);
		                    holder.hiddenTextView = (TextView) view.findViewById(R.id.hiddenTextView2);
		                    holder.hiddenTextView2 = (TextView) view.findViewById(R.id.hiddenTextViewPotoVolts);
	                    
		                    holder.voltsLabelView.setOnClickListener(this);
		                    holder.photoVoltsView.setOnClickListener(this);
	                    
		                    holder.rateLeftView = (TextView) view.findViewById(R.id.rateImgPhoto);
		                    holder.rateRightView = (TextView) view.findViewById(R.id.rateImgPhotoVolts);
	                    
		                    holder.rateLeftView.setOnClickListener(this);
		                    holder.rateRightView.setOnClickListener(this);

		                    holder.photoView.setOnTouchListener(this);
		                    holder.titleView.setOnTouchListener(this);
		                    holder.photoTitleView.setOnTouchListener(this);	                    	                    
	                    
		                    break;
		                case 2:
		                	view = inflater.inflate(R.layout.otheruser_photostopics_inner_row, null);
		                	holder.topicImageView = (ImageView) view.findViewById(R.id.topicImgId);
		                	holder.topicVoltsView = (TextView) view.findViewById(R.id.textViewTopicVolt1);
		                	holder.topicVoltsAltView = (TextView) view.findViewById(R.id.textViewTopicVolt2);
		                	holder.commentCountView = (TextView) view.findViewById(R.id.textViewTopicCommentCount);
		                	holder.topicTitleView = (TextView) view.findViewById(R.id.textViewTopicTitle1);
		                	holder.shareView = (TextView) view.findViewById(R.id.rateImgTopic1);
	                	
		                	holder.shareView.setOnClickListener(this);                	
		                	holder.commentCountView.setOnClickListener(this);
		                	holder.topicVoltsView.setOnClickListener(this);
		                	holder.topicVoltsAltView.setOnClickListener(this);
	                	
		                	holder.topicImageView.setOnClickListener(this);
		                	break;
		                case 3:
		                	view = inflater.inflate(R.layout.find_friends_row, null);
		                	holder.userImageView = (RoundedImageView) view.findViewById(R.id.findFriendRoundImage);
		                	holder.userNameView = (TextView) view.findViewById(R.id.textViewFriendName);
		                	holder.userRateView = (TextView) view.findViewById(R.id.textViewRateCount);
		                	holder.userRateAltView = (TextView) view.findViewById(R.id.textViewRateCount2);
	                	
		                	holder.userRateView.setOnClickListener(this);
		                	holder.userRateAltView.setOnClickListener(this);
	                	
		                	holder.userImageView.setOnTouchListener(this);
		                	holder.userNameView.setOnTouchListener(this);
		                	break;
	                    
		         }
		            view.setTag(holder);
		        } else {
		            holder = (EndlessRowHolder) view.getTag();
		        }
		        // The title comes from the image-name slot with every '-' turned into a space, and
		        // its first character becomes the letter tile; "new-york" gives "new york" and the
		        // tile "N". An empty value throws at charAt(0).
		        currentTitle = items.get(position).getTopicNameOrPhotoImgName();
		        currentTitle = currentTitle.replace('-', ' ');
		        final char firstChar = currentTitle.charAt(0);
	        
		        // In search mode the original-picture slot decides the layout content:
		        // "filetypeid" topic rows, "10" photo files with an image, then "users" rows, and
		        // any other row is shown as a text file.
		        if(viewMode.equalsIgnoreCase("search")){
		        	if (items.get(position).getFiletypeidOrOriginalPic().equalsIgnoreCase("filetypeid")) {
		        		holder.hiddenView.setVisibility(View.GONE);
						holder.initialView.setText(String.valueOf(firstChar).toUpperCase());
						holder.initialView.setBackgroundColor(textColor);
						holder.nameView.setText(currentTitle);
						holder.voltsView.setText(items.get(position)
								.getDisplayableVolts());

					}else if (items.get(position).getFiletypeidOrOriginalPic().equalsIgnoreCase("10")) {
						// Photo files show the right-hand rate label, the image, its volts and its
						// title, and hide the text-file views that share this layout.
						holder.rateLeftView.setVisibility(View.GONE);
						holder.rateRightView.setVisibility(View.VISIBLE);
						holder.photoView.setVisibility(View.VISIBLE);
						holder.photoVoltsView.setVisibility(View.VISIBLE);
						holder.photoTitleView.setVisibility(View.VISIBLE);
					
						holder.voltsLabelView.setVisibility(View.GONE);
						holder.titleView.setVisibility(View.GONE);
						holder.hiddenTextView2.setVisibility(View.GONE);
						holder.hiddenTextView.setVisibility(View.GONE);
									
						holder.photoVoltsView.setText(items.get(position).getDisplayableVolts());
						holder.photoTitleView.setText(items.get(position).getPhotoTitle());
		                Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrPhotoImgName(), holder.photoView, 
		                		activity.defaultImageOptions, imageLoaderListener);
					}else if(items.get(position).getTopics().equalsIgnoreCase("users")){
						// User rows keep the name in the big-picture slot, the rating in the
						// comment-count slot and the picture URL in the displayable-volts slot.
						holder.userNameView.setText(items.get(position).getTopicIdOrBigPicInProfile());
						holder.userRateView.setText(items.get(position).getDisplayableTopicCommentCount());
						Alchetron.imageLoader.displayImage(items.get(position).getDisplayableVolts(), holder.userImageView, activity.profileImageOptions, imageLoaderListener);
					}else {
						holder.rateLeftView.setVisibility(View.VISIBLE);
						holder.rateRightView.setVisibility(View.GONE);
						holder.photoView.setVisibility(View.GONE);
						holder.photoVoltsView.setVisibility(View.GONE);
						holder.photoTitleView.setVisibility(View.GONE);
					
						holder.hiddenTextView2.setVisibility(View.GONE);
						holder.hiddenTextView.setVisibility(View.GONE);

						holder.voltsLabelView.setVisibility(View.VISIBLE);
						holder.titleView.setVisibility(View.VISIBLE);
					
						// Text-file titles are coloured by type id "2", "3", "4", "7" or "13"; any
						// other id leaves the colour unchanged.
						if (items.get(position).getFiletypeidOrOriginalPic()
								.equals("2")) {
							holder.titleView.setTextColor(-60672);
								
						} else if (items.get(position).getFiletypeidOrOriginalPic()
								.equals("3")) {
							holder.titleView.setTextColor(-42185);
																				
						} else if (items.get(position).getFiletypeidOrOriginalPic()
								.equals("4")) {
							holder.titleView.setTextColor(-2734523);
																							
						} else if (items.get(position).getFiletypeidOrOriginalPic()
								.equals("7")) {
							holder.titleView.setTextColor(-10761473);
																							
						} else if (items.get(position).getFiletypeidOrOriginalPic()
								.equals("13")) {
							holder.titleView.setTextColor(-16735325);
																							
						}
						holder.titleView.setText(currentTitle);
						holder.voltsLabelView.setText(items.get(position).getDisplayableVolts());
					}
		        }else{
		        	// Outside search mode only "otheruserphotostopics" rows are filled: volts,
		        	// comment count, title and the image from the image-name slot.
		        	if(items.get(position).getTopics().equals("otheruserphotostopics")){
			        	holder.topicVoltsView.setText(items.get(position).getDisplayableVolts());
			        	holder.commentCountView.setText(items.get(position).getDisplayableTopicCommentCount());
			        	holder.topicTitleView.setText(items.get(position).getPhotoTitle());
			        	 Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrPhotoImgName(), holder.topicImageView, activity.defaultImageOptions, imageLoaderListener);
		        	}
		        }
		        return view;
		    }
	  
		  @Override
			public void onClick(View v) {
			
				// getPositionForView accepts any view inside a row, which is why child views can
				// share this one listener.
				int listItemIndex = activity.photoListView.getPositionForView(v);
				// the position for 1st actual item in listview starts with 1
				final int listItemposition = listItemIndex - 1; 
			
				activity.hideCityName();
			
				switch (v.getId()) {
				// Both volt labels start the same volting flow. The label shows the incremented
				// value at once, e.g. "41" becomes "42", while "1.2K" is shown unchanged. The rows
				// are then rebuilt from the values read before the click, and VoltsAsyncTask
				// reports the server's answer to displayUpdatedVolts.
				case R.id.textViewTopicVolt1:
				case R.id.textViewTopicVolt2:
					try{
						if(voltsUpdateAllowed){
							String textVolts = items.get(listItemposition).getDisplayableVolts();
							String shownVolts = items.get(listItemposition).getDisplayableVolts();
							int intDisplayableVolts = 0;
							// only plain numbers (no K, M, B... suffix) are incremented locally
							if(shownVolts.indexOf("K") == -1 && shownVolts.indexOf("M") == -1 && 
									shownVolts.indexOf("B") == -1 && shownVolts.indexOf("T") == -1 &&
									shownVolts.indexOf("P") == -1 && shownVolts.indexOf("E") == -1 &&
									shownVolts.indexOf("Z") == -1 && shownVolts.indexOf("Y") == -1){
								String displayableVolts = items.get(listItemposition).getDisplayableVolts();
							
								// A value without any of the suffix letters that still is not a
								// number, such as an empty string, throws here; the exception is
								// reported and no request is made.
								intDisplayableVolts = Integer.parseInt(displayableVolts);
								intDisplayableVolts = intDisplayableVolts+1;
								shownVolts = intDisplayableVolts+"";
							}
						
							String intTextVolts = items.get(listItemposition).getVolts();
							System.out.println("`````volts:"+intTextVolts);
							System.out.println("`````intDisplayableVolts:"+shownVolts);
							// When the row is scrolled off screen the handler returns before the
							// model update and before the request, leaving voltsUpdateAllowed
							// unchanged.
							View v2 = activity.photoListView.getChildAt(listItemposition+1 - activity.photoListView.getFirstVisiblePosition());
						    if(v2 == null){
						    	return;
						    }else{
						    	TextView tvLevel1 = null;
						    	TextView tvLevel2 = null;
						    	tvLevel1  = (TextView) v2.findViewById(R.id.textViewTopicVolt1);
						    	tvLevel2  = (TextView) v2.findViewById(R.id.textViewTopicVolt2);
						    	tvLevel1.setText(shownVolts);
						    	tvLevel1.setOnClickListener(this);
						    	tvLevel2.setOnClickListener(this);
						    }

							items.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));

					    	activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
					    	// block further volts clicks until displayUpdatedVolts runs
					    	voltsUpdateAllowed = false;
					    	// The photo id is read from photoList; the position travels to the
					    	// task as a string parameter and comes back as its result.
					    	UserPhotoOtherUserActivity.EndlessAdapter.VoltsAsyncTask voltsAsyncTask = new UserPhotoOtherUserActivity.EndlessAdapter.VoltsAsyncTask(this, ((UserPhotoOtherUserActivity.OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getFileurlOrPhotoId() , textVolts, intTextVolts);
				    	 
					        //  Start the AsyncTask.  
					        String[] kMyTaskParams = {listItemposition+""};
					        voltsAsyncTask.execute(kMyTaskParams);
					    }
					}catch(Exception e){
			 			e.printStackTrace();
			 			ACRA.getErrorReporter().handleException(e);
					}
				
					break;
				case R.id.topicImgId: 
					// The big image URL is in the big-picture slot and the medium one in the
					// image-name slot; the pager also receives the row index.
					String bigimageurl = ((UserPhotoOtherUserActivity.OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicIdOrBigPicInProfile();
					String normalimageurl = ((UserPhotoOtherUserActivity.OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicNameOrPhotoImgName();
					Intent i2 = new Intent(activity.getApplicationContext(),
							ImagePagerActivity.class);
					i2.putExtra("bigimageurl", bigimageurl);
					i2.putExtra("mediumimageurl", normalimageurl);
					i2.putExtra("imageposition", listItemposition);
					activity.startActivity(i2);
					break;
				case R.id.textViewTopicCommentCount: 
					// The comments screen's list flag is raised and this list's flag cleared
					// before leaving.
					ReverseEndlessListView.isLoading = true;
					String userphotoid = ((UserPhotoOtherUserActivity.OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getFileurlOrPhotoId();
					EndlessListView.isLoading = false;
				
					Intent intent = new Intent(activity.getApplicationContext(),
							UserPhotosCommentsActivity.class);
					intent.putExtra("userid", activity.ownUserId);
					intent.putExtra("photoid", userphotoid);
					intent.putExtra("flag", "otherUser");
					activity.startActivity(intent);
				
					break;
				case R.id.rateImgTopic1: // Photo share 

					// Sharing is allowed only when the visibility is "world", compared without
					// case; the share screen receives the big picture, title, photo id and the
					// other user's id as creator.
					if(items.get(listItemposition).getVisibility().equalsIgnoreCase("world")){
						System.out.println("otheruserid:"+activity.otherUserId);
						Intent intent1 = new Intent(activity.context, TellActivity.class);					
						intent1.putExtra("bigpic", items.get(listItemposition).getBigPic());
						intent1.putExtra("shareModuleName", "PH");
						intent1.putExtra("sharedFrom", "dataModule");
						intent1.putExtra("shareDataName", items.get(listItemposition).getPhotoTitle());
						intent1.putExtra("moduleDataId", items.get(listItemposition).getFileurlOrPhotoId());
						intent1.putExtra("creatorId", activity.otherUserId);
					
						activity.startActivity(intent1);
					}else{
						CommonDataSearch.showToast(activity.context, "Sorry its visibility does not allow you to share.");
					}
				
					break;
				case R.id.textViewPhotoVolt:
				case R.id.textViewPhotoVolts: 
				case R.id.rateImgPhoto:
				case R.id.rateImgPhotoVolts:
					try{
						// File rating in search mode runs rateData directly in the click handler.
						// On success the row takes the volts from the returned TopicsFilesBean;
						// exceptions are printed but not reported.
						DWRNotificationBean dwrNotificationBean = 	CommonDataSearch.rateData(activity.ownUserId, ((UserPhotoOtherUserActivity.OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicIdOrBigPicInProfile(), 
								((UserPhotoOtherUserActivity.OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getFiletypeidOrOriginalPic(), ((UserPhotoOtherUserActivity.OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getSearchfileId());
					
						if (dwrNotificationBean.getMsg().equals("0")) {
							TopicsFilesBean topicsFilesBean = dwrNotificationBean.getTopicsFilesBean();
							String textVolts= topicsFilesBean.getDisplayableVolts().trim();
							String intTextVolts = topicsFilesBean.getVolts() + "";
							items.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
					    	activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
					    	activity.photoListView.invalidateViews();
						}else 
					    	CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
							
					} catch (Exception e) {
						e.printStackTrace();
					}
						
					break;
			
				case R.id.textViewRateCount:
				case R.id.textViewRateCount2:
					try {
						// User rating passes the user id held in the image-name slot. The new
						// displayable rating goes into the comment-count slot, where getView reads
						// it for user rows, and the big-picture slot becomes the literal "bigPic".
						DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateOtherUser(items.get(listItemposition).getTopicNameOrPhotoImgName(), activity.context);
						if (dwrNotificationBean.getMsg().equalsIgnoreCase("0")) {
						
							SiteUserRatingBean siteUserRatingBean = dwrNotificationBean.getSiteUserRatingBean();
							int intTextVolts = siteUserRatingBean.getVolts();
							String textVolts = siteUserRatingBean.getDisplayableVolts().trim();
							items.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), 
									items.get(listItemposition).getDisplayableVolts(), items.get(listItemposition).getVisibility(), 
									textVolts, items.get(listItemposition).getFiletypeidOrOriginalPic(), 
									items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), 
									items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), "bigPic"));
							activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), 
									items.get(listItemposition).getDisplayableVolts(), items.get(listItemposition).getVisibility(), 
									textVolts, items.get(listItemposition).getFiletypeidOrOriginalPic(), 
									items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), 
									items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), "bigPic"));
						
							activity.photoListView.invalidateViews();
						}
						else
							CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
					}catch (Exception e) {
			 			e.printStackTrace();
			 			ACRA.getErrorReporter().handleException(e);
					}
				
					break;
			
				case R.id.textViewPhotoVolt1:
				case R.id.rateImgTopic2: 
					try {
						String tempUser = items.get(listItemposition).getSearchUserid();
						DWRNotificationBean dwrNotificationBean;
						// Rows with the "searchuserid" placeholder or owned by the logged-in user
						// are rated with rateTopic; rows owned by someone else go through
						// rateTopicOtherUser with that owner's id.
						if(tempUser.equals("searchuserid") || tempUser.equalsIgnoreCase(activity.ownUserId))
							dwrNotificationBean = CommonDataSearch.rateTopic(activity.ownUserId,((UserPhotoOtherUserActivity.OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicIdOrBigPicInProfile(), activity.context);
						else
							dwrNotificationBean = CommonDataSearch.rateTopicOtherUser(activity.ownUserId,tempUser ,((UserPhotoOtherUserActivity.OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicIdOrBigPicInProfile());
						if (dwrNotificationBean.getMsg().equals("0")) {
						
							TopicsBean topicsBean = dwrNotificationBean.getTopicsBean();
							int intTextVolts = topicsBean.getVolts();
							String textVolts = topicsBean.getDisplayableVolts().trim();
							items.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), 
									textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), 
									items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), 
									items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
							activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity.OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), 
									textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), 
									items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), 
									items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
						
				            activity.photoListView.invalidateViews();
						}else 
					    	CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
					} catch (Exception e) {
			 			e.printStackTrace();
			 			ACRA.getErrorReporter().handleException(e);
					}
				
					break;
				} 	
			}	
		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking removes the pointer-index bits so multi-touch events still match
				// ACTION_DOWN.
				int exact_action = event.getAction()&MotionEvent.ACTION_MASK;
			
				// On ACTION_DOWN for the views that take touches, the activity's current adapter
				// is notified of a data change. Every path returns false, so the event always
				// continues to the normal click handling.
				switch (v.getId()) {
			
				case R.id.textViewTopicFirstAlpha:
				case R.id.textViewTopicName:
		        	switch (exact_action) {
	        	  
					case MotionEvent.ACTION_DOWN:
						activity.photoAdapter.notifyDataSetChanged();
						break;
					}
		        	return false;
				case R.id.findFriendRoundImage:
				case R.id.textViewFriendName:
		        	switch (exact_action) {
	        	  
					case MotionEvent.ACTION_DOWN:
						activity.photoAdapter.notifyDataSetChanged();
						break;
					}
		        	return false;
				
				case R.id.imageViewPhoto:
				case R.id.textViewPhotoTitle:
				case R.id.textViewPhotoTitle2:
					switch (exact_action) {
        	  
					case MotionEvent.ACTION_DOWN:
						activity.photoAdapter.notifyDataSetChanged();
						break;
					}
					return false;
				
			
				}
				return false;  
			}
		
			@Override
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	            // The custom value field and its label are shown only when the selected item reads
	            // "custom", compared without case.
	            selectedFilter = rangeSpinner.getSelectedItem().toString();
	            if(selectedFilter.equalsIgnoreCase("custom")){
	            	customValueField.setVisibility(View.VISIBLE);;
	            	customLabel.setVisibility(View.VISIBLE);
	            }else{
		            customValueField.setVisibility(View.GONE);;
		        	customLabel.setVisibility(View.GONE);
	            }
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {
	        // do nothing
	        }
	  
	 


		/**
		 * Volts a photo in the background. The parameter is the list position; the displayed and
		 * the plain volts from before the click are handed back so that a failure can restore them.
		 */
		public static class VoltsAsyncTask extends AsyncTask<String, String, String> {
			private final String photoId;
			private final String textVolts;
			private final String intTextVolts;
			private DWRNotificationBean rateResult;
			final EndlessAdapter adapter;

			public VoltsAsyncTask(EndlessAdapter adapter, String photoId, String textVolts, String intTextVolts) {
				super();
				this.adapter = adapter;
				this.photoId = photoId;
				this.textVolts = textVolts;
				this.intTextVolts = intTextVolts;
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					// The rating request carries the logged-in user's id and the photo id; any
					// failure is reported and leaves rateResult null.
					String json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/RateDataRest/rateUserPhoto/?userid=" + adapter.activity.ownUserId + "&photoid=" + photoId);
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
							.addSerializationExclusionStrategy(exclude).create();
					rateResult = gson.fromJson(json, DWRNotificationBean.class);
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
				}
				// The position is returned even when the request failed; rateResult is then null.
				return params[0];
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Runs on the UI thread, so displayUpdatedVolts may touch the views; the position
				// string is parsed back to an int.
				adapter.displayUpdatedVolts(rateResult, Integer.parseInt(result), textVolts, intTextVolts);
			}
		}
	}

	/**
	 * One row of the other user's list. For photo rows: medium and big image URLs, displayable volts,
	 * visibility, displayable comment count, original picture, photo id, last activity, the kind
	 * ("otheruserphotostopics"), plain volts, title and the big picture. Search rows reuse the slots
	 * for topics, files and users.
	 */
	public static class OtherUserPhotosValueModel {
		final UserPhotoOtherUserActivity activity;
		/**
		 * All slots are final, which is why every change elsewhere replaces the whole model in
		 * items and photoList.
		 */
		private final String topicNameOrPhotoImgName;
		private final String topicIdOrBigPicInProfile;
		private final String displayableVolts;
		private final String visibility;
		private final String displayableTopicCommentCount;
		private final String filetypeidOrOriginalPic;
		private final String fileurlOrPhotoId;
		private final String fileurlbigOrLastActivity;
		private final String topics;
		private final String volts;
		private final String photoTitle;
		private final String searchUserid;
		private final String searchfileId;
		private final String bigPic;

		/**
		 * The argument order differs from the raw row column order; getValuesModelArrayList and
		 * the search task each apply their own column mapping.
		 */
		public OtherUserPhotosValueModel(UserPhotoOtherUserActivity activity, String topicNameOrPhotoImgName, String topicIdOrBigPicInProfile, String displayableVolts, String visibility, String displayableTopicCommentCount, String filetypeidOrOriginalPic, String fileurlOrPhotoId, String fileurlbigOrLastActivity, String topics, String volts, String photoTitle, String searchUserid, String searchfileId, String bigPic) {
			this.activity = activity;
			this.topicNameOrPhotoImgName = topicNameOrPhotoImgName;
			this.topicIdOrBigPicInProfile = topicIdOrBigPicInProfile;
			this.displayableVolts = displayableVolts;
			this.visibility = visibility;
			this.displayableTopicCommentCount = displayableTopicCommentCount;
			this.filetypeidOrOriginalPic = filetypeidOrOriginalPic;
			this.fileurlOrPhotoId = fileurlOrPhotoId;
			this.fileurlbigOrLastActivity = fileurlbigOrLastActivity;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
			this.bigPic = bigPic;
		}

		public String getTopicNameOrPhotoImgName() {
			return topicNameOrPhotoImgName;
		}

		public String getTopicIdOrBigPicInProfile() {
			return topicIdOrBigPicInProfile;
		}

		public String getDisplayableVolts() {
			return displayableVolts;
		}

		public String getVisibility() {
			return visibility;
		}

		public String getDisplayableTopicCommentCount() {
			return displayableTopicCommentCount;
		}

		public String getFiletypeidOrOriginalPic() {
			return filetypeidOrOriginalPic;
		}

		public String getFileurlOrPhotoId() {
			return fileurlOrPhotoId;
		}

		public String getFileurlbigOrLastActivity() {
			return fileurlbigOrLastActivity;
		}

		public String getTopics() {
			return topics;
		}

		public String getVolts() {
			return volts;
		}

		public String getPhotoTitle() {
			return photoTitle;
		}

		public String getSearchUserid() {
			return searchUserid;
		}

		public String getSearchfileId() {
			return searchfileId;
		}

		public String getBigPic() {
			return bigPic;
		}

		// What the activity's own adapter (EndlessListItemAdapter) reads of a row: a photo's title,
		// its picture and its volts; for a person (search rows), the picture and the rating in the
		// places where EndlessAdapter reads them.
		public String getTitleTextOrUserNotificationHeading() {
			return photoTitle;
		}

		/**
		 * The image-name slot, which for photo rows is the medium image URL.
		 */
		public String getInnerImage() {
			return topicNameOrPhotoImgName;
		}

		/**
		 * Both getters return the displayableVolts slot: for photos that is the volts text shown
		 * as the image count, for user rows it is the picture URL, where "0" means none.
		 */
		public String getImageCount() {
			return displayableVolts;
		}

		public String getUserNotifImg() {
			return displayableVolts;
		}

		/**
		 * The comment-count slot, which holds the rating for user rows.
		 */
		public String getUserCount() {
			return displayableTopicCommentCount;
		}
	}

	/**
	 * Loads the page at loadOffset and replaces the adapter, keeping the list's scroll position. A
	 * reload from the top (reloadRequested) stops the pull-to-refresh spinner instead of showing
	 * the overlay.
	 */
	public static class OtherUserProfileBackgroundAsyncTask extends AsyncTask<String, String, String> {
		final UserPhotoOtherUserActivity activity;

		public OtherUserProfileBackgroundAsyncTask(UserPhotoOtherUserActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only a load that is not a refresh shows the full-screen overlay; refreshes rely on
			// the pull-to-refresh spinner instead.
			if (!activity.reloadRequested) {
				activity.loadingOverlay.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread; loadOtherUserPhotos posts its own UI work through
			// runOnUiThread.
			try {
				// Errors are swallowed, and initialPhotos then keeps its previous value.
				activity.initialPhotos = activity.loadOtherUserPhotos(activity.loadOffset);
			} catch (Throwable t) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			activity.loadingOverlay.setVisibility(View.GONE);
			if (activity.reloadRequested) {
				activity.swipeRefreshLayout.setRefreshing(false);
				activity.reloadRequested = false;
			}
			// The new adapter works on initialPhotos, the page just loaded, not on photoList, and
			// uses mode " ", so only photo rows are bound.
			activity.photoAdapter = new UserPhotoOtherUserActivity.EndlessAdapter(activity, activity.context,
					activity.initialPhotos, R.layout.searchgridbigfont_photocontest, " ");
			// Position and pixel offset are saved before the adapter swap and restored after it.
			int index = activity.photoListView.getFirstVisiblePosition();
			View firstChild = activity.photoListView.getChildAt(0);
			// Pixel offset of the first visible child below the list padding; a child top of 40
			// with padding 16 restores as 24.
			int top = firstChild == null ? 0 : firstChild.getTop() - activity.photoListView.getPaddingTop();
			activity.setListview();
			activity.photoListView.setSelectionFromTop(index, top);
			// Clearing the flag lets the list ask for the next page again.
			EndlessListView.isLoading = false;
		}
	}

	/**
	 * Reloads the first page after the cached one was shown, and swaps the adapter only when rows
	 * came back.
	 */
	public static class OtherUserProfileBackgroundLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
		final UserPhotoOtherUserActivity activity;

		public OtherUserProfileBackgroundLoadNewRecordsAsyncTask(UserPhotoOtherUserActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Errors are swallowed, leaving initialPhotos as it was.
				activity.initialPhotos = activity.loadOtherUserPhotos(0);
			} catch (Throwable t) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// The scroll position is read before any adapter swap so the refreshed first page
			// appears where the cached one was.
			int index = activity.photoListView.getFirstVisiblePosition();
			View firstChild = activity.photoListView.getChildAt(0);
			int top = firstChild == null ? 0 : firstChild.getTop() - activity.photoListView.getPaddingTop();
			try {
				// An empty result, for example after a failed request, keeps the cached adapter on
				// screen; the scroll position is restored and paging allowed either way.
				if (activity.initialPhotos.size() != 0) {
					activity.photoAdapter = new UserPhotoOtherUserActivity.EndlessAdapter(activity, activity.context,
							activity.initialPhotos, R.layout.searchgridbigfont_photocontest, " ");
					activity.setListview();
				}
				activity.photoListView.setSelectionFromTop(index, top);
				EndlessListView.isLoading = false;
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Runs the search for searchQuery and shows the results in search mode. An empty query
	 * restores the profile header and reloads the photos from the top.
	 */
	public static class OtherUserProfileSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {
		final UserPhotoOtherUserActivity activity;

		private final ArrayList<OtherUserPhotosValueModel> searchPhotos = new ArrayList<OtherUserPhotosValueModel>();

		public OtherUserProfileSearchBackGroundAsyncTask(UserPhotoOtherUserActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// An empty query does nothing here. A query of only spaces passes this check,
				// becomes empty after trimming, fetches nothing, and is then handled as empty in
				// onPostExecute.
				if (activity.searchQuery.length() != 0) {
					activity.photoModels = new ArrayList<OtherUserPhotosValueModel>();
					searchPhotos.clear();
					activity.rawPhotoRows = new ArrayList<String[]>();
					activity.searchQuery = activity.searchQuery.trim();
					if (activity.searchQuery.length() != 0) {
						activity.loadOffset = 0;
						// 11 keeps loadData's full-page test false, so search paging goes by
						// pageNumber.
						activity.photoCount = 11;
						// Search always starts at offset 0 with the logged-in user's id.
						activity.rawPhotoRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.ownUserId,
								activity.loadOffset);
						// Each row needs at least 13 columns; the page list and photoList hold
						// separate instances in the same order.
						for (String[] content : activity.rawPhotoRows) {
							// Columns 0 to 12 map to the constructor in order, and the big-picture
							// slot is the literal "bigPic".
							activity.photoModels.add(new OtherUserPhotosValueModel(activity, content[0], content[1],
									content[2], content[3], content[4], content[5], content[6], content[7], content[8],
									content[9], content[10], content[11], content[12], "bigPic"));
							searchPhotos.add(new OtherUserPhotosValueModel(activity, content[0], content[1],
									content[2], content[3], content[4], content[5], content[6], content[7], content[8],
									content[9], content[10], content[11], content[12], "bigPic"));
						}
					}
				}
			} catch (Throwable t) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.loadingbar);
				// Search results replace photoList so item clicks and the volts handlers index the
				// search rows.
				if (activity.searchQuery.length() != 0) {
					activity.photoList.clear();
					activity.photoList.addAll(searchPhotos);
					// Fewer than 10 results hide the bottom spinner; none at all shows "No results
					// found".
					if (activity.photoModels.size() < 10) {
						activity.loadingProgressBar.setVisibility(View.GONE);
					}
					if (activity.photoModels.size() == 0) {
						activity.emptyMessageText.setVisibility(View.VISIBLE);
						activity.emptyMessageText.setText("No results found");
					}
					progressBar.setVisibility(View.GONE);
					// The search adapter is built with the application context in mode "search".
					// setListview is not called, so the empty-count message logic there is skipped
					// and only an item click listener set by an earlier setListview applies.
					activity.photoAdapter = new UserPhotoOtherUserActivity.EndlessAdapter(activity,
							activity.getApplicationContext(), activity.photoModels,
							R.layout.searchgridbigfont_photocontest, "search");
					activity.photoListView.setAdapter(activity.photoAdapter);
					activity.photoListView.setListener(activity);
				} else {
					// An empty query brings the profile header back and reloads from the top.
					progressBar.setVisibility(View.GONE);
					activity.findViewById(R.id.personalUserInfo).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.aboutMeContainer).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.verticalSeperator).setVisibility(View.VISIBLE);
					activity.nameText.setVisibility(View.VISIBLE);
					activity.profilePicView.setVisibility(View.VISIBLE);
					activity.coverImageView.setVisibility(View.VISIBLE);
					activity.emptyMessageText.setVisibility(View.GONE);
					// The reload is treated as a refresh so the task stops the spinner instead of
					// showing the overlay.
					activity.loadOffset = 0;
					activity.reloadRequested = true;
					activity.profileTask = new OtherUserProfileBackgroundAsyncTask(activity);
					activity.profileTask.execute("");
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Looks up the other user's details (name, e-mail, friendship) and stores them in the
	 * preferences that onCreate reads next.
	 */
	public static class OtherUserDetailsAsyncTask extends AsyncTask<String, Void, Void> {
		final UserPhotoOtherUserActivity activity;

		public OtherUserDetailsAsyncTask(UserPhotoOtherUserActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Reads the id from the activity's intent because otherUserId is still unset when
				// onCreate starts this task. Failures are swallowed, and the preferences then keep
				// whatever values they held before.
				CommonDataSearch.getOtherUserDetails(activity.getIntent().getStringExtra("otherUseridForDetails"),
						activity.context, activity.ownUserId);
			} catch (Throwable t) {
			}
			return null;
		}
	}
}
