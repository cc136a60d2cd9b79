package com.obdafen.alchetron_topics;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;

/**
 * Sends one rating request off the UI thread, then settles the +1 that was already shown in
 * voltsView when the user clicked.
 */
public class SlidingMenuUserListFragment$SampleAdapter$VoltsAsyncTask extends AsyncTask<String, String, String> {

	DWRNotificationBean notification;
	final SlidingMenuUserListFragment$SampleAdapter adapter;
	String volts="";
	
	public SlidingMenuUserListFragment$SampleAdapter$VoltsAsyncTask(SlidingMenuUserListFragment$SampleAdapter adapter, String volts) {
		super();
		this.adapter = adapter;
		this.volts = volts;
	}
	
	@Override
	protected String doInBackground(String... arg0) {
						
		try{
			// Any failure leaves notification null, which onPostExecute handles like a refusal.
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
			
			// Only msg "0" stores the server's volts, and the view keeps the +1 text. Any other
			// reply, or none, puts back the value from before the click.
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
				adapter.fragment.voltsView.setText(volts);
			}
		}
		else
		{				
			adapter.fragment.voltsView.setText(volts);
		}
		
		// Re-enabled on every path so the next click can send again. Until then, clicks on volts
		// are ignored.
		adapter.fragment.voltsClickEnabled=true;				
	}		
}
