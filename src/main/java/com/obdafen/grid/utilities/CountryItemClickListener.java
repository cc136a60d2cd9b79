/*
 * Handles a tap in the country list by returning the chosen name and its code to the caller as the
 * activity's result, then finishing the activity.
 */
package com.obdafen.grid.utilities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener implements AdapterView.OnItemClickListener
{
	final CountryNamesActivity activity;
	
	CountryItemClickListener(CountryNamesActivity activityIn)
	{
		activity=activityIn;
	}
	
	@Override public void onItemClick(AdapterView<?> parent,View view,int position,long id)
		{
		String countryName = (String)activity.listView.getItemAtPosition(position);
		String countryCode="";
		if (activity.countryNames.contains(countryName))
			{
			// countryCodes must run parallel to countryNames; indexOf takes the first match, so a
			// repeated name always gets its first code, and an absent name leaves the code empty.
			int positionx = activity.countryNames.indexOf(countryName);
			countryCode=activity.countryCodes.get(positionx);
			}
		
		Intent data = new Intent();
		data.putExtra("countryCode",countryCode);
		data.putExtra("countryName",countryName);
		activity.setResult(Activity.RESULT_OK,data);
		activity.finish();
		}
}
