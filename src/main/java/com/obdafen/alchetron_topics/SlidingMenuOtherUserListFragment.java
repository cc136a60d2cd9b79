package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;

import java.util.ArrayList;

/**
 * Side menu of the screens about another user (the "OtherUser..." preferences): that user's
 * picture and name, which open their profile, then their topics and their network, and the way
 * back to the logged-in user's updates.
 */
public class SlidingMenuOtherUserListFragment extends ListFragment {

	SharedPreferences preferences;
	DisplayImageOptions profileImageOptions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		profileImageOptions = CommonDataSearch.setProfileImageOptions();
		return inflater.inflate(R.layout.list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String name = (preferences.getString("OtherUserFirstName", "") + " "
				+ preferences.getString("OtherUserLastname", "")).trim();
		ArrayList<OtherUserItem> items = new ArrayList<OtherUserItem>();
		// The first row's subtitle is the picture that getView loads.
		items.add(new OtherUserItem(this, name, preferences.getString("OtherUserUserDatagridPic", "0"), null));
		items.add(new OtherUserItem(this, "Topics", "", getResources().getDrawable(R.drawable.ic_action_topic_cloud)));
		items.add(new OtherUserItem(this, "Network", "",
				getResources().getDrawable(R.drawable.alchetron_network_private_icon)));
		items.add(new OtherUserItem(this, "My updates", "", getResources().getDrawable(R.drawable.ic_launcher_icon)));
		setListAdapter(new OtherUserAdapter(this, getActivity(), items));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent;
		switch (position) {
		case 0:
			intent = new Intent(getActivity(), UserPhotoOtherUserActivity.class);
			intent.putExtra("otherUseridForDetails", preferences.getString("OtherUserEncryptedUserId", "0"));
			break;
		case 1:
			intent = new Intent(getActivity(), OtherUserTopicsActivity.class);
			break;
		case 2:
			intent = new Intent(getActivity(), NetworkOtherUserActivity.class);
			break;
		default:
			intent = new Intent(getActivity(), HomepageUpdatesActivity.class);
			break;
		}
		startActivity(intent);
	}

	/** The rows of the menu: a picture (first row) or an icon, and a title. */
	static class OtherUserAdapter extends ArrayAdapter<OtherUserItem> {

		final SlidingMenuOtherUserListFragment fragment;

		OtherUserAdapter(SlidingMenuOtherUserListFragment fragment, Context context, ArrayList<OtherUserItem> items) {
			super(context, 0, items);
			this.fragment = fragment;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.sliding_menu_other_user_row, parent,
						false);
			}
			OtherUserItem item = getItem(position);
			ImageView icon = (ImageView) convertView.findViewById(R.id.otherUserMenuIcon);
			TextView title = (TextView) convertView.findViewById(R.id.otherUserMenuTitle);
			title.setText(item.getName());
			if (item.getIcon() == null) {
				Alchetron.imageLoader.displayImage(item.getSubtitle(), icon, fragment.profileImageOptions,
						new AnimateFirstDisplayListener());
			} else {
				icon.setImageDrawable(item.getIcon());
			}
			return convertView;
		}
	}
}
