/*
 * Click handler for a photo's delete action. It builds a themed confirmation dialog: the Delete
 * button runs ConfirmDeletePhotoListener for this position, and the Cancel button runs
 * CancelDeletePhotoListener. Both reach the adapter through this listener.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.obdafen.alchetron_topics.UserPhotosActivity.EndlessAdapter;

class DeletePhotoClickListener implements View.OnClickListener {
	
	final EndlessAdapter adapter;
	private final int position;
	
	DeletePhotoClickListener(EndlessAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder deletePhotoBuilder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity.context, R.style.AppCompatAlertDialogStyle));                        	
		deletePhotoBuilder.setPositiveButton(R.string.delete, new ConfirmDeletePhotoListener(this, position))							
		.setNegativeButton(R.string.cancel, new CancelDeletePhotoListener(this));

		// Inflated with no parent, since the dialog becomes the view's container once the view is
		// set on the builder.
		View dialogView = adapter.inflater.inflate(R.layout.delete_user_photo_dialog_layout, null);

		TextView deletePhotoText = (TextView) dialogView.findViewById(R.id.delete_popup_title);
		// The HTML line breaks add space above and below the question.
		deletePhotoText.setText(Html.fromHtml("<br>Do you want to delete this photo ?<br>"));
		deletePhotoBuilder.setView(dialogView);
		AlertDialog postPopupDialog = deletePhotoBuilder.create();
		postPopupDialog.show();
	}   		
}
