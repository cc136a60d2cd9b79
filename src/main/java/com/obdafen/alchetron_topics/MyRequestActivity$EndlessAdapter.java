package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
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

/*******************************************************************************
 * List adapter for the request entries and search results of MyRequestActivity.
 ******************************************************************************/

public class MyRequestActivity$EndlessAdapter extends ArrayAdapter<MyRequestActivity$myRequestValuesModel> implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * The owning activity; its adapter, list view, image loader, request list and user id are read
	 * and updated from the row handlers below.
	 */
	final MyRequestActivity activity;

	LayoutInflater inflater = null;

	// Full list of items

	ArrayList<MyRequestActivity$myRequestValuesModel> items;

	/**
	 * displayText is overwritten with each row's name in getView; listMode stays fixed for the
	 * adapter's life.
	 */
	private String displayText = null, listMode;

	private DisplayImageOptions imageOptions;

	/*******************************************************************************
	 * Stores the items and prepares the inflater and image options
	 ******************************************************************************/

	public MyRequestActivity$EndlessAdapter(MyRequestActivity activity, Context context,
			ArrayList<MyRequestActivity$myRequestValuesModel> items,
			int itemResourceId, String listMode) {

		// throws all the argument to parent class
		super(context, itemResourceId, items);

		this.activity = activity;

		// Full array list of items

		this.items = items;

		// Inflater is for inflating the row views

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// listMode "search" switches the list to showing search results

		this.displayText = listMode;
		// Only "search" (case ignored) selects search rendering; the request tasks pass " ", which
		// selects request rows.
		this.listMode = listMode;

		imageOptions = CommonDataSearch.setDefaultImageOptions();

	}

	/*******************************************************************************
	 * This method returns total size of the array List
	 ******************************************************************************/

	@Override
	public int getCount() {
		// Size is read from this adapter's own list, so edits made through items.set or
		// items.remove are seen directly.
		return items.size();
	}

	/*******************************************************************************
	 * This method returns the item at the given position
	 ******************************************************************************/

	@Override
	public MyRequestActivity$myRequestValuesModel getItem(int position) {
		return items.get(position);
	}

	/*******************************************************************************
	 * This method returns the position as the item id
	 ******************************************************************************/

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id no longer names the same row after removeElementAtPosition
		// shifts later entries.
		return position;
	}

	/*******************************************************************************
	 * This method returns the view type of the item
	 ******************************************************************************/

	@Override
	public int getItemViewType(int position) {
		// "topics" gives type 0, "myrequesttopics" gives type 2, anything else gives type 1; the
		// comparison ignores case. A null getTopics() throws here.
		return items.get(position).getTopics().equalsIgnoreCase("topics") ? 0
				: items.get(position).getTopics().equalsIgnoreCase("myrequesttopics") ? 2 : 1;
	}

	/*******************************************************************************
	 * This method returns total size of viewType in the list
	 ******************************************************************************/

	@Override
	public int getViewTypeCount() {
		// ListView needs every value from getItemViewType to be below this count, and it reuses
		// rows only within the same type.
		return 4;
	}

	/*******************************************************************************
	 * Every item is enabled
	 ******************************************************************************/

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/*******************************************************************************
	 * Refreshes the list when a touchable view is pressed
	 ******************************************************************************/

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Only rows' name and image views are registered for touch; any other view id falls
		// through and nothing happens.
		switch (view.getId()) {
		case R.id.friend_profile_image:
		case R.id.friend_first_name:
		case R.id.comments_profile_first_letter:
		case R.id.comments_profile_first_letter_name:
		case R.id.topic_profile_first_letter_name:
		case R.id.topic_profile_topic_image:
		case R.id.topic_profile_first_letter_value:

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				activity.adapter.notifyDataSetChanged();

				break;

			}
			break;
		}
		// Returning false leaves the touch unconsumed, so click listeners on the same view still
		// fire.
		return false;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

		// Here random color are generated and set on background of the view

		int[] rndColors = { -360334, -15944267, -16892, -50163, -7116139,
				-1023904, -13325604, -9253721, -15687018, -46719, -42185,
				-10761473, -2734523, -16735325, -60672 };

		// Rounding Math.random() * 14 gives an index from 0 to 14, so all 15 colors can be picked,
		// e.g. 0.52 * 14 = 7.28 rounds to 7. Indices 0 and 14 come up about half as often as the
		// others. A new color is drawn each time getView runs, so a row's color can change when it
		// is redrawn.
		int rndColorrPicker = (int) Math.round(Math.random() * 14);
		final int col = rndColors[rndColorrPicker];

		// This view holder holds the views of every view type of this list

		ItemHolder holder = null;
		// The type decides both which layout is inflated and which holder fields exist. Code below
		// must only touch the fields for this row's type.
		int type = getItemViewType(position);

		// A new row view is inflated only when there is none to reuse

		if (convertView == null) {

			// The holder caches findViewById results and is stored as the view's tag. Reused views
			// get it back from getTag, so listeners are attached only once per inflated view.
			holder = new ItemHolder(this);

			// Based on the item type. This block of code is inflating View

			switch (type) {
			case 0:

				convertView = inflater.inflate(
						R.layout.topics_list_item_row_data_grid, null);

				holder.firstLetter = (TextView) convertView
						.findViewById(R.id.comments_profile_first_letter);
				holder.firstLetterName = (TextView) convertView
						.findViewById(R.id.comments_profile_first_letter_name);
				holder.firstLetterValue = (TextView) convertView
						.findViewById(R.id.comments_profile_first_letter_value);
				holder.topicNameBig = (TextView) convertView
						.findViewById(R.id.comments_tv_topic_Name_Big);

				holder.firstLetterValue.setOnClickListener(this);

				holder.firstLetter.setOnTouchListener(this);
				holder.firstLetterName.setOnTouchListener(this);

				break;

			case 1:

				convertView = inflater.inflate(
						R.layout.topics_list_item_row_data_grid_image, null);

				holder.topicProfileImage = (ImageView) convertView
						.findViewById(R.id.topic_profile_topic_image);
				holder.topicProfileDidYouKnowValue = (TextView) convertView
						.findViewById(R.id.topic_profile_first_letter);
				holder.topicProfileName = (TextView) convertView
						.findViewById(R.id.topic_profile_first_letter_name);
				holder.topicProfilePhotoTitle = (TextView) convertView
						.findViewById(R.id.topic_profile_didyouknowCount);
				holder.topicProfilePhotoByCaption = (TextView) convertView
						.findViewById(R.id.topic_profile_first_letter_value);
				holder.topicProfileDatePostCaption = (TextView) convertView
						.findViewById(R.id.topic_profile_datevalue);
				holder.topicProfileDatePostValue = (TextView) convertView
						.findViewById(R.id.topic_profile_didyouknowCountValue);
				holder.tvvTopicName = (TextView) convertView
						.findViewById(R.id.topic_profile_tv_topic_Name_Big);
				holder.topicProfileDidyouknow = (TextView) convertView
						.findViewById(R.id.topic_profile_didyouknow);

				holder.tvvTopicName.setOnClickListener(this);

				holder.topicProfileDidYouKnowValue.setOnClickListener(this);

				holder.topicProfileDidyouknow.setOnClickListener(this);

				holder.topicProfilePhotoTitle.setOnClickListener(this);

				holder.topicProfileImage.setOnTouchListener(this);
				holder.topicProfileName.setOnTouchListener(this);
				holder.topicProfilePhotoByCaption.setOnTouchListener(this);

				break;

			case 2:

				// inflating the request row

				convertView = inflater.inflate(
						R.layout.notifications_list_item_row, null);

				// Initialize all the text views and imageview from layout

				holder.notificationDetails = (TextView) convertView
						.findViewById(R.id.notification_details);
				holder.notificationProfileImage = (RoundedImageView) convertView
						.findViewById(R.id.notification_profile_image);
				holder.notificationAccept = (TextView) convertView
						.findViewById(R.id.notification_accept);
				holder.notificationStatusText = (TextView) convertView
						.findViewById(R.id.notification_status_text);

				holder.notificationAccept.setOnClickListener(this);

				convertView.setTag(position);

				break;
			case 3:

				convertView = inflater.inflate(R.layout.followings_list_item_row,
						null);

				holder.friendProfileImage = (RoundedImageView) convertView
						.findViewById(R.id.friend_profile_image);
				holder.friendName = (TextView) convertView
						.findViewById(R.id.friend_first_name);
				holder.friendCountValue = (TextView) convertView
						.findViewById(R.id.friends_topics_count);
				holder.FriendCount = (TextView) convertView
						.findViewById(R.id.friend_count_value);

				holder.friendCountValue.setOnClickListener(this);
				holder.FriendCount.setOnClickListener(this);

				holder.friendProfileImage.setOnTouchListener(this);
				holder.friendName.setOnTouchListener(this);

				break;
			}

			convertView.setTag(holder);

		} else

			// Reused view: its views come from the stored view holder

			holder = (ItemHolder) convertView.getTag();

		// Hyphens in the name are shown as spaces

		displayText = items.get(position).getTopicNameOrUserDataGridPic();
		
		// Example: "new-york" becomes "new york" and its first character is 'n'.
		displayText = displayText.replace("-", " ");
		// The name must be non-empty; an empty string throws StringIndexOutOfBoundsException here.
		char c = displayText.charAt(0);

		// In search mode, rows are told apart by the file type / email field. Otherwise only
		// "myrequesttopics" rows are bound.
		if (listMode.equalsIgnoreCase("search"))

		{

			if (items.get(position).getFiletypeidOrEmail()
					.equalsIgnoreCase("filetypeid")) {

				holder.topicNameBig.setVisibility(View.GONE);

				holder.firstLetter.setText(String.valueOf(c).toUpperCase());

				holder.firstLetter.setBackgroundColor(col);

				holder.firstLetterName.setText(displayText);

				holder.firstLetterValue.setText(items.get(position).getDisplayableVoltsOrFirstName());

			}

			// Photo type of file: image with its title

			else if (items.get(position).getFiletypeidOrEmail()
					.equalsIgnoreCase("10")) {

				// Type 1 views are reused across photo and non-photo rows. Every visibility is set
				// in both branches so that no stale state is left from an earlier row.
				holder.tvvTopicName.setVisibility(View.GONE);
				holder.topicProfileDidyouknow.setVisibility(View.VISIBLE);
				holder.topicProfileImage.setVisibility(View.VISIBLE);
				holder.topicProfilePhotoTitle.setVisibility(View.VISIBLE);
				holder.topicProfilePhotoByCaption.setVisibility(View.VISIBLE);
				holder.topicProfileDatePostValue.setVisibility(View.GONE);
				holder.topicProfileDatePostCaption.setVisibility(View.GONE);

				holder.topicProfileDidYouKnowValue.setVisibility(View.GONE);
				holder.topicProfileName.setVisibility(View.GONE);

				holder.topicProfilePhotoTitle.setText(items.get(position).getDisplayableVoltsOrFirstName());

				holder.topicProfilePhotoByCaption.setText(items.get(position).getPhotoTitle());

				// Fetching the image which is shown in the row

				activity.imageLoader.displayImage(
						items.get(position).getFileurl(),
						holder.topicProfileImage, imageOptions,
						animateFirstListener);

			} else if (items.get(position).getTopics().equalsIgnoreCase("users")) {

				holder.friendName.setText(items.get(position).getTopicIdOrFrienId());

				holder.friendCountValue.setText(items.get(position).getDisplayableTopicCommentCountOrCount());

				activity.imageLoader.displayImage(items.get(position).getTopicIdOrFrienId(),
						holder.friendProfileImage, activity.profileImageOptions,
						animateFirstListener);

			}

			// Else all other file type of file
			else {
				holder.tvvTopicName.setVisibility(View.VISIBLE);
				holder.topicProfileDidyouknow.setVisibility(View.GONE);
				holder.topicProfileImage.setVisibility(View.GONE);
				holder.topicProfilePhotoTitle.setVisibility(View.GONE);
				holder.topicProfilePhotoByCaption.setVisibility(View.GONE);
				holder.topicProfileDatePostValue.setVisibility(View.GONE);
				holder.topicProfileDatePostCaption.setVisibility(View.GONE);

				holder.topicProfileDidYouKnowValue.setVisibility(View.VISIBLE);
				holder.topicProfileName.setVisibility(View.VISIBLE);

				// These file-type colors are entries taken from the rndColors palette above. Other
				// types keep whatever color the reused view last had.
				String typeCheck = items.get(position).getFiletypeidOrEmail();

				// Setting color according to file type
				if (typeCheck.equals("2"))
					holder.topicProfileName.setTextColor(-60672);
				else if (typeCheck.equals("3"))
					holder.topicProfileName.setTextColor(-42185);
				else if (typeCheck.equals("4"))
					holder.topicProfileName.setTextColor(-2734523);
				else if (typeCheck.equals("7"))
					holder.topicProfileName.setTextColor(-10761473);
				else if (typeCheck.equals("13"))
					holder.topicProfileName.setTextColor(-16735325);

				// setting the text in to the file info

				holder.topicProfileName.setText(displayText);

				holder.topicProfileDidYouKnowValue.setText(items.get(position).getDisplayableVoltsOrFirstName());

			}

		} else {

			// When there is no search for data

			if (items.get(position).getTopics().equals("myrequesttopics")) {

				// Accepted requests show only a grey status line. Pending requests show the image,
				// the name and the accept button.
				if (items.get(position).getPhotoTitle().equalsIgnoreCase("requestAccepted")) {

					holder.notificationProfileImage.setVisibility(View.GONE);
					holder.notificationDetails.setVisibility(View.GONE);
					holder.notificationAccept.setVisibility(View.GONE);

					holder.notificationStatusText.setVisibility(View.VISIBLE);
					holder.notificationStatusText.setText("Request accepted");
					holder.notificationStatusText.setTextColor(Color.parseColor("#AAAAAA"));

				}
				else
				{
					holder.notificationProfileImage.setVisibility(View.VISIBLE);
					holder.notificationDetails.setVisibility(View.VISIBLE);
					holder.notificationAccept.setVisibility(View.VISIBLE);

					holder.notificationStatusText.setVisibility(View.GONE);

					holder.notificationDetails.setText(items.get(position)
							.getDisplayableVoltsOrFirstName()
							+ " "
							+ items.get(position).getVisibilityOrLastName());

					activity.imageLoader.displayImage(items.get(position)
							.getTopicNameOrUserDataGridPic(), holder.notificationProfileImage,
							activity.profileImageOptions, animateFirstListener);

				}
			}

		}

		return convertView;

	}

	
	/*******************************************************************************
	 * Handles the accept popup and the rating clicks of the rows
	 ******************************************************************************/

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {

		// The list position is shifted down by one to index items, e.g. list position 3 reads
		// items index 2.
		int position = activity.endlessListView.getPositionForView(view) - 1;

		DWRNotificationBean dwrNotificationBean;

		SiteUserRatingBean siteUserRatingBean;
		TopicsBean topicsBean;
		TopicsFilesBean topicsFilesBean;

		switch (view.getId()) {

		case R.id.notification_accept:

			// The dialog is stored on the activity. Its Accept and Cancel listeners receive this
			// adapter and the position computed above.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.Theme_Customdialog));
			final View myView = inflater.inflate(R.layout.attach_files_popup_request, null);

			alertDialogBuilder.setView(myView);

			activity.dialog = alertDialogBuilder.create();

			TextView accept = (TextView) myView.findViewById(R.id.accept_alchetron);
			TextView reject = (TextView) myView.findViewById(R.id.reject_alchetron);

			accept.setText(Html.fromHtml("<br>" + "Accept" + "<br>"));

			reject.setText(Html.fromHtml("<br>" + "Cancel" + "<br>"));

			activity.dialog.show();

			accept.setOnClickListener(new RequestAcceptClickListener(this, position));

			reject.setOnClickListener(new RequestCancelClickListener(this, position));

			break;

		case R.id.friends_topics_count:
		case R.id.friend_count_value:

			try {

				dwrNotificationBean = CommonDataSearch.rateOtherUser(items
						.get(position).getTopicNameOrUserDataGridPic(), activity.context);

				// A message of "0" marks success. Any other message is shown to the user as a
				// toast, and the row is left as it was.
				if (dwrNotificationBean.getMsg().equalsIgnoreCase("0")) {

					siteUserRatingBean = dwrNotificationBean.getSiteUserRatingBean();

					int volts = siteUserRatingBean.getVolts();

					String displayableVolts = siteUserRatingBean.getDisplayableVolts().trim();

					// The row is rebuilt with every field copied except the rating. For user rows,
					// the new displayable volts go into the count slot and the raw volts go into
					// the volts slot.
					items.set(position,
							new MyRequestActivity$myRequestValuesModel(activity, items.get(position)
									.getTopicNameOrUserDataGridPic(), items
									.get(position).getTopicIdOrFrienId(),
									items.get(position).getDisplayableVoltsOrFirstName(),
									items.get(position).getVisibilityOrLastName(),
									displayableVolts,
									items.get(position).getFiletypeidOrEmail(),
									items.get(position).getFileurl(), items
											.get(position).getFileurlbig(),
									items.get(position).getTopics(), String
											.valueOf(volts).trim(), items.get(position)
											.getPhotoTitle(), items.get(
											position).getSearchUserid(),
									items.get(position).getSearchfileId()));

					// requestModels is updated at the same index because other handlers read ids
					// from it by position. The two lists must stay index-aligned.
					activity.requestModels
							.set(position,
									new MyRequestActivity$myRequestValuesModel(activity, items.get(position)
											.getTopicNameOrUserDataGridPic(),
											items.get(position)
													.getTopicIdOrFrienId(),
											items.get(position)
													.getDisplayableVoltsOrFirstName(),
											items.get(position)
													.getVisibilityOrLastName(),
											displayableVolts,
											items.get(position)
													.getFiletypeidOrEmail(),
											items.get(position).getFileurl(),
											items.get(position).getFileurlbig(),
											items.get(position).getTopics(),
											String.valueOf(volts).trim(), items.get(
													position).getPhotoTitle(),
											items.get(position)
													.getSearchUserid(), items
													.get(position)
													.getSearchfileId()));

					// invalidateViews redraws the visible rows, so the new values show without
					// rebuilding the adapter.
					activity.endlessListView.invalidateViews();

				} else {
					CommonDataSearch.showToast(activity.context,
							dwrNotificationBean.getMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}

			break;
		case R.id.comments_profile_first_letter_value:

			// Checking the user able to give the rate for other user

			try {
				String otherUserId = items.get(position)
						.getSearchUserid();

				// The literal "searchuserid", or an id equal to the current user's, rates the
				// topic through rateTopic. Any other id is passed to rateTopicOtherUser.
				if (otherUserId.equals("searchuserid")
						|| otherUserId.equalsIgnoreCase(activity.userId)) {

					dwrNotificationBean = CommonDataSearch.rateTopic(activity.userId,
							activity.requestModels.get(position)
									.getTopicIdOrFrienId(), activity.context);

				} else {
					dwrNotificationBean = CommonDataSearch.rateTopicOtherUser(
							activity.userId, otherUserId, activity.requestModels.get(position)
									.getTopicIdOrFrienId());
				}

				if (dwrNotificationBean.getMsg().equals("0")) {

					topicsBean = dwrNotificationBean.getTopicsBean();

					int volts = topicsBean.getVolts();

					String displayableVolts = topicsBean.getDisplayableVolts();

					// For topic rows the new displayable volts replace the display slot, unlike
					// user rows, where they go into the count slot.
					items.set(position,
							new MyRequestActivity$myRequestValuesModel(activity, items.get(position)
									.getTopicNameOrUserDataGridPic(), items
									.get(position).getTopicIdOrFrienId(),
									displayableVolts, items.get(position)
											.getVisibilityOrLastName(),
									items.get(position)
											.getDisplayableTopicCommentCountOrCount(),
									items.get(position).getFiletypeidOrEmail(),
									items.get(position).getFileurl(), items
											.get(position).getFileurlbig(),
									items.get(position).getTopics(), String
											.valueOf(volts), items.get(position)
											.getPhotoTitle(), items.get(
											position).getSearchUserid(),
									items.get(position).getSearchfileId()));

					activity.requestModels
							.set(position,
									new MyRequestActivity$myRequestValuesModel(activity, items.get(position)
											.getTopicNameOrUserDataGridPic(),
											items.get(position)
													.getTopicIdOrFrienId(),
											displayableVolts, items.get(
													position)
													.getVisibilityOrLastName(),
											items.get(position)
													.getDisplayableTopicCommentCountOrCount(),
											items.get(position)
													.getFiletypeidOrEmail(),
											items.get(position).getFileurl(),
											items.get(position).getFileurlbig(),
											items.get(position).getTopics(),
											String.valueOf(volts), items.get(
													position).getPhotoTitle(),
											items.get(position)
													.getSearchUserid(), items
													.get(position)
													.getSearchfileId()));

					activity.endlessListView.invalidateViews();

				} else {

					CommonDataSearch.showToast(activity.context,
							dwrNotificationBean.getMsg());

				}
			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
			break;

		case R.id.topic_profile_first_letter:
		case R.id.topic_profile_tv_topic_Name_Big:
		case R.id.topic_profile_didyouknowCount:
		case R.id.topic_profile_didyouknow:

			try {
				// File ratings take the topic id, the file type and the file id from requestModels
				// at the same index.
				dwrNotificationBean = CommonDataSearch.rateData(activity.userId,
						activity.requestModels.get(position).getTopicIdOrFrienId(),
						activity.requestModels.get(position).getFiletypeidOrEmail(),
						activity.requestModels.get(position).getSearchfileId());

				if (dwrNotificationBean.getMsg().equals("0")) {

					topicsFilesBean = dwrNotificationBean.getTopicsFilesBean();

					String displayableVolts = topicsFilesBean
							.getDisplayableVolts();

					int volts = topicsFilesBean.getVolts();

					items.set(position,
							new MyRequestActivity$myRequestValuesModel(activity, items.get(position)
									.getTopicNameOrUserDataGridPic(), items
									.get(position).getTopicIdOrFrienId(),
									displayableVolts, items.get(position)
											.getVisibilityOrLastName(),
									items.get(position)
											.getDisplayableTopicCommentCountOrCount(),
									items.get(position).getFiletypeidOrEmail(),
									items.get(position).getFileurl(), items
											.get(position).getFileurlbig(),
									items.get(position).getTopics(), String
											.valueOf(volts), items.get(position)
											.getPhotoTitle(), items.get(
											position).getSearchUserid(),
									items.get(position).getSearchfileId()));

					activity.requestModels
							.set(position,
									new MyRequestActivity$myRequestValuesModel(activity, items.get(position)
											.getTopicNameOrUserDataGridPic(),
											items.get(position)
													.getTopicIdOrFrienId(),
											displayableVolts, items.get(
													position)
													.getVisibilityOrLastName(),
											items.get(position)
													.getDisplayableTopicCommentCountOrCount(),
											items.get(position)
													.getFiletypeidOrEmail(),
											items.get(position).getFileurl(),
											items.get(position).getFileurlbig(),
											items.get(position).getTopics(),
											String.valueOf(volts), items.get(
													position).getPhotoTitle(),
											items.get(position)
													.getSearchUserid(), items
													.get(position)
													.getSearchfileId()));

					activity.endlessListView.invalidateViews();

				} else {
					CommonDataSearch.showToast(activity.context,
							dwrNotificationBean.getMsg());
				}

			} catch (Exception e2) {
				// Failures here are only printed. Unlike the other branches, they are not sent to
				// ACRA.
				e2.printStackTrace();
			}
			break;
		}
	}


	/*******************************************************************************
	 * This method removes the element at the given position from both lists
	 ******************************************************************************/

	public void removeElementAtPosition(int postion) {

		try {

			// Both lists lose the same index so they stay aligned. An out-of-range index is
			// reported through ACRA instead of being thrown.
			items.remove(postion);

			activity.requestModels.remove(postion);

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);

		}

	}

}
