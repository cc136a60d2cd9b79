package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.android.bean.UserPhotoBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Adapter for the other user's photo and search list. It binds four row layouts chosen by the
 * item's topics field and handles the volts, rating, share, comment and image clicks on those
 * rows. It also responds to touches and to range spinner selection.
 */
public class UserPhotoOtherUserActivity$EndlessAdapter extends ArrayAdapter<UserPhotoOtherUserActivity$OtherUserPhotosValueModel> implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {
		
	  final UserPhotoOtherUserActivity activity;
	  
	  /**
	   * This is the same list passed to ArrayAdapter, so set() here also changes what the base
	   * class reads. activity.photoList is updated separately at every change.
	   */
	  private ArrayList<UserPhotoOtherUserActivity$OtherUserPhotosValueModel> items;
	  
	  private Spinner rangeSpinner;
	    private EditText customValueField;
	    private TextView customLabel;
	  
	  private LayoutInflater inflater = null;
	  private String currentTitle = null;
	  private String selectedFilter = "";   
	  /**
	   * getView compares this to "search" without a null check, so the constructor must receive a
	   * non-null value.
	   */
	  private String viewMode = null;
	  
	  /**
	   * Starts true. onClick clears it when a volts task starts, and displayUpdatedVolts sets it
	   * back.
	   */
	  private boolean voltsUpdateAllowed = true;

	  public UserPhotoOtherUserActivity$EndlessAdapter(UserPhotoOtherUserActivity activity, Context context, 
	    ArrayList items, int textViewResourceId , String viewMode) {
	   super(context, textViewResourceId, items);
	   this.activity = activity;
	   this.items = items;
	   inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   this.viewMode = viewMode;
	  }
	  
	  /**
	   * Callback after a volts request finishes. A null bean or a message other than "0" puts
	   * textVolts, the value from before the click, back on the row. A message of "0" replaces
	   * both volts fields with the values from the returned UserPhotoBean.
	   */
	  public void displayUpdatedVolts(DWRNotificationBean dwrNotificationBean, int listItemposition, String textVolts, String intTextVolts) {
			// The list position is shifted by one because the first real item sits at list
			// position 1, and then made relative to the first visible child. getChildAt returns
			// null when the row is scrolled off screen, and then nothing below runs: neither list
			// is updated and voltsUpdateAllowed keeps its current value.
			View v = activity.photoListView.getChildAt(listItemposition+1 - activity.photoListView.getFirstVisiblePosition());

		    if(v == null){
		    	return;
		    }
			if (dwrNotificationBean != null) {
				
				// A message of "0" means success; any other message is shown to the user as a
				// toast.
				if (dwrNotificationBean.getMsg().equals("0")) {
					UserPhotoBean userPhotoBean = dwrNotificationBean.getUserPhotoBean();
					intTextVolts = userPhotoBean.getVolts() + "";
					textVolts= userPhotoBean.getDisplayableVolts().trim();
					items.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));

			    	// The second model is built from items after the set above. Only the volts
			    	// values differ, so both lists end up with the same values.
			    	activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
			    	activity.photoListView.invalidateViews();
			    }else{
			    	// The row is still on screen here (checked above), so its volts label is reset
			    	// to the value from before the click.
			    	CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
			    	TextView tvLevel1 = null;
			    	TextView tvLevel2 = null;
			    	tvLevel1  = (TextView) v.findViewById(R.id.textViewTopicVolt1);
			    	tvLevel2  = (TextView) v.findViewById(R.id.textViewTopicVolt2);
			    	tvLevel1.setText(textVolts);
			    	tvLevel1.setOnClickListener(this);
			    	tvLevel2.setOnClickListener(this);
			    }
			}else{
				v = activity.photoListView.getChildAt(listItemposition+1 - activity.photoListView.getFirstVisiblePosition());
			    
			    if(v == null){
			    	return;
			    }else{
			    	TextView tvLevel1 = null;
			    	TextView tvLevel2 = null;
			    	tvLevel1  = (TextView) v.findViewById(R.id.textViewTopicVolt1);
			    	tvLevel2  = (TextView) v.findViewById(R.id.textViewTopicVolt2);
			    	tvLevel1.setText(textVolts);
			    	tvLevel1.setOnClickListener(this);
			    	tvLevel2.setOnClickListener(this);
			    }
			}
			// Runs for every outcome. On success textVolts and intTextVolts were overwritten
			// above, so this repeats the same values. Otherwise it writes back the values the
			// caller passed in.
			items.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
	    	
	    	activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
	    	// the next volts click may be handled again
	    	voltsUpdateAllowed = true;
		}
	  
	  @Override
	  public int getCount() {
	   return items.size();
	  }
	 
	  @Override
	  public UserPhotoOtherUserActivity$OtherUserPhotosValueModel getItem(int position) {
	   return items.get(position);
	  }
	 
	  @Override
	  public long getItemId(int position) {
	   // Ids are plain positions, so they change whenever items are inserted or removed.
	   return position;
	  }
	  
	    @Override
	    public int getViewTypeCount() {
	        // Must match the number of distinct values getItemViewType can return (0 to 3).
	        // ListView only hands back a recycled view of the same type.
	        return 4;
	    }
	    
	    @Override
	    public int getItemViewType(int position) {
	        // The mapping is case-insensitive: "topics" gives 0, "otheruserphotostopics" gives 2,
	        // "users" gives 3 and any other value gives 1. Every result must stay below
	        // getViewTypeCount().
	        return items.get(position).getTopics().equalsIgnoreCase("topics") ? 0 : 
	        					(items.get(position).getTopics().equalsIgnoreCase("otheruserphotostopics") ? 2 :
	        					   (items.get(position).getTopics().equalsIgnoreCase("users") ? 3 : 1));
	    }
	    
	    @Override
	    public boolean isEnabled(int position) {
	        return true;
	    }
	    
	    @SuppressLint("DefaultLocale")
		@Override
	    public View getView(int position, View view, ViewGroup parent) {
	    	AnimateFirstDisplayListener imageLoaderListener = new AnimateFirstDisplayListener();
	        
	    	int[] colorsArray = {-360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018,
	    			-46719, -42185, -10761473, -2734523, -16735325, -60672};

	        // This gives an index from 0 to 14 for 15 colours, but the ends are half as likely.
	        // Example: random*14 rounds to 0 only for [0, 0.5) and to 14 only for [13.5, 14). A
	        // new colour is picked on every bind, so a row's initial background can change on
	        // scroll.
	        final int randomColorsIndex = (int) Math.round((Math.random()*(colorsArray.length-1)));
	        final int textColor = colorsArray[randomColorsIndex];
	    	final int type = getItemViewType(position);
	        final EndlessRowHolder holder;
	        
	        // A holder is built only for a freshly inflated view. Recycled views bring back their
	        // holder through the tag, so the fields set here must cover every view the bind code
	        // below uses.
	        if (view == null) {
	            holder = new EndlessRowHolder(this);

	            switch (type) {
	                case 0:
	                    view = inflater.inflate(R.layout.other_user_photo_row, null);
	                    holder.initialView = (TextView) view.findViewById(R.id.textViewTopicFirstAlpha);
	                    holder.nameView = (TextView) view.findViewById(R.id.textViewTopicName);
	                    holder.voltsView = (TextView) view.findViewById(R.id.textViewPhotoVolt1);
	                    holder.hiddenView = (TextView) view.findViewById(R.id.hiddenTextViewTopic);
	                    holder.voltsView.setOnClickListener(this);	                    

	                    holder.rateView = (TextView) view.findViewById(R.id.rateImgTopic2);
	                    holder.rateView.setOnClickListener(this);
	                    
	                    holder.initialView.setOnTouchListener(this);
	                    holder.nameView.setOnTouchListener(this);
	                    
	                    break;
	                case 1:                   
	                	view = inflater.inflate(R.layout.user_photo_row, null);
						
	                    holder.photoView = (ImageView) view.findViewById(R.id.imageViewPhoto);
	                    holder.voltsLabelView = (TextView) view.findViewById(R.id.textViewPhotoVolt);
	                    holder.titleView = (TextView) view.findViewById(R.id.textViewPhotoTitle);
	                    holder.photoVoltsView = (TextView) view.findViewById(R.id.textViewPhotoVolts);
	                    holder.photoTitleView = (TextView) view.findViewById(R.id.textViewPhotoTitle2);
	                    holder.hiddenTextView = (TextView) view.findViewById(R.id.hiddenTextView2);
	                    holder.hiddenTextView2 = (TextView) view.findViewById(R.id.hiddenTextViewPotoVolts);
	                    
	                    holder.voltsLabelView.setOnClickListener(this);
	                    holder.photoVoltsView.setOnClickListener(this);
	                    
	                    holder.rateLeftView = (TextView) view.findViewById(R.id.rateImgPhoto);
	                    holder.rateRightView = (TextView) view.findViewById(R.id.rateImgPhotoVolts);
	                    
	                    holder.rateLeftView.setOnClickListener(this);
	                    holder.rateRightView.setOnClickListener(this);

	                    holder.photoView.setOnTouchListener(this);
	                    holder.titleView.setOnTouchListener(this);
	                    holder.photoTitleView.setOnTouchListener(this);	                    	                    
	                    
	                    break;
	                case 2:
	                	view = inflater.inflate(R.layout.otheruser_photostopics_inner_row, null);
	                	holder.topicImageView = (ImageView) view.findViewById(R.id.topicImgId);
	                	holder.topicVoltsView = (TextView) view.findViewById(R.id.textViewTopicVolt1);
	                	holder.topicVoltsAltView = (TextView) view.findViewById(R.id.textViewTopicVolt2);
	                	holder.commentCountView = (TextView) view.findViewById(R.id.textViewTopicCommentCount);
	                	holder.topicTitleView = (TextView) view.findViewById(R.id.textViewTopicTitle1);
	                	holder.shareView = (TextView) view.findViewById(R.id.rateImgTopic1);
	                	
	                	holder.shareView.setOnClickListener(this);                	
	                	holder.commentCountView.setOnClickListener(this);
	                	holder.topicVoltsView.setOnClickListener(this);
	                	holder.topicVoltsAltView.setOnClickListener(this);
	                	
	                	holder.topicImageView.setOnClickListener(this);
	                	break;
	                case 3:
	                	view = inflater.inflate(R.layout.find_friends_row, null);
	                	holder.userImageView = (RoundedImageView) view.findViewById(R.id.findFriendRoundImage);
	                	holder.userNameView = (TextView) view.findViewById(R.id.textViewFriendName);
	                	holder.userRateView = (TextView) view.findViewById(R.id.textViewRateCount);
	                	holder.userRateAltView = (TextView) view.findViewById(R.id.textViewRateCount2);
	                	
	                	holder.userRateView.setOnClickListener(this);
	                	holder.userRateAltView.setOnClickListener(this);
	                	
	                	holder.userImageView.setOnTouchListener(this);
	                	holder.userNameView.setOnTouchListener(this);
	                	break;
	                    
	         }
	            // The holder is stored on the view so a recycled row can skip the findViewById
	            // calls.
	            view.setTag(holder);
	        } else {
	            holder = (EndlessRowHolder) view.getTag();
	        }
	        currentTitle = items.get(position).getTopicNameOrPhotoImgName();
	        currentTitle = currentTitle.replace('-', ' ');
	        // Throws on an empty title. Example: "new-york" becomes "new york" and the initial
	        // shown is "N".
	        final char firstChar = currentTitle.charAt(0);
	        
	        // In search mode the branch is chosen from the file type field, but the layout was
	        // inflated from getTopics() in getItemViewType. Each branch touches only the holder
	        // fields of one layout, so the two fields must agree or those fields are null.
	        // "filetypeid" rows use layout 0, "10" and the final else use layout 1, and "users"
	        // uses layout 3.
	        if(viewMode.equalsIgnoreCase("search")){
	        	if (items.get(position).getFiletypeidOrOriginalPic().equalsIgnoreCase("filetypeid")) {
	        		holder.hiddenView.setVisibility(View.GONE);
					holder.initialView.setText(String.valueOf(firstChar).toUpperCase());
					holder.initialView.setBackgroundColor(textColor);
					holder.nameView.setText(currentTitle);
					holder.voltsView.setText(items.get(position)
							.getDisplayableVolts());

				}else if (items.get(position).getFiletypeidOrOriginalPic().equalsIgnoreCase("10")) {
					// Visibility is set both ways on every bind because a recycled type-1 row may
					// still carry the other branch's state.
					holder.rateLeftView.setVisibility(View.GONE);
					holder.rateRightView.setVisibility(View.VISIBLE);
					holder.photoView.setVisibility(View.VISIBLE);
					holder.photoVoltsView.setVisibility(View.VISIBLE);
					holder.photoTitleView.setVisibility(View.VISIBLE);
					
					holder.voltsLabelView.setVisibility(View.GONE);
					holder.titleView.setVisibility(View.GONE);
					holder.hiddenTextView2.setVisibility(View.GONE);
					holder.hiddenTextView.setVisibility(View.GONE);
									
					holder.photoVoltsView.setText(items.get(position).getDisplayableVolts());
					holder.photoTitleView.setText(items.get(position).getPhotoTitle());
	                Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrPhotoImgName(), holder.photoView, 
	                		activity.defaultImageOptions, imageLoaderListener);
				}else if(items.get(position).getTopics().equalsIgnoreCase("users")){
					holder.userNameView.setText(items.get(position).getTopicIdOrBigPicInProfile());
					// For "users" rows the model fields carry other data: the name comes from the
					// topic id field, the rating from the comment count field, and the image URL
					// from the displayable volts field.
					holder.userRateView.setText(items.get(position).getDisplayableTopicCommentCount());
					Alchetron.imageLoader.displayImage(items.get(position).getDisplayableVolts(), holder.userImageView, activity.profileImageOptions, imageLoaderListener);
				}else {
					holder.rateLeftView.setVisibility(View.VISIBLE);
					holder.rateRightView.setVisibility(View.GONE);
					holder.photoView.setVisibility(View.GONE);
					holder.photoVoltsView.setVisibility(View.GONE);
					holder.photoTitleView.setVisibility(View.GONE);
					
					holder.hiddenTextView2.setVisibility(View.GONE);
					holder.hiddenTextView.setVisibility(View.GONE);

					holder.voltsLabelView.setVisibility(View.VISIBLE);
					holder.titleView.setVisibility(View.VISIBLE);
					
					// Only file types 2, 3, 4, 7 and 13 set a title colour. Any other type keeps
					// whatever colour the recycled view last had.
					if (items.get(position).getFiletypeidOrOriginalPic()
							.equals("2")) {
						holder.titleView.setTextColor(-60672);
								
					} else if (items.get(position).getFiletypeidOrOriginalPic()
							.equals("3")) {
						holder.titleView.setTextColor(-42185);
																				
					} else if (items.get(position).getFiletypeidOrOriginalPic()
							.equals("4")) {
						holder.titleView.setTextColor(-2734523);
																							
					} else if (items.get(position).getFiletypeidOrOriginalPic()
							.equals("7")) {
						holder.titleView.setTextColor(-10761473);
																							
					} else if (items.get(position).getFiletypeidOrOriginalPic()
							.equals("13")) {
						holder.titleView.setTextColor(-16735325);
																							
					}
					holder.titleView.setText(currentTitle);
					holder.voltsLabelView.setText(items.get(position).getDisplayableVolts());
				}
	        }else{
	        	// Outside search mode only "otheruserphotostopics" rows are filled. This check is
	        	// case-sensitive, unlike getItemViewType, so other rows keep their inflated or
	        	// recycled content.
	        	if(items.get(position).getTopics().equals("otheruserphotostopics")){
		        	holder.topicVoltsView.setText(items.get(position).getDisplayableVolts());
		        	holder.commentCountView.setText(items.get(position).getDisplayableTopicCommentCount());
		        	holder.topicTitleView.setText(items.get(position).getPhotoTitle());
		        	 Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrPhotoImgName(), holder.topicImageView, activity.defaultImageOptions, imageLoaderListener);
	        	}
	        }
	        return view;
	    }
	  
	  @Override
		public void onClick(View v) {
			
			int listItemIndex = activity.photoListView.getPositionForView(v);
			// the position for 1st actual item in listview starts with 1
			final int listItemposition = listItemIndex - 1; 
			
			activity.hideCityName();
			
			switch (v.getId()) {
			case R.id.textViewTopicVolt1:
			case R.id.textViewTopicVolt2:
				try{
					// Only one volts request may be pending. The flag is cleared below before the
					// task starts and set again at the end of displayUpdatedVolts.
					if(voltsUpdateAllowed){
						String textVolts = items.get(listItemposition).getDisplayableVolts();
						String shownVolts = items.get(listItemposition).getDisplayableVolts();
						int intDisplayableVolts = 0;
						// only plain numbers (no K, M, B... suffix) are incremented locally
						if(shownVolts.indexOf("K") == -1 && shownVolts.indexOf("M") == -1 && 
								shownVolts.indexOf("B") == -1 && shownVolts.indexOf("T") == -1 &&
								shownVolts.indexOf("P") == -1 && shownVolts.indexOf("E") == -1 &&
								shownVolts.indexOf("Z") == -1 && shownVolts.indexOf("Y") == -1){
							String displayableVolts = items.get(listItemposition).getDisplayableVolts();
							
							intDisplayableVolts = Integer.parseInt(displayableVolts);
							intDisplayableVolts = intDisplayableVolts+1;
							shownVolts = intDisplayableVolts+"";
						}
						
						String intTextVolts = items.get(listItemposition).getVolts();
						System.out.println("`````volts:"+intTextVolts);
						System.out.println("`````intDisplayableVolts:"+shownVolts);
						// The same offset as in displayUpdatedVolts. An off-screen row returns
						// before the lists change or the task starts, and the flag stays true.
						View v2 = activity.photoListView.getChildAt(listItemposition+1 - activity.photoListView.getFirstVisiblePosition());
					    if(v2 == null){
					    	return;
					    }else{
					    	TextView tvLevel1 = null;
					    	TextView tvLevel2 = null;
					    	tvLevel1  = (TextView) v2.findViewById(R.id.textViewTopicVolt1);
					    	tvLevel2  = (TextView) v2.findViewById(R.id.textViewTopicVolt2);
					    	tvLevel1.setText(shownVolts);
					    	tvLevel1.setOnClickListener(this);
					    	tvLevel2.setOnClickListener(this);
					    }

						// Both lists keep the old textVolts, not the incremented shownVolts. The
						// +1 exists only on screen until displayUpdatedVolts runs. Each rebuilt
						// model copies every field from the current entry except the two volts
						// values.
						items.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));

				    	activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
				    	// block further volts clicks until displayUpdatedVolts runs
				    	voltsUpdateAllowed = false;
				    	// The photo id is read from activity.photoList, and the list position is
				    	// passed to the task as a string parameter.
				    	UserPhotoOtherUserActivity$EndlessAdapter$VoltsAsyncTask voltsAsyncTask = new UserPhotoOtherUserActivity$EndlessAdapter$VoltsAsyncTask(this, ((UserPhotoOtherUserActivity$OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getFileurlOrPhotoId() , textVolts, intTextVolts);
				    	 
				        //  Start the AsyncTask.  
				        String[] kMyTaskParams = {listItemposition+""};
				        voltsAsyncTask.execute(kMyTaskParams);
				    }
				}catch(Exception e){
		 			e.printStackTrace();
		 			ACRA.getErrorReporter().handleException(e);
				}
				
				break;
			case R.id.topicImgId: 
				String bigimageurl = ((UserPhotoOtherUserActivity$OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicIdOrBigPicInProfile();
				String normalimageurl = ((UserPhotoOtherUserActivity$OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicNameOrPhotoImgName();
				Intent i2 = new Intent(activity.getApplicationContext(),
						ImagePagerActivity.class);
				i2.putExtra("bigimageurl", bigimageurl);
				i2.putExtra("mediumimageurl", normalimageurl);
				i2.putExtra("imageposition", listItemposition);
				activity.startActivity(i2);
				break;
			case R.id.textViewTopicCommentCount: 
				// Both static loading flags are set before the comments screen opens:
				// ReverseEndlessListView's to true and EndlessListView's to false.
				ReverseEndlessListView.isLoading = true;
				String userphotoid = ((UserPhotoOtherUserActivity$OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getFileurlOrPhotoId();
				EndlessListView.isLoading = false;
				
				Intent intent = new Intent(activity.getApplicationContext(),
						UserPhotosCommentsActivity.class);
				intent.putExtra("userid", activity.ownUserId);
				intent.putExtra("photoid", userphotoid);
				intent.putExtra("flag", "otherUser");
				activity.startActivity(intent);
				
				break;
			case R.id.rateImgTopic1: // Photo share 

				// Only items whose visibility is "world" (case-insensitive) can be shared. All
				// others get a toast.
				if(items.get(listItemposition).getVisibility().equalsIgnoreCase("world")){
					System.out.println("otheruserid:"+activity.otherUserId);
					Intent intent1 = new Intent(activity.context, TellActivity.class);					
					intent1.putExtra("bigpic", items.get(listItemposition).getBigPic());
					intent1.putExtra("shareModuleName", "PH");
					intent1.putExtra("sharedFrom", "dataModule");
					intent1.putExtra("shareDataName", items.get(listItemposition).getPhotoTitle());
					intent1.putExtra("moduleDataId", items.get(listItemposition).getFileurlOrPhotoId());
					intent1.putExtra("creatorId", activity.otherUserId);
					
					activity.startActivity(intent1);
				}else{
					CommonDataSearch.showToast(activity.context, "Sorry its visibility does not allow you to share.");
				}
				
				break;
			case R.id.textViewPhotoVolt:
			case R.id.textViewPhotoVolts: 
			case R.id.rateImgPhoto:
			case R.id.rateImgPhotoVolts:
				try{
					// Unlike the other rating branches, a failure here is only printed and not
					// sent to ACRA.
					DWRNotificationBean dwrNotificationBean = 	CommonDataSearch.rateData(activity.ownUserId, ((UserPhotoOtherUserActivity$OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicIdOrBigPicInProfile(), 
							((UserPhotoOtherUserActivity$OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getFiletypeidOrOriginalPic(), ((UserPhotoOtherUserActivity$OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getSearchfileId());
					
					if (dwrNotificationBean.getMsg().equals("0")) {
						TopicsFilesBean topicsFilesBean = dwrNotificationBean.getTopicsFilesBean();
						String textVolts= topicsFilesBean.getDisplayableVolts().trim();
						String intTextVolts = topicsFilesBean.getVolts() + "";
						items.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
				    	activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
				    	activity.photoListView.invalidateViews();
					}else 
				    	CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
							
				} catch (Exception e) {
					e.printStackTrace();
				}
						
				break;
			
			case R.id.textViewRateCount:
			case R.id.textViewRateCount2:
				try {
					// Users are rated by the value in the topic name field of the row.
					DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateOtherUser(items.get(listItemposition).getTopicNameOrPhotoImgName(), activity.context);
					if (dwrNotificationBean.getMsg().equalsIgnoreCase("0")) {
						
						SiteUserRatingBean siteUserRatingBean = dwrNotificationBean.getSiteUserRatingBean();
						int intTextVolts = siteUserRatingBean.getVolts();
						String textVolts = siteUserRatingBean.getDisplayableVolts().trim();
						// For user rows the new rating goes into the comment count slot, not the
						// volts slot. getView shows that slot in userRateView for "users" rows.
						// The volts slot is left unchanged.
						items.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), 
								items.get(listItemposition).getDisplayableVolts(), items.get(listItemposition).getVisibility(), 
								textVolts, items.get(listItemposition).getFiletypeidOrOriginalPic(), 
								items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), 
								items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), "bigPic"));
						activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), 
								items.get(listItemposition).getDisplayableVolts(), items.get(listItemposition).getVisibility(), 
								textVolts, items.get(listItemposition).getFiletypeidOrOriginalPic(), 
								items.get(listItemposition).getFileurlOrPhotoId(), items.get(listItemposition).getFileurlbigOrLastActivity(), 
								items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), "bigPic"));
						
						activity.photoListView.invalidateViews();
					}
					else
						CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
				}catch (Exception e) {
		 			e.printStackTrace();
		 			ACRA.getErrorReporter().handleException(e);
				}
				
				break;
			
			case R.id.textViewPhotoVolt1:
			case R.id.rateImgTopic2: 
				try {
					String tempUser = items.get(listItemposition).getSearchUserid();
					DWRNotificationBean dwrNotificationBean;
					// The literal "searchuserid" in the search user field, or the viewer's own id,
					// selects rateTopic. Any other user id selects rateTopicOtherUser.
					if(tempUser.equals("searchuserid") || tempUser.equalsIgnoreCase(activity.ownUserId))
						dwrNotificationBean = CommonDataSearch.rateTopic(activity.ownUserId,((UserPhotoOtherUserActivity$OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicIdOrBigPicInProfile(), activity.context);
					else
						dwrNotificationBean = CommonDataSearch.rateTopicOtherUser(activity.ownUserId,tempUser ,((UserPhotoOtherUserActivity$OtherUserPhotosValueModel) activity.photoList.get(listItemposition)).getTopicIdOrBigPicInProfile());
					if (dwrNotificationBean.getMsg().equals("0")) {
						
						TopicsBean topicsBean = dwrNotificationBean.getTopicsBean();
						int intTextVolts = topicsBean.getVolts();
						String textVolts = topicsBean.getDisplayableVolts().trim();
						items.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), 
								textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), 
								items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), 
								items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
						activity.photoList.set(listItemposition, new UserPhotoOtherUserActivity$OtherUserPhotosValueModel(activity, items.get(listItemposition).getTopicNameOrPhotoImgName(), items.get(listItemposition).getTopicIdOrBigPicInProfile(), 
								textVolts, items.get(listItemposition).getVisibility(), items.get(listItemposition).getDisplayableTopicCommentCount(), 
								items.get(listItemposition).getFiletypeidOrOriginalPic(), items.get(listItemposition).getFileurlOrPhotoId(), 
								items.get(listItemposition).getFileurlbigOrLastActivity(), items.get(listItemposition).getTopics(), String.valueOf(intTextVolts).trim(), items.get(listItemposition).getPhotoTitle(), items.get(listItemposition).getSearchUserid(), items.get(listItemposition).getSearchfileId(), items.get(listItemposition).getBigPic()));
						
			            activity.photoListView.invalidateViews();
					}else 
				    	CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
				} catch (Exception e) {
		 			e.printStackTrace();
		 			ACRA.getErrorReporter().handleException(e);
				}
				
				break;
			} 	
		}	
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The mask drops the pointer index bits, so a down event is recognised whatever its
			// pointer.
			int exact_action = event.getAction()&MotionEvent.ACTION_MASK;
			
			switch (v.getId()) {
			
			case R.id.textViewTopicFirstAlpha:
			case R.id.textViewTopicName:
	        	switch (exact_action) {
	        	  
				case MotionEvent.ACTION_DOWN:
					// The data set is refreshed on press only.
					activity.photoAdapter.notifyDataSetChanged();
					break;
				}
	        	// Returning false lets the view's own click and touch handling continue.
	        	return false;
			case R.id.findFriendRoundImage:
			case R.id.textViewFriendName:
	        	switch (exact_action) {
	        	  
				case MotionEvent.ACTION_DOWN:
					activity.photoAdapter.notifyDataSetChanged();
					break;
				}
	        	return false;
				
			case R.id.imageViewPhoto:
			case R.id.textViewPhotoTitle:
			case R.id.textViewPhotoTitle2:
				switch (exact_action) {
        	  
				case MotionEvent.ACTION_DOWN:
					activity.photoAdapter.notifyDataSetChanged();
					break;
				}
				return false;
				
			
			}
			return false;  
		}
		
		@Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The custom value field and its label are shown only when "custom" is selected
            // (case-insensitive). Every other choice hides them.
            selectedFilter = rangeSpinner.getSelectedItem().toString();
            if(selectedFilter.equalsIgnoreCase("custom")){
            	customValueField.setVisibility(View.VISIBLE);;
            	customLabel.setVisibility(View.VISIBLE);
            }else{
	            customValueField.setVisibility(View.GONE);;
	        	customLabel.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
        }
	  
	 
}
