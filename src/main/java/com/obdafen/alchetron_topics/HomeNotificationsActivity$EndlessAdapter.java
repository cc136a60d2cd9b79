package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.CustomImageView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Adapter for the notifications and search list. It builds four row layouts, handles their clicks
 * and touches itself, and writes rating results back into both its own list and the activity's
 * list.
 */
@TargetApi(11)
public class HomeNotificationsActivity$EndlessAdapter extends ArrayAdapter<HomeNotificationsActivity$notificationsValuesModel>
		implements View.OnClickListener, View.OnTouchListener
{
	final HomeNotificationsActivity activity;
	private ArrayList<HomeNotificationsActivity$notificationsValuesModel> items;
	private int[]   avatarColors   = { -360334, -15944267, -16892, -50163, -7116139, -1023904,
			-13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672 };
	private LayoutInflater 			inflater = null;
	private DisplayImageOptions   	defaultImageOptions, groupImageOptions;
	private String displayName   = null;
	private String listType      = "";
	private ImageLoadingListener  imageListener;
	
	public HomeNotificationsActivity$EndlessAdapter(final HomeNotificationsActivity activity, Context context,
			ArrayList objects, int resourceId, String listType)
	{
		super(context, resourceId, objects);
		this.activity = activity;
		// This is the same list handed to ArrayAdapter, so set and remove on items are what the
		// base class sees.
		this.items 	  = objects;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayName = listType;
		this.listType = listType;
		this.defaultImageOptions = CommonDataSearch.setDefaultImageOptions();
		this.groupImageOptions = CommonDataSearch.setGroupImageOptions();
		this.defaultImageOptions.getDecodingOptions();
		this.groupImageOptions.getDecodingOptions();
		this.imageListener = new AnimateFirstDisplayListener();
	}
	
	/**
	 * The text must not be empty. The icon takes the place of its last character.
	 */
	private void appendIcon(TextView tv, CharSequence text) { // replaces the last character with the check icon
		SpannableString spannableString = new SpannableString(text);
		Drawable d  = activity.getResources().getDrawable(R.drawable.green_check);
		ImageSpan icon = new ImageSpan(d, -100000);   
		// ImageSpan draws within the drawable's bounds, and a freshly loaded drawable has empty
		// bounds. Without this line the icon would take no space.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The span covers the last character only, so empty text gives a start of -1 and throws.
		// The T, PH and U texts end in " .", so the dot is the character replaced.
		spannableString.setSpan(icon, spannableString.length() - 1, spannableString.length(), 0);      
		tv.setText(spannableString);      
	}
	
	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public HomeNotificationsActivity$notificationsValuesModel getItem(int i) 
	{
		return items.get(i);
	}

	@Override
	public long getItemId(int i) 
	{
		return items.get(i).hashCode();
	}
	
	@Override
	public int getViewTypeCount() {
	    // This must stay one above the highest value getItemViewType returns, which is 3. The list
	    // keeps one recycle pool per type, so a row is only ever rebound onto a layout of its own
	    // type.
	    return 4;
	}	
	
	@Override
	public int getItemViewType(int pos) {
		// The checks run in this order. A row whose module field holds a listed code gets type 2
		// even when its first field says "users". getView chooses which holder fields to touch
		// from other fields, so the two must agree. Otherwise getView reaches a view the holder
		// never looked up.
		if(items.get(pos).getTopicsOrUserVolts().equalsIgnoreCase("topics")) {
			return 0; // home updates type
		}
		else if(items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("R")
				|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("T")
				|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("PH")
				|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("SM")
				|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("G")
				|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("U")
				|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("AM")) {
			return 2;  // Home update view for module wise
		}
		else if(items.get(pos).getTopicsOrUserVolts().equalsIgnoreCase("users")) {
			return 3;  // other user's profile view.
		}		
		// Type 1 is the fallback, used by search rows that are neither topics, module updates nor
		// users.
		return 1;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int i, View view, ViewGroup parent) 
	{
		// color variable
		int index = (int) Math.round(Math.random() * 14);
		// Math.round of 0..14 reaches all fifteen colors, but 0 and 14 each get only half a step:
		// any random value below 0.5/14, about 0.036, gives 0. A new color is drawn on every bind,
		// so a row's initial changes color whenever it is rebound.
		int color = avatarColors[index];		
		ViewHolder holder;
		int type = getItemViewType(i);
		// A new holder only looks up the views of its own layout. Fields for the other types stay
		// null.
		if (view == null) {
			holder = new ViewHolder(this);
			switch (type) {

			case 0: // home updates type
				view = inflater.inflate(R.layout.home_updates, null);
					holder.initialView = (TextView)view.findViewById(R.id.initialsLetterTextView);
					holder.titleView = (TextView)view.findViewById(R.id.dataTitleTextView);
					holder.detailView = (TextView)view.findViewById(R.id.detailsTextView);
					holder.timeView = (TextView)view.findViewById(R.id.timeTextView);

					holder.detailView.setOnClickListener(this);
					holder.initialView.setOnTouchListener(this);
					holder.titleView.setOnTouchListener(this);
				break;				
			
			case 1: // search result rows
				view = inflater.inflate(R.layout.other_notifications_rows, null);
					holder.iconView = (ImageView)view.findViewById(R.id.imageView);
					holder.voltsView = (TextView)view.findViewById(R.id.dataVoltsText);
					holder.topicNameView = (TextView)view.findViewById(R.id.topicText); 
					holder.nameView = (TextView)view.findViewById(R.id.nameTextView); 
					holder.titleTextView = (TextView)view.findViewById(R.id.titleText); 
					holder.countView = (TextView)view.findViewById(R.id.topicCountTxt); 
					holder.extraView = (TextView)view.findViewById(R.id.extraTextView); 
					holder.leftActionView = (TextView)view.findViewById(R.id.leftActionTextView); 
					holder.rightActionView = (TextView)view.findViewById(R.id.rightActionTextView); 
				
					holder.leftActionView.setOnClickListener(this);
					holder.rightActionView.setOnClickListener(this);
					holder.voltsView.setOnClickListener(this);
					holder.nameView.setOnClickListener(this);
					
					holder.iconView.setOnTouchListener(this);
					holder.topicNameView.setOnTouchListener(this);
					holder.titleTextView.setOnTouchListener(this);
				break;
			case 2: // Home update view (specific type)					 
				view = inflater.inflate(R.layout.home_notifications_list_rows, null);

					holder.textView = (TextView) view.findViewById(R.id.notificationTextView);
					holder.dateView = (TextView) view.findViewById(R.id.dateTextView);
					holder.initialLetterView = (TextView) view.findViewById(R.id.topicInitial);
					holder.dataTitleView = (TextView) view.findViewById(R.id.dataTitle);
					holder.subtitleView = (TextView) view.findViewById(R.id.photoDataTitle);
					holder.groupTitleView = (TextView) view.findViewById(R.id.groupTitle);
					holder.pictureView = (ImageView) view.findViewById(R.id.photoImage);	
					holder.profileImageView = (RoundedImageView) view.findViewById(R.id.userProfileImageView);
					holder.groupImageView = (CustomImageView) view.findViewById(R.id.groupPhotoImageView);
					holder.userLayout = (LinearLayout) view.findViewById(R.id.otherProfileLayout);
					holder.topicLayout = (LinearLayout) view.findViewById(R.id.dataTopic);
					holder.groupLayout  = (LinearLayout) view.findViewById(R.id.dataLayout);
					
					holder.profileImageView.setOnClickListener(this);
					holder.pictureView.setOnClickListener(this);
					holder.userLayout.setOnClickListener(this);
					holder.topicLayout.setOnClickListener(this);
					holder.groupLayout.setOnClickListener(this);
					
					holder.profileImageView.setOnTouchListener(this);
					holder.pictureView.setOnTouchListener(this);
					holder.userLayout.setOnTouchListener(this);
					holder.topicLayout.setOnTouchListener(this);
					holder.groupLayout.setOnTouchListener(this);
					
					view.setTag(i);
				break;				
				
			case 3: // Other user's profile view.
				view = inflater.inflate(R.layout.notification_rows, null);
					holder.avatarView = (RoundedImageView)view.findViewById(R.id.avatarImageView); 
					holder.userNameView = (TextView)view.findViewById(R.id.userTextView); 
					holder.secondActionView = (TextView)view.findViewById(R.id.secondActionTextView); 
					holder.firstActionView = (TextView)view.findViewById(R.id.firstActionTextView); 

					holder.secondActionView.setOnClickListener(this);
					holder.firstActionView.setOnClickListener(this);
					
					holder.avatarView.setOnTouchListener(this);
					holder.userNameView.setOnTouchListener(this);
				break;
			}
			
			// The holder has to be the final tag, because the recycle branch below casts the tag
			// straight back to ViewHolder. Any tag set inside a case is replaced here.
			view.setTag(holder);
		}
		
		else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Empty-home rows take this path even outside search, and they use the same type 0 fields.
		if(listType.equalsIgnoreCase("search") || items.get(i).getFiletypeidOrDate().equalsIgnoreCase("empty_home_page_updates"))
		{
			// timeView, initialView, titleView and detailView exist only in type 0 holders. Rows
			// reaching here must have "topics" as their first field.
			if(items.get(i).getFiletypeidOrDate().equalsIgnoreCase("filetypeid") || items.get(i).getFiletypeidOrDate().equalsIgnoreCase("empty_home_page_updates"))
			{
				displayName = items.get(i).getTopicNameOrOtherUserId();
				displayName = displayName.replace("-", " ");
				// Dashes become spaces first, and the first character becomes the initial. An
				// empty name throws here.
				char c = displayName.charAt(0); 
				 holder.timeView.setVisibility(View.GONE);
				 holder.initialView.setText(String.valueOf(c).toUpperCase());
				 holder.initialView.setBackgroundColor(color);
				 holder.titleView.setText(displayName);
				 holder.detailView.setText(items.get(i).getDisplayableVoltsOrOtherUserName());
			}
			else
			{
				
				// This uses type 1 views only. Every visibility is set both ways because a
				// recycled row still carries the last row's state.
				if(items.get(i).getFiletypeidOrDate().equalsIgnoreCase("10")) {
					  holder.leftActionView.setVisibility(View.GONE);
					  holder.rightActionView.setVisibility(View.VISIBLE);
					  holder.iconView.setVisibility(View.VISIBLE);
					  holder.nameView.setVisibility(View.VISIBLE);
					  holder.titleTextView.setVisibility(View.VISIBLE);
					  holder.extraView.setVisibility(View.GONE);
					  holder.countView.setVisibility(View.GONE);
					  holder.voltsView.setVisibility(View.GONE);
					  holder.topicNameView.setVisibility(View.GONE);
					  
					  holder.nameView.setText(items.get(i).getDisplayableVoltsOrOtherUserName());
					  holder.titleTextView.setText(items.get(i).getPhotoTitleOrDataName());
					  Alchetron.imageLoader.displayImage(items.get(i).getFileurlOrCreatedDate(), holder.iconView, defaultImageOptions, imageListener);
				  }
				else
				{
					// These are type 3 holder fields. The row must not carry a module code, or it
					// would have been inflated as type 2 and these fields would be null.
					if(items.get(i).getTopicsOrUserVolts().equalsIgnoreCase("users")) {
						holder.userNameView.setText(items.get(i).getTopicIdOrOtherUserPic());
						holder.secondActionView.setText(items.get(i).getDisplayableTopicCommentCountOrModule());
						activity.imageLoader.displayImage(items.get(i).getDisplayableVoltsOrOtherUserName(),
								holder.avatarView, activity.thumbnailImageOptions, imageListener);
					}
					// for Search activity
					else {
						  holder.leftActionView.setVisibility(View.VISIBLE);
						  holder.rightActionView.setVisibility(View.GONE);
						  holder.iconView.setVisibility(View.GONE);
						  holder.nameView.setVisibility(View.GONE);
						  holder.titleTextView.setVisibility(View.GONE);
						  holder.extraView.setVisibility(View.GONE);
						  holder.countView.setVisibility(View.GONE);
						  holder.voltsView.setVisibility(View.VISIBLE);
						  holder.topicNameView.setVisibility(View.VISIBLE);
						  
						  // Only these file types set a color, and they reuse entries of
						  // avatarColors. Other values keep whatever color the recycled view last
						  // had.
						  if(items.get(i).getFiletypeidOrDate().equals("2")) {
						    	holder.topicNameView.setTextColor(-60672);
						  }else if(items.get(i).getFiletypeidOrDate().equals("3")) {
						    	holder.topicNameView.setTextColor(-42185);
						  }else if(items.get(i).getFiletypeidOrDate().equals("4")) {
					    		holder.topicNameView.setTextColor(-2734523);
						  }else if(items.get(i).getFiletypeidOrDate().equals("7")) {
						    	holder.topicNameView.setTextColor(-10761473);
						  }else if(items.get(i).getFiletypeidOrDate().equals("13")){
					    		holder.topicNameView.setTextColor(-16735325);
						  }

						 holder.topicNameView.setText(items.get(i).getTopicNameOrOtherUserId());
						 holder.voltsView.setText(items.get(i).getDisplayableVoltsOrOtherUserName());	
					}
				}
			}
		}
		
		// Home updates
		else
		{
			
			// module codes: R, T, PH, SM, G, AM, U
			if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("R") || items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("T")
					|| items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("PH")
					|| items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("SM") ||  
					items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("G") ||
					items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("AM") ||
					items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("U"))
			{
				// All optional sections are hidden first, because a recycled type 2 row may still
				// show another module's section. Each branch below shows only its own.
				holder.topicLayout.setVisibility(View.GONE);
				holder.groupLayout.setVisibility(View.GONE);
				holder.pictureView.setVisibility(View.GONE);
				holder.subtitleView.setVisibility(View.GONE);
				
				if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("R")) // added you to their network
				{
					Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
					holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+"  " + items.get(i).getVisibilityOrUpdateText()));
					holder.dateView.setText(items.get(i).getFiletypeidOrDate());
				 }
				else 
				{
					if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("SM")) // Sent a message
					{
						Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
						holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
								items.get(i).getVisibilityOrUpdateText()+"<font color=\"#e32636\"><small><b>"+items.get(i).getTopicsOrUserVolts()+"</b></small></font>"));
						holder.dateView.setText(items.get(i).getFiletypeidOrDate());			    		  
					}
					else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("AM"))
					{
						Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
 			    		holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
						items.get(i).getVisibilityOrUpdateText()));
 			    		holder.dateView.setText(items.get(i).getFiletypeidOrDate());
					}					
					else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("T")) // Shared topic
					{
						holder.topicLayout.setVisibility(View.VISIBLE);
						Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
						holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
						items.get(i).getVisibilityOrUpdateText()+"<font color=\"#e32636\"><small><b>"+items.get(i).getTopicsOrUserVolts()+"</b></small></font> ."));
						holder.dateView.setText(items.get(i).getFiletypeidOrDate());

						// A dashed name is turned into a title and an initial the same way as on
						// type 0 rows. An empty name throws at charAt.
						displayName = items.get(i).getPhotoTitleOrDataName();
						displayName = displayName.replace("-", " ");
						char c = displayName.charAt(0);
						holder.dataTitleView.setText(displayName);
						holder.initialLetterView.setText(String.valueOf(c).toUpperCase());
						holder.initialLetterView.setBackgroundColor(color);
						  
						// This must run after setText above, since it rebuilds from the text
						// already in the view and swaps the trailing dot for the check icon.
						appendIcon(holder.textView, holder.textView.getText());	
					}
					else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("PH")) // Shared photo
					{ 
						holder.pictureView.setVisibility(View.VISIBLE);
						holder.subtitleView.setVisibility(View.VISIBLE);						
						Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);						
						holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
								items.get(i).getVisibilityOrUpdateText()+"<font color=\"#e32636\"><small><b>"+items.get(i).getTopicsOrUserVolts()+"</b></small></font> ."));
						holder.dateView.setText(items.get(i).getFiletypeidOrDate());
					
						Alchetron.imageLoader.displayImage(items.get(i).getVoltsOrDataImage(), holder.pictureView, defaultImageOptions, imageListener);
						holder.subtitleView.setText(items.get(i).getPhotoTitleOrDataName());
						  
						appendIcon(holder.textView, holder.textView.getText());
					}	
					else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("G")) { // group
						holder.groupLayout.setVisibility(View.VISIBLE);						
						Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
						holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
						items.get(i).getVisibilityOrUpdateText()));
						holder.dateView.setText(items.get(i).getFiletypeidOrDate());
						
						Alchetron.imageLoader.displayImage(items.get(i).getVoltsOrDataImage(), holder.groupImageView, groupImageOptions, imageListener);
						holder.groupTitleView.setText(items.get(i).getPhotoTitleOrDataName());
					}
					
					else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("U")) // updated account
					{
						Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
						holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
						items.get(i).getVisibilityOrUpdateText()+"<font color=\"#e32636\" ><small><b>"+items.get(i).getTopicsOrUserVolts()+"</b></small></font> ."));
						holder.dateView.setText(items.get(i).getFiletypeidOrDate());
						  
						appendIcon(holder.textView, holder.textView.getText());
					}
				}
			}
			
			
		}       
		
	 return view;
	}
	
	
	@Override
	public boolean isEnabled(int position)
	{
		// Every row accepts taps; none are separators.
		return true;
	}
	
	@Override
	public void onClick(View v) 
	{
		// One is subtracted to turn the list position into an index into items, which assumes
		// exactly one row sits before the adapter's rows. A view not in the list gives -1 from the
		// list, so the index becomes -2 and the get calls below throw.
		final int position = activity.notificationsListView.getPositionForView(v) - 1;
		switch(v.getId()){
			case R.id.rightActionTextView:
			case R.id.leftActionTextView:
			case R.id.nameTextView:
			case R.id.dataVoltsText:
				try {
					
				  // The tapped row is read from the activity's list while the adapter's list is
				  // rewritten below. Both lists are expected to hold the same row at every index.
				  DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateData(activity.userId, activity.notificationsValues.get(position).getTopicIdOrOtherUserPic(), 
						  activity.notificationsValues.get(position).getFiletypeidOrDate(), 
						  activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount());					  
					  
					  String msg = dwrNotificationBean.getMsg();
					  // "0" is the success reply. Any other msg is shown to the user unchanged.
					  if(msg.equals("0"))
					  {
						  TopicsFilesBean topicFilesBean = dwrNotificationBean.getTopicsFilesBean();
						  String data_volts =  topicFilesBean.getDisplayableVolts().trim();
						  int volts = topicFilesBean.getVolts();
						  
						  // The row is replaced by a copy that swaps in the returned volts, as
						  // text and as a number, plus these two fixed trailing strings. Every
						  // other value is copied from the current row.
						  String notificationsmsg = "file[13]";
						  String display_name = "dataname";						  
						  
						  // update the adapter's list
						  items.set(position, new HomeNotificationsActivity$notificationsValuesModel(activity,
								  items.get(position).getTopicNameOrOtherUserId(),items.get(position).getTopicIdOrOtherUserPic(), 
								  data_volts.trim(), items.get(position).getVisibilityOrUpdateText(), 
								  items.get(position).getDisplayableTopicCommentCountOrModule(), items.get(position).getFiletypeidOrDate(), 
								  items.get(position).getFileurlOrCreatedDate(), items.get(position).getFileurlbigorDataId(), items.get(position).getTopicsOrUserVolts(),
					              String.valueOf(volts).trim(), items.get(position).getPhotoTitleOrDataName(), items.get(position).getSearchUseridOrDataVolts(), 
					              items.get(position).getSearchfileIdOrDataCommentCount(), notificationsmsg, display_name));
						  
						  // update the activity's list
						  activity.notificationsValues.set(position, new HomeNotificationsActivity$notificationsValuesModel(activity,
								  items.get(position).getTopicNameOrOtherUserId(),items.get(position).getTopicIdOrOtherUserPic(), 
								  data_volts.trim(), items.get(position).getVisibilityOrUpdateText(), 
								  items.get(position).getDisplayableTopicCommentCountOrModule(), items.get(position).getFiletypeidOrDate(), 
								  items.get(position).getFileurlOrCreatedDate(), items.get(position).getFileurlbigorDataId(), items.get(position).getTopicsOrUserVolts(),
					              String.valueOf(volts).trim(), items.get(position).getPhotoTitleOrDataName(), items.get(position).getSearchUseridOrDataVolts(), 
					              items.get(position).getSearchfileIdOrDataCommentCount(), notificationsmsg, display_name));
						  
						  
						// This redraws the visible rows so they rebind from the replaced entries.
						// The activity's copy was built from the already-replaced adapter row, so
						// both lists now hold equal rows.
						activity.notificationsListView.invalidateViews();
					  }
					  else
					  {
						  CommonDataSearch.showToast(activity.context, msg);
					  }
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
				
			case R.id.userProfileImageView: 
				// go to other user profile page
				activity.goToOtherUserProfile(items.get(position).getTopicNameOrOtherUserId(), activity.context, activity.swipeRefresh, activity.noInternetText, activity.noInternetLayout);
			break;

			case R.id.otherProfileLayout:
				// These are the same module codes getView uses for type 2 rows. An unlisted code
				// does nothing on tap.
				String createOrJoinOrCurrentUserId = items.get(position).getDisplayableTopicCommentCountOrModule();
				if(createOrJoinOrCurrentUserId.equalsIgnoreCase("R")) 
				{
					activity.launchIntent = new Intent(activity.context, MyNetworkActivity.class);
					activity.startActivity(activity.launchIntent);
				} else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("T"))
				{
					String topicid = activity.notificationsValues.get(position).getFileurlbigorDataId();
					String data_name = activity.notificationsValues.get(position).getPhotoTitleOrDataName();
					String file_owner_userid = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
					String fileid = activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount();
					String filetype = activity.notificationsValues.get(position).getRightSideUserProfilePicOrDataVisibility();
					String current_userid = activity.userId;
					activity.openTopicFiles(topicid, position, data_name, filetype, file_owner_userid, current_userid, fileid);
					
				} else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("PH")) {
					String file_owner_user_id = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
					String file_url = activity.notificationsValues.get(position).getVoltsOrDataImage();
					activity.openImageViewer(file_owner_user_id, file_url, position);					
				}
				else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("SM")) { // Sent a message
					String from_userid = activity.notificationsValues.get(position).getFileurlbigorDataId();
					
					activity.goToMyShareMsgsFromNotification(from_userid);
				}
				else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("G")) { // group
					String joinedColWIdth = activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount();
					String from_userid = activity.notificationsValues.get(position).getFileurlbigorDataId();
					String filetype = activity.notificationsValues.get(position).getVoltsOrDataImage();
					String current_userid = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
					String group_name = activity.notificationsValues.get(position).getPhotoTitleOrDataName();
					activity.redirectToGroup(joinedColWIdth, from_userid, filetype, current_userid, group_name);
				}
				else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("AM"))
				{
					activity.launchIntent = new Intent(activity.context, FaqsMessagesActivity.class);
					activity.startActivity(activity.launchIntent);					
				}
				
				else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("U")) // User updated account
				{
					activity.launchIntent = new Intent(activity.context, UserProfileActivity.class);
					activity.startActivity(activity.launchIntent);					
				}
			break;

			case R.id.dataTopic:
				String topicid = activity.notificationsValues.get(position).getFileurlbigorDataId();
				String data_name = activity.notificationsValues.get(position).getPhotoTitleOrDataName();
				String file_owner_userid = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
				String fileid = activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount();
				String filetype = activity.notificationsValues.get(position).getRightSideUserProfilePicOrDataVisibility();
				String current_userid = activity.userId;
				activity.openTopicFiles(topicid, position, data_name, filetype, file_owner_userid, current_userid, fileid);
				break;
			case R.id.photoImage:
				String file_owner_userid1 = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
				String file_url = activity.notificationsValues.get(position).getVoltsOrDataImage();
				activity.openImageViewer(file_owner_userid1, file_url, position);
				break;
			case R.id.dataLayout:
				String joinedColWIdth1 = activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount();
				String from_userid1 = activity.notificationsValues.get(position).getFileurlbigorDataId();
				String filetype1 = activity.notificationsValues.get(position).getVoltsOrDataImage();
				String current_userid1 = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
				String group_name = activity.notificationsValues.get(position).getPhotoTitleOrDataName();
				activity.redirectToGroup(joinedColWIdth1, from_userid1, filetype1, current_userid1, group_name);
				break;
		case R.id.secondActionTextView:
		case R.id.firstActionTextView:
			try {
				
			  // For users rows the first field is the other user's id that gets rated.
			  DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateOtherUser(items.get(position).getTopicNameOrOtherUserId(), activity.context);					  
			  
			  String msg1 = dwrNotificationBean.getMsg();
			  if(msg1.equalsIgnoreCase("0"))
			  {
				  SiteUserRatingBean otherUserSiteRatingsBean = dwrNotificationBean.getSiteUserRatingBean();  
				  int user_volts = otherUserSiteRatingsBean.getVolts();
				  String user_data_volts =  otherUserSiteRatingsBean.getDisplayableVolts().trim();
				  
				  // Here the returned volts text goes into the module field, not the name field.
				  // getView shows that field as the second action text on users rows, so the new
				  // value appears there.
				  String notificationsmsg = "";
				  String dataname = "";
				  
				  // update the adapter's list
					  items.set(position, new HomeNotificationsActivity$notificationsValuesModel(activity,
							  items.get(position).getTopicNameOrOtherUserId(),items.get(position).getTopicIdOrOtherUserPic(), 
							  items.get(position).getDisplayableVoltsOrOtherUserName(), items.get(position).getVisibilityOrUpdateText(), 
							  user_data_volts, items.get(position).getFiletypeidOrDate(), 
							  items.get(position).getFileurlOrCreatedDate(), items.get(position).getFileurlbigorDataId(), items.get(position).getTopicsOrUserVolts(),
				              String.valueOf(user_volts).trim(), items.get(position).getPhotoTitleOrDataName(), items.get(position).getSearchUseridOrDataVolts(), 
				              items.get(position).getSearchfileIdOrDataCommentCount(), notificationsmsg, dataname));

					  
					  // update the activity's list
					  activity.notificationsValues.set(position, new HomeNotificationsActivity$notificationsValuesModel(activity,
							  items.get(position).getTopicNameOrOtherUserId(),items.get(position).getTopicIdOrOtherUserPic(), 
							  items.get(position).getDisplayableVoltsOrOtherUserName(), items.get(position).getVisibilityOrUpdateText(), 
							  user_data_volts, items.get(position).getFiletypeidOrDate(), 
							  items.get(position).getFileurlOrCreatedDate(), items.get(position).getFileurlbigorDataId(), items.get(position).getTopicsOrUserVolts(),
				              String.valueOf(user_volts).trim(), items.get(position).getPhotoTitleOrDataName(), items.get(position).getSearchUseridOrDataVolts(), 
				              items.get(position).getSearchfileIdOrDataCommentCount(), notificationsmsg, dataname));
					  
					  
					activity.notificationsListView.invalidateViews();
				
			  }
			  else
			  {
				  String msg = dwrNotificationBean.getMsg();
				  CommonDataSearch.showToast(activity.context, msg);
			  }
			} catch (Exception e) {
				e.printStackTrace();
				// This branch also reports the exception through ACRA, while the rating branch
				// above only prints it.
				ACRA.getErrorReporter().handleException(e);
			}
			break;		
		}		
	}
	
	public void removeElementAtPosition(int index)
	{
		// The same index is removed from both lists to keep them aligned. If the second removal
		// throws, the first has already happened and the exception goes to ACRA.
		try {
			items.remove(index);
			activity.notificationsValues.remove(index);

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {			
			case R.id.initialsLetterTextView:
			case R.id.dataTitleTextView:			
			case R.id.topicText:
			case R.id.imageView:
			case R.id.titleText:
			case R.id.avatarImageView:
			case R.id.userTextView:
		    // ACTION_MASK strips the pointer index bits, so the comparison sees only the action
		    // itself.
		    switch (event.getAction() & MotionEvent.ACTION_MASK) 
		    {
		        case MotionEvent.ACTION_DOWN:
		        	// This rebinds every visible row on each press, which also draws new random
		        	// initial colors.
		        	activity.notificationsAdapter.notifyDataSetChanged();
			    break;			    
			    default:
			    break;
		    }
		// Returning false leaves the event to the view's own click handling.
		return false;
		
			// A highlight added on down must be removed on both up and cancel. A cancel arrives
			// when the list takes the gesture for scrolling, and without it the highlight would
			// stay.
			case R.id.userProfileImageView:
			case R.id.otherProfileLayout:
			case R.id.dataTopic:
			case R.id.photoImage:
			case R.id.dataLayout:
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
							BaseActivity.addHighlightOnTouch(view, false);
					break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
							BaseActivity.removeHighlightOnTouch(view);
					break;
				}
			return false;
			
	}		
	return false;
	
	}
	
}
