/*
 * Builds the user side menu as a list fragment holding one profile row, whose id, rank, photo URL
 * and volts come from default shared preferences. onCreateView must run first, because it loads
 * the preferences and image options that onActivityCreated and the adapter read. The nested
 * adapter inflates the row, stores its views in the fragment's fields, shows or hides entries by
 * user id and rank, and routes clicks to activities. Clicking the volts count bumps the shown
 * number at once and starts a background rating call, whose result either saves the new totals or
 * restores the old text.
 */
package com.obdafen.alchetron_topics;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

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
	/**
	 * Guards the volts click. onClick clears it when a rating task starts, and that task's
	 * onPostExecute sets it again on every path, so only one task is pending at a time.
	 */
	boolean voltsClickEnabled=true;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);		
		this.savedInstanceState=savedInstanceState;
		// Uses preferences assigned in onCreateView, which the fragment lifecycle calls before
		// onActivityCreated. With no stored rank the value is "0", which never matches "Dragon".
		currentRank=preferences.getString("currentrank", "0");
		
		ArrayList<SlidingMenuItem> userFragmentMenuItems;		
		final Drawable before32=this.getActivity().getResources().getDrawable(R.drawable.rank_icon_list);
 	    userFragmentMenuItems = new ArrayList<SlidingMenuItem>();
 	    // getView checks the title "userProfilePhoto" to show the photo and volts. The subtitle is
 	    // the stored photo URL, or "0" when none is stored.
 	    userFragmentMenuItems.add(new SlidingMenuItem(this,"userProfilePhoto",preferences.getString("userdatagridpic", "0"),before32));
		
		setListAdapter(new SampleAdapter(this,getActivity(),userFragmentMenuItems));
		
		// Defaults to "0", which matches none of the ids getView checks for the admin entry.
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

	public static class SampleAdapter extends ArrayAdapter<SlidingMenuItem> implements View.OnClickListener,View.OnTouchListener{
	
		final SlidingMenuUserListFragment fragment;

		public SampleAdapter(SlidingMenuUserListFragment fragment, Context context,ArrayList<SlidingMenuItem> userFragmentObject) {
			// No layout resource is passed because getView inflates its own. getCount and getItem
			// read the items list kept here, not the ArrayAdapter's internal storage.
			super(context, 0);
			this.fragment = fragment;
			items = userFragmentObject;
		}	
		
		ArrayList<SlidingMenuItem> items;
	
		@Override
		public int getCount() {
			return items.size();
		}
	
		@Override
		public SlidingMenuItem getItem(int position) {
			return items.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			// The item id is simply the position.
			return position;
		}
	
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			LayoutInflater inflater = LayoutInflater.from(getContext());
        
	        // Each call inflates a new row and ignores convertView. The fragment fields below are
	        // overwritten, so they always point at the most recently built row's views.
	        View row = inflater.inflate(R.layout.sliding_menu_user_list, null);
        
	        fragment.profileImage=(ImageView) row.findViewById(R.id.profileImage);
	        fragment.topicsView=(TextView) row.findViewById(R.id.topics);
	        fragment.photosLayout=(LinearLayout) row.findViewById(R.id.photosLayout);
	        fragment.tellLayout=(LinearLayout) row.findViewById(R.id.tellLayout);
	        fragment.networkLayout=(LinearLayout) row.findViewById(R.id.networkLayout);
	        fragment.privateCloudLayout=(LinearLayout) row.findViewById(R.id.privateCloudLayout);
	        fragment.welcomeView=(TextView) row.findViewById(R.id.welcomeView);
	        fragment.updatesView=(TextView) row.findViewById(R.id.updatesView);
	        fragment.adminTopicsView=(TextView) row.findViewById(R.id.adminTopicsView);
	        fragment.messageView=(TextView) row.findViewById(R.id.messageView);
	        fragment.privacyView=(TextView) row.findViewById(R.id.privacyView);
	        fragment.clearCacheView=(TextView) row.findViewById(R.id.clearCacheView);
        
	        // Admin topics are only shown to these user ids
	        if(fragment.userId.equalsIgnoreCase("5E635F0FF1EC2D84B4BEF5C342FE2D0C") || fragment.userId.equalsIgnoreCase("C1A0AD8B4496C0A954C1749299BA3D81") || fragment.userId.equalsIgnoreCase("4A8B035936463744132D9118674A816A") || fragment.userId.equalsIgnoreCase("D1B5B28F07182D3818397AF6F351F469") || fragment.userId.equalsIgnoreCase("B49D35F34410B378802AAC625FC3DE58"))
	        {
	        	// The ids are compared ignoring case.
	        	fragment.adminTopicsView.setVisibility(View.VISIBLE);            	
	        	System.out.println("checking emulator 1");
	        }
	        else
	        {
	        	System.out.println("checking emulator 2");
	        	// Any other id, including the "0" default, removes the entry from layout entirely.
	        	fragment.adminTopicsView.setVisibility(View.GONE);
	        }
        
        
	        if(fragment.currentRank.equalsIgnoreCase("Dragon"))
	        {
	        	// Shown only when the stored rank equals "Dragon", ignoring case.
	        	fragment.privateCloudLayout.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	fragment.privateCloudLayout.setVisibility(View.GONE);
	        }
        
        
	        // Every entry shares this adapter as its click listener, and onClick dispatches on the
	        // view id.
	        fragment.profileImage.setOnClickListener(this);
	        fragment.topicsView.setOnClickListener(this);
	        fragment.photosLayout.setOnClickListener(this);
	        fragment.tellLayout.setOnClickListener(this);            
	        fragment.networkLayout.setOnClickListener(this);
	        fragment.privateCloudLayout.setOnClickListener(this);
	        fragment.welcomeView.setOnClickListener(this);
	        fragment.updatesView.setOnClickListener(this);
	        fragment.adminTopicsView.setOnClickListener(this);
	        fragment.messageView.setOnClickListener(this);
	        fragment.privacyView.setOnClickListener(this);
	        fragment.clearCacheView.setOnClickListener(this);
        
			// Capture touches on side menu items
	        fragment.profileImage.setOnTouchListener(this);
	        fragment.topicsView.setOnTouchListener(this);
	        fragment.photosLayout.setOnTouchListener(this);
	        fragment.tellLayout.setOnTouchListener(this);
	        fragment.networkLayout.setOnTouchListener(this);
	        fragment.privateCloudLayout.setOnTouchListener(this);
	        fragment.welcomeView.setOnTouchListener(this);
	        fragment.updatesView.setOnTouchListener(this);
	        fragment.messageView.setOnTouchListener(this);
	        fragment.privacyView.setOnTouchListener(this);
	        fragment.clearCacheView.setOnTouchListener(this);
        // The ranks, volts, top users and change-password entries are handled in onClick and
        // onTouch but were never given this adapter as their listener.
        for (int id : new int[] { R.id.ranksLayout, R.id.votesLayout, R.id.topicsView, R.id.changePasswordView }) {
        	// Each id must exist in the row layout; otherwise findViewById returns null and this
        	// line throws.
        	row.findViewById(id).setOnClickListener(this);
        	row.findViewById(id).setOnTouchListener(this);
        }
        
        
	        fragment.voltsView=(TextView) row.findViewById(R.id.volts);
	        // The volts view gets only a click listener, and onTouch has no case for it, so it is
	        // never highlighted.
	        fragment.voltsView.setOnClickListener(this);
        
	        if (items.get(position).getTitle().equalsIgnoreCase("userProfilePhoto")){
	        	fragment.voltsView.setVisibility(View.VISIBLE);
	        	fragment.profileImage.setVisibility(View.VISIBLE);
	        	fragment.voltsView.setText(fragment.preferences.getString("userVolts", "0"));
	        	// Loads the photo URL into profileImage with the profile image options.
	        	Alchetron.imageLoader.displayImage(items.get(position).getSubtitle(), fragment.profileImage, fragment.profileImageOptions, new AnimateFirstDisplayListener());
	        }
	        else
	        {            	
	        	fragment.profileImage.setVisibility(View.GONE);
	        	fragment.voltsView.setVisibility(View.GONE);
	        	Drawable before32=items.get(position).getIcon();
				Drawable after32 = before32;
				// For a 48x48 icon the bounds become 0,0,24,24. after32 is the same object as the
				// item's icon, so the shared drawable itself is resized.
				after32.setBounds(0, 0, after32.getIntrinsicWidth()/2, after32.getIntrinsicHeight()/2);
	        }			
		
			return row;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public void onClick(View v) {
		
			// Reset at the start of every click, before dispatching on the id.
			EndlessListView.isLoading=false;
			switch (v.getId()) {
		
			// User profile image is clicked
			case R.id.profileImage:				
				fragment.intent = new Intent(fragment.getActivity(),UserProfileActivity.class);
				fragment.startActivity(fragment.intent);
				break;   
			
			case R.id.volts:
			
				try
				{					
					// Clicks are ignored while an earlier rating task is still pending.
					if(fragment.voltsClickEnabled){						
						String userVolts=fragment.preferences.getString("userVolts", "0");
						String intDisplayableVolts="";
						// Abbreviated values (K, M, B, ...) are shown as they are
						if(userVolts.indexOf("K") == -1 && userVolts.indexOf("M") == -1 && userVolts.indexOf("B") == -1 && userVolts.indexOf("T") == -1 && userVolts.indexOf("P") == -1 && userVolts.indexOf("E") == -1 && userVolts.indexOf("Z") == -1 && userVolts.indexOf("Y") == -1){
							// For example, "41" is shown as "42". A non-numeric value without any
							// of those letters makes parseInt throw. The catch below then runs
							// before the flag is cleared, so the volts view stays clickable.
							intDisplayableVolts=Integer.parseInt(userVolts) + 1 + "";
						}else{
							intDisplayableVolts=userVolts;
						}
						fragment.voltsView.setText(intDisplayableVolts);
						System.out.println("`````intDisplayableVolts:"+intDisplayableVolts);
					
						// Cleared only after the text update succeeds and just before the task
						// starts.
						fragment.voltsClickEnabled=false;
		    				// Passes the value from before the click, so the task can restore it
		    				// on failure.
		    				new VoltsAsyncTask(this, userVolts).execute();
					
					
					}										
				}
				catch(Exception e){
					try{		    	
				    	e.printStackTrace();
				    	// The failure is sent through ACRA. The inner catch stops an error from
				    	// the reporter itself from escaping the click handler.
				    	ACRA.getErrorReporter().handleException(e);
				    }catch (Exception f) {}
				}
			
				break;
			
			case R.id.tellLayout:
				fragment.intent = new Intent(fragment.getActivity(), TellActivity.class);
				// Marks the share as module "M" and uses "slidingMenu" as the source, data id and
				// creator.
				fragment.intent.putExtra("shareModuleName", "M");
				fragment.intent.putExtra("sharedFrom", "slidingMenu");
				fragment.intent.putExtra("moduleDataId", "slidingMenu");
				fragment.intent.putExtra("creatorId", "slidingMenu");
				fragment.startActivity(fragment.intent);
				break;
			
			case R.id.topics:
				fragment.intent = new Intent(fragment.getActivity(), TopicsActivity.class);
				fragment.startActivity(fragment.intent);
				break;   
			
			case R.id.photosLayout:
				EndlessListView.isLoading=false;
				fragment.intent = new Intent(fragment.getActivity(), UserPhotosActivity.class);
				fragment.startActivity(fragment.intent);
				break;
			
			case R.id.networkLayout:
				fragment.intent = new Intent(fragment.getActivity(), MyNetworkActivity.class);
				fragment.startActivity(fragment.intent);
				break;
			
			
			case R.id.privateCloudLayout:
			
				// The rank is checked again at click time, so a non-Dragon user gets the dialog
				// instead of the activity.
				if(fragment.currentRank.equalsIgnoreCase("Dragon"))
				{
					fragment.intent = new Intent(fragment.getActivity(), PrivateCloudActivity.class);
					fragment.startActivity(fragment.intent);
				}
				else
				{					
					// Uses the saved state stored in onActivityCreated.
					LayoutInflater inflater=fragment.getLayoutInflater(fragment.savedInstanceState);
					final View dialogLayout = inflater.inflate(R.layout.ranks_custom_dialog, null);
					TextView t1=(TextView)dialogLayout.findViewById(R.id.textView1);
				
					AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.MyTheme));
					builder1.setPositiveButton("Ok", new DismissDialogListener3(this));
					t1.setText(Html.fromHtml("<br><font color=\"#565656\">Start collecting volts and upgrade to Dragon rank to access this feature, to know more have a look at ranks.</font><br>"));
					builder1.setView(dialogLayout);
					Dialog rankDialog = builder1.create();
					rankDialog.show();
				
					// Make the "have a look at ranks" part of the message clickable
					SpannableString span = new SpannableString(t1.getText());					
					// Offsets 87 to 108 index into the text that Html.fromHtml produced, and that
					// text begins with a line break from the leading br tag. Rewording the message
					// shifts the linked range. An end offset past the text length makes setSpan
					// throw.
					span.setSpan(new RankLinkSpan(this), 87, 108, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);															
					t1.setText(span);
					// Without LinkMovementMethod the span would not receive taps.
					t1.setMovementMethod(LinkMovementMethod.getInstance());					
				}
			
				break;
			
			case R.id.welcomeView:
				fragment.intent = new Intent(fragment.getActivity(), WelcomeToAlchetronActivity.class);				
				fragment.startActivity(fragment.intent);
				break;
		
			case R.id.ranksLayout:
			// Ranks and votes both open RankActivity.
			case R.id.votesLayout:
				fragment.intent = new Intent(fragment.getActivity(), RankActivity.class);
				fragment.startActivity(fragment.intent);
				break;
			
			// This id differs from R.id.topics: topicsView opens RankActivity, while topics opens
			// TopicsActivity.
			case R.id.topicsView:
				fragment.intent = new Intent(fragment.getActivity(), RankActivity.class);
				fragment.startActivity(fragment.intent);
				break;
			
			case R.id.changePasswordView:
				fragment.intent = new Intent(fragment.getActivity(), ChangePasswordActivity.class);				
				fragment.startActivity(fragment.intent);
				break;
			
			case R.id.messageView:
			
				// Set to true before opening the reply screen, whereas other entries clear
				// EndlessListView.isLoading.
				ReverseEndlessListView.isLoading=true;
			
				fragment.intent = new Intent(fragment.getActivity(), MessageReplyActivity.class);
				// The message id, group flag "N", pictures, name and recipient are all fixed
				// values; nothing is taken from the row or preferences.
				fragment.intent.putExtra("msgId", "653D518EB8781FA106DE8C1FB6031157");
				System.out.println("NOT isGroup");
				fragment.intent.putExtra("isGroup", "N");
				fragment.intent.putExtra("userStandByPicRightSide", "http://media.example/cdn/profile_standby_pic_right_side144007275759333392423-f61d-4d22-b769-703ddc85677.jpg?op=OPEN");
				fragment.intent.putExtra("friendPic", "http://media.example/cdn/profile_standby_pic_1440072757593076f6e28-5d74-4520-8b37-dab7feddfc4.jpg?op=OPEN");
				fragment.intent.putExtra("friendName", " Alex Sample");
				fragment.intent.putExtra("toUserId", "D1B5B28F07182D3818397AF6F351F469");
				fragment.startActivity(fragment.intent);
			
			
				break;
			
			case R.id.privacyView:
				fragment.intent = new Intent(fragment.getActivity(), UserPrivacyActivity.class);
				fragment.startActivity(fragment.intent);
				break;	
			
			case R.id.updatesView:
				System.out.println("clicked....");
				fragment.intent = new Intent(fragment.getActivity(), HomepageUpdatesActivity.class);
				fragment.startActivity(fragment.intent);
				break;
	
			case R.id.adminTopicsView:
			
				EndlessListView.isLoading=false;
				fragment.intent = new Intent(fragment.getActivity(), AdminTopicsActivity.class);				
				fragment.startActivity(fragment.intent);
			
				break;
			
			case R.id.clearCacheView:
			
				// Clears only the "clear_cache" preferences file, not the default preferences that
				// hold user id and volts; commit writes synchronously.
				SharedPreferences prefs=fragment.getActivity().getSharedPreferences("clear_cache", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=prefs.edit();
				editor.clear();
				editor.commit();
				Alchetron.getInstance().clearApplicationData();
				fragment.intent = new Intent(fragment.getActivity(), WelcomeActivity.class);
			
				// These flags affect only the start through the application context below. That start
				// needs NEW_TASK because the context is not an activity. CLEAR_TOP removes activities
				// above WelcomeActivity if it is already on the stack; CLEAR_TASK drops the logged-out
				// session's screens, so Back doesn't return into them.
				fragment.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fragment.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// Started through the application instance rather than the fragment's activity.
				Alchetron.getInstance().startActivity(fragment.intent);
			
				break;
			
			default:
				break;
			}
		}
	
		@SuppressWarnings("deprecation")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public boolean onTouch(View v, MotionEvent event) {			
		
			// The listed ids are highlighted while pressed. profileImage has this listener too but
			// has no case here, so it falls to default.
			switch (v.getId()) {
			case R.id.welcomeView:
			case R.id.votesLayout:
			case R.id.topicsView:
			case R.id.changePasswordView:
			case R.id.messageView:
			case R.id.privacyView:
			case R.id.updatesView:
			case R.id.adminTopicsView:
			case R.id.clearCacheView:
			
			case R.id.topics:
	        case R.id.photosLayout:
	        case R.id.tellLayout:
	        case R.id.networkLayout:
	        case R.id.privateCloudLayout:
	        case R.id.ranksLayout:	
			
				// Highlight the menu item while it is pressed
				int action =event.getAction();
				switch (action &MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:			
						BaseActivity.addHighlightOnTouch(v, true);
						// Returning false leaves the event for the view's own handling, so the
						// click listener still fires.
						return false;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						BaseActivity.removeHighlightOnTouch(v);
						return false;
				}
			
			// Other actions, such as move, fall out of the inner switch into default and end at
			// return false.
			default:
				break;
			}
			return false;
		}

		/**
		 * Holds the adapter so the task can reach the fragment's preferences and voltsView after
		 * the network call.
		 */
		public static class VoltsAsyncTask extends AsyncTask<String, String, String> {

			DWRNotificationBean notification;
			final SampleAdapter adapter;
			String volts="";
	
			public VoltsAsyncTask(SampleAdapter adapter, String volts) {
				super();
				this.adapter = adapter;
				this.volts = volts;
			}
	
			@Override
			protected String doInBackground(String... arg0) {
						
				try{
					// Exceptions are only printed; notification then stays null, which
					// onPostExecute treats as a failure.
					notification=CommonDataSearch.rateUser(adapter.fragment.getActivity());
				}
				catch (Exception e) {
					e.printStackTrace();
				}
		
				return "";
			}

			@Override
			protected void onPostExecute(String result) {
		
				super.onPostExecute(result);
		
				if(notification!=null)
				{
			
					// A message of "0" means success, so the new raw and displayable volts are
					// saved. The view keeps the value bumped in onClick rather than the server
					// total.
					if(notification.getMsg().equalsIgnoreCase("0"))
					{	
						SiteUserRatingBean siteUserRatingBean=notification.getSiteUserRatingBean();	
						SharedPreferences.Editor editor=null;							
		    			editor=adapter.fragment.preferences.edit();
		    			editor.putString("userVolts", String.valueOf(siteUserRatingBean.getVolts()));
		    			editor.putString("userDisplayableVolts", siteUserRatingBean.getDisplayableVolts());
						editor.commit();
					}
					else
					{
						CommonDataSearch.showToast(adapter.fragment.getActivity().getApplicationContext(), "You have already rated");
						// On any other message the pre-click value is put back.
						adapter.fragment.voltsView.setText(volts);
					}
				}
				else
				{				
					adapter.fragment.voltsView.setText(volts);
				}
		
				// Re-enabled whatever the outcome, so the volts view becomes clickable again.
				adapter.fragment.voltsClickEnabled=true;				
			}		
		}
	}
}
