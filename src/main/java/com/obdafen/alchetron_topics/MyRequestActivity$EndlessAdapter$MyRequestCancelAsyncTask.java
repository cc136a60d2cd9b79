package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

/**
 * Cancels one friend request. args[0] is the friend id and args[1] is the list position as text.
 */
public class MyRequestActivity$EndlessAdapter$MyRequestCancelAsyncTask extends
			AsyncTask<String, String, String> {
		final MyRequestActivity$EndlessAdapter adapter;
		String positionText = "";

		public MyRequestActivity$EndlessAdapter$MyRequestCancelAsyncTask(MyRequestActivity$EndlessAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		protected String doInBackground(String... args) {

			String val = "";
			try {

				// Stored here for onPostExecute. Missing args leave the result as "".
				positionText = args[1];
				val = RestConnectivity.connect(RedSigmaConfigs
						.getSetting("PATH_REST")
						+ "/MyRequestRest/cancelRequest/?userid="
						+ adapter.activity.userId + "&friendid=" + args[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return val;
		}

		protected void onPostExecute(String file_url) {

			int position = 0;
			try {
				position = Integer.parseInt(positionText);
				Exclude exclude = new Exclude();
				Gson gson1 = new GsonBuilder()
						.addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();

				// A "" or failed response gives a null bean. The exception is reported and the
				// dialog stays open.
				DWRNotificationBean bean = gson1.fromJson(file_url,
						DWRNotificationBean.class);
				if (bean.getDwrActionStatus() == 200) {

					// Every cached page is deleted, MyRequest_10 through MyRequest_50 in steps of
					// 10, so no cache still lists the cancelled request.
					CommonDataSearch.deleteSavedFiles(adapter.activity.context,
							"MyRequest.dat");
					for (int i = 10; i <= 50; i += 10)
						CommonDataSearch.deleteSavedFiles(adapter.activity.context,
								"MyRequest_" + i + ".dat");

					CommonDataSearch.showToast(adapter.activity.context,bean.getMsg());

					// Removing the same position from both lists keeps them aligned.
					adapter.items.remove(position);
					
					adapter.activity.requestModels.remove(position);
					
					adapter.activity.adapter.notifyDataSetChanged();
					if (adapter.items.size() == 0) {
						adapter.activity.emptyMessage.setVisibility(View.VISIBLE);
						adapter.activity.emptyMessage.setText("No requests");
					}
					
					new MyRequestActivity$MyRequestUnreadNotiFicationCountAsyncTask(adapter.activity)
							.execute("cancelRequest");

				} else if (bean.getDwrActionStatus() == 500)
					CommonDataSearch.showToast(adapter.activity.context,
							bean.getMsg());

				// Runs for every status, but only if nothing above threw.
				adapter.activity.dialog.dismiss();
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
