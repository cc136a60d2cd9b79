package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.PrivacyFrontEndBean;
import com.obdafen.android.bean.UserPrivacyBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;

import org.acra.ACRA;
import android.view.ViewGroup;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import android.os.AsyncTask;

/**
 * This Class  displays privacy and block settings.
 */
public class UserPrivacyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemSelectedListener, EndlessListView.EndlessListener, TokenCompleteTextView.TokenListener,
        View.OnClickListener {

    /**
     * Set when a reload comes from pull-to-refresh, the retry panel or an emptied search;
     * UserPrivacyBackgroundAsyncTask then keeps its landing progress bar hidden and stops the
     * swipe indicator when it finishes.
     */
    boolean isRefreshing = false;
    /**
     * Comma-joined ids and categories of the custom-visibility picks. setCustomUsers builds them,
     * and onItemSelected also sends them with every non-custom visibility update.
     */
    String selectedUserIds = "", selectedCategoryList = "", userId;
    ArrayList<String> blockUserNames, friendNames, friendCategories;
    EndlessListView endlessListView;
    EditText searchEditText;
    LinearLayout noInternetLayout;
    private LinearLayout emailToggleLayout;
    SwipeRefreshLayout refreshLayout;
    Spinner visibilitySpinner;
    TextView noInternetText, blockedUsersHeader, emailToggleText;
    ProgressBar progressBar;
    /**
     * allValuesModels mirrors the rows on screen and is what the click handlers index by position;
     * initialValues holds the current page of blocked users; blockedUserValues holds search
     * results; rightSideValues holds the three sidebar users taken from page 0.
     */
    ArrayList<UserPrivacyValuesModel> allValuesModels, initialValues, blockedUserValues, rightSideValues;
    UserPrivacyActivity.EndlessAdapter endlessAdapter = null;
    Context context;
    UserPrivacyActivity.UserPrivacyBackgroundAsyncTask backgroundTask;
    ListView rightSideList;
    ContactsCompletionView blockUsersInput;
    private Bundle savedState;
    private ArrayAdapter<FriendDetailsForCustomPrivacy> customFriendsAdapter, allFriendsAdapter;
    private boolean hasLocalData = true;
    private SharedPreferences preferences;
    private UserPrivacySearchBackGroundAsyncTask searchTask;
    private ArrayList<String> selectedFriendIds, selectedCategories, selectedUniqueIds;
    private UserPrivacyLoadNewRecordsAsyncTask loadNewRecordsTask;
    private ArrayList<FriendDetailsForCustomPrivacy> allFriends, customFriends;
    private TextView customUsersHint, rightSideHeader;
    private ContactsCompletionView customUsersInput;
    /**
     * searchQuery decides whether refresh and retry reload the privacy list (when empty) or rerun
     * the search. currentVisibility is the email visibility read from page 0, used to skip spinner
     * updates that change nothing.
     */
    String searchQuery = "", currentVisibility = "";
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions imageOptions;
    /**
     * resultCount is the row count of the last parsed page (forced to 11 when a search starts),
     * pageOffset is the offset sent as the limit parameter, and lastPageCount is the row count of
     * the last search; loadData reads these to decide whether to ask for another page.
     */
    int resultCount = 0, pageOffset = 0, lastPageCount = 0;
    RightSideEndlessAdapter rightSideAdapter;
    /**
     * Static, so the value from the latest onCreate applies to every instance. It comes from
     * setSlidingMenu's result; when true, page 0 is fetched from a different endpoint and carries
     * three extra sidebar rows.
     */
    static boolean hasRightSidebar = false;
    /**
     * Rows returned by the last search; the search task replaces this list for every new query.
     */
    ArrayList<String[]> rawRecords;
    /**
     * The last query whose results were shown; the search task does not search again for a query
     * equal to it. It starts as a single space.
     */
    String separator = " ";

    //to get search results
    public void getSearchResults() {
        // Hides the blocked-users header and the settings sections, shows the search spinner and
        // starts the search task, which reads searchQuery from the activity rather than from the
        // execute argument.
        try {
            blockedUsersHeader.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.searchProgressBar);
            progressBar.setVisibility(View.VISIBLE);
            LinearLayout emailPrivacyLayout = (LinearLayout) findViewById(R.id.userPrivacyEmailLayout);
            LinearLayout blockuserLayout = (LinearLayout) findViewById(R.id.linearLayout1);
            LinearLayout customPrivacyLayout = (LinearLayout) findViewById(R.id.linearLayout2);
            LinearLayout emailMessageLayout = (LinearLayout) findViewById(R.id.userprivacyEmailMessageLayout);
            emailPrivacyLayout.setVisibility(View.GONE);
            blockuserLayout.setVisibility(View.GONE);
            customPrivacyLayout.setVisibility(View.GONE);
            emailMessageLayout.setVisibility(View.GONE);
            customPrivacyLayout.setVisibility(View.GONE);
            // The swipe indicator is stopped because the search spinner at searchProgressBar shows
            // progress instead.
            refreshLayout.setRefreshing(false);

            // Kept in a field so onStop can cancel it.
            searchTask = new UserPrivacySearchBackGroundAsyncTask(this);
            searchTask.execute("");

        } catch (Exception e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
    }

    //to get user name
    public String getUserName() {
        // Joins the stored first and last name with a space; when neither is stored, the result is
        // "0 0".
        String name = "";
        name = preferences.getString("firstname", "0") + " ";
        name = name + preferences.getString("lastname", "0");
        return name;
    }

    //to get ValuesModels list
    public ArrayList<UserPrivacyValuesModel> getValuesModelArrayList(ArrayList<String[]> retrievedData, int offset) {
        // Always returns a list. Any exception, such as fewer than two rows on page 0 or a row
        // with fewer than five fields, goes to ACRA, and the rows already added are returned.
        ArrayList<UserPrivacyValuesModel> valuesModels = new ArrayList<UserPrivacyValuesModel>();
        try {
            String versionName = "0";
            String forceUpdateName = "0";
            String currentVersionName = "0";

            // Page 0 starts with rows that are not users. Row 0 holds the two version values and
            // row 1 the account settings, with the email visibility at index 4 and the
            // profile-privacy flag at index 6. With the right sidebar, three sidebar user rows
            // follow. For example, 2 header rows, 3 sidebar rows and 7 users leave 7 rows for the
            // loop below, so resultCount becomes 7.
            if (offset == 0) {
                String[] firstArray = retrievedData.get(0);
                String[] secondArray = retrievedData.get(1);
                versionName = firstArray[0];
                forceUpdateName = firstArray[1];
                currentVersionName = preferences.getString(versionName, "0");
                currentVisibility = secondArray[4];
                String isProfilePrivate = secondArray[6];

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("versionnameforalchetron", versionName);
                editor.putString("forceupdatenameforalchetron", forceUpdateName);
                editor.commit();
                // Removing index 0 twice drops both header rows, so the first sidebar row becomes
                // index 0 for the loop below.
                retrievedData.remove(0);
                retrievedData.remove(0);
                // A sidebar row carries a user in its first five fields, and the other slots get
                // fixed strings. RightSideEndlessAdapter reads only the picture URL (slot 0) and
                // the first name (slot 2).
                if (hasRightSidebar) {
                    rightSideValues = new ArrayList<UserPrivacyValuesModel>();
                    for (int i = 0; i < 3; i++) {
                        String[] resultArray = retrievedData.get(i);

                        rightSideValues.add(new UserPrivacyValuesModel(this, resultArray[0], resultArray[1],
                                resultArray[2], resultArray[3], resultArray[4], "topics[5]",
                                "rightSidebigPicture", "rightSidetopics", "rightSidevolts", "",
                                "", "", ""));
                    }
                    // Drops the three sidebar rows, so only blocked users reach the model loop.
                    for (int i = 0; i < 3; i++) {
                        retrievedData.remove(0);
                    }
                }

                // loadUserPrivacy calls this method from a background task, while onCreate calls
                // it on the UI thread; posting through runOnUiThread lets the spinner be set up
                // safely from either.
                runOnUiThread(new PrivacySpinnerSetupRunnable(this, isProfilePrivate));

                // Page 0 starts allValuesModels afresh, so a reload does not append to rows from
                // earlier pages. checkUpdate receives the parsed server version, the force-update
                // value and the preference stored under the version string as its key. parseInt
                // throws on a non-numeric version, and that ends parsing before any user row is
                // added.
                allValuesModels.clear();
                CommonDataSearch.checkUpdate(context, Integer.parseInt(versionName), forceUpdateName, currentVersionName);

            }
            // Each remaining row becomes two equal but separate models: one returned for the
            // adapter and one appended to allValuesModels for click handling. The fixed marker
            // strings give them the topics value "userprivacytopics", which EndlessAdapter maps to
            // the blocked-user row layout.
            for (String[] resultArray : retrievedData) {
                valuesModels.add(new UserPrivacyValuesModel(this, resultArray[0], resultArray[1],
                        resultArray[2], resultArray[3], resultArray[4], "userprivacyfiletypeid",
                        "userprivacyfileurl", "userprivacyfileurlbig", "userprivacytopics", "userprivacyvolts",
                        "userprivacyphotoTitle", "userprivacysearchUserid", "userprivacysearchfileId"));
                allValuesModels.add(new UserPrivacyValuesModel(this, resultArray[0], resultArray[1],
                        resultArray[2], resultArray[3], resultArray[4], "userprivacyfiletypeid",
                        "userprivacyfileurl", "userprivacyfileurlbig", "userprivacytopics", "userprivacyvolts",
                        "userprivacyphotoTitle", "userprivacysearchUserid", "userprivacysearchfileId"));
            }
            // loadData treats a count of 10 as a full page that may have a successor.
            resultCount = valuesModels.size();

        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
        return valuesModels;
    }

    //image click
    public void goToImagePagerActivity(int i) {
        // Clears the static EndlessListView.isLoading flag before leaving the screen, as
        // onBackPressed also does.
        EndlessListView.isLoading = false;

        try {
            // Dispatches on the row's markers: filetypeid "10" opens the image pager, "filetypeid"
            // opens the topic, topics "topicsfiles" opens the file URL, and "users" opens a
            // profile. A blocked-user row carries "userprivacyfiletypeid" and "userprivacytopics",
            // so a click on it matches no branch.
            if (allValuesModels.get(i).getFiletypeid().equals("10")) {
                String bigImageUrl = allValuesModels.get(i).getFileurlbig();
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("bigimageurl", bigImageUrl);
                intent.putExtra("mediumimageurl", allValuesModels.get(i).getFileurl());
                intent.putExtra("imageposition", i);
                startActivity(intent);
            } else if (allValuesModels.get(i).getFiletypeid().equals("filetypeid")) {
                String topicId = allValuesModels.get(i).getTopicIdOrBlockedUserId();
                String topicName = allValuesModels.get(i).getTopicNameOrDataGridPic();
                String displayableVolts = allValuesModels.get(i).getDisplayableVoltsOrFirstName();
                String displayableTopicCommentCount = allValuesModels.get(i).getDisplayableTopicCommentCountOrCreatedDate();
                String userId = allValuesModels.get(i).getSearchUserid();
                String visibility = allValuesModels.get(i).getVisibilityOrLastName();


                // The topic screen opens only when isTopicFileExists returns true for the topic's
                // cache name, built as "userTopics" plus the topic id plus ".dat".
                if (isTopicFileExists("userTopics" + topicId + ".dat", context, refreshLayout,
                        noInternetText, noInternetLayout)) {
                    Intent intent = new Intent(this, TopicFilesActivity.class);
                    intent.putExtra("topicid", topicId);
                    intent.putExtra("position", i);
                    intent.putExtra("topicname", topicName);
                    intent.putExtra("displayableVolts", displayableVolts);
                    intent.putExtra("topicUserId", userId);
                    intent.putExtra("visibility", visibility);


                    // The flag tells TopicFilesActivity whether the topic's owner is the stored
                    // user; the ids are compared ignoring case.
                    if (allValuesModels.get(i).getSearchUserid().equalsIgnoreCase(this.userId)) {
                        intent.putExtra("flag", "loggedInUser");

                    } else {
                        intent.putExtra("flag", "otherUser");
                    }

                    intent.putExtra("displayableTopicCommentCount", displayableTopicCommentCount);
                    startActivity(intent);
                }

            } else if (allValuesModels.get(i).getTopics().equals("topicsfiles")) {
                try {
                    // If no activity can handle the URL, or any other failure occurs, the
                    // no-internet screen is shown when offline; otherwise the exception goes to
                    // ACRA.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(allValuesModels.get(i).getFileurl()));
                    startActivity(intent);
                } catch (Exception e) {
                    if (!CommonDataSearch.isInternetAvailable(context)) {
                        runOnUiThread(new PrivacyNoInternetRunnable(this));
                    } else {
                        ACRA.getErrorReporter().handleException(e);
                    }

                }
            } else if (allValuesModels.get(i).getTopics().equalsIgnoreCase("users")) {
                // User rows keep the user id in the topicName slot. Here userId is the field,
                // because the local userId above belongs only to the topic branch. The user's own
                // id opens UserProfileActivity, and any other id opens that user's profile.
                String otherUserId = allValuesModels.get(i).getTopicNameOrDataGridPic();
                if (!otherUserId.equalsIgnoreCase(userId)) {
                    goToOtherUserProfile(otherUserId, context, refreshLayout,
                            noInternetText, noInternetLayout);
                } else {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    startActivity(intent);
                }

            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }

    @Override
    public void loadData() {
        // EndlessListener callback. pageOffset advances by 10 on every call, even when no request
        // follows. For example, after a first page of 10 rows resultCount is 10, so pageOffset
        // becomes 10 and UserPrivacyLoadTask runs. After a page of 7 rows, the bottom progress bar
        // is hidden instead.
        pageOffset += 10;
        String versionName = preferences.getString("versionnameforalchetron", "0");
        String forceUpdateName = preferences.getString("forceupdatenameforalchetron", "0");
        // forceUpdate reads the version values saved while page 0 was parsed. onCreate resets them
        // to "0", so before page 0 arrives it gets 0 and "0".
        CommonDataSearch.forceUpdate(context, Integer.parseInt(versionName), forceUpdateName);
        if (resultCount == 10 || lastPageCount == 10) {
            new UserPrivacyLoadTask(this).execute();

        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    //to load user privacy details
    public ArrayList<UserPrivacyValuesModel> loadUserPrivacy(int offset) {
        // Called from the task classes off the UI thread. Any failure before parsing returns an
        // empty list: offline shows the retry screen through PrivacyRetryRunnable, and online the
        // exception goes to ACRA. Both tasks store the result in initialValues.
        ArrayList<UserPrivacyValuesModel> valuesModels = new ArrayList<UserPrivacyValuesModel>();
        ArrayList<String[]> rawRecords = new ArrayList<String[]>();
        try {
            final Exclude excludeFilter = new Exclude();
            final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                    .addSerializationExclusionStrategy(excludeFilter).create();

            // Only page 0 is written to UserPrivacy.dat, which onCreate reads back as the cache.
            // With the sidebar, page 0 comes from the random-friends endpoint, whose response
            // getValuesModelArrayList expects to include three sidebar rows. Later pages always
            // come from loadBlockPrivacy with the offset as the limit.
            if (offset == 0) {
                String resultString;
                if (hasRightSidebar) {
                    resultString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +
                            "/UserPrivacyRest/getRightSideRandomFriends?userid=" + userId + "&limit=" + offset + "&gender=" + preferences.getString("gender", "0"));
                    UserPrivacyBean bean = myGson.fromJson(resultString, UserPrivacyBean.class);
                    rawRecords = bean.getBlockedUserData();
                } else {
                    resultString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +
                            "/UserPrivacyRest/loadBlockPrivacy/?userid=" + userId + "&limit=" + offset);
                    UserPrivacyBean bean = myGson.fromJson(resultString, UserPrivacyBean.class);
                    rawRecords = bean.getBlockedUserData();
                }
                // The raw JSON is cached rather than the parsed rows, so the cache goes through
                // the same header stripping on the next start.
                CommonDataSearch.writeToFile(context, resultString, "UserPrivacy.dat");

            } else {
                String resultString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +
                        "/UserPrivacyRest/loadBlockPrivacy/?userid=" + userId + "&limit=" + offset);
                UserPrivacyBean bean = myGson.fromJson(resultString, UserPrivacyBean.class);
                rawRecords = bean.getBlockedUserData();
            }
            valuesModels = getValuesModelArrayList(rawRecords, offset);

        } catch (Exception e) {

            if (!CommonDataSearch.isInternetAvailable(context)) {
                runOnUiThread(new PrivacyRetryRunnable(this));
            } else {
                ACRA.getErrorReporter().handleException(e);

            }
        }
        return valuesModels;
    }

    @Override
    public void onBackPressed() {
        // Clears the static EndlessListView.isLoading flag, which outlives this activity.
        EndlessListView.isLoading = false;
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        // Handles two views: the no-internet panel works as a retry button, and the email-message
        // row toggles email messages.
        switch (view.getId()) {
            case R.id.noInternetLayout:
                refreshLayout.setRefreshing(true);
                // If still offline, the no-internet screen stays. Otherwise the panel is hidden
                // and either page 0 reloads from offset 0 or the current search runs again, as in
                // onRefresh.
                if (!CommonDataSearch.isInternetAvailable(context)) {
                    noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
                } else {
                    noInternetLayout.setVisibility(View.GONE);
                    if (searchQuery.length() == 0) {
                        EndlessListView.isLoading = false;
                        pageOffset = 0;
                        isRefreshing = true;
                        // The first visible position and its top offset are passed to the task;
                        // the task measures the scroll position again in onPostExecute.
                        int currentPosition = endlessListView.getFirstVisiblePosition();
                        View view1 = endlessListView.getChildAt(0);
                        int top = (view1 == null ? 0 : view1.getTop() - endlessListView.getPaddingTop());

                        backgroundTask = new UserPrivacyBackgroundAsyncTask(this);
                        backgroundTask.execute(top + "", currentPosition + "");
                    } else {
                        getSearchResults();
                    }
                }
                break;

            case R.id.userprivacyEmailMessageLayout:
                String emailOnOff = "ON";
                // The label's current text decides the new state. "ON" switches to OFF and sends
                // operation "OFF"; any other text switches to ON and sends "on". The label and
                // icon change before the request, and a failed request is only printed, so the
                // label keeps the new state either way.
                if (emailToggleText.getText().toString().equals("ON")) {
                    emailOnOff = "OFF";
                    emailToggleText.setText("OFF");
                    emailToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.off, 0);
                } else {
                    emailToggleText.setText("ON");
                    emailOnOff = "on";
                    emailToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.on, 0);
                }
                try {
                    // The request runs on the UI thread, and the server's msg is shown as a toast
                    // whatever it says.
                    String changeEmailSubscriptionString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +
                            "/UserPrivacyRest/changeEmailSubscription/?userId=" +
                            userId + "&operation=" + emailOnOff);

                    Exclude excludeFilter = new Exclude();
                    final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                            .addSerializationExclusionStrategy(excludeFilter).create();
                    DWRNotificationBean bean = myGson.fromJson(changeEmailSubscriptionString, DWRNotificationBean.class);
                    CommonDataSearch.showToast(context, bean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_privacy);

        // context is this activity; the helpers and the tasks read it from here.
        context = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        imageOptions = CommonDataSearch.setProfileImageOptions();
        String screenSize = preferences.getString("screenSize", "0");
        // The returned flag decides whether the right-hand list is set up below and which endpoint
        // page 0 uses.
        hasRightSidebar = setSlidingMenu(screenSize, "loggedInUser");

        selectedFriendIds = new ArrayList<String>();
        selectedCategories = new ArrayList<String>();
        selectedUniqueIds = new ArrayList<String>();
        customFriends = new ArrayList<FriendDetailsForCustomPrivacy>();

        // Resets the saved version values, so loadData's forceUpdate sees "0" until page 0 of this
        // session has been parsed.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("versionnameforalchetron", "0");
        editor.putString("forceupdatenameforalchetron", "0");
        editor.commit();

        imageOptions.getDecodingOptions();
        // allValuesModels must exist before getValuesModelArrayList runs on the cached data below,
        // because page 0 clears and refills it.
        allValuesModels = new ArrayList<UserPrivacyValuesModel>();
        userId = preferences.getString("userid", "0");

        endlessListView = (EndlessListView) this.findViewById(R.id.userPrivacyListView1);
        // The header layout becomes list position 0; this is why EndlessAdapter.onClick subtracts
        // 1 from a row's list position.
        endlessListView.setLoadingView(R.layout.listview_loading);
        endlessListView.addHeader(R.layout.user_privacy_header);
        blockedUsersHeader = (TextView) this.findViewById(R.id.LL_headertext);
        customUsersHint = (TextView) findViewById(R.id.privacyCustomHintTextView);
        customUsersInput = (ContactsCompletionView) findViewById(R.id.privacyFriendsList);
        blockUsersInput = (ContactsCompletionView) findViewById(R.id.privacyContactsListBlock);
        visibilitySpinner = (Spinner) findViewById(R.id.privacycustom);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        emailToggleLayout = (LinearLayout) findViewById(R.id.userprivacyEmailMessageLayout);
        emailToggleLayout.setOnClickListener(this);
        emailToggleText = (TextView) findViewById(R.id.onOffmessages);

        setCountBadgeOnMenuIcons();
        // On wide layouts the right-hand list and its title are shown, an inflated header is added
        // to the right list, and the main list's height is set from its children.
        if (hasRightSidebar) {
            rightSideList = (ListView) this.findViewById(R.id.rightSideList);
            rightSideHeader = (TextView) this.findViewById(R.id.rightSideListHeader);
            rightSideHeader.setVisibility(View.VISIBLE);
            rightSideList.setVisibility(View.VISIBLE);
            CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View header = inflater.inflate(R.layout.privacy_rightside_header, null);
            rightSideList.addHeaderView(header);
        }
        noInternetLayout = (LinearLayout) findViewById(R.id.noInternetLayout);
        noInternetText = (TextView) findViewById(R.id.noInternetText);
        noInternetLayout.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.userprivacyswipe_container);
        refreshLayout.setColorScheme(R.color.swipeOne, R.color.swipeTwo,
                R.color.swipeThree, R.color.swipeFour);
        refreshLayout.setOnRefreshListener(this);


        try {
            // isLoading stays true while cached rows are shown with no refresh possible (offline),
            // and the refresh task clears it when done. With no cache, it is cleared before the
            // first load.
            EndlessListView.isLoading = true;
            String resultString = "";
            UserPrivacyBean bean;


            Exclude excludeFilter = new Exclude();
            final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                    .addSerializationExclusionStrategy(excludeFilter).create();

            // When the cache parses to null (Gson returns null for empty input), hasLocalData
            // becomes false and a network load follows.
            resultString = CommonDataSearch.readFromFile(context, "UserPrivacy.dat");
            bean = myGson.fromJson(resultString, UserPrivacyBean.class);

            if (bean == null) {
                hasLocalData = false;
            }


            if (hasLocalData) {
                // Cached page 0 goes through the same parsing as fresh data, which also restores
                // currentVisibility and the spinner before the list is shown.
                initialValues = getValuesModelArrayList(bean.getBlockedUserData(), 0);
                endlessAdapter = new EndlessAdapter(this, context, initialValues, R.layout.userprofile, " ");
                setListview();

                if (!CommonDataSearch.isInternetAvailable(context)) {
                    EndlessListView.isLoading = true;
                } else {
                    // When online, page 0 is fetched again in the background and replaces the
                    // cached rows if the fetch returns any.
                    loadNewRecordsTask = new UserPrivacyLoadNewRecordsAsyncTask(this);
                    loadNewRecordsTask.execute("");
                }
            } else {
                EndlessListView.isLoading = false;
                if (!CommonDataSearch.isInternetAvailable(context)) {
                    noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
                } else {
                    backgroundTask = new UserPrivacyBackgroundAsyncTask(this);
                    backgroundTask.execute("0", "0");
                }
            }
        } catch (Throwable t) {
            // Any failure while reading the cache, such as malformed JSON, falls back to a network
            // load, unless an adapter or a load task already exists.
            ACRA.getErrorReporter().handleException(t);
            EndlessListView.isLoading = false;
            if (endlessAdapter == null && backgroundTask == null) {
                if (!CommonDataSearch.isInternetAvailable(context)) {
                    noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
                } else {
                    backgroundTask = new UserPrivacyBackgroundAsyncTask(this);
                    backgroundTask.execute("0", "0");
                }
            }
        }

        searchEditText = (EditText) findViewById(R.id.searchEditText1);
        searchEditText.setOnFocusChangeListener(new PrivacySearchFocusListener(this));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        // Only the visibility spinner is handled. Choosing "custom" loads the friend list into the
        // custom picker; any other choice clears the picker and sends the new visibility.
        switch (adapterView.getId()) {
            case R.id.privacycustom:
                String privacy = visibilitySpinner.getSelectedItem().toString();

                if (privacy.equalsIgnoreCase("custom")) {
                    customUsersInput.setVisibility(View.VISIBLE);
                    customUsersHint.setVisibility(View.VISIBLE);
                    // The three selection lists are cleared so they track only the tokens added
                    // from this point on.
                    customFriends.clear();
                    selectedFriendIds.clear();
                    selectedCategories.clear();
                    selectedUniqueIds.clear();
                    try {
                        final Exclude excludeFilter = new Exclude();
                        final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                                .addSerializationExclusionStrategy(excludeFilter).create();
                        // The request runs on the UI thread. The response holds four parallel
                        // lists, and each index j becomes one entry whose unique id is the user or
                        // group id joined with its category; for example, id "5" and category "f"
                        // give "5f". The loop runs to the length of the picture list, so the other
                        // lists must be at least that long.
                        String resultString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +
                                "/UserPrivacyRest/getFriendsForEmailCustomPrivacy?userId=" + userId);
                        PrivacyFrontEndBean bean = myGson.fromJson(resultString, PrivacyFrontEndBean.class);

                        ArrayList<String> usersOrGroupsIds = bean.getUserIdArrayList();
                        ArrayList<String> labels = bean.getLabelArrayList();
                        ArrayList<String> categories = bean.getCategoryArrayList();
                        ArrayList<String> profilePics = bean.getUserProfileImageArrayList();

                        for (int j = 0; j < profilePics.size(); j++) {
                            customFriends.add(new FriendDetailsForCustomPrivacy(labels.get(j), usersOrGroupsIds.get(j),
                                    categories.get(j), (usersOrGroupsIds.get(j) + categories.get(j)), profilePics.get(j), "CustomEmail", "msgIds"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ACRA.getErrorReporter().handleException(e);
                    }

                    // Copies the entries whose getIdentifyCustomFriends() value is "d.datagrid"
                    // into groups.
                    ArrayList<FriendDetailsForCustomPrivacy> groups = new ArrayList<FriendDetailsForCustomPrivacy>();

                    for (int j = 0; j < customFriends.size(); j++) {
                        if (customFriends.get(j).getIdentifyCustomFriends().equals("d.datagrid")) {
                            groups.add(new FriendDetailsForCustomPrivacy(customFriends.get(j).getFriendOrGroupName(),
                                    customFriends.get(j).getFriendOrGroupId(), customFriends.get(j).getCategory(), customFriends.get(j).getUniqueId(),
                                    customFriends.get(j).getIdentifyCustomFriends(), customFriends.get(j).getEmailId(), "msgIds"));
                        }
                    }

                    // Removes as many entries from the front of customFriends as groups holds, so
                    // the matched entries are dropped only when they lead the list. The adapter
                    // then offers the entries that remain.
                    for (int j = 0; j < groups.size(); j++) {
                        customFriends.remove(0);
                    }
                    customFriendsAdapter = CommonDataSearch.setAdapterForCustomPrivacy(context, customFriends);
                    customUsersInput.setAdapter(customFriendsAdapter);
                    // Suggestions appear after one typed character.
                    customUsersInput.setThreshold(1);
                    customUsersInput.setTokenListener(this);

                    // For each collected group entry, every remaining entry with the same unique
                    // id (compared ignoring case) is added to the picker as a preselected token.
                    if (savedState == null) {
                        for (int k = 0; k < groups.size(); k++) {
                            String uniqueId = groups.get(k).getUniqueId();
                            for (int m = 0; m < customFriends.size(); m++) {
                                if (customFriends.get(m).getUniqueId().equalsIgnoreCase(uniqueId)) {
                                    customUsersInput.addObject(customFriends.get(m));

                                }

                            }

                        }
                    }

                } else {
                    // Leaving custom discards the picks and hides the picker. The userOrGroupIds
                    // and categories sent below are the strings from the last setCustomUsers call,
                    // which stay empty until it has run.
                    customFriends.clear();
                    selectedFriendIds.clear();
                    selectedCategories.clear();
                    selectedUniqueIds.clear();
                    customUsersInput.setText("");
                    customUsersInput.setVisibility(View.GONE);
                    customUsersHint.setVisibility(View.GONE);
                    try {
                        // An update is sent only when the chosen option differs from
                        // currentVisibility. Setting the spinner to the value already in force
                        // sends no request.
                        // The server receives "FRIENDS" for the "Network" option, and that is
                        // also the value stored in currentVisibility.
                        if (privacy.equalsIgnoreCase("Network")) {
                            privacy = "FRIENDS";
                        }
                        // Example: with currentVisibility "FRIENDS", picking "Network" sends
                        // nothing, while picking "Self" sends "Self" and stores it once the
                        // response has been shown. A failed request is only printed and leaves
                        // currentVisibility unchanged.
                        if (!privacy.equalsIgnoreCase(currentVisibility)) {

                            String resultString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/UserPrivacyRest/updateShowemail/?userid=" + this.userId + "&visibility=" + privacy + "&userOrGroupIds=" +
                                    selectedUserIds + "&categories=" + selectedCategoryList);


                            final Exclude excludeFilter = new Exclude();
                            final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                                    .addSerializationExclusionStrategy(excludeFilter).create();
                            DWRNotificationBean bean = myGson.fromJson(resultString, DWRNotificationBean.class);
                            CommonDataSearch.showToast(context, bean.getMsg());
                            currentVisibility = privacy;

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onRefresh() {
        // The scroll position is captured before anything else, as in the retry handler. Offline
        // shows the no-internet screen. With an empty search query, page 0 reloads and the task
        // stops the swipe indicator; otherwise the search runs again.
        int currentPosition = endlessListView.getFirstVisiblePosition();
        View view = endlessListView.getChildAt(0);
        int top = (view == null ? 0 : view.getTop() - endlessListView.getPaddingTop());
        if (!CommonDataSearch.isInternetAvailable(context)) {
            noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
        } else {
            noInternetLayout.setVisibility(View.GONE);
            if (searchQuery.length() == 0) {
                pageOffset = 0;

                isRefreshing = true;
                backgroundTask = new UserPrivacyBackgroundAsyncTask(this);
                backgroundTask.execute(top + "", currentPosition + "");
            } else {
                getSearchResults();
            }
        }
    }

    @Override
    public void onStop() {
        // Cancelling with interruption means an unfinished task gets onCancelled instead of
        // onPostExecute, so no list or adapter update follows once the screen has stopped.
        super.onStop();
        try {
            if (searchTask != null) {
                searchTask.cancel(true);
            }

            if (loadNewRecordsTask != null) {
                loadNewRecordsTask.cancel(true);
            }
            if (backgroundTask != null) {
                backgroundTask.cancel(true);
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }

    @Override
    public void onTokenAdded(Object token) {
        // The three selection lists are parallel: index i in each describes the same token.
        FriendDetailsForCustomPrivacy friendDetails = ((FriendDetailsForCustomPrivacy) token);
        selectedFriendIds.add(friendDetails.getFriendOrGroupId());
        selectedCategories.add(friendDetails.getCategory());
        selectedUniqueIds.add(friendDetails.getUniqueId());
    }

    @Override
    public void onTokenRemoved(Object token) {
        FriendDetailsForCustomPrivacy friendDetails = ((FriendDetailsForCustomPrivacy) token);
        // The token is found by its unique id, and the same index is removed from all three lists.
        // Example: after adding A, B and C, removing B finds index 1 and leaves A and C aligned in
        // every list.
        String removeId = friendDetails.getUniqueId();
        int index = selectedUniqueIds.indexOf(removeId);
        selectedFriendIds.remove(index);
        selectedCategories.remove(index);
        selectedUniqueIds.remove(index);


    }

    public void setCustomUsers(View v) {
        // Handles three views by id: the change-password button, the save control for custom
        // visibility, and the block button.
        switch (v.getId()) {

            case R.id.btnChangePassword:
                Intent changePasswordIntent = new Intent(context, ChangePasswordActivity.class);
                startActivity(changePasswordIntent);
                break;

            case R.id.privacyCustomHintTextView:
                BaseActivity.hideSoftKeyboard(this);
                // Builds the comma lists from scratch on every save. Example: friend ids "5" and
                // "9" with categories "a" and "b" give "5,9," and "a,b,", and the trailing commas
                // are cut to "5,9" and "a,b". With no picks, both strings stay empty.
                selectedUserIds = "";
                selectedCategoryList = "";
                for (int j = 0; j < selectedFriendIds.size(); j++) {
                    selectedUserIds += selectedFriendIds.get(j) + ",";
                    selectedCategoryList += selectedCategories.get(j) + ",";
                }
                if (selectedUserIds.length() != 0 && selectedCategoryList.length() != 0) {
                    selectedUserIds = selectedUserIds.substring(0, selectedUserIds.length() - 1);
                    selectedCategoryList = selectedCategoryList.substring(0, selectedCategoryList.length() - 1);
                }

                try {
                    // The visibility is sent as "Custom" together with the joined lists. Any
                    // exception is reported and shows "Settings could not be saved".
                    String resultString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/UserPrivacyRest/updateShowemail/?userid=" +
                            userId + "&visibility=" + "Custom" + "&userOrGroupIds=" + selectedUserIds + "&categories=" + selectedCategoryList);
                    final Exclude excludeFilter = new Exclude();
                    final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                            .addSerializationExclusionStrategy(excludeFilter).create();
                    DWRNotificationBean bean = myGson.fromJson(resultString, DWRNotificationBean.class);
                    if (bean.getMsg().equals("0")) {
                        customUsersInput.setText("");

                    } else {
                        CommonDataSearch.showToast(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                    CommonDataSearch.showToast(context, "Settings could not be saved");
                }
                break;

            case R.id.btnBlock:
                System.out.println("userprivacyblockbutton");
                // setListener creates blockUserNames empty, so the confirmation dialog appears
                // only after a name has been added to it; otherwise the user is asked to enter a
                // name. Yes is handled by BlockUserClickListener and No by
                // BlockUserCancelListener.
                if (blockUserNames.size() != 0) {
                    BaseActivity.hideSoftKeyboard(this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.dialogCustomTheme));
                    builder.setPositiveButton(R.string.yes, new BlockUserClickListener(this))
                            .setNegativeButton(R.string.no, new BlockUserCancelListener(this));
                    final LayoutInflater inflater = getLayoutInflater();
                    View view1 = inflater.inflate(R.layout.delete_confirmation, null);
                    TextView warningTextView = (TextView) view1.findViewById(R.id.taggingMessageFlashScreen);
                    warningTextView.setText(Html.fromHtml("<br>Do you want to block this user ?<br>"));
                    builder.setView(view1);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    CommonDataSearch.showToast(context, "Enter user name");
                }
                break;


        }
    }

    public void setListener() {
        // Runs on every setListview call, so each list rebuild fetches the friend list again and
        // resets the block field's backing lists.
        allFriends = new ArrayList<FriendDetailsForCustomPrivacy>();
        blockUserNames = new ArrayList<String>();
        friendNames = new ArrayList<String>();
        friendCategories = new ArrayList<String>();

        // The friends are fetched on the caller's thread, and every caller of setListview shown
        // here runs on the UI thread.
        allFriends = CommonDataSearch.getAllFriendsCustomPrivacy(null, userId, "getFriendsOnly");
        allFriendsAdapter = CommonDataSearch.setAdapterForCustomPrivacy(context, allFriends);
        blockUsersInput.setAdapter(allFriendsAdapter);
        blockUsersInput.setThreshold(1);
        blockUsersInput.setTokenListener(new FriendTokenListener3(this));
    }

    public void setListview() {

        // Fewer than 10 rows means no further page, so the bottom progress bar is hidden.
        if (initialValues.size() < 10) {
            progressBar.setVisibility(View.GONE);
        }

        if (initialValues.size() == 0) {
            blockedUsersHeader.setVisibility(View.GONE);
            blockedUsersHeader.setText("No users blocked yet.");
        } else {
            blockedUsersHeader.setVisibility(View.VISIBLE);
            blockedUsersHeader.setText("Blocked users");
        }
        // setListener and setRightSideView run before the adapter is attached, so every rebuild
        // refreshes the block field and the sidebar along with the list.
        setListener();


        setRightSideView();

        endlessListView.setAdapter(endlessAdapter);
        endlessListView.setListener((EndlessListView.EndlessListener) this);
        endlessListView.setClickable(true);
        endlessListView.setFocusable(true);
        endlessListView.setFocusableInTouchMode(true);
        endlessListView.setOnItemClickListener(new PrivacyImageClickListener(this));
    }

    public void setRightSideView() {
        // rightSideValues comes from the last page-0 parse that ran with the sidebar on.
        if (hasRightSidebar) {
            // A new adapter is built from rightSideValues and given to the list.
            rightSideAdapter = new RightSideEndlessAdapter(this, context, rightSideValues, android.R.layout
                    .simple_list_item_1, "rightSideData");
            rightSideList.setAdapter(rightSideAdapter);
            // Clicks on the sidebar go to OtherUserProfileClickListener.
            rightSideList.setOnItemClickListener(new OtherUserProfileClickListener(this));
        }
    }

/**
 * Spinner adapter for the email-visibility choices. The closed spinner shows the chosen value with
 * the prefix "Who can see my Email", and the open drop-down lists the bare values.
 */
public static class CustomSpinnerAdapterEmailVisibility extends ArrayAdapter<String> {
		
		String[] values;
		final UserPrivacyActivity activity;
		
		public CustomSpinnerAdapterEmailVisibility(UserPrivacyActivity usersprivacyactivity, Context mainActivity, int textViewResourceId, String[] objects) {
			super(mainActivity, textViewResourceId, objects);
			activity=usersprivacyactivity;
			this.values = objects;
		}
		
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			
				// A new row is inflated on every call; convertView is not reused.
				LayoutInflater inflater = activity.getLayoutInflater();
				View row = inflater.inflate(R.layout.spinner_layout, parent, false);
				TextView spinnerTextView_two = (TextView) row.findViewById(R.id.spinner_textView);
				if(values[position]=="World"){
					spinnerTextView_two.setText("Who can see my Email World");
					spinnerTextView_two.setTextColor(-1);
				}
				
				if(values[position]=="Self"){
					spinnerTextView_two.setText("Who can see my Email Self");
					spinnerTextView_two.setTextColor(-1);
				}
				
				if(values[position]=="Network"){
					spinnerTextView_two.setText("Who can see my Email Network");
					spinnerTextView_two.setTextColor(-1);
				}
				
				if(values[position]=="Custom"){
					spinnerTextView_two.setText("Who can see my Email Custom");
					spinnerTextView_two.setTextColor(-1);
				}
				
			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = activity.getLayoutInflater();
			View myView = inflater.inflate(R.layout.spinner_layout, parent, false);
			TextView spinnerTextView_two = (TextView) myView.findViewById(R.id.spinner_textView);
			// Drop-down rows show the value exactly as passed in the array.
			spinnerTextView_two.setText(values[position]);
			return myView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Delegates to getCustomView, so the closed spinner shows the prefixed text.
			return getCustomView(position, convertView, parent);
		}

	}

/**
 * Adapter for the main list, used for blocked users (search type " ") and for search results
 * (search type "search"). It maps each model's topics marker to one of four row layouts. Its click
 * handlers replace a rated row in both items and the activity's allValuesModels, so the two lists
 * stay aligned by position.
 */
public static class EndlessAdapter extends ArrayAdapter<UserPrivacyActivity.UserPrivacyValuesModel> implements View.OnClickListener,View.OnTouchListener {
	
	private LayoutInflater inflater=null;
	ArrayList<UserPrivacyActivity.UserPrivacyValuesModel> items;
	private String topicName=null; 
	private String searchType;
	private DisplayImageOptions imageOptions;
	final UserPrivacyActivity activity;
	
	@Override
	public boolean isEnabled(int position) {
	     return true;
	}
	
	/**
	 * The int argument is passed to ArrayAdapter as the resource id, and the final string becomes
	 * the search type: "search" selects search rendering, and any other value selects blocked-user
	 * rendering.
	 */
	public EndlessAdapter(UserPrivacyActivity userProfileActivity, Context context,
			ArrayList<UserPrivacyActivity.UserPrivacyValuesModel> errorLogsModel, int errorLogsExceptionCount,
			String string) {
		super(context, errorLogsExceptionCount, errorLogsModel);
		activity=userProfileActivity;
		items = errorLogsModel;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		topicName=string;
		searchType = topicName;
		// Search-result file images use these default options; blocked-user and user pictures use
		// the activity's profile options.
		imageOptions=CommonDataSearch.setDefaultImageOptions();
	}

	@Override
	public int getCount() {
		// items is the same list that was passed to the ArrayAdapter constructor, so both read the
		// same rows.
		return items.size();
	}

	@Override
	public UserPrivacyActivity.UserPrivacyValuesModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// Maps the topics marker to a view type: "topics" gives 0, "userprivacytopics" (blocked
		// users) gives 2, "users" gives 3, and anything else, such as a file row, gives 1.
		// getViewTypeCount returns 4 to cover 0 to 3, so a recycled view always comes from a row
		// of the same type.
		if(items.get(position).getTopics().equalsIgnoreCase("topics"))
			return 0;
		else if(items.get(position).getTopics().equalsIgnoreCase("userprivacytopics"))
			return 2;
		else if(items.get(position).getTopics().equalsIgnoreCase("users"))
			return 3;
		else
		return 1;

	}
	
	@Override
	public int getViewTypeCount() {
		     return 4;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
		// background colours for the first-letter icon, one picked at random per row
		int[] colors = {
			-360334, -15944267, -16892, -50163, -7116139,
			-1023904, -13325604, -9253721, -15687018, -46719,
			-42185, -10761473, -2734523, -16735325, -60672
		};
		// Rounding a value between 0 and 14 gives an index within the array, with 0 and 14 each
		// half as likely as the other indexes.
		int randomIndex = (int) Math.round(Math.random() *(colors.length-1));
		int color = colors[randomIndex];
		
		// A recycled convertView arrives only for the same view type, so its holder has the fields
		// of this row's layout.
		int index = getItemViewType(position);
		UserPrivacyActivity.ViewHolder holder;
		if (convertView==null){
			
			holder = new UserPrivacyActivity.ViewHolder(this);
			switch(index)
			{
			case 0:
				convertView= inflater.inflate(R.layout.main_data_topics_layout, null);
				holder.firstLetterIcon = ((TextView) convertView.findViewById(R.id.main_data_first_letter_icon));
				holder.titleText = ((TextView) convertView.findViewById(R.id.main_data_title));
				holder.subtextOne = ((TextView) convertView.findViewById(R.id.main_data_subtext_one));
				holder.subtextTwoCount = ((TextView) convertView.findViewById(R.id.main_data_subtext_two_count));
				holder.subtextOne.setOnClickListener(this);
				holder.subtextTwo = ((TextView) convertView.findViewById(R.id.main_data_subtext_two));
				holder.subtextTwo.setOnClickListener(this);
				holder.firstLetterIcon.setOnTouchListener(this);
				holder.titleText.setOnTouchListener(this);
				break;
				
			case 1:
				convertView= inflater.inflate(R.layout.main_data_files_layout, null);
				holder.gridPicture = ((ImageView) convertView.findViewById(R.id.main_data_grid_picture));
				holder.gridUser = ((TextView) convertView.findViewById(R.id.main_data_grid_user));
				holder.gridFilename = ((TextView) convertView.findViewById(R.id.main_data_grid_filename));
				holder.gridUserTwo = ((TextView) convertView.findViewById(R.id.main_data_grid_user_two));
				holder.gridFilenameTwo = ((TextView) convertView.findViewById(R.id.main_data_grid_filename_two));
				holder.gridPhotoTitle = ((TextView) convertView.findViewById(R.id.main_data_grid_photo_title));
				holder.gridCommentCount = ((TextView) convertView.findViewById(R.id.main_data_grid_comment_count));
				holder.gridUser.setOnClickListener(this);
				holder.gridUserTwo.setOnClickListener(this);
				holder.gridDislike = ((TextView) convertView.findViewById(R.id.main_data_grid_dislike));
				holder.gridDislikeTwo = ((TextView) convertView.findViewById(R.id.main_data_grid_dislike_two));
				holder.gridDislike.setOnClickListener(this);
				holder.gridDislikeTwo.setOnClickListener(this);
				holder.gridPicture.setOnTouchListener(this);
				holder.gridFilename.setOnTouchListener(this);
				holder.gridFilenameTwo.setOnTouchListener(this);
				break;
			
				
			case 2:
				convertView= inflater.inflate(R.layout.topic_visibility_settings_listview_row,null);
				holder.nameText = ((TextView) convertView.findViewById(R.id.display_users_list_name));
				holder.visibilityText = ((TextView) convertView.findViewById(R.id.display_users_list_visibility));
				holder.visibilityRowImage = ((RoundedImageView) convertView.findViewById(R.id.topic_visibility_settings_row_imageView));
				holder.visibilityText.setOnClickListener(this);
				convertView.setTag(position);
				break;
				
			case 3:
				convertView= inflater.inflate(R.layout.users_main_data_layout,null);
				holder.userGridPicture = ((RoundedImageView)convertView.findViewById(R.id.user_main_data_grid_picture));
				holder.userGridName = ((TextView)convertView.findViewById(R.id.user_main_data_grid_name));
				holder.userGridPhoneNumber = ((TextView)convertView.findViewById(R.id.user_main_data_grid_phone_number));
				holder.userGridFirstLetter = ((TextView)convertView.findViewById(R.id.user_main_data_grid_first_letter));
				holder.userGridPhoneNumber.setOnClickListener(this);
				holder.userGridFirstLetter.setOnClickListener(this);
				holder.userGridPicture.setOnTouchListener(this);
				holder.userGridName.setOnTouchListener(this);
				break;

			}
			// The holder is stored as the tag, so recycled rows skip the findViewById calls.
			convertView.setTag(holder);
		}
		else {
			holder = (UserPrivacyActivity.ViewHolder) convertView.getTag();
		}
		
		final String datagridFullName = (items.get(position).getTopicNameOrDataGridPic());
		
		// Runs for every row, including blocked-user rows, where this slot holds a picture URL.
		// Dashes become spaces, and the first character becomes the icon letter; the value must be
		// non-empty, since charAt(0) throws on an empty string. Example: "new-topic" shows "new
		// topic" and the letter "N".
		topicName= datagridFullName.replace("-"," ");
		
		char firstInitial= topicName.charAt(0);
		
		// Search rows are filled by their filetypeid and topics markers, and the holder fields
		// they touch must match the layout getItemViewType chose for the same row.
		if(searchType.equalsIgnoreCase("search")){
			
			if(items.get(position).getFiletypeid().equalsIgnoreCase("filetypeid"))
			{
				holder.subtextTwoCount.setVisibility(View.GONE);
				holder.firstLetterIcon.setText(String.valueOf(firstInitial).toUpperCase());
				holder.firstLetterIcon.setBackgroundColor(color);
				holder.titleText.setText(topicName);
				holder.subtextOne.setText(items.get(position).getDisplayableVoltsOrFirstName());
			}
			
			else if(items.get(position).getFiletypeid().equalsIgnoreCase("10"))
			{
				// Image rows show the picture with the second user and file-name lines, and hide
				// the first lines, the photo title and the comment count.
				holder.gridDislike.setVisibility(View.GONE);
				holder.gridDislikeTwo.setVisibility(View.VISIBLE);
				holder.gridPicture.setVisibility(View.VISIBLE);
				holder.gridUserTwo.setVisibility(View.VISIBLE);
				holder.gridFilenameTwo.setVisibility(View.VISIBLE);
				holder.gridCommentCount.setVisibility(View.GONE);
				holder.gridPhotoTitle.setVisibility(View.GONE);
				holder.gridUser.setVisibility(View.GONE);
				holder.gridFilename.setVisibility(View.GONE);
				holder.gridUserTwo.setText(items.get(position).getDisplayableVoltsOrFirstName());
				holder.gridFilenameTwo.setText(items.get(position).getPhotoTitle());
				activity.imageLoader.displayImage((items.get(position).getFileurl()), holder.gridPicture,imageOptions,animateFirstListener);
			}
			
			else if(items.get(position).getTopics().equalsIgnoreCase("users"))
			{
				holder.userGridName.setText(items.get(position).getTopicIdOrBlockedUserId());
				holder.userGridPhoneNumber.setText(items.get(position).getDisplayableTopicCommentCountOrCreatedDate());
				activity.imageLoader.displayImage((items.get(position).getDisplayableVoltsOrFirstName()), holder.userGridPicture,activity.imageOptions,animateFirstListener);		
			}

			else
			{
				holder.gridDislike.setVisibility(View.VISIBLE);
				holder.gridDislikeTwo.setVisibility(View.GONE);
				holder.gridPicture.setVisibility(View.GONE);
				holder.gridUserTwo.setVisibility(View.GONE);
				holder.gridFilenameTwo.setVisibility(View.GONE);
				holder.gridCommentCount.setVisibility(View.GONE);
				holder.gridPhotoTitle.setVisibility(View.GONE);
				holder.gridUser.setVisibility(View.VISIBLE);
				holder.gridFilename.setVisibility(View.VISIBLE);

				// Other file rows colour the file name by file type id 2, 3, 4, 7 or 13.
				if(items.get(position).getFiletypeid().equals("2")){
					holder.gridFilename.setTextColor(-60672);
				}
				else if(items.get(position).getFiletypeid().equals("3")){
					holder.gridFilename.setTextColor(-42185);
				}
				else if(items.get(position).getFiletypeid().equals("4")){
					holder.gridFilename.setTextColor(-2734523);
				}
				else if(items.get(position).getFiletypeid().equals("7")){
					holder.gridFilename.setTextColor(-10761473);
				}
				else if(items.get(position).getFiletypeid().equals("13")){
					holder.gridFilename.setTextColor(-16735325);
				}

				holder.gridFilename.setText(topicName);
				holder.gridUser.setText(items.get(position).getDisplayableVoltsOrFirstName());
			}
		}
		
		else
		{
			// Blocked-user rows show the first and last name and load the picture whose URL sits
			// in the topicName slot, using the activity's profile options.
			if(items.get(position).getTopics().equals("userprivacytopics")) 
			{
				for(int i=0;i<items.size();i++)
				{	
					holder.nameText.setText(items.get(position).getDisplayableVoltsOrFirstName()+" "+items.get(position).getVisibilityOrLastName());	
				}
				activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(), holder.visibilityRowImage, activity.imageOptions, animateFirstListener);
			}
		}
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// getPositionForView counts the list header, so 1 is subtracted to get the index into
		// items and allValuesModels. Example: the third data row is at list position 3 and has
		// index 2.
		int position=activity.endlessListView.getPositionForView(v);
		position=position-1;
		
		boolean returnedBool = false;
		
		switch(v.getId()){
		
		// The visibility text of a blocked-user row opens an unblock confirmation, and the row
		// index is passed to UnblockUserClickListener.
		case R.id.display_users_list_visibility:
			 ContextThemeWrapper ctw = new ContextThemeWrapper(((UserPrivacyActivity) activity).context, R.style.AlertDialogCustom);
		
			AlertDialog.Builder unblockUserBuilder = new AlertDialog.Builder(ctw);
			unblockUserBuilder.setPositiveButton(R.string.yes, new UnblockUserClickListener(this,position))
			.setNegativeButton(R.string.no, new EndlessAdapterDismissListener(this));
			View view = inflater.inflate(R.layout.comment_more_dialog, null);
			TextView more_di_title = (TextView) view.findViewById(R.id.moreDialogTitle);

			more_di_title.setText(Html.fromHtml("<br>Do you want to unblock this user ?<br>"));
			unblockUserBuilder.setView(view);
			AlertDialog unblockUserDialog = unblockUserBuilder.create();
			unblockUserDialog.show();
			
			break;
			
		case R.id.main_data_subtext_two:
			
		case R.id.main_data_subtext_one:
			try{
			
				// A searchUserid of "searchuserid", or the stored user's own id, rates through
				// rateTopic; any other owner goes through rateTopicOtherUser. A msg of "0" means
				// success, and any other msg is shown as a toast.
				String searchedUserId =items.get(position).getSearchUserid();

				 
				if(searchedUserId.equals("searchuserid") || searchedUserId.equalsIgnoreCase(activity.userId))
				{
					DWRNotificationBean volOutput = CommonDataSearch.rateTopic(activity.userId, activity.allValuesModels.get(position).getTopicIdOrBlockedUserId(),((UserPrivacyActivity) activity).context); 
					returnedBool = volOutput.getMsg().equals("0");
					if(returnedBool){
						TopicsBean topicBean = volOutput.getTopicsBean(); 
						int userTopicVolt = topicBean.getVolts();
						String Displayable_volt_to_be_sent = topicBean.getDisplayableVolts();
						
						// Models are immutable, so the row is replaced: the new displayable volts
						// go into the third slot, and the numeric volts as a string go into the
						// volts slot. invalidateViews then redraws the visible rows.
						items.set(position, new UserPrivacyActivity.UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
								Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
								items.get(position).getFiletypeid(), items.get(position).getFileurl(),
								items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt), items.get(position).getPhotoTitle(),
								items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));
						
						// Built from items after the replacement above, so allValuesModels
						// receives an equal but separate copy of the updated row.
						activity.allValuesModels.set(position, new UserPrivacyActivity.UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
								Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
								items.get(position).getFiletypeid(), items.get(position).getFileurl(),
								items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt), items.get(position).getPhotoTitle(),
								items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));	
						
						activity.endlessListView.invalidateViews();
					}
					else
						CommonDataSearch.showToast(((UserPrivacyActivity) activity).context,volOutput.getMsg());
				}
				else
				{
					DWRNotificationBean volOutput = CommonDataSearch.rateTopicOtherUser(activity.userId, searchedUserId,activity.allValuesModels.get(position).getTopicIdOrBlockedUserId());
					returnedBool = volOutput.getMsg().equals("0");
					if(returnedBool){
						TopicsBean topicBean = volOutput.getTopicsBean();
						int userTopicVolt = topicBean.getVolts();
						String Displayable_volt_to_be_sent = topicBean.getDisplayableVolts();
						items.set(position, new UserPrivacyActivity.UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
								Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
								items.get(position).getFiletypeid(), items.get(position).getFileurl(),
								items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt), items.get(position).getPhotoTitle(),
								items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));
						activity.allValuesModels.set(position, new UserPrivacyActivity.UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
								Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
								items.get(position).getFiletypeid(), items.get(position).getFileurl(),
								items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt), items.get(position).getPhotoTitle(),
								items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));
						activity.endlessListView.invalidateViews();
					}
					else
						CommonDataSearch.showToast(((UserPrivacyActivity) activity).context,volOutput.getMsg());
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
			break;
			
	case R.id.main_data_grid_user:
			
		case R.id.main_data_grid_user_two:
			
		case R.id.main_data_grid_dislike:
			
		case R.id.main_data_grid_dislike_two:
			
			try{
				// File rows are rated through rateData with the id, file type id and file id from
				// allValuesModels. On success, both lists get trimmed new volts; failures are only
				// printed.
				DWRNotificationBean volOutput = CommonDataSearch.rateData(activity.userId, activity.allValuesModels.get(position).getTopicIdOrBlockedUserId(), activity.allValuesModels.get(position).getFiletypeid(), activity.allValuesModels.get(position).getSearchfileId());
				returnedBool = volOutput.getMsg().equals("0");
				if(returnedBool){
					TopicsFilesBean topFilesBean = volOutput.getTopicsFilesBean();
					String Displayable_volt_to_be_sent = topFilesBean.getDisplayableVolts().trim();
					int userTopicVolt = topFilesBean.getVolts();
					items.set(position, new UserPrivacyActivity.UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
							Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
							items.get(position).getFiletypeid(), items.get(position).getFileurl(),
							items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt).trim(), items.get(position).getPhotoTitle(),
							items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));
					
					activity.allValuesModels.set(position, new UserPrivacyActivity.UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
							Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
							items.get(position).getFiletypeid(), items.get(position).getFileurl(),
							items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt).trim(), items.get(position).getPhotoTitle(),
							items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));
					
					activity.endlessListView.invalidateViews();
				}
				else
					CommonDataSearch.showToast(((UserPrivacyActivity) activity).context,volOutput.getMsg());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			break;
	case R.id.user_main_data_grid_phone_number:
		
		case R.id.user_main_data_grid_first_letter:

			try{

				// User rows are rated through rateOtherUser with the user id from the topicName
				// slot. On success, the displayable volts go into the comment-count-or-date slot,
				// the numeric volts into the volts slot, and the previous volts into the
				// photo-title slot.
				DWRNotificationBean volOutput = CommonDataSearch.rateOtherUser(items.get(position).getTopicNameOrDataGridPic(),((UserPrivacyActivity) activity).context);

				returnedBool = volOutput.getMsg().equalsIgnoreCase("0");
				if(returnedBool){
					SiteUserRatingBean siteUserRatingBean = volOutput.getSiteUserRatingBean();
					int userTopicVolt = siteUserRatingBean.getVolts();
					String Displayable_volt_to_be_sent = siteUserRatingBean.getDisplayableVolts().trim();
					items.set(position, new UserPrivacyActivity.UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
							items.get(position).getDisplayableVoltsOrFirstName(), items.get(position).getVisibilityOrLastName(), Displayable_volt_to_be_sent,
							items.get(position).getFiletypeid(), items.get(position).getFileurl(),
							items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt).trim(), items.get(position).getVolts(),
							items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));

					activity.allValuesModels.set(position, new UserPrivacyActivity.UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
							items.get(position).getDisplayableVoltsOrFirstName(), items.get(position).getVisibilityOrLastName(), Displayable_volt_to_be_sent,
							items.get(position).getFiletypeid(), items.get(position).getFileurl(),
							items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt).trim(), items.get(position).getVolts(),
							items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));

					activity.endlessListView.invalidateViews();
				}
				else
					CommonDataSearch.showToast(((UserPrivacyActivity) activity).context,volOutput.getMsg());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
			break;

		}
	
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// On ACTION_DOWN over a title, picture or name, the list is told its data changed. Every
		// path returns false, so the touch is not consumed.
		switch(v.getId()){
		   
		case R.id.main_data_first_letter_icon:
		   
		 case R.id.main_data_title:
			 switch(event.getAction() & MotionEvent.ACTION_MASK)	
				{
					case  MotionEvent.ACTION_DOWN:
						activity.endlessAdapter.notifyDataSetChanged();
						break;
				}
			return false;
		   
		   case R.id.main_data_grid_picture:
			   
			case R.id.main_data_grid_filename:
				
				case R.id.main_data_grid_filename_two:
					
					 switch(event.getAction() & MotionEvent.ACTION_MASK)	
						{
							case  MotionEvent.ACTION_DOWN:
								activity.endlessAdapter.notifyDataSetChanged();
								break;
								
						}
					return false;
				case R.id.user_main_data_grid_picture:
					
				case R.id.user_main_data_grid_name:
					
				switch(event.getAction() & MotionEvent.ACTION_MASK)	
				{
					case  MotionEvent.ACTION_DOWN:
						activity.endlessAdapter.notifyDataSetChanged();
						break;
						
				}
			return false;
			
	}
		return false;
	}
}

/**
 * Adapter for the right-hand list of users: each row shows the first name and a round picture.
 */
public static class RightSideEndlessAdapter extends ArrayAdapter<UserPrivacyActivity.UserPrivacyValuesModel> {

	private LayoutInflater inflater = null;
	private ArrayList<UserPrivacyActivity.UserPrivacyValuesModel> items;
	private String displayName = null;
	final UserPrivacyActivity activity;
	String userType;
	
	public RightSideEndlessAdapter(UserPrivacyActivity userProfileActivity, Context context,
			ArrayList<UserPrivacyActivity.UserPrivacyValuesModel> userPrivacyValuesModels,
			int layout, String string) {
		// The layout passed to ArrayAdapter is not what getView inflates; getView always inflates
		// portfolio_right_side_listview_row.
		super(context, layout, userPrivacyValuesModels);
		activity=userProfileActivity;
		inflater = (LayoutInflater) userProfileActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userType=string;
		items =userPrivacyValuesModels;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public UserPrivacyActivity.UserPrivacyValuesModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the model's hashCode, which UserPrivacyValuesModel does not override, so
		// each model object gets its own id.
		return items.get(position).hashCode();
	}
	
	@Override
	public boolean isEnabled(int position) {
	     return true;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RightSideViewHolder3 holder;
		AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

		if (convertView == null) {
			holder = new RightSideViewHolder3(this);
			convertView = inflater.inflate(R.layout.portfolio_right_side_listview_row, null);
			holder.photoView = (RoundedImageView) convertView.findViewById(R.id.right_side_listview_row_imageView);
			holder.titleView = (TextView) convertView.findViewById(R.id.right_side_listview_row_name);
			convertView.setTag(holder);
			
		} else {
			holder = (RightSideViewHolder3) convertView.getTag();
		}

		displayName = items.get(position).getDisplayableVoltsOrFirstName();

		holder.titleView.setText(displayName);
		// Pictures load through the shared static image loader with the activity's profile
		// options; the URL sits in the topicName slot.
		Alchetron.imageLoader.displayImage((items.get(position).getTopicNameOrDataGridPic()), holder.photoView, activity.imageOptions, animateFirstListener);
		
		return convertView;
	}
}

/**
 * Loads one page of blocked users at the activity's pageOffset and rebuilds the main list from it,
 * keeping the scroll position.
 */
public static class UserPrivacyBackgroundAsyncTask extends AsyncTask<String, String, String> {
			ProgressBar progressBar;
			final UserPrivacyActivity activity;
			
			public UserPrivacyBackgroundAsyncTask(UserPrivacyActivity userPrivacyActivity) {
				super();
				activity = userPrivacyActivity;
			}
			
			@Override
			protected String doInBackground(String... params) {
				try {
					// Runs off the UI thread. loadUserPrivacy reports its own errors and returns
					// an empty list on failure, and anything thrown past it is ignored.
					activity.initialValues = activity.loadUserPrivacy(activity.pageOffset);
				} catch (Throwable e) {
				}
				return "";
			}

			@Override
			protected void onPostExecute(String result) 
			{
				// progressBar is the landing bar looked up in onPreExecute.
				progressBar.setVisibility(View.GONE);
				if(activity.isRefreshing)
				{
					activity.refreshLayout.setRefreshing(false);
					((ProgressBar) activity.findViewById(R.id.privacyprogressBarEdittext)).setVisibility(View.GONE); 
				}
				// A new adapter is built on every run, even from an empty page, in which case
				// setListview hides the header.
				activity.endlessAdapter = new UserPrivacyActivity.EndlessAdapter(activity, ((UserPrivacyActivity) activity).context, activity.initialValues, R.layout.list_row, " ");
				
				// keep the list's scroll position across the adapter reset
				final int index = activity.endlessListView.getFirstVisiblePosition();
				View v = activity.endlessListView.getChildAt(0);
				final int top = (v == null) ? 0 : v.getTop() - activity.endlessListView.getPaddingTop();

				activity.setListview();

				activity.endlessListView.setSelectionFromTop(index, top);					
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Looked up here so onPostExecute can hide it. During a refresh it stays hidden,
				// and the swipe indicator shows progress instead.
				progressBar = (ProgressBar) activity.findViewById(R.id.userPrivacyProgressBarLanding);
				if(activity.isRefreshing==false)
				{
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		}

/**
 * Refreshes page 0 in the background while the cached rows stay on screen, and replaces them only
 * when the fetch returns rows.
 */
public static class UserPrivacyLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
		
		final UserPrivacyActivity activity;
		
		public UserPrivacyLoadNewRecordsAsyncTask(UserPrivacyActivity userPrivacyActivity) {
			super();
			activity = userPrivacyActivity;
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {
				// Always page 0, whatever pageOffset holds.
				activity.initialValues = activity.loadUserPrivacy(0);
			} catch (Throwable e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			try{
				// keep the list's scroll position across the adapter reset
				final int index = activity.endlessListView.getFirstVisiblePosition();
				View v = activity.endlessListView.getChildAt(0);
				final int top = (v == null) ? 0 : v.getTop() - activity.endlessListView.getPaddingTop();

				// An empty result, which is also what a failed fetch returns, keeps the cached
				// adapter on screen, although initialValues now holds the empty list.
				if(activity.initialValues.size()!=0){
					activity.endlessAdapter = new UserPrivacyActivity.EndlessAdapter(activity, ((UserPrivacyActivity) activity).context, activity.initialValues, R.layout.list_row, " ");
					activity.setListview();
				}
				activity.endlessListView.setSelectionFromTop(index, top);


				// The isLoading flag set in onCreate is cleared once the refresh has been applied.
				EndlessListView.isLoading = false;
			}
			catch(Exception e)
			{
				ACRA.getErrorReporter().handleException(e);
			}
			
		}
	}

	/**
	 * One row of the blocked-users list, of the right-side list or of the search results. A
	 * blocked-user row holds the user (picture URL, blocked user id, first name, last name, date);
	 * a search row holds a topic, a file or a user in the same slots, hence the double names.
	 */
	static class UserPrivacyValuesModel {
		final UserPrivacyActivity activity;
		/**
		 * All fields are final, so any change, such as a rating, replaces the whole model in items
		 * and allValuesModels.
		 */
		private final String topicNameOrDataGridPic;
		private final String topicIdOrBlockedUserId;
		private final String displayableVoltsOrFirstName;
		private final String visibilityOrLastName;
		private final String displayableTopicCommentCountOrCreatedDate;
		private final String filetypeid;
		private final String fileurl;
		private final String fileurlbig;
		private final String topics;
		private final String volts;
		private final String photoTitle;
		private final String searchUserid;
		private final String searchfileId;

		UserPrivacyValuesModel(UserPrivacyActivity activity, String topicNameOrDataGridPic,
				String topicIdOrBlockedUserId, String displayableVoltsOrFirstName, String visibilityOrLastName,
				String displayableTopicCommentCountOrCreatedDate, String filetypeid, String fileurl,
				String fileurlbig, String topics, String volts, String photoTitle, String searchUserid,
				String searchfileId) {
			this.activity = activity;
			this.topicNameOrDataGridPic = topicNameOrDataGridPic;
			this.topicIdOrBlockedUserId = topicIdOrBlockedUserId;
			this.displayableVoltsOrFirstName = displayableVoltsOrFirstName;
			this.visibilityOrLastName = visibilityOrLastName;
			this.displayableTopicCommentCountOrCreatedDate = displayableTopicCommentCountOrCreatedDate;
			this.filetypeid = filetypeid;
			this.fileurl = fileurl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
		}

		public String getTopicNameOrDataGridPic() {
			return topicNameOrDataGridPic;
		}

		public String getTopicIdOrBlockedUserId() {
			return topicIdOrBlockedUserId;
		}

		public String getDisplayableVoltsOrFirstName() {
			return displayableVoltsOrFirstName;
		}

		public String getVisibilityOrLastName() {
			return visibilityOrLastName;
		}

		public String getDisplayableTopicCommentCountOrCreatedDate() {
			return displayableTopicCommentCountOrCreatedDate;
		}

		public String getFiletypeid() {
			return filetypeid;
		}

		public String getFileurl() {
			return fileurl;
		}

		public String getFileurlbig() {
			return fileurlbig;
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
	}

	/**
	 * Holds the views of one row of the main list. Only the fields of the row's own layout are
	 * filled: topic rows (first letter, title, subtexts), file rows (picture, users, file names,
	 * photo title, comment count, dislikes), blocked-user rows (name, visibility, picture) and
	 * user rows (picture, name, phone number, first letter).
	 */
	static class ViewHolder {
		TextView firstLetterIcon;
		TextView titleText;
		TextView subtextOne;
		TextView subtextTwoCount;
		TextView subtextTwo;
		ImageView gridPicture;
		TextView gridUser;
		TextView gridFilename;
		TextView gridUserTwo;
		TextView gridFilenameTwo;
		TextView gridPhotoTitle;
		TextView gridCommentCount;
		TextView gridDislike;
		TextView gridDislikeTwo;
		TextView nameText;
		TextView visibilityText;
		RoundedImageView visibilityRowImage;
		RoundedImageView userGridPicture;
		TextView userGridName;
		TextView userGridPhoneNumber;
		TextView userGridFirstLetter;
		final EndlessAdapter adapter;

		ViewHolder(EndlessAdapter adapter) {
			this.adapter = adapter;
		}
	}

	/**
	 * Runs the topic search for searchQuery. It fills blockedUserValues for the search adapter and
	 * allValuesModels, which clicks index. Each row gets its own model object in each list.
	 */
	static class UserPrivacySearchBackGroundAsyncTask extends AsyncTask<String, String, String> {

		final UserPrivacyActivity activity;

		public UserPrivacySearchBackGroundAsyncTask(UserPrivacyActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// An empty query skips the search here. onPostExecute then restores the privacy
				// screen.
				if (activity.searchQuery.length() != 0) {
					// separator holds the last query shown (set in onPostExecute), so repeating
					// that query does not search again.
					if (!activity.searchQuery.equals(activity.separator)) {
						// A new query replaces both result lists before the fetch, so a failed
						// fetch leaves empty results rather than the previous query's rows.
						activity.blockedUserValues = new ArrayList<UserPrivacyValuesModel>();
						activity.allValuesModels.clear();
						activity.rawRecords = new ArrayList<String[]>();
						// Trimming happens after the comparison with separator; a query of spaces
						// only ends here with empty results.
						activity.searchQuery = activity.searchQuery.trim();
						if (activity.searchQuery.length() == 0) {
							return "";
						}

						activity.pageOffset = 0;
						// resultCount is set to 11, which is not 10, so loadData's decision to
						// page depends on lastPageCount alone. Example: a search returning 10 rows
						// sets lastPageCount to 10, and the next scroll asks for more; 6 rows stop
						// paging.
						activity.resultCount = 11;

						try {
							activity.rawRecords = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId,
									activity.pageOffset);

							// Every row needs at least 13 fields, indexes 0 to 12.
							for (String[] row : activity.rawRecords) {
								activity.blockedUserValues.add(new UserPrivacyValuesModel(activity, row[0], row[1],
										row[2], row[3], row[4], row[5], row[6], row[7], row[8], row[9], row[10], row[11],
										row[12]));
								activity.allValuesModels.add(new UserPrivacyValuesModel(activity, row[0], row[1],
										row[2], row[3], row[4], row[5], row[6], row[7], row[8], row[9], row[10], row[11],
										row[12]));
							}

							activity.lastPageCount = activity.blockedUserValues.size();
						} catch (Exception e) {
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
				// The search spinner shown by getSearchResults is hidden once the results or the
				// repeat check have been handled.
				ProgressBar bar = (ProgressBar) activity.findViewById(R.id.searchProgressBar);

				if (activity.searchQuery.length() != 0) {
					if (!activity.searchQuery.equals(activity.separator)) {
						try {
							// Fewer than 10 results means no further page, so the main bottom
							// progress bar is hidden.
							if (activity.lastPageCount < 10) {
								activity.progressBar.setVisibility(View.GONE);
							}
							if (activity.blockedUserValues.size() == 0) {
								activity.blockedUsersHeader.setVisibility(View.VISIBLE);
								activity.blockedUsersHeader.setText("No results found");
							}

							// The adapter gets the application context and the search type
							// "search", and the activity stays the list's paging listener.
							activity.endlessAdapter = new EndlessAdapter(activity, activity.getApplicationContext(),
									activity.blockedUserValues, R.layout.list_row, "search");
							bar.setVisibility(View.GONE);

							activity.endlessListView.setAdapter(activity.endlessAdapter);
							activity.endlessListView.setListener(activity);
							activity.separator = activity.searchQuery;
						} catch (Exception e) {
							// Any failure while building the results shows the message instead of a
							// list.
							activity.endlessAdapter.clear();
							activity.blockedUsersHeader.setVisibility(View.VISIBLE);
							bar.setVisibility(View.GONE);
							activity.blockedUsersHeader.setText("No results found");
						}
					} else {
						bar.setVisibility(View.GONE);
					}
				} else {
					// The settings sections that getSearchResults hid come back with the list.
					activity.findViewById(R.id.userPrivacyEmailLayout).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);
					activity.findViewById(R.id.userprivacyEmailMessageLayout).setVisibility(View.VISIBLE);
					activity.hideOrShowOnSearch(false, false, 0);

					// The counters are reset so the reloaded privacy list pages from the start.
					activity.pageOffset = 0;
					activity.lastPageCount = 0;

					// With isRefreshing set, the background task keeps its landing progress bar
					// hidden and stops the swipe indicator when done.
					activity.isRefreshing = true;
					activity.backgroundTask = new UserPrivacyBackgroundAsyncTask(activity);
					activity.backgroundTask.execute("");
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
