package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Adapter for the main list. Each item's topics field picks one of four row layouts, and the
 * adapter handles clicks and touches on its own rows.
 */
public class UserPrivacyActivity$EndlessAdapter extends ArrayAdapter<UserPrivacyActivity$UserPrivacyValuesModel> implements View.OnClickListener,View.OnTouchListener {
	
	private LayoutInflater inflater=null;
	ArrayList<UserPrivacyActivity$UserPrivacyValuesModel> items;
	private String topicName=null; 
	private String searchType;
	private DisplayImageOptions imageOptions;
	final UserPrivacyActivity activity;
	
	@Override
	public boolean isEnabled(int position) {
	     return true;
	}
	
	/**
	 * The int is handed to ArrayAdapter as a layout resource. The string becomes searchType, and
	 * only "search" (ignoring case) fills the topic, file and user rows in getView.
	 */
	public UserPrivacyActivity$EndlessAdapter(UserPrivacyActivity userProfileActivity, Context context,
			ArrayList<UserPrivacyActivity$UserPrivacyValuesModel> errorLogsModel, int errorLogsExceptionCount,
			String string) {
		super(context, errorLogsExceptionCount, errorLogsModel);
		activity=userProfileActivity;
		items = errorLogsModel;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		topicName=string;
		searchType = topicName;
		imageOptions=CommonDataSearch.setDefaultImageOptions();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public UserPrivacyActivity$UserPrivacyValuesModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * "topics" maps to 0, "userprivacytopics" to 2, "users" to 3, and anything else to 1.
	 * getTopics must be non-null. Every value returned must stay below getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position)
	{
		if(items.get(position).getTopics().equalsIgnoreCase("topics"))
			return 0;
		else if(items.get(position).getTopics().equalsIgnoreCase("userprivacytopics"))
			return 2;
		else if(items.get(position).getTopics().equalsIgnoreCase("users"))
			return 3;
		else
		return 1;

	}
	
	/**
	 * Must stay above the highest type from getItemViewType (3) so each layout gets its own
	 * recycle pool.
	 */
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
		// Index 0..14 is drawn again on every bind, so a row's icon colour can change each time it
		// is redrawn.
		int randomIndex = (int) Math.round(Math.random() *(colors.length-1));
		int color = colors[randomIndex];
		
		int index = getItemViewType(position);
		UserPrivacyActivity$ViewHolder holder;
		// Only new rows get a holder and listeners. A recycled row reuses its tagged holder, and
		// the list passes back only a view of the same type.
		if (convertView==null){
			
			holder = new UserPrivacyActivity$ViewHolder(this);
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
			convertView.setTag(holder);
		}
		else {
			holder = (UserPrivacyActivity$ViewHolder) convertView.getTag();
		}
		
		final String datagridFullName = (items.get(position).getTopicNameOrDataGridPic());
		
		// Dashes become spaces before display. charAt(0) throws on an empty name, so every item
		// needs a non-empty name.
		topicName= datagridFullName.replace("-"," ");
		
		char firstInitial= topicName.charAt(0);
		
		// Each branch writes holder fields from one layout only. A "filetypeid" item needs a type
		// 0 row and a "10" item a type 1 row, or those fields are null.
		if(searchType.equalsIgnoreCase("search")){
			
			// Items whose filetypeid holds the literal "filetypeid" are shown as topic rows.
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
				// Filetype "10" is the picture variant. Every field's visibility is set because
				// the view may be recycled from the plain variant.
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
				// Plain file row, the reverse of the picture variant. All visibilities are set
				// again for the same recycling reason.
				holder.gridDislike.setVisibility(View.VISIBLE);
				holder.gridDislikeTwo.setVisibility(View.GONE);
				holder.gridPicture.setVisibility(View.GONE);
				holder.gridUserTwo.setVisibility(View.GONE);
				holder.gridFilenameTwo.setVisibility(View.GONE);
				holder.gridCommentCount.setVisibility(View.GONE);
				holder.gridPhotoTitle.setVisibility(View.GONE);
				holder.gridUser.setVisibility(View.VISIBLE);
				holder.gridFilename.setVisibility(View.VISIBLE);

				// Text colour depends on filetype. Other types set no colour, so the view keeps
				// the colour it had before.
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
			// Outside search mode only rows whose topics equals "userprivacytopics" exactly, with
			// case, are filled.
			if(items.get(position).getTopics().equals("userprivacytopics")) 
			{
				for(int i=0;i<items.size();i++)
				{	
					holder.nameText.setText(items.get(position).getDisplayableVoltsOrFirstName()+" "+items.get(position).getVisibilityOrLastName());	
				}
				// For these rows the picture URL is read from the topic-name field.
				activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(), holder.visibilityRowImage, activity.imageOptions, animateFirstListener);
			}
		}
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The list position is converted to an adapter index by subtracting one, e.g. list
		// position 3 reads items index 2.
		int position=activity.endlessListView.getPositionForView(v);
		position=position-1;
		
		boolean returnedBool = false;
		
		switch(v.getId()){
		
		// Tapping visibility asks whether to unblock. The positive button passes the index to the
		// unblock listener, and the negative button dismisses.
		case R.id.display_users_list_visibility:
			 ContextThemeWrapper ctw = new ContextThemeWrapper(((UserPrivacyActivity) activity).context, R.style.AlertDialogCustom);
		
			AlertDialog.Builder unblockUserBuilder = new AlertDialog.Builder(ctw);
			unblockUserBuilder.setPositiveButton(2131296280, new UserPrivacyActivity$UnblockUserClickListener(this,position))
			.setNegativeButton(2131296281, new UserPrivacyActivity$EndlessAdapterDismissListener(this));
			View view = inflater.inflate(R.layout.comment_more_dialog, null);
			TextView more_di_title = (TextView) view.findViewById(R.id.moreDialogTitle);

			more_di_title.setText(Html.fromHtml("<br>Do you want to unblock this user ?<br>"));
			unblockUserBuilder.setView(view);
			AlertDialog unblockUserDialog = unblockUserBuilder.create();
			unblockUserDialog.show();
			
			break;
			
		case R.id.main_data_subtext_two:
			
		// Both subtexts fall through to the same topic rating.
		case R.id.main_data_subtext_one:
			try{
			
				String searchedUserId =items.get(position).getSearchUserid();

				 
				// The own-topic path runs when the search user id is the placeholder
				// "searchuserid" or matches the signed-in user, ignoring case.
				if(searchedUserId.equals("searchuserid") || searchedUserId.equalsIgnoreCase(activity.userId))
				{
					// The topic id comes from allValuesModels at the same index, so that list must
					// stay aligned with items.
					DWRNotificationBean volOutput = CommonDataSearch.rateTopic(activity.userId, activity.allValuesModels.get(position).getTopicIdOrBlockedUserId(),((UserPrivacyActivity) activity).context); 
					// A message of "0" means success. Any other message is shown as a toast.
					returnedBool = volOutput.getMsg().equals("0");
					if(returnedBool){
						TopicsBean topicBean = volOutput.getTopicsBean(); 
						int userTopicVolt = topicBean.getVolts();
						String Displayable_volt_to_be_sent = topicBean.getDisplayableVolts();
						
						// The model is replaced, not edited, with the new displayable and raw
						// volts swapped in. The same row goes into allValuesModels so both lists
						// stay in step.
						items.set(position, new UserPrivacyActivity$UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
								Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
								items.get(position).getFiletypeid(), items.get(position).getFileurl(),
								items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt), items.get(position).getPhotoTitle(),
								items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));
						
						// This reads items after the set above, so the copy already carries the
						// new volts.
						activity.allValuesModels.set(position, new UserPrivacyActivity$UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
								Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
								items.get(position).getFiletypeid(), items.get(position).getFileurl(),
								items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt), items.get(position).getPhotoTitle(),
								items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));	
						
						// Redraws the visible rows so the new count shows without rebuilding the
						// adapter.
						activity.endlessListView.invalidateViews();
					}
					else
						CommonDataSearch.showToast(((UserPrivacyActivity) activity).context,volOutput.getMsg());
				}
				else
				{
					// Rating another user's topic sends that user's id and no context.
					DWRNotificationBean volOutput = CommonDataSearch.rateTopicOtherUser(activity.userId, searchedUserId,activity.allValuesModels.get(position).getTopicIdOrBlockedUserId());
					returnedBool = volOutput.getMsg().equals("0");
					if(returnedBool){
						TopicsBean topicBean = volOutput.getTopicsBean();
						int userTopicVolt = topicBean.getVolts();
						String Displayable_volt_to_be_sent = topicBean.getDisplayableVolts();
						items.set(position, new UserPrivacyActivity$UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
								Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
								items.get(position).getFiletypeid(), items.get(position).getFileurl(),
								items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt), items.get(position).getPhotoTitle(),
								items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));
						activity.allValuesModels.set(position, new UserPrivacyActivity$UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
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
				// Failures are logged and sent to ACRA; the row is left unchanged.
				ACRA.getErrorReporter().handleException(e);
			}
			break;
			
	// All four grid controls rate the file. The id, filetype and file id are taken from
	// allValuesModels.
	case R.id.main_data_grid_user:
			
		case R.id.main_data_grid_user_two:
			
		case R.id.main_data_grid_dislike:
			
		case R.id.main_data_grid_dislike_two:
			
			try{
				DWRNotificationBean volOutput = CommonDataSearch.rateData(activity.userId, activity.allValuesModels.get(position).getTopicIdOrBlockedUserId(), activity.allValuesModels.get(position).getFiletypeid(), activity.allValuesModels.get(position).getSearchfileId());
				returnedBool = volOutput.getMsg().equals("0");
				if(returnedBool){
					TopicsFilesBean topFilesBean = volOutput.getTopicsFilesBean();
					String Displayable_volt_to_be_sent = topFilesBean.getDisplayableVolts().trim();
					int userTopicVolt = topFilesBean.getVolts();
					items.set(position, new UserPrivacyActivity$UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
							Displayable_volt_to_be_sent, items.get(position).getVisibilityOrLastName(), items.get(position).getDisplayableTopicCommentCountOrCreatedDate(),
							items.get(position).getFiletypeid(), items.get(position).getFileurl(),
							items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt).trim(), items.get(position).getPhotoTitle(),
							items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));
					
					activity.allValuesModels.set(position, new UserPrivacyActivity$UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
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
				// Failures here are only printed, while the other branches also report to ACRA.
				e.printStackTrace();
			}
			break;
	case R.id.user_main_data_grid_phone_number:
		
		case R.id.user_main_data_grid_first_letter:

			try{

				// A user row rates the user held in the topic-name field.
				DWRNotificationBean volOutput = CommonDataSearch.rateOtherUser(items.get(position).getTopicNameOrDataGridPic(),((UserPrivacyActivity) activity).context);

				returnedBool = volOutput.getMsg().equalsIgnoreCase("0");
				if(returnedBool){
					SiteUserRatingBean siteUserRatingBean = volOutput.getSiteUserRatingBean();
					int userTopicVolt = siteUserRatingBean.getVolts();
					String Displayable_volt_to_be_sent = siteUserRatingBean.getDisplayableVolts().trim();
					// For users, the new displayable volts go into the comment-count/created-date
					// slot. The photo-title slot receives the old volts value.
					items.set(position, new UserPrivacyActivity$UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
							items.get(position).getDisplayableVoltsOrFirstName(), items.get(position).getVisibilityOrLastName(), Displayable_volt_to_be_sent,
							items.get(position).getFiletypeid(), items.get(position).getFileurl(),
							items.get(position).getFileurlbig(), items.get(position).getTopics(), String.valueOf(userTopicVolt).trim(), items.get(position).getVolts(),
							items.get(position).getSearchUserid(), items.get(position).getSearchfileId()));

					activity.allValuesModels.set(position, new UserPrivacyActivity$UserPrivacyValuesModel(activity, items.get(position).getTopicNameOrDataGridPic(), items.get(position).getTopicIdOrBlockedUserId(), 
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
		
		// Each handled touch refreshes the list on ACTION_DOWN. It returns false so the same touch
		// still reaches click handling.
		switch(v.getId()){
		   
		case R.id.main_data_first_letter_icon:
		   
		 case R.id.main_data_title:
			 // ACTION_MASK strips the pointer index bits, so the compare sees only the action.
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
