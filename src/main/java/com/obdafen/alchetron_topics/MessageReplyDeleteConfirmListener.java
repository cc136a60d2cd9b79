/*
 * Deletes one reply after the user confirms. It reads the reply's id, seen value and recipient
 * from the adapter item at the stored position, calls the deleteMessageReply REST endpoint and
 * parses the response into a DWRNotificationBean with Gson. A 200 status removes the item, deletes
 * the cached reply files for this message, toasts the server's message and updates the empty hint
 * or top progress bar; a 500 status only toasts. Without a connection only the
 * INTERNET_CONNECTION_MSG toast is shown.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class MessageReplyDeleteConfirmListener implements DialogInterface.OnClickListener {
	final MessageReplyDeleteClickListener deleteClickListener;
	private final int position;
	MessageReplyDeleteConfirmListener(MessageReplyDeleteClickListener deleteClickListener,final int position) {
		this.deleteClickListener = deleteClickListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try
		{		
			if (CommonDataSearch.isInternetAvailable(deleteClickListener.adapter.activity.context))
			{
				// All three values come from the same item, read before any network call, so a
				// position outside items throws here and ends in the catch.
				String messageReplyID = ((MessageReplyActivity.MessagesReplyValuesModel)deleteClickListener.adapter.items.get(position)).getMessageReplyId();
				String isSeen = ((MessageReplyActivity.MessagesReplyValuesModel)deleteClickListener.adapter.items.get(position)).getFileurlOrIsSeen();
				String toUserId=((MessageReplyActivity.MessagesReplyValuesModel)deleteClickListener.adapter.items.get(position)).getFileTypeIdOrToUserId();
		
				String connectionUrl = "";
		        // Values are appended as the getters return them; isGroup comes from the
		        // activity's launching intent and is sent as the text "null" when that extra is
		        // absent.
		        connectionUrl = "/MessageReplyRest/deleteMessageReply/?userId="+deleteClickListener.adapter.activity.userId
		        		+(new StringBuilder("&msgReplyId=")).append(messageReplyID).toString()+(new StringBuilder("&fromDataGrid=")).append("Y").toString()
		        		+(new StringBuilder("&isSeen=")).append(isSeen).toString()
		        		+(new StringBuilder("&toUserId=")).append(toUserId).toString()
		        		+(new StringBuilder("&msgId=")).append(deleteClickListener.adapter.activity.msgId).toString()
		        		+(new StringBuilder("&isGroup=")).append(deleteClickListener.adapter.activity.getIntent().getStringExtra("isGroup")).toString();
		        String path = RedSigmaConfigs.getSetting("PATH_REST")+ connectionUrl;
		        String response = RestConnectivity.connect(path);
		        // The same exclusion strategy is registered for both directions, though only
		        // deserialization is used here.
		        Exclude exclusionStrategy = new Exclude( );
		        Gson gson = new GsonBuilder()
		            .addDeserializationExclusionStrategy(exclusionStrategy)
		            .addSerializationExclusionStrategy(exclusionStrategy).create();
		        // A response that fails to parse, or parses to null, ends in the catch through an
		        // exception before any item is removed.
		        DWRNotificationBean dwrNotification = gson.fromJson(response, DWRNotificationBean.class);
		        if(dwrNotification.getDwrActionStatus() == 200)
				{
					// The item leaves the adapter's backing list by index, and the activity's
					// messageAdapter is told to redraw.
					deleteClickListener.adapter.items.remove(position);
					deleteClickListener.adapter.activity.messageAdapter.notifyDataSetChanged();
								 
					// Removes the cached file Message_reply_<msgId>.dat, then the loop removes
					// five paged files with suffixes _10, _20, _30, _40 and _50.
					CommonDataSearch.deleteSavedFiles(deleteClickListener.adapter.activity.context,"Message_reply_"+deleteClickListener.adapter.activity.msgId+".dat");
					
					for(int count=10;count<=50;count+=10)
						CommonDataSearch.deleteSavedFiles(deleteClickListener.adapter.activity.context,"Message_reply_"+deleteClickListener.adapter.activity.msgId+"_"+count+".dat");
					
					CommonDataSearch.showToast(deleteClickListener.adapter.activity.context, dwrNotification.getMsg());
					// Chooses the view state from what remains: 0 items shows the "Start
					// conversation" hint, 1 to 9 hides the top progress bar, and 10 or more hides
					// the hint.
					if(deleteClickListener.adapter.items.size() == 0)
					{
						deleteClickListener.adapter.activity.emptyHintText.setVisibility(View.VISIBLE);
					    deleteClickListener.adapter.activity.emptyHintText.setText("Start conversation");
					}
					else if(deleteClickListener.adapter.items.size() < 10)
					{
						deleteClickListener.adapter.activity.topProgressBar.setVisibility(View.GONE);
					}
					else
						deleteClickListener.adapter.activity.emptyHintText.setVisibility(View.GONE);
					
				}
				else if(dwrNotification.getDwrActionStatus() == 500)
				{
					CommonDataSearch.showToast(deleteClickListener.adapter.activity.context, dwrNotification.getMsg());
				}
			}
			else
			{
				CommonDataSearch.showToast(deleteClickListener.adapter.activity.context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
			}
		}
		catch(Exception ex1)
		{
			// Failures are printed and the user is told the reply could not be deleted.
			ex1.printStackTrace();
			CommonDataSearch.showToast(deleteClickListener.adapter.activity.context, "Unable to delete the reply");
		}
	}

}
