/*
 * Accepts a pending friend request from a row of the requests list. It reads the request id and
 * the stored network user count, then redraws the visible row as "Request accepted". It replaces
 * the model at the clicked position, in both the adapter items and requestModels, with a copy
 * carrying "requestAccepted" as its eleventh argument. It then starts MyRequestAcceptAsyncTask and
 * dismisses the dialog. Errors go to ACRA and the dialog is still dismissed.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

import org.acra.ACRA;

class MyRequestAcceptClickListener implements View.OnClickListener {
	final MyRequestActivity.EndlessAdapter adapter;
	private final int position;

	MyRequestAcceptClickListener(MyRequestActivity.EndlessAdapter endlessAdapter, int position) {
		this.adapter = endlessAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		try {
			// id1 is the request's email-or-filetype field. id2 is the saved TotalUsersInNetWork
			// count, or "0" when it is unset.
			String id1 = adapter.activity.requestModels.get(position)
					.getFiletypeidOrEmail();
			String id2 = adapter.activity.prefs.getString("TotalUsersInNetWork", //$NON-NLS-1$
					"0"); //$NON-NLS-1$

			adapter.activity.emptyMessage.setVisibility(View.GONE);
			// Child indices count only the visible rows, offset by one. Item 4 with first visible
			// position 2 is child 4 + 1 - 2 = 3.
			View fwdView = adapter.activity.endlessListView
					.getChildAt((int) position + 1 - adapter.activity.endlessListView.getFirstVisiblePosition());
			// If the row is off screen, nothing is updated, no task starts and the dialog stays
			// open.
			if (fwdView != null) {
				TextView removeTextView = (TextView) fwdView
						.findViewById(R.id.notification_details);

				RoundedImageView removeNetworkUserImage = (RoundedImageView) fwdView
						.findViewById(R.id.notification_profile_image);
				TextView removeNetworkUserVolts = (TextView) fwdView
						.findViewById(R.id.notification_accept);
				TextView acceptButton = (TextView) fwdView
						.findViewById(R.id.notification_status_text);
				// The status text is shown while the image, details and accept views are hidden,
				// so the row reads as accepted in place.
				acceptButton.setVisibility(View.VISIBLE);
				removeNetworkUserImage.setVisibility(View.GONE);
				removeTextView.setVisibility(View.GONE);
				removeNetworkUserVolts.setVisibility(View.GONE);
				acceptButton.setText("Request accepted");
				acceptButton.setTextColor(0xffaaaaaa);

				// Every field is copied from the current item except the eleventh argument, so the
				// stored model matches what the row now shows.
				adapter.items.set(position,
						adapter.activity.new myRequestValuesModel(adapter.items
								.get(position)
								.getTopicNameOrUserDataGridPic(), adapter.items
								.get(position)
								.getTopicIdOrFrienId(), adapter.items
								.get(position)
								.getDisplayableVoltsOrFirstName(), adapter.items
								.get(position)
								.getVisibilityOrLastName(), adapter.items
								.get(position)
								.getDisplayableTopicCommentCountOrCount(),
								adapter.items
								.get(position)
								.getFiletypeidOrEmail(),

						adapter.items
								.get(position).getFileurl(), adapter.items
								.get(position).getFileurlbig(), adapter.items
								.get(position).getTopics(), adapter.items
								.get(position).getVolts(), "requestAccepted",
						adapter.items
								.get(position).getSearchUserid(), adapter.items
								.get(position).getSearchfileId()));

				// This is built from adapter.items after the line above replaced the item, so
				// requestModels receives an equal but separate object.
				adapter.activity.requestModels.set(position,
						adapter.activity.new myRequestValuesModel(adapter.items
								.get(position)
								.getTopicNameOrUserDataGridPic(), adapter.items
								.get(position)
								.getTopicIdOrFrienId(), adapter.items
								.get(position)
								.getDisplayableVoltsOrFirstName(), adapter.items
								.get(position)
								.getVisibilityOrLastName(), adapter.items
								.get(position)
								.getDisplayableTopicCommentCountOrCount(),
								adapter.items
								.get(position)
								.getFiletypeidOrEmail(),

						adapter.items
								.get(position).getFileurl(), adapter.items
								.get(position).getFileurlbig(), adapter.items
								.get(position).getTopics(), adapter.items
								.get(position).getVolts(), "requestAccepted",
						adapter.items
								.get(position).getSearchUserid(), adapter.items
								.get(position).getSearchfileId()));

				// Task arguments, in order: the friend id from the updated model, id1, then id2.
				new MyRequestActivity.MyRequestAcceptAsyncTask(adapter.activity).execute(
						adapter.activity.requestModels
								.get(position).getTopicIdOrFrienId(), id1, id2);

				adapter.activity.dialog.dismiss();
			}
		} catch (Exception e) {
			// A failure after the row was changed keeps those changes, but the dialog is still
			// dismissed.
			ACRA.getErrorReporter().handleException(e);
			adapter.activity.dialog.dismiss();

		}
	}
}
