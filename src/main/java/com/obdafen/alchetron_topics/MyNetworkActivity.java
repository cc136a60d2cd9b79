/*
 * Shows the signed-in user's network of friends as an endlessly scrolling list, with an optional
 * right-side panel of three users and an in-list search. The first page is drawn at once from a
 * cached JSON file and then refreshed over REST by an AsyncTask. loadData reads per-offset cache
 * files and, when online, starts LoadMyNetworkTask. Every page passes through
 * getValuesModelArrayList, which strips the first page's header rows and appends each row both to
 * the returned page and to allValues, so allValues positions match list positions for the click
 * and rating handlers. Search swaps in a separate adapter filled by
 * MyNetworkSearchBackGroundAsyncTask, and an empty query brings the network list back. Offset,
 * page sizes, the refreshing flag and the static EndlessListView.isLoading flag are read and
 * written by both the activity and its tasks.
 */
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
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import android.os.AsyncTask;

public class MyNetworkActivity extends BaseActivity implements OnRefreshListener,
        View.OnClickListener,EndlessListener {

    /**
     * Cleared when a cache parse gives null; once false, loadData no longer builds rows from
     * cached pages, and no method here sets it back to true.
     */
    boolean hasMoreRecords=true;
    Context context;
    SharedPreferences preferences;
    EndlessListView friendsList;
    EndlessAdapter friendsAdapter = null;
    ProgressBar progressBar;
    String userId;
    /**
     * Every row currently in the main list, in list order. Click, rating and delete handlers index
     * it with the adapter position, so it has to grow and shrink in step with the adapter's items.
     */
    ArrayList<myNetworkValuesModel> allValues;
    /**
     * The latest page of rows; the tasks write it in doInBackground and read it in onPostExecute
     * to build a new adapter.
     */
    ArrayList<myNetworkValuesModel> networkModels;
    /**
     * Filled only from a page 0 when the right-side panel is on: the three rows that follow the
     * header row.
     */
    ArrayList<myNetworkValuesModel> rightSideValues;
    private RightSideEndlessAdapter rightSideAdapter;
    /**
     * Row count of the page most recently built by getValuesModelArrayList; loadData treats 10 as
     * a full page that may have a next one. The search task sets it to 11.
     */
    int lastPageSize = 0;
    /**
     * Result count of the last search, reset to 0 when the search is cleared; loadData also starts
     * a network load when it is 10.
     */
    int previousPageSize=0;
    TextView emptyMessageView;
    private TextView rightSideHeaderText;
    private ListView rightSideList;
    /**
     * Static, so it keeps the value from the last onCreate. It decides which endpoint serves page
     * 0 and whether the header parser expects three right-side rows.
     */
    private static boolean rightSidePanelEnabled=false;
    /**
     * Display options for round profile photos, read by both adapters.
     */
    DisplayImageOptions profileImageOptions;
    EditText searchEditText;
    /**
     * Empty means the network list is shown; any other value routes refreshes and retries to the
     * search task.
     */
    String searchQuery="";
    /**
     * Offset of the last page requested. loadData steps it by 10; refresh and search reset it to
     * 0.
     */
    int offset = 0;
    LinearLayout noInternetLayout;
    TextView noInternetText;
    /**
     * Kept so onStop can cancel whichever of them were started.
     */
    MyNetworkBackgroundAsyncTask loadTask;
    MyNetworkLoadNewRecordsAsyncTask loadNewRecordsTask;
    private MyNetworkSearchBackGroundAsyncTask searchTask;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    SwipeRefreshLayout swipeRefresh;
    /**
     * The last query whose results are on screen, starting as a single space; the search task
     * skips a query equal to it.
     */
    String listSeparator=" ";
    /**
     * True while a pull or tap refresh runs, so MyNetworkBackgroundAsyncTask leaves its own bar
     * hidden and stops the swipe spinner when it ends.
     */
    boolean refreshing=false;
    /**
     * Raw rows of the last search; cachedValues below holds the models built from them, and the
     * search adapter is bound to that list.
     */
    ArrayList<String[]> rawRows;
    ArrayList<myNetworkValuesModel> cachedValues;


    /**
     * Hides the empty message, shows the photos progress bar and stops the swipe spinner before
     * the search runs. The task reads the query from searchQuery, not from its argument.
     */
    public void getSearchResults(){
        try {
            emptyMessageView.setVisibility(View.GONE);
            ((ProgressBar) findViewById(R.id.progressBarPhotos)).setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
            searchTask=new MyNetworkSearchBackGroundAsyncTask(this);
            searchTask.execute("");
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }

    /**
     * Joins the stored first and last names with a space. A missing name comes back as "0", so an
     * empty store gives "0 0".
     */
    public String getUserName() {
        String firstName = preferences.getString("firstname", "0");
        String lastName = preferences.getString("lastname", "0");
        return firstName + " " + lastName;
    }

    /**
     * Turns a page of string rows into list models. Each data row needs at least four fields:
     * row[0] goes to the photo URL slot, row[1] to the name slot, row[2] to the email slot and
     * row[3] to the friend id slot. All other slots get fixed placeholder strings, and topics
     * "mynetwork" sends a click on the row to the friend-profile branch of goToImagePagerActivity.
     */
    public ArrayList<myNetworkValuesModel> getValuesModelArrayList(
            ArrayList<String[]> nodeResult,int page) {
        ArrayList<myNetworkValuesModel> tempNetworkModels = new ArrayList<myNetworkValuesModel>();
        try {

            // Only page 0 carries a header: row 0 is [version, name], then three right-side rows
            // when the panel is on. Any other page value, such as the 10 that loadData passes,
            // goes straight to the data rows. Example with the panel on: 12 rows in gives 1
            // header, 3 right-side rows and 8 list rows, so lastPageSize becomes 8.
            if(page==0) {
                String[] forceUpdateVersionArray = nodeResult.get(0);
                String forceUpdateVersion = forceUpdateVersionArray[0];
                String forceUpdateName = forceUpdateVersionArray[1];

                // The previous value is looked up with the version string itself as the key. It is
                // read before the fixed keys below are overwritten and is handed to checkUpdate.
                String previousSavedVersion = preferences.getString(forceUpdateVersion, "0");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("versionnameforalchetron", forceUpdateVersion);
                editor.putString("forceupdatenameforalchetron", forceUpdateName);
                editor.commit();
                // Removing the header shifts the rest up, so the right-side rows are then read
                // from indexes 0 to 2.
                nodeResult.remove(0);
                if(rightSidePanelEnabled){
                    rightSideValues=new ArrayList<myNetworkValuesModel>();
                    for(int i=0;i<3;i++) {
                        String[] rightSideUser = nodeResult.get(i);
                        rightSideValues.add(new myNetworkValuesModel(this, rightSideUser[1], rightSideUser[3], rightSideUser[2], "","","",
                                rightSideUser[0], "", "", "","","",""));
                    }
                    // Removing index 0 three times drops exactly the three rows just copied.
                    for(int i=0;i<3;i++) {
                        nodeResult.remove(0);
                    }
                }


                // A fresh page 0 replaces the whole list, so allValues is emptied before new rows
                // are added. If the version string does not parse as an int, checkUpdate is not
                // reached, the exception is reported and an empty list comes back, with allValues
                // already cleared.
                allValues.clear();
                CommonDataSearch.checkUpdate(context, Integer.parseInt(forceUpdateVersion), forceUpdateName, previousSavedVersion);
            }


            // Two separate but equal models are made per row: one for the returned page and one
            // appended to allValues, keeping allValues in list order.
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
            // Reached only when no exception was thrown. A page that fails part way leaves the
            // previous count in place and returns the rows built so far.
            lastPageSize = tempNetworkModels.size();

        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
        return tempNetworkModels;
    }

    /**
     * position indexes allValues, so it must match the list built by getValuesModelArrayList. Any
     * exception in this method is reported.
     */
    public void goToImagePagerActivity(int position) {

        // Clears the shared static load flag before the screen moves on to another activity.
        EndlessListView.isLoading = false;
        try {

            // The branch comes from the row's slots. Filetypeid "10" opens the photo pager, the
            // literal "filetypeid" opens a topic, topics "users" opens a profile, topics
            // "mynetwork" opens a friend's profile, and anything else is opened as a URL. Rows
            // from getValuesModelArrayList have filetypeid "mynetworkfiletypeid" and topics
            // "mynetwork", so they reach the friend branch.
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


                // The topic screen opens only when isTopicFileExists returns true. It gets the
                // topic and owner fields, plus a flag telling whether the owner is the current
                // user.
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
                // For user rows the name slot is compared with userId; a match opens the current
                // user's own profile instead of another user's.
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
                    // If the URL cannot be opened, the call throws. The no-internet screen is then
                    // shown when offline; otherwise the error is reported.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(allValues.get(position).getFileurlOrProfilePhotoUrl()));
                    startActivity(intent);
                }
                catch(Exception e){
                    if (!CommonDataSearch.isInternetAvailable(context)) {
                        noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
                    } else {
                        ACRA.getErrorReporter().handleException(e);
                    }
                }
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }

    /**
     * Listener callback of EndlessListView, registered in setListview. It first appends the cached
     * page for the next offset, if one parses, and then, when online, moves offset on and may
     * start LoadMyNetworkTask. Example: with offset 20 it reads MyNetwork_30.dat, appends its rows
     * and sets offset to 30.
     */
    @Override
    public void loadData() {
        // getValuesModelArrayList below overwrites lastPageSize with the cached page's size. The
        // value saved here is put back afterwards, so the page-size test further down sees the
        // size from before this call.
        int newPageSize=lastPageSize;
        int newOffset=offset+10;
        MyNetworkBean loadNetworkUsers;
        // Cache files are read only up to DATA_RECORD_LIMIT, the same bound loadMyNetworkUsers
        // uses when it writes them.
        if(newOffset<=Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
            Exclude ex=new Exclude();
            loadNetworkUsers = new GsonBuilder().addDeserializationExclusionStrategy(ex).addSerializationExclusionStrategy(ex).create().fromJson(CommonDataSearch.readFromFile(context, "MyNetwork_"+newOffset+".dat"), MyNetworkBean.class);
            // Gson returns null for empty input. A null result clears hasMoreRecords and holds the
            // load flag, so the null bean is not used below.
            if (loadNetworkUsers == null) {
                hasMoreRecords=false;
                EndlessListView.isLoading = true;
                progressBar.setVisibility(View.GONE);

            }
            if(hasMoreRecords) {
                networkModels = getValuesModelArrayList(loadNetworkUsers.getFriends(),10);
                if (networkModels.size() != 0 && friendsAdapter != null) {
                    if (networkModels.size() < 10)
                        progressBar.setVisibility(View.GONE);
                    // ArrayAdapter.addAll exists from API 11; older devices add rows one at a
                    // time. Either way the rows land in the list the adapter was built on.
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
        lastPageSize=newPageSize;
        // Online, offset advances by 10. A network load starts only when the last page or the last
        // search held exactly 10 rows; a shorter page hides the bar instead.
        if(CommonDataSearch.isInternetAvailable(context)){
            System.out.println("`````isInternetAvailable:"+lastPageSize);
            EndlessListView.isLoading = false;
            offset = offset + 10;
            String versionNameForAlchetronFromSharedPref = preferences.getString("versionnameforalchetron", "0");
            String forceUpdateVersionForAlchetronFromSharedPref = preferences.getString("forceupdatenameforalchetron", "0");
            // Uses the version and name stored by the last page-0 parse. onCreate resets both to
            // "0", so that is what forceUpdate sees until a page 0 is parsed.
            CommonDataSearch.forceUpdate(context,Integer.parseInt(versionNameForAlchetronFromSharedPref),forceUpdateVersionForAlchetronFromSharedPref);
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
            // Offline, offset still advances, so the next call asks for the following cache file.
            // When the cache limit is hit exactly, the bar is hidden and the load flag stays set.
            offset = offset + 10;
            if(hasMoreRecords&&newOffset==Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))){
                progressBar.setVisibility(View.GONE);
                EndlessListView.isLoading = true;
            }
        }
    }

    /**
     * Runs on a task's background thread. It fetches one page over REST, stores the raw JSON so
     * later starts and scrolls can show it without the network, and returns the parsed rows. The
     * offset is sent as the limit parameter.
     */
    public ArrayList<myNetworkValuesModel> loadMyNetworkUsers(int offset){

        ArrayList<myNetworkValuesModel> myNetworkModels=new ArrayList<myNetworkValuesModel>();
        ArrayList<String[]>resultArray=new ArrayList<>();
        try {
            String users;
            MyNetworkBean loadNetworkUsers;
            Exclude ex=new Exclude();
            Gson gsonfromJson=new GsonBuilder().addDeserializationExclusionStrategy(ex).addSerializationExclusionStrategy(ex).create();
            // Page 0 must begin with the header row, followed by three right-side rows when the
            // panel is on, because getValuesModelArrayList strips them for offset 0. With the
            // panel on, page 0 comes from the right-side endpoint, which also takes the stored
            // gender.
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
                // Reached only when the response parsed. The file holds the full response, header
                // rows included, and onCreate reads it back.
                CommonDataSearch.writeToFile(context, users, "MyNetwork.dat");
            }else{
                users=RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") +"/MyNetworkRest/loadMyFriends/?userid="+userId+"&limit="+offset);
                loadNetworkUsers = gsonfromJson.fromJson(users, MyNetworkBean.class);
                resultArray=loadNetworkUsers.getFriends();
                // Later pages go to MyNetwork_<offset>.dat, the files loadData reads, and only
                // while offset is within DATA_RECORD_LIMIT.
                if(offset<=Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))){
                    CommonDataSearch.writeToFile(context, users, "MyNetwork_"+offset+".dat");
                }

            }

            myNetworkModels =getValuesModelArrayList(resultArray,offset);

        } catch (Exception e) {
            // This method runs off the UI thread, so an offline failure clears the load flag and
            // posts the no-internet runnable to the UI thread; other failures are reported. Either
            // way the list returned is whatever was built, possibly empty.
            if(!CommonDataSearch.isInternetAvailable(context)){
                EndlessListView.isLoading = false;
                runOnUiThread(new MyNetworkNoInternetRunnable(MyNetworkActivity.this));
            }else{
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return myNetworkModels;
    }



    /**
     * Resets the static load flag, which outlives this activity, before the default back handling.
     */
    public void onBackPressed() {
        EndlessListView.isLoading=false;
        super.onBackPressed();
    }

    /**
     * Only the no-internet panel is wired to this listener. Tapping it retries the way a pull to
     * refresh does, with the spinner shown first.
     */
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
                    // With a query present, the retry reruns the search instead.
                    if (searchQuery.length() == 0) {
                        EndlessListView.isLoading = false;
                        offset = 0;
                        refreshing = true;

                        // The scroll position is measured here and passed to the task, but
                        // doInBackground does not read its arguments; onPostExecute measures it
                        // again itself.
                        int index = friendsList.getFirstVisiblePosition();
                        View v = friendsList.getChildAt(0);
                        int top = (v == null) ? 0 : (v.getTop() - friendsList.getPaddingTop());

                        loadTask = new MyNetworkBackgroundAsyncTask(this);
                        loadTask.execute(top + "", index + "");
                    }
                    else {
                        getSearchResults();
                    }
                }
                break;
        }
    }

    /**
     * Html.fromHtml renders any markup in the message before the toast shows it.
     */
    public void onClickDeleteIcon(String userDeletedMessage) {
        Toast.makeText(this, Html.fromHtml(userDeletedMessage),
                Toast.LENGTH_LONG).show();
    }

    /**
     * With no stored user id, the screen redirects and finishes at once, and none of the fields
     * below is set on that path. Otherwise it builds the views, draws page 0 from MyNetwork.dat
     * when that file parses, and then refreshes it over the network. With no cache, it fetches
     * page 0 directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_network);
        context = this;
        preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // This local userId shadows the field, which is assigned further down from the same
        // preference.
        String userId = preferences.getString("userid", "0");
        if(userId.equalsIgnoreCase("0")){
            redirectToWelcomePage();
            finish();
        }else {
            profileImageOptions = CommonDataSearch.setProfileImageOptions();
            String screenSize = preferences.getString("screenSize", "0");
            // The result also decides which endpoint serves page 0 and what layout the page-0
            // parser expects.
            rightSidePanelEnabled = setSlidingMenu(screenSize, "loggedInUser");
            SharedPreferences.Editor editor = preferences.edit();
            // Resets the stored update version and name, so forceUpdate in loadData sees "0" until
            // a page 0 has been parsed.
            editor.putString("versionnameforalchetron", "0");
            editor.putString("forceupdatenameforalchetron", "0");
            editor.commit();
            allValues = new ArrayList<myNetworkValuesModel>();
            rightSideValues=new ArrayList<myNetworkValuesModel>();
            this.userId = preferences.getString("userid", "0");
            friendsList = (EndlessListView) findViewById(R.id.myNetworkFriendsList);
            friendsList.setLoadingView(R.layout.loading_layout);
            // This header takes list position 0, which is why the adapter subtracts 1 from
            // getPositionForView.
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

            // Offline shows the no-internet panel; online calls the same helper with a
            // pull-to-refresh prompt.
            if(!CommonDataSearch.isInternetAvailable(context))
            {
                noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);

            }else{
                noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout, "Pull to Refresh Contacts");
            }
            final Handler handler = new Handler();
            // Posted to a handler made on the main thread, so it runs there about 2000 ms later.
            handler.postDelayed(new HideProgressThread(MyNetworkActivity.this), 2000);
            try {
                // The load flag is held while the cached page is drawn. It is cleared when the
                // refresh task finishes, or at once when offline or when there is no cache.
                EndlessListView.isLoading = true;
                MyNetworkBean loadNetworkUsers;
                Exclude ex=new Exclude();
                loadNetworkUsers=new GsonBuilder().addDeserializationExclusionStrategy(ex).addSerializationExclusionStrategy(ex).create().fromJson(CommonDataSearch.readFromFile(context, "MyNetwork.dat"),MyNetworkBean.class);
                if(loadNetworkUsers==null){
                    hasMoreRecords=false;
                }
                if(hasMoreRecords) {
                    // Cached page 0 still has its header rows, so it is parsed as page 0. That
                    // also updates the stored version and the right-side rows.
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
                        loadTask.execute("0", "0");

                    }
                }

            } catch (Throwable e) {
                // Any failure while drawing the cache is only printed, and the list stays as it
                // was.
                e.printStackTrace();
            }
            searchEditText = (EditText) findViewById(R.id.mysearchtextfield);
            searchEditText.setOnFocusChangeListener(new MyNetworkSearchFocusListener(MyNetworkActivity.this));

        }
    }
    /**
     * Pull to refresh reloads page 0 of the network, or reruns the search when a query is present.
     * It then starts the contacts upload service with the country code of the stored mobile
     * number.
     */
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
                // The number is stored without a plus. Prefixing one and passing an empty region
                // makes libphonenumber take the country code from the digits themselves; stored
                // digits starting with 44 give country code 44. A value that does not parse
                // throws, is only reported, and the service does not start.
                Phonenumber.PhoneNumber parsephoneNumber = phoneUtil.parse("+" + phoneNumber, "");
                int countryCode= parsephoneNumber.getCountryCode();
                Intent startServiceIntent=CommonDataSearch.uploadContactsToDatabase(context, "" + countryCode, "NA", phoneNumber, null);
                startService(startServiceIntent);
            } catch (Exception e) {
                ACRA.getErrorReporter().handleException(e);
            }
        }

    }

    /**
     * Cancels whichever tasks were started. A cancelled AsyncTask does not run onPostExecute, so
     * none of them updates the views after the screen stops, and cancel(true) may also interrupt a
     * thread blocked in a REST call.
     */
    @Override
    public void onStop(){
        super.onStop();
        try {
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

    /**
     * Binds friendsAdapter, plus the right-side adapter when the panel is on, so both must be
     * built first. networkModels sets the bar and message state: under 10 rows hides the bar,
     * matching loadData's rule that only a 10-row page may have a next one, and 0 rows shows the
     * empty message.
     */
    public void setListview(){
        if (networkModels.size() < 10)
            progressBar.setVisibility(View.GONE);
        if (networkModels.size() == 0) {
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyMessageView.setText("No users in your network, start finding users from search");
        }
        if(rightSidePanelEnabled){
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

/**
 * Adapter of the main list, used for network rows (mode " ") and search rows (mode "search"). It
 * picks one of four row layouts from the topics slot and binds each row from its model. It also
 * handles rating, removal and touch events on the rows' inner views, writing each change to both
 * its own items and the activity's allValues at the same index.
 */
public static class EndlessAdapter extends ArrayAdapter< MyNetworkActivity.myNetworkValuesModel> implements View.OnClickListener, View.OnTouchListener
{
	final MyNetworkActivity activity;
	private LayoutInflater inflater = null;
	/**
	 * The same list the ArrayAdapter was built on, so add and addAll on the adapter show up here.
	 */
	ArrayList< MyNetworkActivity.myNetworkValuesModel> items;
	/**
	 * Starts as the mode string; getView overwrites it with each row's name.
	 */
	private String displayName = null;
	private String mode;
	private DisplayImageOptions imageOptions;
	
	
	public EndlessAdapter(MyNetworkActivity activity,Context context,ArrayList<MyNetworkActivity.myNetworkValuesModel> objects,int layoutId,String mode) 
	{
		super(context, layoutId, objects);
		
		this.activity=activity;
		this.items=objects;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayName=mode;
		this.mode=mode;
		
		imageOptions=CommonDataSearch.setDefaultImageOptions();
	}
	
	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public MyNetworkActivity.myNetworkValuesModel getItem(int position) {
	
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Type numbers 0 to 3 must stay below getViewTypeCount, which is 4. Example: topics "users"
	 * gives 3 and the user-row layout, while a file row with any other topics value gives 1.
	 */
	@Override
	public int getItemViewType(int position)
	{
		int listViewType=0;
		
		if( items.get(position).getTopics().equalsIgnoreCase("topics") )
			listViewType=0;
		
		else if( items.get(position).getTopics().equalsIgnoreCase("mynetwork")  )
			listViewType=2;
		
		else if( items.get(position).getTopics().equalsIgnoreCase("users")  )
			listViewType=3;
		
		else
			listViewType=1;
		
		
		return listViewType;
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	/**
	 * ListView only hands back a recycled view of the same type, so the holder taken from it
	 * matches the layout chosen for this position.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		AnimateFirstDisplayListener animateFirstDisplayListener= new AnimateFirstDisplayListener();
		
		// background colour of the letter tile is picked at random from these
		int bg[]={0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D, 0xFF936A95, 0xFFF06060, 0xFF34AADC, 0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF, 0xFFD64645, 0xFF00A3A3, 0xFFFF1300}; 
		int random=0;
		// Math.random() times 14 lies in [0, 14), and rounding gives an index from 0 to 14, so
		// every colour can be drawn. A new colour is drawn on each bind.
		int cons=(int)Math.round(Math.random() * ( (bg.length-1)-random))+random;
		int background=bg[cons];		
				
		EndlessAdapterViewHolder2 holder=null;
		int type = getItemViewType(position);
		  
        if (convertView == null)
        {
            holder = new EndlessAdapterViewHolder2 (this);
            
            switch (type)
            {
                case 0:
                	
                    convertView = inflater.inflate(R.layout.alchetron_topics_row, null);
                    holder.letterView = (TextView) convertView.findViewById(R.id.letterTextView);
                    holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.subTextView);
                    holder.hiddenView = (TextView) convertView.findViewById(R.id.searchUserid);
                    holder.subtitleView.setOnClickListener(this);
                    
                    holder.actionView = (TextView) convertView.findViewById(R.id.imageview);
                    holder.actionView.setOnClickListener(this);
                    
                    holder.letterView.setOnTouchListener(this);
                    holder.titleView.setOnTouchListener(this);
                    
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.search_data_row, null);
                    holder.photoView = (ImageView) convertView.findViewById(R.id.searchdata_rowImageView);
                    holder.nameView = (TextView) convertView.findViewById(R.id.searchdata_rowTopicText);
                    holder.colorTextView = (TextView) convertView.findViewById(R.id.searchdata_rowTopicTextrow0);
                    holder.voltsView = (TextView) convertView.findViewById(R.id.userTextView9);
                    
                    holder.photoTitleView=(TextView)convertView.findViewById(R.id.photo_title_view); 
                    holder.extraView1 = (TextView) convertView.findViewById(R.id.userTextView2);
                    holder.extraView2 = (TextView) convertView.findViewById(R.id.userTextView9_user);
                   
                    holder.nameView.setOnClickListener(this);
                    holder.voltsView.setOnClickListener(this);
                   
                    holder.clickView1=(TextView)convertView.findViewById(R.id.userTextView1);
                    holder.clickView2 =  (TextView)convertView.findViewById(R.id.topicfileimagevolticon);
                    holder.clickView1.setOnClickListener(this);
                    holder.clickView2.setOnClickListener(this);
                    
                    holder.photoView.setOnTouchListener(this);
                    holder.colorTextView.setOnTouchListener(this);
                    holder.photoTitleView.setOnTouchListener(this);
                    break;

                case 2:
                	
                	convertView = inflater.inflate(R.layout.alchetron_network_row, null);
                    holder.networkNameView = (TextView) convertView.findViewById(R.id.networkNameTextView);
                    holder.networkPhotoView = (RoundedImageView) convertView.findViewById(R.id.U_activityPhoto);
                    holder.networkActionView = (TextView) convertView.findViewById(R.id.removeTextView);
                    holder.networkActionView.setOnClickListener(this);
                    // This position tag is replaced by the holder a few lines down, so only the
                    // holder stays on the view.
                    convertView.setTag(position);
                    break;
                    
                case 3:
                	convertView = inflater.inflate(R.layout.alchetron_user_row, null);
                	holder.userPhotoView = (RoundedImageView) convertView.findViewById(R.id.score_U_activityPhoto);
                    holder.userNameView = (TextView) convertView.findViewById(R.id.UserNameView);
                    holder.ratingView1 = (TextView) convertView.findViewById(R.id.removeusernetwork);
                    holder.ratingView2 = (TextView) convertView.findViewById(R.id.removeusernetwork_rating);
                    
                    holder.ratingView1.setOnClickListener(this);
                    holder.ratingView2.setOnClickListener(this);
                    
                    holder.userPhotoView.setOnTouchListener(this);
                    holder.userNameView.setOnTouchListener(this);
                    break;

                default:
                    break;
            }
            
            convertView.setTag(holder);
        }  
        else
        {
        	holder = (EndlessAdapterViewHolder2) convertView.getTag();
        	
        }
        
		// The name slot must not be empty, since charAt(0) throws on an empty string. Dashes
		// become spaces, so "new-york" shows as "new york" with the letter N.
		displayName=items.get(position).getTopicNameOrFullName();
		displayName=displayName.replace("-", " ");
		char letter=displayName.charAt(0);
       	 	
    	// In search mode the branch is chosen by filetypeid and then by topics. It has to agree
    	// with the layout getItemViewType chose from topics, because each holder only has the
    	// views of its own layout and a mismatch leaves a needed view null.
    	if(mode.equalsIgnoreCase("search"))
        {
    		if(items.get(position).getFiletypeid().equalsIgnoreCase("filetypeid"))
    		{
            	holder.hiddenView.setVisibility(View.GONE);
				holder.letterView.setText(String.valueOf(letter).toUpperCase());
				holder.letterView.setBackgroundColor(background);
				holder.titleView.setText(displayName);
				holder.subtitleView.setText(items.get(position).getDisplayableVoltsOrEmail());
    		}
        	else if(items.get(position).getFiletypeid().equalsIgnoreCase("10"))
        	{
        		holder.clickView1.setVisibility(View.GONE);
            	holder.clickView2.setVisibility(View.VISIBLE);
            	
            	holder.photoView.setVisibility(View.VISIBLE);
            	holder.voltsView.setVisibility(View.VISIBLE);
            	holder.photoTitleView.setVisibility(View.VISIBLE);
            	
            	holder.extraView2.setVisibility(View.GONE);
            	holder.extraView1.setVisibility(View.GONE);
            	holder.nameView.setVisibility(View.GONE);
            	holder.colorTextView.setVisibility(View.GONE);
            	
            	holder.voltsView.setText(items.get(position).getDisplayableVoltsOrEmail());
            	holder.photoTitleView.setText(items.get(position).getPhotoTitle());
             	
            	activity.imageLoader.displayImage(items.get(position).getFileurlOrProfilePhotoUrl(), holder.photoView, imageOptions,animateFirstDisplayListener);
        	}
            				
			else if( items.get(position).getTopics().equalsIgnoreCase("users") )
        	{
				holder.userNameView.setText(items.get(position).getTopicIdOrFrienId());
            	holder.ratingView1.setText(items.get(position).getDisplayableTopicCommentCount());
            	
            	activity.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrEmail(), holder.userPhotoView, activity.profileImageOptions,animateFirstDisplayListener);
        	}
				
			
			else{
				holder.clickView1.setVisibility(View.VISIBLE);
            	holder.clickView2.setVisibility(View.GONE);
            	
            	holder.photoView.setVisibility(View.GONE);
            	holder.voltsView.setVisibility(View.GONE);
            	holder.photoTitleView.setVisibility(View.GONE);
            	
            	holder.extraView2.setVisibility(View.GONE);
            	holder.extraView1.setVisibility(View.GONE);
            	holder.nameView.setVisibility(View.VISIBLE);
            	holder.colorTextView.setVisibility(View.VISIBLE);
            	
				// Only file types 2, 3, 4, 7 and 13 set a colour; other types keep the colour the
				// recycled view last had.
				if(items.get(position).getFiletypeid().equals("2"))
					holder.colorTextView.setTextColor(Color.rgb(255,19,0));
				else if (items.get(position).getFiletypeid().equals("3"))
					holder.colorTextView.setTextColor(Color.rgb(255,91,55));
				else if (items.get(position).getFiletypeid().equals("4"))
					holder.colorTextView.setTextColor(Color.rgb(214,70,69));
				else if (items.get(position).getFiletypeid().equals("7"))
					holder.colorTextView.setTextColor(Color.rgb(91,202,255));
				else if (items.get(position).getFiletypeid().equals("13"))
					holder.colorTextView.setTextColor(Color.rgb(0,163,163));
            	
            	holder.colorTextView.setText(displayName);
            	holder.nameView.setText(items.get(position).getDisplayableVoltsOrEmail());
			}
        }
   	 	else if(items.get(position).getTopics().equals("mynetwork"))
        { 				
            holder.networkNameView.setText(items.get(position).getTopicNameOrFullName());
            
            activity.imageLoader.displayImage(items.get(position).getFileurlOrProfilePhotoUrl(), holder.networkPhotoView, activity.profileImageOptions,animateFirstDisplayListener);
		}
        
       return convertView;		
	}

	/**
	 * Handles taps on the rating and remove controls inside rows. The row comes from the view's
	 * list position minus 1 for the header, and that index is used for both items and allValues,
	 * which only works while the two lists stay aligned. A result with message "0" replaces the
	 * row's model, since its fields are final, and redraws the list; any other message is shown as
	 * a toast.
	 */
	@Override
	public void onClick(View clickView) 
	{
		int position=activity.friendsList.getPositionForView(clickView)-1;
		
		switch (clickView.getId()) 
		{

		case R.id.subTextView:
		case R.id.imageview:
			
			try
			{
				DWRNotificationBean dwrNotificationBean;
				String searchuserId=items.get(position).getSearchUserid();
				
				// Rows holding the placeholder "searchuserid", or the current user's id, are rated
				// through rateTopic; any other owner id goes to rateTopicOtherUser.
				if(searchuserId.equals("searchuserid")||searchuserId.equalsIgnoreCase(activity.userId))
					dwrNotificationBean=CommonDataSearch.rateTopic(activity.userId, activity.allValues.get(position).getTopicIdOrFrienId(),activity.context);
				else
					dwrNotificationBean=CommonDataSearch.rateTopicOtherUser(activity.userId, searchuserId, activity.allValues.get(position).getTopicIdOrFrienId());
							
				if(dwrNotificationBean.getMsg().equals("0"))
				{
					TopicsBean topicBean=dwrNotificationBean.getTopicsBean();
					int previousVolts=topicBean.getVolts();
					int currentVolts = previousVolts;
					String voltsString=topicBean.getDisplayableVolts();
					voltsString=voltsString.trim();
					
					// The new displayable volts go into the email-or-volts slot, which getView
					// shows as the subtitle; the numeric volts are stored unchanged as a string.
					// Each list gets its own new model for the same index.
					items.set(position, new MyNetworkActivity.myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(),items.get(position).getTopicIdOrFrienId(), 
							voltsString,items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() ,
							items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
							items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
							items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
					
					activity.allValues.set(position, new MyNetworkActivity.myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(),items.get(position).getTopicIdOrFrienId(), 
							voltsString,items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() ,
							items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
							items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
							items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
					
					activity.friendsList.invalidateViews();
				}
				else
					CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
			}	
  
			catch (Exception exception) 
			{
				exception.printStackTrace();
				ACRA.getErrorReporter().handleException(exception);
			}			
			
		
        break;
    		
    		case R.id.userTextView1:
    		case R.id.searchdata_rowTopicText:
    		case R.id.userTextView9:
    		case R.id.topicfileimagevolticon:
    			
    			try
    			{
    				DWRNotificationBean dwrNotificationBean2;
					// File rows send the row id, file type and file id to rateData.
					dwrNotificationBean2=CommonDataSearch.rateData(activity.userId, activity.allValues.get(position).getTopicIdOrFrienId(), 
									activity.allValues.get(position).getFiletypeid(), activity.allValues.get(position).getSearchfileId());
					
				if(dwrNotificationBean2.getMsg().equals("0"))
				{
					TopicsFilesBean topicFileBean=dwrNotificationBean2.getTopicsFilesBean();
					String voltsString=topicFileBean.getDisplayableVolts();
					voltsString=voltsString.trim();
					int previousVolts=topicFileBean.getVolts();
					int currentVolts = previousVolts;
					
					items.set(position, new MyNetworkActivity.myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(), items.get(position).getTopicIdOrFrienId(), 
							voltsString,items.get(position).getVisibility(),items.get(position).getDisplayableTopicCommentCount(),
							items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
							items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
							items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
					
					activity.allValues.set(position, new MyNetworkActivity.myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(), items.get(position).getTopicIdOrFrienId(), 
						voltsString,items.get(position).getVisibility(),items.get(position).getDisplayableTopicCommentCount(),
						items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
						items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
						items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
					
					activity.friendsList.invalidateViews();
				}
				else
					CommonDataSearch.showToast(activity.context, dwrNotificationBean2.getMsg());
			}
			catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
    			break;
    			
    		
    		
    		case R.id.removeTextView:
    			
    			
    			if( position != -1 )
    			{
    				// The friend id is read before the dialog opens. DeleteNetworkUserListener
    				// gets it together with the row index.
    				final String REMOTE_FRIEND_ID=  activity.allValues.get(position).getTopicIdOrFrienId();  
    		    	
    				new AlertDialog.Builder(new ContextThemeWrapper(activity.context,R.style.DialogPopupExit))
					.setMessage("Do you want to remove this user from your network ?")
				    .setPositiveButton(R.string.alert_dialog_ok, new DeleteNetworkUserListener(this,REMOTE_FRIEND_ID,position))
				    .setNegativeButton(R.string.alert_dialog_cancel, new NoOpDialogListener2(this))
				    .show();
    			}
    			
    			break;
    			
    			
    		case R.id.removeusernetwork:
    		case R.id.removeusernetwork_rating:
    			
    			
    			try
    			{
    				// User rows pass their name slot, the same slot goToImagePagerActivity
    				// compares with userId.
    				final DWRNotificationBean dwrNotificationBean3=CommonDataSearch.rateOtherUser(items.get(position).getTopicNameOrFullName(),activity.context);
    				
    				if(dwrNotificationBean3.getMsg().equalsIgnoreCase("0"))
    				{
    					SiteUserRatingBean topicBean=dwrNotificationBean3.getSiteUserRatingBean();
    					int previousVolts=topicBean.getVolts();
    					int currentVolts = previousVolts;
    					String voltsString=topicBean.getDisplayableVolts();
    					voltsString=voltsString.trim();
    					
    					// Here the new displayable volts go into the comment-count slot, which
    					// getView shows in the first rating view of a user row.
    					items.set(position, new MyNetworkActivity.myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(),items.get(position).getTopicIdOrFrienId(), 
    							items.get(position).getDisplayableVoltsOrEmail(),items.get(position).getVisibility(),
    							voltsString,
    							items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
    							items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
    							items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
    					
    					activity.allValues.set(position, new MyNetworkActivity.myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(),items.get(position).getTopicIdOrFrienId(),
    												items.get(position).getDisplayableVoltsOrEmail(),items.get(position).getVisibility(),
    												voltsString,
    												items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
    												items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
    												items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
    					
    					activity.friendsList.invalidateViews();
    					
    				}
    				else
						CommonDataSearch.showToast(activity.context, dwrNotificationBean3.getMsg());
    			}
    			
    			
    			catch (Exception exception) 
    			{
    				exception.printStackTrace();
    				ACRA.getErrorReporter().handleException(exception);
				}
    			
    			break;
   
    		
        default:
		    break;
		}
	     		
	}

	/**
	 * When a finger goes down on a row's title, letter, photo or name views, every visible row is
	 * rebound, which also draws new random tile colours. Returning false leaves the event
	 * unconsumed, so the view's own touch handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		
		switch (v.getId()) 
		{
		
			
			case R.id.titleTextView:
			case R.id.letterTextView:
			case R.id.score_U_activityPhoto:
			case R.id.UserNameView:
			case R.id.searchdata_rowTopicTextrow0:
			case R.id.searchdata_rowImageView:
			case R.id.photo_title_view:
				
				// ACTION_MASK strips the pointer index bits. A second finger going down reports
				// ACTION_POINTER_DOWN, not ACTION_DOWN, so it does not rebind.
				switch (event.getAction() & MotionEvent.ACTION_MASK) 
				{
				    case MotionEvent.ACTION_DOWN: 
				    {
				    	activity.friendsAdapter.notifyDataSetChanged();
				    }
				    break;
				    
			    }
				break;

			default:

				break;
		}
		
		return false;
	}
    
	/**
	 * Removes the same index from items and allValues to keep them aligned; it does not notify the
	 * adapter itself. An out-of-range index is reported rather than thrown.
	 */
	public void removeElementAtPosition(int position )
    {
    	try 
    	{
    		items.remove(position);
    		activity.allValues.remove(position);
		} 
    	catch (Exception e) 
    	{
			ACRA.getErrorReporter().handleException(e);
		}
    }
}

/**
 * Reloads the page at activity.offset in the background and then, on the UI thread, replaces the
 * main adapter with it while keeping the scroll position.
 */
public static class MyNetworkBackgroundAsyncTask extends AsyncTask<String,String,String>
{
	ProgressBar progressBar;
	final MyNetworkActivity activity;

	public MyNetworkBackgroundAsyncTask(MyNetworkActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		progressBar = (ProgressBar) activity.findViewById(R.id.progressBar1);
		// During a refresh the swipe spinner is already showing, so this bar is only shown for a
		// plain load.
		if( !activity.refreshing)
			progressBar.setVisibility(View.VISIBLE);
		
	}

	@Override
	protected String doInBackground(String... arg0) 
	{
		try 
		{
			// loadMyNetworkUsers handles its own exceptions. Anything else thrown is swallowed
			// here, and networkModels keeps its previous list.
			activity.networkModels=activity.loadMyNetworkUsers(activity.offset);
		} 
		catch (Throwable e) {}
		
		return("");
	}

	@Override
	protected void onPostExecute(String result) 
	{
			progressBar.setVisibility(View.GONE);
			
			// Only a refresh stops the swipe spinner and hides the bottom bar.
			if(activity.refreshing)
			{
				activity.swipeRefresh.setRefreshing(false);
				
				ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progressBarBtm);
			    progress.setVisibility(View.GONE);
			}
			
			// An empty result keeps the current adapter, so a failed reload leaves the old rows on
			// screen.
			if( !(activity.networkModels.size() == 0) )
			{
				activity.friendsAdapter=new MyNetworkActivity.EndlessAdapter(activity,activity.context,activity.networkModels,R.layout.network_topics_listview," ");
				
				// The index and pixel offset of the first visible row are taken before setListview
				// swaps the adapter, then restored with setSelectionFromTop. Example: position 5
				// scrolled 30 px above the padding gives index 5 and top -30.
				int index = activity.friendsList.getFirstVisiblePosition();
				
				  View v = activity.friendsList.getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - activity.friendsList.getPaddingTop());
				
				
				activity.setListview();
				
				activity.friendsList.setSelectionFromTop(index, top);
			}
			
			
	}
}

/**
 * Refreshes page 0 over the network after onCreate has drawn it from cache. If rows come back, it
 * swaps in a new adapter and restores the scroll position, and it then clears the load flag that
 * onCreate set.
 */
public static class MyNetworkLoadNewRecordsAsyncTask extends AsyncTask<String,String,String>
{
	final MyNetworkActivity activity;

	public MyNetworkLoadNewRecordsAsyncTask(MyNetworkActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	protected String doInBackground(String... arg0) 
	{
		try 
		{
			activity.networkModels=activity.loadMyNetworkUsers(0);
		} 
		catch (Throwable e) 
		{
		}
		
		return("");
	}

	@Override
	protected void onPostExecute(String result) 
	{
		int index = activity.friendsList.getFirstVisiblePosition();
		
		  View v = activity.friendsList.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() - activity.friendsList.getPaddingTop());
		
		try
		{	
			if( !(activity.networkModels.size() == 0) )
			{ 
				
				activity.friendsAdapter=new MyNetworkActivity.EndlessAdapter(activity,activity.context,activity.networkModels,R.layout.network_topics_listview," ");
				
				activity.setListview();
			}
			
			// The position is restored even when no rows came back; it then just reapplies the
			// current scroll.
			activity.friendsList.setSelectionFromTop(index, top);
			
			EndlessListView.isLoading=false;
		}
		
		catch(Exception exception)
		{
			ACRA.getErrorReporter().handleException(exception);
		}
	}
	
}

/**
 * Runs the search for activity.searchQuery. doInBackground fills cachedValues and allValues from
 * the search rows. onPostExecute binds them to a new search-mode adapter or, for an empty query,
 * goes back to the network list.
 */
public static class MyNetworkSearchBackGroundAsyncTask extends AsyncTask<String,String,String>
{
	final MyNetworkActivity activity;

	public MyNetworkSearchBackGroundAsyncTask(MyNetworkActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	protected String doInBackground(String... arg0) 
	{
		try
		{
			System.out.println("searchString:"+activity.searchQuery);
			
			if(activity.searchQuery.length()!=0)
			{ 
				 // A query equal to listSeparator skips both the reset and the search. Example: "
				 // cats " differs from the initial " ", so the lists are emptied, the query is
				 // trimmed to "cats" and searched; once shown, listSeparator is "cats", and a
				 // second "cats" does nothing.
				 if(!(activity.searchQuery.equals(activity.listSeparator)))
				 {
				 activity.cachedValues=new ArrayList<MyNetworkActivity.myNetworkValuesModel>();
				 // allValues is emptied here so that its indexes match the search rows in
				 // cachedValues once the search has run.
				 activity.allValues.clear();
				 activity.rawRows = new ArrayList< String[]>();
				 }
				
				if(!(activity.searchQuery.equals(activity.listSeparator)))
				{
					// The trimmed query is written back to the field. A query of only spaces that
					// differs from listSeparator, such as two spaces, becomes empty and returns
					// early, and onPostExecute then treats it as a cleared search.
					activity.searchQuery=activity.searchQuery.trim();
					
					if(activity.searchQuery.length()==0)
					{
						return "";
					}
					
					activity.offset=0;
					// 11 is not 10, so while these results stand, loadData's full-page test
					// depends only on previousPageSize, the result count set below.
					activity.lastPageSize=11;
					
					try
					{
						activity.rawRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.offset);
						
						for( String[] patternArray : activity.rawRows )
						{
							// Every row must have at least 13 fields. A shorter row throws, and
							// the catch reports it and leaves both lists holding only the rows added so
							// far.
							activity.cachedValues.add(new MyNetworkActivity.myNetworkValuesModel(activity,patternArray[0],patternArray[1],patternArray[2],
									patternArray[3],patternArray[4],patternArray[5],patternArray[6],patternArray[7],patternArray[8],
									patternArray[9],patternArray[10],patternArray[11],patternArray[12]));
							activity.allValues.add(new MyNetworkActivity.myNetworkValuesModel(activity,patternArray[0],patternArray[1],patternArray[2],
									patternArray[3],patternArray[4],patternArray[5],patternArray[6],patternArray[7],patternArray[8],
									patternArray[9],patternArray[10],patternArray[11],patternArray[12]));
							
						}
						
						// Reached only when every row was built; a failure part way keeps the
						// previous count.
						activity.previousPageSize=activity.cachedValues.size();
					}
					catch(Exception exception)
					{
						ACRA.getErrorReporter().handleException(exception);
					}
				}
			}
		}
		catch(Throwable throwable)
		{
		}
		
		
		return "";
	}

	@Override
	protected void onPostExecute(String result) 
	{
		try
		{
		
	
		// The bottom bar is hidden on every path below except the empty-query one, which starts a
		// reload instead.
		ProgressBar bar=(ProgressBar)activity.findViewById(R.id.progressBarBtm);
		
		if(activity.searchQuery.length()!=0)
		{
			if(!(activity.searchQuery.equals(activity.listSeparator)))
			{
				
				if(activity.searchQuery.length()!=0)
				{
					try
					{
						// Fewer than 10 results hide the main progress bar, the same rule
						// setListview applies.
						if(activity.previousPageSize < 10)
			    		{
			    			activity.progressBar.setVisibility(View.GONE);
			    		}
							
						
						
						if( activity.cachedValues.size() == 0 )
						{	    
						      activity.emptyMessageView.setVisibility(View.VISIBLE);
						      activity.emptyMessageView.setText("No results found");
						}
						
						// Built on cachedValues, a list kept apart from allValues, with the search
						// row layout and mode "search".
						activity.friendsAdapter=new MyNetworkActivity.EndlessAdapter(activity,activity.getApplicationContext(),activity.cachedValues,R.layout.topic_listview_search,"search");
						bar.setVisibility(View.GONE);
						
						activity.friendsList.setAdapter(activity.friendsAdapter);
						activity.friendsList.setListener(activity);
						// Recording the query lets doInBackground skip it if the same query comes
						// in again.
						activity.listSeparator=activity.searchQuery;
					}
					catch(Exception exception)
					{
						
						// If binding the search results failed, the current adapter is cleared and
						// the no-results message shown instead.
						activity.friendsAdapter.clear();
					    activity.emptyMessageView.setVisibility(View.VISIBLE);
					    bar.setVisibility(View.GONE);
					    activity.emptyMessageView.setText("No results found");
					}
				}
				else
				{
					bar.setVisibility(View.GONE);
				}
			}
			
			else
			{
				bar.setVisibility(View.GONE);
			}
				
		}
		
		
		else
		{
			// An empty query brings back the network list. Offset and the search count return to
			// 0, and a reload runs in refresh mode, so the swipe spinner is stopped when it ends.
			activity.hideOrShowOnSearch(false,false,0);

			activity.offset=0;
			
    		activity.previousPageSize=0;
    
    		activity.emptyMessageView.setVisibility(View.GONE);
    		
    		activity.refreshing=true;
			activity.loadTask=new MyNetworkActivity.MyNetworkBackgroundAsyncTask(activity);
			activity.loadTask.execute("");
			
		}
		
		}
		catch(Exception exception)
		{
			ACRA.getErrorReporter().handleException(exception);
		}
	}
	
}

	/**
	 * One row of the network list, the right-side list or the search results. A network row holds
	 * a friend (full name, friend id, email, profile photo URL); a search row holds a topic, a file
	 * or a user in the same slots, hence the double names.
	 */
	static class myNetworkValuesModel {
		final MyNetworkActivity activity;
		private final String topicNameOrFullName;
		private final String topicIdOrFrienId;
		private final String displayableVoltsOrEmail;
		private final String visibility;
		private final String displayableTopicCommentCount;
		/**
		 * Compared as text. "10" marks a photo and the literal "filetypeid" a topic; other values
		 * pick a file colour in getView.
		 */
		private final String filetypeid;
		private final String fileurlOrProfilePhotoUrl;
		private final String fileurlbig;
		/**
		 * Picks the row layout in getItemViewType: "topics", "mynetwork", "users" or anything
		 * else.
		 */
		private final String topics;
		private final String volts;
		private final String photoTitle;
		private final String searchUserid;
		private final String searchfileId;

		/**
		 * All thirteen strings are stored as given. The fields are final, so changing a row means
		 * building a new model, as the rating handlers do.
		 */
		myNetworkValuesModel(MyNetworkActivity activity, String topicNameOrFullName, String topicIdOrFrienId,
				String displayableVoltsOrEmail, String visibility, String displayableTopicCommentCount,
				String filetypeid, String fileurlOrProfilePhotoUrl, String fileurlbig, String topics,
				String volts, String photoTitle, String searchUserid, String searchfileId) {
			this.activity = activity;
			this.topicNameOrFullName = topicNameOrFullName;
			this.topicIdOrFrienId = topicIdOrFrienId;
			this.displayableVoltsOrEmail = displayableVoltsOrEmail;
			this.visibility = visibility;
			this.displayableTopicCommentCount = displayableTopicCommentCount;
			this.filetypeid = filetypeid;
			this.fileurlOrProfilePhotoUrl = fileurlOrProfilePhotoUrl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
		}

		public String getTopicNameOrFullName() {
			return topicNameOrFullName;
		}

		public String getTopicIdOrFrienId() {
			return topicIdOrFrienId;
		}

		public String getDisplayableVoltsOrEmail() {
			return displayableVoltsOrEmail;
		}

		public String getVisibility() {
			return visibility;
		}

		public String getDisplayableTopicCommentCount() {
			return displayableTopicCommentCount;
		}

		public String getFiletypeid() {
			return filetypeid;
		}

		public String getFileurlOrProfilePhotoUrl() {
			return fileurlOrProfilePhotoUrl;
		}

		public String getFileurlbig() {
			return fileurlbig;
		}

		public String getTopics() {
			return topics;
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
	 * Adapter of the right-side list (tablets): the three users that the first page carries, each
	 * shown with its name and round picture.
	 */
	static class RightSideEndlessAdapter extends ArrayAdapter<myNetworkValuesModel> {

		final MyNetworkActivity activity;
		private LayoutInflater inflater = null;
		private ArrayList<myNetworkValuesModel> items;
		String userType;

		public RightSideEndlessAdapter(MyNetworkActivity activity, Context context,
				ArrayList<myNetworkValuesModel> items, int layout, String userType) {
			// layout is only passed to ArrayAdapter. getView always inflates the right-side row.
			super(context, layout, items);
			this.activity = activity;
			this.items = items;
			this.userType = userType;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public myNetworkValuesModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the holder stored on a recycled row. Only the name and the round photo are bound,
		 * using the activity's profile image options.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyNetworkRightSideViewHolder holder;
			AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

			if (convertView == null) {
				holder = new MyNetworkRightSideViewHolder(this);
				convertView = inflater.inflate(R.layout.portfolio_right_side_listview_row, null);
				holder.userImage = (RoundedImageView) convertView.findViewById(R.id.right_side_listview_row_imageView);
				holder.titleText = (TextView) convertView.findViewById(R.id.right_side_listview_row_name);
				convertView.setTag(holder);
			} else {
				holder = (MyNetworkRightSideViewHolder) convertView.getTag();
			}

			holder.titleText.setText(items.get(position).getTopicNameOrFullName());
			activity.imageLoader.displayImage(items.get(position).getFileurlOrProfilePhotoUrl(), holder.userImage,
					activity.profileImageOptions, animateFirstListener);

			return convertView;
		}
	}
}
