/*
 * On a long press over a grid thumbnail it vibrates for 50 ms. Unless the position is excluded, it
 * then shows a dialog with a single Remove button wired to RemoveItemClickListener for that
 * position. Returning false leaves the event unconsumed, so a normal click may still be delivered.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class GalleryLongClickListener implements View.OnLongClickListener {
	
	final UploadTopicFilesActivity.GalleryAdapter adapter;

	GalleryLongClickListener(UploadTopicFilesActivity.GalleryAdapter adapter) {
		super();
		this.adapter=adapter;
	}

	@Override
	public boolean onLongClick(final View view1) {
		
		
		//Showing short vibrate
		
		Vibrator vibe = (Vibrator) adapter.activity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibe.vibrate(50);
		
		final int position=adapter.activity.thumbGrid.getPositionForView(view1);
		
		

		// No dialog is shown for the last item when photoCount is 10, for the last two items when
		// it is below 10, or for any item when the list holds exactly 3. For example, with 5 items
		// and 4 photos, positions 3 and 4 are excluded.
		if((adapter.activity.photoCount==10 && position==adapter.items.size()-1)
				|| (adapter.activity.photoCount<10 && 	 
						   (position==adapter.items.size()-1 
						|| position==adapter.items.size()-2)) || adapter.items.size()==3) {
			   	
		}
		else {

	 		final AlertDialog.Builder dialog_b = new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity.context, R.style.My_Alert_Dialog_Theme));

	 		LayoutInflater inflater=adapter.activity.getLayoutInflater();

	 		View dialogLayout=inflater.inflate(R.layout.dialog_for_upload_multiple_photo, null);

	 		TextView deleteBtn=(TextView) dialogLayout.findViewById(R.id.dlgBtnRemove);
	 		TextView camraBtn=(TextView) dialogLayout.findViewById(R.id.dlgBtnCamera);		

	 	 	dialog_b.setView(dialogLayout);

	 	 	final AlertDialog removeDialog = dialog_b.create();
	 	 	
	 	 	deleteBtn.setText(android.text.Html.fromHtml("<br>Remove<br>"));
	 	 	// Only the remove action is offered here, so the layout's camera button is hidden.
	 	 	camraBtn.setVisibility(View.GONE);

	 	 	removeDialog.show();

	 	 	// The listener is attached after show() and receives the dialog, so it can dismiss it
	 	 	// once the item is removed.
	 	 	deleteBtn.setOnClickListener(new RemoveItemClickListener(this, position, removeDialog)); 
	 	 	
		}
		return false;
		
	}
}
