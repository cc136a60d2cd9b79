/*
 * Confirms the removal of one user from the signed-in user's network. onClick calls the REST
 * delete endpoint synchronously and, when the status is 200, clears the cached network files and
 * removes the row at the stored position from both the adapter items and the activity's allValues.
 * It then sets the empty message, fetches the privacy data again and saves each of its lists to
 * shared preferences as a comma-joined string. Any other status only shows the server message, and
 * exceptions are only printed.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.PrivacyFrontEndBean;

class DeleteNetworkUserListener implements
		DialogInterface.OnClickListener {
	final MyNetworkActivity.EndlessAdapter adapter;
	private final String friendId;
	private final int position;

	DeleteNetworkUserListener(MyNetworkActivity.EndlessAdapter endlessAdapter, String friendId, int position) {
		this.adapter = endlessAdapter;
		this.friendId = friendId;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			// The URL is the PATH_REST setting followed by the userid and friendid query
			// parameters.
			String url = RedSigmaConfigs.getSetting("PATH_REST") //$NON-NLS-1$
					+ "/MyNetworkRest/deleteUsersNetwork/?userid=" //$NON-NLS-1$
					+ adapter.activity.userId
					+ "&friendid=" + friendId; //$NON-NLS-1$
			String jsonString = RestConnectivity.connect(url);

			// The same exclusion strategy applies in both directions, and this gson instance also
			// parses the privacy response further down.
			Exclude exclude = new Exclude();
			GsonBuilder builder = new GsonBuilder();
			builder.addDeserializationExclusionStrategy(exclude);
			builder.addSerializationExclusionStrategy(exclude);
			Gson gson = builder.create();
			DWRNotificationBean bean = gson.fromJson(jsonString,
					DWRNotificationBean.class);

			// Any status other than 200 leaves the list and the preferences untouched.
			if (bean.getDwrActionStatus() == 200) {

				CommonDataSearch.deleteSavedFiles(adapter.activity.context, "MyNetwork.dat");
				// Deletes the paged cache files MyNetwork_10.dat, _20, _30, _40 and _50, which is
				// five files in steps of ten.
				for (int index = 10; index <= 50; index = index + 10) {
					CommonDataSearch.deleteSavedFiles(adapter.activity.context, "MyNetwork_" + index + ".dat"); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// items and allValues are both indexed by the same stored position, so the two
				// lists must stay aligned or the wrong user is dropped from one of them.
				adapter.items.remove(position);

				adapter.activity.allValues.remove(position);
				adapter.activity.friendsAdapter
						.notifyDataSetInvalidated();

				// This is checked after the removal, so deleting the last remaining row shows the
				// empty-network message.
				if (adapter.items.size() == 0) {
					adapter.activity.emptyMessageView.setVisibility(View.VISIBLE);
					adapter.activity.emptyMessageView
							.setText("No users in your network, start finding users from search");
				} else {
					adapter.activity.emptyMessageView.setVisibility(View.GONE);
				}
				CommonDataSearch.showToast(adapter.activity.context, bean.getMsg());

				// This second request runs only after a successful delete. If it fails, the row is
				// already gone but the preferences keep their old lists.
				String privacyURL = RedSigmaConfigs.getSetting("PATH_REST")
						+ "/WelcomeRest/getPrivacyFrontEndBean/?userid=" //$NON-NLS-1$
						+ (adapter.activity.userId);

				String privacyJsonString = RestConnectivity.connect(privacyURL);

				DWRNotificationBean privacyBean = gson.fromJson(privacyJsonString, DWRNotificationBean.class);

				PrivacyFrontEndBean beans = privacyBean.getPrivacyFrontEndBean();

				// List.toString gives "[a, b]", and removing every bracket leaves "a, b". An empty
				// list is stored as an empty string.
				String categoryArrayListValue = beans.getCategoryArrayList()
						.toString().replace("[", "").replace("]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				String labelArrayListValue = beans.getLabelArrayList()
						.toString().replace("[", "").replace("]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				String emailIdArrayListValue = beans
						.getEmailIdArrayList().toString()
						.replace("[", "").replace("]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				String userIdArrayListValue = beans
						.getUserIdArrayList().toString()
						.replace("[", "").replace("]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				String msgIdArrayListValue = beans
						.getMsgIdArrayList().toString()
						.replace("[", "").replace("]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				String dateArrayListValue = beans
						.getDateArrayList().toString()
						.replace("[", "").replace("]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				String userProfileImageArrayListValue = beans
						.getUserProfileImageArrayList().toString()
						.replace("[", "").replace("]", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				// The seven stored keys hold the joined strings built above.
				SharedPreferences.Editor editor = adapter.activity.preferences.edit();

				editor.putString("categoryArrayList", //$NON-NLS-1$
						categoryArrayListValue);
				editor.putString("labelArrayList", labelArrayListValue); //$NON-NLS-1$
				editor.putString("emailIdArrayList", //$NON-NLS-1$
						emailIdArrayListValue);
				editor.putString("userIdArrayList", userIdArrayListValue); //$NON-NLS-1$
				editor.putString("dateArrayList", dateArrayListValue); //$NON-NLS-1$
				editor.putString("msgIdArrayList", msgIdArrayListValue); //$NON-NLS-1$
				editor.putString("userProfileImageArrayList", //$NON-NLS-1$
						userProfileImageArrayListValue);
				// commit writes the preferences synchronously before onClick returns.
				editor.commit();
			} else {
				CommonDataSearch.showToast(adapter.activity.context, bean.getMsg());
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}// end of onClick

}
