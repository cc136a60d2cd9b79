package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * Adapter for four row kinds: topic, file, request and user rows. It also handles the clicks and
 * touches on those rows, applying rating and request results to both its own list and
 * activity.loadedValuesModels.
 */
public class WelcomeToAlchetronActivity$EndlessAdapter extends ArrayAdapter<WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel> implements View.OnClickListener, View.OnTouchListener 
{
	private	ArrayList<WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel>	items;
	private	LayoutInflater						inflater = null;
	private	Context 							context  = null;
	private	int 								layoutResId;
	private	String	searchType	= null;
	private	String	label		= null;
	private	String	topicName	= null;
	final	 WelcomeToAlchetronActivity	activity;
	private DisplayImageOptions imageOptions;
	
	public	WelcomeToAlchetronActivity$EndlessAdapter(WelcomeToAlchetronActivity welcometoalchetronactivity,Context context, ArrayList<WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel> items,int textViewResourceId, String label) 
	{
		super(context, textViewResourceId, items);
		activity			= welcometoalchetronactivity;
		this.items 			= items;
		this.context 		= context;
		this.layoutResId 	= textViewResourceId;
		this.inflater 		= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// topicName is overwritten on every getView, so only searchType keeps the label. getView
		// fills search rows only when it equals "search" (any case); any other label fills request
		// rows only. The label must not be null.
		this.topicName 		= label;
		this.searchType 	= label;
		imageOptions 		=CommonDataSearch.setDefaultImageOptions();
		
	}


	@Override
	public	int		getCount() 
	{
		return items.size();
	}

	@Override
	public	boolean	isEnabled(int position) 
	{
		return true	;
	}

	@Override
	public	WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel 	getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public	long	getItemId(int position) 
	{
		// Ids equal positions, so an id points at a different item after removeElementAtPosition.
		return position;
	}
	
	@Override
	public	int		getItemViewType(int position) 
	{
		// Must return 0..3 to stay within getViewTypeCount(). Any topics value other than the
		// three listed maps to 1. getTopics() must not be null.
		return	items.get(position).getTopics().equalsIgnoreCase("topics") 					? 0 :
				items.get(position).getTopics().equalsIgnoreCase("welcometoalchetrontopics") ? 2 :
				items.get(position).getTopics().equalsIgnoreCase("users") 				? 3 : 1;
	}

	@Override
	public	int 	getViewTypeCount() 
	{
		return 4;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public	View	getView(int position, View convertView, ViewGroup parent) 
	{		
		AnimateFirstDisplayListener listener = new AnimateFirstDisplayListener();

		int[] circleColor = 
			{ 
					0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D,
					0xFF936A95, 0xFFF06060, 0xFF34AADC, 
					0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 
					0xFF5BCAFF, 0xFFD64645, 0xFF00A3A3, 0xFFFF1300 
			};
			
			// round(random × 14) yields 0..14, and the two end indexes get half the chance of the
			// others. For example, 0.5 × 14 = 7.0 gives 7. The colour is picked again on every
			// bind, so a rebind (as in onTouch) recolours the badge.
			int index = (int) Math.round(Math.random()* (circleColor.length - 1));
			int randomColor = circleColor[index];
			int viewType = getItemViewType(position);

		// A holder is built only when a row is inflated. Only the fields for that row's view type
		// are set; the rest stay null, so each branch below may touch only its own type's fields.
		if (convertView == null)
		{
			EndlessAdapterViewHolder4 holder = new EndlessAdapterViewHolder4(this);

			switch (viewType)
			{
				case 0:
					convertView					= inflater.inflate(2130903206, null);
					holder.letterView			= (TextView) convertView.findViewById(2131362410);
					holder.nameView				= (TextView) convertView.findViewById(2131362411);
					holder.voltsView			= (TextView) convertView.findViewById(2131362412);
					holder.extraView			= (TextView) convertView.findViewById(2131362414);
					holder.voltsView.setOnClickListener(this);
					holder.actionView			= (TextView) convertView.findViewById(2131362413);
					holder.actionView.setOnClickListener(this);
					holder.letterView.setOnTouchListener(this);
					holder.nameView.setOnTouchListener(this);
					break;
					
				case 1:
					convertView					= inflater.inflate(2130903209, null);
					holder.photoView			= (ImageView) convertView.findViewById(2131362448);
					holder.ratingView			= (TextView) convertView.findViewById(2131362441);
					holder.titleView			= (TextView) convertView.findViewById(2131362440);
					holder.captionView			= (TextView) convertView.findViewById(2131362445);
					holder.photoTitleView		= (TextView) convertView.findViewById(2131362449);
					holder.countView			= (TextView) convertView.findViewById(2131362443);
					holder.extraCountView		= (TextView) convertView.findViewById(2131362447);
					holder.ratingView.setOnClickListener(this);
					holder.captionView.setOnClickListener(this);
					holder.upVoteView			= (TextView) convertView.findViewById(2131362442);
					holder.downVoteView			= (TextView) convertView.findViewById(2131362446);
					holder.upVoteView.setOnClickListener(this);
					holder.downVoteView.setOnClickListener(this);
					holder.photoView.setOnTouchListener(this);
					holder.titleView.setOnTouchListener(this);
					holder.photoTitleView.setOnTouchListener(this);
					break;
					
				case 2:
					convertView					= inflater.inflate(2130903238, null);
					holder.requestTitleView 	= (TextView) convertView.findViewById(2131362578);
					holder.avatarView 			= (RoundedImageView) convertView.findViewById(2131362575);
					holder.requestButton 		= (TextView) convertView.findViewById(2131362576);
					holder.requestSentView 		= (TextView) convertView.findViewById(2131362579);
					holder.requestButton.setOnClickListener(WelcomeToAlchetronActivity$EndlessAdapter.this);
					holder.avatarView.setOnClickListener(WelcomeToAlchetronActivity$EndlessAdapter.this);
					holder.requestTitleView.setOnClickListener(WelcomeToAlchetronActivity$EndlessAdapter.this);
					convertView.setTag(position);
					break;
					
				case 3:
					convertView							= inflater.inflate(2130903187, null);
					holder.userAvatarView 				= (RoundedImageView) convertView.findViewById(2131362345);
					holder.userNameView 				= (TextView) convertView.findViewById(2131362346);
					holder.ratingUpView 				= (TextView) convertView.findViewById(2131362347);
					holder.ratingDownView 				= (TextView) convertView.findViewById(2131362348);
					holder.ratingUpView.setOnClickListener(WelcomeToAlchetronActivity$EndlessAdapter.this);
					holder.ratingDownView.setOnClickListener(WelcomeToAlchetronActivity$EndlessAdapter.this);
					holder.userAvatarView.setOnTouchListener(this);
					holder.userNameView.setOnTouchListener(this);
					break;
			}
			// This replaces any tag set above, so getTag() below always returns the holder.
			convertView.setTag(holder);
		}

		EndlessAdapterViewHolder4 holder = (EndlessAdapterViewHolder4) convertView.getTag();
		topicName = items.get(position).getTopicNameOrFullName();
		topicName = topicName.replace("-", " ");
		// Throws on an empty name. Hyphens become spaces first, so "-abc" yields ' '.
		char firstLetter = topicName.charAt(0);
			
		if (searchType.equalsIgnoreCase("search"))
		{

			// Branches are chosen by filetypeid and topics rather than by view type. Each branch
			// may use only the views its row type inflated. Branches set every visibility because
			// a recycled row keeps the previous item's state.
			if (items.get(position).getFiletypeid().equalsIgnoreCase("filetypeid"))
			{
				holder.extraView.setVisibility(View.GONE);
				holder.letterView.setText(String.valueOf(firstLetter).toUpperCase());
				holder.letterView.setBackgroundColor(randomColor);
				holder.nameView.setText(topicName);
				holder.voltsView.setText(items.get(position).getDisplayableVoltsOrEmail());
								
			} 
			
			else if (items.get(position).getFiletypeid().equalsIgnoreCase("10"))
			{
				holder.upVoteView.setVisibility(View.GONE);
				holder.downVoteView.setVisibility(View.VISIBLE);
				holder.photoView.setVisibility(View.VISIBLE);
				holder.captionView.setVisibility(View.VISIBLE);
				holder.photoTitleView.setVisibility(View.VISIBLE);
				holder.ratingView.setVisibility(View.GONE);
				holder.titleView.setVisibility(View.GONE);
				holder.extraCountView.setVisibility(View.GONE);
				holder.countView.setVisibility(View.GONE);
				holder.captionView.setText(items.get(position).getDisplayableVoltsOrEmail());
				holder.photoTitleView.setText(items.get(position).getPhotoTitle());
				activity.imageLoader.displayImage(items.get(position).getFileurlOrProfilePhotoUrl(), holder.photoView, imageOptions,listener);
			} 
			else if (items.get(position).getTopics().equalsIgnoreCase("users")) 
			{
				holder.userNameView.setText(items.get(position).getTopicIdOrUserId());
				holder.ratingUpView.setText(items.get(position).getDisplayableTopicCommentCount());
				activity.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrEmail(), holder.userAvatarView, activity.profileImageOptions,listener);
			} 

			else 
			{
				holder.upVoteView.setVisibility(View.VISIBLE);
				holder.downVoteView.setVisibility(View.GONE);
				holder.photoView.setVisibility(View.GONE);
				holder.captionView.setVisibility(View.GONE);
				holder.photoTitleView.setVisibility(View.GONE);
				holder.extraCountView.setVisibility(View.GONE);
				holder.countView.setVisibility(View.GONE);
				holder.ratingView.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.VISIBLE);
				// Only these file type ids set a title colour. Other ids keep whatever colour the
				// recycled view last had.
				if (items.get(position).getFiletypeid().equals("2")) 
				{
					holder.titleView.setTextColor(0xFFFF1300);
				} 
				else if (items.get(position).getFiletypeid().equals("3")) 
				{
					holder.titleView.setTextColor(0xFFFF5B37);
				} 
				else if (items.get(position).getFiletypeid().equals("4")) 
				{
					holder.titleView.setTextColor(0xFFD64645);
				} 
				else if (items.get(position).getFiletypeid().equals("7")) 
				{
					holder.titleView.setTextColor(0xFF5BCAFF);
				} 
				else if (items.get(position).getFiletypeid().equals("13")) 
				{
					holder.titleView.setTextColor(0xFF00A3A3);
				}

				holder.titleView.setText(topicName);
				holder.ratingView.setText(items.get(position).getDisplayableVoltsOrEmail());
			}
		} 
		
		else
		{
			if (items.get(position).getTopics().equals("welcometoalchetrontopics"))
			{
				// photoTitle doubles as a "requestSent" marker, set by the request click, so a
				// rebound row stays in the sent state.
				if (items.get(position).getPhotoTitle().equalsIgnoreCase("requestSent"))
				{
					holder.avatarView.setVisibility(View.GONE);
					holder.requestButton.setVisibility(View.GONE);
					holder.requestTitleView.setVisibility(View.GONE);
					holder.requestSentView.setVisibility(View.VISIBLE);
					holder.requestSentView.setText("Request sent to user");
					holder.requestSentView.setTextColor(0xFFaaaaaa);
				} 
				
				else 
				{
					holder.avatarView.setVisibility(View.VISIBLE);
					holder.requestButton.setVisibility(View.VISIBLE);
					holder.requestTitleView.setVisibility(View.VISIBLE);
					holder.requestSentView.setVisibility(View.GONE);
					holder.requestTitleView.setText(items.get(position).getTopicNameOrFullName());
					holder.requestTitleView.setTextColor(0xFF2779AA);
					activity.imageLoader.displayImage(items.get(position).getFileurlOrProfilePhotoUrl(),holder.avatarView, activity.profileImageOptions,listener);						
				}
			}
		}
		return	convertView;
	}


	@Override
	public	boolean	onTouch(View v, MotionEvent event) 
	{
		switch (v.getId()) 
		{
			case 2131362345:
			case 2131362346:
			case 2131362410:
			case 2131362411:
			case 2131362440:
			case 2131362448:
			case 2131362449:	
				// Only ACTION_DOWN triggers a full rebind of activity.adapter. Returning false
				// leaves the touch unconsumed, so clicks still fire.
				switch (event.getAction() & MotionEvent.ACTION_MASK)
				{
					case MotionEvent.ACTION_DOWN:
						activity.adapter.notifyDataSetChanged();
						break;
				}
				break;
		} 
		return false;
	}

	@Override
	public	void	onClick(View view)
	{
		// Items are indexed one below the list position. A view not in the list gives
		// INVALID_POSITION (-1), so pos becomes -2.
		int pos = activity.endlessListView.getPositionForView(view) - 1;

		switch (view.getId()) 
		{
			case 2131362412:
			case 2131362413:
				try {
					String searchUserId = items.get(pos).getSearchUserId();
					DWRNotificationBean dwrNotificationBean ;
					// "searchuserid", or the current user's own id, rates as the current user. Any
					// other search user id rates on that user's behalf.
					if (searchUserId.equals("searchuserid") || searchUserId.equalsIgnoreCase(activity.userId))
						dwrNotificationBean = CommonDataSearch.rateTopic(activity.userId, activity.loadedValuesModels.get(pos).getTopicIdOrUserId(),activity.context);
					else
						dwrNotificationBean =CommonDataSearch.rateTopicOtherUser(activity.userId, searchUserId, activity.loadedValuesModels.get(pos).getTopicIdOrUserId());
					
					// A msg of "0" means success; any other msg is shown as a toast.
					if (dwrNotificationBean.getMsg().equals("0")) {
						TopicsBean _Topic = dwrNotificationBean.getTopicsBean();
						int volts = _Topic.getVolts();
						String s = _Topic.getDisplayableVolts();
						// Models are rebuilt with the new displayable volts (trimmed) and raw
						// volts. Both lists are set at the same index so they stay aligned.
						items.set(pos,
								new WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel(
										activity,
										items.get(pos).getTopicNameOrFullName(),
										items.get(pos).getTopicIdOrUserId(),
										s.trim(),
										items.get(pos).getVisibility(),
										items.get(pos)
												.getDisplayableTopicCommentCount(),
										items.get(pos).getFiletypeid(),
										items.get(pos)
												.getFileurlOrProfilePhotoUrl(),
										items.get(pos).getFileurlbig(),
										items.get(pos).getTopics(),
										String.valueOf(volts).trim(),
										items.get(pos).getPhotoTitle(),
										items.get(pos).getSearchUserId(),
										items.get(pos).getSearchFileId()));

						activity.loadedValuesModels.set(
								pos,
								new WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel(
										activity,
										items.get(pos)
												.getTopicNameOrFullName(),
										items.get(pos).getTopicIdOrUserId(),
										s.trim(),
										items.get(pos).getVisibility(),
										items.get(pos)
												.getDisplayableTopicCommentCount(),
										items.get(pos).getFiletypeid(),
										items.get(pos)
												.getFileurlOrProfilePhotoUrl(),
										items.get(pos).getFileurlbig(),
										items.get(pos).getTopics(),
										String.valueOf(volts).trim(),
										items.get(pos).getPhotoTitle(),
										items.get(pos).getSearchUserId(), items
												.get(pos).getSearchFileId()));
						// Redraws the visible rows without a data-set change notification.
						activity.endlessListView.invalidateViews();
					} else
						CommonDataSearch.showToast(activity.context,
								dwrNotificationBean.getMsg());
				} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
				break;
			case 2131362441:
			case 2131362442:
			case 2131362446:
			case 2131362445:
				try 
				{
					// Ids are read from loadedValuesModels, not items, so this relies on the two
					// lists being index-aligned.
					DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateData(activity.userId, activity.loadedValuesModels.get(pos).getTopicIdOrUserId(), activity.loadedValuesModels.get(pos).getFiletypeid(), activity.loadedValuesModels.get(pos).getSearchFileId());
					if (dwrNotificationBean.getMsg().equals("0")) 
					{
						TopicsFilesBean _TopicFiles = dwrNotificationBean.getTopicsFilesBean();
						String s = _TopicFiles.getDisplayableVolts();
						int volts = _TopicFiles.getVolts();
						this.items.set(pos, new WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel(activity, items.get(pos).getTopicNameOrFullName(),items.get(pos).getTopicIdOrUserId(),s.trim(),items.get(pos).getVisibility(),items.get(pos).getDisplayableTopicCommentCount(),
								items.get(pos).getFiletypeid(),items.get(pos).getFileurlOrProfilePhotoUrl(),items.get(pos).getFileurlbig(),items.get(pos).getTopics(),String.valueOf(volts).trim(),items.get(pos).getPhotoTitle(),items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
						
						activity.loadedValuesModels.set(pos, new WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel(activity, items.get(pos).getTopicNameOrFullName(),items.get(pos).getTopicIdOrUserId(),s.trim(),items.get(pos).getVisibility(),items.get(pos).getDisplayableTopicCommentCount(),
								items.get(pos).getFiletypeid(),items.get(pos).getFileurlOrProfilePhotoUrl(),items.get(pos).getFileurlbig(),items.get(pos).getTopics(),String.valueOf(volts).trim(),items.get(pos).getPhotoTitle(),items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
						
						activity.endlessListView.invalidateViews();
					}
					else
						CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			// The row is found by list position (pos + 1) relative to the first visible row. If it
			// has scrolled off screen, v is null and nothing is updated or sent.
			case 2131362576:
				String userName = items.get(pos).getDisplayableVoltsOrEmail();
				String userId = items.get(pos).getTopicIdOrUserId();
				int wantedPosition = pos + 1;
				View v = activity.endlessListView.getChildAt(wantedPosition - activity.endlessListView.getFirstVisiblePosition());

				if (v != null) 
				{

					TextView requestTitleView = (TextView) v
							.findViewById(2131362578);
					RoundedImageView avatarView = (RoundedImageView) v
							.findViewById(2131362575);
					TextView requestButton = (TextView) v
							.findViewById(2131362576);
					TextView requestSentView = (TextView) v
							.findViewById(2131362579);

					requestSentView.setVisibility(View.VISIBLE);
					requestButton.setVisibility(View.GONE);
					avatarView.setVisibility(View.GONE);
					requestTitleView.setVisibility(View.GONE);
					requestSentView.setText("Request sent to user");
					requestSentView.setTextColor(0xFFaaaaaa);
					
					// The email goes into both the volts and the comment-count slots.
					// "requestSent" marks the row for getView.
					items.set(
							pos,
							new WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel(
									activity, items.get(pos)
											.getTopicNameOrFullName(),
									items.get(pos).getTopicIdOrUserId(), items
											.get(pos).getDisplayableVoltsOrEmail(),
									items.get(pos).getVisibility(), items
											.get(pos).getDisplayableVoltsOrEmail(),
									items.get(pos).getFiletypeid(),
									items.get(pos)
											.getFileurlOrProfilePhotoUrl(),
									items.get(pos).getFileurlbig(), items.get(
											pos).getTopics(), items.get(pos)
											.getVolts(), "requestSent", items
											.get(pos).getSearchUserId(), items
											.get(pos).getSearchFileId()));

					activity.loadedValuesModels.set(pos,new WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel(activity,items.get(
									pos).getTopicNameOrFullName(), items
									.get(pos).getTopicIdOrUserId(), items.get(
									pos).getDisplayableVoltsOrEmail(), items
									.get(pos).getVisibility(),
									items.get(pos)
									.getDisplayableVoltsOrEmail(), items
									.get(pos).getFiletypeid(), items
									.get(pos)
									.getFileurlOrProfilePhotoUrl(), items
									.get(pos).getFileurlbig(),items.get(pos).getTopics(), 
									items.get(pos).getVolts(), "requestSent", items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
					
					// The request is sent only after the row and both models are updated.
					if (pos != -1)
						new WelcomeToAlchetronActivity$WelcomeToAlchetronSendRequestAsyncTask(activity).execute(userId, userName);
				}
				break;
			
				case 2131362575:
				case 2131362578:
					System.out.println("```````pos:" + pos);
					activity.goToOtherUserProfile(activity.loadedValuesModels.get(pos)
							.getTopicIdOrUserId(),activity.context,activity.swipeRefreshLayout,activity.noInternetText,activity.noInternetLayout);
				
					break;
				case 2131362347:
				case 2131362348:
					try
					{
						int volts;
						// The user is rated by name (getTopicNameOrFullName), not by id.
						DWRNotificationBean	dwrObject = CommonDataSearch.rateOtherUser(items.get(pos).getTopicNameOrFullName(), activity.context);
						
						if (dwrObject.getMsg().equalsIgnoreCase("0"))
						{
							SiteUserRatingBean	siteObject = dwrObject.getSiteUserRatingBean();
							volts = siteObject.getVolts();
							String displayVol = siteObject.getDisplayableVolts().trim();
							// The new displayable volts go into the comment-count slot, which user
							// rows show in ratingUpView.
							items.set(pos, new WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel(activity,items.get(pos).getTopicNameOrFullName(),items.get(pos).getTopicIdOrUserId(),items.get(pos).getDisplayableVoltsOrEmail(),items.get(pos).getVisibility(),
									displayVol,items.get(pos).getFiletypeid(),items.get(pos).getFileurlOrProfilePhotoUrl(),items.get(pos).getFileurlbig(),items.get(pos).getTopics(),String.valueOf(volts).trim(),items.get(pos).getPhotoTitle(),items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
							activity.loadedValuesModels.set(pos, new WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel(activity,items.get(pos).getTopicNameOrFullName(),items.get(pos).getTopicIdOrUserId(),items.get(pos).getDisplayableVoltsOrEmail(),items.get(pos).getVisibility(),
									displayVol,items.get(pos).getFiletypeid(),items.get(pos).getFileurlOrProfilePhotoUrl(),items.get(pos).getFileurlbig(),items.get(pos).getTopics(),String.valueOf(volts).trim(),items.get(pos).getPhotoTitle(),items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
							
							activity.endlessListView.invalidateViews();
						}
						else
							CommonDataSearch.showToast(activity.context, dwrObject.getMsg());
					} catch (Exception e) {
						e.printStackTrace();
						ACRA.getErrorReporter().handleException(e);
					}
				break;

		}
	}

	/**
	 * Removes from both lists at the same index. If the second remove throws, the lists fall out
	 * of alignment and the error is only reported.
	 */
	public	void	removeElementAtPosition(int index) 
	{
		try {
			items.remove(index);
			activity.loadedValuesModels.remove(index);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
