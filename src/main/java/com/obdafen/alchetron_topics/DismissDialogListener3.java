/*
 * Dialog button listener that takes no action of its own, so the tap only closes the dialog as
 * AlertDialog buttons do by default.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener{
    final SlidingMenuUserListFragment.SampleAdapter adapter;

    DismissDialogListener3(SlidingMenuUserListFragment.SampleAdapter sampleAdapter) {
        adapter = sampleAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
