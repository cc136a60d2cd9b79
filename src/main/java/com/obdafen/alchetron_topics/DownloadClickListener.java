/*
 * Starts a download for one updates-list item, then closes the dialog it was built with. The
 * item's displayable URL is read from the adapter's list at the stored position and passed to the
 * activity's downloadPhotos.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final HomepageUpdatesActivity.EndlessAdapter outer;
	/**
	 * Position is fixed at construction, so it must still index the same entry in outer.items when
	 * the click arrives.
	 */
	private final int position;
	private final AlertDialog build;

	DownloadClickListener(HomepageUpdatesActivity.EndlessAdapter arg1, int arg2, AlertDialog arg3) {
		this.outer = arg1;
		this.position = arg2;
		this.build = arg3;
	}

	public void onClick(View v) {
		AlertDialog.Builder download_info = new AlertDialog.Builder(new ContextThemeWrapper(this.outer.activity.context,
				R.style.AlertDialogCustom));
		download_info.setPositiveButton(R.string.submit, new ConfirmNoOpListener(this));
		download_info.setNegativeButton(R.string.cancel, new DismissDialogListener(this, this.build));
		// The list holds plain objects, so the entry is cast to the updates model.
		HomepageUpdatesActivity.HomePageUpdatesValuesModel item = (HomepageUpdatesActivity.HomePageUpdatesValuesModel) outer.items
				.get(this.position);
		String url = item.getDisplayableVoltsOrBigPicInProfile();

		this.outer.activity.downloadPhotos(url);

		// The caller's dialog is closed only after the download request has been made.
		this.build.dismiss();
	}
}
