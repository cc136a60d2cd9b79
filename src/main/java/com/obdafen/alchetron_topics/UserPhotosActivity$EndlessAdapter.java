package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.ContextThemeWrapper;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * List adapter that builds four kinds of rows (topic, file, user photo, user) from the shared list
 * `items`. Every rating handler writes a rebuilt model into both `items` and `activity.photos` at
 * the same index, so the two lists must stay the same length and order.
 */
public class UserPhotosActivity$EndlessAdapter extends ArrayAdapter<UserPhotosActivity$UserPhotosValueModel>
		implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {
	LayoutInflater inflater = null;

	private Spinner spinner;

	private EditText customInput;

	private TextView customLabel;

	private String searchTitle = null;

	private String selectedFilter = "";

	private boolean voltsEnabled = true;

	AlertDialog optionsDialog;

	private String searchType;

	private ImageLoadingListener imageListener;

	ArrayList<UserPhotosActivity$UserPhotosValueModel> items;

	final UserPhotosActivity activity;

	/**
	 * The `objects` list is kept by reference in `items`, and the count and item lookups read from
	 * `items`.
	 */
	public UserPhotosActivity$EndlessAdapter(UserPhotosActivity activity, Context context,
			ArrayList objects, int textViewResourceId, String flag) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		items = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		searchType = flag;
		imageListener = new AnimateFirstDisplayListener();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public UserPhotosActivity$UserPhotosValueModel getItem(int position) {
		return items.get(position);
	}

	/**
	 * This must cover every value that `getItemViewType` returns, which is 0 to 3.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when an item is removed.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/**
	 * Any search value other than topics, userphotos or users uses the file layout, type 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if (items.get(position).getSearch().equalsIgnoreCase("topics"))
			return 0;
		else if (items.get(position).getSearch().equalsIgnoreCase("userphotos"))
			return 2;
		else if (items.get(position).getSearch().equalsIgnoreCase("users"))
			return 3;
		else
			return 1;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		RowHolder holder;
		int type = getItemViewType(position);

		// The holder is stored in the view's tag so a recycled row skips the `findViewById` calls.
		// Only the fields for that row's type are filled in.
		if (rowView == null) { // no view to re-use, create new
			holder = new RowHolder(this);
			switch (type) {
			case 0:
				rowView = inflater.inflate(R.layout.searchtopics, null);
				holder.topicLetter = (TextView) rowView
						.findViewById(R.id.searchtopictxt1);
				holder.topicTitle = (TextView) rowView
						.findViewById(R.id.searchtopictxt2);
				holder.topicVolts = (TextView) rowView.findViewById(R.id.voltcount);
				holder.topicCommentCount = (TextView) rowView
						.findViewById(R.id.searchtopiccommentcount);
				holder.topicVolts.setOnClickListener(this);
				holder.topicStar = (TextView) rowView.findViewById(R.id.searchstar);
				holder.topicStar.setOnClickListener(this);
				holder.topicLetter.setOnTouchListener(this);
				holder.topicTitle.setOnTouchListener(this);
				break;
			case 1:
				rowView = inflater.inflate(R.layout.searchfile, null);
				holder.fileType = (TextView) rowView
						.findViewById(R.id.searchfilefiletype);
				holder.fileTitle = (TextView) rowView
						.findViewById(R.id.searchfiletitletext);
				holder.fileVolts = (TextView) rowView.findViewById(R.id.searchfilevolt);
				holder.fileView = (TextView) rowView.findViewById(R.id.searchfileview);
				holder.fileMem = (TextView) rowView.findViewById(R.id.searchfilemem);
				holder.fileGrade = (TextView) rowView
						.findViewById(R.id.searchfilegrade);
				holder.fileType.setOnClickListener(this);
				holder.fileStar = (TextView) rowView.findViewById(R.id.searchfilestar);
				holder.fileStar2 = (TextView) rowView.findViewById(R.id.searchfilestar2);
				holder.fileStar.setOnClickListener(this);
				holder.fileStar2.setOnClickListener(this);
				holder.fileVolts.setOnClickListener(this);
				holder.fileImage = (ImageView) rowView.findViewById(R.id.searchfileimg);
				holder.fileTitle.setOnTouchListener(this);
				holder.fileImage.setOnTouchListener(this);
				holder.fileView.setOnTouchListener(this);
				break;
			case 2:
				rowView = inflater.inflate(R.layout.userphotoslistitem, null);
				holder.photoVoltCount = (TextView) rowView.findViewById(R.id.voltcount2);
				holder.photoVoltButton = (TextView) rowView.findViewById(R.id.photovoltbutton);
				holder.commentButton = (TextView) rowView.findViewById(R.id.commentbutton);
				holder.photoImage = (ImageView) rowView
						.findViewById(R.id.userphotolistimage);
				holder.photoTitle = (TextView) rowView
						.findViewById(R.id.userphotolisttitle);
				holder.contextMenuButton = (TextView) rowView
						.findViewById(R.id.contextmenubutton);
				holder.sharePhotoButton = (TextView) rowView
						.findViewById(R.id.sharephotobutton);
				holder.contextMenuButton.setOnClickListener(this);
				holder.commentButton.setOnClickListener(this);
				holder.photoVoltCount.setOnClickListener(this);
				holder.photoVoltButton.setOnClickListener(this);
				holder.sharePhotoButton.setOnClickListener(this);
				holder.photoImage.setOnClickListener(this);
				break;
			case 3:
				rowView = inflater.inflate(R.layout.searchuser, null);
				holder.userProfileImage = (RoundedImageView) rowView
						.findViewById(R.id.searchprofile);
				holder.userName = (TextView) rowView.findViewById(R.id.searchname);
				holder.userRate = (TextView) rowView.findViewById(R.id.searchuserrate);
				holder.userMenuButton = (TextView) rowView
						.findViewById(R.id.searchusermenu);
				holder.userRate.setOnClickListener(this);
				holder.userMenuButton.setOnClickListener(this);
				holder.userProfileImage.setOnTouchListener(this);
				holder.userName.setOnTouchListener(this);
				break;
			default:
				break;
			}
			rowView.setTag(holder);
		} else { // a view to re-use
			holder = (RowHolder) rowView.getTag();
		}
		// change the row contents depending on its row position
		if (searchType.equalsIgnoreCase("search")) {
			// The topic holder fields are only set for view type 0, so a row whose original pic is
			// "filetypeid" must also have its search field set to "topics".
			if (items.get(position).getOriginalpic()
					.equalsIgnoreCase("filetypeid")) {
				searchTitle = items.get(position).getPhototitle();
				searchTitle = searchTitle.replace("-", " ");
				// This needs a non-empty title. Dashes are replaced by spaces before the first
				// letter is taken.
				char firstLetter = searchTitle.charAt(0);
				holder.topicCommentCount.setVisibility(View.GONE);
				holder.topicLetter.setText(String.valueOf(firstLetter).toUpperCase());
				// `Math.random() * 14` rounded gives 0 to 14, which matches the 15 colors below.
				// For example, 13.6 rounds to 14, the last color. The ends 0 and 14 come up half
				// as often as the others. A new color is picked every time the row is bound, so it
				// can change while scrolling.
				double numGenerated = Math.random() * 14;
				int num = (int) Math.round(numGenerated);
				int[] colors = { 0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D,
						0xFF936A95, 0xFFF06060, 0xFF34AADC, 0xFF72CCA7, 0xFF10A296,
						0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF, 0xFFD64645, 0xFF00A3A3,
						0xFFFF1300 };
				int backgroundColor = colors[num];
				holder.topicLetter.setBackgroundColor(backgroundColor);
				holder.topicTitle.setText(searchTitle);
				holder.topicVolts.setText(items.get(position).getDisplayableVolts());
			} else if (items.get(position).getOriginalpic()
					.equalsIgnoreCase("10")) {

				// Recycled file rows can come from the other file style, so every part is shown or
				// hidden explicitly here, and again in the final branch.
				holder.fileStar.setVisibility(View.GONE);
				holder.fileStar2.setVisibility(View.VISIBLE);
				holder.fileImage.setVisibility(View.VISIBLE);

				holder.fileVolts.setVisibility(View.VISIBLE);
				holder.fileView.setVisibility(View.VISIBLE);

				holder.fileType.setVisibility(View.GONE);
				holder.fileTitle.setVisibility(View.GONE);
				holder.fileGrade.setVisibility(View.GONE);
				holder.fileMem.setVisibility(View.GONE);

				holder.fileVolts.setText(items.get(position).getDisplayableVolts());
				holder.fileView.setText(items.get(position).getFilesPhotoTitle());

				Alchetron.imageLoader.displayImage(
						items.get(position).getPhotoimgnameUrl(), holder.fileImage,
						activity.defaultImageOptions, imageListener);

			}

			else if (items.get(position).getSearch()
					.equalsIgnoreCase("users")) {
				// In user rows the photo id holds the name, the comment count holds the rating,
				// and the displayable volts holds the profile image URL.
				holder.userName.setText(items.get(position).getPhotoid());
				holder.userRate.setText(items.get(position).getDisplayablePhotoCommentCount());
				Alchetron.imageLoader.displayImage(
						items.get(position).getDisplayableVolts(), holder.userProfileImage,
						activity.profileImageOptions, imageListener);

			} else {

				holder.fileStar.setVisibility(View.VISIBLE);
				holder.fileStar2.setVisibility(View.GONE);
				holder.fileImage.setVisibility(View.GONE);

				holder.fileVolts.setVisibility(View.GONE);
				holder.fileView.setVisibility(View.GONE);
				holder.fileGrade.setVisibility(View.GONE);
				holder.fileMem.setVisibility(View.GONE);

				holder.fileType.setVisibility(View.VISIBLE);
				holder.fileTitle.setVisibility(View.VISIBLE);
				// Only the types 2, 3, 4, 7 and 13 set a title color. Other types keep whatever
				// color the recycled row already had.
				if (items.get(position).getOriginalpic().equals("2")) {
					holder.fileTitle.setTextColor(0xffff1300);
				} else if (items.get(position).getOriginalpic().equals("3")) {
					holder.fileTitle.setTextColor(0xffff5b37);
				} else if (items.get(position).getOriginalpic().equals("4")) {
					holder.fileTitle.setTextColor(0xffd64645);
				} else if (items.get(position).getOriginalpic().equals("7")) {
					holder.fileTitle.setTextColor(0xff5bcaff);
				} else if (items.get(position).getOriginalpic()
						.equals("13")) {
					holder.fileTitle.setTextColor(0xff00a3a3);
				}
				holder.fileTitle.setText(items.get(position).getPhototitle());

				holder.fileType.setText(items.get(position).getDisplayableVolts());
			}

		} else {
			if (items.get(position).getSearch()
					.equals("userphotos")) {
				holder.photoVoltCount.setText(items.get(position).getDisplayableVolts());
				holder.commentButton.setText(items.get(position).getDisplayablePhotoCommentCount());
				holder.photoTitle.setText(items.get(position).getPhototitle());
				Alchetron.imageLoader.displayImage(
						items.get(position).getPhotoimgnameUrl(), holder.photoImage,
						activity.defaultImageOptions, imageListener);
			}

		}
		return (rowView);
	}

	/**
	 * Shows the result of a volt request for the photo at the given position
	 * and stores the new volts in both lists.
	 */
	public void displayUpdatedVolts(DWRNotificationBean rowData,
			int mAdapterPosition, String local_volts, String volts) {

		// The list has one leading row before the adapter's items, so the child index is adapter
		// position + 1 − first visible position. For example, position 5 with first visible 3
		// gives child 3. Returning here skips the `voltsEnabled = true` at the end.
		if (activity.photoListView.getChildAt(mAdapterPosition + 1
				- activity.photoListView.getFirstVisiblePosition()) == null)
			return;

		// "0" means success, and the server's counts replace the locally raised value. In every
		// other case, `local_volts` (the count from before the click) is written back to the row.
		if (rowData != null && rowData.getMsg().equals("0")) {
			UserPhotoBean userPhotoBean = rowData.getUserPhotoBean();
			volts = String.valueOf(userPhotoBean.getVolts());
			local_volts = userPhotoBean.getDisplayableVolts();
			System.out.println("volts:" + volts);
			System.out.println("displayableVolts:" + local_volts);
			// The user's own volt total is saved to preferences. `commit` writes synchronously, on
			// the calling thread.
			if (rowData.getUserPhotoBean().getUserVolts() != null) {
				SharedPreferences.Editor editor = activity.sharedPreferences.edit();
				editor.putString("userVolts",
						String.valueOf(rowData.getUserPhotoBean().getUserVolts()));
				editor.putString("userDisplayableVolts",
						rowData.getUserPhotoBean().getUserVolts());
				editor.commit();
			}
		} else {
			if (rowData != null) {
				CommonDataSearch.showToast(activity.context, rowData.getMsg());
			}
			View menuitem = activity.photoListView.getChildAt(mAdapterPosition + 1
					- activity.photoListView.getFirstVisiblePosition());
			if (menuitem == null)
				return;

			TextView tv3 = (TextView) menuitem.findViewById(R.id.voltcount2);
			TextView tv4 = (TextView) menuitem.findViewById(R.id.photovoltbutton);
			tv3.setText(local_volts);
			tv3.setOnClickListener(this);
			tv4.setOnClickListener(this);
		}

		// The model is rebuilt with everything else copied unchanged, so the new counts survive
		// the row being rebound.
		items.set(
				mAdapterPosition,
				new UserPhotosActivity$UserPhotosValueModel(activity, items.get(mAdapterPosition)
						.getPhotoimgnameUrl(), items
						.get(mAdapterPosition).getBigPicInProfileUrl(),
						local_volts, String.valueOf(volts), items
								.get(mAdapterPosition).getPhototitle(), items
								.get(mAdapterPosition).getOriginalpic(), items
								.get(mAdapterPosition).getVisibility(), items
								.get(mAdapterPosition)
								.getDisplayablePhotoCommentCount(), items
								.get(mAdapterPosition).getPhotoid(), items
								.get(mAdapterPosition).getSearch(), items
								.get(mAdapterPosition).getFilesPhotoTitle(),
						items.get(mAdapterPosition).getSearchUserId(), items
								.get(mAdapterPosition).getSearchFileId(), items
								.get(mAdapterPosition).getOriginalpic(), "rightSideFullName","rightSideEmail","rightSideFriendId"));

		activity.photos.set(
				mAdapterPosition,
				new UserPhotosActivity$UserPhotosValueModel(activity, items.get(mAdapterPosition)
						.getPhotoimgnameUrl(), items
						.get(mAdapterPosition).getBigPicInProfileUrl(),
						local_volts, String.valueOf(volts), items
								.get(mAdapterPosition).getPhototitle(), items
								.get(mAdapterPosition).getOriginalpic(), items
								.get(mAdapterPosition).getVisibility(), items
								.get(mAdapterPosition)
								.getDisplayablePhotoCommentCount(), items
								.get(mAdapterPosition).getPhotoid(), items
								.get(mAdapterPosition).getSearch(), items
								.get(mAdapterPosition).getFilesPhotoTitle(),
						items.get(mAdapterPosition).getSearchUserId(), items
								.get(mAdapterPosition).getSearchFileId(), items
								.get(mAdapterPosition).getOriginalpic(), "rightSideFullName","rightSideEmail","rightSideFriendId"));

		voltsEnabled = true;

	}

	@Override
	public void onClick(View v) {

		// `getPositionForView` counts the leading row, so 1 is taken off to get the index into
		// `items` and `activity.photos`.
		int mAdapterPosition = activity.photoListView.getPositionForView(v) - 1;

		switch (v.getId()) {
		// No break here, so tapping the rating falls through and rates the user, just as the menu
		// button does.
		case R.id.searchuserrate:
			/*
			 * rate other users which are here.
			 */
		case R.id.searchusermenu:
			try {
				String strDisplayableVolts = null;
				int volts = 0;
				DWRNotificationBean notificationbean = CommonDataSearch
						.rateOtherUser(
								items.get(mAdapterPosition)
										.getVisibility(), activity.context);
				if (notificationbean.getMsg().equalsIgnoreCase("0")) {
					SiteUserRatingBean siteuserratingbean = notificationbean
							.getSiteUserRatingBean();
					volts = siteuserratingbean.getVolts();
					strDisplayableVolts = siteuserratingbean
							.getDisplayableVolts().trim();

					// The new displayable volts go into the comment-count slot, because `getView`
					// shows that slot in `userRate` for user rows. The visibility slot gets the
					// photo title, and the last value is "bigpic".
					items.set(
							mAdapterPosition,
							new UserPhotosActivity$UserPhotosValueModel(activity,
									items.get(mAdapterPosition)
											.getPhotoimgnameUrl(),
									items.get(mAdapterPosition)
											.getBigPicInProfileUrl(), items.get(
											mAdapterPosition)
											.getDisplayableVolts(),
									String.valueOf(volts).trim(),
									items.get(mAdapterPosition).getPhototitle(),
									items.get(mAdapterPosition).getOriginalpic(),
									items.get(mAdapterPosition).getPhototitle(),
									strDisplayableVolts,
									items.get(mAdapterPosition).getPhotoid(),
									items.get(mAdapterPosition).getSearch(),
									items.get(mAdapterPosition).getFilesPhotoTitle(),
									items.get(mAdapterPosition).getSearchUserId(),
									items.get(mAdapterPosition).getSearchFileId(),
									"bigpic", "rightSideFullName","rightSideEmail","rightSideFriendId"));
					activity.photos.set(
							mAdapterPosition,
							new UserPhotosActivity$UserPhotosValueModel(activity,
									items.get(mAdapterPosition)
											.getPhotoimgnameUrl(),
									items.get(mAdapterPosition)
											.getBigPicInProfileUrl(), items.get(
											mAdapterPosition)
											.getDisplayableVolts(),
									String.valueOf(volts).trim(),
									items.get(mAdapterPosition).getPhototitle(),
									items.get(mAdapterPosition).getOriginalpic(),
									items.get(mAdapterPosition).getPhototitle(),
									strDisplayableVolts,
									items.get(mAdapterPosition).getPhotoid(),
									items.get(mAdapterPosition).getSearch(),
									items.get(mAdapterPosition).getFilesPhotoTitle(),
									items.get(mAdapterPosition).getSearchUserId(),
									items.get(mAdapterPosition).getSearchFileId(),
									"bigpic", "rightSideFullName","rightSideEmail","rightSideFriendId"));

					activity.photoListView.invalidateViews();

				} else {
					CommonDataSearch.showToast(activity.context,
							notificationbean.getMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
			break;
		case R.id.voltcount:
		case R.id.searchstar:
			/*
			 * rate the topic.
			 */
			try {
				String strRatingUserId = items.get(mAdapterPosition)
						.getSearchUserId();
				DWRNotificationBean rowData;
				// The "searchuserid" value or the user's own id rates the topic as the current
				// user. Any other id rates it on behalf of that user.
				if (strRatingUserId.equals("searchuserid")
						|| strRatingUserId
								.equalsIgnoreCase(activity.userId)) {
					rowData = CommonDataSearch.rateTopic(
							activity.userId,
							activity.photos.get(mAdapterPosition).getPhotoid(),
							activity.context);
				} else {
					rowData = CommonDataSearch.rateTopicOtherUser(
							activity.userId, strRatingUserId,
							activity.photos.get(mAdapterPosition).getPhotoid());
				}
				int volts;
				String strDisplayableVolts;
				// Only the message "0" counts as success. Any other message is shown as a toast
				// and the row keeps its old values.
				if (rowData.getMsg().equals("0")) {
					TopicsBean topicsBean = rowData.getTopicsBean();
					volts = topicsBean.getVolts();
					strDisplayableVolts = topicsBean.getDisplayableVolts()
							.trim();

					items.set(
							mAdapterPosition,
							new UserPhotosActivity$UserPhotosValueModel(activity,
									items.get(mAdapterPosition)
											.getPhotoimgnameUrl(),
									items.get(mAdapterPosition)
											.getBigPicInProfileUrl(),
									strDisplayableVolts, String.valueOf(volts)
											.trim(), items.get(mAdapterPosition)
											.getPhototitle(), items
											.get(mAdapterPosition).getOriginalpic(),
									items.get(mAdapterPosition).getVisibility(),
									items.get(mAdapterPosition)
											.getDisplayablePhotoCommentCount(),
									items.get(mAdapterPosition).getPhotoid(),
									items.get(mAdapterPosition).getSearch(),
									items.get(mAdapterPosition).getFilesPhotoTitle(),
									items.get(mAdapterPosition).getSearchUserId(),
									items.get(mAdapterPosition).getSearchFileId(),
									items.get(mAdapterPosition).getOriginalpic()
									, "rightSideFullName","rightSideEmail","rightSideFriendId"));
					activity.photos.set(
							mAdapterPosition,
							new UserPhotosActivity$UserPhotosValueModel(activity,
									items.get(mAdapterPosition)
											.getPhotoimgnameUrl(),
									items.get(mAdapterPosition)
											.getBigPicInProfileUrl(),
									strDisplayableVolts, String.valueOf(volts)
											.trim(), items.get(mAdapterPosition)
											.getPhototitle(), items
											.get(mAdapterPosition).getOriginalpic(),
									items.get(mAdapterPosition).getVisibility(),
									items.get(mAdapterPosition)
											.getDisplayablePhotoCommentCount(),
									items.get(mAdapterPosition).getPhotoid(),
									items.get(mAdapterPosition).getSearch(),
									items.get(mAdapterPosition).getFilesPhotoTitle(),
									items.get(mAdapterPosition).getSearchUserId(),
									items.get(mAdapterPosition).getSearchFileId(),
									items.get(mAdapterPosition).getOriginalpic(),
									"rightSideFullName","rightSideEmail","rightSideFriendId"));

					activity.photoListView.invalidateViews();

				} else {
					CommonDataSearch.showToast(activity.context, rowData.getMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
			break;
		case R.id.searchfilefiletype:
		case R.id.searchfilestar:
		case R.id.searchfilevolt:
		case R.id.searchfilestar2:
			/*
			 * rate the file.
			 */
			try {
				DWRNotificationBean rowData = null;

				// The file is rated using the photo id, the original-pic type and the file id read
				// from `activity.photos`.
				rowData = CommonDataSearch.rateData(activity.userId,
						activity.photos.get(mAdapterPosition).getPhotoid(), activity.photos
								.get(mAdapterPosition).getOriginalpic(), activity.photos
								.get(mAdapterPosition).getSearchFileId());

				int volts;
				String strDisplayableVolts;
				if (rowData.getMsg().equals("0")) {
					TopicsFilesBean tft = rowData.getTopicsFilesBean();
					strDisplayableVolts = tft.getDisplayableVolts().trim();
					volts = tft.getVolts();
					items.set(mAdapterPosition, new UserPhotosActivity$UserPhotosValueModel(
							activity, items.get(mAdapterPosition).getPhotoimgnameUrl(),
							items.get(mAdapterPosition).getBigPicInProfileUrl(),
							strDisplayableVolts, String.valueOf(volts).trim(),
							items.get(mAdapterPosition).getPhototitle(), items
									.get(mAdapterPosition).getOriginalpic(),
							items.get(mAdapterPosition).getVisibility(), items
									.get(mAdapterPosition)
									.getDisplayablePhotoCommentCount(), items
									.get(mAdapterPosition).getPhotoid(), items
									.get(mAdapterPosition).getSearch(), items
									.get(mAdapterPosition).getFilesPhotoTitle(), items
									.get(mAdapterPosition).getSearchUserId(), items
									.get(mAdapterPosition).getSearchFileId(), items
									.get(mAdapterPosition).getOriginalpic(),
							"rightSideFullName","rightSideEmail","rightSideFriendId"));
					activity.photos.set(mAdapterPosition, new UserPhotosActivity$UserPhotosValueModel(
							activity, items.get(mAdapterPosition).getPhotoimgnameUrl(),
							items.get(mAdapterPosition).getBigPicInProfileUrl(),
							strDisplayableVolts, String.valueOf(volts).trim(),
							items.get(mAdapterPosition).getPhototitle(), items
									.get(mAdapterPosition).getOriginalpic(),
							items.get(mAdapterPosition).getVisibility(), items
									.get(mAdapterPosition)
									.getDisplayablePhotoCommentCount(), items
									.get(mAdapterPosition).getPhotoid(), items
									.get(mAdapterPosition).getSearch(), items
									.get(mAdapterPosition).getFilesPhotoTitle(), items
									.get(mAdapterPosition).getSearchUserId(), items
									.get(mAdapterPosition).getSearchFileId(), items
									.get(mAdapterPosition).getOriginalpic(),
							"rightSideFullName","rightSideEmail","rightSideFriendId"));

					activity.photoListView.invalidateViews();

				} else {
					CommonDataSearch.showToast(activity.context, rowData.getMsg());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.voltcount2:
		case R.id.photovoltbutton:
			// Volt user photos on listview
			try {
				// Only one photo volt request runs at a time. The flag is cleared just before the
				// task starts and set again at the end of `displayUpdatedVolts`.
				if (voltsEnabled) {
					String local_volts = items
							.get(mAdapterPosition).getDisplayableVolts();
					String strLocalvolts = items.get(mAdapterPosition)
							.getDisplayableVolts();
					// abbreviated counts (K, M, ...) are not incremented locally
					if (strLocalvolts.indexOf("K") == -1
							&& strLocalvolts.indexOf("M") == -1
							&& strLocalvolts.indexOf("B") == -1
							&& strLocalvolts.indexOf("T") == -1
							&& strLocalvolts.indexOf("P") == -1
							&& strLocalvolts.indexOf("E") == -1
							&& strLocalvolts.indexOf("Z") == -1
							&& strLocalvolts.indexOf("Y") == -1) {
						// Counts without a suffix are raised by one on screen before the server
						// answers. For example, "12" shows "13", while "1.2K" is shown unchanged.
						// A non-numeric value makes `parseInt` throw, which the catch below
						// reports.
						int localVoltsInt = Integer.parseInt(items.get(
								mAdapterPosition).getDisplayableVolts()) + 1;
						strLocalvolts = String.valueOf(localVoltsInt);
					}
					String volts = items.get(mAdapterPosition)
							.getVolts();
					System.out.println("`````volts:" + volts);
					System.out.println("`````intDisplayableVolts:"
							+ strLocalvolts);
					View menuItem = activity.photoListView.getChildAt(mAdapterPosition
							+ 1 - activity.photoListView.getFirstVisiblePosition());
					// When the row is not on screen, no update is made and no request is sent.
					if (menuItem != null) {
						TextView tv1,
						tv2;
						tv1 = (TextView) menuItem
								.findViewById(R.id.voltcount2);
						tv2 = (TextView) menuItem
								.findViewById(R.id.photovoltbutton);

						tv1.setText(strLocalvolts);
						tv1.setOnClickListener(this);
						tv2.setOnClickListener(this);

						items.set(
								mAdapterPosition,
								new UserPhotosActivity$UserPhotosValueModel(activity,
										items.get(mAdapterPosition)
												.getPhotoimgnameUrl(), items
												.get(mAdapterPosition)
												.getBigPicInProfileUrl(),
										strLocalvolts, String.valueOf(volts),
										items.get(mAdapterPosition)
												.getPhototitle(), items
												.get(mAdapterPosition)
												.getOriginalpic(), items
												.get(mAdapterPosition)
												.getVisibility(), items
												.get(mAdapterPosition)
												.getDisplayablePhotoCommentCount(),
										items.get(mAdapterPosition)
												.getPhotoid(), items
												.get(mAdapterPosition)
												.getSearch(), items
												.get(mAdapterPosition)
												.getFilesPhotoTitle(), items
												.get(mAdapterPosition)
												.getSearchUserId(), items
												.get(mAdapterPosition)
												.getSearchFileId(), items.get(
												mAdapterPosition)
												.getOriginalpic(), "rightSideFullName","rightSideEmail","rightSideFriendId"));

						activity.photos.set(
								mAdapterPosition,
								new UserPhotosActivity$UserPhotosValueModel(activity,
										items.get(mAdapterPosition)
												.getPhotoimgnameUrl(), items
												.get(mAdapterPosition)
												.getBigPicInProfileUrl(),
										strLocalvolts, String.valueOf(volts),
										items.get(mAdapterPosition)
												.getPhototitle(), items
												.get(mAdapterPosition)
												.getOriginalpic(), items
												.get(mAdapterPosition)
												.getVisibility(), items
												.get(mAdapterPosition)
												.getDisplayablePhotoCommentCount(),
										items.get(mAdapterPosition)
												.getPhotoid(), items
												.get(mAdapterPosition)
												.getSearch(), items
												.get(mAdapterPosition)
												.getFilesPhotoTitle(), items
												.get(mAdapterPosition)
												.getSearchUserId(), items
												.get(mAdapterPosition)
												.getSearchFileId(), items.get(
												mAdapterPosition)
												.getOriginalpic(), "rightSideFullName","rightSideEmail","rightSideFriendId"));

						voltsEnabled = false;
						// The value from before the local increment is passed on, so a failed
						// request can put the row back to it.
						new UserPhotosActivity$EndlessAdapter$VoltsAsyncTask(this,
								activity.photos.get(mAdapterPosition).getPhotoid(),
								local_volts, volts)
								.execute(String.valueOf(mAdapterPosition));

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
			break;
		case R.id.commentbutton:
			// open the comments of the photo
			activity.selectedPosition = mAdapterPosition + 1;

			String bigpicinprofileurl = activity.photos
					.get(mAdapterPosition).getPhotoid();
			EndlessListView.isLoading = false;
			ReverseEndlessListView.isLoading = true;
			Intent i5 = new Intent(activity.getApplicationContext(),
					UserPhotosCommentsActivity.class);
			i5.putExtra("userid", activity.userId);
			i5.putExtra("photoid", bigpicinprofileurl);
			i5.putExtra("flag", "loggedInUser");
			activity.startActivity(i5);

			break;
		case R.id.sharephotobutton:
			// share user photos on listview
			if (items.get(mAdapterPosition).getVisibility()
					.equalsIgnoreCase("world")) {
				activity.selectedPosition = mAdapterPosition;
				Intent intent = new Intent(activity.context, TellActivity.class);
				intent.putExtra("bigpic", items.get(mAdapterPosition).getBigPic());
				intent.putExtra("shareModuleName", "PH");
				intent.putExtra("sharedFrom", "dataModule");
				intent.putExtra("shareDataName", items.get(mAdapterPosition)
						.getPhototitle());
				intent.putExtra("moduleDataId", items.get(mAdapterPosition)
						.getPhotoid());
				intent.putExtra("creatorId", activity.userId);
				activity.startActivity(intent);
			} else {
				CommonDataSearch.showToast(activity.context,
						"Sorry its visibility does not allow you to share.");
			}
			break;
		case R.id.contextmenubutton:
			// show the edit and delete options for the clicked photo
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(activity.context,
							R.style.MyAlertDialogStyle));
			View optionsDialogLayout = inflater.inflate(
					R.layout.contextmenuforphotoitems, null);
			TextView edit = (TextView) optionsDialogLayout
					.findViewById(R.id.edit);
			TextView delete = (TextView) optionsDialogLayout
					.findViewById(R.id.delete);

			builder.setView(optionsDialogLayout);
			optionsDialog = builder.create();
			edit.setText(Html.fromHtml("<br>Edit<br>"));
			delete.setText(Html.fromHtml("<br>Delete<br>"));

			optionsDialog.show();
			edit.setOnClickListener(new PhotoOptionsClickListener(this,
					mAdapterPosition));
			delete.setOnClickListener(new DeletePhotoClickListener(this,
					mAdapterPosition));
			break;
		case R.id.userphotolistimage:
			activity.selectedPosition = mAdapterPosition;
			String bigpicinprofileurl2 = activity.photos.get(mAdapterPosition)
					.getBigPicInProfileUrl();
			String mediumpicurl = activity.photos.get(mAdapterPosition)
					.getPhotoimgnameUrl();
			Intent intent2 = new Intent(activity.getApplicationContext(),
					ImagePagerActivity.class);
			intent2.putExtra("bigimageurl", bigpicinprofileurl2);
			intent2.putExtra("mediumimageurl", mediumpicurl);
			intent2.putExtra("imageposition", mAdapterPosition);
			activity.startActivity(intent2);

			break;
		default:
			break;
		}
	}

	/**
	 * Removes the same index from both lists, `items` first. Failures are only reported, and the
	 * list is not notified, so the screen updates only when the caller refreshes it.
	 */
	public void removeElementAtPosition(int adapterPosition) {
		try {
			items.remove(adapterPosition);
			activity.photos.remove(adapterPosition);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Returning false lets the touch go on to normal click handling. A press on a title, name or
	 * image refreshes the activity's adapter.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.searchprofile:
		case R.id.searchname:
		case R.id.searchtopictxt1:
		case R.id.searchtopictxt2:
		case R.id.searchfiletitletext:
		case R.id.searchfileimg:
		case R.id.searchfileview:
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				activity.adapter.notifyDataSetChanged();
				break;
			}
		}
		return false;
	}

	/**
	 * Shows the custom input only when the "custom" filter is selected.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		selectedFilter = spinner.getSelectedItem().toString();
		if (selectedFilter.equalsIgnoreCase("custom")) {
			customInput.setVisibility(View.VISIBLE);
			customLabel.setVisibility(View.VISIBLE);
		} else {
			customInput.setVisibility(View.GONE);
			customLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
