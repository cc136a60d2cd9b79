/*
 * Ignores the dialog button press, leaving any closing of the dialog to the dialog itself.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {
	final MyNetworkActivity.EndlessAdapter adapter;

	NoOpDialogListener2(MyNetworkActivity.EndlessAdapter endlessAdapter) {
		this.adapter = endlessAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
