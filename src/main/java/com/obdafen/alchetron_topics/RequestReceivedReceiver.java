/*
 * Reacts to a REQUEST_RECEIVED broadcast by fetching the user's newest friend request and placing
 * it at the top of the request screen. onReceive fetches with limit=1 through RestConnectivity and
 * parses a MyRequestBean. For each row it inserts a model at index 0 of both the adapter and
 * requestModels, with six fields from the row and fixed text in the rest. Other actions are
 * ignored, and errors are printed and sent to ACRA.
 */
package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.MyRequestBean;

import java.util.ArrayList;

import org.acra.ACRA;

class RequestReceivedReceiver extends BroadcastReceiver {
	final MyRequestActivity activity;

	RequestReceivedReceiver(MyRequestActivity myRequestActivity) {
		this.activity = myRequestActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		// The match ignores case, so "request_received" is accepted as well.
		boolean isReceivedRequest = intentAction.equalsIgnoreCase("REQUEST_RECEIVED");
		try {
			if (isReceivedRequest) {

				ArrayList<String[]> arrayList = new ArrayList<String[]>();
				ArrayList<MyRequestActivity.myRequestValuesModel> myRequestValuesModelArrayList = new ArrayList<MyRequestActivity.myRequestValuesModel>();

				Exclude exclude = new Exclude();
				GsonBuilder builder = new GsonBuilder();
				builder.addDeserializationExclusionStrategy(exclude);
				builder.addSerializationExclusionStrategy(exclude);
				Gson gson = builder.create();

				// limit=1 asks the endpoint for just the latest request of this user.
				String jsonString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyRequestRest/getMyFriendRequests/?userid=" + activity.userId + "&limit=1");

				MyRequestBean bean = gson.fromJson(jsonString, MyRequestBean.class);

				// Each row needs at least six columns. Every row is inserted at index 0, so when
				// several rows come back the last one ends up first.
				for (String[] row : bean.getMyRequestData()) {
					activity.adapter.insert(activity.new myRequestValuesModel(row[0], row[1], row[2], row[3], row[4], row[5], "myrequestfileurl", "myrequestfileurlbig", "myrequesttopics", "myrequestvolts", "myrequestphotoTitle", "myrequestsearchUserid", "myrequestsearchfileId"), 0);
					myRequestValuesModelArrayList.add(0, activity.new myRequestValuesModel(row[0], row[1], row[2], row[3], row[4], row[5], "myrequestfileurl", "myrequestfileurlbig", "myrequesttopics", "myrequestvolts", "myrequestphotoTitle", "myrequestsearchUserid", "myrequestsearchfileId"));
					activity.requestModels.add(0, activity.new myRequestValuesModel(row[0], row[1], row[2], row[3], row[4], row[5], "myrequestfileurl", "myrequestfileurlbig", "myrequesttopics", "myrequestvolts", "myrequestphotoTitle", "myrequestsearchUserid", "myrequestsearchfileId"));
				}

				// The empty message is hidden because the list now has at least the entries just
				// inserted.
				if (activity.emptyMessage.getVisibility() == View.VISIBLE)
					activity.emptyMessage.setVisibility(View.GONE);

				// The adapter is notified once, after all the inserts.
				activity.adapter.notifyDataSetChanged();

			}
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
