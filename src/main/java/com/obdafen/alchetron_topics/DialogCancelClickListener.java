/*
 * Handles the cancel button of the delete-comment dialog with an empty onClick, so pressing it
 * removes no comment and sends no request.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final MyShareMessagesCommentsActivity.EndlessAdapter adapter;

    DialogCancelClickListener(MyShareMessagesCommentsActivity.EndlessAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
