package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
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
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;

import org.acra.ACRA;

public class MessageReplyActivity$EndlessAdapter extends ArrayAdapter<MessageReplyActivity$MessagesReplyValuesModel>
	implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{

	final MessageReplyActivity activity;
    ArrayList<MessageReplyActivity$MessagesReplyValuesModel> items;
    LayoutInflater inflater = null;
    private String displayText = null;
    private String listMode;
    AlertDialog optionsDialog;
	
	public MessageReplyActivity$EndlessAdapter(MessageReplyActivity parentActivity, Context context, 
			ArrayList<MessageReplyActivity$MessagesReplyValuesModel> data, int layoutId, String listMode) {

		super(context, layoutId, data);	
		this.activity = parentActivity;
		items = data;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayText=listMode;
		this.listMode=listMode;
		// Both lists are reversed together because click handlers read items and
		// activity.cachedMessages at the same index. Reversing only one would make rating calls
		// act on a different message than the one shown.
		if(activity.isNewestFirstLoad) {
		     Collections.reverse(items);
		     Collections.reverse(activity.cachedMessages);
		}

	}
	
    @Override
	public int getCount() {
		return items.size();
	}
 
 
	@Override
	public MessageReplyActivity$MessagesReplyValuesModel getItem(int position) {
		return items.get(position);
	}
 
 
	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift when messages are inserted or removed.
		return position;
	}
    
    /**
     * Badge background colours, picked by a random index 0..14. Adding or removing entries
     * requires changing the multiplier 14 wherever an index is drawn.
     */
    private int[] avatarColors = {
		0XFFFA8F72,
		0XFF0CB5B5, 
		0XFFFFBE04, 
		0XFFFF3C0D, 
		0XFF936A95, 
		0XFFF06060, 
		0XFF34AADC, 
		0XFF72CCA7, 
		0XFF10A296, 
		0XFFFF4981,
		0XFFFF5B37, 
		0XFF5BCAFF, 
		0XFFD64645, 
		0XFF00A3A3, 
		0XFFFF1300
       };
    
    /**
     * View type constants must stay contiguous from 0 and below VIEW_TYPE_SIZE. ListView uses
     * getItemViewType as an index into recycler slots sized by getViewTypeCount.
     */
    static abstract class  ViewMode {
        final static int VIEW_TYPE_TOPIC_BAR                  = 0;
        final static int VIEW_TYPE_LISTING_ROW                = 1;
        final static int VIEW_TYPE_ROW_CARDS                  = 2;
        final static int VIEW_TYPE_PHOTOSTORY                 = 3;
        final static int VIEW_TYPE_USER_LISTING               = 4;
        final static int VIEW_TYPE_SIZE                      = 5;
    }
    
    /**
     * The checks run in a fixed order, and the first match wins. A "topics" row is a topic bar
     * even if its type id is "10". "topicsfiles" is matched case-sensitively, while the other
     * markers ignore case. Every path returns a value below VIEW_TYPE_SIZE.
     */
    @Override
    public int getItemViewType(int position) {
        // pick the view type from the kind of item
        if(items.get(position).getTopicsOrCreatorUserId().equalsIgnoreCase("topics")) {
          return ViewMode.VIEW_TYPE_TOPIC_BAR;
        } else if(items.get(position).getFileTypeIdOrToUserId().equalsIgnoreCase("10") || 
        		items.get(position).getTopicsOrCreatorUserId().equals("topicsfiles")) {
          return ViewMode.VIEW_TYPE_LISTING_ROW;
        } else if(items.get(position).getTopicsOrCreatorUserId().equalsIgnoreCase("users")) {
          return ViewMode.VIEW_TYPE_USER_LISTING;
        } else {
          if((items.get(position).getVoltsOrVisibility()).equals("e.phototitle")) {
            return ViewMode.VIEW_TYPE_PHOTOSTORY;
          } else {
            return ViewMode.VIEW_TYPE_ROW_CARDS;
          }
        }
     }
 
    @Override
    public boolean isEnabled(int position) {
       // Every row, including headers and user listings, accepts clicks.
       return true;
    }
    
    @Override
    public int getViewTypeCount() {
    	return ViewMode.VIEW_TYPE_SIZE;
    }
    
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View vi = convertView;
		int rowType;
		// Each bind replaces the activity's shared listener. Every displayImage call in this pass
		// receives the new instance.
		activity.imageLoadingListener = new AnimateFirstDisplayListener();
		MessageViewHolder holder;
    rowType = this.getItemViewType(position);
    // Views are inflated and the holder is filled only for a fresh row, and only with the fields
    // of that row type. A recycled convertView always comes from the same view type, so its holder
    // has the fields the binding code below reads.
    if(vi == null) {
    	 holder = new MessageViewHolder(this);
      switch (rowType) {
      
      case ViewMode.VIEW_TYPE_TOPIC_BAR:
        vi = inflater.inflate(R.layout.msg_header,null);
        holder.headerTitle = ((TextView) vi.findViewById(R.id.header_title));
        holder.headerSubtitle = ((TextView) vi.findViewById(R.id.header_subtitle));
        holder.headerAction  = ((TextView) vi.findViewById(R.id.header_action));
        holder.headerTime  = ((TextView) vi.findViewById(R.id.headerTime));
        holder.headerAction.setOnClickListener(this);
        holder.headerMore = ((TextView) vi.findViewById(R.id.header_more));
        holder.headerMore.setOnClickListener(this);
        break;

      case ViewMode.VIEW_TYPE_LISTING_ROW:
          vi = inflater.inflate(R.layout.row_photo_talksly,null);
          holder.rowThumb = ((ImageView) vi.findViewById(R.id.row_thumb));
          holder.rowTitle = ((TextView) vi.findViewById(R.id.row_title));
          holder.rowDetail = ((TextView) vi.findViewById(R.id.row_detail));
          holder.rowVolts = ((TextView) vi.findViewById(R.id.rowVolts));
          holder.rowPhotoTitle = ((TextView) vi.findViewById(R.id.row_phototitle));
          holder.rowTimeText = ((TextView) vi.findViewById(R.id.row_time));
          holder.rowExtraText = ((TextView) vi.findViewById(R.id.row_extra));
          holder.rowTitle.setOnClickListener(this);
          holder.rowVolts.setOnClickListener(this);
          holder.rowLeftAction = ((TextView) vi.findViewById(R.id.row_left_action));
          holder.rowRightAction = ((TextView) vi.findViewById(R.id.row_right_action));
          holder.rowLeftAction.setOnClickListener(this);
          holder.rowRightAction.setOnClickListener(this);
        break;

      case ViewMode.VIEW_TYPE_ROW_CARDS:
          vi = inflater.inflate(R.layout.card_messages,null);
          holder.cardTitle = ((TextView) vi.findViewById(R.id.card_title));
          holder.cardName = ((TextView) vi.findViewById(R.id.card_name));
          holder.cardDate = ((TextView) vi.findViewById(R.id.card_date));
          holder.cardAvatar = ((RoundedImageView) vi.findViewById(R.id.card_image));
          holder.cardVolts = ((TextView) vi.findViewById(R.id.cardVolts));
          holder.cardDetail = ((TextView) vi.findViewById(R.id.card_detail));
          holder.cardExtra= ((TextView) vi.findViewById(R.id.card_extra));
          holder.cardTextBlock = ((LinearLayout) vi.findViewById(R.id.card_text_block))  ;
          // reply message block
          holder.cardTitle2 = ((TextView) vi.findViewById(R.id.card_title2));
          holder.cardDate2 = ((TextView) vi.findViewById(R.id.card_date2));
          holder.cardBody = ((TextView) vi.findViewById(R.id.card_message_talkslr));
          holder.cardTextBlock2 = ((LinearLayout) vi.findViewById(R.id.card_text_block2))  ;

          holder.cardTitle2 = ((TextView) vi.findViewById(R.id.card_title2));
          holder.cardDate2 = ((TextView) vi.findViewById(R.id.card_date2));
          holder.cardAvatar2 = ((RoundedImageView) vi.findViewById(R.id.card_image2));
          holder.cardBody2 = ((TextView) vi.findViewById(R.id.card_body2));
          holder.cardName2 = ((TextView) vi.findViewById(R.id.card_name2));
          holder.cardDate3 = ((TextView) vi.findViewById(R.id.card_date3));
          
          // attachment views
          holder.attachIcon1 = ((ImageView) vi.findViewById(R.id.attachment_icon));
          holder.attachImage1 = ((DynamicImageView) vi.findViewById(R.id.attachment_img));
          holder.attachRow1 = ((RelativeLayout) vi.findViewById(R.id.attachment_row));
          holder.attachIcon2 = ((ImageView) vi.findViewById(R.id.attachment_icon2));
          holder.attachImage2 = ((DynamicImageView) vi.findViewById(R.id.attachment_img2));
          holder.attachRow2 = ((RelativeLayout) vi.findViewById(R.id.attachment_row2));
          
          holder.attachIcon1.setOnClickListener(this);
          holder.attachImage1.setOnClickListener(this);
          holder.attachIcon2.setOnClickListener(this);
          holder.attachImage2.setOnClickListener(this);
          
          holder.cardTitle.setOnClickListener(this);
          holder.cardBody2.setOnClickListener(this);
          
          holder.cardRoot1  = ((LinearLayout) vi.findViewById(R.id.cardRoot1));
          holder.cardRoot2  = ((LinearLayout) vi.findViewById(R.id.cardRoot2));
          
          holder.cardRoot1.setOnTouchListener(this);
          holder.cardRoot2.setOnTouchListener(this);

          holder.cardTextBlock.setOnTouchListener(this);
          holder.cardTextBlock2.setOnTouchListener(this);
          
          holder.cardRoot1.setOnLongClickListener(this);
          holder.cardRoot2.setOnLongClickListener(this);
          
          holder.cardTextBlock2.setOnLongClickListener(this);
          holder.cardBody.setOnLongClickListener(this);
          holder.cardBody2.setOnLongClickListener(this);

          holder.attachIcon2.setOnLongClickListener(this);
          holder.attachImage2.setOnLongClickListener(this);
          
          holder.cardTextBlock.setOnClickListener(this);
          holder.cardBody2.setOnClickListener(this);
          holder.cardTitle.setOnClickListener(this);
          
          holder.cardRoot1.setOnClickListener(this);
          holder.cardRoot2.setOnClickListener(this);
          
          holder.cardTextBlock2.setOnClickListener(this);
          // This position tag is overwritten by the holder after the switch, so getTag on a
          // recycled view always yields a MessageViewHolder.
          vi.setTag(position);
        break;

  case ViewMode.VIEW_TYPE_PHOTOSTORY:
          vi = inflater.inflate(R.layout.card_message_photostory,null);
          
          holder.photoRoot = ((LinearLayout) vi.findViewById(R.id.photo_root_left));
          holder.photoRoot2 = ((LinearLayout) vi.findViewById(R.id.photo_root_right));
          holder.photoThumb = (ImageView) vi.findViewById(R.id.photo_thumb);
          holder.photoThumb2 = (ImageView) vi.findViewById(R.id.photo_thumb2);
         
          holder.photoName = (TextView) vi.findViewById(R.id.photo_name);
          holder.photoDate = (TextView) vi.findViewById(R.id.photo_date);
          holder.photoAvatar = (RoundedImageView) vi.findViewById(R.id.photo_image);
          holder.photoBody = (TextView) vi.findViewById(R.id.photo_body);
          holder.photoImage = (DynamicImageView) vi.findViewById(R.id.photo_img);
          holder.photoTitle = (TextView) vi.findViewById(R.id.photo_title);
          
          holder.photoOwner = (TextView) vi.findViewById(R.id.photo_name2);
          holder.photoOwnerDate = (TextView) vi.findViewById(R.id.photo_date2);
          holder.photoAvatar2 = ((RoundedImageView) vi.findViewById(R.id.photo_image2));
          holder.photoCaption = (TextView) vi.findViewById(R.id.photo_caption);
          holder.photoImage2 = (DynamicImageView) vi.findViewById(R.id.photo_img2);
          holder.photoCaption2 = (TextView) vi.findViewById(R.id.photo_caption2);
          
          // attachment views
          holder.attachIcon1 = ((ImageView) vi.findViewById(R.id.attachment_icon));
          holder.attachImage1 = ((DynamicImageView) vi.findViewById(R.id.attachment_img));
          holder.attachRow1 = ((RelativeLayout) vi.findViewById(2131362111));
          holder.attachIcon2 = ((ImageView) vi.findViewById(R.id.attachment_icon2));
          holder.attachImage2 = ((DynamicImageView) vi.findViewById(R.id.attachment_img2));
          holder.attachRow2 = ((RelativeLayout) vi.findViewById(R.id.attachment_row2));
          
          holder.attachIcon1.setOnClickListener(this);
          holder.attachImage1.setOnClickListener(this);
          holder.attachIcon2.setOnClickListener(this);
          holder.attachImage2.setOnClickListener(this);

        holder.photoRoot.setOnClickListener(this);
        holder.photoThumb.setOnClickListener(this);
        holder.photoImage.setOnClickListener(this);
        
        holder.photoRoot2.setOnClickListener(this);
        holder.photoThumb2.setOnClickListener(this);
        holder.photoImage2.setOnClickListener(this);
        
        holder.photoRoot.setOnLongClickListener(this);
        holder.photoThumb.setOnLongClickListener(this);
        holder.photoImage.setOnLongClickListener(this);
        
        holder.photoRoot2.setOnLongClickListener(this);
        holder.photoThumb2.setOnLongClickListener(this);
        holder.photoImage2.setOnLongClickListener(this);
        
        holder.photoCaption.setOnLongClickListener(this);
        holder.photoCaption2.setOnLongClickListener(this);
        
        holder.attachIcon2.setOnClickListener(this);
        holder.attachImage2.setOnClickListener(this);
        
        holder.photoRoot.setOnTouchListener(this);
        holder.photoRoot2.setOnTouchListener(this);
      break;


  case ViewMode.VIEW_TYPE_USER_LISTING:
          vi = inflater.inflate(R.layout.row_search_users,null);
          holder.userAvatar = ((RoundedImageView) vi.findViewById(R.id.user_avatar));
          holder.userName = (TextView) vi.findViewById(R.id.user_name);
          holder.userVolts = (TextView) vi.findViewById(R.id.userVolts);
          holder.userAction = (TextView) vi.findViewById(R.id.user_action);
          
          holder.userAvatar.setOnClickListener(this);
          holder.userName.setOnClickListener(this);
          holder.userVolts.setOnClickListener(this);
          holder.userAction.setOnClickListener(this);
        break;

      default:
      break;
    }
    // Every view type stores its holder here. A recycled convertView can then skip all
    // findViewById lookups.
    vi.setTag(holder);
  }
    
    else {
      holder = (MessageViewHolder) vi.getTag();
    }

	// Rows are recycled, so each branch below sets the visibility of every view it touches.
	// Otherwise state left over from the previous message bound to this view would show through.
	if(listMode.equalsIgnoreCase("search")) {

		// This branch writes to the header fields, which are filled only for VIEW_TYPE_TOPIC_BAR
		// rows. Items with "filetypeid" here are expected to also carry "topics" as their type
		// marker.
		if (items.get(position).getFileTypeIdOrToUserId().equalsIgnoreCase("filetypeid")) {
			displayText = items.get(position).getTopicNameOrDataGridPic();

			displayText = displayText.replace("-", " ");
			// The name must be non-empty. charAt(0) throws StringIndexOutOfBoundsException on an
			// empty string. For example, "deep-sea" becomes "deep sea" with badge "D".
			char ch = displayText.charAt(0);

			holder.headerTime.setVisibility(View.GONE);
			holder.headerTitle.setText(String.valueOf(ch).toUpperCase());
			// Math.random() * 14 rounded gives 0..14, matching the 15 entries of avatarColors. For
			// example, 0.97 gives 13.58, which rounds to 14, the last index. The end indexes 0 and
			// 14 each get half the chance of the others. A new colour is drawn on every bind, so a
			// row's badge colour can change when it is redrawn.
			int randNo = (int) Math.round(Math.random() * 14);
			int bgcolor = avatarColors[randNo];
			holder.headerTitle.setBackgroundColor(bgcolor);

			holder.headerSubtitle.setText(displayText);
			holder.headerAction.setText(items.get(position).getDisplayableVoltsOrFullName());

		} else if (items.get(position).getFileTypeIdOrToUserId().equalsIgnoreCase("10") ) {
		holder.rowLeftAction.setVisibility(View.GONE);
		holder.rowRightAction.setVisibility(View.VISIBLE);
		holder.rowThumb.setVisibility(View.VISIBLE);
		holder.rowVolts.setVisibility(View.VISIBLE);
		holder.rowPhotoTitle.setVisibility(View.VISIBLE);
		holder.rowExtraText.setVisibility(View.GONE);
		holder.rowTimeText.setVisibility(View.GONE);
		holder.rowTitle.setVisibility(View.GONE);
		holder.rowDetail.setVisibility(View.GONE);			

		holder.rowVolts.setText(items.get(position).getDisplayableVoltsOrFullName());
		holder.rowPhotoTitle.setText((items.get(position).getPhotoTitleOrTitle()));

		activity.imageLoader.displayImage(items.get(position).getFileurlOrIsSeen(), holder.rowThumb, activity.defaultImageOptions,
				activity.imageLoadingListener);	
	} else if(items.get(position).getTopicsOrCreatorUserId().equalsIgnoreCase("users")){
				// user search row
				holder.userName.setText(items.get(position).getTopicIdOrUserId());
				holder.userVolts.setText(items.get(position).getDisplayableTopicCommentCountOrFromUserId());
				
                activity.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrFullName(), 
                		           holder.userAvatar, 
                		           activity.profileImageOptions, 
                		           activity.imageLoadingListener);
    
	} else {
		holder.rowLeftAction.setVisibility(View.VISIBLE);
		holder.rowRightAction.setVisibility(View.GONE);
		holder.rowThumb.setVisibility(View.GONE);
		holder.rowVolts.setVisibility(View.GONE);
		holder.rowPhotoTitle.setVisibility(View.GONE);
		holder.rowExtraText.setVisibility(View.GONE);
		holder.rowTimeText.setVisibility(View.GONE);
		holder.rowTitle.setVisibility(View.VISIBLE);
		holder.rowDetail.setVisibility(View.VISIBLE);
		
		 // Only ids "2", "3", "4", "7" and "13" get a colour. Any other id keeps whatever text
		 // colour the recycled view last had.
		 if (items.get(position).getFileTypeIdOrToUserId().equals("2")) {
				holder.rowDetail.setTextColor(0XFFFF1300);
			} else if (items.get(position).getFileTypeIdOrToUserId().equals("3")) {
				holder.rowDetail.setTextColor(0XFFFF5B37);
			} else if (items.get(position).getFileTypeIdOrToUserId().equals("4")) {
				holder.rowDetail.setTextColor(0XFFD64645);
			} else if (items.get(position).getFileTypeIdOrToUserId().equals("7")) {
				holder.rowDetail.setTextColor(0XFF5BCAFF);

			} else if (items.get(position).getFileTypeIdOrToUserId().equals("13")) {
				holder.rowDetail.setTextColor(0XFF00A3A3);
			}
		holder.rowTitle.setText(items.get(position).getDisplayableVoltsOrFullName());
	}
	} else {
	  // Photo-story rows come in two mirrored layouts. One is the right-hand layout for the
	  // logged-in user's own messages; the other is the left-hand layout for everyone else's.
	  if ((items.get(position).getVoltsOrVisibility())   // for PHOTO-STORY
	                  .equals("e.phototitle")) {
	          
      // message of the logged-in user
	  if(items.get(position).getDisplayableTopicCommentCountOrFromUserId().equalsIgnoreCase(activity.userId)) {

					holder.photoName.setVisibility(View.GONE);
					holder.photoAvatar.setVisibility(View.GONE);
					holder.photoBody.setVisibility(View.GONE);
					holder.photoDate.setVisibility(View.GONE);
					holder.photoTitle.setVisibility(View.GONE);
					holder.photoImage.setVisibility(View.GONE);
					holder.photoThumb.setVisibility(View.GONE);
					
					holder.photoThumb2.setVisibility(View.VISIBLE);
					holder.photoOwner.setVisibility(View.VISIBLE);
					holder.photoAvatar2.setVisibility(View.VISIBLE);
					holder.photoCaption.setVisibility(View.VISIBLE);
					holder.photoOwnerDate.setVisibility(View.VISIBLE);
					holder.photoCaption2.setVisibility(View.VISIBLE);
					holder.photoImage2.setVisibility(View.VISIBLE);
					
					holder.photoRoot.setVisibility(View.GONE);
					holder.photoRoot2.setVisibility(View.VISIBLE);
					
					holder.photoOwner.setText(items.get(position).getDisplayableVoltsOrFullName());
					activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(),
										holder.photoAvatar2, activity.profileImageOptions,
										activity.imageLoadingListener);
					
					holder.photoOwnerDate.setText((items.get(position).getVisibilityOrDate()));
					
						// An empty message skips the attachment logic entirely and hides only the
						// caption. The attachment views keep whatever visibility they had before.
						if (items.get(position).getSearchfileIdOrMsg().length() != 0) {
								
								// The hide-then-show pair leaves the second attachment views
								// visible. The link checks below then decide the final state.
								holder.attachIcon2.setVisibility(View.GONE);
								holder.attachImage2.setVisibility(View.GONE);
								holder.attachRow2.setVisibility(View.GONE);
								
								holder.attachIcon2.setVisibility(View.VISIBLE);
								holder.attachImage2.setVisibility(View.VISIBLE);
								holder.attachRow2.setVisibility(View.VISIBLE);

								// YouTube thumbnail or shared image
								if ((items.get(position).getLinksFromShareMessage())
										.equalsIgnoreCase("link")) {
									holder.attachIcon2.setVisibility(View.GONE);
									holder.attachImage2.setVisibility(View.GONE);
									holder.attachRow2.setVisibility(View.GONE);
									holder.attachIcon2.setVisibility(View.GONE);
								} else if (items.get(position).getLinksFromShareMessage().length() > 0) {

									Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage2,
										activity.defaultImageOptions);
										
									if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
										holder.attachIcon2.setVisibility(View.VISIBLE);
									} else {
										Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage2,
												activity.defaultImageOptions);
										holder.attachIcon2.setVisibility(View.GONE);
									}
								} else {
									holder.attachIcon2.setVisibility(View.GONE);
									holder.attachImage2.setVisibility(View.GONE);
									holder.attachRow2.setVisibility(View.GONE);
									holder.attachIcon2.setVisibility(View.GONE);

									holder.attachIcon1.setVisibility(View.GONE);
									holder.attachImage1.setVisibility(View.GONE);
									holder.attachRow1.setVisibility(View.GONE);
									holder.attachIcon1.setVisibility(View.GONE);
								}
								
							final String msgTitleReply = items.get(position).getSearchfileIdOrMsg();
							
							// Html.fromHtml can turn markup-only text into an empty Spanned.
							// Checking the rendered length hides the caption in that case, even
							// though the raw string was non-empty.
							Spanned temp_htmlToSpan = Html.fromHtml(msgTitleReply);
							if(temp_htmlToSpan.length() > 0) {
							Spannable sb_phototitle = CommonDataSearch.getSmiledText(activity.context,
									                             Html.fromHtml(msgTitleReply),
									                             activity.smileyPatternMap);
							holder.photoCaption.setText(sb_phototitle);
							holder.photoCaption.setVisibility(View.VISIBLE);
							} else {
								holder.photoCaption.setVisibility(View.GONE);
							}
						} else {
							holder.photoCaption.setVisibility(View.GONE);
						}
					
					System.out.println("lastvisible:" + activity.messageList.getLastVisiblePosition());
					holder.photoCaption2.setText((items.get(position).getPhotoTitleOrTitle()));
					// The photo image URL comes from getTopicsOrCreatorUserId. onClick passes that
					// same field as the medium image URL.
					activity.imageLoader.displayImage(items.get(position).getTopicsOrCreatorUserId(),
							holder.photoImage2, activity.defaultImageOptions,
							activity.imageLoadingListener);
							
				
			  } else {
				holder.photoName.setVisibility(View.VISIBLE);
				holder.photoAvatar.setVisibility(View.VISIBLE);
				holder.photoBody.setVisibility(View.VISIBLE);
				holder.photoDate.setVisibility(View.VISIBLE);
				holder.photoTitle.setVisibility(View.VISIBLE);
				holder.photoImage.setVisibility(View.VISIBLE);
				holder.photoThumb.setVisibility(View.VISIBLE);
				
				holder.photoThumb2.setVisibility(View.GONE);
				holder.photoOwner.setVisibility(View.GONE);
				holder.photoAvatar2.setVisibility(View.GONE);
				holder.photoCaption.setVisibility(View.GONE);
				holder.photoOwnerDate.setVisibility(View.GONE);
				holder.photoCaption2.setVisibility(View.GONE);
				holder.photoImage2.setVisibility(View.GONE);
				
				holder.photoRoot.setVisibility(View.VISIBLE);
				holder.photoRoot2.setVisibility(View.GONE);
					
				holder.photoName.setText(items.get(position).getDisplayableVoltsOrFullName());
				activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(),
										holder.photoAvatar, activity.profileImageOptions,
										activity.imageLoadingListener);
				holder.photoDate.setText((items.get(position).getVisibilityOrDate()));
				
				// if the caption is blank hide the body and only show the thumbnail
				if (items.get(position).getSearchfileIdOrMsg().length() != 0) {
					holder.photoBody.setText(Html.fromHtml(items.get(position).getSearchfileIdOrMsg()));
					holder.attachIcon1.setVisibility(View.GONE);
					holder.attachImage1.setVisibility(View.GONE);
					holder.attachRow1.setVisibility(View.GONE);
							
					holder.attachIcon1.setVisibility(View.VISIBLE);
					holder.attachImage1.setVisibility(View.VISIBLE);
					holder.attachRow1.setVisibility(View.VISIBLE);

					// YouTube thumbnail or shared image
					if ((items.get(position).getLinksFromShareMessage())
							.equalsIgnoreCase("link")) {
						holder.attachIcon1.setVisibility(View.GONE);
						holder.attachImage1.setVisibility(View.GONE);
						holder.attachRow1.setVisibility(View.GONE);
						holder.attachIcon1.setVisibility(View.GONE);
					} else if (items.get(position).getLinksFromShareMessage().length() > 0) {

						Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage1,
							activity.defaultImageOptions);
							
						if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
							holder.attachIcon1.setVisibility(View.VISIBLE);
						} else {
							Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage1,
									activity.defaultImageOptions);
							holder.attachIcon1.setVisibility(View.GONE);
						}
					} else {
						holder.attachIcon2.setVisibility(View.GONE);
						holder.attachImage2.setVisibility(View.GONE);
						holder.attachRow2.setVisibility(View.GONE);
						holder.attachIcon2.setVisibility(View.GONE);

						holder.attachIcon1.setVisibility(View.GONE);
						holder.attachImage1.setVisibility(View.GONE);
						holder.attachRow1.setVisibility(View.GONE);
						holder.attachIcon1.setVisibility(View.GONE);
					}

					final String msgTitleReply = items.get(position).getSearchfileIdOrMsg();
					Spanned temp_htmlToSpan = Html.fromHtml(msgTitleReply);
					if (temp_htmlToSpan.length() > 0) {
						Spannable sb_phototitle = CommonDataSearch.getSmiledText(activity.context,
								Html.fromHtml(msgTitleReply),
								activity.smileyPatternMap);
						holder.photoBody.setText(sb_phototitle);
						holder.photoBody.setVisibility(View.VISIBLE);
					} else {
						holder.photoBody.setVisibility(View.GONE);
					}
				} else {
					holder.photoBody.setVisibility(View.GONE);
				}
				holder.photoTitle.setText((items.get(position).getPhotoTitleOrTitle()));
				activity.imageLoader.displayImage(items.get(position).getTopicsOrCreatorUserId(), holder.photoImage,
												activity.defaultImageOptions, activity.imageLoadingListener);
	  }
 	} else {
	  // Card rows, like photo-story rows, switch between the right-hand layout for the logged-in
	  // user and the left-hand layout for others. The comparison ignores case.
	  if(items.get(position).getDisplayableTopicCommentCountOrFromUserId().equalsIgnoreCase(activity.userId)) {
		holder.cardAvatar.setVisibility(View.GONE);
		holder.cardTitle.setVisibility(View.GONE);
		holder.cardName.setVisibility(View.GONE);
		holder.cardDate.setVisibility(View.GONE);
		holder.cardRoot1.setVisibility(View.GONE);
		
		holder.cardAvatar2.setVisibility(View.VISIBLE);
		holder.cardBody2.setVisibility(View.VISIBLE);
		holder.cardName2.setVisibility(View.VISIBLE);
		holder.cardDate3.setVisibility(View.VISIBLE);
		holder.cardRoot2.setVisibility(View.VISIBLE);
		
		holder.cardDetail.setVisibility(View.GONE);
		holder.cardTextBlock.setVisibility(View.GONE);
		holder.cardVolts.setVisibility(View.GONE);
		holder.cardExtra.setVisibility(View.GONE);
		holder.cardDate2.setVisibility(View.GONE);
		holder.cardTextBlock2.setVisibility(View.GONE);
		holder.cardTitle2.setVisibility(View.GONE);
		holder.cardBody.setVisibility(View.GONE);
	
		
		holder.cardName2.setText(items.get(position).getDisplayableVoltsOrFullName());
		activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(),
									holder.cardAvatar2, activity.profileImageOptions,
									activity.imageLoadingListener);
		holder.cardDate3.setText((items.get(position).getVisibilityOrDate()));
		
		// Any value other than the literal "displayableVolts" takes the topic block layout: a
		// letter badge, the topic title and the message body in cardBody. The literal value takes
		// the plain-body layout.
		if (!items.get(position).getDisplayableVolts().equals("displayableVolts")) {
			holder.cardTitle2.setVisibility(View.VISIBLE);
			holder.cardDate2.setVisibility(View.VISIBLE);
			holder.cardTextBlock2.setVisibility(View.VISIBLE);
			holder.cardBody.setVisibility(View.VISIBLE);
			
			holder.cardBody2.setVisibility(View.GONE);
			
			holder.attachIcon1.setVisibility(View.GONE);
			holder.attachImage1.setVisibility(View.GONE);
			holder.attachRow1.setVisibility(View.GONE);
			
			holder.attachIcon2.setVisibility(View.VISIBLE);
			holder.attachImage2.setVisibility(View.VISIBLE);
			holder.attachRow2.setVisibility(View.GONE);
					
			// The title must be non-empty, or charAt(0) throws. Dashes become spaces before the
			// first letter is taken for the badge.
			displayText = items.get(position).getPhotoTitleOrTitle();
			displayText = displayText.replace("-", " ");
			char ch = displayText.charAt(0);

			// add body to each message
			if ((items.get(position).getSearchfileIdOrMsg()).length() != 0) {
				holder.attachIcon1.setVisibility(View.GONE);
				holder.attachImage1.setVisibility(View.GONE);
				holder.attachRow1.setVisibility(View.GONE);

				holder.attachIcon2.setVisibility(View.VISIBLE);
				holder.attachImage2.setVisibility(View.VISIBLE);
				holder.attachRow2.setVisibility(View.VISIBLE);

				// YouTube thumbnail or shared image
				if ((items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link")) {
					holder.attachIcon2.setVisibility(View.GONE);
					holder.attachImage2.setVisibility(View.GONE);
					holder.attachRow2.setVisibility(View.GONE);
					holder.attachIcon2.setVisibility(View.GONE);
				} else if (items.get(position).getLinksFromShareMessage().length() > 0) {

					Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(),holder.attachImage2,
										activity.defaultImageOptions);
										
					if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
						holder.attachIcon2.setVisibility(View.VISIBLE);
					} else {
						Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(),holder.attachImage2,
										activity.defaultImageOptions);
						holder.attachIcon2.setVisibility(View.GONE);
					}
				} else {
					holder.attachIcon2.setVisibility(View.GONE);
					holder.attachImage2.setVisibility(View.GONE);
					holder.attachRow2.setVisibility(View.GONE);
					holder.attachIcon2.setVisibility(View.GONE);

					holder.attachIcon1.setVisibility(View.GONE);
					holder.attachImage1.setVisibility(View.GONE);
					holder.attachRow1.setVisibility(View.GONE);
					holder.attachIcon1.setVisibility(View.GONE);
				}

				final String msgTitleReply = items.get(position).getSearchfileIdOrMsg();
				Spanned temp_htmlToSpan = Html.fromHtml(msgTitleReply);
				if (temp_htmlToSpan.length() > 0) {
					Spannable sb_phototitle = CommonDataSearch.getSmiledText(
							activity.context,
							Html.fromHtml(msgTitleReply),
							activity.smileyPatternMap);
					holder.cardBody.setText(sb_phototitle);
					holder.cardBody.setVisibility(View.VISIBLE);
				} else {
					holder.cardBody.setVisibility(View.GONE);
				}
			} else {
				holder.cardBody.setVisibility(View.GONE);
			}
			int randNo = (int) Math.round(Math.random() * 14);
			
			int bgcolor = avatarColors[randNo];
			holder.cardDate2.setText(displayText);
			holder.cardTitle2.setText(String.valueOf(ch).toUpperCase());
			holder.cardTitle2.setBackgroundColor(bgcolor);
		} else {
			holder.cardBody2.setVisibility(View.VISIBLE);
			
			String bodyHtmlText = items.get(position).getSearchfileIdOrMsg();
			Spannable sb_phototitle = CommonDataSearch.getSmiledText(activity.context,
	                                Html.fromHtml(bodyHtmlText),
	                                activity.smileyPatternMap);
	                                
	        // A body that is only whitespace after smiley conversion hides the text view rather
	        // than showing an empty bubble.
	        if(sb_phototitle.toString().trim().length()==0) {  
	            holder.cardBody2.setVisibility(View.GONE);
	        } else {
	            holder.cardBody2.setText(sb_phototitle);
	        }

	    	// Attachment views are shown first, then narrowed by the link checks below. The "link"
	    	// marker hides them, a YouTube thumbnail adds the play icon, and an empty value hides
	    	// both attachment groups.
	    	holder.attachIcon2.setVisibility(View.VISIBLE);
	    	holder.attachImage2.setVisibility(View.VISIBLE);
	    	holder.attachRow2.setVisibility(View.VISIBLE);

			if((items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link")) {

	              holder.attachIcon2.setVisibility(View.GONE);
	              holder.attachImage2.setVisibility(View.GONE);
	              holder.attachRow2.setVisibility(View.GONE);
	              holder.attachIcon2.setVisibility(View.GONE);

	          }else if((items.get(position).getLinksFromShareMessage().length() >0)) {
				          Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), 
				        		                    holder.attachImage2, 
				                                    activity.defaultImageOptions);
				          if (items.get(position).getLinksFromShareMessage()
				                                 .contains("img.youtube.com/vi/")) {
				                // play icon for YouTube videos
				                holder.attachIcon2.setVisibility(View.VISIBLE);
				           } else { 
				                Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(),
                                                                   holder.attachImage2, 
                                                                   activity.defaultImageOptions);
                                holder.attachIcon2.setVisibility(View.GONE);
				           }
				      } else {
							holder.attachIcon2.setVisibility(View.GONE);
							holder.attachImage2.setVisibility(View.GONE);
							holder.attachRow2.setVisibility(View.GONE);
							holder.attachIcon2.setVisibility(View.GONE);

							holder.attachIcon1.setVisibility(View.GONE);
							holder.attachImage1.setVisibility(View.GONE);
							holder.attachRow1.setVisibility(View.GONE);
							holder.attachIcon1.setVisibility(View.GONE);
				      }

	          holder.cardBody2.setTextColor(0xff216790);
		}
		
	} else {
		holder.cardAvatar.setVisibility(View.VISIBLE);
		holder.cardTitle.setVisibility(View.VISIBLE);
		holder.cardName.setVisibility(View.VISIBLE);
		holder.cardDate.setVisibility(View.VISIBLE);
		holder.cardRoot1.setVisibility(View.VISIBLE);
		
		holder.cardAvatar2.setVisibility(View.GONE);
		holder.cardBody2.setVisibility(View.GONE);
		holder.cardName2.setVisibility(View.GONE);
		holder.cardDate3.setVisibility(View.GONE);
		holder.cardRoot2.setVisibility(View.GONE);
		
		holder.cardDetail.setVisibility(View.GONE);
		holder.cardTextBlock.setVisibility(View.GONE);
		holder.cardVolts.setVisibility(View.GONE);
		holder.cardExtra.setVisibility(View.GONE);

		holder.cardTitle2.setVisibility(View.GONE);
		holder.cardTextBlock2.setVisibility(View.GONE);
		holder.cardDate2.setVisibility(View.GONE);
		holder.cardBody.setVisibility(View.GONE);

		holder.cardName.setText( items.get(position).getDisplayableVoltsOrFullName());
		activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(),
									holder.cardAvatar, activity.profileImageOptions,
									activity.imageLoadingListener);
		holder.cardDate.setText((items.get(position).getVisibilityOrDate()));
		
		// The left-hand card uses the same sentinel as the right-hand one. Here the badge goes in
		// cardVolts, the title in cardDetail and the body in cardExtra.
		if (!items.get(position).getDisplayableVolts().equals("displayableVolts")) {
			holder.cardVolts.setVisibility(View.VISIBLE);
			holder.cardDetail.setVisibility(View.VISIBLE);
			holder.cardTextBlock.setVisibility(View.VISIBLE);
			holder.cardExtra.setVisibility(View.VISIBLE);

			holder.cardTitle.setVisibility(View.GONE);
			
			displayText = items.get(position).getPhotoTitleOrTitle();
			displayText = displayText.replace("-", " ");
			char ch = displayText.charAt(0);

			// add body to each message
			if ((items.get(position).getSearchfileIdOrMsg()).length() != 0) {
				holder.attachIcon1.setVisibility(View.GONE);
				holder.attachImage1.setVisibility(View.GONE);
				holder.attachRow1.setVisibility(View.GONE);

				holder.attachIcon1.setVisibility(View.VISIBLE);
				holder.attachImage1.setVisibility(View.VISIBLE);
				holder.attachRow1.setVisibility(View.VISIBLE);

				// YouTube thumbnail or shared image
				if ((items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link")) {
					holder.attachIcon1.setVisibility(View.GONE);
					holder.attachImage1.setVisibility(View.GONE);
					holder.attachRow1.setVisibility(View.GONE);
					holder.attachIcon1.setVisibility(View.GONE);
				} else if (items.get(position).getLinksFromShareMessage().length() > 0) {

					Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage1,
								activity.defaultImageOptions);
								
					if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
						holder.attachIcon1.setVisibility(View.VISIBLE);
					} else {
						Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage1,
								activity.defaultImageOptions);
						holder.attachIcon1.setVisibility(View.GONE);
					}
				} else {
					holder.attachIcon2.setVisibility(View.GONE);
					holder.attachImage2.setVisibility(View.GONE);
					holder.attachRow2.setVisibility(View.GONE);
					holder.attachIcon2.setVisibility(View.GONE);

					holder.attachIcon1.setVisibility(View.GONE);
					holder.attachImage1.setVisibility(View.GONE);
					holder.attachRow1.setVisibility(View.GONE);
					holder.attachIcon1.setVisibility(View.GONE);
				}
				
				final String msgTitleReply = items.get(position).getSearchfileIdOrMsg();
				Spanned temp_htmlToSpan = Html.fromHtml(msgTitleReply);
				if (temp_htmlToSpan.length() > 0) {
					Spannable sb_phototitle = CommonDataSearch.getSmiledText(
							activity.context,
							Html.fromHtml(msgTitleReply),
							activity.smileyPatternMap);
					holder.cardExtra.setText(sb_phototitle);
					holder.cardExtra.setVisibility(View.VISIBLE);
				} else {
					holder.cardExtra.setVisibility(View.GONE);
				}
			} else {
				holder.cardExtra.setVisibility(View.GONE);
			}
			holder.cardDetail.setText(displayText);
			holder.cardVolts.setText(String.valueOf(ch).toUpperCase());
			int randNo = (int) Math.round(Math.random() * 14);
			int bgcolor = avatarColors[randNo];
			holder.cardVolts.setBackgroundColor(bgcolor);
		} else {
			holder.cardTitle.setVisibility(View.VISIBLE);
			
			String bodyHtmlText = items.get(position).getSearchfileIdOrMsg();
			Spannable sb_phototitle = CommonDataSearch.getSmiledText(activity.context,
	                                Html.fromHtml(bodyHtmlText),
	                                activity.smileyPatternMap);
	                                
	        // Whitespace-only bodies hide cardTitle, which holds the message text in this layout.
	        if(sb_phototitle.toString().trim().length()==0) { 
	            holder.cardTitle.setVisibility(View.GONE);
	        } else {
	            holder.cardTitle.setText(sb_phototitle);
	        }
			
			holder.attachIcon1.setVisibility(View.VISIBLE);
	        holder.attachImage1.setVisibility(View.VISIBLE);
	        holder.attachRow1.setVisibility(View.VISIBLE);
			
			if((items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link")) {

	              holder.attachIcon1.setVisibility(View.GONE);
	              holder.attachImage1.setVisibility(View.GONE);
	              holder.attachRow1.setVisibility(View.GONE);
	              holder.attachIcon1.setVisibility(View.GONE);

	          }else if((items.get(position).getLinksFromShareMessage().length() >0)) {
				          Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), 
				        		                    holder.attachImage1, 
				                                    activity.defaultImageOptions);
				          if (items.get(position).getLinksFromShareMessage()
				                                 .contains("img.youtube.com/vi/")) {
				                // play icon for YouTube videos
				                holder.attachIcon1.setVisibility(View.VISIBLE);
				           } else { 
				                Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(),
                                                                   holder.attachImage1, 
                                                                   activity.defaultImageOptions);
                                holder.attachIcon1.setVisibility(View.GONE);
				           }
				      } else {
							holder.attachIcon2.setVisibility(View.GONE);
							holder.attachImage2.setVisibility(View.GONE);
							holder.attachRow2.setVisibility(View.GONE);
							holder.attachIcon2.setVisibility(View.GONE);

							holder.attachIcon1.setVisibility(View.GONE);
							holder.attachImage1.setVisibility(View.GONE);
							holder.attachRow1.setVisibility(View.GONE);
							holder.attachIcon1.setVisibility(View.GONE);
				      }
			
			holder.cardTitle.setTextColor(0xff216790);
		}
		
	}
}
												
 }
	return vi;
}

	@Override
	public void onClick(View v) {
		// getPositionForView counts every row the ListView shows, so subtracting one turns it into
		// an index into items; this assumes exactly one row sits ahead of the adapter's items. The
		// same index is used for items and for activity.cachedMessages, so the two lists must stay
		// in the same order and length.
		int position = activity.messageList.getPositionForView(v) - 1;

		switch (v.getId()) {

		// Tapping a card or photo root opens another user's profile unless the id matches the
		// logged-in user, compared ignoring case. For the logged-in user, the own profile screen
		// opens instead.
		case R.id.cardRoot1:
		case R.id.cardRoot2:
		case R.id.photo_root_left:
		case R.id.photo_root_right: {
			String userIdOfMessage = items.get(position).getTopicIdOrUserId();
			if (!items.get(position).getTopicIdOrUserId().equalsIgnoreCase(activity.userId)) {
				activity.goToOtherUserProfile(userIdOfMessage, activity.context, activity.swipeRefresh, 
						activity.errorText, activity.noInternetLayout);
				break;
			}
			Intent i = new Intent(activity.context, UserProfileActivity.class);
			activity.startActivity(i);
			break;
		}
		// The topic screen opens only if the per-topic file exists. For example, topic id "42"
		// checks "userTopics42.dat". Any exception here, including a bad position, is dropped
		// silently.
		case R.id.card_text_block:
		case R.id.card_text_block2:
			try {
				String topicId = items.get(position).getSearchUseridOrTopicId();
				String topicName = items.get(position).getPhotoTitleOrTitle();
				String displayableVolts = items.get(position).getDisplayableVolts();
				String topicCommentCount = items.get(position).getDisplayableTopicCommentCount();
				String topicUserId = items.get(position).getTopicsOrCreatorUserId();
				String visibility = items.get(position).getVoltsOrVisibility();
				String userFileName = "userTopics" + topicId + ".dat";
	  
				if (activity.isTopicFileExists(userFileName, activity.context, activity.swipeRefresh, activity.errorText,
						                                                                activity.noInternetLayout)) {

					Intent intent = new Intent(activity.context, TopicFilesActivity.class);
					intent.putExtra("topicid", topicId);
					intent.putExtra("position", position);
					intent.putExtra("topicname", topicName);
					intent.putExtra("displayableVolts", displayableVolts.trim());
					intent.putExtra("topicUserId", topicUserId);
					intent.putExtra("visibility", visibility);

					// The flag tells the topic screen whether the logged-in user created the
					// topic. The comparison ignores case.
					if (topicUserId.equalsIgnoreCase(activity.userId)) {
						intent.putExtra("flag", "loggedInUser");
					} else {
						intent.putExtra("flag", "otherUser");
					}
					
					intent.putExtra("displayableTopicCommentCount", topicCommentCount);
					activity.startActivity(intent);
				}
			} catch (Exception e) {
			}
			break;

		// The large image comes from getFileUrlBigOrModuleDataId and the medium one from
		// getTopicsOrCreatorUserId. These are the same fields getView uses to load the photo.
		case R.id.photo_img:
		case R.id.photo_thumb:
		case R.id.photo_img2:
		case R.id.photo_thumb2: {
			String fileUrlBig = items.get(position).getFileUrlBigOrModuleDataId();
			String fileUrlMedium = items.get(position).getTopicsOrCreatorUserId();

			Intent intent = new Intent(activity.context, ImagePagerActivity.class);
			intent.putExtra("bigimageurl", fileUrlBig);
			intent.putExtra("mediumimageurl", fileUrlMedium);
			intent.putExtra("imageposition", position);
			activity.startActivity(intent);
			break;
		}

		case R.id.user_avatar:
		case R.id.user_name:
			activity.goToOtherUserProfile(items.get(position).getTopicNameOrDataGridPic(), activity.context, 
					activity.swipeRefresh, activity.errorText, activity.noInternetLayout);
			break;

		case R.id.userVolts:
		case R.id.user_action:
			try {

				String userIdOfSubscribedUser = items.get(position).getTopicNameOrDataGridPic();
				DWRNotificationBean rateDwrBean;
					rateDwrBean = CommonDataSearch.rateOtherUser(userIdOfSubscribedUser, activity.context);
					
							// A message of "0" means the rating call succeeded. Any other message
							// is shown to the user as a toast, and the row is left unchanged.
							if (rateDwrBean.getMsg().equalsIgnoreCase("0")) {
						SiteUserRatingBean subscribedUserBean = rateDwrBean.getSiteUserRatingBean();
					
						int uservolts = subscribedUserBean.getVolts();
						String displayableVotlfds = subscribedUserBean.getDisplayableVolts().trim();
					
						// The model is rebuilt with the returned display volts and numeric volts
						// in place of the old values. All other fields are copied over in
						// constructor order, so the argument order must match the model's
						// constructor.
						items.set(position,
								new MessageReplyActivity$MessagesReplyValuesModel(activity,
										items.get(position).getTopicNameOrDataGridPic(),
										items.get(position).getTopicIdOrUserId(), 
										items.get(position)
										     .getDisplayableVoltsOrFullName(),
										items.get(position)
										     .getVisibilityOrDate(), 
										displayableVotlfds, 
										items.get(position)
										     .getFileTypeIdOrToUserId(),
										items.get(position)
										     .getFileurlOrIsSeen(), 
										items.get(position)
										     .getFileUrlBigOrModuleDataId(),
										items.get(position)
										     .getTopicsOrCreatorUserId(), 
										String.valueOf(uservolts)
										      .trim(), items.get(position)
										                    .getPhotoTitleOrTitle(), 
										items.get(position)
										     .getSearchUseridOrTopicId(),
										items.get(position)
										     .getSearchfileIdOrMsg(), 
										items.get(position)
										     .getMessageReplyId(),
										items.get(position)
										     .getDisplayableVolts(), 
										items.get(position)
										     .getDisplayableTopicCommentCount(),
										items.get(position)
										     .getLinksFromShareMessage()));
						// cached copy
						activity.cachedMessages.set(position,
							new MessageReplyActivity$MessagesReplyValuesModel(activity,
							items.get(position)
							     .getTopicNameOrDataGridPic(), 
							items.get(position)
							     .getTopicIdOrUserId(),
								items.get(position)
								     .getDisplayableVoltsOrFullName(), 
								items.get(position)
								     .getVisibilityOrDate(), 
								displayableVotlfds, 
								items.get(position)
								     .getFileTypeIdOrToUserId(),
								items.get(position)
								     .getFileurlOrIsSeen(), 
								items.get(position)
								     .getFileUrlBigOrModuleDataId(),
								items.get(position)
								     .getTopicsOrCreatorUserId(), 
								String.valueOf(uservolts)
								      .trim(), items.get(position)
								                    .getPhotoTitleOrTitle(), 
								items.get(position)
								     .getSearchUseridOrTopicId(),
								items.get(position)
								     .getSearchfileIdOrMsg(), 
								items.get(position)
								     .getMessageReplyId(),
								items.get(position)
								     .getDisplayableVolts(), 
								items.get(position)
								     .getDisplayableTopicCommentCount(),
								items.get(position)
								     .getLinksFromShareMessage()));
				
						// invalidateViews redraws the visible rows so the new volts appear without
						// reloading the list.
						activity.messageList.invalidateViews();
				
					} else {
						CommonDataSearch.showToast(activity.context, rateDwrBean.getMsg());
					}
			} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}

				break;

		case R.id.header_action:
		case R.id.header_more:
			try {
				String topicCreatedUserId = items.get(position).getSearchUseridOrTopicId();
				DWRNotificationBean dwrBeanRetValue;
				// The literal "searchuserid" and the logged-in user's own id both go through
				// rateTopic. Only a topic created by another user goes through rateTopicOtherUser.
				// The topic id is read from cachedMessages at the same index.
				if (!topicCreatedUserId.equals("searchuserid") && !topicCreatedUserId.equalsIgnoreCase(activity.userId)) {
					dwrBeanRetValue = CommonDataSearch.rateTopicOtherUser(activity.userId, topicCreatedUserId,
							((MessageReplyActivity$MessagesReplyValuesModel) activity.cachedMessages.get(position))
							                                                            .getTopicIdOrUserId()); 
				} else { 
					dwrBeanRetValue = CommonDataSearch.rateTopic(activity.userId, 
							((MessageReplyActivity$MessagesReplyValuesModel) activity.cachedMessages.get(position))
							                                                            .getTopicIdOrUserId(), 
							activity.context);
				}
				if (dwrBeanRetValue.getMsg().equals("0")) {
	
					TopicsBean tbeanTopic = dwrBeanRetValue.getTopicsBean();
	
					int topVolts = tbeanTopic.getVolts();
	
					String topicDisplayableVolts = tbeanTopic.getDisplayableVolts();
	
					// On success, the topic's display volts and numeric volts replace the old
					// values in both lists. All other fields carry over unchanged.
					items.set(position,
							new MessageReplyActivity$MessagesReplyValuesModel(activity,
							items.get(position)
							     .getTopicNameOrDataGridPic(), 
							items.get(position)
							     .getTopicIdOrUserId(), 
							topicDisplayableVolts, 
							items.get(position)
							     .getVisibilityOrDate(),
							items.get(position)
							     .getDisplayableTopicCommentCountOrFromUserId(), 
							items.get(position)
							     .getFileTypeIdOrToUserId(),
							items.get(position)
							     .getFileurlOrIsSeen(), 
							items.get(position).getFileUrlBigOrModuleDataId(), 
							items.get(position)
							     .getTopicsOrCreatorUserId(),
									String.valueOf(topVolts), 
									items.get(position)
									     .getPhotoTitleOrTitle(),
									items.get(position)
									     .getSearchUseridOrTopicId(), 
									items.get(position)
									     .getSearchfileIdOrMsg(), 
									items.get(position)
									     .getMessageReplyId(),
									items.get(position)
									     .getDisplayableVolts(),
									items.get(position)
									     .getDisplayableTopicCommentCount(), 
									items.get(position)
									     .getLinksFromShareMessage()));
	
					// cached copy
					activity.cachedMessages.set(position,
							new MessageReplyActivity$MessagesReplyValuesModel(activity,
							items.get(position)
							     .getTopicNameOrDataGridPic(), 
							items.get(position)
							     .getTopicIdOrUserId(), 
							topicDisplayableVolts, 
							items.get(position)
							     .getVisibilityOrDate(),
							items.get(position)
							     .getDisplayableTopicCommentCountOrFromUserId(), 
							items.get(position)
							     .getFileTypeIdOrToUserId(),
							items.get(position)
							     .getFileurlOrIsSeen(), 
							items.get(position)
							     .getFileUrlBigOrModuleDataId(), 
							items.get(position)
							     .getTopicsOrCreatorUserId(),
									String.valueOf(topVolts), 
									items.get(position)
									     .getPhotoTitleOrTitle(),
									items.get(position)
									     .getSearchUseridOrTopicId(), 
									items.get(position)
									     .getSearchfileIdOrMsg(), 
									items.get(position)
									     .getMessageReplyId(),
									items.get(position)
									     .getDisplayableVolts(),
									items.get(position)
									     .getDisplayableTopicCommentCount(), 
									items.get(position)
									     .getLinksFromShareMessage()));
	
					activity.messageList.invalidateViews();
				} else {
					CommonDataSearch.showToast(activity.context, dwrBeanRetValue.getMsg());
				}

			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}

			break;

		case R.id.row_title:
		case R.id.row_left_action:
		case R.id.rowVolts:
		case R.id.row_right_action:
			DWRNotificationBean rateDwrBean = null;
				try {
					// The rating arguments come from cachedMessages, not items. Both must hold the
					// same message at this index.
					rateDwrBean = CommonDataSearch.rateData(activity.userId, 
							((MessageReplyActivity$MessagesReplyValuesModel) activity.cachedMessages.get(position)).getTopicIdOrUserId(),
							((MessageReplyActivity$MessagesReplyValuesModel) activity.cachedMessages.get(position)).getFileTypeIdOrToUserId(),
							((MessageReplyActivity$MessagesReplyValuesModel) activity.cachedMessages.get(position)).getSearchfileIdOrMsg());

					if (rateDwrBean.getMsg().equals("0")) {
						TopicsFilesBean tfbean = rateDwrBean.getTopicsFilesBean();

						String usuvolts = tfbean.getDisplayableVolts().trim();

						int uvolts = tfbean.getVolts();

						items.set(position,
								new MessageReplyActivity$MessagesReplyValuesModel(activity,
										items.get(position).getTopicNameOrDataGridPic(),
										items.get(position).getTopicIdOrUserId(),
										usuvolts, items.get(position).getVisibilityOrDate(),
										items.get(position).getDisplayableTopicCommentCountOrFromUserId(),
										items.get(position).getFileTypeIdOrToUserId(),
										items.get(position).getFileurlOrIsSeen(), 
										items.get(position).getFileUrlBigOrModuleDataId(),
										items.get(position).getTopicsOrCreatorUserId(), 
										String.valueOf(uvolts).trim(),
										items.get(position).getPhotoTitleOrTitle(), 
										items.get(position).getSearchUseridOrTopicId(),
										items.get(position).getSearchfileIdOrMsg(), 
										items.get(position).getMessageReplyId(),
										items.get(position).getDisplayableVolts(),
										items.get(position).getDisplayableTopicCommentCount(),
										items.get(position).getLinksFromShareMessage()));

						activity.cachedMessages.set(position,
								new MessageReplyActivity$MessagesReplyValuesModel(activity,
								items.get(position).getTopicNameOrDataGridPic(),
								items.get(position).getTopicIdOrUserId(), usuvolts,
								items.get(position).getVisibilityOrDate(),
								items.get(position).getDisplayableTopicCommentCountOrFromUserId(),
								items.get(position).getFileTypeIdOrToUserId(),
								items.get(position).getFileurlOrIsSeen(), 
								items.get(position).getFileUrlBigOrModuleDataId(),
								items.get(position).getTopicsOrCreatorUserId(), 
								String.valueOf(uvolts).trim(),
								items.get(position).getPhotoTitleOrTitle(), 
								items.get(position).getSearchUseridOrTopicId(), 
								items.get(position).getSearchfileIdOrMsg(),  
								items.get(position).getMessageReplyId(),
								items.get(position).getDisplayableVolts(),
								items.get(position).getDisplayableTopicCommentCount(),
								items.get(position).getLinksFromShareMessage()));

						activity.messageList.invalidateViews();
					} else {
						CommonDataSearch.showToast(activity.context, rateDwrBean.getMsg());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			break;

		case R.id.attachment_img:
		case R.id.attachment_icon:
		case R.id.attachment_img2:
		case R.id.attachment_icon2:		
			// The position is recomputed from the tapped view. One is subtracted as in onClick.
			int mcurrent = activity.messageList.getPositionForView(v);
			try {
				int attachmentPosition = mcurrent - 1;
				String videoid;
				String goTo;
				boolean isVideo;

				// YouTube link or shared image
				if(!items.get(attachmentPosition).getLinksFromShareMessage().equalsIgnoreCase("link")) {
					videoid = CommonDataSearch.getVideoIdFromYoutubeThumbnail(items.get(attachmentPosition).getLinksFromShareMessage());
					goTo = items.get(attachmentPosition).getLinksFromShareMessage();
					isVideo=true;
				} else {
					isVideo=false;
					goTo = "";
					videoid = "";
				}
				
				if(isVideo) {
				    // The video id is taken from the thumbnail URL and used to build the watch
				    // URL.
				    if(goTo.contains("youtube")) {
				      String youTimeTemp = "https://www.youtube.com/watch?v=" + videoid;
				      Intent i = new Intent("android.intent.action.VIEW", 
				    		               Uri.parse(youTimeTemp));
				        // The intent first targets the YouTube app's player. If no activity
				        // resolves it, a plain VIEW intent for the same URL is sent, so another
				        // handler such as a browser can open it.
				        i.setComponent(
				        new ComponentName("com.google.android.youtube",
				                          "com.google.android.youtube.PlayerActivity"));
				    if(activity.context.getPackageManager()
				    		         .queryIntentActivities(i, 0)
				                     .size() > 0) {
				                    activity.context.startActivity(i);
				    } else {
				    Intent i2 = new Intent("android.intent.action.VIEW",
				    		               Uri.parse(youTimeTemp));
				    
				    activity.startActivity(i2);
				    }
				               
				   } else {
				               Intent intent = new Intent(activity.getApplicationContext(),
				            		                      ImagePagerActivity.class);
				           
				               intent.putExtra("bigimageurl", goTo);
				               intent.putExtra("mediumimageurl", goTo);
				               intent.putExtra("imageposition", attachmentPosition);
				               activity.startActivity(intent);
				           }
				}
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// The header offset is subtracted only when isNewestFirstLoad is set. Otherwise the raw
		// list position is passed to the option listeners.
		int m_position=0;
		if(activity.isNewestFirstLoad) {
         m_position = activity.messageList.getPositionForView(v)-1;
		} else {
			m_position = activity.messageList.getPositionForView(v);
		}

		Vibrator mVibrator11 = (Vibrator) activity.context.getSystemService(Context.VIBRATOR_SERVICE);
		switch (v.getId()) {

		case R.id.card_body2:
		case R.id.cardRoot2:
		case R.id.card_text_block2:
		case R.id.card_message_talkslr:
		case R.id.photo_img:
		case R.id.photo_thumb:
		case R.id.photo_root_right:
		case R.id.photo_img2:
		case R.id.photo_thumb2:
		case R.id.photo_caption2:
		case R.id.photo_caption:
		case R.id.attachment_img2:
		case R.id.attachment_icon2: {
			// Vibrates for 50 ms to confirm the long press before the dialog opens.
			mVibrator11.vibrate(50);

			// download / delete options dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AlertDialogTheme));
			View optionsView = inflater.inflate(2130903160, null);
			TextView downloadOption = (TextView) optionsView.findViewById(2131362273);
			TextView deleteOption = (TextView) optionsView.findViewById(2131362275);
			builder.setView(optionsView);
			optionsDialog = builder.create();
			deleteOption.setText(Html.fromHtml("<br>Delete<br>"));

			// Own content (the right-hand photo, captions and cards) always offers Delete. Only
			// the right-hand photo also offers Download. The left-hand photo offers Download only,
			// with Delete hidden. For other ids, the download option keeps the layout's own
			// visibility.
			if (v.getId() != R.id.photo_img && v.getId() != R.id.photo_thumb) {
				if (v.getId() == R.id.photo_img2 || v.getId() == R.id.photo_thumb2) {
					downloadOption.setVisibility(View.VISIBLE);
					optionsView.findViewById(2131362274).setVisibility(View.VISIBLE);
					downloadOption.setText(Html.fromHtml("<br>Download<br>"));
				}
			} else {
				// other users' photos can only be downloaded
				downloadOption.setVisibility(View.VISIBLE);
				downloadOption.setText(Html.fromHtml("<br>Download<br>"));
				deleteOption.setVisibility(View.GONE);
			}

			optionsDialog.show();

			// The listeners are attached after show(), but before the user can tap anything. They
			// receive the adjusted position, not the raw one.
			downloadOption.setOnClickListener(new DownloadOptionClickListener(this, m_position));
			deleteOption.setOnClickListener(new DeleteOptionClickListener(this, m_position));
			break;
		}
		default:
			break;
		}
		// Returning false leaves the long press unconsumed, so a standard view can still deliver
		// its click when the finger lifts.
		return false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch(v.getId()) {
		case R.id.cardRoot1:
		case R.id.card_text_block:
		case R.id.cardRoot2:
		case R.id.card_text_block2:
		case R.id.photo_root_left:
		case R.id.photo_root_right:
		// ACTION_MASK strips the pointer index bits, so multi-touch events still match DOWN, UP
		// and CANCEL.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

	    case MotionEvent.ACTION_DOWN: 

	    	// The highlight is added on press and removed on release or cancel. Returning false
	    	// keeps the view's own click and long-click handling running.
	    	BaseActivity.addHighlightOnTouch(v,
					                         false);
	        return false; 

	    case MotionEvent.ACTION_UP:
	    
	    case MotionEvent.ACTION_CANCEL: 
	    	BaseActivity.removeHighlightOnTouch(v);
			return false; 

	    default:
	    	return false;
	    }
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Removes the same index from both lists so they stay aligned for later clicks. An
	 * out-of-range index is reported to ACRA instead of thrown.
	 */
	public void removeElementAtPosition(int m_position) {
    	try {
		  items.remove(m_position);
		  activity.cachedMessages.remove(m_position);
		} catch(Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
    }
	
	/**
	 * Only items is replaced; cachedMessages keeps its entry at this index.
	 */
	public void setMessage(int messagePosition,
			                MessageReplyActivity$MessagesReplyValuesModel mrvm) {
		items.set(messagePosition, 
                  mrvm);	
    }

}
