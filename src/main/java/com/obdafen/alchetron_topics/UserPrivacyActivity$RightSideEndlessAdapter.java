package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;

/**
 * Side list adapter with one row layout per item: a name and a round picture.
 */
public class UserPrivacyActivity$RightSideEndlessAdapter extends ArrayAdapter<UserPrivacyActivity$UserPrivacyValuesModel> {

	private LayoutInflater inflater = null;
	private ArrayList<UserPrivacyActivity$UserPrivacyValuesModel> items;
	private String displayName = null;
	final UserPrivacyActivity activity;
	String userType;
	
	public UserPrivacyActivity$RightSideEndlessAdapter(UserPrivacyActivity userProfileActivity, Context context,
			ArrayList<UserPrivacyActivity$UserPrivacyValuesModel> userPrivacyValuesModels,
			int layout, String string) {
		// layout is only passed to ArrayAdapter. getView always inflates the fixed right-side row
		// layout.
		super(context, layout, userPrivacyValuesModels);
		activity=userProfileActivity;
		inflater = (LayoutInflater) userProfileActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		userType=string;
		items =userPrivacyValuesModels;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public UserPrivacyActivity$UserPrivacyValuesModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the model's hashCode, not from the position.
		return items.get(position).hashCode();
	}
	
	@Override
	public boolean isEnabled(int position) {
	     return true;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RightSideViewHolder3 holder;
		AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

		// Only new rows inflate. Recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			holder = new RightSideViewHolder3(this);
			convertView = inflater.inflate(R.layout.portfolio_right_side_listview_row, null);
			holder.photoView = (RoundedImageView) convertView.findViewById(R.id.right_side_listview_row_imageView);
			holder.titleView = (TextView) convertView.findViewById(R.id.right_side_listview_row_name);
			convertView.setTag(holder);
			
		} else {
			holder = (RightSideViewHolder3) convertView.getTag();
		}

		// Shows the first-name field as the row's title.
		displayName = items.get(position).getDisplayableVoltsOrFirstName();

		holder.titleView.setText(displayName);
		// The picture URL is read from the topic-name field and loaded with the activity's image
		// options.
		Alchetron.imageLoader.displayImage((items.get(position).getTopicNameOrDataGridPic()), holder.photoView, activity.imageOptions, animateFirstListener);
		
		return convertView;
	}
}
