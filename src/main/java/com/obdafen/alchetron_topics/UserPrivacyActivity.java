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

/**
 * This Class  displays privacy and block settings.
 */
public class UserPrivacyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemSelectedListener, EndlessListView.EndlessListener, TokenCompleteTextView.TokenListener,
        View.OnClickListener {

    boolean isRefreshing = false;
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
     * allValuesModels holds every blocked-user row loaded so far, in list order. initialValues
     * holds the first page only, and rightSideValues holds the sidebar rows.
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
    String searchQuery = "", currentVisibility = "";
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions imageOptions;
    /**
     * pageOffset is the server offset of the next page, in steps of 10. resultCount is the size of
     * the last page parsed.
     */
    int resultCount = 0, pageOffset = 0, lastPageCount = 0;
    RightSideEndlessAdapter rightSideAdapter;
    /**
     * Static, so the value is shared by every instance of this screen and set again in each
     * onCreate.
     */
    static boolean hasRightSidebar = false;
    ArrayList<String[]> rawRecords;
    String separator = " ";

    //to get search results
    public void getSearchResults() {
        try {
            // The settings sections are hidden so only search results show. The refresh indicator
            // is stopped because the search task shows its own progress bar.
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
            refreshLayout.setRefreshing(false);

            searchTask = new UserPrivacySearchBackGroundAsyncTask(this);
            searchTask.execute("");

        } catch (Exception e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
    }

    //to get user name
    public String getUserName() {
        String name = "";
        // Missing preferences give "0" for each part, so the result is "0 0".
        name = preferences.getString("firstname", "0") + " ";
        name = name + preferences.getString("lastname", "0");
        return name;
    }

    //to get ValuesModels list
    public ArrayList<UserPrivacyValuesModel> getValuesModelArrayList(ArrayList<String[]> retrievedData, int offset) {
        ArrayList<UserPrivacyValuesModel> valuesModels = new ArrayList<UserPrivacyValuesModel>();
        try {
            String versionName = "0";
            String forceUpdateName = "0";
            String currentVersionName = "0";

            if (offset == 0) {
                // On the first page the first two rows are headers, not list entries. Row 0 holds
                // the version name and the force-update name. Row 1 holds the current visibility
                // at index 4 and the profile-private flag at index 6. Both rows are removed from
                // the caller's list before the rows are turned into models.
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
                retrievedData.remove(0);
                retrievedData.remove(0);
                // When the sidebar is shown, the first-page response carries three more rows after
                // the headers, and they feed the right-side list. They are also removed from the
                // caller's list, so only blocked-user rows reach the loop below. A first page with
                // fewer than three such rows throws here and ends in the catch with an empty
                // result.
                if (hasRightSidebar) {
                    rightSideValues = new ArrayList<UserPrivacyValuesModel>();
                    for (int i = 0; i < 3; i++) {
                        String[] resultArray = retrievedData.get(i);

                        rightSideValues.add(new UserPrivacyValuesModel(this, resultArray[0], resultArray[1],
                                resultArray[2], resultArray[3], resultArray[4], "topics[5]",
                                "rightSidebigPicture", "rightSidetopics", "rightSidevolts", "",
                                "", "", ""));
                    }
                    for (int i = 0; i < 3; i++) {
                        retrievedData.remove(0);
                    }
                }

                // Posted through runOnUiThread so the spinner is set up on the UI thread,
                // whichever thread parses the page.
                runOnUiThread(new PrivacySpinnerSetupRunnable(this, isProfilePrivate));

                // allValuesModels is cleared only on the first page, so item positions in the list
                // keep matching indexes into it. Later pages append to it, and
                // goToImagePagerActivity looks items up by position.
                allValuesModels.clear();
                // versionName must be a numeric string. A non-numeric value throws here and the
                // whole page comes back empty.
                CommonDataSearch.checkUpdate(context, Integer.parseInt(versionName), forceUpdateName, currentVersionName);

            }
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
            // Holds the size of the last page parsed. loadData asks for another page only when
            // this is 10, the page size.
            resultCount = valuesModels.size();

        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
        return valuesModels;
    }

    //image click
    public void goToImagePagerActivity(int i) {
        // The static loading flag is reset before leaving, so the list is not left blocked from
        // paging.
        EndlessListView.isLoading = false;

        try {
            // The index i is a position in allValuesModels, and the branches are tried in order.
            // File type "10" opens the image pager. File type "filetypeid" opens the topic, but
            // only when isTopicFileExists allows it. "topicsfiles" opens the file URL in a viewer.
            // "users" opens a profile.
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


                if (isTopicFileExists("userTopics" + topicId + ".dat", context, refreshLayout,
                        noInternetText, noInternetLayout)) {
                    Intent intent = new Intent(this, TopicFilesActivity.class);
                    intent.putExtra("topicid", topicId);
                    intent.putExtra("position", i);
                    intent.putExtra("topicname", topicName);
                    intent.putExtra("displayableVolts", displayableVolts);
                    intent.putExtra("topicUserId", userId);
                    intent.putExtra("visibility", visibility);


                    // The topic is marked as the logged-in user's own when its owner id matches
                    // this.userId, compared ignoring case.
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
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(allValuesModels.get(i).getFileurl()));
                    startActivity(intent);
                } catch (Exception e) {
                    // When no viewer can open the URL and the device is offline, the no-internet
                    // screen is shown. Other failures are reported.
                    if (!CommonDataSearch.isInternetAvailable(context)) {
                        runOnUiThread(new PrivacyNoInternetRunnable(this));
                    } else {
                        ACRA.getErrorReporter().handleException(e);
                    }

                }
            } else if (allValuesModels.get(i).getTopics().equalsIgnoreCase("users")) {
                String otherUserId = allValuesModels.get(i).getTopicNameOrDataGridPic();
                // The logged-in user's own id opens the own-profile screen rather than the
                // other-user profile.
                if (!otherUserId.equalsIgnoreCase(userId)) {
                    goToOtherUserProfile(otherUserId, context, refreshLayout,
                            noInternetText, noInternetLayout);
                } else {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    startActivity(intent);
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void loadData() {
        // The offset moves forward by the page size of 10 before the check. So the first call asks
        // for offset 10, the second for offset 20, and so on.
        pageOffset += 10;
        String versionName = preferences.getString("versionnameforalchetron", "0");
        String forceUpdateName = preferences.getString("forceupdatenameforalchetron", "0");
        // Reads back the values written by getValuesModelArrayList. Until the first page arrives
        // they are the "0" defaults that onCreate stores.
        CommonDataSearch.forceUpdate(context, Integer.parseInt(versionName), forceUpdateName);
        // A page shorter than 10 rows means there is nothing more to fetch. The loading spinner is
        // then hidden instead of starting a task.
        if (resultCount == 10 || lastPageCount == 10) {
            new UserPrivacyLoadTask(this).execute();

        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    //to load user privacy details
    public ArrayList<UserPrivacyValuesModel> loadUserPrivacy(int offset) {
        ArrayList<UserPrivacyValuesModel> valuesModels = new ArrayList<UserPrivacyValuesModel>();
        ArrayList<String[]> rawRecords = new ArrayList<String[]>();
        try {
            final Exclude excludeFilter = new Exclude();
            final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                    .addSerializationExclusionStrategy(excludeFilter).create();

            // Only the first page is cached, and it is stored as the raw response including its
            // header rows. onCreate can then parse the cache with offset 0 the same way as a fresh
            // response.
            if (offset == 0) {
                String resultString;
                // With the sidebar, the first page comes from a different endpoint whose response
                // also carries the three right-side rows. Later pages always use loadBlockPrivacy.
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
                CommonDataSearch.writeToFile(context, resultString, "UserPrivacy.dat");

            } else {
                String resultString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +
                        "/UserPrivacyRest/loadBlockPrivacy/?userid=" + userId + "&limit=" + offset);
                UserPrivacyBean bean = myGson.fromJson(resultString, UserPrivacyBean.class);
                rawRecords = bean.getBlockedUserData();
            }
            valuesModels = getValuesModelArrayList(rawRecords, offset);

        } catch (Exception e) {

            // A failure while offline offers a retry instead of reporting an error. Either way, an
            // empty list is returned.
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
        EndlessListView.isLoading = false;
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noInternetLayout:
                refreshLayout.setRefreshing(true);
                if (!CommonDataSearch.isInternetAvailable(context)) {
                    noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
                } else {
                    noInternetLayout.setVisibility(View.GONE);
                    // An empty search query reloads the first page. Otherwise the search is run
                    // again.
                    if (searchQuery.length() == 0) {
                        EndlessListView.isLoading = false;
                        pageOffset = 0;
                        isRefreshing = true;
                        // The first visible position and its pixel offset are passed to the task
                        // as string arguments. The top offset is the first child's top minus the
                        // list's top padding, and 0 when no child is laid out.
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
                // The label is switched before the request is sent, so the screen shows the new
                // state even if the request fails. The operation sent is "OFF" when turning off
                // and "on" when turning on.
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

        context = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        imageOptions = CommonDataSearch.setProfileImageOptions();
        String screenSize = preferences.getString("screenSize", "0");
        hasRightSidebar = setSlidingMenu(screenSize, "loggedInUser");

        selectedFriendIds = new ArrayList<String>();
        selectedCategories = new ArrayList<String>();
        selectedUniqueIds = new ArrayList<String>();
        customFriends = new ArrayList<FriendDetailsForCustomPrivacy>();

        // The stored version values are reset to "0" on every start, so loadData never acts on
        // values left over from an earlier session.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("versionnameforalchetron", "0");
        editor.putString("forceupdatenameforalchetron", "0");
        editor.commit();

        imageOptions.getDecodingOptions();
        allValuesModels = new ArrayList<UserPrivacyValuesModel>();
        userId = preferences.getString("userid", "0");

        endlessListView = (EndlessListView) this.findViewById(R.id.userPrivacyListView1);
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
            // isLoading stays true during the initial load so the endless list does not ask for a
            // further page before the first one is shown.
            EndlessListView.isLoading = true;
            String resultString = "";
            UserPrivacyBean bean;


            Exclude excludeFilter = new Exclude();
            final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                    .addSerializationExclusionStrategy(excludeFilter).create();

            // The cached first page is shown at once when present, and newer records are then
            // fetched on top of it. With no cache the page is loaded from the network, or the
            // offline screen is shown.
            resultString = CommonDataSearch.readFromFile(context, "UserPrivacy.dat");
            bean = myGson.fromJson(resultString, UserPrivacyBean.class);

            if (bean == null) {
                hasLocalData = false;
            }


            if (hasLocalData) {
                initialValues = getValuesModelArrayList(bean.getBlockedUserData(), 0);
                endlessAdapter = new EndlessAdapter(this, context, initialValues, R.layout.userprofile, " ");
                setListview();

                if (!CommonDataSearch.isInternetAvailable(context)) {
                    // When offline with cached data, isLoading is left true so scrolling never
                    // starts a page request that cannot succeed.
                    EndlessListView.isLoading = true;
                } else {
                    loadNewRecordsTask = new UserPrivacyLoadNewRecordsAsyncTask(this);
                    loadNewRecordsTask.execute("");
                }
            } else {
                // With no cache, the flag is cleared here before the first page is loaded from the
                // network.
                EndlessListView.isLoading = false;
                if (!CommonDataSearch.isInternetAvailable(context)) {
                    noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
                } else {
                    backgroundTask = new UserPrivacyBackgroundAsyncTask(this);
                    backgroundTask.execute("0", "0");
                }
            }
        } catch (Throwable t) {

        }

        searchEditText = (EditText) findViewById(R.id.searchEditText1);
        searchEditText.setOnFocusChangeListener(new PrivacySearchFocusListener(this));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        switch (adapterView.getId()) {
            case R.id.privacycustom:
                String privacy = visibilitySpinner.getSelectedItem().toString();

                if (privacy.equalsIgnoreCase("custom")) {
                    customUsersInput.setVisibility(View.VISIBLE);
                    customUsersHint.setVisibility(View.VISIBLE);
                    customFriends.clear();
                    selectedFriendIds.clear();
                    selectedCategories.clear();
                    selectedUniqueIds.clear();
                    try {
                        final Exclude excludeFilter = new Exclude();
                        final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                                .addSerializationExclusionStrategy(excludeFilter).create();
                        String resultString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +
                                "/UserPrivacyRest/getFriendsForEmailCustomPrivacy?userId=" + userId);
                        PrivacyFrontEndBean bean = myGson.fromJson(resultString, PrivacyFrontEndBean.class);

                        ArrayList<String> usersOrGroupsIds = bean.getUserIdArrayList();
                        ArrayList<String> labels = bean.getLabelArrayList();
                        ArrayList<String> categories = bean.getCategoryArrayList();
                        ArrayList<String> profilePics = bean.getUserProfileImageArrayList();

                        // The four lists in the response are parallel and indexed together. The
                        // loop is bounded by the profile-picture list, so the other lists must be
                        // at least as long.
                        for (int j = 0; j < profilePics.size(); j++) {
                            customFriends.add(new FriendDetailsForCustomPrivacy(labels.get(j), usersOrGroupsIds.get(j),
                                    categories.get(j), (usersOrGroupsIds.get(j) + categories.get(j)), profilePics.get(j), "CustomEmail", "msgIds"));
                        }

                    } catch (Exception e) {

                    }

                    ArrayList<FriendDetailsForCustomPrivacy> groups = new ArrayList<FriendDetailsForCustomPrivacy>();

                    for (int j = 0; j < customFriends.size(); j++) {
                        // Rows whose identifier equals "d.datagrid" are groups. The loop further
                        // down removes as many entries from the front of the list as there are
                        // groups. This works only because group rows come before friend rows in
                        // the response.
                        if (customFriends.get(j).getIdentifyCustomFriends().equals("d.datagrid")) {
                            groups.add(new FriendDetailsForCustomPrivacy(customFriends.get(j).getFriendOrGroupName(),
                                    customFriends.get(j).getFriendOrGroupId(), customFriends.get(j).getCategory(), customFriends.get(j).getUniqueId(),
                                    customFriends.get(j).getIdentifyCustomFriends(), customFriends.get(j).getEmailId(), "msgIds"));
                        }
                    }

                    for (int j = 0; j < groups.size(); j++) {
                        customFriends.remove(0);
                    }
                    customFriendsAdapter = CommonDataSearch.setAdapterForCustomPrivacy(context, customFriends);
                    customUsersInput.setAdapter(customFriendsAdapter);
                    // Suggestions appear after a single typed character.
                    customUsersInput.setThreshold(1);
                    customUsersInput.setTokenListener(this);

                    // Entries matching the groups' unique ids are added as tokens only on a fresh
                    // screen. Each addObject also goes through onTokenAdded, which fills the three
                    // selection lists.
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
                        if (!privacy.equalsIgnoreCase(currentVisibility)) {

                            // The server receives "FRIENDS" for the "Network" option, and that is
                            // also the value stored in currentVisibility.
                            if (privacy.equalsIgnoreCase("Network")) {
                                privacy = "FRIENDS";
                            }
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
        int currentPosition = endlessListView.getFirstVisiblePosition();
        View view = endlessListView.getChildAt(0);
        // Same scroll capture as the retry path, taken before the connectivity check.
        int top = (view == null ? 0 : view.getTop() - endlessListView.getPaddingTop());
        if (!CommonDataSearch.isInternetAvailable(context)) {
            noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
        } else {
            noInternetLayout.setVisibility(View.GONE);
            if (searchQuery.length() == 0) {
                // A refresh always restarts at the first page. isRefreshing marks that this load
                // replaces the current list.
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
        super.onStop();
        try {
            // Any running load or search task is cancelled when the screen stops. Each task is
            // cancelled only if it was ever created.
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
        FriendDetailsForCustomPrivacy friendDetails = ((FriendDetailsForCustomPrivacy) token);
        // Appends to the three parallel lists at the same index. onTokenRemoved relies on that to
        // remove them together.
        selectedFriendIds.add(friendDetails.getFriendOrGroupId());
        selectedCategories.add(friendDetails.getCategory());
        selectedUniqueIds.add(friendDetails.getUniqueId());
    }

    @Override
    public void onTokenRemoved(Object token) {
        FriendDetailsForCustomPrivacy friendDetails = ((FriendDetailsForCustomPrivacy) token);
        String removeId = friendDetails.getUniqueId();
        // selectedFriendIds, selectedCategories and selectedUniqueIds are parallel lists kept in
        // step by index. The removed token must have been added through onTokenAdded, or indexOf
        // returns -1 and the removals throw.
        int index = selectedUniqueIds.indexOf(removeId);
        selectedFriendIds.remove(index);
        selectedCategories.remove(index);
        selectedUniqueIds.remove(index);


    }

    public void setCustomUsers(View v) {
        switch (v.getId()) {

            case R.id.btnChangePassword:
                Intent changePasswordIntent = new Intent(context, ChangePasswordActivity.class);
                startActivity(changePasswordIntent);
                break;

            case R.id.privacyCustomHintTextView:
                BaseActivity.hideSoftKeyboard(this);
                selectedUserIds = "";
                selectedCategoryList = "";
                // Builds comma-separated lists from the parallel selections. For example, ids 12
                // and 7 in categories a and b give "12,7" and "a,b" once the trailing comma is
                // removed. With no selection both strings stay empty and are sent empty.
                for (int j = 0; j < selectedFriendIds.size(); j++) {
                    selectedUserIds += selectedFriendIds.get(j) + ",";
                    selectedCategoryList += selectedCategories.get(j) + ",";
                }
                if (selectedUserIds.length() != 0 && selectedCategoryList.length() != 0) {
                    selectedUserIds = selectedUserIds.substring(0, selectedUserIds.length() - 1);
                    selectedCategoryList = selectedCategoryList.substring(0, selectedCategoryList.length() - 1);
                }

                try {
                    String resultString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/UserPrivacyRest/updateShowemail/?userid=" +
                            userId + "&visibility=" + "Custom" + "&userOrGroupIds=" + selectedUserIds + "&categories=" + selectedCategoryList);
                    final Exclude excludeFilter = new Exclude();
                    final Gson myGson = new GsonBuilder().addDeserializationExclusionStrategy(excludeFilter)
                            .addSerializationExclusionStrategy(excludeFilter).create();
                    DWRNotificationBean bean = myGson.fromJson(resultString, DWRNotificationBean.class);
                    // A message of "0" clears the input instead of showing a toast.
                    if (bean.getMsg().equals("0")) {
                        customUsersInput.setText("");

                    } else {
                        CommonDataSearch.showToast(context, bean.getMsg());
                    }
                } catch (Exception e) {

                }
                break;

            case R.id.btnBlock:
                System.out.println("userprivacyblockbutton");
                // blockUserNames is created empty in setListener. The dialog opens only once it
                // holds at least one entry.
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
        allFriends = new ArrayList<FriendDetailsForCustomPrivacy>();
        blockUserNames = new ArrayList<String>();
        friendNames = new ArrayList<String>();
        friendCategories = new ArrayList<String>();

        allFriends = CommonDataSearch.getAllFriendsCustomPrivacy(null, userId, "getFriendsOnly");
        allFriendsAdapter = CommonDataSearch.setAdapterForCustomPrivacy(context, allFriends);
        blockUsersInput.setAdapter(allFriendsAdapter);
        blockUsersInput.setThreshold(1);
        blockUsersInput.setTokenListener(new FriendTokenListener3(this));
    }

    public void setListview() {

        // Fewer than 10 initial rows means there is no next page, so the loading spinner is hidden
        // from the start.
        if (initialValues.size() < 10) {
            progressBar.setVisibility(View.GONE);
        }

        // The header text is set even while hidden, so the same text view is reused for both
        // states.
        if (initialValues.size() == 0) {
            blockedUsersHeader.setVisibility(View.GONE);
            blockedUsersHeader.setText("No users blocked yet.");
        } else {
            blockedUsersHeader.setVisibility(View.VISIBLE);
            blockedUsersHeader.setText("Blocked users");
        }
        // The friend adapter for the block input and the right-side list are set up before the
        // main adapter and its listeners.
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
        if (hasRightSidebar) {
            // The list is given the field's current adapter before a new one is built from
            // rightSideValues. On the first call that field is still null.
            rightSideList.setAdapter(rightSideAdapter);
            rightSideAdapter = new RightSideEndlessAdapter(this, context, rightSideValues, android.R.layout
                    .simple_list_item_1, "rightSideData");
            rightSideList.setOnItemClickListener(new OtherUserProfileClickListener(this));
        }
    }

}
