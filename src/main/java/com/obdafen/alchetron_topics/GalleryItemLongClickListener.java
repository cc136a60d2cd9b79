/*
 * Responds to a long press on a gallery grid cell with a short vibration. Unless the cell is a
 * trailing placeholder, it then shows a one-button dialog. The dialog's Remove action goes to
 * GalleryRemoveConfirmListener along with the pressed position.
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

class GalleryItemLongClickListener implements View.OnLongClickListener {

	final UploadUserPhotoActivity.GalleryAdapter adapter;
	
		GalleryItemLongClickListener(UploadUserPhotoActivity.GalleryAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public boolean onLongClick(View v) {
			Vibrator vibe = (Vibrator) adapter.activity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			vibe.vibrate(50);
			int position = adapter.activity.galleryGrid.getPositionForView(v);
			// No dialog appears for the last item when photoCount is 10, or for the last two items
			// when photoCount is below 10. It also never appears while the list holds only two
			// items. For example, with 5 items and photoCount 3, positions 3 and 4 are ignored.
			if((adapter.activity.photoCount==10 && position==adapter.items.size()-1) || (adapter.activity.photoCount<10 && (position==adapter.items.size()-1 || position==adapter.items.size()-2)) || adapter.items.size()==2) {

			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity.context, R.style.AlertDialogCustom));
				LayoutInflater inflater = adapter.activity.getLayoutInflater();
				View dialogLayout = inflater.inflate(R.layout.alert_custom, null);
				TextView removeButton = (TextView) dialogLayout.findViewById(R.id.removedialog_removebutton);
				TextView cancelButton = (TextView) dialogLayout.findViewById(R.id.removedialog_cancelbutton);
				builder.setView(dialogLayout);
				AlertDialog dialog = builder.create();
				removeButton.setText(Html.fromHtml("<br>Remove<br>"));
				// Only the Remove button stays visible. The dialog closes when
				// GalleryRemoveConfirmListener dismisses it or when the user cancels it.
				cancelButton.setVisibility(View.GONE);
				dialog.show();
				removeButton.setOnClickListener(new GalleryRemoveConfirmListener(this, position, dialog));
			}
			// Returning false leaves the long press unconsumed, so a click listener on the same
			// view also fires when the finger lifts.
			return false;
		}
}
