package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.android.bean.UserPhotoBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Adapter over the list it is given; it keeps the same reference that ArrayAdapter uses. Rows use
 * one of four layouts chosen by category. Clicks on the rating, comment, menu, share and photo
 * controls are handled here, and ratings update the row in place.
 */
public class UserProfileActivity$EndlessAdapter extends ArrayAdapter<FeedItem> implements View.OnClickListener,View.OnTouchListener,AdapterView.OnItemSelectedListener{

	final UserProfileActivity activity;
	LayoutInflater inflater = null;
	ArrayList<FeedItem> items;
	private String listType;

	private String displayName=null;
	private ImageLoadingListener imageListener;

	AlertDialog editDialog;
	private String selectedVisibility="";
	
	/**
	 * worlds_list is not copied. onClick edits it by index, so the activity sees the changes
	 * whenever it passed one of its own lists.
	 */
	public UserProfileActivity$EndlessAdapter(UserProfileActivity activity,Context context, ArrayList<FeedItem> worlds_list,int resource,String listType) { 
		super(context, resource, worlds_list);
		this.activity=activity;
		this.items = worlds_list;
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.listType=listType;
		imageListener=new AnimateFirstDisplayListener();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public FeedItem getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	/**
	 * Must equal the number of values getItemViewType returns (0 to 3), so that a recycled
	 * convertView always has the matching layout.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 4;
	}

	/**
	 * topics → 0, userphotos → 2, users → 3, anything else → 1.
	 */
	@Override
	public int getItemViewType(int position)
	{
		if (items.get(position).category().equalsIgnoreCase("topics")) {
			return 0; //0 is the topics category.
		} else if (items.get(position).category().equalsIgnoreCase("userphotos")) {
			return 2;
		}
		else if (items.get(position).category().equalsIgnoreCase("users")) {
			return 3;
		}
		else {
			return 1; //1 is links category
		}
	}

	/**
	 * A holder is created only for new views, and only the fields for its layout are filled. The
	 * binding below chooses by listType and type strings; these must agree with getItemViewType,
	 * or the holder fields it uses are null.
	 */
	@Override
	public @SuppressLint("DefaultLocale") View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final int type = getItemViewType(position);
		final ItemViewHolder holder;

		if(convertView == null)
		{
			holder = new ItemViewHolder(this);
			switch (type)
			{
			case 0://Topics
				vi = inflater.inflate(R.layout.search_topics_row, null);
				holder.circularLabel = (TextView) vi
						.findViewById(R.id.circularLabelTextViewId);
				holder.topicTitle = (TextView) vi
						.findViewById(R.id.titleTextView);
				holder.topicVoltCount = (TextView) vi
						.findViewById(R.id.japaneseNameTextView);
				holder.topicUpVolt = (TextView) vi
						.findViewById(R.id.clenderCountTextViewId);

				holder.sharedBy=(TextView) vi.findViewById(R.id.sharedByTextview);

				holder.topicVoltCount.setOnClickListener(this);
				holder.topicUpVolt.setOnClickListener(this);

				holder.topicUpVolt = (TextView) vi.findViewById(R.id.clenderCountTextViewId);

				holder.topicUpVolt.setOnClickListener(this);


				holder.circularLabel.setOnTouchListener(this);
				holder.topicTitle.setOnTouchListener(this);

				break;

			case 1:
				vi = inflater.inflate(R.layout.search_links_row, null);
				holder.linkIcon=(ImageView) vi.findViewById(R.id.linksIcon);

				holder.linkTitle = (TextView) vi
						.findViewById(R.id.titleIdSearchLinks);
				holder.categoryLabel = (TextView) vi
						.findViewById(R.id.circularLabelTextViewStatic);
				holder.primaryVolts = (TextView) vi.findViewById(R.id.primaryTolts);

				holder.secondaryVolts = (TextView) vi.findViewById(R.id.secondaryTolts);
				holder.linkedBy = (TextView) vi.findViewById(R.id.linkedBy);
				holder.linkUrl = (TextView) vi.findViewById(R.id.linkUrl);
				
				holder.linkTitle.setOnClickListener(this);
				holder.primaryVolts.setOnClickListener(this);
				holder.linkVoltCount = (TextView) vi.findViewById(R.id.voltCountTextViewId);
				holder.linkUpVolt = (TextView) vi.findViewById(R.id.upVoltImage);
				
				holder.linkVoltCount.setOnClickListener(this);
				holder.linkUpVolt.setOnClickListener(this);
				holder.linkIcon.setOnTouchListener(this);
				holder.categoryLabel.setOnTouchListener(this);
				holder.secondaryVolts.setOnTouchListener(this);
				
				break;


			case 2: //"userphotos"
				vi = inflater.inflate(R.layout.user_photos_row, null);
				holder.photoImage=(ImageView) vi.findViewById(R.id.imageId);
				holder.photoVoltCount = (TextView) vi
						.findViewById(R.id.images_volt_count_TextViewId);
				holder.photoCommentCount = (TextView) vi
						.findViewById(R.id.images_comments_count_TextViewId);
				holder.commentsButton = (TextView) vi.findViewById(R.id.commentsButton);
				holder.photoTitle = (TextView) vi
						.findViewById(R.id.user_title_TextViewId);
				holder.menuButton=(TextView) vi.findViewById(R.id.elipsisTextView);
				holder.shareButton=(TextView) vi.findViewById(R.id.shareTextView);

				holder.menuButton.setOnClickListener(this);
				holder.commentsButton.setOnClickListener(this);
				holder.photoVoltCount.setOnClickListener(this);
				holder.photoCommentCount.setOnClickListener(this);

				holder.shareButton.setOnClickListener(this);
				holder.photoImage.setOnClickListener(this);

				break;

			case 3:// users
				vi = inflater.inflate(R.layout.top_space_list_row, null);
				holder.userAvatar=(RoundedImageView) vi.findViewById(R.id.circularRightAvatar);
				holder.userName=(TextView) vi.findViewById(R.id.titleIdTop);
				holder.userVoltCount=(TextView) vi
						.findViewById(R.id.voltCountTextViewIdTop);
				holder.userUpVolt=(TextView) vi
						.findViewById(R.id.upVoltImageTop);
				
				holder.userVoltCount.setOnClickListener(this);
				holder.userUpVolt.setOnClickListener(this);
				holder.userAvatar.setOnTouchListener(this);
				holder.userName.setOnTouchListener(this);
			}
			vi.setTag(holder);
		}
		else
			holder=(ItemViewHolder)vi.getTag();

		// Search lists bind by type first, then by category.
		if(listType.equalsIgnoreCase("search")){
			if(items.get(position).type().equalsIgnoreCase("filetypeid")){
				// round(random * 14) gives 0 to 14, matching the 15 colours. A new colour is drawn
				// on every bind, so each notifyDataSetChanged recolours the labels.
				int index = (int) Math.round(Math.random() * 14);
				int[] colors = {-360334,-15944267,-16892,-50163,
						-7116139,-1023904,-13325604,-9253721,-15687018,
						-46719,-42185,-10761473,-2734523,-16735325,
						-60672};
				int randomColor = colors[index];

				//This image is for topics
				displayName=items.get(position).name();
				displayName=displayName.replace("-", " ");

				// Throws on an empty name.
				char characterFirst = displayName.charAt(0);
				holder.sharedBy.setVisibility(View.GONE);
				holder.circularLabel.setText(String.valueOf(characterFirst).toUpperCase());
				holder.circularLabel.setBackgroundColor(randomColor);
				holder.topicTitle.setText(displayName);

				holder.topicVoltCount.setText( items.get(position).title());
			} 
			else if(items.get(position).type().equalsIgnoreCase("10")){
				holder.linkVoltCount.setVisibility(View.GONE);
				holder.linkUpVolt.setVisibility(View.VISIBLE);
				holder.linkIcon.setVisibility(View.VISIBLE);

				holder.primaryVolts.setVisibility(View.VISIBLE);
				holder.secondaryVolts.setVisibility(View.VISIBLE);

				holder.linkTitle.setVisibility(View.GONE);
				holder.categoryLabel.setVisibility(View.GONE);
				holder.linkUrl.setVisibility(View.GONE);
				holder.linkedBy.setVisibility(View.GONE);

				holder.primaryVolts.setText(items.get(position).title());
				holder.secondaryVolts.setText(items.get(position).extra());
				Alchetron.imageLoader.displayImage(items.get(position).imageUrl(), holder.linkIcon, activity.defaultImageOptions,imageListener);
			}
			else if(items.get(position).category().equalsIgnoreCase("users")){

				holder.userName.setText(items.get(position).id());
				// A users row shows its count from subtitle(). The user-rating click writes the
				// new count there.
				holder.userVoltCount.setText(items.get(position).subtitle());
				Alchetron.imageLoader.displayImage(items.get(position).title(), holder.userAvatar, activity.profileImageOptions,imageListener);
			}
			else {

				holder.linkVoltCount.setVisibility(View.VISIBLE);
				holder.linkUpVolt.setVisibility(View.GONE);
				holder.linkIcon.setVisibility(View.GONE);
				
				holder.primaryVolts.setVisibility(View.GONE);
				holder.secondaryVolts.setVisibility(View.GONE);
				holder.linkUrl.setVisibility(View.GONE);
				holder.linkedBy.setVisibility(View.GONE);
				//These are categories
				holder.linkTitle.setVisibility(View.VISIBLE);
				holder.categoryLabel.setVisibility(View.VISIBLE);

				// Only types 2, 3, 4, 7 and 13 set a colour. Other types keep the colour left on
				// the recycled view.
				if(items.get(position).type().equals("2")) {
					holder.categoryLabel.setTextColor(-60672);
				}
				else if(items.get(position).type().equals("3")) {
					holder.categoryLabel.setTextColor(-42185);
				}
				else if(items.get(position).type().equals("4")) {
					holder.categoryLabel.setTextColor(-2734523);
				}
				else if(items.get(position).type().equals("7")) {
					holder.categoryLabel.setTextColor(-10761473);
				}
				else if(items.get(position).type().equals("13")) {
					holder.categoryLabel.setTextColor(-16735325);
				}
				holder.categoryLabel.setText(items.get(position).name());
				holder.linkTitle.setText(items.get(position).title());
			}
		}

		else if(items.get(position).category().equals("userphotos")) {
			holder.photoVoltCount.setText(items.get(position).title());
			holder.commentsButton.setText(items.get(position).subtitle());
			holder.photoTitle.setText(items.get(position).name());
			Alchetron.imageLoader.displayImage(items.get(position).imageUrl(), holder.photoImage, activity.defaultImageOptions,imageListener);
		}

		return vi;
	}

	/**
	 * ACTION_DOWN on these views redraws the whole list. Returning false lets click handling
	 * continue.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId())
		{
		case R.id.titleTextView:
			switch(event.getAction()&MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN:
					activity.adapter.notifyDataSetChanged();
				break;
			}
			break;
		case R.id.circularLabelTextViewId:
			switch(event.getAction()&MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN:
					activity.adapter.notifyDataSetChanged();
				break;
			}
			break;
			case R.id.circularLabelTextViewStatic:
	            switch(event.getAction()&MotionEvent.ACTION_MASK)
	            {
	                case MotionEvent.ACTION_DOWN:
	                    activity.adapter.notifyDataSetChanged();
	                break;
	            }
			break;
			case R.id.linksIcon:
			case R.id.secondaryTolts:
	            switch(event.getAction()&MotionEvent.ACTION_MASK)
	            {
	                case MotionEvent.ACTION_DOWN:
	                    activity.adapter.notifyDataSetChanged();
	                break;
	            }
	        	break; 
			case R.id.circularRightAvatar:
			case R.id.titleIdTop:
	            switch(event.getAction()&MotionEvent.ACTION_MASK)
	            {
	                case MotionEvent.ACTION_DOWN:
	                    activity.adapter.notifyDataSetChanged();
	                break;
	            }
	        	break; 
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
			// The -1 offsets the header the activity adds with addHeader, so position indexes
			// items and feedItems.
			int position=activity.photoListView.getPositionForView(v)-1;
			//If edit photo is opened ignore this
			ImageView editPhotoDismiss=(ImageView) activity.findViewById(R.id.fullscreenView);
			// Taps are ignored while fullscreenView is visible.
			if(editPhotoDismiss.getVisibility()==View.GONE) {
				switch (v.getId()) {

				case R.id.images_volt_count_TextViewId:
				case R.id.images_comments_count_TextViewId:
					try
					{
						String responseString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/RateDataRest/rateUserPhoto/?userid="+activity.userId+"&photoid="+activity.feedItems.get(position).id());
						Exclude strategy = new Exclude();
						Gson gson= new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
						DWRNotificationBean dwreNotificationBean=gson.fromJson(responseString, DWRNotificationBean.class);
						// A message of "0" means success; any other message is shown as a toast.
						// items and activity.feedItems are both written at the same index, and
						// when the adapter wraps feedItems both writes land in one list.
						if(dwreNotificationBean.getMsg().equals("0"))
						{
							UserPhotoBean userPhotoBean=dwreNotificationBean.getUserPhotoBean();
							int volts=userPhotoBean.getVolts();
							String displayableVolts=userPhotoBean.getDisplayableVolts();
							items.set(position, new FeedItem(activity,
									items.get(position).imageUrl(), 
									items.get(position).bigImageUrl(),
									displayableVolts, 
									String.valueOf(volts), 
									items.get(position).name(), 
									items.get(position).type(), 
									items.get(position).visibility(), 
									items.get(position).subtitle(), 
									items.get(position).id(), 
									items.get(position).category(),
									items.get(position).extra(),
									items.get(position).ownerId(),
									items.get(position).detailId(),
									items.get(position).type(),
									"rightSideFullName",
									"rightSideEmail",
									"rightSideFriendId")
							);
							
							activity.feedItems.set(position,
									new FeedItem(activity,
											items.get(position).imageUrl(), 
											items.get(position).bigImageUrl(),
											displayableVolts, 
											String.valueOf(volts), 
											items.get(position).name(), 
											items.get(position).type(), 
											items.get(position).visibility(), 
											items.get(position).subtitle(), 
											items.get(position).id(), 
											items.get(position).category(),
											items.get(position).extra(),
											items.get(position).ownerId(),
											items.get(position).detailId(),
											items.get(position).type(),
											"rightSideFullName",
											"rightSideEmail",
											"rightSideFriendId")
									);
							activity.photoListView.invalidateViews();
							// The user's total is stored only when the server returns one.
							if(dwreNotificationBean.getUserPhotoBean().getUserVolts()!=null) {
								SharedPreferences.Editor editor=activity.preferences.edit();
								editor.putString("userVolts",String.valueOf(dwreNotificationBean.getUserPhotoBean().getUserVolts()) );
								editor.putString("userDisplayableVolts", dwreNotificationBean.getUserPhotoBean().getUserVolts());
								editor.commit();	
							}
						}
						else
							CommonDataSearch.showToast(activity.appContext, dwreNotificationBean.getMsg());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case R.id.commentsButton:
					activity.selectedPosition=position+1;
					ReverseEndlessListView.isLoading=true;
					
					String currentId=activity.feedItems.get(position).id();
					
					EndlessListView.isLoading=false;

					Intent intent=new Intent(activity.getApplicationContext(),UserPhotosCommentsActivity.class);
					intent.putExtra("userid", activity.userId);
					intent.putExtra("photoid", currentId);
					intent.putExtra("flag", "loggedInUser");
					activity.startActivity(intent);
					break;

				case R.id.elipsisTextView:
					android.app.AlertDialog.Builder photoEditBuilder=new AlertDialog.Builder(new ContextThemeWrapper(activity.appContext,R.style.DialogTheme));
					View feedDialog =inflater.inflate(R.layout.edit_or_delete_photo_row,null);

					TextView editLabel=(TextView) feedDialog.findViewById(R.id.editLabel);
					TextView deleteLabel=(TextView) feedDialog.findViewById(R.id.deleteLabel);

					photoEditBuilder.setView(feedDialog);
					editDialog= photoEditBuilder.create();
					editLabel.setText(Html.fromHtml("<br>Edit<br>"));
					deleteLabel.setText(Html.fromHtml("<br>Delete<br>"));
					editDialog.show();

					editLabel.setOnClickListener(new EditPhotoClickListener(this,position));
					deleteLabel.setOnClickListener(new DeletePhotoClickListener2(this,position));
					break;

				case R.id.shareTextView:
					//THIS VISIBILITY MUST BE WORLD,HOME DATA CAN NOT BE SHARED
					if(items.get(position).visibility().equalsIgnoreCase("world")) {
						
						activity.selectedPosition=position;
						Intent i=new Intent(activity.appContext, TellActivity.class);
						i.putExtra("phototitle", items.get(position).name());
						i.putExtra("bigpic", items.get(position).bigPicture());
						i.putExtra("shareModuleName", "PH");
						i.putExtra("sharedFrom", "dataModule");

						i.putExtra("moduleDataId", items.get(position).id());
						i.putExtra("creatorId", activity.userId);

						activity.startActivity(i);
					}
					else {						
						CommonDataSearch.showToast(activity.appContext, "Sorry its visibility does not allow you to share.");
					}

					break;

				case R.id.imageId:
					activity.selectedPosition=position;
					String bigImageUrl2=activity.feedItems.get(position).bigImageUrl();
					String mediumImageUrl2=activity.feedItems.get(position).imageUrl();
					Intent intent2 = new Intent(activity.getApplicationContext(), ImagePagerActivity.class);
					intent2.putExtra("bigimageurl", bigImageUrl2);
					intent2.putExtra("mediumimageurl", mediumImageUrl2);
					intent2.putExtra("imageposition", position);
					activity.startActivity(intent2);
					break;

				case R.id.japaneseNameTextView:
				case R.id.clenderCountTextViewId:
					try
					{
						String strTopicOwnerId = items.get(position).ownerId(); 
						DWRNotificationBean dwrNotificationBean=null;

						// "searchuserid" is the placeholder owner set by getValuesModelArrayList.
						// That placeholder, or your own id, goes through rateTopic; any other
						// owner goes through rateTopicOtherUser.
						if(strTopicOwnerId.equals("searchuserid") || strTopicOwnerId.equalsIgnoreCase(activity.userId))
						{
							dwrNotificationBean=CommonDataSearch.rateTopic(activity.userId, activity.feedItems.get(position).id(),activity.appContext);
						}
						else
						{
							dwrNotificationBean=CommonDataSearch.rateTopicOtherUser(activity.userId, strTopicOwnerId, activity.feedItems.get(position).id());
						}

						if(dwrNotificationBean.getMsg().equals("0"))
						{
							TopicsBean topicsBean=dwrNotificationBean.getTopicsBean();
							String displayableVolts=topicsBean.getDisplayableVolts();
							int volts=topicsBean.getVolts();

							items.set(position, new FeedItem(activity,
									items.get(position).imageUrl(), 
									items.get(position).bigImageUrl(),
									displayableVolts, 
									String.valueOf(volts), 
									items.get(position).name(), 
									items.get(position).type(), 
									items.get(position).visibility(), 
									items.get(position).subtitle(), 
									items.get(position).id(), 
									items.get(position).category(),
									items.get(position).extra(),
									items.get(position).ownerId(),
									items.get(position).detailId(),
									items.get(position).type(),
									"rightSideFullName",
									"rightSideEmail",
									"rightSideFriendId")
							);

							activity.feedItems.set(position,new FeedItem(activity,
									items.get(position).imageUrl(), 
									items.get(position).bigImageUrl(),
									displayableVolts, 
									String.valueOf(volts), 
									items.get(position).name(), 
									items.get(position).type(), 
									items.get(position).visibility(), 
									items.get(position).subtitle(), 
									items.get(position).id(), 
									items.get(position).category(),
									items.get(position).extra(),
									items.get(position).ownerId(),
									items.get(position).detailId(),
									items.get(position).type(),
									"rightSideFullName",
									"rightSideEmail",
									"rightSideFriendId")
									);
							
							activity.photoListView.invalidateViews();
						}
						else
						{
							CommonDataSearch.showToast(activity.appContext, dwrNotificationBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						ACRA.getErrorReporter().handleException(e);
					}
					break;

				case R.id.titleIdSearchLinks:
				case R.id.primaryTolts:
				case R.id.voltCountTextViewId:
				case R.id.upVoltImage:
					try
					{
						DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateData(activity.userId, activity.feedItems.get(position).id(),activity.feedItems.get(position).type(),activity.feedItems.get(position).detailId());

						if(dwrNotificationBean.getMsg().equals("0"))
						{
							TopicsFilesBean topicsFilesBean=dwrNotificationBean.getTopicsFilesBean();
							String displayableVolts=topicsFilesBean.getDisplayableVolts();
							int volts=topicsFilesBean.getVolts();

							items.set(position, new FeedItem(activity,
									items.get(position).imageUrl(), 
									items.get(position).bigImageUrl(),
									displayableVolts, 
									String.valueOf(volts), 
									items.get(position).name(), 
									items.get(position).type(), 
									items.get(position).visibility(), 
									items.get(position).subtitle(), 
									items.get(position).id(), 
									items.get(position).category(),
									items.get(position).extra(),
									items.get(position).ownerId(),
									items.get(position).detailId(),
									items.get(position).type(),
									"rightSideFullName",
									"rightSideEmail",
									"rightSideFriendId")
							);

							activity.feedItems.set(position,new FeedItem(activity,
									items.get(position).imageUrl(), 
									items.get(position).bigImageUrl(),
									displayableVolts, 
									String.valueOf(volts), 
									items.get(position).name(), 
									items.get(position).type(), 
									items.get(position).visibility(), 
									items.get(position).subtitle(), 
									items.get(position).id(), 
									items.get(position).category(),
									items.get(position).extra(),
									items.get(position).ownerId(),
									items.get(position).detailId(),
									items.get(position).type(),
									"rightSideFullName",
									"rightSideEmail",
									"rightSideFriendId")
									);
							activity.photoListView.invalidateViews();
						}
						else
							CommonDataSearch.showToast(activity.appContext, dwrNotificationBean.getMsg());

					}
					catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case R.id.voltCountTextViewIdTop:
				case R.id.upVoltImageTop:
					try {
						
						// The row's visibility() value is what rateOtherUser receives.
						DWRNotificationBean dwrNotificationBean=CommonDataSearch.rateOtherUser(items.get(position).visibility(), activity.appContext);
						if(dwrNotificationBean.getMsg().equalsIgnoreCase("0"))
						{
							SiteUserRatingBean siteUserRatingBean= dwrNotificationBean.getSiteUserRatingBean();
							int volts=siteUserRatingBean.getVolts();

							String displayableVolts=siteUserRatingBean.getDisplayableVolts().trim();

							// The new displayable count goes into the subtitle slot, which the
							// users branch of getView shows. name() is copied into the visibility
							// slot.
							items.set(position, new FeedItem(activity,
									items.get(position).imageUrl(), 
									items.get(position).bigImageUrl(),
									items.get(position).title(), 
									String.valueOf(volts).trim(), 
									items.get(position).name(), 
									items.get(position).type(), 
									items.get(position).name(), 
									displayableVolts, 
									items.get(position).id(), 
									items.get(position).category(),
									items.get(position).extra(),
									items.get(position).ownerId(),
									items.get(position).detailId(),
									"",
									"rightSideFullName",
									"rightSideEmail",
									"rightSideFriendId")
							);

							activity.feedItems.set(position,new FeedItem(activity,
									items.get(position).imageUrl(), 
									items.get(position).bigImageUrl(),
									items.get(position).title(), 
									String.valueOf(volts).trim(), 
									items.get(position).name(), 
									items.get(position).type(), 
									items.get(position).name(), 
									displayableVolts, 
									items.get(position).id(), 
									items.get(position).category(),
									items.get(position).extra(),
									items.get(position).ownerId(),
									items.get(position).detailId(),
									"",
									"rightSideFullName",
									"rightSideEmail",
									"rightSideFriendId")
									);

							activity.photoListView.invalidateViews();
						}
						else 
							CommonDataSearch.showToast(activity.appContext, dwrNotificationBean.getMsg());
					} catch (Exception e) {
						e.printStackTrace();
						ACRA.getErrorReporter().handleException(e);
					}
					break;
				}
			}
	}

	@Override
	public boolean isEnabled(int position) {
		return(true);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		selectedVisibility=visibilitySpinner.getSelectedItem().toString();
		// Custom visibility shows the extra input and label; any other choice hides them.
		if(selectedVisibility.equalsIgnoreCase("custom")) {
			customInput.setVisibility(View.VISIBLE);
			customLabel.setVisibility(View.VISIBLE);
		}
		else {
			customInput.setVisibility(View.GONE);
			customLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	private EditText customInput;
	private TextView customLabel;
	private Spinner visibilitySpinner;
}
