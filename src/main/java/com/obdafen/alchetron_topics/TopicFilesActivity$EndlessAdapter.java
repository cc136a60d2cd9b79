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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * This adapter drives the topic files list with three row layouts: topics, files or images, and
 * users. Click handling for the whole row is shared, and the rating and volts actions update both
 * this adapter's list and the activity's list.
 */
public class TopicFilesActivity$EndlessAdapter extends ArrayAdapter<TopicFilesActivity$ValuesModelFiles> implements View.OnClickListener, View.OnTouchListener
{

	final TopicFilesActivity activity;
	ArrayList<TopicFilesActivity$ValuesModelFiles> items;
	private LayoutInflater inflater = null;
	private ImageLoadingListener imageListener;
	private String mode = null, label = null;

	/**
	 * The listOfItems list is kept by reference, so later changes to it show in the adapter.
	 */
	public TopicFilesActivity$EndlessAdapter(final TopicFilesActivity activity,Context context, ArrayList<TopicFilesActivity$ValuesModelFiles> listOfItems, int textViewResourceId, String mode) {
		super(context, textViewResourceId, listOfItems);
		this.activity = activity;
		items = listOfItems;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
		// One image listener is shared by every row this adapter binds.
		imageListener = new AnimateFirstDisplayListener();
	}


	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public TopicFilesActivity$ValuesModelFiles getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return (long) position;
	}

	// 0 = topic row, 1 = file or image row, 2 = user row
	@Override
	public int getItemViewType(int position)
	{
		return items.get(position).getFlag().equalsIgnoreCase("topics") ? 0
				: items.get(position).getFlag().equalsIgnoreCase("users") ? 2 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// This must equal the number of distinct values returned by getItemViewType. ListView
		// recycles a view only into a row of the same type.
		return 3;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}


	@Override
	@SuppressLint("DefaultLocale")
	public View getView(int position, View view, ViewGroup parent)
	{
		View viewCategory = view;
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// A new row view is inflated only when there is no view to recycle. The holder keeps the
		// looked-up child views so a recycled row skips findViewById.
		if (viewCategory == null) {

			holder = new ViewHolder(this);
			switch (type) {
			case 0:
				viewCategory = inflater.inflate(R.layout.topicsalphabetlist_item, null);
				holder.topicInitial   = (TextView)viewCategory.findViewById(R.id.topic_first_letter);
				holder.topicName   = (TextView)viewCategory.findViewById(R.id.topic_name);
				holder.topicVolts  = (TextView)viewCategory.findViewById(R.id.topic_volts);
				holder.topicCommentCount = (TextView)viewCategory.findViewById(R.id.topic_volts_comments);
				holder.topicBadge = (TextView)viewCategory.findViewById(R.id.topic_badges);

				holder.topicVolts.setOnClickListener(this);
				holder.topicCommentCount.setOnClickListener(this);

				holder.topicInitial.setOnTouchListener(this);
				holder.topicName.setOnTouchListener(this);

				break;
			case 1:
				viewCategory = inflater.inflate(R.layout.topicfileslist_item, null);
				holder.thumbnail = (ImageView) viewCategory.findViewById(R.id.thumbnail);
				holder.fileVolts  = (TextView)viewCategory.findViewById(R.id.file_volts);
				holder.fileVoltsAlt  = (TextView)viewCategory.findViewById(R.id.file_volts_alt);
				holder.fileLabel   = (TextView)viewCategory.findViewById(R.id.file_label_name);
				holder.imageVolts  = (TextView)viewCategory.findViewById(R.id.image_volts);
				holder.imageVoltsAlt  = (TextView)viewCategory.findViewById(R.id.image_volts_alt);
				holder.fileTitle  = (TextView)viewCategory.findViewById(R.id.file_title);

				holder.deleteButton = (TextView)viewCategory.findViewById(R.id.files_delete);
				holder.deleteButtonAlt = (TextView)viewCategory.findViewById(R.id.files_delete_alt);	

				holder.deleteButton.setOnClickListener(this);
				holder.deleteButtonAlt.setOnClickListener(this);

				holder.fileVolts.setOnClickListener(this);
				holder.fileVoltsAlt.setOnClickListener(this);

				holder.imageVolts.setOnClickListener(this);
				holder.imageVoltsAlt.setOnClickListener(this);

				holder.fileTitle.setOnTouchListener(this);
				holder.fileLabel.setOnTouchListener(this);
				holder.thumbnail.setOnTouchListener(this);

				break;
			case 2:
				viewCategory = inflater.inflate(R.layout.userslist_item, null);
				holder.userImage   = (RoundedImageView)viewCategory.findViewById(R.id.rounded_user_image);
				holder.userName  = (TextView)viewCategory.findViewById(R.id.user_name);
				holder.ratingUp   = (TextView)viewCategory.findViewById(R.id.image_ratingup);
				holder.ratingDown  = (TextView)viewCategory.findViewById(R.id.image_ratingdown);
	
				holder.ratingUp.setOnClickListener(this);
				holder.ratingDown.setOnClickListener(this);
				
				holder.userImage.setOnTouchListener(this);
				holder.userName.setOnTouchListener(this);



				break;
			}
			viewCategory.setTag(holder);
		} else {
			holder = (ViewHolder) viewCategory.getTag();
		}

		// Hyphens become spaces before the initial and the name are taken. An empty label makes
		// charAt(0) throw.
		label = items.get(position).getFileLabel();
		label=label.replace("-", " ");
		char charAt = label.charAt(0);

		// Rows are filled only in "search" mode or for items flagged "flag". Otherwise a recycled
		// view is returned with the content of an earlier item.
		if(mode.equals("search") || items.get(position).getFlag().equalsIgnoreCase("flag"))
		{
			if(items.get(position).getFlag().equalsIgnoreCase("topics"))
			{
				// random background colour for the topic's initial letter
				int randomColor = (int)Math.round(Math.random()*14);
				// These are 15 colours, and the index above runs from 0 to 14. Rounding makes 0
				// and 14 half as likely as the others: for example, 0.96 * 14 = 13.44 rounds to
				// 13. The colour is picked again on every bind, so the same topic can change
				// colour as it scrolls.
				int[] colorsArray = new int[]{0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D, 0xFF936A95, 0xFFF06060,
						0xFF34AADC, 0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF,  0xFFD64645,
						0xFF00A3A3, 0xFFFF1300};

				int color = colorsArray[randomColor];
				
				holder.topicBadge.setVisibility(View.GONE);

				holder.topicInitial.setText(String.valueOf(charAt).toUpperCase());
				holder.topicInitial.setBackgroundColor(color);
				holder.topicName.setText(label);

				holder.topicVolts.setText(items.get(position).getDisplayableVolts());
			}
			else if(mode.equals("10") || items.get(position).getFileTypeId().equals("10") || 
					items.get(position).getFlag().equalsIgnoreCase("topicsfilesimages"))
			{
				// Views are recycled between items of the same type, so each branch sets the
				// visibility of every view it uses.
				holder.deleteButton.setVisibility(View.GONE);
				holder.deleteButtonAlt.setVisibility(View.GONE);

				// getStringExtra returns null when the launching intent has no "flag" extra, and
				// calling equals on it then throws.
				if ( activity.getIntent().getStringExtra("flag").equals("otherUser") ||
						items.get(position).getSearchUserid().equalsIgnoreCase(activity.userId) ||
						items.get(position).getFlag().equalsIgnoreCase("topicsfilesimages") ) {
					holder.deleteButtonAlt.setVisibility(View.GONE);
				} else {
					holder.deleteButtonAlt.setVisibility(View.VISIBLE);
				}
				
				holder.thumbnail.setVisibility(View.VISIBLE);
				holder.imageVolts.setVisibility(View.VISIBLE);
				
				holder.imageVoltsAlt.setVisibility(View.VISIBLE);
				
				holder.fileVoltsAlt.setVisibility(View.GONE);

				holder.fileTitle.setVisibility(View.VISIBLE);

				holder.fileLabel.setVisibility(View.GONE);
				holder.fileVolts.setVisibility(View.GONE);

				holder.imageVolts.setText(items.get(position).getDisplayableVolts());
				holder.fileTitle.setText(items.get(position).getFileTitle());
				Alchetron.imageLoader.displayImage(items.get(position).getFileName(),  holder.thumbnail, activity.fileImageOptions, imageListener);
			}
			else if(items.get(position).getFlag().equalsIgnoreCase("topicsfiles")||
					items.get(position).getFlag().equalsIgnoreCase("flag"))
			{
				
				
				holder.deleteButtonAlt.setVisibility(View.GONE);
				holder.fileVoltsAlt.setVisibility(View.VISIBLE);
				holder.imageVoltsAlt.setVisibility(View.GONE);
				if ( activity.getIntent().getStringExtra("flag").equals("otherUser") ||
						items.get(position).getSearchUserid().equalsIgnoreCase(activity.userId) ||
						items.get(position).getFlag().equalsIgnoreCase("topicsfiles") ) {
					holder.deleteButton.setVisibility(View.GONE);
				} else {
					holder.deleteButton.setVisibility(View.VISIBLE);
				}

				holder.fileLabel.setVisibility(View.VISIBLE);
				holder.fileVolts.setVisibility(View.VISIBLE);
				
				holder.thumbnail.setVisibility(View.GONE);
				holder.imageVolts.setVisibility(View.GONE);

				holder.fileTitle.setVisibility(View.GONE);

				// Only these type ids set a label colour. Other ids leave the colour as it already
				// is on the view.
				if(items.get(position).getFileTypeId().equals("2"))
					holder.fileLabel.setTextColor(0xFFFF1300);
				else if(items.get(position).getFileTypeId().equals("3"))
					holder.fileLabel.setTextColor(0xFFFF5B37);
				else if(items.get(position).getFileTypeId().equals("4"))
					holder.fileLabel.setTextColor(0xFFD64645);
				else if(items.get(position).getFileTypeId().equals("7"))
					holder.fileLabel.setTextColor(0xFF5BCAFF);
				else if(items.get(position).getFileTypeId().equals("13"))
					holder.fileLabel.setTextColor(0xFF00A3A3);

				holder.fileLabel.setText(items.get(position).getFileLabel());
				holder.fileVolts.setText(items.get(position).getDisplayableVolts());
			}
			else if(items.get(position).getFlag().equalsIgnoreCase("users"))
			{
				// In user rows the model's fields carry user data. The topic id holds the name,
				// the comment count holds the rating, and the displayable volts hold the image
				// URL.
				holder.userName.setText(items.get(position).getTopicId());
				holder.ratingUp.setText(items.get(position).getDisplayableTopicCommentCount());
				Alchetron.imageLoader.displayImage(items.get(position).getDisplayableVolts(), holder.userImage, activity.userImageOptions, imageListener);
			}
		}
		return viewCategory;
	}

	@Override
	public void onClick(View v) 
	{
		ImageView loadingIcon = (ImageView) activity.findViewById(R.id.loading_icon);
		
		int pos = activity.topicFilesListView.getPositionForView(v);
		// getPositionForView counts one row before the first item, so list position 1 maps to
		// items index 0 (position 5 gives index 4). Every index used below is this adjusted value.
		pos = pos - 1;

		// While the loading icon is visible, a click only hides the floating icons and takes no
		// action.
		if ( loadingIcon.getVisibility() == View.GONE ) 
		{
			switch(v.getId()) 
			{	
			case R.id.files_delete:
			case R.id.files_delete_alt:
				// The delete listener receives the adjusted index pos, not the list position.
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activityContext, R.style.DeleteDialog));
				builder.setPositiveButton(2131296280, new TopicFileDeleteListener(this, pos))
				.setNegativeButton(2131296281, new TopicFileDeleteCancelListener(this));
				LayoutInflater lay = inflater;
				View v1 = lay.inflate(R.layout.spdeleteconfirmation, null);
				TextView mainTextView = (TextView)v1.findViewById(R.id.text_delete);
				mainTextView.setText(Html.fromHtml("<br>Do you want to delete this data ?<br>"));
				builder.setView(v1);
				final AlertDialog createDialog = builder.create();
				createDialog.show();
				break;

			case R.id.thumbnail:
					// The pager receives the large URL, the medium URL and the adjusted index.
					String bigImage = activity.topicFilesList.get(pos).getBigPictureFileUrl();
					String mediumImage = activity.topicFilesList.get(pos).getFileName();
					Intent intent = new Intent(activity.getApplicationContext(), ImagePagerActivity.class);
					intent.putExtra("bigimageurl", bigImage);
					intent.putExtra("mediumimageurl", mediumImage);
					intent.putExtra("imageposition", pos);
					activity.startActivity(intent);
				break;

			case R.id.topic_volts :
			case R.id.topic_volts_comments :
				try 
				{	
					String searchUserId = items.get(pos).getSearchUserid();

					DWRNotificationBean response ;

					// "searchuserid", or the current user's own id, rates the topic as the current
					// user. Any other id rates it on behalf of that user.
					if ( searchUserId.equals("searchuserid") || searchUserId.equalsIgnoreCase(activity.userId) ) {
						response = CommonDataSearch.rateTopic(activity.userId,
								activity.topicFilesList.get(pos).getTopicId(),
								activity.activityContext);
					} else {
						response = CommonDataSearch.rateTopicOtherUser(activity.userId,
								searchUserId,
								activity.topicFilesList.get(pos).getTopicId());
					}

					// A msg of "0" means success, and any other msg is shown to the user as a
					// toast.
					if (response.getMsg().equals("0"))
					{
						TopicsBean topicsBean = response.getTopicsBean();
						int volts = topicsBean.getVolts();
						String dispVolts = topicsBean.getDisplayableVolts();

						// The model is rebuilt with the returned volts. Every other field is
						// copied from the current row.
						items.set(pos, new TopicFilesActivity$ValuesModelFiles(activity, items.get(pos).getFileLabel(), items.get(pos).getTopicId(),
								dispVolts,  items.get(pos).getVisibility(), items.get(pos).getDisplayableTopicCommentCount(), items.get(pos).getFileTypeId(),
								items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(), String.valueOf(volts),
								items.get(pos).getFileId(),  items.get(pos).getCreatedDate(), items.get(pos).getFileTitle(), items.get(pos).getFileNameForDelete(), 
								items.get(pos).getHadooppath(), items.get(pos).getSearchUserid()));
						activity.topicFilesList.set(pos, new TopicFilesActivity$ValuesModelFiles(activity, items.get(pos).getFileLabel(), items.get(pos).getTopicId(),
								dispVolts,  items.get(pos).getVisibility(), items.get(pos).getDisplayableTopicCommentCount(), items.get(pos).getFileTypeId(),
								items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(), String.valueOf(volts),
								items.get(pos).getFileId(),  items.get(pos).getCreatedDate(), items.get(pos).getFileTitle(), items.get(pos).getFileNameForDelete(), 
								items.get(pos).getHadooppath(), items.get(pos).getSearchUserid()));

						activity.topicFilesListView.invalidateViews();
					} else
					{
						CommonDataSearch.showToast(activity.activityContext, response.getMsg());
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				} 
				break;

			case R.id.image_ratingup:
			case R.id.image_ratingdown:
				try 
				{	
					// The file label is passed as the identifier of the user being rated.
					DWRNotificationBean response = CommonDataSearch.rateOtherUser(items.get(pos).getFileLabel(), activity.activityContext);
					SiteUserRatingBean siteUser ;

					if(response.getMsg().equalsIgnoreCase("0"))
					{
						siteUser = response.getSiteUserRatingBean();

						int volts = siteUser.getVolts();
						String rating = siteUser.getDisplayableVolts().trim();
						items.set(pos, new TopicFilesActivity$ValuesModelFiles(activity, items.get(pos).getFileLabel(), items.get(pos).getTopicId(),
								items.get(pos).getDisplayableVolts(),  items.get(pos).getVisibility(), rating, items.get(pos).getFileTypeId(),
								items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(), String.valueOf(volts).trim(),
								items.get(pos).getFileTitle(), "created date",  items.get(pos).getFileId(), "filenamefordelete",
								"hadooppath", items.get(pos).getCreatedDate()));

						activity.topicFilesList.set(pos, new TopicFilesActivity$ValuesModelFiles(activity, items.get(pos).getFileLabel(), items.get(pos).getTopicId(),
								items.get(pos).getDisplayableVolts(),  items.get(pos).getVisibility(), rating, items.get(pos).getFileTypeId(),
								items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(), String.valueOf(volts).trim(),
								items.get(pos).getFileTitle(), "created date",  items.get(pos).getFileId(), "filenamefordelete",
								"hadooppath", items.get(pos).getCreatedDate()));

						activity.topicFilesListView.invalidateViews();
					}
					else
					{
						CommonDataSearch.showToast(activity.activityContext, response.getMsg());
					}
				}

				catch (Exception ex) 
				{
					ex.printStackTrace();
					ACRA.getErrorReporter().handleException(ex);
				} 
				break;

				case R.id.file_volts:
				case R.id.file_volts_alt:
				case R.id.image_volts:
				case R.id.image_volts_alt:
				{
					try 
					{
						System.out.println("```````========================================================\n\n");
						System.out.println("```````dispVolts:"+items.get(pos).getDisplayableVolts());
						System.out.println("```````topicIdOrUserName:"+items.get(pos).getTopicId());
						System.out.println("```````VisibilityOrFriendUserId:"+items.get(pos).getVisibility());
						System.out.println("```````DisplayableTopicCommentCount:"+items.get(pos).getDisplayableTopicCommentCount());
						System.out.println("```````FileTypeId:"+items.get(pos).getFileTypeId());
						System.out.println("```````getFileLabel:"+items.get(pos).getFileLabel());
						System.out.println("```````getFileName:"+items.get(pos).getFileName());
						System.out.println("```````getFileNameForDelete:"+items.get(pos).getFileNameForDelete());
						System.out.println("```````Volts:"+items.get(pos).getVolts());
						System.out.println("```````getFileTitle:"+items.get(pos).getFileTitle());
						System.out.println("```````Fileid:"+items.get(pos).getFileId());
						System.out.println("```````userid:"+activity.userId+"\n\n========================================================");

						if ( activity.voltsUpdateAllowed ) 
						{
							String oldDispVolts = items.get(pos).getDisplayableVolts();

							//old volts
							String oldVolts = items.get(pos).getVolts();

							String volts = oldVolts;

							// only plain numbers are incremented locally, abbreviated values keep their text
							if ((oldVolts.indexOf("K") == -1) &&(oldVolts.indexOf("M") == -1) && (oldVolts.indexOf("B") == -1) && 
									(oldVolts.indexOf("T") == -1) &&(oldVolts.indexOf("P") == -1) &&(oldVolts.indexOf("E") == -1) &&
									(oldVolts.indexOf("Z") == -1) &&(oldVolts.indexOf("Y") == -1)
									)
			 	        {
								volts = String.valueOf(Integer.parseInt(items.get(pos).getVolts()) + 1);
			 	        }

							//topic files view
							View topicFilesView = activity.topicFilesListView.getChildAt(pos +1 - activity.topicFilesListView.getFirstVisiblePosition());

							if ( topicFilesView != null ) 
							{
								if(items.get(pos).getFileTypeId().equalsIgnoreCase("10"))
								{
									TextView tv=(TextView)topicFilesView.findViewById(R.id.image_volts_alt);
									TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.image_volts);
									voltsRightPartTV.setText(String.valueOf(volts));
									voltsRightPartTV.setOnClickListener(this);
									tv.setOnClickListener(this);
								}
								else
								{
									TextView tv=(TextView)topicFilesView.findViewById(R.id.file_volts);
									TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.file_volts_alt);
									tv.setOnClickListener(this);
									tv.setText(String.valueOf(volts));
									voltsRightPartTV.setOnClickListener(this);
								}

								// This is an optimistic update. The displayable volts get the
								// incremented value while the raw volts keep oldVolts. The task
								// later writes the server's value, or puts back oldDispVolts.
								items.set(pos, new TopicFilesActivity$ValuesModelFiles(activity, items.get(pos).getFileLabel(),
										items.get(pos).getTopicId(), String.valueOf(volts),
										items.get(pos).getVisibility(), 
										items.get(pos).getDisplayableTopicCommentCount(), items.get(pos).getFileTypeId(),
										items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(),
										oldVolts, items.get(pos).getFileId(),
										items.get(pos).getCreatedDate(), items.get(pos).getFileTitle(),
										items.get(pos).getFileNameForDelete(), items.get(pos).getHadooppath(), items.get(pos).getSearchUserid()));

								// The same row is also written into the activity's list, so both
								// lists end up with the new row whether or not they are the same
								// list.
								activity.topicFilesList.set(pos, new TopicFilesActivity$ValuesModelFiles(activity, items.get(pos).getFileLabel(),
										items.get(pos).getTopicId(), String.valueOf(volts),
										items.get(pos).getVisibility(), 
										items.get(pos).getDisplayableTopicCommentCount(), items.get(pos).getFileTypeId(),
										items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(),
										oldVolts, items.get(pos).getFileId(),
										items.get(pos).getCreatedDate(), items.get(pos).getFileTitle(),
										items.get(pos).getFileNameForDelete(), items.get(pos).getHadooppath(), items.get(pos).getSearchUserid()));

								/* This flag avoids multiple clicks on the topic files volts
								 * until the pending update has finished.
								 */
								activity.voltsUpdateAllowed = false;

								new TopicFilesActivity$EndlessAdapter$TopicFilesVoltsAsyncTask(this,
										activity.userId, items.get(pos).getTopicId(),
										items.get(pos).getFileTypeId(),
										items.get(pos).getFileId(),
										pos,
										oldDispVolts,
										oldVolts).execute();
							}
						}
					} 
					catch (Exception e)
					{
						e.printStackTrace();
						ACRA.getErrorReporter().handleException(e);
					}
					break;
				}
			}
		} else {
			activity.hideFloatingIcons("topicFiles");
		}
	}
	
	/**
	 * This is called with the result of the volts request. A null notification or a msg other than
	 * "0" puts back the values from before the click. Only msg "0" shows the server's displayable
	 * volts. In every path the stored raw volts stay oldVolts.
	 */
	public void displayUpdatedTopicFilesVolts( DWRNotificationBean notification, int position, String oldDispVolts, String oldVolts )
	{
		try {
			String dispVolts;

			if ( notification != null ) {
				if ( notification.getMsg().equals("0") ) {
					dispVolts = notification.getTopicsFilesBean().getDisplayableVolts().trim();

					// This uses the same child lookup as onClick. If the row has scrolled away
					// since the click, the method returns before the model is written or the flag
					// is reset.
					View topicFilesView = activity.topicFilesListView.getChildAt(position +1 - activity.topicFilesListView.getFirstVisiblePosition());

					if ( topicFilesView == null ) {
						return;
					}

					// Rows with file type id "10" show their count in image_volts, and all other
					// rows show it in file_volts. This matches the branch that was used when the
					// row was drawn.
					if(this.items.get(position).getFileTypeId().equalsIgnoreCase("10"))
					{
						TextView tv=(TextView)topicFilesView.findViewById(R.id.image_volts_alt);
						TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.image_volts);
						voltsRightPartTV.setText(dispVolts);

						voltsRightPartTV.setOnClickListener(this);
						tv.setOnClickListener(this);
					}
					else
					{
						TextView tv=(TextView)topicFilesView.findViewById(R.id.file_volts);
						TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.file_volts_alt);

						tv.setOnClickListener(this);
						tv.setText(String.valueOf(dispVolts));

						voltsRightPartTV.setOnClickListener(this);
					}
				}
				else
				{
					CommonDataSearch.showToast(this.activity.activityContext, notification.getMsg());

					View topicFilesView = activity.topicFilesListView.getChildAt(position +1 - activity.topicFilesListView.getFirstVisiblePosition());

					if ( topicFilesView == null ) {
						return;
					}

					if(this.items.get(position).getFileTypeId().equalsIgnoreCase("10"))
					{
						TextView tv=(TextView)topicFilesView.findViewById(R.id.image_volts_alt);
						TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.image_volts);
						voltsRightPartTV.setText(String.valueOf(oldDispVolts));
						voltsRightPartTV.setOnClickListener(this);
						tv.setOnClickListener(this);
					}
					else
					{
						TextView tv=(TextView)topicFilesView.findViewById(R.id.file_volts);
						TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.file_volts_alt);
						tv.setOnClickListener(this);
						tv.setText(String.valueOf(oldDispVolts));
						voltsRightPartTV.setOnClickListener(this);
					}

					dispVolts = oldDispVolts;
				}
			} else {
				View topicFilesView = activity.topicFilesListView.getChildAt(position +1 - activity.topicFilesListView.getFirstVisiblePosition());

				if ( topicFilesView == null ) {
					return;
				}

				if(this.items.get(position).getFileTypeId().equalsIgnoreCase("10"))
				{
					TextView tv=(TextView)topicFilesView.findViewById(R.id.image_volts_alt);
					TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.image_volts);
					voltsRightPartTV.setText(String.valueOf(oldDispVolts));
					voltsRightPartTV.setOnClickListener(this);
					tv.setOnClickListener(this);
				}
				else
				{
					TextView tv=(TextView)topicFilesView.findViewById(R.id.file_volts);
					TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.file_volts_alt);
					tv.setOnClickListener(this);
					tv.setText(String.valueOf(oldDispVolts));
					voltsRightPartTV.setOnClickListener(this);
				}

				dispVolts = oldDispVolts;
			}

			// The model is written only after the on-screen row was found. Both lists get the
			// final displayable value.
			items.set(position, new TopicFilesActivity$ValuesModelFiles(activity, this.items.get(position).getFileLabel(),
					this.items.get(position).getTopicId(), dispVolts,
					this.items.get(position).getVisibility(), 
					this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFileTypeId(),
					this.items.get(position).getFileName(), this.items.get(position).getBigPictureFileUrl(), this.items.get(position).getFlag(),
					oldVolts, this.items.get(position).getFileId(),
					this.items.get(position).getCreatedDate(), this.items.get(position).getFileTitle(),
					this.items.get(position).getFileNameForDelete(), this.items.get(position).getHadooppath(), this.items.get(position).getSearchUserid()));

			activity.topicFilesList.set(position, new TopicFilesActivity$ValuesModelFiles(activity, this.items.get(position).getFileLabel(),
					this.items.get(position).getTopicId(), dispVolts,
					this.items.get(position).getVisibility(), 
					this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFileTypeId(),
					this.items.get(position).getFileName(), this.items.get(position).getBigPictureFileUrl(), this.items.get(position).getFlag(),
					oldVolts, this.items.get(position).getFileId(),
					this.items.get(position).getCreatedDate(), this.items.get(position).getFileTitle(),
					this.items.get(position).getFileNameForDelete(), this.items.get(position).getHadooppath(), this.items.get(position).getSearchUserid()));

			// Reaching this line re-enables volts clicks. An exception in the try skips this line.
			this.activity.voltsUpdateAllowed = true;
		} 
		catch (Exception e) 
		{
			// ignored, the row keeps its current state
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId())
		{
		case R.id.thumbnail		:
		case R.id.file_label_name:
		case R.id.file_title	:
		case R.id.topic_first_letter:
		case R.id.topic_name	:
		case R.id.rounded_user_image:	
		case R.id.user_name	:
			
			// ACTION_MASK removes the pointer index bits, so a down event from any pointer counts.
			// On down the whole list is rebound.
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN	:
				activity.topicFilesAdapter.notifyDataSetChanged();
				break;
			default					:
				return false;	
			}
		}

		// Returning false lets the event continue to the view's normal click and row handling.
		return false;
	}

}
