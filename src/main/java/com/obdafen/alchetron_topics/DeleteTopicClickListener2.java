package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

/**
 * Confirmed deletion of a topic from the admin's list: calls the REST endpoint and, on status 200,
 * takes the row off the list; any other answer only shows the server's message.
 */
class DeleteTopicClickListener2 implements DialogInterface.OnClickListener {

	final DeleteTopicClickListener parent;
	private final int position;

	DeleteTopicClickListener2(DeleteTopicClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		AdminTopicsActivity activity = parent.outer.activity;
		try {
			String path = RedSigmaConfigs.getSetting("PATH_REST") + "/TopicsRest/deleteTopic/?userid=" + activity.userId
					+ "&topicid=" + parent.outer.items.get(position).getTopicId();
			String result = RestConnectivity.connect(path);
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			DWRNotificationBean dwrNotificationBean = gson.fromJson(result, DWRNotificationBean.class);
			CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
			if (dwrNotificationBean.getDwrActionStatus() == 200) {
				// The adapter's rows and allTopicModels share their indexes, so both lose the same one.
				parent.outer.items.remove(position);
				activity.allTopicModels.remove(position);
				parent.outer.notifyDataSetChanged();
				if (parent.outer.items.size() == 0) {
					activity.emptyText.setVisibility(View.VISIBLE);
					activity.emptyText.setText("No topics created yet.");
				}
			}
			parent.outer.alertDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			CommonDataSearch.showToast(activity.context, "Could not delete the topic. Please try again.");
			parent.outer.alertDialog.dismiss();
		}
	}
}
