/*
 * Shows a paged list of messages fetched from a REST service, plus a side list of three people
 * when setSlidingMenu reports room for it. onCreate loads the first page on its own thread through
 * loadFaqsMessagesCreated, which strips a leading version row that drives the update dialogs and,
 * with the side panel on, the next three rows. Later pages come through loadData, which
 * EndlessListView calls; it moves pageOffset on by 10 and starts FaqsMessagesLoaderTask only after
 * a full page. Message rows from every page gather in messageItems. Taps check connectivity first,
 * then open another activity with the row's values as extras.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.FaqsQueriesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Iterator;

import org.acra.ACRA;

/**
 * Acts as the click listener and the EndlessListener of its own list; the static rightSideEnabled
 * flag is shared by every instance and is rewritten in each onCreate.
 */
public class FaqsMessagesActivity extends BaseActivity implements OnClickListener, EndlessListener
{

	Context context;
	ArrayList<String[]> rawFaqsRows;
	private SharedPreferences prefs;
	EndlessAdapter endlessAdapter;
	/**
	 * messageItems gathers message rows from every page loaded so far, and goToImagePagerActivity
	 * indexes into it.
	 */
	ArrayList<FaqsMessagesValueModel> messageItems, createdMessages;
	/**
	 * Rows of the latest page only; each loadFaqsMessagesCreated call recreates this list and
	 * returns it.
	 */
	private ArrayList<FaqsMessagesValueModel> loadedMessages;
	/**
	 * Side-panel rows kept across loads, unlike rightSideItems, which each load recreates.
	 */
	ArrayList<FaqsMessagesValueModel> rightSideFullItems;
	private ArrayList<FaqsMessagesValueModel> rightSideItems;
    String userId;
    private static boolean rightSideEnabled = false;
    EndlessListView endlessListView;
    private RightSideEndlessAdapter rightSideAdapter;
    private ListView rightSideListView;
	private TextView titleView, rightSideHeaderView;
	/**
	 * pageOffset is sent as the limit parameter and grows by 10 per loadData call; loadedCount is
	 * the size of the last page; scrollPosition is the main list's first visible row, saved before
	 * a profile opens.
	 */
	int loadedCount = 0, pageOffset = 0, rightSideLoadedCount = 0, scrollPosition = 0;
	DisplayImageOptions imageOptions;
	ProgressBar progressBar;
	private final String packageName = "com.obdafen.alchetron_topics";
	String title;
	String searchQuery = "";
	int selectedPosition = 0;

	public FaqsMessagesActivity()
	{
		endlessAdapter = null;
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.endless);

		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Every image shows the same drawable while loading, for an empty URL and on failure, and
		// is cached in memory and on disk; the side adapter reads these options, so they must
		// exist before it draws.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loadimage).showImageForEmptyUri(R.drawable.loadimage).showImageOnFail(R.drawable.loadimage)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		// The result gates every side-list step below and in loadFaqsMessagesCreated.
		rightSideEnabled = setSlidingMenu(prefs.getString("screenSize", "0"), "loggedInUser");
		// Resetting both update keys to "0" before the first load means that if the load fails
		// before it stores fresh values, loadData sees no "Y" flag and shows no forced-update
		// dialog.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();
		imageOptions.getDecodingOptions();

		messageItems = new ArrayList<FaqsMessagesValueModel>();
		rightSideFullItems = new ArrayList<FaqsMessagesValueModel>();
		userId = prefs.getString("userid", "0");
		endlessListView = (EndlessListView) findViewById(R.id.listview);
		// The header added here moves every item position up by one, which both click handlers
		// undo.
		endlessListView.setLoadingView(R.layout.loading_layout);
		endlessListView.addHeader(R.layout.endless_header_view);
		setCountBadgeOnMenuIcons();

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("Message From Architect");
		titleView.setGravity(Gravity.LEFT);
		titleView.setPadding(10, 0, 0, 0);
		titleView.setTextSize(17);
		titleView.setTextColor(0xFF2779AA);
		titleView.setTypeface(null, Typeface.BOLD);

		progressBar = (ProgressBar) findViewById(R.id.loading_image);
		// Must run before the side adapter is built, because this call is what fills
		// rightSideItems.
		ArrayList<FaqsMessagesValueModel> items = loadFaqsMessagesCreated(pageOffset);
		// A page of fewer than 10 rows is treated as the last one: 7 rows hide the spinner, 10
		// leave it.
		if (items.size() < 10)
			progressBar.setVisibility(View.GONE);
		if (rightSideEnabled)
		{
			rightSideListView = (ListView) findViewById(R.id.endlessrightview);
			rightSideHeaderView = (TextView) findViewById(R.id.header_text3);
			rightSideHeaderView.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
			// Wraps rightSideItems as filled by the load above; simple_list_item_1 only reaches
			// ArrayAdapter, since getView inflates its own row layout.
			rightSideAdapter = new RightSideEndlessAdapter(FaqsMessagesActivity.this, context, rightSideItems, android.R.layout.simple_list_item_1, "rightSideData");
			LayoutInflater inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rightSideListView.addHeaderView(inflater2.inflate(R.layout.endless_friends_header_view, null));
			rightSideListView.setAdapter(rightSideAdapter);
			// Sized after setAdapter so the height covers the header and the side rows.
			CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
			rightSideListView.setOnItemClickListener(new OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// An offline tap shows a retry dialog and opens nothing.
					if (!CommonDataSearch.isInternetAvailable(context))
					{
						AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme)).create();
						alertDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
						alertDialog.setButton("Retry", new RetryLoadClickListener(FaqsMessagesActivity.this, alertDialog));
						alertDialog.show();
					}
					else
					{
						// Position 0 is the header row, which opens no profile.
						if (position == 0)
							return;
						// The first visible position is saved before leaving and applied again in onResume.
						scrollPosition = endlessListView.getFirstVisiblePosition();

						// the list has a header view, so item positions start at 1
						String searchUserid= "", profilePhotoId= "", userName= "", authIndicator= "", profilePhotoUrl= "";
						Intent has = new Intent(FaqsMessagesActivity.this, PrintDataAdapter.class);
						// For side rows built in loadFaqsMessagesCreated this is reply column 14;
						// the name and auth values both come from column 0, the photo URL from
						// column 13, and the photo id is empty.
						searchUserid = rightSideItems.get(position - 1).getRightSideData1();
						
						profilePhotoId = rightSideItems.get(position - 1).getRightSideData2();
						userName = rightSideItems.get(position - 1).getRightSideData3();
						authIndicator = rightSideItems.get(position - 1).getRightSideData4();
						profilePhotoUrl = rightSideItems.get(position - 1).getRightSideData5();
						has.putExtra("searchUserid", searchUserid);
						has.putExtra("profilePhotoId", profilePhotoId);
						has.putExtra("userName", userName);
						has.putExtra("authIndicator", authIndicator);
						has.putExtra("profilePhotoUrl", profilePhotoUrl);
						has.putExtra("from", "Messages");
						
						startActivity(has);

					}
				}

			});
		}

		// Wraps the page-0 list returned above, not messageItems.
		endlessAdapter = new EndlessAdapter(FaqsMessagesActivity.this, this, items, R.layout.list_view, " ");

		endlessListView.setAdapter(endlessAdapter);
		// EndlessListView calls loadData on this activity when it wants more rows.
		endlessListView.setListener(this);
		endlessListView.setClickable(true);
		endlessListView.setFocusable(true);
		endlessListView.setFocusableInTouchMode(true);
		endlessListView.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (!CommonDataSearch.isInternetAvailable(context))
				{
					AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme)).create();
					alertDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
					alertDialog.setButton("Retry", new RetryLoadClickListener(FaqsMessagesActivity.this, alertDialog));
					alertDialog.show();
				}
				else
				{
					// The list has a header view, so item positions start at 1.
					goToImagePagerActivity(position - 1);
				}
			}
		});
	}

	/**
	 * Opens the messageItems row at index position; callers have already taken off the header
	 * offset. It first clears the shared EndlessListView.isLoading flag. A file type of "10" opens
	 * ImagePagerActivity with both image URLs, "filetypeid" opens TopicFilesActivity, and
	 * otherwise a topics value of "topicsfiles" views fileurl through an ACTION_VIEW intent. The
	 * outer catch swallows everything, so an out-of-range index or a null file type does nothing.
	 */
	public void goToImagePagerActivity(int position)
	{
		EndlessListView.isLoading = false;
		try
		{
			if (messageItems.get(position).getFiletypeid().equals("10"))
			{
				String fileurlbig = messageItems.get(position).getFileurlbig();
				String fileurl = messageItems.get(position).getFileurl();
				Intent im = new Intent(FaqsMessagesActivity.this, ImagePagerActivity.class);
				im.putExtra("bigimageurl", fileurlbig);
				im.putExtra("mediumimageurl", fileurl);
				im.putExtra("imageposition", position);
				FaqsMessagesActivity.this.startActivity(im);
			}
			else if (messageItems.get(position).getFiletypeid().equals("filetypeid"))
			{
				String topicId = messageItems.get(position).getTopicIdOrDate();
				String topicName = messageItems.get(position).getTopicNameOrMessage();
				String displayableTopicVolts = messageItems.get(position).getDisplayableVoltsOrCreatedDate();
				String displayableTopicCommentCount = messageItems.get(position).getDisplayableTopicCommentCount();
				String topicUserId = messageItems.get(position).getSearchUserid();

				Intent has = new Intent(FaqsMessagesActivity.this, TopicFilesActivity.class);
				has.putExtra("topicid", topicId);
				has.putExtra("position", position);
				has.putExtra("topicname", topicName);
				has.putExtra("displayableVolts", displayableTopicVolts);
				// A case-insensitive match of the row's user id against the logged-in user picks
				// the flag that TopicFilesActivity receives.
				if (messageItems.get(position).getSearchUserid().equalsIgnoreCase(userId))
					has.putExtra("flag", "loggedInUser");
				else
					has.putExtra("flag", "otherUser");
				has.putExtra("topicUserId", topicUserId);
				has.putExtra("displayableTopicCommentCount", displayableTopicCommentCount);
				FaqsMessagesActivity.this.startActivity(has);
			}

			else if (messageItems.get(position).getTopics().equals("topicsfiles"))
			{
				try
				{
					String videoURL = messageItems.get(position).getFileurl();
					// Uri.parse throws on a null URL and startActivity throws when no app handles
					// the intent; both reach the catch below.
					Intent vi = new Intent(Intent.ACTION_VIEW, Uri.parse(videoURL));
					FaqsMessagesActivity.this.startActivity(vi);
				}
				catch (Exception e)
				{
					// A failure while offline gets the retry dialog; any other failure is reported
					// through ACRA.
					if (!CommonDataSearch.isInternetAvailable(context))
					{
						AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme)).create();
						alertDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
						alertDialog.setButton("Retry", new RetryLoadClickListener(FaqsMessagesActivity.this, alertDialog));
						alertDialog.show();
					}
					else
					{
						ACRA.getErrorReporter().handleException(e);
					}
				}

			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * pageOffset moves on first, so each call advances by 10 rows even when no task starts. A
	 * non-cancelable update dialog follows when the stored force flag is "Y" and the stored
	 * version name differs from the installed one. A new FaqsMessagesLoaderTask starts only when
	 * the last page held exactly 10 rows or rightSideLoadedCount is 10. A last page of 4 rows
	 * hides the spinner and starts nothing.
	 */
	@Override
	public void loadData()
	{
		pageOffset += 10;
		String versionname = "";
		try
		{
			// If the lookup fails, versionname stays empty, so any stored version name counts as
			// different.
			versionname = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		String alchetronForceUpdate = prefs.getString("versionnameforalchetron", "0");
		String alchetronForceType = prefs.getString("forceupdatenameforalchetron", "0");
		if (!alchetronForceUpdate.equals(versionname) && alchetronForceType.equals("Y"))
		{
			new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme)).setMessage(RedSigmaConfigs.getSetting("VERSION_UPDATE_MSG")).setCancelable(false)
					.setPositiveButton("Update", new UpdateClickListener(this)).show();
		}
		if (!(loadedCount == 10 || rightSideLoadedCount == 10))
			progressBar.setVisibility(View.GONE);
		else
			new FaqsMessagesLoaderTask(this).execute();
	}

	/**
	 * Fetches one page for the given offset and returns only that page. The result is never null,
	 * because the list is recreated before any step that can fail. At offset 0 the reply also
	 * carries a version row and, with the side panel on, three side rows; these are stripped
	 * before the rest become messages. A short reply, malformed JSON or a null bean ends in the
	 * catch, which returns the rows added before the failure.
	 */
	public ArrayList<FaqsMessagesValueModel> loadFaqsMessagesCreated(int pageOffset)
	{
		try
		{
			loadedMessages = new ArrayList<FaqsMessagesValueModel>();
			rightSideItems = new ArrayList<FaqsMessagesValueModel>();
			ArrayList<String[]> faqsMessagesCreated = new ArrayList<String[]>();
			Exclude feature = new Exclude();
			// The same Exclude strategy applies to deserialization and serialization.
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(feature).addSerializationExclusionStrategy(feature).create();
			String data = null;
			// Only the first page with the side panel uses the random-friends endpoint, which also
			// sends the stored gender; every other call uses loadAllFaqs.
			if (pageOffset == 0)
			{
				if (rightSideEnabled)
				{
					data = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/FaqsQueriesRest/" + "getRightSideRandomFriends?userid=" + userId + "&description="
							+ "messages" + "&limit=" + pageOffset + "&gender=" + prefs.getString("gender", "0"));
					// A null or empty reply makes fromJson return null, so getFaqsData throws and
					// the catch runs.
					FaqsQueriesBean fb = gson.fromJson(data, FaqsQueriesBean.class);
					faqsMessagesCreated = fb.getFaqsData();
				}
				else
				{

					data = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/FaqsQueriesRest/" + "loadAllFaqs/?userid=" + userId + "&description=" + "messages" + "&limit="
							+ pageOffset);
					FaqsQueriesBean fb = gson.fromJson(data, FaqsQueriesBean.class);
					faqsMessagesCreated = fb.getFaqsData();
				}

			}
			else
			{
				data = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/FaqsQueriesRest/" + "loadAllFaqs/?userid=" + userId + "&description=" + "messages" + "&limit="
						+ pageOffset);
				FaqsQueriesBean fb = gson.fromJson(data, FaqsQueriesBean.class);
				faqsMessagesCreated = fb.getFaqsData();
			}

			if (pageOffset == 0)
			{
				SharedPreferences.Editor editor;
				String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

				// the first row holds the latest version name and its force-update flag
				String[] updates = faqsMessagesCreated.get(0);
				String versionname = updates[0];
				String forceupdatetype = updates[1];
				// Reads the preference keyed by the server's version name; a stored "Y" suppresses
				// the optional update dialog.
				String previousversion = prefs.getString(versionname, "0");
				editor = prefs.edit();
				// Stored for loadData, which checks the force flag again on each later page.
				editor.putString("versionnameforalchetron", versionname);
				editor.putString("forceupdatenameforalchetron", forceupdatetype);
				editor.commit();
				// With the version row gone, the side rows, when present, sit at indices 0 to 2.
				faqsMessagesCreated.remove(0);

				if (rightSideEnabled)
				{
					// the next three rows feed the right side list
					for (int i = 0; i < 3; i++)
					{
						// The reply must hold at least three rows after the version row here, or
						// get throws.
						String[] topics = faqsMessagesCreated.get(i);
						rightSideItems.add(new FaqsMessagesValueModel(topics[0], topics[11], " topics[2]", "topics[3]", "topics[4]", "topics[5]", "rightSidebigPicture",
								"rightSidetopics", "rightSidevolts", "", "", topics[14], "", topics[0], topics[13]));
						rightSideFullItems.add(new FaqsMessagesValueModel(topics[0], topics[11], "topics[2]", "topics[3]", "topics[4]", "topics[5]", "rightSidebigPicture",
								"rightSidetopics", "rightSidevolts", "", "", topics[14], "", topics[0], topics[13]));
					}
					// Removing index 0 three times drops the side rows, so messages start at reply
					// row 4: row 0 is the version and rows 1 to 3 are people.
					for (int i = 0; i < 3; i++)
					{
						faqsMessagesCreated.remove(0);
					}
				}
				// Server flag "N" with a version other than the installed one, and no "Y" stored
				// under that version's key, gives a dismissible dialog; flag "Y" with a different
				// version gives the non-cancelable one.
				if (forceupdatetype.equals("N") && !versionname.equals(versionName) && !previousversion.equals("Y"))
				{
					new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme)).setMessage("Your Topics App is too old, please update to get new features")
							.setPositiveButton("Update", new OldVersionUpdateListener(FaqsMessagesActivity.this)).setNegativeButton(android.R.string.no, new NoOpDialogClickListener(this)).show();
				}
				else if (forceupdatetype.equals("Y") && !versionname.equals(versionName))
				{
					new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme)).setMessage(RedSigmaConfigs.getSetting("VERSION_UPDATE_MSG")).setCancelable(false)
							.setPositiveButton("Update", new ForceUpdateClickListener(this)).show();
				}

			}

			Iterator<String[]> i = faqsMessagesCreated.iterator();

			while (i.hasNext())
			{
				String[] topic = (String[]) i.next();
				// Columns 0 to 2 become message, date and created date; loadedMessages gets this
				// page's copy and messageItems the running copy.
				loadedMessages.add(new FaqsMessagesValueModel(topic[0], topic[1], topic[2], "visibility", "displayableTopicCommentCount", "privatecloudfiletypeid",
						"privatecloudfileurl", "privatecloudfileurlbig", "privatecloudtopics", "privatecloudvolts", "privatecloudphotoTitle", "privatecloudsearchUserid", "privatecloudsearchfileId",
						"", ""));
				messageItems.add(new FaqsMessagesValueModel(topic[0], topic[1], topic[2], "visibility", "displayableTopicCommentCount", "privatecloudfiletypeid",
						"privatecloudfileurl", "privatecloudfileurlbig", "privatecloudtopics", "privatecloudvolts", "privatecloudphotoTitle", "privatecloudsearchUserid", "privatecloudsearchfileId",
						"", ""));
			}
			// loadData compares this count with 10 to decide whether to request another page.
			loadedCount = loadedMessages.size();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// An offline failure clears the shared loading flag and shows a dialog; any other
			// failure goes to ACRA.
			if (!CommonDataSearch.isInternetAvailable(context))
			{
				EndlessListView.isLoading = false;

				AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme)).create();
				alertDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
				alertDialog.setButton(String.valueOf("OK"), new RetryDialogClickListener(this, alertDialog));
				alertDialog.show();
			}
			else
			{
				ACRA.getErrorReporter().handleException(e);
			}
		}

		return loadedMessages;
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onBackPressed()
	{
		// Clears the static loading flag, which outlives this activity.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Returns the main list to the row saved before a profile opened; on the first resume
		// scrollPosition is 0, the top.
		endlessListView.setSelection(scrollPosition);
		endlessListView.requestFocusFromTouch();
	}

	/**
	 * One row of the messages screen. Message rows fill the first three values (message, date,
	 * created date); search results fill the topic fields; right-side rows fill the user fields.
	 */
	class FaqsMessagesValueModel
	{
		private String topicIdOrDate, topicNameOrMessage, displayableVoltsOrCreatedDate, visibility,
				displayableTopicCommentCount, filetypeid, fileurl, fileurlbig, topics, volts, photoTitle, searchUserid,
				searchfileId, rightSideUserName, rightSideUserProfilePic;

		/**
		 * The parameter order differs from the field order: the first argument is the message or
		 * topic name, the second the date or topic id.
		 */
		FaqsMessagesValueModel(String topicNameOrMessage, String topicIdOrDate, String displayableVoltsOrCreatedDate,
				String visibility, String displayableTopicCommentCount, String filetypeid, String fileurl,
				String fileurlbig, String topics, String volts, String photoTitle, String searchUserid,
				String searchfileId, String rightSideUserName, String rightSideUserProfilePic)
		{
			this.topicIdOrDate = topicIdOrDate;
			this.topicNameOrMessage = topicNameOrMessage;
			this.displayableVoltsOrCreatedDate = displayableVoltsOrCreatedDate;
			this.visibility = visibility;
			this.displayableTopicCommentCount = displayableTopicCommentCount;
			this.filetypeid = filetypeid;
			this.fileurl = fileurl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
			this.rightSideUserName = rightSideUserName;
			this.rightSideUserProfilePic = rightSideUserProfilePic;
		}

		public String getTopicIdOrDate()
		{
			return topicIdOrDate;
		}

		public String getTopicNameOrMessage()
		{
			return topicNameOrMessage;
		}

		public String getDisplayableVoltsOrCreatedDate()
		{
			return displayableVoltsOrCreatedDate;
		}

		public String getDisplayableTopicCommentCount()
		{
			return displayableTopicCommentCount;
		}

		public String getFiletypeid()
		{
			return filetypeid;
		}

		public String getFileurl()
		{
			return fileurl;
		}

		public String getFileurlbig()
		{
			return fileurlbig;
		}

		public String getTopics()
		{
			return topics;
		}

		public String getSearchUserid()
		{
			return searchUserid;
		}

		/** The user id of a right-side row. */
		public String getRightSideData1()
		{
			return searchUserid;
		}

		/** The profile photo id of a right-side row. */
		public String getRightSideData2()
		{
			return searchfileId;
		}

		/** The user name of a right-side row. */
		public String getRightSideData3()
		{
			return rightSideUserName;
		}

		/** The auth indicator of a right-side row. */
		public String getRightSideData4()
		{
			return topicNameOrMessage;
		}

		/** The profile photo URL of a right-side row. */
		public String getRightSideData5()
		{
			return rightSideUserProfilePic;
		}
	}

	/**
	 * The messages list: each row shows the message with its date.
	 */
	static class EndlessAdapter extends ArrayAdapter<FaqsMessagesValueModel>
	{
		final FaqsMessagesActivity activity;
		ArrayList<FaqsMessagesValueModel> items;
		private final LayoutInflater inflater;
		private final int resource;
		String tag;

		/**
		 * Keeps the same list it hands to ArrayAdapter, so the item count and getView read one
		 * list.
		 */
		EndlessAdapter(FaqsMessagesActivity activity, Context context, ArrayList<FaqsMessagesValueModel> items,
				int resource, String tag)
		{
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.resource = resource;
			this.tag = tag;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			// A recycled row is reused as it is; both text views are set again below, so no old
			// text remains.
			if (view == null)
			{
				view = inflater.inflate(resource, null);
			}
			// Shows the message (reply column 0) and its date (column 1).
			FaqsMessagesValueModel item = items.get(position);
			((TextView) view.findViewById(R.id.messageText)).setText(item.getTopicNameOrMessage());
			((TextView) view.findViewById(R.id.messageDate)).setText(item.getTopicIdOrDate());
			return view;
		}
	}

	/**
	 * The right-side list of people: a photo and a name per row.
	 */
	static class RightSideEndlessAdapter extends ArrayAdapter<FaqsMessagesValueModel>
	{
		final FaqsMessagesActivity activity;
		ArrayList<FaqsMessagesValueModel> items;
		private final LayoutInflater inflater;
		String tag;

		/**
		 * resource goes only to ArrayAdapter; rows always inflate faqs_adapter.
		 */
		RightSideEndlessAdapter(FaqsMessagesActivity activity, Context context, ArrayList<FaqsMessagesValueModel> items,
				int resource, String tag)
		{
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.tag = tag;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			FaqsMessagesViewHolder holder;
			// A new row stores its photo and name views in a holder kept as the view tag; a
			// recycled row reads the holder back, so every view passed in must come from this
			// adapter.
			if (view == null)
			{
				holder = new FaqsMessagesViewHolder(this);
				view = inflater.inflate(R.layout.faqs_adapter, null);
				holder.photo = (RoundedImageView) view.findViewById(R.id.user_profile_active);
				holder.title = (TextView) view.findViewById(R.id.user_role_name);
				view.setTag(holder);
			}
			else
			{
				holder = (FaqsMessagesViewHolder) view.getTag();
			}
			holder.title.setText(items.get(position).getRightSideData3());
			// Loads the photo URL with the activity's image options and a first-display animation
			// listener.
			Alchetron.imageLoader.displayImage(items.get(position).getRightSideData5(), holder.photo,
					activity.imageOptions, new AnimateFirstDisplayListener());
			return view;
		}
	}
}
