/*
 * On confirmation, starts MyRequestCancelAsyncTask for the request model at the stored position
 * and then dismisses the activity's dialog field.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MyRequestCancelConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    final MyRequestCancelClickListener cancelClickListener;

    MyRequestCancelConfirmListener(MyRequestCancelClickListener myRequestCancelClickListener, int i) {
        cancelClickListener = myRequestCancelClickListener;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // An exception such as a position no longer inside requestModels is only printed. Because
        // the task never starts, the dismiss call is skipped and the dialog stays open.
        try {
            // Arguments: id of the request to cancel and its list position
            new MyRequestActivity.EndlessAdapter.MyRequestCancelAsyncTask(this.cancelClickListener.adapter).execute(new String[]{((MyRequestActivity.myRequestValuesModel) this.cancelClickListener.adapter.activity.requestModels.get(this.position)).getTopicIdOrFrienId(), new StringBuilder(String.valueOf(this.position)).toString()});
            this.cancelClickListener.adapter.activity.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
