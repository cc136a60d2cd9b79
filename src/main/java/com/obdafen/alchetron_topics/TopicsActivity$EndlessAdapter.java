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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * 
 * Adapter for the endless topics list: shows topic, file and user rows and handles voting on them.
 * 
 */
public
class TopicsActivity$EndlessAdapter extends ArrayAdapter<TopicsActivity$ValuesModelTopics>
implements View.OnClickListener , View.OnTouchListener{
	
	ArrayList<TopicsActivity$ValuesModelTopics> items;
	private String topicName = null;
	LayoutInflater inflater = null;
	final TopicsActivity activity;
	private String mode = null;
	AlertDialog dialog;
	private boolean canUpdateVolts = true;
	
	public TopicsActivity$EndlessAdapter(TopicsActivity activ,Context context, ArrayList objects, int resource, String mode) {
		super(context, resource, objects);
		activity = activ;
		this.items = objects;
		inflater = (LayoutInflater)activ.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
	}
		
    /**
     * Shows the volts of a row once a vote has been answered and stores them in both lists.
     */
    public void displayUpdatedVolts(DWRNotificationBean dwrNotificationBean,int position, String displayableVolts, String volts){

        TopicsBean topicsBean;
        int v;
        String displayableV;
        
        
        // List positions run one ahead of item indices, so item p sits at list position p + 1.
        // onClick subtracts the same one. The difference from getFirstVisiblePosition gives the
        // child index on screen.
        View viewV = activity.topicsListView.getChildAt(position + 1 
                - activity.topicsListView.getFirstVisiblePosition());
        
        // When the row is scrolled off screen there is no child view, and neither list is updated
        // here.
        if (viewV == null)
            return;
        if(viewV != null || dwrNotificationBean != null){
           if(dwrNotificationBean != null ){
        	   // A message of "0" means the vote was accepted, and the server's counts replace the
        	   // passed-in values. Any other message is shown as a toast, and the row keeps the
        	   // passed-in displayableVolts.
        	   if( dwrNotificationBean.getMsg().equals("0") ){
            topicsBean = dwrNotificationBean.getTopicsBean();
            v = topicsBean.getVolts();
            volts = v +"";
            displayableV = topicsBean.getDisplayableVolts().trim();
            displayableVolts = displayableV;
            System.out.println("````dwrNotificationBean VOLTS :"+ displayableVolts);
        	   }else{
    	            CommonDataSearch.showToast(TopicsActivity.context, dwrNotificationBean.getMsg());
    	            
    	     	        View mainViewV = activity.topicsListView.getChildAt(position + 1 
    		                    - activity.topicsListView.getFirstVisiblePosition());
    	         if (mainViewV == null)
    	             return;
    	         TextView TopicVolts = (TextView) mainViewV.findViewById(R.id.ColumnVolt);
    	         LinearLayout layout = (LinearLayout) mainViewV.findViewById(R.id.layout_voting_box);
    	         layout.setOnClickListener(this);
    	         TextView editdelete = (TextView) mainViewV.findViewById(R.id.Column4);
    	         editdelete.setVisibility(View.VISIBLE);
    	         TopicVolts.setText(displayableVolts);
        	   }
           }
           else{
               TextView TopicVolts = (TextView) viewV.findViewById(R.id.ColumnVolt);
               LinearLayout layout = (LinearLayout) viewV.findViewById(R.id.layout_voting_box);
               layout.setOnClickListener(this);
               TextView editdelete = (TextView) viewV.findViewById(R.id.Column4);
               editdelete.setVisibility(View.VISIBLE);
               TopicVolts.setText(displayableVolts);
           }

            // Both lists are updated at the same index so they stay in step. Only the two volts
            // fields change; every other field is copied from the current entry.
            items.set( position, new TopicsActivity$ValuesModelTopics(activity,  items.get(position).getTopicName(), items.get(position).getTopicId(),displayableVolts,  
                    items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() , 
                    items.get(position).getFileTypeId(), items.get(position).getFileName(),  items.get(position).getBigPictureFileUrl(),items.get(position).getFlag(),volts, 
                    items.get(position).getFileTitle(),
                    items.get(position).getSearchUserid(), items.get(position).getSearchFileId() ));
        
        activity.topics.set(position,new TopicsActivity$ValuesModelTopics(activity,  items.get(position).getTopicName(), items.get(position).getTopicId(),displayableVolts,  items.get(position).getVisibility(), 
                items.get(position).getDisplayableTopicCommentCount() , items.get(position).getFileTypeId(), items.get(position).getFileName(), items.get(position).getBigPictureFileUrl(), 
                items.get(position).getFlag(),volts,items.get(position).getFileTitle(),items.get(position).getSearchUserid(), items.get(position).getSearchFileId()));       
        // Lets the next vote through; onClick sets this to false while a vote is pending.
        canUpdateVolts = true;
    }
        
   
		
	}
	@Override
	 public int getCount() {
	        return items.size();
	    }
	 
	    @Override
	    public TopicsActivity$ValuesModelTopics getItem(int position) {
	        return items.get(position);
	        
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        return items.get(position).hashCode();
	    }

	    @Override
	    public int getItemViewType(int position) { 
	    		// The flag decides the layout: "topics" gives 0, "users" gives 2, and anything
	    		// else gives 1. Every value must stay below getViewTypeCount().
	    		return ( items.get(position).getFlag().equalsIgnoreCase("topics")) ? 0 : ( (items.get(position).getFlag().equalsIgnoreCase("users")) ? 2 : 1 );
	    }
	    
	 
	    @Override
	    public
	    int getViewTypeCount() {
	        // This must match the three layouts built in getView (types 0, 1 and 2).
	        return 3;
	    }
	 
	    @Override
	    public
	    boolean isEnabled(int position) {
	        return true;
	    }  
	    
	 
	    @SuppressLint("DefaultLocale")
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
	    	int type = getItemViewType(position);	  
	    	EndlessViewHolder holder;
	        if (convertView == null) {
	        	// A holder is built only for a new view. A recycled view keeps the layout and
	        	// listeners of its type, because getItemViewType separates the types.
	        	holder= new EndlessViewHolder(this);
	            
	            switch (type) 
	            {
		            case 0:	            	
		                convertView = inflater.inflate(R.layout.site_topiclist_item, null);
		                holder.initialView = (TextView) convertView.findViewById(R.id.ColumnInitial);
		                holder.titleView = (TextView) convertView.findViewById(R.id.Columntopic);
		                holder.voltsView = (TextView) convertView.findViewById(R.id.ColumnVolt);
		                holder.rowLayout = (LinearLayout)convertView.findViewById(R.id.layout_voting_box);
		                holder.editView = (TextView)convertView.findViewById(R.id.Column4);
		                holder.rowLayout.setOnClickListener(this);
		                holder.initialView.setOnTouchListener(this);
		                holder.titleView.setOnTouchListener(this);
		                
		                // In search mode the edit/delete column gets no click listener.
		                if(!mode.equalsIgnoreCase("search")){
		                holder.editView.setOnClickListener(this);
		                }
										
		            break;
		            
		            case 1:	            			    	
	                convertView = inflater.inflate(R.layout.search_file_result_item, null);
	                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_thumb_image);
	                holder.nameView = (TextView) convertView.findViewById(R.id.txtView_site_name);
	                holder.detailView = (TextView) convertView.findViewById(R.id.txtView_site_description);
	                holder.upVoltsView = (TextView) convertView.findViewById(R.id.txtView_upvote);
	                holder.fileTitleView = (TextView) convertView.findViewById(R.id.txtView_title);
	                holder.commentCountView = (TextView) convertView.findViewById(R.id.txtView_comment_Count);
	                holder.fileVoltsView = (TextView) convertView.findViewById(R.id.txtView_download);
	                holder.upVoltsView.setOnClickListener(this);
	                holder.nameView.setOnClickListener(this);
	                holder.upVoteButton = (TextView) convertView.findViewById(R.id.btn_upvote_sitefile);
	                holder.downVoteButton = (TextView) convertView.findViewById(R.id.btn_downvote_sitefile);
	                holder.upVoteButton.setOnClickListener(this);
	                holder.downVoteButton.setOnClickListener(this);
	                holder.imageView.setOnTouchListener(this);
	                holder.detailView.setOnTouchListener(this);
	                holder.fileTitleView.setOnTouchListener(this);
		            break;
		            
		            case 2:	            
	                convertView = inflater.inflate(R.layout.search_site_user_item, null);
	                holder.profileImageView = (RoundedImageView) convertView.findViewById(R.id.iv_Profileimg);
	                holder.profileNameView = (TextView) convertView.findViewById(R.id.txtView_profilename);
	                holder.profileUpButton = (TextView) convertView.findViewById(R.id.btn_upvote);
	                holder.profileDownButton = (TextView) convertView.findViewById(R.id.btn_downvote);
	                holder.profileUpButton.setOnClickListener(this);
	                holder.profileDownButton.setOnClickListener(this);
	                holder.profileImageView.setOnTouchListener(this);
	                holder.profileNameView.setOnTouchListener(this);
	                break;
	            }
	             convertView.setTag(holder);
	             
	        } else {
	        	
	            holder = (EndlessViewHolder) convertView.getTag();
	        }

	    	//code snippet to get random color for initial//
	    	int randomNum = (int) Math.round(Math.random() * 14 );
	      	final int []  myMaterialColors = new int [] { 0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D, 0xFF936A95, 0xFFF06060,
	      										0xFF34AADC, 0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF,
	      										0xFFD64645, 0xFF00A3A3,0xFFFF1300     
	      };        
	    	
	    	final  int selectedColor = myMaterialColors[randomNum];
    	
	         //get the topic name from the list view
	    	//replace the - with blank space if it contains any //
	    topicName = items.get(position).getTopicName(); 
	        topicName = topicName.replace("-", " ");
	        // This throws on an empty topic name.
	        char topicLetter = topicName.charAt(0);
	    
	    // In search mode, these branches use holder fields from the matching layout. The branch is
	    // chosen by fileTypeId first and the flag second, while the layout is chosen by the flag
	    // alone. An entry whose two fields disagree reaches holder fields that are null.
	    if(mode.equalsIgnoreCase("search")){
	    
	    if( items.get(position).getFileTypeId().equalsIgnoreCase("filetypeid")){
	    	holder.editView.setVisibility(View.GONE);
	    	holder.initialView.setText(String.valueOf(topicLetter).toUpperCase());
            holder.initialView.setBackgroundColor(selectedColor);
		    holder.titleView.setText(topicName);
	        holder.voltsView.setText(items.get(position).getDisplayableVolts());
            
			}
	    
	    else if( items.get(position).getFileTypeId().equalsIgnoreCase("10")){

            holder.upVoteButton.setVisibility(View.GONE);
            holder.downVoteButton.setVisibility(View.VISIBLE);
	    	holder.imageView.setVisibility(View.VISIBLE);
            holder.upVoltsView.setVisibility(View.VISIBLE);
            holder.fileTitleView.setVisibility(View.VISIBLE);
	    	holder.nameView.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
            holder.fileVoltsView.setVisibility(View.GONE);
            holder.commentCountView.setVisibility(View.GONE);
	    	holder.upVoltsView.setText(items.get(position).getDisplayableVolts());
		    holder.fileTitleView.setText(items.get(position).getFileTitle());
	    	
	    	activity.imageLoader.displayImage(items.get(position).getFileName(), holder.imageView,activity.defaultImageOptions, animateFirstListener);
	    	
	    } else if( items.get(position).getFlag().equalsIgnoreCase("users")){

    		// User rows reuse the topic fields: topicId holds the profile name, the comment count
    		// holds the up-vote count, and displayableVolts holds the image URI.
    		holder.profileNameView.setText(items.get(position).getTopicId());
    		holder.profileUpButton.setText(items.get(position).getDisplayableTopicCommentCount());

    		//showing the image
    		String imageUri = items.get(position).getDisplayableVolts();

    			activity.imageLoader.displayImage(imageUri, holder.profileImageView, activity.profileImageOptions, animateFirstListener);
    		
    	} else{
	    	
            holder.upVoteButton.setVisibility(View.VISIBLE);
            holder.downVoteButton.setVisibility(View.GONE);
	    	holder.imageView.setVisibility(View.GONE);
            holder.upVoltsView.setVisibility(View.GONE);
            holder.fileTitleView.setVisibility(View.GONE);
	    	holder.fileVoltsView.setVisibility(View.GONE);
			holder.commentCountView.setVisibility(View.GONE);
	    	holder.nameView.setVisibility(View.VISIBLE);
            holder.detailView.setVisibility(View.VISIBLE);
            // Only these file type ids set a colour. Other ids keep whatever colour the recycled
            // view last had.
            if(items.get(position).getFileTypeId().equals("2")) {
            	 holder.detailView.setTextColor(0xFFFF1300);
            } else if (items.get(position).getFileTypeId().equals("3")){
            	 holder.detailView.setTextColor(0xFFFF5B37);
            } else if (items.get(position).getFileTypeId().equals("4")){
            	 holder.detailView.setTextColor(0xFFD64645);
            }else if (items.get(position).getFileTypeId().equals("7")){
           	 holder.detailView.setTextColor(0xFF5BCAFF);
            }else if (items.get(position).getFileTypeId().equals("13")){
            	holder.detailView.setTextColor(0xFF00A3A3);
            }
            holder.detailView.setText(topicName);
            holder.nameView.setText(items.get(position).getDisplayableVolts());
	    	
	    	
	    }
        

	    }else{
            // Outside search mode every row is drawn as a topic row, with the edit column shown.
            holder.editView.setVisibility(View.VISIBLE);
	    	holder.initialView.setText(String.valueOf(topicLetter).toUpperCase());
            holder.initialView.setBackgroundColor(selectedColor);
		    holder.titleView.setText(topicName);
	        holder.voltsView.setText(items.get(position).getDisplayableVolts());
        
	       }
	    	
				return convertView;
		

	    }
	    
	@Override
	public void onClick(View view) {

        // Subtracts the one-row offset used in displayUpdatedVolts. A view in the first list row
        // gives -1.
        int position =  activity.topicsListView.getPositionForView(view) - 1 ;
		
		
		switch (view.getId()) {
		
		case R.id.layout_voting_box:
        
            try
            {
            // Only one vote can be pending at a time; displayUpdatedVolts clears the flag.
            if(canUpdateVolts){
            
            final String searchFileId = items.get(position).getSearchUserid();
            
            final String displayableVolts = items.get(position).getDisplayableVolts();
            String toDispVolts = items.get(position).getDisplayableVolts();
            // abbreviated counts (K, M, B, ...) are shown as they are, plain counts go up by one
            if(toDispVolts.indexOf("K") == -1 && toDispVolts.indexOf("M") == -1 && toDispVolts.indexOf("B") == -1 &&
               toDispVolts.indexOf("T") == -1 && toDispVolts.indexOf("P") == -1 && toDispVolts.indexOf("E") == -1 &&
               toDispVolts.indexOf("Z") == -1 && toDispVolts.indexOf("Y") == -1 )
                            
            {
              // A plain count goes up by one, for example "41" becomes "42". A non-numeric value
              // throws NumberFormatException, which the catch below reports.
              toDispVolts = (Integer.parseInt(items.get(position).getDisplayableVolts()) + 1) + "";
            }
            // The values from before the vote are kept here and passed to the task. toDispVolts is
            // only for the immediate display.
            final String actualVolts = items.get(position).getVolts();

                    
            View viewV = activity.topicsListView.getChildAt(position + 1 
                    - activity.topicsListView.getFirstVisiblePosition());
            if (viewV == null)
                return;
            TextView TopicVolts = (TextView) viewV.findViewById(R.id.ColumnVolt);
            LinearLayout layout = (LinearLayout) viewV.findViewById(R.id.layout_voting_box);
            layout.setOnClickListener(this);
            TextView editdelete = (TextView) viewV.findViewById(R.id.Column4);
            editdelete.setVisibility(View.VISIBLE);
            
                // The new count is shown and stored before the request runs. The task gets the
                // position as a string, along with the old counts.
                TopicVolts.setText(toDispVolts);
            
                items.set( position, new TopicsActivity$ValuesModelTopics(activity,  items.get(position).getTopicName(), items.get(position).getTopicId(), toDispVolts,  
                        items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() , 
                        items.get(position).getFileTypeId(), items.get(position).getFileName(),  items.get(position).getBigPictureFileUrl(),
                        items.get(position).getFlag(), actualVolts, items.get(position).getFileTitle(),items.get(position).getSearchUserid(), items.get(position).getSearchFileId() ));
            
            activity.topics.set(position,new TopicsActivity$ValuesModelTopics(activity, items.get(position).getTopicName(), items.get(position).getTopicId(), toDispVolts,  
                    items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() , items.get(position).getFileTypeId(), 
                    items.get(position).getFileName(), items.get(position).getBigPictureFileUrl(), items.get(position).getFlag(), actualVolts,items.get(position).getFileTitle(),items.get(position).getSearchUserid(), items.get(position).getSearchFileId()));
            
            
            // This is set before the task starts, so repeated clicks are ignored until
            // displayUpdatedVolts resets it.
            canUpdateVolts = false;
            (new TopicsActivity$EndlessAdapter$VoltsAsyncTask(this,activity.topics.get(position).getTopicId(),searchFileId)).execute(position+"",displayableVolts,actualVolts);
    }
       }catch (Exception e) {
	    	   e.printStackTrace();
	    	   ACRA.getErrorReporter().handleException(e);
			}
 
		break;
		
		case R.id.Column4:
		{
			AlertDialog.Builder d;
            d = new AlertDialog.Builder(new ContextThemeWrapper(TopicsActivity.context, R.style.Theme_Transparent));
			LayoutInflater inflate = inflater;
			 View v = inflate.inflate(R.layout.alertdialog_topiclist, null);
			 TextView edit =  (TextView)v.findViewById(R.id.Col4);
			 TextView delete =  (TextView)v.findViewById(R.id.Col5);
			 
			 d.setView(v);
			 dialog = d.create();
             edit.setText(Html.fromHtml("<br>Edit<br>"));
             delete.setText(Html.fromHtml("<br>Delete<br>"));
             dialog.show();
			     
                // Both listeners capture the position at the time of the click. If the list
                // changes while the dialog is open, they still act on that index.
                edit.setOnClickListener(new TopicEditClickListener(this,position));

                delete.setOnClickListener(new TopicDeleteClickListener(this,position));
		 

			break;
		}
			
		case R.id.btn_upvote:
		case R.id.btn_downvote:
			try
		    {
            DWRNotificationBean dwrinterface = CommonDataSearch.rateOtherUser(items.get(position).getTopicName(), TopicsActivity.context);
                if(dwrinterface.getMsg().equalsIgnoreCase("0")){
            	SiteUserRatingBean siteUserRatingBean = dwrinterface.getSiteUserRatingBean();
            	int v = siteUserRatingBean.getVolts();
            	String displayableVolts = siteUserRatingBean.getDisplayableVolts();
                // The new user count goes into the comment-count slot because getView shows that
                // slot on the up button. The visibility slot gets the topic name.
                items.set( position, new TopicsActivity$ValuesModelTopics(activity, items.get(position).getTopicName(), items.get(position).getTopicId(), items.get(position).getDisplayableVolts(),  items.get(position).getTopicName(), displayableVolts.trim() , items.get(position).getFileTypeId(), items.get(position).getFileName(),  items.get(position).getBigPictureFileUrl(),items.get(position).getFlag(), String.valueOf(v).trim(),items.get(position).getFileTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchFileId() ));
                activity.topics.set(position,new TopicsActivity$ValuesModelTopics(activity, items.get(position).getTopicName(), 
                        items.get(position).getTopicId(), items.get(position).getDisplayableVolts(),  
                        items.get(position).getTopicName(), displayableVolts.trim() , items.get(position).getFileTypeId(), 
                        items.get(position).getFileName(), items.get(position).getBigPictureFileUrl() ,
                        items.get(position).getFlag(),String.valueOf(v).trim(),items.get(position).getFileTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchFileId()));
                
                // Redraws the visible rows so the new count shows.
                activity.topicsListView.invalidateViews();
                }
 
                else{
                    CommonDataSearch.showToast(TopicsActivity.context, dwrinterface.getMsg());
                }

		    }catch (Exception e) {
	    		e.printStackTrace();
	    		ACRA.getErrorReporter().handleException(e);
	    		}
		    
			
			break;
			
		case R.id.btn_upvote_sitefile:
		case R.id.txtView_upvote:
		case R.id.btn_downvote_sitefile:
		case R.id.txtView_site_name:
		        
		        try{
		            // The request reads its ids from activity.topics, while the result is written
		            // into both lists.
		            final DWRNotificationBean url_FileDWRBean=CommonDataSearch.rateData(activity.userId, activity.topics.get(position).getTopicId(), activity.topics.get(position).getFileTypeId(),activity.topics.get(position).getSearchFileId());
		            String disPlayableVolts = "";
                    if(url_FileDWRBean.getMsg().equals("0")){
                        TopicsFilesBean topicsFilesBean = url_FileDWRBean.getTopicsFilesBean();
                        disPlayableVolts = topicsFilesBean.getDisplayableVolts().trim();
                        int volts = topicsFilesBean.getVolts();
                        items.set( position, new TopicsActivity$ValuesModelTopics(activity, items.get(position).getTopicName(), items.get(position).getTopicId(), disPlayableVolts,  items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount(), items.get(position).getFileTypeId(), items.get(position).getFileName(),  items.get(position).getBigPictureFileUrl(),items.get(position).getFlag(), String.valueOf(volts).trim(),items.get(position).getFileTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchFileId() ));
                        activity.topics.set(position,new TopicsActivity$ValuesModelTopics(activity, items.get(position).getTopicName(), items.get(position).getTopicId(), disPlayableVolts,  items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount(), items.get(position).getFileTypeId(), items.get(position).getFileName(), items.get(position).getBigPictureFileUrl() ,items.get(position).getFlag(),String.valueOf(volts).trim(),items.get(position).getFileTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchFileId()));
                        activity.topicsListView.invalidateViews();
                    }
                    else{
                        CommonDataSearch.showToast(TopicsActivity.context, url_FileDWRBean.getMsg());
                    }
		            
		        }catch(Exception e){
		            // Failures here are only printed and not sent to ACRA.
		            e.printStackTrace();
		        }
	        
            break;
                    }   
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (v.getId()) {
        case R.id.iv_Profileimg:
        case R.id.txtView_profilename:
		case R.id.ColumnInitial:
		case R.id.Columntopic:
		case R.id.iv_thumb_image:
		case R.id.txtView_site_description:
        case R.id.txtView_title:

            // The mask removes the pointer index, so ACTION_DOWN matches for any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.adapter.notifyDataSetChanged();
                break;
            }
            break;
        
        
		}
		
		// Returning false leaves the event unconsumed, so click listeners on the same views still
		// fire.
		return false;
	}
	    
	    /**
	     * Removes the same index from both lists. An out-of-range index throws, and the exception
	     * is reported without removing anything.
	     */
	    public void removeElementAtPosition(int position){
	    		try {
					items.remove(position);
	    			activity.topics.remove(position);
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
				}
	    	
	    }

}
