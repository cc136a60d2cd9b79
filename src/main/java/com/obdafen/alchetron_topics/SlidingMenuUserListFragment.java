package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Side menu list with one row built by SampleAdapter. The adapter writes that row's views back
 * into the fields below, so they always refer to the last row it built.
 */
public class SlidingMenuUserListFragment extends ListFragment{

	String userId;
	Intent intent;
	String currentRank = "";
	Bundle savedInstanceState;
	SharedPreferences preferences;	
	
	ImageView profileImage;
	TextView voltsView,topicsView,welcomeView,updatesView,adminTopicsView,messageView,privacyView,clearCacheView;
	LinearLayout photosLayout,networkLayout,privateCloudLayout,tellLayout;
	
	DisplayImageOptions profileImageOptions;
	boolean voltsClickEnabled=true;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);		
		this.savedInstanceState=savedInstanceState;
		// preferences is assigned in onCreateView, which runs before onActivityCreated. Moving
		// that assignment later would leave it null here.
		currentRank=preferences.getString("currentrank", "0");
		
		ArrayList<SlidingMenuItem> userFragmentMenuItems;		
		final Drawable before32=this.getActivity().getResources().getDrawable(R.drawable.rank_icon_list);
 	    userFragmentMenuItems = new ArrayList<SlidingMenuItem>();
 	    // getView matches on this item's title. The subtitle is the profile picture URL that
 	    // getView loads.
 	    userFragmentMenuItems.add(new SlidingMenuItem(this,"userProfilePhoto",preferences.getString("userdatagridpic", "0"),before32));
		
		setListAdapter(new SlidingMenuUserListFragment$SampleAdapter(this,getActivity(),userFragmentMenuItems));
		
		// getView compares userId when rows are laid out, so it has to be set before the list
		// draws.
		this.userId  = preferences.getString("userid", "0");
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{		
		this.preferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		this.profileImageOptions=CommonDataSearch.setProfileImageOptions();
		
		return (inflater.inflate(R.layout.list, null));
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {		
		super.onListItemClick(l, v, position, id);
	}
}
