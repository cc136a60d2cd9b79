/*
 * On a long press of a selected-grid cell, vibrates for 50 ms and may show a Remove dialog. Its
 * action is handled by RemoveImageClickListener with the cell's position. The dialog is not shown
 * for trailing entries or when the grid holds exactly three entries.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class PrivateGalleryLongClickListener implements View.OnLongClickListener {
	final UploadPrivateCloudFilesActvity.GalleryAdapter adapter;

	PrivateGalleryLongClickListener(
			UploadPrivateCloudFilesActvity.GalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		Vibrator vibrator = (Vibrator) this.adapter.activity.getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
		// The position always comes from selectedGrid, whereas a tap may be resolved against
		// startGrid.
		int position = this.adapter.activity.selectedGrid.getPositionForView(v);
		// Uses the same trailing-entry rule as the pager's dialog, and additionally never offers
		// removal when the list holds exactly 3 entries. Example: photoCount 10 with 11 entries
		// blocks only position 10, so positions 0 to 9 can be removed.
		if (!((this.adapter.activity.photoCount == 10) && (position == this.adapter.items.size() - 1))
				&& !((this.adapter.activity.photoCount < 10) && ((position == this.adapter.items.size() - 1) || (position == this.adapter.items.size() - 2)))
				&& (this.adapter.items.size() != 3)) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(this.adapter.activity.context,
							R.style.AlertDialogCustom3));
			LayoutInflater inflater = this.adapter.activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.profile_pic_dialog, null);
			final TextView text1 = (TextView) view
					.findViewById(R.id.remove_dialog_profile_picture_text1);
			final TextView text2 = (TextView) view
					.findViewById(R.id.remove_dialog_profile_picture_text2);
			alertDialogBuilder.setView(view);
			final AlertDialog dialog = alertDialogBuilder.create();
			text1.setText(Html.fromHtml("<br>Remove<br>"));
			text2.setVisibility(View.GONE);
			dialog.show();
			text1.setOnClickListener(new RemoveImageClickListener(
					PrivateGalleryLongClickListener.this, position, dialog));
		}
		// false leaves the long press unconsumed.
		return false;
	}
}
