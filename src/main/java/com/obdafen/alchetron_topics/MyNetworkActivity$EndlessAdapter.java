package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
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
 * Adapter for the network and search lists. It picks one of four row layouts from getTopics() and
 * handles clicks and touches on the row's child views itself. Each handler maps a view back to an
 * index into both items and activity.allValues, so those two lists must stay index-aligned.
 */
public class MyNetworkActivity$EndlessAdapter extends ArrayAdapter< MyNetworkActivity$myNetworkValuesModel> implements View.OnClickListener, View.OnTouchListener
{
	final MyNetworkActivity activity;
	private LayoutInflater inflater = null;
	ArrayList< MyNetworkActivity$myNetworkValuesModel> items;
	private String displayName = null;
	private String mode;
	private DisplayImageOptions imageOptions;
	
	
	public MyNetworkActivity$EndlessAdapter(MyNetworkActivity activity,Context context,ArrayList<MyNetworkActivity$myNetworkValuesModel> objects,int layoutId,String mode) 
	{
		super(context, layoutId, objects);
		
		this.activity=activity;
		// items is the same list object handed to super, so items.set and items.remove below
		// change what the adapter shows.
		this.items=objects;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This starting value is only a placeholder. getView overwrites displayName for every row.
		this.displayName=mode;
		this.mode=mode;
		
		imageOptions=CommonDataSearch.setDefaultImageOptions();
	}
	
	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public MyNetworkActivity$myNetworkValuesModel getItem(int position) {
	
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The id is the position, so ids shift when a row is removed.
		return position;
	}
	
	/**
	 * Maps getTopics() case-insensitively: "topics" gives 0, "mynetwork" gives 2, "users" gives 3,
	 * and anything else gives 1. Each result must stay below getViewTypeCount(). A null
	 * getTopics() throws here.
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
		// Must cover every value getItemViewType returns (0..3). Recycled views are only passed
		// back for rows of the same type.
		return 4;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		AnimateFirstDisplayListener animateFirstDisplayListener= new AnimateFirstDisplayListener();
		
		// background colour of the letter tile is picked at random from these
		int bg[]={0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D, 0xFF936A95, 0xFFF06060, 0xFF34AADC, 0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF, 0xFFD64645, 0xFF00A3A3, 0xFFFF1300}; 
		int random=0;
		// Math.random() is in [0,1), so this rounds 0..14 to an index 0..14. The two end colours
		// get half the weight of the others. For example, only values below 0.5/14 pick index 0.
		int cons=(int)Math.round(Math.random() * ( (bg.length-1)-random))+random;
		int background=bg[cons];		
				
		// A holder is built only for a fresh view. It fills just the fields of that view type's
		// layout, and the fields of the other types stay null.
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
                    // This raw id is also matched as a case label in onClick, so both literals
                    // must stay equal.
                    holder.clickView2 =  (TextView)convertView.findViewById(2131362446);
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
            
            // The holder is stored as the tag so a recycled view can skip the findViewById calls.
            convertView.setTag(holder);
        }  
        else
        {
        	// A recycled view keeps the listeners and visibility from its previous row. That is
        	// why each branch below sets visibility explicitly.
        	holder = (EndlessAdapterViewHolder2) convertView.getTag();
        	
        }
        
		// Hyphens become spaces for display. An empty name makes charAt(0) throw.
		displayName=items.get(position).getTopicNameOrFullName();
		displayName=displayName.replace("-", " ");
		char letter=displayName.charAt(0);
       	 	
    	// Only "search" mode fills topic, file and user rows. In any other mode only "mynetwork"
    	// rows get their text and photo set.
    	if(mode.equalsIgnoreCase("search"))
        {
    		// These fields are assigned only for the type-0 layout, so this branch relies on the
    		// row being view type 0.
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
            	
				// File type ids other than these five leave the text colour unchanged, so a
				// recycled view keeps the previous row's colour.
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

	@Override
	public void onClick(View clickView) 
	{
		// Shifts the list position down by one to index items and allValues. A view outside the
		// list gives INVALID_POSITION (-1), which becomes -2 here.
		int position=activity.friendsList.getPositionForView(clickView)-1;
		
		switch (clickView.getId()) 
		{

		case R.id.subTextView:
		case R.id.imageview:
			
			try
			{
				DWRNotificationBean dwrNotificationBean;
				String searchuserId=items.get(position).getSearchUserid();
				
				// The current user's own rating is used when searchUserid is the literal
				// "searchuserid" or matches activity.userId, ignoring case. Otherwise the topic is
				// rated through the other user.
				if(searchuserId.equals("searchuserid")||searchuserId.equalsIgnoreCase(activity.userId))
					dwrNotificationBean=CommonDataSearch.rateTopic(activity.userId, activity.allValues.get(position).getTopicIdOrFrienId(),activity.context);
				else
					dwrNotificationBean=CommonDataSearch.rateTopicOtherUser(activity.userId, searchuserId, activity.allValues.get(position).getTopicIdOrFrienId());
							
				// A message of "0" means success. Any other message is shown to the user as a
				// toast.
				if(dwrNotificationBean.getMsg().equals("0"))
				{
					TopicsBean topicBean=dwrNotificationBean.getTopicsBean();
					int previousVolts=topicBean.getVolts();
					int currentVolts = previousVolts;
					String voltsString=topicBean.getDisplayableVolts();
					voltsString=voltsString.trim();
					
					// The model is rebuilt with the new displayable volts in the third slot and
					// the count in the eleventh. Every other field is copied from the current row.
					items.set(position, new MyNetworkActivity$myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(),items.get(position).getTopicIdOrFrienId(), 
							voltsString,items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() ,
							items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
							items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
							items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
					
					// Reads from items after the set above. Both lists get equal values at the
					// same index.
					activity.allValues.set(position, new MyNetworkActivity$myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(),items.get(position).getTopicIdOrFrienId(), 
							voltsString,items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() ,
							items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
							items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
							items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
					
					// Redraws the visible rows from the updated lists without swapping the
					// adapter.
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
    		case 2131362446:
    			
    			try
    			{
    				DWRNotificationBean dwrNotificationBean2;
					// The ids come from allValues rather than items, so this relies on the two
					// lists being aligned.
					dwrNotificationBean2=CommonDataSearch.rateData(activity.userId, activity.allValues.get(position).getTopicIdOrFrienId(), 
									activity.allValues.get(position).getFiletypeid(), activity.allValues.get(position).getSearchfileId());
					
				if(dwrNotificationBean2.getMsg().equals("0"))
				{
					TopicsFilesBean topicFileBean=dwrNotificationBean2.getTopicsFilesBean();
					String voltsString=topicFileBean.getDisplayableVolts();
					voltsString=voltsString.trim();
					int previousVolts=topicFileBean.getVolts();
					int currentVolts = previousVolts;
					
					items.set(position, new MyNetworkActivity$myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(), items.get(position).getTopicIdOrFrienId(), 
							voltsString,items.get(position).getVisibility(),items.get(position).getDisplayableTopicCommentCount(),
							items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
							items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
							items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
					
					activity.allValues.set(position, new MyNetworkActivity$myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(), items.get(position).getTopicIdOrFrienId(), 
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
			}
    			break;
    			
    		
    		
    		case R.id.removeTextView:
    			
    			
    			// -1 here means the clicked view sat at list position 0, and nothing is removed in
    			// that case.
    			if( position != -1 )
    			{
    				final String REMOTE_FRIEND_ID=  activity.allValues.get(position).getTopicIdOrFrienId();  
    		    	
    				// The friend id and position are captured now and passed to the confirm
    				// listener. The list may change before the user answers.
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
    				final DWRNotificationBean dwrNotificationBean3=CommonDataSearch.rateOtherUser(items.get(position).getTopicNameOrFullName(),activity.context);
    				
    				if(dwrNotificationBean3.getMsg().equalsIgnoreCase("0"))
    				{
    					SiteUserRatingBean topicBean=dwrNotificationBean3.getSiteUserRatingBean();
    					int previousVolts=topicBean.getVolts();
    					int currentVolts = previousVolts;
    					String voltsString=topicBean.getDisplayableVolts();
    					voltsString=voltsString.trim();
    					
    					// Unlike the topic branches, the new score goes into the sixth slot (the
    					// comment-count slot) and the volts slot keeps its old value. This matches
    					// what the users row displays.
    					items.set(position, new MyNetworkActivity$myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(),items.get(position).getTopicIdOrFrienId(), 
    							items.get(position).getDisplayableVoltsOrEmail(),items.get(position).getVisibility(),
    							voltsString,
    							items.get(position).getFiletypeid(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),
    							items.get(position).getTopics(),String.valueOf(currentVolts).trim(),items.get(position).getPhotoTitle(),
    							items.get(position).getSearchUserid(),items.get(position).getSearchfileId()));
    					
    					activity.allValues.set(position, new MyNetworkActivity$myNetworkValuesModel(activity,items.get(position).getTopicNameOrFullName(),items.get(position).getTopicIdOrFrienId(),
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
	 * On ACTION_DOWN over these views the adapter is notified of a data change.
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
				
				// Masking drops the pointer-index bits so multi-touch down events compare equal to
				// ACTION_DOWN.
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
		
		// Returning false leaves the event unconsumed, so click listeners and list selection still
		// fire.
		return false;
	}
    
	/**
	 * Removes the same index from both lists to keep them aligned. If items.remove throws,
	 * allValues is left untouched and the exception is reported.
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
