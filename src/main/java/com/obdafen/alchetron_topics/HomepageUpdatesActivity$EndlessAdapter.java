package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.ShareBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.android.bean.UserPhotoBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;

/**
 * This list adapter has five row layouts and acts as the listener for clicks, long clicks and
 * touches on the views inside each row. It keeps its item list index-aligned with
 * activity.updatesList.
 */
public class HomepageUpdatesActivity$EndlessAdapter extends ArrayAdapter<HomepageUpdatesActivity$HomePageUpdatesValuesModel> implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
	final HomepageUpdatesActivity activity;
	ArrayList<HomepageUpdatesActivity$HomePageUpdatesValuesModel> items;    
	private LayoutInflater inflater=null;  
	private DisplayImageOptions imageOptions;
	private ImageLoadingListener imageLoadingListener;
	private String displayTitle=null,  listSource, visibilityParam="";
	private boolean voltsTaskIdle=true;

	public HomepageUpdatesActivity$EndlessAdapter(HomepageUpdatesActivity paramHomepageUpdatesActivity, Context context, ArrayList<HomepageUpdatesActivity$HomePageUpdatesValuesModel> objects, int resource, String homepageUpdates) 
	{
		super(context, resource, objects);
		activity = paramHomepageUpdatesActivity;
		items=objects;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displayTitle=homepageUpdates;
		listSource=homepageUpdates;
		imageOptions=CommonDataSearch.setDefaultImageOptions();
		imageOptions.getDecodingOptions();
		imageLoadingListener=new AnimateFirstDisplayListener();  
	}	

	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public HomepageUpdatesActivity$HomePageUpdatesValuesModel getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Ids are plain positions, so they are not stable across inserts or removals.
		return position;
	}

	@Override
	public int getItemViewType(int position) 
	{
		// These checks run in order, and the first match wins. An item typed "topics", or the
		// empty placeholder, is row type 0 whatever its module code is. T, ST, SM and RSM share
		// layout 2. "users" is checked only after those module codes. Every value returned must
		// stay below getViewTypeCount().
		if(items.get(position).getTopicsOrDisplayableVolts().equalsIgnoreCase("topics")||items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("empty_home_page_updates"))
			return 0;
		
		else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") || 
				items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST") ||
				items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM") ||
				items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") )
			return 2;
		else if(items.get(position).getTopicsOrDisplayableVolts().equalsIgnoreCase("users"))
			return 4;
		else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
				items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH") )
			return 3;
		else
			return 1;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{ 
		ViewHolder2 holder=null;
		int getType=getItemViewType(position);
		// A recycled convertView always comes from the same view type, so its tag holds a holder
		// with that type's fields already bound and its listeners already attached.
		if(convertView==null)
		{	
			holder=new ViewHolder2(this);
			switch (getType) 
			{
				case 0://TOPICS
					// Inflating with a null parent drops the layout parameters set on the XML root
					// element.
					convertView=inflater.inflate(R.layout.popularbarlist_topic, null);
					holder.topicLetter=(TextView) convertView.findViewById(R.id.tvTopicName);								
					holder.topicText=(TextView) convertView.findViewById(R.id.popularBarPopularTopicText);
					holder.topicBorrowerCount=(TextView) convertView.findViewById(R.id.popularBarPopularBorrowerCount);
					holder.topicCommentCount=(TextView) convertView.findViewById(R.id.popularBarPopularCommentCount);
					holder.topicBorrowerCount.setOnClickListener(this);	
					holder.topicDisplayableCount=(TextView) convertView.findViewById(R.id.popularBarPopularDisplayableCount);
					holder.topicDisplayableCount.setOnClickListener(this);	
					
					holder.topicLetter.setOnTouchListener(this);
					holder.topicText.setOnTouchListener(this);
					break;				
				case 1://FILES
					convertView=inflater.inflate(R.layout.popularbarlist_file, null);
					holder.fileImage=(ImageView) convertView.findViewById(R.id.ivPopularBarProfileFileUrl);
					holder.fileBorrowCount=(TextView) convertView.findViewById(R.id.tvPopularBarUserFileBorrowCount);
					holder.fileTitle=(TextView) convertView.findViewById(R.id.tvPopularBarUserFileTitle);
					holder.profileDisplayableBorrowCount=(TextView) convertView.findViewById(R.id.tvPopularBarProfileDisplayableBorrowCount);
					holder.profileTitle=(TextView) convertView.findViewById(R.id.tvPopularBarProfileTitle);
					holder.userImageNameTitle=(TextView) convertView.findViewById(R.id.tvPopularBarUserImageNameTitle);
					holder.userImageName=(TextView) convertView.findViewById(R.id.tvPopularBarUserImageName);					
					
					holder.fileBorrowCount.setOnClickListener(this);
					holder.profileDisplayableBorrowCount.setOnClickListener(this);
					holder.profileBorrowCount=(TextView)convertView.findViewById(R.id.popularBarProfileBorrowCount);
					holder.profileBorrow=(TextView)convertView.findViewById(R.id.popularBarProfileBorrow);			
					holder.profileBorrowCount.setOnClickListener(this);
					holder.profileBorrow.setOnClickListener(this);					
					
					holder.fileImage.setOnTouchListener(this);
					holder.fileTitle.setOnTouchListener(this);
					holder.profileTitle.setOnTouchListener(this);
     				break;				
				case 2: //TOPIC OR SHARE MESSAGE
					convertView=inflater.inflate(R.layout.csearch_friends_file_updates, null);
					holder.friendsProfilePic=(RoundedImageView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesProfilePic);
					holder.friendsUpdateText=(TextView) convertView.findViewById(R.id.USER_TIMESTAMP_LASTUPDATE);	
					holder.friendsVolts=(TextView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);	
					holder.friendsVoltsLayout=(LinearLayout)convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
					holder.friendsVoltsLayout.setOnClickListener(this);
					holder.friendsCommentCount=(TextView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesCommentCount);	 
					holder.friendsTopicLetter=(TextView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesShareTypeImage);
					holder.friendsTopicName=(TextView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesFileIdOrTopicName);
					holder.videoThumbnailIcon = (ImageView) convertView.findViewById(R.id.ivShareMessageVideoThumbnail);
					holder.videoThumbnail=(DynamicImageView)convertView.findViewById(R.id.updatesVideoThumbnail);
					holder.videoThumbnailLayout=(RelativeLayout)convertView.findViewById(R.id.shareMessageImageShowClickLayout);
					holder.recentComment=(TextView) convertView.findViewById(R.id.TOPIC_OR_FILE_RECENT_COMMENT);	
					holder.friendsProfileButton=(LinearLayout)convertView.findViewById(R.id.ivHomePageFriendsFilesUpdatesProfileButton);
					holder.viewOrAddFilesButton=(LinearLayout)convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesViewOrAddFilesButton);
					holder.shareButton=(TextView)convertView.findViewById(R.id.go_to_user_profile);
					holder.shareButton.setOnClickListener(this);
					holder.friendsProfileButton.setOnClickListener(this);
					holder.friendsCommentCount.setOnClickListener(this);
					holder.viewOrAddFilesButton.setOnClickListener(this);
					
					holder.friendsProfileButton.setOnTouchListener(this);
					holder.viewOrAddFilesButton.setOnTouchListener(this);
					holder.videoThumbnailIcon.setOnClickListener(this);
					holder.videoThumbnail.setOnClickListener(this);	
					convertView.setTag(position);
					break;
				
				case 3: //PHOTO
					convertView=inflater.inflate(R.layout.csearch_friends_photo_updates, null);
					holder.photoProfilePic=(RoundedImageView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesProfilePic);
					holder.photoUpdateText=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesProfileNameAndActivity);
					holder.photoMessage=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesMessage);
					holder.photoBigImage=(ImageView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesBigImage);	
					holder.photoVolts=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatedVolts);	 
					holder.photoVoltsLayout=(LinearLayout) convertView.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableLayout);
					holder.photoVoltsLayout.setOnClickListener(this);						
					holder.photoCommentCount=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableComments);
					holder.photoTitle=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesUserId);
					holder.shareButton=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesUserName);					
					holder.photoProfileButton=(LinearLayout) convertView.findViewById(R.id.ivHomePagePhotoUpdatesProfileButton);
					holder.videoThumbnailIcon=(ImageView) convertView.findViewById(R.id.ivShareMessageVideoThumbnail);
					holder.videoThumbnail=(DynamicImageView)convertView.findViewById(R.id.updatesVideoThumbnail);
					holder.videoThumbnailLayout=(RelativeLayout)convertView.findViewById(R.id.shareMessageImageShowClickLayout);
					
					holder.shareButton.setOnClickListener(this);
					holder.photoProfileButton.setOnClickListener(this);	
					holder.photoBigImage.setOnClickListener(this);	
					holder.photoTitle.setOnClickListener(this);
					holder.photoCommentCount.setOnClickListener(this);
					holder.videoThumbnailIcon.setOnClickListener(this);
					holder.videoThumbnail.setOnClickListener(this);					
					
					holder.photoBigImage.setOnLongClickListener(this);					
					break;
					
				case 4://USERS
					convertView=inflater.inflate(R.layout.popularbarlist_users, null);
					holder.userImage=(RoundedImageView) convertView.findViewById(R.id.popularBarListUserImage);	
					holder.userName=(TextView) convertView.findViewById(R.id.popularBarPopularUserTextView);
					holder.userVisibility=(TextView) convertView.findViewById(R.id.popularBarPopularUserVisibility);					
					holder.userId=(TextView) convertView.findViewById(R.id.popularBarPopularUserId);
					
					holder.userVisibility.setOnClickListener(this);
					holder.userId.setOnClickListener(this);					
					
					holder.userImage.setOnTouchListener(this);
					holder.userName.setOnTouchListener(this);
					break;				 
				default:					
					break;
			}		
			// getItemViewType returns only 0 to 4, so the default case is never taken and
			// convertView is always inflated by the time it gets here.
			convertView.setTag(holder);
		}
		else
			holder=(ViewHolder2)convertView.getTag();
		
		// Search lists and the empty placeholder use the compact layouts, and every other list
		// uses the update layouts. Each branch below uses only the holder fields that were set for
		// the matching view type. Fields for any other layout are null in this holder.
		if(listSource.equalsIgnoreCase("search")||items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("empty_home_page_updates"))
		{
	         
	        if(items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("filetypeid")||items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("empty_home_page_updates"))
	        {          
	        	int bgColor = 0;
	        	int bgColour[]={-360334,-15944267,-16892,-50163,-7116139,-1023904,-13325604,-9253721,
	        		 			-15687018,-46719,-42185,-10761473,-2734523,-16735325,-60672};
	        	// Rounding random()*14 gives an index from 0 to 14, which matches the 15 entries
	        	// above. For example, 0.99 gives 13.86, which rounds to 14. Both end indices are
	        	// half as likely as the others. The colour is rolled again on every bind, so it
	        	// changes whenever the row is redrawn.
	        	int val=(int)Math.round(Math.random()*14);
	        	bgColor=bgColour[val];
	        	
	        	displayTitle=items.get(position).getTopicNameOrDataGridPic();
	        	displayTitle=displayTitle.replace("-", " ");
	        	// A title that is empty after the replace makes charAt(0) throw.
	        	char letter = displayTitle.charAt(0);
	        	holder.topicCommentCount.setVisibility(View.GONE);
	        	holder.topicLetter.setText(String.valueOf(letter).toUpperCase());
	        	holder.topicLetter.setBackgroundColor(bgColor);
	        	holder.topicText.setText(displayTitle);
	        	holder.topicBorrowerCount.setText(items.get(position).getDisplayableVoltsOrBigPicInProfile());			        	          
	        }
	        else if(items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("10"))
	        {
	        	// File type "10" uses the profile-style fields of the file layout and hides the
	        	// plain file fields.
	        	holder.profileBorrowCount.setVisibility(View.GONE);
	    		holder.profileBorrow.setVisibility(View.VISIBLE);
	    		
	        	holder.fileImage.setVisibility(View.VISIBLE);
	        	holder.profileDisplayableBorrowCount.setVisibility(View.VISIBLE);
	        	holder.profileTitle.setVisibility(View.VISIBLE);
	        	
	        	holder.userImageName.setVisibility(View.GONE);
	        	holder.userImageNameTitle.setVisibility(View.GONE);
	        	holder.fileBorrowCount.setVisibility(View.GONE);
	        	holder.fileTitle.setVisibility(View.GONE);
	        	
	        	holder.profileDisplayableBorrowCount.setText(items.get(position).getDisplayableVoltsOrBigPicInProfile());
	        	holder.profileTitle.setText(items.get(position).getPhotoTitleOrModule());
	        	Alchetron.imageLoader.displayImage(items.get(position).getFileurlOrTopicId(), holder.fileImage,imageOptions,imageLoadingListener);	        	
	        }
	        else if(items.get(position).getTopicsOrDisplayableVolts().equalsIgnoreCase("users"))
	        {		
	        	holder.userName.setText(items.get(position).getTopicIdOrTitle());
	        	holder.userVisibility.setText(items.get(position).getDisplayableTopicCommentCountOrShareMessage());	        	
	        	Alchetron.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrBigPicInProfile(), holder.userImage,activity.profileImageOptions,imageLoadingListener);			            	          
	        }
	        else
	        {	
	        	holder.profileBorrowCount.setVisibility(View.VISIBLE);
	    		holder.profileBorrow.setVisibility(View.GONE);
	    		
	        	holder.fileImage.setVisibility(View.GONE);
	        	holder.profileDisplayableBorrowCount.setVisibility(View.GONE);
	        	holder.profileTitle.setVisibility(View.GONE);
	        	
	        	holder.userImageName.setVisibility(View.GONE);
	        	holder.userImageNameTitle.setVisibility(View.GONE);
	        	holder.fileBorrowCount.setVisibility(View.VISIBLE);
	        	holder.fileTitle.setVisibility(View.VISIBLE);
	        	// Only file types 2, 3, 4, 7 and 13 set a title colour. Any other type keeps
	        	// whatever colour the recycled row last had.
	        	if(items.get(position).getFileTypeIdOrLastActivity().equals("2"))
	        		holder.fileTitle.setTextColor(-60672);	
	        	else if(items.get(position).getFileTypeIdOrLastActivity().equals("3"))
	        		holder.fileTitle.setTextColor(-42185);
	        	else if(items.get(position).getFileTypeIdOrLastActivity().equals("4"))
	        		holder.fileTitle.setTextColor(-2734523);
	        	else if(items.get(position).getFileTypeIdOrLastActivity().equals("7"))
	        		holder.fileTitle.setTextColor(-10761473);
	        	else if(items.get(position).getFileTypeIdOrLastActivity().equals("13"))
	        		holder.fileTitle.setTextColor(-16735325);
	        	holder.fileTitle.setText(items.get(position).getTopicNameOrDataGridPic());
	        	holder.fileBorrowCount.setText(items.get(position).getDisplayableVoltsOrBigPicInProfile());
	        }
		}
		else			
		{
		
			if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") ||	items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
			{
				holder.friendsTopicLetter.setVisibility(View.GONE);
				
				holder.friendsTopicName.setVisibility(View.GONE);
				holder.viewOrAddFilesButton.setVisibility(View.GONE);
				
				if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") ||	items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
				{
					holder.friendsTopicLetter.setVisibility(View.VISIBLE);
					holder.friendsTopicName.setVisibility(View.VISIBLE);
					holder.viewOrAddFilesButton.setVisibility(View.VISIBLE);											
				}
				
				// Rows are recycled, so the thumbnail views are hidden first and shown again only
				// when this item has something to show.
				holder.videoThumbnailIcon.setVisibility(View.GONE);
				holder.videoThumbnail.setVisibility(View.GONE);
				holder.videoThumbnailLayout.setVisibility(View.GONE);
					
				displayTitle=items.get(position).getTopicIdOrTitle();
				displayTitle=displayTitle.replace("-", " ");
				char letter = displayTitle.charAt(0);
				Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(), holder.friendsProfilePic,activity.profileImageOptions,imageLoadingListener);
					
				if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
				{
					holder.friendsUpdateText.setText(Html.fromHtml("<font color=\""+activity.nameColor+"\"><b>"+items.get(position).getFullName()+"</b>&nbsp</font>"+items.get(position).getUpdateText()+" a topic"));
					// "link" is the value meaning no link. The message area is hidden only when
					// the rendered message is empty and there is no link.
					if(Html.fromHtml(items.get(position).getDisplayableTopicCommentCountOrShareMessage()).length()==0 && items.get(position).getLinksFromShareMessage().equalsIgnoreCase("link"))
						holder.recentComment.setVisibility(View.GONE);
					else
					{
						holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
						holder.videoThumbnail.setVisibility(View.VISIBLE);
						holder.videoThumbnailLayout.setVisibility(View.VISIBLE);
						
						String view=items.get(position).getLinksFromShareMessage();
						if(!view.equalsIgnoreCase("link"))
						{
							if(view.length()>0)
							{
								Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
								String youtubeIds = view;
								// Only YouTube thumbnail URLs get the play icon over the image.
								int tubeIndex = youtubeIds.indexOf("img.youtube.com/vi/");
								if(tubeIndex>-1)
									holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
								else
								{
									Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
									holder.videoThumbnailIcon.setVisibility(View.GONE);
								}
							}
							else
							{
								holder.videoThumbnailIcon.setVisibility(View.GONE);
								holder.videoThumbnail.setVisibility(View.GONE);
								holder.videoThumbnailLayout.setVisibility(View.GONE);
								holder.videoThumbnailIcon.setVisibility(View.GONE);	
							}
						}
						else
						{
							holder.videoThumbnailIcon.setVisibility(View.GONE);
							holder.videoThumbnail.setVisibility(View.GONE);
							holder.videoThumbnailLayout.setVisibility(View.GONE);
							holder.videoThumbnailIcon.setVisibility(View.GONE);	
						}

						String displayableTopicCommentCount=items.get(position).getDisplayableTopicCommentCountOrShareMessage();
						// The length is taken after HTML rendering, so a message made only of
						// markup counts as empty.
						if(Html.fromHtml(displayableTopicCommentCount).length()>0)
						{
							Spannable wiceCommentCount=CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(displayableTopicCommentCount),activity.smileys);
							holder.recentComment.setVisibility(View.VISIBLE);
							holder.recentComment.setText(wiceCommentCount);
						}
						else
							holder.recentComment.setVisibility(View.GONE);		
					}					
				}
				else
				{
					holder.recentComment.setVisibility(View.GONE);	
					holder.friendsUpdateText.setText(Html.fromHtml("<font color=\""+activity.nameColor+"\"><b>"+items.get(position).getFullName()+"</b>&nbsp</font>"+items.get(position).getUpdateText()));
				}

				int bgColor = 0;
	    		int bgColour[]={-360334,-15944267,-16892,-50163,-7116139,-1023904,-13325604,-9253721,
	    			 -15687018,-46719,-42185,-10761473,-2734523,-16735325,-60672};
	    		int val=(int)Math.round(Math.random()*14);
	    		bgColor=bgColour[val];
	    		holder.friendsTopicName.setText(displayTitle);
	    		holder.friendsTopicLetter.setText(String.valueOf(letter).toUpperCase());
	    		holder.friendsTopicLetter.setBackgroundColor(bgColor);
				holder.friendsVolts.setText(items.get(position).getTopicsOrDisplayableVolts());
				holder.friendsCommentCount.setText(items.get(position).getUpdatedDisplayableCommentCount());	
			}
			else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||	items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM"))
			{
				holder.friendsTopicLetter.setVisibility(View.GONE);
				holder.friendsTopicName.setVisibility(View.GONE);
				holder.viewOrAddFilesButton.setVisibility(View.GONE);

				holder.recentComment.setVisibility(View.VISIBLE);

				holder.videoThumbnailIcon.setVisibility(View.GONE);
				holder.videoThumbnail.setVisibility(View.GONE);
				holder.videoThumbnailLayout.setVisibility(View.GONE);
				
				Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(), holder.friendsProfilePic,activity.profileImageOptions,imageLoadingListener);
				holder.friendsUpdateText.setText(Html.fromHtml("<font color=\""+activity.nameColor+"\"><b>"+items.get(position).getFullName()+"</b>&nbsp</font>"+items.get(position).getUpdateText()));							
				holder.friendsVolts.setText(items.get(position).getTopicsOrDisplayableVolts());
					
				holder.friendsCommentCount.setText(items.get(position).getUpdatedDisplayableCommentCount());	
				
				String displayableTopicCommentCount=items.get(position).getDisplayableTopicCommentCountOrShareMessage();
				
				try
				{
					holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
					holder.videoThumbnail.setVisibility(View.VISIBLE);
					holder.videoThumbnailLayout.setVisibility(View.VISIBLE);
					
					String view=items.get(position).getLinksFromShareMessage();

					if(!view.equalsIgnoreCase("link"))
					{
						if(view.length()>0)
						{
							Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
							String youtubeIds = view;
							int tubeIndex = youtubeIds.indexOf("img.youtube.com/vi/");
							if(tubeIndex>-1)
								holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
							else
							{
								Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
								holder.videoThumbnailIcon.setVisibility(View.GONE);
							}
						}
						else
						{
							holder.videoThumbnailIcon.setVisibility(View.GONE);
							holder.videoThumbnail.setVisibility(View.GONE);
							holder.videoThumbnailLayout.setVisibility(View.GONE);
							holder.videoThumbnailIcon.setVisibility(View.GONE);	
						}
					}
					else
					{
						holder.videoThumbnailIcon.setVisibility(View.GONE);
						holder.videoThumbnail.setVisibility(View.GONE);
						holder.videoThumbnailLayout.setVisibility(View.GONE);
						holder.videoThumbnailIcon.setVisibility(View.GONE);	
					}
					
					if(Html.fromHtml(displayableTopicCommentCount).length()>0)
					{
						holder.recentComment.setVisibility(View.VISIBLE);
						Spannable wiceCommentCount=CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(displayableTopicCommentCount),activity.smileys);
						holder.recentComment.setText(wiceCommentCount);
					}
					else
						holder.recentComment.setVisibility(View.GONE);		
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}								 			        										           
			}
			else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
					items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
			{
				Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(), holder.photoProfilePic,activity.profileImageOptions,imageLoadingListener);
								
				holder.photoUpdateText.setText(Html.fromHtml("<font color=\""+activity.nameColor+"\"><b>"+items.get(position).getFullName()+"</b>&nbsp</font>"+items.get(position).getUpdateText()));
				holder.photoVolts.setText(items.get(position).getTopicsOrDisplayableVolts());
				holder.photoCommentCount.setText(items.get(position).getUpdatedDisplayableCommentCount());	
					
				holder.videoThumbnailIcon.setVisibility(View.GONE);
				holder.videoThumbnail.setVisibility(View.GONE);
				holder.videoThumbnailLayout.setVisibility(View.GONE);

				Alchetron.imageLoader.displayImage(items.get(position).getVisibilityOrPhotoMediumUrl(), holder.photoBigImage, imageOptions,imageLoadingListener);
			
				holder.photoTitle.setText(items.get(position).getTopicIdOrTitle());											
				if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
				{
					if(Html.fromHtml(items.get(position).getDisplayableTopicCommentCountOrShareMessage()).length()==0 && 
							(items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link"))
						holder.photoMessage.setVisibility(View.GONE);
					else
					{
						holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
						holder.videoThumbnail.setVisibility(View.VISIBLE);
						holder.videoThumbnailLayout.setVisibility(View.VISIBLE);
						
						String view=items.get(position).getLinksFromShareMessage();
						if(!(view).equalsIgnoreCase("link"))
						{
							if(view.length()>0)
							{
								Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
								String youtubeIds = view;
								int tubeIndex = youtubeIds.indexOf("img.youtube.com/vi/");
								if(tubeIndex>-1)
									holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
								else
								{
									Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
									holder.videoThumbnailIcon.setVisibility(View.GONE);
								}
							}
							else
							{
								holder.videoThumbnailIcon.setVisibility(View.GONE);
								holder.videoThumbnail.setVisibility(View.GONE);
								holder.videoThumbnailLayout.setVisibility(View.GONE);
								holder.videoThumbnailIcon.setVisibility(View.GONE);	
							}
						}
						else
						{
							holder.videoThumbnailIcon.setVisibility(View.GONE);
							holder.videoThumbnail.setVisibility(View.GONE);
							holder.videoThumbnailLayout.setVisibility(View.GONE);
							holder.videoThumbnailIcon.setVisibility(View.GONE);	
						}						
										
						String displayableTopicCommentCount=items.get(position).getDisplayableTopicCommentCountOrShareMessage();
						if(Html.fromHtml(displayableTopicCommentCount).length()>0)
						{
							Spannable wiceCommentCount=CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(displayableTopicCommentCount),activity.smileys);
							holder.photoMessage.setText(wiceCommentCount);
							holder.photoMessage.setVisibility(View.VISIBLE);
						}
						else
							holder.photoMessage.setVisibility(View.GONE);	 
					}		        						
				}
				else
					holder.photoMessage.setVisibility(View.GONE);							
			}				
			
		}	
		return convertView;
	}


	@Override
	public int getViewTypeCount() {

		// This must cover every value from getItemViewType (0 to 4). ListView recycles views per
		// type, and a type equal to or above this count breaks that recycling.
		return 5;
	}

	@Override
	public boolean isEnabled(int position) {

		return true;
	}

	@Override
	public void onClick(View view) {
		// list positions are offset by one row from the adapter positions
		int position = (int)activity.updatesListView.getPositionForView(view)-1;

		// Row clicks act only when the black overlay image is gone and the list holds items.
		// Otherwise a tap just hides the floating icons.
		if(((ImageView)activity.findViewById(R.id.blackLayoutImage)).getVisibility()==View.GONE && activity.updatesList.size()!=0)
		{				
			switch(view.getId())
			{
				case R.id.ivHomePagePhotoUpdatesProfileButton:
				case R.id.ivHomePageFriendsFilesUpdatesProfileButton:	
				case 2131362044:
					String otherUserId=((HomepageUpdatesActivity$HomePageUpdatesValuesModel)activity.updatesList.get(position)).getFileUrlBigOrRatedUserId();
					// A tap on your own entry opens your profile screen. Other users' entries open
					// through goToOtherUserProfile.
					if(otherUserId.equalsIgnoreCase(activity.loggedInUserId))
					{
						Intent profileIntent=new Intent(activity,UserProfileActivity.class);
						activity.startActivity(profileIntent);
					}
					else
						activity.goToOtherUserProfile(otherUserId,activity.context,activity.swipeRefreshLayout,activity.loadingIndicator,activity.loadingLayout);
					break;
					
				case R.id.ivHomePagePhotoUpdatesDisplayableLayout:
				case R.id.ivHomePageFriendsFileUpdatesDisplayableLayout:
					try
					{
						if(voltsTaskIdle)
						{								
							String val=items.get(position).getTopicsOrDisplayableVolts();							
							// Only a plain number is bumped by one before the server answers, so
							// "41" shows as "42". A count carrying a magnitude letter such as
							// "1.2K" is shown unchanged. Any other text that isn't an integer
							// makes parseInt throw, and the catch below handles it.
							if(!(val.indexOf("K")!=-1 || val.indexOf("M")!=-1 || val.indexOf("B")!=-1 ||
									val.indexOf("T")!=-1 || val.indexOf("P")!=-1 || val.indexOf("E")!=-1 ||
									val.indexOf("Z")!=-1 || val.indexOf("Y")!=-1))
							{
								int count = Integer.parseInt(items.get(position).getTopicsOrDisplayableVolts())+1;									
								val=String.valueOf(count);
							}
							String volts=items.get(position).getVolts();
							
							
							// The adapter position gets back its header offset of one and is then
							// made relative to the first visible child to find the row view. The
							// result is null when the row has scrolled off screen. Returning then
							// means no task starts and voltsTaskIdle stays true.
							View v =activity.updatesListView.getChildAt(position +1 - activity.updatesListView.getFirstVisiblePosition());
					        if(v == null)
					        	return;
					        else
        			        {
        			        	TextView view1;
        			        	LinearLayout LL;
        			        	if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||
        			        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM"))
        			        	{
        			        		view1 = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);
        			        		LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
        			        		LL.setOnClickListener(this);
        			        		// Shows the bumped count in the visible row right away, before
        			        		// the server replies.
        			        		view1.setText(val);						            			        	
        			        	
        			        	}
        			        	else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") ||
        			        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
        			        	{
        			        		view1 = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);
        			        		LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
        			        		LL.setOnClickListener(this);
        			        		view1.setText(val);	            			        	
        			        	
        			        	}
        			        	else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
        			        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
        			        	{							        	
        			        		view1 = (TextView) v.findViewById(R.id.ivHomePagePhotoUpdatedVolts);						            		
        			        		LL = (LinearLayout)v.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableLayout);
        			        		LL.setOnClickListener(this);
        			        		view1.setText(val);	            		
        			        	}
        			        }
							// This flag blocks further taps until displayUpdatedVolts sets it back
							// to true. That way only one volts request is in flight at a time.
							voltsTaskIdle=false;
							// The task gets the position as text, the count shown before the tap,
							// and the raw volts string.
							new HomepageUpdatesActivity$EndlessAdapter$VoltsAsyncTask(this).execute(""+position,
														items.get(position).getTopicsOrDisplayableVolts(),
														volts
													);
						}
					} 
					catch(Exception e)
					{
						e.printStackTrace();
						ACRA.getErrorReporter().handleException(e);
					}
					break;
				
				case R.id.ivHomePagePhotoUpdatesDisplayableComments:
				case R.id.ivHomePageFriendsFileUpdatesCommentCount:
					if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||
							items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM"))
					{
						try
						{		
							ReverseEndlessListView.isLoading=true;
							String USERIDSELECTED=items.get(position).getSearchUseridOrUserId();
							Intent openMyShareMessageDateGridPhotoComments = new Intent(activity.getApplicationContext(),MyShareMessagesCommentsActivity.class);
							openMyShareMessageDateGridPhotoComments.putExtra("userid", activity.loggedInUserId);
							openMyShareMessageDateGridPhotoComments.putExtra("sharemessageid", items.get(position).getFileurlOrTopicId());
							if(USERIDSELECTED.equalsIgnoreCase(activity.loggedInUserId))
								openMyShareMessageDateGridPhotoComments.putExtra("flag", "loggedInUser");
							else
								openMyShareMessageDateGridPhotoComments.putExtra("flag", "otherUser");
							activity.startActivity(openMyShareMessageDateGridPhotoComments);
						}
						catch(Exception e)
	    				{
	    					
	    				}	
					}	
					else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
							items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
					{
						try
						{		
							ReverseEndlessListView.isLoading=true;
							String USERIDSELECTED=items.get(position).getSearchUseridOrUserId();
							Intent openOtherPhotoDateGridPhotoComments = new Intent(activity.getApplicationContext(),UserPhotosCommentsActivity.class);
							openOtherPhotoDateGridPhotoComments.putExtra("userid", activity.loggedInUserId);
							openOtherPhotoDateGridPhotoComments.putExtra("photoid", items.get(position).getFileurlOrTopicId());
							if(USERIDSELECTED.equalsIgnoreCase(activity.loggedInUserId))
								openOtherPhotoDateGridPhotoComments.putExtra("flag", "loggedInUser");
							else
								openOtherPhotoDateGridPhotoComments.putExtra("flag", "otherUser");
							activity.startActivity(openOtherPhotoDateGridPhotoComments);
						}
						catch(Exception e)
	    				{
	    					
	    				}	
					}
					else
					{
						try
						{		
							ReverseEndlessListView.isLoading=true;
							String USERIDSELECTED=items.get(position).getSearchUseridOrUserId();
							Intent openTopicDateGridPhotoComments = new Intent(activity.getApplicationContext(),TopicCommentsActivity.class);
							openTopicDateGridPhotoComments.putExtra("userid", activity.loggedInUserId);
							openTopicDateGridPhotoComments.putExtra("topicid", items.get(position).getFileurlOrTopicId());
							if(USERIDSELECTED.equalsIgnoreCase(activity.loggedInUserId))
								openTopicDateGridPhotoComments.putExtra("flag", "loggedInUser");
							else
								openTopicDateGridPhotoComments.putExtra("flag", "otherUser");
							activity.startActivity(openTopicDateGridPhotoComments);
						}
						catch(Exception e)
	    				{
	    					
	    				}								
					}							
					break;							
					
				case R.id.ivHomePageFriendsFileUpdatesViewOrAddFilesButton:
					try
					{							
						String topicId = items.get(position).getFileurlOrTopicId();
						String topicName = items.get(position).getTopicIdOrTitle();
						String topicDisplayableVolts = items.get(position).getTopicsOrDisplayableVolts();
						String topicDisplayableBorrowCount = items.get(position).getUpdatedDisplayableCommentCount();
						String visibility = items.get(position).getUpdatedVisibility();
						String creatorId = items.get(position).getSearchUseridOrUserId();
						
						System.out.println("adminflag othervolts:"+activity.sharedPreferences.getString("OtherUserVolts","0"));
						System.out.println("adminflag other pic:"+activity.sharedPreferences.getString("OtherUserUserDatagridPic","0"));
						// The name is built from the topic id, so topic 57 checks
						// "userTopics57.dat". The topic files screen opens only when that check
						// passes.
						String TOPICSNAMEZFILENAME="userTopics"+topicId+".dat"; 
						boolean isFileExists = activity.isTopicFileExists(TOPICSNAMEZFILENAME,activity.context,
								activity.swipeRefreshLayout,
								activity.loadingIndicator,
								activity.loadingLayout);	
						
						if(isFileExists)
						{								
							Intent openTopicFiles = new Intent(activity.context,TopicFilesActivity.class);
							openTopicFiles.putExtra("topicid", topicId);
							openTopicFiles.putExtra("position", position);
							openTopicFiles.putExtra("topicname", topicName);
							openTopicFiles.putExtra("visibility", visibility);
							openTopicFiles.putExtra("displayableVolts", topicDisplayableVolts);								
							openTopicFiles.putExtra("topicUserId", creatorId);
							
							if(items.get(position).getSearchUseridOrUserId().equalsIgnoreCase(activity.loggedInUserId))
								openTopicFiles.putExtra("flag", "loggedInUser");
							else
								openTopicFiles.putExtra("flag", "otherUser");
							
							openTopicFiles.putExtra("displayableTopicCommentCount", topicDisplayableBorrowCount);
							activity.startActivity(openTopicFiles);
						}
					} 
					catch (Exception e)
				    {
					}						
					break;
					
				case R.id.ivHomePagePhotoUpdatesBigImage:	
					try
		    		{    					
		    			String bigImageUrl=items.get(position).getDisplayableVoltsOrBigPicInProfile();
		    			String mediumImageUrl=items.get(position).getVisibilityOrPhotoMediumUrl();
						
						Intent openPhoto = new Intent(activity.context,ImagePagerActivity.class);
		        		openPhoto.putExtra("bigimageurl", bigImageUrl);
		        		openPhoto.putExtra("mediumimageurl", mediumImageUrl);
		        		openPhoto.putExtra("imageposition", position);
		        		activity.startActivity(openPhoto);		        					
		    		}
		    		catch(Exception e){}
					break;
					
				case R.id.tvPopularBarUserFileBorrowCount:
				case R.id.popularBarProfileBorrowCount:
				case R.id.tvPopularBarProfileDisplayableBorrowCount:
				case R.id.popularBarProfileBorrow:
					try
					{
						DWRNotificationBean bean=CommonDataSearch.rateData(activity.loggedInUserId,
								((HomepageUpdatesActivity$HomePageUpdatesValuesModel)activity.updatesList.get(position)).getTopicIdOrTitle(),
								((HomepageUpdatesActivity$HomePageUpdatesValuesModel)activity.updatesList.get(position)).getFileTypeIdOrLastActivity(),
								((HomepageUpdatesActivity$HomePageUpdatesValuesModel)activity.updatesList.get(position)).getSearchfileIdOrVisibilityIcon());
						// The message "0" means the rating succeeded. Any other message is shown
						// to the user as is, and the row is left unchanged.
						if(bean.getMsg().equals("0"))
						{
							TopicsFilesBean topicsFilesBean=bean.getTopicsFilesBean();
							String displayableVolts=topicsFilesBean.getDisplayableVolts().trim();
							int volts=topicsFilesBean.getVolts();
							// Topic and file rows keep their displayable count in the third
							// constructor slot, read back through
							// getDisplayableVoltsOrBigPicInProfile() in getView. This differs from
							// update rows, which use the tenth slot. The raw volts still go in the
							// eleventh slot.
							items.set(position, new HomepageUpdatesActivity$HomePageUpdatesValuesModel(activity,
									items.get(position).getTopicNameOrDataGridPic(),
									items.get(position).getTopicIdOrTitle(),
									displayableVolts.trim(),
									items.get(position).getVisibilityOrPhotoMediumUrl(),
									items.get(position).getDisplayableTopicCommentCountOrShareMessage(),
									items.get(position).getFileTypeIdOrLastActivity(),
									items.get(position).getFileurlOrTopicId(),
									items.get(position).getFileUrlBigOrRatedUserId(),
									items.get(position).getTopicsOrDisplayableVolts(),
									String.valueOf(volts).trim(),
									items.get(position).getPhotoTitleOrModule(),
									items.get(position).getSearchUseridOrUserId(),
									items.get(position).getSearchfileIdOrVisibilityIcon(),
									items.get(position).getUpdatedVisibility(),
									items.get(position).getUpdatedDisplayableCommentCount(),
									items.get(position).getUpdateText(),
									items.get(position).getFullName(),
									items.get(position).getBigPic(),
									items.get(position).getLinksFromShareMessage(),
									items.get(position).getActualMessage()
									));
							// The adapter's list and activity.updatesList are addressed by the
							// same index, so both get a new model at this position. That keeps
							// later clicks, which read from either list, in step.
							activity.updatesList.set(position, new HomepageUpdatesActivity$HomePageUpdatesValuesModel(activity,
									items.get(position).getTopicNameOrDataGridPic(),
									items.get(position).getTopicIdOrTitle(),
									displayableVolts.trim(),
									items.get(position).getVisibilityOrPhotoMediumUrl(),
									items.get(position).getDisplayableTopicCommentCountOrShareMessage(),
									items.get(position).getFileTypeIdOrLastActivity(),
									items.get(position).getFileurlOrTopicId(),
									items.get(position).getFileUrlBigOrRatedUserId(),
									items.get(position).getTopicsOrDisplayableVolts(),
									String.valueOf(volts).trim(),
									items.get(position).getPhotoTitleOrModule(),
									items.get(position).getSearchUseridOrUserId(),
									items.get(position).getSearchfileIdOrVisibilityIcon(),
									items.get(position).getUpdatedVisibility(),
									items.get(position).getUpdatedDisplayableCommentCount(),
									items.get(position).getUpdateText(),
									items.get(position).getFullName(),
									items.get(position).getBigPic(),
									items.get(position).getLinksFromShareMessage(),
									items.get(position).getActualMessage()
									));
							// Redraws the visible rows so they pick up the new models.
							activity.updatesListView.invalidateViews();
						}
						else
							CommonDataSearch.showToast(activity.context, bean.getMsg());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					break;
					
				case R.id.ivShareMessageVideoThumbnail:
				case R.id.updatesVideoThumbnail:
					try
					{
						String link="";
						String videoId="";
						boolean haslink =false;
						// The "link" value means the share has no link, so tapping the thumbnail
						// then does nothing.
						if(!items.get(position).getLinksFromShareMessage().equalsIgnoreCase("link"))
						{
							haslink=true;	
							videoId=CommonDataSearch.getVideoIdFromYoutubeThumbnail(items.get(position).getLinksFromShareMessage());
							link=items.get(position).getLinksFromShareMessage();
						}
						if(haslink)
						{
							if(link.contains("youtube"))
							{
								String url = "https://www.youtube.com/watch?v="+videoId;
								Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
								// Pinning the component targets the YouTube app. The query below
								// checks whether that activity is installed before falling back to
								// a plain view intent.
								i.setComponent(new ComponentName("com.google.android.youtube","com.google.android.youtube.PlayerActivity"));

								if(activity.context.getPackageManager().queryIntentActivities(i, 0).size()>0)
									activity.context.startActivity(i);
								else //if user doesn't have youtube app then open url
									activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
							}
							else
							{
				    			// Any other link is treated as an image and opened in the pager,
				    			// with the same URL passed as both the big and medium image.
				    			Intent openPhoto = new Intent(activity.getApplicationContext(),ImagePagerActivity.class);
				        		openPhoto.putExtra("bigimageurl", link);
				        		openPhoto.putExtra("mediumimageurl", link);
				        		openPhoto.putExtra("imageposition", position);
				        		activity.startActivity(openPhoto);	
							}		
						}
					}
		    		catch(Exception e)
		    		{
		    			
		    		}
					break;
					
				case R.id.ivHomePagePhotoUpdatesUserName:
				case R.id.go_to_user_profile:
                	// Sharing is offered only for items whose visibility is "world". Every other
                	// value gets a toast.
                	if(items.get(position).getUpdatedVisibility().equalsIgnoreCase("world"))
                	{
						Intent tellIntent = new Intent(activity.getApplicationContext(), TellActivity.class);
						tellIntent = new Intent(activity.context, TellActivity.class);
    					tellIntent.putExtra("sharedFrom", "homePage");
    					tellIntent.putExtra("shareModuleName", items.get(position).getPhotoTitleOrModule());
    					tellIntent.putExtra("shareDataName",items.get(position).getTopicIdOrTitle());
    					tellIntent.putExtra("creatorId",items.get(position).getSearchUseridOrUserId());
    					tellIntent.putExtra("moduleDataId",items.get(position).getFileurlOrTopicId());
    							    					
    					String messageAppend = "";
                    	if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
                    			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
    						messageAppend = "photo<a title="+items.get(position).getTopicIdOrTitle()+" class=welcomeText  href=[replacePic]/"+items.get(position).getBigPic()+"[rel=lightbox]></a>";
    					else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") || 
    							items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
    						messageAppend = "<a class=welcomeText title="+items.get(position).getTopicIdOrTitle()+" href=[replaceMe]?displayName="+items.get(position).getTopicIdOrTitle()+"&module=T&id="+items.get(position).getFileurlOrTopicId()+"&userId=[replaceUserId]&accordionTabId=1&fromSearch=N&visibility="+visibilityParam+"&forHomeUpdates=Y><b class=blackNormal> topic</b>&nbsp;"+items.get(position).getTopicIdOrTitle()+"</a>";
    					else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM") ||
    							items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM"))
    						messageAppend = items.get(position).getActualMessage();
    					
                    	try 
    					{
    						// UTF-8 is always supported, so in practice the encoded form is what
    						// goes into the intent. If encoding did fail, the raw snippet would be
    						// sent.
    						messageAppend = URLEncoder.encode(messageAppend, "UTF-8");
    					} 
    					catch (Exception e) 
    					{
    						e.printStackTrace();
    					}
    					
						tellIntent.putExtra("url",messageAppend);
						activity.startActivity(tellIntent);
	                }
    				else
    					CommonDataSearch.showToast(activity.context, "Sorry its visibility does not allow you to share.");
					
					break;
			}
		}
		else
		{
			activity.hideFloatingIcons("home");
		}
	}
	
	/**
	 * Removes the same index from the adapter's list and from activity.updatesList so their
	 * positions stay aligned. Any failure, such as an index out of range, goes to ACRA instead of
	 * being thrown.
	 */
	public void removeElementAtPosition(int position)
	{
		try
		{
			items.remove(position);
			activity.updatesList.remove(position);
		}
		catch (Exception e) 
		{
			ACRA.getErrorReporter().handleException(e);
		}
	}
	
	/**
	 * Applies the result of a volts request to the row at this position. A null bean puts the
	 * formula text back in the row. A bean whose message isn't "0" shows that message and also
	 * puts the formula text back. On success the row's text is left as already shown, and only the
	 * models take the server's values.
	 */
	public void displayUpdatedVolts(DWRNotificationBean bean, int position, String formula, String volts)
	{
        // When the row is not on screen, this returns before either model is updated and before
        // voltsTaskIdle is reset.
        View v =activity.updatesListView.getChildAt(position +1 - activity.updatesListView.getFirstVisiblePosition());
        if(v == null)
        	return;

        String displayableVolts;
        TextView view;
        LinearLayout LL;
        if(bean!=null)
        {
        	if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||
        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM"))
        	{
        		try
        		{
	        		if(bean.getMsg().equals("0"))
					{		
						ShareBean shareMessagesBean=bean.getShareBean();						
						volts = String.valueOf(shareMessagesBean.getVolts());		
						displayableVolts=shareMessagesBean.getDisplayableVolts();
					}
					else
					{
						CommonDataSearch.showToast(activity.context, bean.getMsg());
						view = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);
	        			LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
	        			LL.setOnClickListener(this);
	        			view.setText(formula);	
	        			displayableVolts=formula;
					}
        		}
        		catch(Exception e)
        		{
        			displayableVolts=formula;
        		}	

	        }
        	else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
        	{
        		try
        		{
        			String searchuseridOrUserId=((HomepageUpdatesActivity$HomePageUpdatesValuesModel)activity.updatesList.get(position)).getSearchUseridOrUserId();
	        		if(bean.getMsg().equals("0"))
					{	
						UserPhotoBean userphotoBean=bean.getUserPhotoBean();
						volts = String.valueOf(userphotoBean.getVolts());
						formula=userphotoBean.getDisplayableVolts();
						
						// Only a photo owned by the logged-in user updates the stored user volts.
						if(searchuseridOrUserId.equalsIgnoreCase(activity.loggedInUserId) && bean.getUserPhotoBean().getUserVolts()!=null)
						{
							SharedPreferences.Editor editor=activity.sharedPreferences.edit();	            				
		    				
		    				String userVolts=String.valueOf(bean.getUserPhotoBean().getUserVolts());
		    				String userDisplayableVolts=bean.getUserPhotoBean().getUserVolts();				    			
		    				
	        				editor.putString("userVolts", userVolts);
	        				editor.putString("userDisplayableVolts", userDisplayableVolts);
	        				// commit() writes synchronously. Its success result is ignored.
	        				editor.commit();	
						}
						displayableVolts=formula;
					}
					else
					{
						CommonDataSearch.showToast(activity.context, bean.getMsg());
						view = (TextView) v.findViewById(R.id.ivHomePagePhotoUpdatedVolts);	
						LL = (LinearLayout)v.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableLayout);
    			        LL.setOnClickListener(this);
						view.setText(formula);
						displayableVolts=formula;
					}
        		}
        		catch(Exception e)
        		{
        			e.printStackTrace();
        			displayableVolts=formula;
        		}	

	        }
        	else 
        	{
        		try
        		{
	        		if(bean.getMsg().equals("0"))
					{
						TopicsBean topicsBean=bean.getTopicsBean();
						volts = String.valueOf(topicsBean.getVolts());
						formula=topicsBean.getDisplayableVolts().trim();
						displayableVolts=formula;
					}
					else
					{
						CommonDataSearch.showToast(activity.context, bean.getMsg());
						view = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);
	        			LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
	        			LL.setOnClickListener(this);
	        			view.setText(formula);
	        			displayableVolts=formula;
					}
        		}
        		catch(Exception e)
        		{
        			displayableVolts=formula;
        		}
	        }
        }
        else
        {
    		// With no bean, the row goes back to the formula text. T and ST rows use the same
    		// volts views as share messages.
    		if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||
					items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM") ||
					items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") ||
					items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
    		{
				view = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);	
				LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
				LL.setOnClickListener(this);
				view.setText(formula);						            	
    		} 
			else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
					items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
			{							  
				view = (TextView) v.findViewById(R.id.ivHomePagePhotoUpdatedVolts);					
				LL = (LinearLayout)v.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableLayout);		            		
			    LL.setOnClickListener(this);
			    view.setText(formula);	
			}	
    		displayableVolts=formula;
        }								        
		// The models for update rows keep their displayable count in the tenth constructor slot,
		// read back through getTopicsOrDisplayableVolts(), and the raw count in the eleventh. The
		// third slot is copied over unchanged. Moving a value by one slot would show the wrong
		// field in getView.
		items.set(position, new HomepageUpdatesActivity$HomePageUpdatesValuesModel(activity,
					items.get(position).getTopicNameOrDataGridPic(),
					items.get(position).getTopicIdOrTitle(),
					items.get(position).getDisplayableVoltsOrBigPicInProfile(),
					items.get(position).getVisibilityOrPhotoMediumUrl(),
					items.get(position).getDisplayableTopicCommentCountOrShareMessage(),
					items.get(position).getFileTypeIdOrLastActivity(),
					items.get(position).getFileurlOrTopicId(),
					items.get(position).getFileUrlBigOrRatedUserId(),						
					displayableVolts,
					String.valueOf(volts),
					items.get(position).getPhotoTitleOrModule(),
					items.get(position).getSearchUseridOrUserId(),
					items.get(position).getSearchfileIdOrVisibilityIcon(),						
					items.get(position).getUpdatedVisibility(),
					items.get(position).getUpdatedDisplayableCommentCount(),
					items.get(position).getUpdateText(),
					items.get(position).getFullName(),
					items.get(position).getBigPic(),
					items.get(position).getLinksFromShareMessage(),
					items.get(position).getActualMessage()
					));	  
		
		activity.updatesList.set(position, new HomepageUpdatesActivity$HomePageUpdatesValuesModel(activity,
			items.get(position).getTopicNameOrDataGridPic(),
			items.get(position).getTopicIdOrTitle(),
			items.get(position).getDisplayableVoltsOrBigPicInProfile(),
			items.get(position).getVisibilityOrPhotoMediumUrl(),
			items.get(position).getDisplayableTopicCommentCountOrShareMessage(),
			items.get(position).getFileTypeIdOrLastActivity(),
			items.get(position).getFileurlOrTopicId(),
			items.get(position).getFileUrlBigOrRatedUserId(),				
			displayableVolts,
			String.valueOf(volts),
			items.get(position).getPhotoTitleOrModule(),
			items.get(position).getSearchUseridOrUserId(),
			items.get(position).getSearchfileIdOrVisibilityIcon(),							
			items.get(position).getUpdatedVisibility(),
			items.get(position).getUpdatedDisplayableCommentCount(),
			items.get(position).getUpdateText(),
			items.get(position).getFullName(),
			items.get(position).getBigPic(),
			items.get(position).getLinksFromShareMessage(),
			items.get(position).getActualMessage()
		));		          
				
		// Lets the next tap on a volts layout start a new request.
		voltsTaskIdle=true;
	}

	@TargetApi(11)
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) 
	{		
		switch (view.getId()) 
		{		
			case R.id.popularBarListUserImage:
			case R.id.popularBarPopularUserTextView:
			case R.id.tvTopicName:
			case R.id.popularBarPopularTopicText:
			case R.id.tvPopularBarUserFileTitle:
			case R.id.ivPopularBarProfileFileUrl:
			case R.id.tvPopularBarProfileTitle:
				
				 // Masking drops the pointer-index bits that multi-touch events add to the action
				 // code.
				 switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
				 {
			        case MotionEvent.ACTION_DOWN:
			               // Pressing a compact row rebinds every visible row, which also rolls
			               // new letter colours.
			               activity.updatesAdapter.notifyDataSetChanged();
				 		   break;
				 }
				 break;	
			case R.id.ivHomePageFriendsFileUpdatesViewOrAddFilesButton:
			case R.id.ivHomePageFriendsFilesUpdatesProfileButton:
			case R.id.ivHomePagePhotoUpdatesBigImage:				
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
				 {
		        case MotionEvent.ACTION_DOWN:
		            // The highlight is added on press and removed on up or cancel, so a gesture
		            // that slides off the view doesn't leave it highlighted.
		            BaseActivity.addHighlightOnTouch(view,false);
		            break;
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_CANCEL:
		        	BaseActivity.removeHighlightOnTouch(view);
		        	break;			        	
				 }
				 break;								
		}
		// Returning false leaves the touch unconsumed, so click and long-click handling still run.
		return false;
	}	
	
	@Override
	public boolean onLongClick(View view) 
	{
		// Same header offset as in onClick: list position minus one gives the adapter position.
		int position = (int)activity.updatesListView.getPositionForView(view)-1;
		switch(view.getId())
		{
			case R.id.ivHomePagePhotoUpdatesBigImage:
				Vibrator vibe = (Vibrator)activity.context.getSystemService(Context.VIBRATOR_SERVICE);
			 	// Vibrates for 50 ms as feedback for the long press.
			 	vibe.vibrate(50);
			 	TextView downloadImage,downloadCancel;
			 	AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.ActionSheet));
				View dialogview = inflater.inflate(R.layout.downloadoptions, null);

				downloadImage=(TextView)dialogview.findViewById(R.id.downloadImage);
			 	downloadCancel=(TextView)dialogview.findViewById(R.id.downloadCancel);

			 	builder.setView(dialogview);			 	
				// The dialog is created before the listeners so each listener can be given the
				// dialog to close.
				final AlertDialog confirmActionDialog=builder.create();

				downloadImage.setVisibility(View.VISIBLE);
				// Only the download choice is offered, and the cancel entry stays hidden.
				downloadCancel.setVisibility(View.GONE);			
				downloadImage.setText(Html.fromHtml("<br>Download"+"<br>"));
				confirmActionDialog.show();

				downloadImage.setOnClickListener(new DownloadClickListener(this,position,confirmActionDialog));
				downloadCancel.setOnClickListener(new ConfirmDialogClickListener(this,confirmActionDialog));	

				break;
		}
		// Returning false leaves the long press unconsumed, so the image's click can still fire
		// when the finger lifts.
		return false; 
	}
}
