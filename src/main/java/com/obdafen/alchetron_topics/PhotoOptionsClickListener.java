/*
 * Handles a photo's edit option. It records the position as the activity's selected one and opens
 * the photo editing screen with the user name and the photo's id, title, visibility and original
 * picture. It waits for a result under request code 3, then closes the adapter's options dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.obdafen.alchetron_topics.UserPhotosActivity.EndlessAdapter;

class PhotoOptionsClickListener implements View.OnClickListener {
	
	final EndlessAdapter adapter;
	private final int position;
	
	PhotoOptionsClickListener(EndlessAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {        			
		AlertDialog.Builder newBuilder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity.context, R.style.AppCompatAlertDialogStyle));
		newBuilder.setPositiveButton(R.string.submit, new CancelClickListener(this))							
		.setNegativeButton(R.string.edit, new DismissClickListener(this));

		adapter.activity.selectedPosition = position;
		Intent showPreviewIntent = new Intent(adapter.activity.getApplicationContext(), EditUserPhotoActivity.class);
		showPreviewIntent.putExtra("userName", adapter.activity.getUserName());
		showPreviewIntent.putExtra("photoId", adapter.activity.photos.get(position).getPhotoid());
		showPreviewIntent.putExtra("name", adapter.activity.photos.get(position).getPhototitle());
		showPreviewIntent.putExtra("visibility", adapter.activity.photos.get(position).getVisibility());
		showPreviewIntent.putExtra("originalPic", adapter.activity.photos.get(position).getOriginalpic());
		// Request code 3 marks this editor's reply when the result returns to the activity.
		adapter.activity.startActivityForResult(showPreviewIntent, 3);	                	
		adapter.optionsDialog.dismiss();
	}   		
}
