package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.RankBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Adapter with four row layouts picked by getTopics(). It is also the click and touch listener for
 * the row widgets and dispatches on view id, so each id handled below must belong to a layout
 * inflated in getView.
 */
public class RankActivity$EndlessAdapter extends ArrayAdapter<RankActivity$RankValuesModel> implements View.OnClickListener,View.OnTouchListener{
	final RankActivity rankActivity;
	private LayoutInflater inflater = null;
	private ArrayList<RankActivity$RankValuesModel> items;
	private String mode;
	private String currentName=null;
	private DisplayImageOptions imageOptions;
	
	/**
	 * mode "search" binds topic, file and user rows. Any other mode (the tasks pass " ") binds
	 * only "ranks" rows. currentName starts as mode but getView overwrites it for every row.
	 */
	public RankActivity$EndlessAdapter(RankActivity activity, Context context,ArrayList<RankActivity$RankValuesModel> list,int textViewResourceId,String mode) {
		super(context, textViewResourceId, list);
		this.rankActivity=activity;
		this.items=list;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.currentName=mode;
		this.mode=mode;
		this.imageOptions= CommonDataSearch.setDefaultImageOptions();

	}
	
	@Override
	public int getCount() {
	    return items.size();
	}
	
	@Override
	public  RankActivity$RankValuesModel getItem(int position) {
	    return items.get(position);   
	}
	
	@Override
	public long getItemId(int position) {
	    return position;
	}
	
	@Override
	public int getViewTypeCount() {
	    // Must equal the number of distinct values getItemViewType returns (0 to 3). Otherwise
	    // recycled views can be handed to rows of the wrong layout.
	    return 4;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Case-insensitive match: "topics" gives 0, "ranks" gives 2, "users" gives 3, and any
		// other value gives 1. A null getTopics() throws here.
		return(items.get(position).getTopics().equalsIgnoreCase("topics")?0:items.get(position).getTopics().equalsIgnoreCase("ranks")?2:items.get(position).getTopics().equalsIgnoreCase("users")?3:1);	
	}
	
	@Override
	public boolean isEnabled(int position) {
	    return(true);
	}
	
	@Override
	@SuppressLint("DefaultLocale")
	public View getView(final int position,  View view, ViewGroup viewgroup) {
        AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
		View v = view;
		ViewHolder holder;
		// Math.round over 0.0 to 14.0 gives an index from 0 to 14 inclusive, one per entry of the
		// 15-entry array below.
		int randomColor = (int)Math.round(Math.random()*14.0D);
		// A new colour is picked on every bind, so a row's letter background changes whenever it
		// is rebound, including on the notifyDataSetChanged in onTouch.
		int textColor=(new int[] { -360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672})[randomColor];
		int type = getItemViewType(position);	
		if (v == null) {
			holder = new ViewHolder(this);
			switch (type) {
			case 0:
				// Inflated with a null parent, so the root's layout params from the XML are not
				// applied.
				v = inflater.inflate(R.layout.topic_indexer_grid_list_item, null);
				holder.letterView = (TextView)v.findViewById(R.id.topics_grid_list_item_letter);	
				holder.titleView=(TextView)v.findViewById(R.id.topics_grid_list_item_name);
				holder.voltsView=(TextView)v.findViewById(R.id.topics_grid_list_item_volts);
				holder.extraView=(TextView)v.findViewById(R.id.topics_grid_list_item_more_action);
				holder.voltsView.setOnClickListener(this);
				holder.actionView=(TextView)v.findViewById(R.id.topics_grid_list_item_action);
				holder.actionView.setOnClickListener(this);
				holder.letterView.setOnTouchListener(this);
				holder.titleView.setOnTouchListener(this);
				break;
			
			case 1:
				v=inflater.inflate(R.layout.search_list_stagecrafts_item, null);	
				holder.imageView = (ImageView)v.findViewById(R.id.search_list_fullsize_image);
				holder.voltsLabelView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_volt_label);
				holder.rankNameView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_name);
				holder.displayVoltsView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_volts);
				holder.photoTitleView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_photoTitle);
				holder.subtitleView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_username);
				holder.extraInfoView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_photoInfo);
				holder.voltsLabelView.setOnClickListener(this);
				holder.displayVoltsView.setOnClickListener(this);
				holder.firstActionView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_timestamp);
				holder.secondActionView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_timestamp2);
				holder.firstActionView.setOnClickListener(this);
				holder.secondActionView.setOnClickListener(this);
				holder.imageView.setOnTouchListener(this);
				holder.rankNameView.setOnTouchListener(this);
				holder.photoTitleView.setOnTouchListener(this);
				break;
				
				case 2:		
					v = inflater.inflate(R.layout.rank_grid_item, null);
					holder.rankVoltsView = (TextView)v.findViewById(R.id.rankVolts);
					holder.rankImageView = (RoundedImageView)v.findViewById(R.id.rankImage);
					holder.rankUpgradeView = (TextView)v.findViewById(R.id.rankUpgrade);
					holder.rankUpgradeView.setOnClickListener(this);
					v.setTag(position);
					break;
					
				case 3:
					v = inflater.inflate(R.layout.top_contributors_search_item, null);
					holder.userImageView=(RoundedImageView)v.findViewById(R.id.top_contributors_list_item_image);
					holder.userNameView=(TextView)v.findViewById(R.id.top_contributors_list_item_title);
					holder.userRatingView=(TextView)v.findViewById(R.id.topic_indexr_list_item_userRating);
					holder.userVoltsView=(TextView)v.findViewById(R.id.top_contributors_list_item_volt_label);
					holder.userRatingView.setOnClickListener(this);
					holder.userVoltsView.setOnClickListener(this);
					holder.userImageView.setOnTouchListener(this);
					holder.userNameView.setOnTouchListener(this);
					break;
			}
			// Every new row keeps its holder as the tag. The else branch below casts the tag
			// straight back, so no other tag may be left on the root.
			v.setTag(holder);
		} else {
			holder = (ViewHolder)v.getTag();
		}
		// Hyphens become spaces before the first letter is taken. An empty name throws at
		// charAt(0).
		currentName=items.get(position).getTopicNameOrRankDataGridPic();
		currentName=currentName.replace("-"," ");
		char firstLetter=currentName.charAt(0);
		// Each branch writes only the holder fields of one layout. The row's getTopics() must
		// therefore agree with the branch: "topics" for "filetypeid", the default type for "10"
		// and the last branch, "users" for users. Otherwise those fields are null.
		if(mode.equalsIgnoreCase("search")){
			if(items.get(position).getFiletypeidOrRankId().equalsIgnoreCase("filetypeid")){	
				holder.extraView.setVisibility(View.GONE);
				holder.letterView.setBackgroundColor(textColor);
				holder.letterView.setText(String.valueOf(firstLetter).toUpperCase());
				holder.titleView.setText(currentName);
				holder.voltsView.setText(items.get(position).getDisplayableVoltsOrRankName());
				
			}
			else if(items.get(position).getFiletypeidOrRankId().equalsIgnoreCase("10")){
				// Every visibility in this layout is set explicitly because a recycled view keeps
				// whatever the previous row left visible or gone.
				holder.firstActionView.setVisibility(View.GONE);
				holder.secondActionView.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.displayVoltsView.setVisibility(View.VISIBLE);
				holder.photoTitleView.setVisibility(View.VISIBLE);
				holder.extraInfoView.setVisibility(View.GONE);
				holder.subtitleView.setVisibility(View.GONE);
				holder.voltsLabelView.setVisibility(View.GONE);
				holder.rankNameView.setVisibility(View.GONE);
				holder.displayVoltsView.setText(items.get(position).getDisplayableVoltsOrRankName());
				holder.photoTitleView.setText(items.get(position).getPhotoTitle());
				rankActivity.imageLoader.displayImage(items.get(position).getFileurlOrProfilePhotoUrl(),holder.imageView,imageOptions,animateFirstListener);
				
			}else if(items.get(position).getTopics().equalsIgnoreCase("users")){
				// For user rows, the name comes from getTopicIdOrImage and the image URL from
				// getDisplayableVoltsOrRankName.
				holder.userNameView.setText(items.get(position).getTopicIdOrImage());
				holder.userRatingView.setText(items.get(position).getDisplayableTopicCommentCountOrvalueVolts());
				rankActivity.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrRankName(),holder.userImageView,rankActivity.profileImageOptions,animateFirstListener);
				
			}else{
				holder.firstActionView.setVisibility(View.VISIBLE);
				holder.secondActionView.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.GONE);
				holder.displayVoltsView.setVisibility(View.GONE);
				holder.photoTitleView.setVisibility(View.GONE);
				holder.extraInfoView.setVisibility(View.GONE);
				holder.subtitleView.setVisibility(View.GONE);
				holder.voltsLabelView.setVisibility(View.VISIBLE);
				holder.rankNameView.setVisibility(View.VISIBLE);
				// The colour is set only for ids 2, 3, 4, 7 and 13. Any other id keeps the colour
				// left by the view's previous row.
				if(items.get(position).getFiletypeidOrRankId().equals("2")){
					holder.rankNameView.setTextColor(-60672);
					
				}else  if(items.get(position).getFiletypeidOrRankId().equals("3")){
					holder.rankNameView.setTextColor(-42185);
					
				}else if(items.get(position).getFiletypeidOrRankId().equals("4")){
					holder.rankNameView.setTextColor(-2734523);
					
				}else if(items.get(position).getFiletypeidOrRankId().equals("7")){
					holder.rankNameView.setTextColor(-10761473);
					
				}else if(items.get(position).getFiletypeidOrRankId().equals("13")){
					holder.rankNameView.setTextColor(-16735325);
					
				}
				holder.rankNameView.setText(currentName);
				holder.voltsLabelView.setText(items.get(position).getDisplayableVoltsOrRankName());
				
			}	
		}
		else{
			// Case-sensitive, unlike getItemViewType. Rows of other types are left with their
			// layout defaults in this mode.
			if(items.get(position).getTopics().equals("ranks")){	
			holder.rankVoltsView.setText(items.get(position).getDisplayableVoltsOrRankName());
			// For rank rows, the name field holds the image URL.
			rankActivity.imageLoader.displayImage(items.get(position).getTopicNameOrRankDataGridPic(),holder.rankImageView,rankActivity.profileImageOptions,animateFirstListener);
		
			}
		}
		return v;
	}
	
	@Override
	public void onClick(View view) {	
	// List positions run one ahead of item indices, so list position 1 maps to index 0. The check
	// below compares the shifted value.
	int position=rankActivity.rankListView.getPositionForView(view)-1;
	if(position!=AdapterView.INVALID_POSITION){
	switch (view.getId()) {	
		case R.id.rankUpgrade:
			// allRanks is read at the same index as items. The two lists must stay index-aligned,
			// and the rating cases below update both together.
			String value=rankActivity.allRanks.get(position).getDisplayableVoltsOrRankName();
			if(value.equals(rankActivity.currentRankName)){
				LayoutInflater inflater = rankActivity.getLayoutInflater();
				final View layout = inflater.inflate(R.layout.alert_dialog,null);
				TextView text = (TextView) layout.findViewById(R.id.alert_dialog_description);
				final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(rankActivity.context, R.style.dialogTheme));
				text.setText(Html.fromHtml("<br><font color=#565656>Sorry you cannot upgrade to your own rank"+"<font><br>"));
				builder.setView(layout);
				builder.create().show();
			}
			else if((rankActivity.currentRankName.equals("Dragon") || rankActivity.currentRankName.equals("Spell bound"))&& value.equals("Prototype")){
				LayoutInflater inflater = rankActivity.getLayoutInflater();
				final View layout = inflater.inflate(R.layout.alert_dialog,null);
				TextView text = (TextView) layout.findViewById(R.id.alert_dialog_description);
				final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(rankActivity.context, R.style.dialogTheme));
				text.setText(Html.fromHtml("<br><font color=#565656>Sorry you cannot downgrade to this rank"+"<font><br>"));
				builder.setView(layout);
				builder.create().show();
				
				
			}else{
				/*get finalvolts & finaluniquestring from the server*/
				   String finalVolts = "";
				   String finalUniqueStringId = "";
					try {
					   String uri="" + RedSigmaConfigs.getSetting("PATH_REST") + "/RankRest/getUserDetails/?userid=" + rankActivity.userId;
					   String restResult = RestConnectivity.connect(uri);
					   Exclude exclude = new Exclude();
					   Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
					   .addSerializationExclusionStrategy(exclude).create();
					   RankBean tabDialogPojo = new RankBean();
					   tabDialogPojo = gson.fromJson(restResult, RankBean.class);
					   String[][] nodes = tabDialogPojo.getUserData();
					   // Only the last row survives: volts from column 0 (trimmed), id from column
					   // 2. Each row needs at least three columns.
					   for(String[] value1: nodes){
						   finalVolts = value1[0].trim();
						   finalUniqueStringId = value1[2];
					   }
					} catch (Exception e1) {
					   e1.printStackTrace();
					}
					Intent intent = new Intent(rankActivity.getApplicationContext(), UpgradeRankActivity.class);
					intent.putExtra("finalvolts", finalVolts);
					intent.putExtra("finalUniqueStringId", finalUniqueStringId);				
					intent.putExtra("rankid", rankActivity.allRanks.get(position).getFiletypeidOrRankId());
					intent.putExtra("rankName", value);
					intent.putExtra("valuevolts", rankActivity.allRanks.get(position).getDisplayableTopicCommentCountOrvalueVolts());
					// The result comes back to RankActivity under rankRequestCode.
					rankActivity.startActivityForResult(intent, RankActivity.rankRequestCode);
			}
		
		break;
		case R.id.topic_indexr_list_item_userRating:
		case R.id.top_contributors_list_item_volt_label:
			try{
				// The message "0" means success; any other message is shown as a toast. The model
				// is replaced, not edited, copying every field except the volts pair taken from
				// the response.
				DWRNotificationBean bean=CommonDataSearch.rateOtherUser(items.get(position).getTopicNameOrRankDataGridPic(),rankActivity.context);
				String msg = bean.getMsg();
				if(msg.equalsIgnoreCase("0")){
					SiteUserRatingBean suvb = bean.getSiteUserRatingBean();
					int volts = suvb.getVolts();
					String displayVolts = suvb.getDisplayableVolts().trim();
					items.set(position, new RankActivity$RankValuesModel(rankActivity,items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),items.get(position).getDisplayableVoltsOrRankName(),items.get(position).getVisibilityOrDescription(),displayVolts,items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
					rankActivity.allRanks.set(position, new RankActivity$RankValuesModel(rankActivity,items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),items.get(position).getDisplayableVoltsOrRankName(),items.get(position).getVisibilityOrDescription(),displayVolts,items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
					// Redraws the visible rows from the updated lists without resetting the
					// adapter.
					rankActivity.rankListView.invalidateViews();
				}
				else{
			    	CommonDataSearch.showToast(rankActivity.context,msg);
			    }
			}
			catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
		break;
		case R.id.search_list_stagecrafts_item_timestamp:
		case R.id.search_list_stagecrafts_item_volts:
		case R.id.search_list_stagecrafts_item_timestamp2:
		case R.id.search_list_stagecrafts_item_volt_label:
			try{
				// Identifiers are read from allRanks, which relies on its alignment with items.
				DWRNotificationBean bean=CommonDataSearch.rateData(rankActivity.userId,rankActivity.allRanks.get(position).getTopicIdOrImage(),rankActivity.allRanks.get(position).getFiletypeidOrRankId(),rankActivity.allRanks.get(position).getSearchFileId());
				String msg = bean.getMsg();
				if(msg.equals("0")){
					TopicsFilesBean tfb = bean.getTopicsFilesBean();
					String displayVolts = tfb.getDisplayableVolts().trim();
					int volts = tfb.getVolts();
					// In this case the new display volts replace the third argument. In the
					// user-rating case they replace the fifth.
					items.set(position, new RankActivity$RankValuesModel(rankActivity,items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),displayVolts,items.get(position).getVisibilityOrDescription(),items.get(position).getDisplayableTopicCommentCountOrvalueVolts(),items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
					rankActivity.allRanks.set(position, new RankActivity$RankValuesModel(rankActivity,items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),displayVolts,items.get(position).getVisibilityOrDescription(),items.get(position).getDisplayableTopicCommentCountOrvalueVolts(),items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
					rankActivity.rankListView.invalidateViews();
				}
				else{
			    	CommonDataSearch.showToast(rankActivity.context,msg);
			    }
			}catch(Exception e){
				// Unlike the other two rating cases, failures here are only printed, not reported
				// to ACRA.
				e.printStackTrace();
			}
		break;
		case R.id.topics_grid_list_item_volts:
		case R.id.topics_grid_list_item_action:
		try{
			String creatorId = items.get(position).getSearchUserid();
			DWRNotificationBean bean;
			// "searchuserid" or the current user's own id is rated through rateTopic. Any other
			// creator id goes through rateTopicOtherUser.
			if(creatorId.equals("searchuserid") || creatorId.equalsIgnoreCase(rankActivity.userId)){
				bean = CommonDataSearch.rateTopic(rankActivity.userId,rankActivity.allRanks.get(position).getTopicIdOrImage(),rankActivity.context);
			}
			else{
				bean = CommonDataSearch.rateTopicOtherUser(rankActivity.userId,creatorId,rankActivity.allRanks.get(position).getTopicIdOrImage());
			}
			String msg = bean.getMsg();
			if(msg.equals("0")){
				TopicsBean tb = bean.getTopicsBean();
				int volts = tb.getVolts();
				String displayVolts = tb.getDisplayableVolts().trim();
				items.set(position, new RankActivity$RankValuesModel(rankActivity,items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),displayVolts,items.get(position).getVisibilityOrDescription(),items.get(position).getDisplayableTopicCommentCountOrvalueVolts(),items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(), items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
				rankActivity.allRanks.set(position, new RankActivity$RankValuesModel(rankActivity,items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),displayVolts,items.get(position).getVisibilityOrDescription(),items.get(position).getDisplayableTopicCommentCountOrvalueVolts(),items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(), items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
				rankActivity.rankListView.invalidateViews();
			}
			else{
		    	CommonDataSearch.showToast(rankActivity.context,msg);
		    }
		}catch(Exception e){
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		break;

	} // end of switch	
	}
	} //end of onClick method
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {  
			case R.id.topics_grid_list_item_letter:
			case R.id.topics_grid_list_item_name:
			case R.id.search_list_fullsize_image:
			case R.id.search_list_stagecrafts_item_name:
			case R.id.search_list_stagecrafts_item_photoTitle:
			case R.id.top_contributors_list_item_image:
			case R.id.top_contributors_list_item_title:
				// On ACTION_DOWN, all rows are rebound.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						rankActivity.endlessAdapter.notifyDataSetChanged();
						break;
				}
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's normal touch and click
		// handling still runs.
		return false;
	}


}
