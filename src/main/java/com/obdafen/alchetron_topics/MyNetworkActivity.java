package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.obdafen.android.bean.MyNetworkBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.acra.ACRA;

public class MyNetworkActivity extends BaseActivity implements OnRefreshListener,
        View.OnClickListener,EndlessListener {

    boolean hasMoreRecords=true;
    Context context;
    SharedPreferences preferences;
    EndlessListView friendsList;
    EndlessAdapter friendsAdapter = null;
    ProgressBar progressBar;
    String userId;
    ArrayList<myNetworkValuesModel> allValues;
    ArrayList<myNetworkValuesModel> networkModels;
    ArrayList<myNetworkValuesModel> rightSideValues;
    private RightSideEndlessAdapter rightSideAdapter;
    int lastPageSize = 0;
    int previousPageSize=0;
    TextView emptyMessageView;
    private TextView rightSideHeaderText;
    private ListView rightSideList;
    /**
     * Static, so its value is shared by every instance and set again in each onCreate.
     */
    private static boolean rightSidePanelEnabled=false;
    DisplayImageOptions profileImageOptions;
    EditText searchEditText;
    String searchQuery="";
    int offset = 0;
    LinearLayout noInternetLayout;
    TextView noInternetText;
    MyNetworkBackgroundAsyncTask loadTask;
    MyNetworkLoadNewRecordsAsyncTask loadNewRecordsTask;
    private MyNetworkSearchBackGroundAsyncTask searchTask;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    SwipeRefreshLayout swipeRefresh;
    String listSeparator=" ";
    boolean refreshing=false;
    ArrayList<String[]> rawRows;
    ArrayList<myNetworkValuesModel> cachedValues;


    public void getSearchResults(){
        try {
            emptyMessageView.setVisibility(View.GONE);
            ((ProgressBar) findViewById(R.id.progressBarPhotos)).setVisibility(View.VISIBLE);
            // Only the list progress bar shows during a search, not the pull-to-refresh spinner.
            swipeRefresh.setRefreshing(false);
            searchTask=new MyNetworkSearchBackGroundAsyncTask(this);
            searchTask.execute("");
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }

    public String getUserName() {
        // Missing names fall back to "0", so the result can read "0 0".
        String firstName = preferences.getString("firstname", "0");
        String lastName = preferences.getString("lastname", "0");
        return firstName + " " + lastName;
    }

    /**
     * Parses one page of rows into list models and also appends them to allValues, which
     * position-based clicks index into. When page is 0, row 0 is an update header (version, name)
     * and is removed before parsing. If the right side panel is on, the next three rows are its
     * users and are removed too. Every other page value skips this header handling, so loadData
     * passes 10 only to mean "not the first page".
     */
    public ArrayList<myNetworkValuesModel> getValuesModelArrayList(
            ArrayList<String[]> nodeResult,int page) {
        ArrayList<myNetworkValuesModel> tempNetworkModels = new ArrayList<myNetworkValuesModel>();
        try {

            if(page==0) {
                String[] forceUpdateVersionArray = nodeResult.get(0);
                String forceUpdateVersion = forceUpdateVersionArray[0];
                String forceUpdateName = forceUpdateVersionArray[1];

                String previousSavedVersion = preferences.getString(forceUpdateVersion, "0");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("versionnameforalchetron", forceUpdateVersion);
                editor.putString("forceupdatenameforalchetron", forceUpdateName);
                editor.commit();
                nodeResult.remove(0);
                if(rightSidePanelEnabled){
                    rightSideValues=new ArrayList<myNetworkValuesModel>();
                    // Needs at least three rows after the header. With fewer, get(i) throws, the
                    // catch below reports it, and an empty list is returned.
                    for(int i=0;i<3;i++) {
                        String[] rightSideUser = nodeResult.get(i);
                        rightSideValues.add(new myNetworkValuesModel(this, rightSideUser[1], rightSideUser[3], rightSideUser[2], "","","",
                                rightSideUser[0], "", "", "","","",""));
                    }
                    for(int i=0;i<3;i++) {
                        nodeResult.remove(0);
                    }
                }


                // A first page replaces the whole list, so earlier pages are dropped before the
                // new rows are appended.
                allValues.clear();
                CommonDataSearch.checkUpdate(context, Integer.parseInt(forceUpdateVersion), forceUpdateName, previousSavedVersion);
            }


            // Each row supplies index 0, 1, 2 and 3. The remaining arguments are fixed strings, so
            // these models always have topics "mynetwork" and reach that branch of
            // goToImagePagerActivity.
            for (String[] myNetSearchResult : nodeResult) {
                tempNetworkModels.add(new myNetworkValuesModel(this,
                        myNetSearchResult[1], myNetSearchResult[3],
                        myNetSearchResult[2], "mynetworkvisibility",
                        "mynetworkdisplayableTopicCommentCount",
                        "mynetworkfiletypeid", myNetSearchResult[0],
                        "mynetworkfileurlbig", "mynetwork",
                        "mynetworkvolts", "photoTitle", "searchuserid",
                        "searchfileid"));
                allValues.add(new myNetworkValuesModel(this,
                        myNetSearchResult[1], myNetSearchResult[3],
                        myNetSearchResult[2], "mynetworkvisibility",
                        "mynetworkdisplayableTopicCommentCount",
                        "mynetworkfiletypeid", myNetSearchResult[0],
                        "mynetworkfileurlbig", "mynetwork",
                        "mynetworkvolts", "photoTitle", "searchuserid",
                        "searchfileid"));

            }
            // Any exception above leaves lastPageSize unchanged and returns whatever was parsed so
            // far.
            lastPageSize = tempNetworkModels.size();

        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
        return tempNetworkModels;
    }

    /**
     * position indexes allValues, so it must match the list built by getValuesModelArrayList. Any
     * exception in this method is swallowed.
     */
    public void goToImagePagerActivity(int position) {

        EndlessListView.isLoading = false;
        try {

            // "10" marks an image row, which opens in the pager.
            if (allValues.get(position).getFiletypeid().equals("10")) {
                String bigImageUrl = allValues.get(position).getFileurlbig();
                String mediumImageUrl = allValues.get(position).getFileurlOrProfilePhotoUrl();

                Intent imgIntent = new Intent(MyNetworkActivity.this,
                        ImagePagerActivity.class);
                imgIntent.putExtra("bigimageurl", bigImageUrl);
                imgIntent.putExtra("mediumimageurl", mediumImageUrl);
                imgIntent.putExtra("imageposition", position);

                startActivity(imgIntent);
            } else if (allValues.get(position).getFiletypeid()
                    .equals("filetypeid")) {

                String topicId = allValues.get(position).getTopicIdOrFrienId();
                String topicName = allValues.get(position).getTopicNameOrFullName();
                String topicVolts = allValues.get(position).getDisplayableVoltsOrEmail();
                String topicCommentdisplayableTopicCommentCount = allValues.get(position).getDisplayableTopicCommentCount();
                String searchuserId = allValues.get(position).getSearchUserid();
                String visibility = allValues.get(position).getVisibility();


                if (isTopicFileExists("userTopics" + topicId + ".dat", context, swipeRefresh, noInternetText, noInternetLayout)) {
                    Intent photoIntent = new Intent(MyNetworkActivity.this, TopicFilesActivity.class);
                    photoIntent.putExtra("topicUserId", searchuserId);
                    photoIntent.putExtra("topicid", topicId);
                    photoIntent.putExtra("position", position);
                    photoIntent.putExtra("topicname", topicName);
                    photoIntent.putExtra("displayableVolts", topicVolts);
                    photoIntent.putExtra("visibility", visibility);
                    if (allValues.get(position).getSearchUserid().equalsIgnoreCase(userId)) {
                        photoIntent.putExtra("flag", "loggedInUser");
                    } else {
                        photoIntent.putExtra("flag", "otherUser");
                    }
                    photoIntent.putExtra("displayableTopicCommentCount", topicCommentdisplayableTopicCommentCount);
                    startActivity(photoIntent);
                }
            }

            else if(allValues.get(position).getTopics().equalsIgnoreCase("users"))
            {
                String user=allValues.get(position).getTopicNameOrFullName();

                if(!user.equalsIgnoreCase(userId)) {
                    goToOtherUserProfile(user, context, swipeRefresh, noInternetText, noInternetLayout);
                }else{
                    startActivity(new Intent(context,UserProfileActivity.class));
                }


            }
            else if(allValues.get(position).getTopics().equals("mynetwork"))
            {
                String friendid=allValues.get(position).getTopicIdOrFrienId();
                System.out.println("friendid:"+friendid+" userId:"+userId);
                goToOtherUserProfile(friendid, context, swipeRefresh, noInternetText, noInternetLayout);
            }

            else {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(allValues.get(position).getFileurlOrProfilePhotoUrl()));
                    startActivity(intent);
                }
                catch(Exception e){
                    // A failed view intent is reported only when the device is online. Offline it
                    // just shows the no-internet screen.
                    if (!CommonDataSearch.isInternetAvailable(context)) {
                        noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
                    } else {
                        ACRA.getErrorReporter().handleException(e);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadData() {
        // The page size is saved here because getValuesModelArrayList overwrites lastPageSize
        // while reading the cached page. It is restored below, so the fetch decision uses the size
        // from before that read.
        int newPageSize=lastPageSize;
        // Pages are 10 rows apart. With offset 0 this reads MyNetwork_10.dat, the same name
        // loadMyNetworkUsers writes for offset 10.
        int newOffset=offset+10;
        MyNetworkBean loadNetworkUsers;
        if(newOffset<=Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
            Exclude ex=new Exclude();
            loadNetworkUsers = new GsonBuilder().addDeserializationExclusionStrategy(ex).addSerializationExclusionStrategy(ex).create().fromJson(CommonDataSearch.readFromFile(context, "MyNetwork_"+newOffset+".dat"), MyNetworkBean.class);
            // No cached page ends paging. isLoading stays true so the list stops asking for more.
            // hasMoreRecords is not set back to true anywhere in this class.
            if (loadNetworkUsers == null) {
                hasMoreRecords=false;
                EndlessListView.isLoading = true;
                progressBar.setVisibility(View.GONE);

            }
            if(hasMoreRecords) {
                networkModels = getValuesModelArrayList(loadNetworkUsers.getFriends(),10);
                if (networkModels.size() != 0 && friendsAdapter != null) {
                    // Fewer than 10 rows means this was the last page.
                    if (networkModels.size() < 10)
                        progressBar.setVisibility(View.GONE);
                    // On older platform versions, items are added one by one instead of with
                    // addAll.
                    if (Build.VERSION.SDK_INT >= 11) {
                        friendsAdapter.addAll(networkModels);
                    } else {
                        for (int arrayIndex = 0; arrayIndex < networkModels.size(); arrayIndex++) {
                            myNetworkValuesModel value = networkModels
                                    .get(arrayIndex);
                            friendsAdapter.add(value);
                        }
                    }
                    friendsAdapter.notifyDataSetChanged();
                    EndlessListView.isLoading = false;
                } else if (networkModels.size() == 0)
                    progressBar.setVisibility(View.GONE);

            }
        }
        // Undoes the change made by getValuesModelArrayList above.
        lastPageSize=newPageSize;
        if(CommonDataSearch.isInternetAvailable(context)){
            System.out.println("`````isInternetAvailable:"+lastPageSize);
            EndlessListView.isLoading = false;
            // The offset moves forward on both the online and offline paths, so the next call
            // looks at the following page.
            offset = offset + 10;
            String versionNameForAlchetronFromSharedPref = preferences.getString("versionnameforalchetron", "0");
            String forceUpdateVersionForAlchetronFromSharedPref = preferences.getString("forceupdatenameforalchetron", "0");
            // Uses the version values saved by the last first-page parse, or "0" as reset in
            // onCreate.
            CommonDataSearch.forceUpdate(context,Integer.parseInt(versionNameForAlchetronFromSharedPref),forceUpdateVersionForAlchetronFromSharedPref);
            // A full page of 10 suggests more rows on the server. A shorter page means the end was
            // reached, so no fetch is started.
            if(lastPageSize==10||previousPageSize==10){
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                new LoadMyNetworkTask(this).execute();
            }
            else{
                progressBar.setVisibility(View.GONE);
            }
        }
        else{
            offset = offset + 10;
            // Offline at exactly the record limit, no further cached files exist, so loading is
            // stopped.
            if(hasMoreRecords&&newOffset==Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))){
                progressBar.setVisibility(View.GONE);
                EndlessListView.isLoading = true;
            }
        }
    }

    /**
     * Fetches one page from the server and caches the raw response. Offset 0 is written to
     * MyNetwork.dat, which onCreate reads on the next start. Later pages are written to
     * MyNetwork_<offset>.dat only up to DATA_RECORD_LIMIT, matching the files loadData reads.
     */
    public ArrayList<myNetworkValuesModel> loadMyNetworkUsers(int offset){

        ArrayList<myNetworkValuesModel> myNetworkModels=new ArrayList<myNetworkValuesModel>();
        ArrayList<String[]>resultArray=new ArrayList<>();
        try {
            String users;
            MyNetworkBean loadNetworkUsers;
            Exclude ex=new Exclude();
            Gson gsonfromJson=new GsonBuilder().addDeserializationExclusionStrategy(ex).addSerializationExclusionStrategy(ex).create();
            // With the right side panel on, the first page comes from the random-friends call,
            // whose reply carries the three extra rows that getValuesModelArrayList strips.
            if(offset==0){
                if(rightSidePanelEnabled){
                    users=RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +"/MyNetworkRest/getRightSideRandomFriends/?userid="+userId+"&limit="+offset+"&gender="+preferences.getString("gender","0"));
                    loadNetworkUsers = gsonfromJson.fromJson(users, MyNetworkBean.class);
                    resultArray=loadNetworkUsers.getFriends();
                }else{
                    users=RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +"/MyNetworkRest/loadMyFriends/?userid="+userId+"&limit="+offset);
                    loadNetworkUsers = gsonfromJson.fromJson(users, MyNetworkBean.class);
                    resultArray=loadNetworkUsers.getFriends();
                }
                CommonDataSearch.writeToFile(context, users, "MyNetwork.dat");
            }else{
                users=RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +"/MyNetworkRest/loadMyFriends/?userid="+userId+"&limit="+offset);
                loadNetworkUsers = gsonfromJson.fromJson(users, MyNetworkBean.class);
                resultArray=loadNetworkUsers.getFriends();
                if(offset<=Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))){
                    CommonDataSearch.writeToFile(context, users, "MyNetwork_"+offset+".dat");
                }

            }

            myNetworkModels =getValuesModelArrayList(resultArray,offset);

        } catch (Exception e) {
            // Posted through runOnUiThread so the no-internet screen can be shown when this runs
            // on a worker thread. On any failure an empty or partial list is returned.
            if(!CommonDataSearch.isInternetAvailable(context)){
                EndlessListView.isLoading = false;
                runOnUiThread(new MyNetworkNoInternetRunnable(MyNetworkActivity.this));
            }else{
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return myNetworkModels;
    }



    public void onBackPressed() {
        EndlessListView.isLoading=false;
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch(view.getId()){

            case R.id.noInternetLayout:
                swipeRefresh.setRefreshing(true);
                if(!CommonDataSearch.isInternetAvailable(context)){
                    noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
                }
                else{
                    EndlessListView.isLoading = false;
                    noInternetLayout.setVisibility(View.GONE);
                    if (searchQuery.length() == 0) {
                        EndlessListView.isLoading = false;
                        offset = 0;
                        refreshing = true;

                        // Saves the scroll position (first visible index and its pixel offset) so
                        // the task can bring the list back to the same place after reloading.
                        int index = friendsList.getFirstVisiblePosition();
                        View v = friendsList.getChildAt(0);
                        int top = (v == null) ? 0 : (v.getTop() - friendsList.getPaddingTop());

                        loadTask = new MyNetworkBackgroundAsyncTask(this);
                        // Passed as strings in the order top, index.
                        loadTask.execute(top + "", index + "");
                    }
                    else {
                        getSearchResults();
                    }
                }
                break;
        }
    }

    public void onClickDeleteIcon(String userDeletedMessage) {
        Toast.makeText(this, Html.fromHtml(userDeletedMessage),
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_network);
        context = this;
        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // A local that shadows the field. The field is filled further down. "0" is the default for
        // a missing id and sends the user to the welcome page.
        String userId = preferences.getString("userid", "0");
        if(userId.equalsIgnoreCase("0")){
            redirectToWelcomePage();
            finish();
        }else {
            profileImageOptions = CommonDataSearch.setProfileImageOptions();
            String screenSize = preferences.getString("screenSize", "0");
            rightSidePanelEnabled = setSlidingMenu(screenSize, "loggedInUser");
            SharedPreferences.Editor editor = preferences.edit();
            // Version values are reset so loadData's forceUpdate sees "0" until a first page
            // stores real ones.
            editor.putString("versionnameforalchetron", "0");
            editor.putString("forceupdatenameforalchetron", "0");
            editor.commit();
            allValues = new ArrayList<myNetworkValuesModel>();
            rightSideValues=new ArrayList<myNetworkValuesModel>();
            this.userId = preferences.getString("userid", "0");
            friendsList = (EndlessListView) findViewById(R.id.myNetworkFriendsList);
            friendsList.setLoadingView(R.layout.loading_layout);
            friendsList.addHeader(R.layout.list_header);

            emptyMessageView = (TextView) findViewById(R.id.emptyTextView);

            progressBar = (ProgressBar) findViewById(R.id.progressBar);

            setCountBadgeOnMenuIcons();

            if(rightSidePanelEnabled){
                rightSideList=(ListView)findViewById(R.id.rightSideList);
                rightSideHeaderText=(TextView)findViewById(R.id.rightSideHeaderText);
                rightSideHeaderText.setVisibility(View.VISIBLE);
                rightSideList.setVisibility(View.VISIBLE);
                CommonDataSearch.setListViewHeightBasedOnChildren(friendsList);
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View checkProfileView = inflater.inflate(R.layout.list_header, null);
                rightSideList.addHeaderView(checkProfileView);
            }

            noInternetLayout = (LinearLayout) findViewById(R.id.noInternetLayout);
            noInternetText = (TextView) findViewById(R.id.noInternetText);

            noInternetLayout.setOnClickListener(this);

            swipeRefresh=(SwipeRefreshLayout) findViewById(R.id.swipe_container);
            swipeRefresh.setColorScheme(R.color.light_green, R.color.dark_green, R.color.mediumGray, R.color.lightGray);
            swipeRefresh.setOnRefreshListener(this);

            if(!CommonDataSearch.isInternetAvailable(context))
            {
                noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);

            }else{
                noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout, "Pull to Refresh Contacts");
            }
            // Hides the progress indicator after 2000 ms regardless of load state.
            final Handler handler = new Handler();
            handler.postDelayed(new HideProgressThread(MyNetworkActivity.this), 2000);
            try {
                // Stops the endless list from requesting pages while the first page is being set
                // up.
                EndlessListView.isLoading = true;
                MyNetworkBean loadNetworkUsers;
                Exclude ex=new Exclude();
                loadNetworkUsers=new GsonBuilder().addDeserializationExclusionStrategy(ex).addSerializationExclusionStrategy(ex).create().fromJson(CommonDataSearch.readFromFile(context, "MyNetwork.dat"),MyNetworkBean.class);
                if(loadNetworkUsers==null){
                    hasMoreRecords=false;
                }
                // The cached first page is shown at once, and newer records are then fetched when
                // online. With no cache, the first page comes straight from the server.
                if(hasMoreRecords) {
                    networkModels=getValuesModelArrayList(loadNetworkUsers.getFriends(),0);
                    friendsAdapter = new EndlessAdapter(this, context,
                            networkModels, R.layout.myfriendslv,listSeparator);

                    setListview();
                    if (!CommonDataSearch.isInternetAvailable(context)) {
                        EndlessListView.isLoading = false;
                    } else {
                        loadNewRecordsTask = new MyNetworkLoadNewRecordsAsyncTask(this);
                        loadNewRecordsTask.execute("");
                    }
                }else{
                    EndlessListView.isLoading = false;
                    if (!CommonDataSearch.isInternetAvailable(context)) {
                        noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
                    } else {
                        loadTask = new MyNetworkBackgroundAsyncTask(this);
                        // Arguments are the scroll top and the first visible index, both 0 for a
                        // fresh list.
                        loadTask.execute("0", "0");

                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            searchEditText = (EditText) findViewById(R.id.mysearchtextfield);
            searchEditText.setOnFocusChangeListener(new MyNetworkSearchFocusListener(MyNetworkActivity.this));

        }
    }
    @Override
    public void onRefresh() {
        if(!CommonDataSearch.isInternetAvailable(context))
        {
            noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
        }else{

            EndlessListView.isLoading=false;
            noInternetLayout.setVisibility(View.GONE);
            if (searchQuery.length() == 0) {
                offset=0;
                refreshing = true;
                loadTask = new MyNetworkBackgroundAsyncTask(this);
                loadTask.execute("");
            }
            else {
                getSearchResults();
            }
            try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                String phoneNumber=preferences.getString("userMobileNumber","0");
                // The saved number is parsed with a leading "+" and no region, so the country code
                // comes from the number itself. The "0" default or a malformed number makes parse
                // throw, and the catch reports it.
                Phonenumber.PhoneNumber parsephoneNumber = phoneUtil.parse("+" + phoneNumber, "");
                int countryCode= parsephoneNumber.getCountryCode();
                Intent startServiceIntent=CommonDataSearch.uploadContactsToDatabase(context, "" + countryCode, "NA", phoneNumber, null);
                startService(startServiceIntent);
            } catch (Exception e) {
                ACRA.getErrorReporter().handleException(e);
            }
        }

    }

    @Override
    public void onStop(){
        super.onStop();
        try {
            // Cancels every running load so none finishes after the activity is stopped.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            if (loadNewRecordsTask != null) {
                loadNewRecordsTask.cancel(true);
            }
            if(searchTask!=null){
                searchTask.cancel(true);
            }
        }catch (Exception e){
            ACRA.getErrorReporter().handleException(e);
        }

    }

    public void setListview(){
        // A first page shorter than 10 rows has nothing after it, so the loading indicator is
        // hidden.
        if (networkModels.size() < 10)
            progressBar.setVisibility(View.GONE);
        if (networkModels.size() == 0) {
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyMessageView.setText("No users in your network, start finding users from search");
        }
        if(rightSidePanelEnabled){
            // Uses the right side users taken from the first page's extra rows.
            rightSideAdapter = new RightSideEndlessAdapter(this, context,
                    rightSideValues, android.R.layout.simple_list_item_1, "rightSideData");
            rightSideList.setAdapter(rightSideAdapter);
            CommonDataSearch.setListViewHeightBasedOnChildren(rightSideList);
            rightSideList.setOnItemClickListener(new MyNetworkProfileClickListener(this));
        }
        friendsList.setAdapter(friendsAdapter);
        friendsList.setListener(this);
        friendsList.setClickable(true);
        friendsList.setFocusable(true);
        friendsList.setFocusableInTouchMode(true);
        friendsList.setOnItemClickListener(new MyNetworkImagePagerClickListener(MyNetworkActivity.this));

    }




}
