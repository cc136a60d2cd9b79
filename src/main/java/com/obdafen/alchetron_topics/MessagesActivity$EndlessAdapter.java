package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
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
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.CustomImageView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Adapter for the messages list. It serves four row layouts and handles taps on the rating and
 * link views of each row. Its `messages` list is kept index-aligned with activity.messageModels.
 */
public class MessagesActivity$EndlessAdapter extends ArrayAdapter<MessagesActivity$MessagesValuesModel> implements View.OnClickListener, View.OnTouchListener {
    final MessagesActivity activity;
	private LayoutInflater inflater = null;
	private String displayName=null;
	private String listType="";
	private ArrayList<MessagesActivity$MessagesValuesModel> messages;
    private DisplayImageOptions imageOptions;

	/**
	 * displayName and listType both start from listType. displayName is overwritten per row in the
	 * search branch of getView.
	 */
	public MessagesActivity$EndlessAdapter(MessagesActivity activity, Context context, ArrayList messages, int textViewResourceId, String listType) {
		super(context, textViewResourceId, messages);
        this.activity = activity;

		// The same list passed to ArrayAdapter is kept here, so getCount and getItem read the
		// caller's list.
		this.messages = messages;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayName=listType;
		this.listType=listType;
        imageOptions = CommonDataSearch.setDefaultImageOptions();
	}

	public int getCount() {
		return messages.size();
	}

	public MessagesActivity$MessagesValuesModel getItem(int position) {
		return messages.get(position);
	}
	
	/**
	 * The id is the row index, so ids shift when rows are removed.
	 */
	public long getItemId(int position) {
		return position;
	}

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 to 3), or recycled
        // views may be handed to the wrong layout.
        return 4;//to avoid view holder mismatch
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
	
	@Override
	public int getItemViewType(int position) {
		// Order matters. "topics" wins first (0), then the chat photo-title marker (2), then
		// "users" (3), and everything else is 1.
		return messages.get(position).getTopicsOrReceivedMsg().equalsIgnoreCase("topics")?0:messages.get(position).getPhotoTitle().equalsIgnoreCase("messagesphotoTitle")?2:messages.get(position).getTopicsOrReceivedMsg().equalsIgnoreCase("users")?3:1;
	}

	/**
	 * Views are inflated only when convertView is null. After that the holder comes from the tag,
	 * so each holder field is filled only for its own row type. The data branches below read only
	 * the fields of the layout that type produced.
	 */
	@SuppressLint("DefaultLocale")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

        final AnimateFirstDisplayListener animateFirstDisplayListener =new AnimateFirstDisplayListener();
		// Math.round on a value from 0 to 14 yields 0 to 14 inclusive, matching the 15 colors. The
		// end indexes 0 and 14 come up half as often as the others. The multiplier must stay one
		// less than the array length.
		int rnd = (int) Math.round (Math.random() * 14);
    	final int array[] = {0xFFFA8072,0xFF0CB5B5,0xFFFFBE04,0xFFFF3C0D,0xFF936A95,0xFFF06060,0xFF34AADC,0xFF72CCA7,0xFF10A296,0xFFFF4981,0xFFFF5B37,0xFF5BCAFF,0xFFD64645,0xFF00A3A3,0xFFFF1300};
    	// The color is picked again on every bind, so a row's initial background can change when
    	// it scrolls back into view.
    	int color = array[rnd];
		
		// The type decides which layout is inflated. It must agree with the data branch chosen
		// below for the same row.
		final int type = getItemViewType(position);
		if (convertView == null) {
			// Holder fields not set for this type stay null.
			holder = new ViewHolder(this);
			
			 switch (type) {
			 
			  case 0:	    
				    convertView = inflater.inflate(R.layout.message_list_item_droppable, null);
					holder.initialText = (TextView) convertView.findViewById(R.id.messageList_drop_link_initial);
					holder.nameText = (TextView) convertView.findViewById(R.id.messageList_drop_link_name);
					holder.voltsText = (TextView) convertView.findViewById(R.id.messageList_drop_link_volts);
					holder.badgeText = (TextView) convertView.findViewById(R.id.messageList_drop_link_badge);
					// Rating and action views share this adapter as click listener; onClick tells
					// them apart by view id.
					holder.voltsText.setOnClickListener(this);
		            holder.actionText = (TextView) convertView.findViewById(R.id.messageList_linkDrop_action_);
		            holder.actionText.setOnClickListener(this);
		            // Link and image views use the touch listener only to refresh the list on
		            // press. onTouch returns false, so the press still reaches other handlers.
		            holder.initialText.setOnTouchListener(this);
		            holder.nameText.setOnTouchListener(this);
                break;
			  case 1:
					convertView = inflater.inflate(R.layout.messages_dashboard_item_2, null);
					holder.photoView = (ImageView) convertView.findViewById(R.id.message_photo_image);
					holder.leftVoltsText = (TextView) convertView.findViewById(R.id.message_left_volts_text);
					holder.leftTitleText = (TextView) convertView.findViewById(R.id.message_left_link);
					holder.rightVoltsText = (TextView) convertView.findViewById(R.id.message_photo_volts_text);
					holder.photoTitleText = (TextView) convertView.findViewById(R.id.message_photo_link);
					holder.typeText = (TextView) convertView.findViewById(R.id.message_type_text);
					holder.rightTitleText = (TextView) convertView.findViewById(R.id.message_photo_type_text);
					holder.leftVoltsText.setOnClickListener(this);
					holder.rightVoltsText.setOnClickListener(this);	
					holder.likeButton = (TextView) convertView.findViewById(R.id.message_left_volts_action);
					holder.dislikeButton = (TextView) convertView.findViewById(R.id.message_photo_volts_action);
					holder.likeButton.setOnClickListener(this);
					holder.dislikeButton.setOnClickListener(this);
		            holder.photoView.setOnTouchListener(this);
		            holder.leftTitleText.setOnTouchListener(this);
		            holder.photoTitleText.setOnTouchListener(this);    
		            break;
			  case 2:						       		      
		      convertView = inflater.inflate(R.layout.message_chat_item_1, null);	      		      
		      holder.topLabel= (TextView)convertView.findViewById(R.id.message_chat_item_text);
		      holder.nameLine = (TextView)convertView.findViewById(R.id.message_chat_item_line_1);
		      holder.timeLine = (TextView)convertView.findViewById(R.id.message_chat_item_line_2); 
		      holder.visibilityText = (TextView)convertView.findViewById(R.id.message_chat_item_number);		      
			  holder.avatarView = (RoundedImageView)convertView.findViewById(R.id.message_profile_image_left);		      
		      holder.customImageView = (CustomImageView)convertView.findViewById(R.id.message_profile_image_right);
		      holder.smallCountText = (TextView)convertView.findViewById(R.id.profileImageSmallMessageCount);
		      holder.firstNameText = (TextView)convertView.findViewById(R.id.message_profile_image_name);
		      holder.countBadge = (TextView)convertView.findViewById(R.id.message_profile_image_badge); 
		      holder.messageText= (TextView)convertView.findViewById(R.id.message_profile_image_text);
		      holder.leftLayout = (LinearLayout)convertView.findViewById(R.id.message_profile_image_left_1);
		      holder.rightLayout = (LinearLayout)convertView.findViewById(R.id.message_profile_image_right_1);		      		      		      
		      // This tag is replaced by the holder at the end of the block.
		      convertView.setTag(position);
		      break;
			  case 3:
					convertView = inflater.inflate(R.layout.message_list_item_user_dropped, null);
					holder.avatarImage = (RoundedImageView)convertView.findViewById(R.id.messageList_friend_list_image);
		            holder.userNameText = (TextView) convertView.findViewById(R.id.messageList_friend_name);
		            holder.ratingLeftText = (TextView) convertView.findViewById(R.id.message_user_photo_volts_text);
			        holder.ratingRightText = (TextView) convertView.findViewById(R.id.message_user_photo_volts_action);	            
		            holder.ratingLeftText.setOnClickListener(this);
		            holder.ratingRightText.setOnClickListener(this);		              
		            holder.avatarImage.setOnTouchListener(this);
		            holder.userNameText.setOnTouchListener(this);
		            break;
		      default:
		    	  break;
		   }
					
			// Stores the holder so recycled views skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the "search" list type uses the topic, photo, user and link branches. Other list
		// types fall through to the chat branch or bind nothing.
		if (listType.equalsIgnoreCase("search")){
			// The "filetypeid" marker identifies topic rows, which use the droppable layout
			// fields.
			if (messages.get(position).getFileTypeIdOrDate().equalsIgnoreCase("filetypeid")){						
				displayName=messages.get(position).getTopicNameOrDataGridPic();	
				displayName=displayName.replace("-", " ");			            	
	        	// charAt(0) needs a non-empty topic name. An empty one throws
	        	// StringIndexOutOfBoundsException.
	        	char firstLetter=displayName.charAt(0);	           
	            holder.badgeText.setVisibility(View.GONE);	      
	            holder.initialText.setText(String.valueOf(firstLetter).toUpperCase());
	            holder.initialText.setBackgroundColor(color);
	            holder.nameText.setText(displayName);
	            holder.voltsText.setText(messages.get(position).getDisplayableVoltsOrToUserIdOrContactId());
	            
			}else if(messages.get(position).getFileTypeIdOrDate().equalsIgnoreCase("10")){
				holder.likeButton.setVisibility(View.GONE);
				holder.dislikeButton.setVisibility(View.VISIBLE);
				holder.photoView.setVisibility(View.VISIBLE);
				holder.rightVoltsText.setVisibility(View.VISIBLE);
				holder.photoTitleText.setVisibility(View.VISIBLE);
				holder.rightTitleText.setVisibility(View.GONE);
				holder.typeText.setVisibility(View.GONE);
				holder.leftVoltsText.setVisibility(View.GONE);
				holder.leftTitleText.setVisibility(View.GONE);
				holder.rightVoltsText.setText(messages.get(position).getDisplayableVoltsOrToUserIdOrContactId());
				holder.photoTitleText.setText(messages.get(position).getPhotoTitle());
				activity.imageLoader.displayImage(messages.get(position).getFileurlOrMsgOpenLink(), holder.photoView, imageOptions, animateFirstDisplayListener);				
				
			}else if(messages.get(position).getTopicsOrReceivedMsg().equalsIgnoreCase("users")){
	        	holder.userNameText.setText(messages.get(position).getTopicIdOrFromUserId());
	        	holder.ratingLeftText.setText(messages.get(position).getDisplayableTopicCommentCountOrLastName());				
				activity.imageLoader.displayImage(messages.get(position).getDisplayableVoltsOrToUserIdOrContactId(), holder.avatarImage, activity.profileImageOptions, animateFirstDisplayListener);
				
			}else{
				holder.likeButton.setVisibility(View.VISIBLE);
				holder.dislikeButton.setVisibility(View.GONE);
				holder.photoView.setVisibility(View.GONE);
				holder.rightVoltsText.setVisibility(View.GONE);
				holder.photoTitleText.setVisibility(View.GONE);
				holder.rightTitleText.setVisibility(View.GONE);
				holder.typeText.setVisibility(View.GONE);
				holder.leftVoltsText.setVisibility(View.VISIBLE);
				holder.leftTitleText.setVisibility(View.VISIBLE);
				if(messages.get(position).getFileTypeIdOrDate().equals("2")){
					holder.leftTitleText.setTextColor(0xFFFF1300);
				}else if(messages.get(position).getFileTypeIdOrDate().equals("3")){
					holder.leftTitleText.setTextColor(0xFFFF5B37);
				}else if(messages.get(position).getFileTypeIdOrDate().equals("4")){
					holder.leftTitleText.setTextColor(0xFFD64645);
				}else if(messages.get(position).getFileTypeIdOrDate().equals("7")){
					holder.leftTitleText.setTextColor(0xFF5BCAFF);
				}else if(messages.get(position).getFileTypeIdOrDate().equals("13")){
					holder.leftTitleText.setTextColor(0xFF00A3A3);
				}
				holder.leftTitleText.setText(messages.get(position).getTopicNameOrDataGridPic());
				holder.leftVoltsText.setText(messages.get(position).getDisplayableVoltsOrToUserIdOrContactId());				
				
			}							
			
		}else if(messages.get(position).getPhotoTitle().equalsIgnoreCase("messagesphotoTitle")){								
				
			// The "a.lastname" marker selects the right-hand layout with the group image. Other
			// chat rows use the left-hand avatar layout.
			if(messages.get(position).getDisplayableTopicCommentCountOrLastName().equals("a.lastname")){
				holder.leftLayout.setVisibility(View.GONE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.avatarView.setVisibility(View.GONE);
				holder.customImageView.setVisibility(View.VISIBLE);
	            Spannable messageSpannable=CommonDataSearch.getSmiledText( activity.activityContext,Html.fromHtml(messages.get(position).getFileurlOrMsgOpenLink()),activity.smileyPatterns);
	            holder.messageText.setText(messageSpannable);
				// A count of exactly "0" hides the badge. Any other value goes through
				// Integer.parseInt, so a non-numeric count throws from getView.
				if (messages.get(position).getFileUrlBigOrMsgsCount().equals("0")){
					holder.countBadge.setVisibility(View.GONE);
				}else{			
					holder.countBadge.setVisibility(View.VISIBLE);
	   	            holder.countBadge.setText(Html.fromHtml(messages.get(position).getFileUrlBigOrMsgsCount()));
	   	            String countStr =messages.get(position).getFileUrlBigOrMsgsCount();
	               activity.setUnreadMessageCountBadge(holder.countBadge, Integer.parseInt(countStr));						
				}								
				holder.firstNameText.setText(messages.get(position).getVisibilityOrFirstName());										
				activity.imageLoader.displayImage(messages.get(position).getTopicNameOrDataGridPic(), holder.customImageView,activity.groupImageOptions, animateFirstDisplayListener);
				holder.visibilityText.setText(messages.get(position).getFileTypeIdOrDate());
            }else{
				if (messages.get(position).getFileUrlBigOrMsgsCount().equals("0")){
					holder.smallCountText.setVisibility(View.GONE);
				}else{			
					holder.smallCountText.setVisibility(View.VISIBLE);
					holder.smallCountText.setText(Html.fromHtml(messages.get(position).getFileUrlBigOrMsgsCount()));
	   	            String countStr =messages.get(position).getFileUrlBigOrMsgsCount();
	                activity.setUnreadMessageCountBadge(holder.smallCountText, Integer.parseInt(countStr));						
				}
	            holder.leftLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.GONE);
				holder.customImageView.setVisibility(View.GONE);
				holder.avatarView.setVisibility(View.VISIBLE);
				holder.nameLine.setText(messages.get(position).getVisibilityOrFirstName()+" "+messages.get(position).getDisplayableTopicCommentCountOrLastName());
	            Spannable messageSpannable=CommonDataSearch.getSmiledText( activity.activityContext,Html.fromHtml(messages.get(position).getFileurlOrMsgOpenLink()),activity.smileyPatterns);
	            holder.topLabel.setText(messageSpannable);
	            activity.imageLoader.displayImage(messages.get(position).getTopicNameOrDataGridPic(), holder.avatarView,activity.profileImageOptions, animateFirstDisplayListener);
	            holder.timeLine.setText(messages.get(position).getFileTypeIdOrDate());				
            }
		}				
		return convertView;
	}
	    			
	/**
	 * Rating taps only act while the full-size image view is hidden. Otherwise the tap just hides
	 * the floating icons.
	 */
	public void onClick(View v) {

        if(((ImageView)activity.findViewById(R.id.fullImageView)).getVisibility()==View.GONE){

            int position = activity.messagesListView.getPositionForView(v);
            // Subtracts one from the list view position to get the index into messages and
            // messageModels.
            position =position-1;

            switch (v.getId()) {
            // Falls through: the right-side and left-side volts texts are handled identically.
            case R.id.message_photo_volts_text:// right side volts

                case R.id.message_left_volts_text:
                    DWRNotificationBean driverDataGridBean;

                    try {
                        // The rating call uses messageModels, while the row is rebuilt from
                        // messages. Both must hold the same entry at this index.
                        driverDataGridBean = CommonDataSearch.rateData(activity.currentUserId, activity.messageModels.get(position).getTopicIdOrFromUserId(), activity.messageModels.get(position).getFileTypeIdOrDate(),
                                activity.messageModels.get(position).getSearchfileId());
                        // "0" means success. Any other message is shown to the user as a toast.
                        if (driverDataGridBean.getMsg().equals("0")) {
                            TopicsFilesBean topicsFilesBean = driverDataGridBean.getTopicsFilesBean();
                            String userVolts=topicsFilesBean.getDisplayableVolts().trim();
                            int volts=topicsFilesBean.getVolts();

                            // The model is rebuilt with the new displayable volts in the third
                            // argument and the raw volts in the eleventh; all other fields are
                            // copied. Both lists are updated so they stay aligned.
                            messages.set(position, new MessagesActivity$MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), userVolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(),String.valueOf(volts).trim(),messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));
                            activity.messageModels.set(position, new MessagesActivity$MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), userVolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts).trim(), messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));

                            // Rebinds the visible rows so the new volts appear.
                            activity.messagesListView.invalidateViews();
                        } else {
                            CommonDataSearch.showToast( activity.activityContext,driverDataGridBean.getMsg());
                        }

                    } catch (Exception e) {
                        // Failures here are only printed; the row keeps its old values.
                        e.printStackTrace();
                    }

                    break;

                // Falls through: the right and left volts actions run the same rating call as the
                // volts texts.
                case R.id.message_photo_volts_action:// right side volts action

            case R.id.message_left_volts_action:

                try {
                    driverDataGridBean = CommonDataSearch.rateData(activity.currentUserId, activity.messageModels.get(position).getTopicIdOrFromUserId(), activity.messageModels.get(position).getFileTypeIdOrDate(),
                            activity.messageModels.get(position).getSearchfileId());
                    if (driverDataGridBean.getMsg().equals("0")) {
                        TopicsFilesBean topicsFilesBean = driverDataGridBean.getTopicsFilesBean();
                        String userVolts=topicsFilesBean.getDisplayableVolts().trim();
                        int volts=topicsFilesBean.getVolts();

                        messages.set(position, new MessagesActivity$MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), userVolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts).trim(), messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));
                        activity.messageModels.set(position, new MessagesActivity$MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), userVolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts).trim(), messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));

                        activity.messagesListView.invalidateViews();
                    } else {
                        CommonDataSearch.showToast( activity.activityContext,driverDataGridBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;



                // User rows rate the user named in the first model field.
                case R.id.message_user_photo_volts_text:
                    case R.id.message_user_photo_volts_action:

                        try {
                            DWRNotificationBean notificationBean = CommonDataSearch.rateOtherUser(messages.get(position).getTopicNameOrDataGridPic(),activity.activityContext);

                            if ((notificationBean.getMsg()).equalsIgnoreCase("0")) {
                                SiteUserRatingBean siteUserRatingBean = notificationBean.getSiteUserRatingBean();
                                int volts = siteUserRatingBean.getVolts();
                                String userVolts = siteUserRatingBean.getDisplayableVolts().trim();

                                // The new displayable volts go into the fifth argument, the field
                                // user rows show in ratingLeftText. The last argument is the fixed
                                // "standByPicRightSide" value.
                                messages.set(position, new MessagesActivity$MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), messages.get(position).getDisplayableVoltsOrToUserIdOrContactId(), messages.get(position).getVisibilityOrFirstName(), userVolts, messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(),String.valueOf(volts).trim(),messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(),"standByPicRightSide"));
                                activity.messageModels.set(position, new MessagesActivity$MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), messages.get(position).getDisplayableVoltsOrToUserIdOrContactId(), messages.get(position).getVisibilityOrFirstName(), userVolts, messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts).trim(), messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(),"standByPicRightSide"));

                                activity.messagesListView.invalidateViews();
                            } else {
                                CommonDataSearch.showToast( activity.activityContext,notificationBean.getMsg());
                            }

                        } catch (Exception e) {
                            // Failures are printed and also sent to ACRA.
                            e.printStackTrace();
                            ACRA.getErrorReporter().handleException(e);
                        }

                        break;

                // Topic rows: the action and volts views share one handler.
                case R.id.messageList_linkDrop_action_:
                case R.id.messageList_drop_link_volts:
                    TopicsBean topicsBean;

                    try {
                        String searchUserId = messages.get(position).getSearchUserid();

                        DWRNotificationBean droppedTopicBean;

                        // The "searchuserid" marker or the current user's id rates the topic
                        // directly. Any other owner goes through rateTopicOtherUser.
                        if(searchUserId.equals("searchuserid") || searchUserId.equalsIgnoreCase(activity.currentUserId)){
                            droppedTopicBean = CommonDataSearch.rateTopic(activity.currentUserId, activity.messageModels.get(position).getTopicIdOrFromUserId(), activity.activityContext);
                        }else{
                            droppedTopicBean = CommonDataSearch.rateTopicOtherUser(activity.currentUserId, searchUserId, activity.messageModels.get(position).getTopicIdOrFromUserId());
                        }

                        if (droppedTopicBean.getMsg().equals("0")) {
                            topicsBean = droppedTopicBean.getTopicsBean();
                            int volts = topicsBean.getVolts();
                            String uservolts = topicsBean.getDisplayableVolts();

                            messages.set(position, new MessagesActivity$MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), uservolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts), messages.get(position).getPhotoTitle(), messages.get(position).getSearchUserid(), messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));
                            activity.messageModels.set(position, new MessagesActivity$MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), uservolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts), messages.get(position).getPhotoTitle(), messages.get(position).getSearchUserid(), messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));

                            activity.messagesListView.invalidateViews();

                        }else{
                            CommonDataSearch.showToast (activity.activityContext,droppedTopicBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ACRA.getErrorReporter().handleException(e);
                    }
                    break;

                default:
                    break;
            }
        }else
            activity.hideFloatingIcons("msg");

	}

	/**
	 * Returning false leaves the event unconsumed, so click handling on the same view still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {

		 case R.id.message_photo_image:
		 case R.id.message_left_link:
		 case R.id.messageList_drop_link_initial:
		 case R.id.messageList_friend_list_image:
		 case R.id.messageList_drop_link_name:	
		 case R.id.messageList_friend_name:
		 case R.id.message_photo_link:
		    
			 // ACTION_MASK strips the pointer index, so only the action kind is compared.
			 switch (event.getAction() & MotionEvent.ACTION_MASK) {
			
			 	case MotionEvent.ACTION_DOWN:	
				// Every press on a link or image view triggers a full list rebind.
				activity.messagesAdapter.notifyDataSetChanged();
				break;

				default: 
					break;
			 }
		 break;   
		}
		
		return false;
	}

    /**
     * Removes the same index from both lists to keep them aligned. Exceptions are reported to
     * ACRA, not thrown.
     */
    public void removeElementAtPosition(int position) {
        try {
            messages.remove(position);
            activity.messageModels.remove(position);

        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }
	    
	}
