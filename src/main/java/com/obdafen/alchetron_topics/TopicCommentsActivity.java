package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EmoticonsGridAdapter$KeyClickListener;
import com.obdafen.grid.utilities.EmoticonsPagerAdapter;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView$EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class TopicCommentsActivity extends BaseActivity implements View.OnClickListener,EmoticonsGridAdapter$KeyClickListener,ReverseEndlessListView$EndlessListener{
	Context context;
	SharedPreferences preferences;
	ReverseEndlessListView commentsListView;
	TextView emptyView;
	EditText commentEditText;
	private TextView sendButton;
	String topicId,userId,firstName,lastName,commentCount;
	LinearLayout emoticonsContainer;
	int popupHeight;
	private View emoticonsView;
	PopupWindow emoticonsPopup;
	private Bundle extras;
	private ArrayList<TopicCommentsActivity$ValuesModelTopicComments> commentList;
	private TopicCommentsActivity$TopicCommentsBackgroundAsyncTask loadCommentsTask;
	RelativeLayout contentLayout;
	TopicCommentsActivity$EndlessAdapter commentsAdapter = null;
	ProgressBar progressBar = null;
	private ArrayList<String> smileySymbols;
	Map<Pattern, String> smileyClassMap;
	Map<Pattern, Integer> smileyDrawableMap;
	ArrayList<ImageSpan> imageSpans;
	static int lastLoadCount = 1;
	int loadOffset = 0;
	ArrayList<TopicCommentsActivity$ValuesModelTopicComments> comments;
	DisplayImageOptions profileImageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	int countBeforeLoad = 0;
	ImageLoadingListener imageLoadingListener;
	boolean emoticonsVisible;
	int textLength = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_comments_fragment);
		context = this;

		try
		{
			imageLoadingListener = new AnimateFirstDisplayListener();
			profileImageOptions = CommonDataSearch.setProfileImageOptions();
			profileImageOptions.getDecodingOptions();
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			extras = getIntent().getExtras();
			topicId = extras.getString("topicid");
			userId = preferences.getString("userid", "0");
			lastName = preferences.getString("lastname", "0");
			firstName = preferences.getString("firstname", "0");
			smileyClassMap = CommonDataSearch.getSmileyClass();
			smileyDrawableMap = CommonDataSearch.getSmileyPattern();


			if(userId.equals("0"))
				userId = "NA";

			commentsListView = (ReverseEndlessListView)findViewById(R.id.topiccomments_list);
			commentsListView.setLoadingView(R.layout.loading);
			commentsListView.addHeader(R.layout.listview_header);
			ReverseEndlessListView.isMessageReplyData = false;
			ReverseEndlessListView.isCommentsData = true;
			commentEditText = (EditText)findViewById(R.id.send_topiccomment_edittext);
			commentEditText.setFocusableInTouchMode(true);
			commentEditText.requestFocus();
			sendButton = (TextView)findViewById(R.id.send_topiccomment_button);
			sendButton.setOnClickListener(this);
			commentEditText.setOnClickListener(this);
			emptyView = (TextView)findViewById(R.id.comments_emptyView);
			progressBar = (ProgressBar)findViewById(R.id.topiccomments_progress);
			ProgressBar prog2 = (ProgressBar)findViewById(R.id.loading_view);
			prog2.setVisibility(View.GONE);
			emoticonsView = getLayoutInflater().inflate(R.layout.emoticons, null);
			emoticonsContainer = (LinearLayout)findViewById(R.id.emoticonsContainer);
			contentLayout = (RelativeLayout)findViewById(R.id.earth_layout);
			setEmoticonsHeight((int)getResources().getDimension(R.dimen.emoticons_default_height));
			ImageView emoticonsButton = (ImageView)findViewById(R.id.emoticons_topiccomments_button);
			try{
				loadCommentsTask = new TopicCommentsActivity$TopicCommentsBackgroundAsyncTask(this);
				loadCommentsTask.execute("");
			}catch(Exception e){
				e.printStackTrace();

			}
			emoticonsButton.setOnClickListener(new EmoticonsButtonListener(this));
			setupEmoticons();
			observeLayout(contentLayout);
			smileyClassMap = CommonDataSearch.getSmileyClass();
			smileySymbols = CommonDataSearch.getSmileySymbolList();
			smileyDrawableMap = CommonDataSearch.getSmileyPattern();
			imageSpans = new ArrayList<ImageSpan>();
			commentEditText.addTextChangedListener(new SpanCleanupTextWatcher(this));

		}catch(Exception ex)
		{
			ACRA.getErrorReporter().handleException(ex);
		}
	}
	/***********************************************************************************************
	 * @param height for setting emoticons height.
	 **********************************************************************************************/
	private void setEmoticonsHeight(int height)
	{
		if(height > 100)
		{
			popupHeight = height;
			RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, popupHeight); 
			emoticonsContainer.setLayoutParams(parameters);
		}
	}
	/***********************************************************************************************
	 * @param parentLayout for observing changes in layout ie. when keyboard opens
	 **********************************************************************************************/
	private void observeLayout(View parentLayout)
	{
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this,parentLayout));
	}
	/***********************************************************************************************
	 * Scrolls to the most recent comment.
	 **********************************************************************************************/
	private void scrollToLatest()
	{
		commentsListView.post(new ScrollToBottomRunnable5(this)); 
	}
	/***********************************************************************************************
	 * Setting up emoticons view
	 **********************************************************************************************/
	private void setupEmoticons()
	{
		ViewPager emoticonsViewPager = (ViewPager)emoticonsView.findViewById(R.id.emoticons_pager);
		emoticonsViewPager.setOffscreenPageLimit(3);
		ArrayList<Integer> emoticonsList = CommonDataSearch.getSmiliesDrawableNameList();
		EmoticonsPagerAdapter pagerAdpater = new EmoticonsPagerAdapter(this,emoticonsList,this);
		emoticonsViewPager.setAdapter(pagerAdpater);
		emoticonsPopup = new PopupWindow(emoticonsView, LayoutParams.MATCH_PARENT, popupHeight,false);
		emoticonsPopup.setOnDismissListener(new PopupDismissListener4(this));
	}
	boolean hasMoreItems() 
	{ 
		return ReverseEndlessListView.visibleItemsCount < commentsListView.getCount();  
	} 

	/***********************************************************************************************
	 * Custom keyboard for emoticons.
	 **********************************************************************************************/
	@Override
	public void keyClickedIndex(String index) 
	{
		if(commentEditText.isFocused())
		{
			index = smileySymbols.get(Integer.parseInt(index.trim()));
			index = index+" ";
			String topicMessageTitle = CommonDataSearch.getSmiledClass(context, index,smileyClassMap);
			Spannable span = CommonDataSearch.getSmiledText(context,Html.fromHtml(topicMessageTitle), smileyDrawableMap);
			int cursorPosition = commentEditText.getSelectionStart();
			commentEditText.getText().insert(cursorPosition, span);
		}
	}

	@Override
	public void loadData() 
	{ 
		loadOffset += 10; 
		countBeforeLoad = commentsListView.getCount();
		if(lastLoadCount == 10) 
		{ 
			new LoadCommentsTask(this).execute(); 
		} 
		else 
		{ 
			progressBar.setVisibility(View.GONE); 
		} 
	}
	/**
	 * Fetching all the comments of a particular topic from REST server.
	 **/

	public ArrayList<TopicCommentsActivity$ValuesModelTopicComments> loadTopicComments(int commentCount)
	{
		commentList = new ArrayList<TopicCommentsActivity$ValuesModelTopicComments>();
		ArrayList<String[]> commentsArraylist = new ArrayList<String[]>();
		try
		{
			String url = RedSigmaConfigs.getSetting("PATH_REST")+"/TopicsRest/loadTopicComments/?topicid="+topicId+"&userid="+userId+"&limit="+commentCount;
			String json = RestConnectivity.connect(url);
			Exclude manualExclude = new Exclude(); // Exclude the Exclude annotated fields. ie Exclude.java
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(manualExclude).addSerializationExclusionStrategy(manualExclude).create();
			TopicsBean bean = gson.fromJson(json, TopicsBean.class);
			commentsArraylist = bean.getTopicComments();

			for(String[] cmnt:commentsArraylist)
			{
				try
				{
					String linkUrl = "";
					String comment = cmnt[2];
					Document document = Jsoup.parse(comment);
					if(document.select("iframe,img").first() != null)
					{
						Element elmt = document.select("iframe,img").first();
						if(elmt.tagName().equals("iframe"))
						{
							if(elmt.attr("src").length() != 0)
							{
								linkUrl = elmt.attr("src");
								if(linkUrl.contains("youtube"))
								{
									String youtubeId = CommonDataSearch.getVideoId(comment);
									linkUrl = "https://img.youtube.com/vi/"+youtubeId+"/hqdefault.jpg";
								}
								else
								{
									comment = comment + "<a href=" + "\"" + linkUrl + "\">" + linkUrl + "</a>";
									linkUrl = "link";
								}
							}
							else
							{
								linkUrl = "link";
							}
						}
						else
							linkUrl = elmt.attr("src");
					}
					comment = CommonDataSearch.removeTags(comment);
					commentList.add(new TopicCommentsActivity$ValuesModelTopicComments(this, cmnt[0], cmnt[1],comment, cmnt[3], cmnt[4],cmnt[5],linkUrl));
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			lastLoadCount = commentList.size();
		}catch(Exception ex)
		{
			boolean internetAvailable = CommonDataSearch.isInternetAvailable(context);
			if(!internetAvailable)
			{
				ReverseEndlessListView.isLoading = false;
				this.runOnUiThread(new NoInternetToastRunnable2(this));
			}
			else
			{
				ACRA.getErrorReporter().handleException(ex);
			}
		}
		return commentList;
	}

	@Override
	public void onBackPressed() {
		EndlessListView.isLoading = false;
		Intent intent = new Intent();
		intent.putExtra("commentcount", commentCount);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.send_topiccomment_edittext:
			if(emoticonsPopup.isShowing()) 
			{
				emoticonsPopup.dismiss();
			}
			
			InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
			mgr.showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.send_topiccomment_button:
			if(commentEditText.getText().toString().length() >= 1)
			{
				boolean internetAvailable = CommonDataSearch.isInternetAvailable(context);
				if(internetAvailable){
					TopicCommentsActivity$SendNewCommentAsyncTask	sendCommentToServer = new TopicCommentsActivity$SendNewCommentAsyncTask(this);
					String[] params = {""};
					sendCommentToServer.execute(params);
				}
				else{
					CommonDataSearch.showToast(context,RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
				}
			}
			break;
		}

	}

	/**
	 * Shows the loaded comments in the list.
	 **/
	public void setListview() 
	{
		if(comments.size() < 10){
			progressBar.setVisibility(View.GONE);
		}
		if(comments.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
		}
		if(comments.size() == 10){
			progressBar.setVisibility(View.VISIBLE);
		}


		if(loadOffset == 0){
			scrollToLatest();
		}
		commentsListView.setAdapter(commentsAdapter); 
		commentsListView.setListener(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		

		try
		{
			if(loadCommentsTask != null)
			{
				System.out.println("onStop");
				loadCommentsTask.cancel(true);
			}
		}catch(Exception ex)
		{
			ACRA.getErrorReporter().handleException(ex);
		}

	}
	
}
