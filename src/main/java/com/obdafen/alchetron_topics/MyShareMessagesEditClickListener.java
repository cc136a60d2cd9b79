/*
 * Opens EditShareMessagesActivity for the shared message at the stored row and passes the user
 * name plus that row's visibility, message id and text as extras. The row is recorded in
 * selectedPosition, and the activity is started for a result with activityResultRequestCode.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class MyShareMessagesEditClickListener implements View.OnClickListener {
    private final int position;
    final MyShareMessagesActivity.EndlessAdapter adapter;

    MyShareMessagesEditClickListener(MyShareMessagesActivity.EndlessAdapter endlessAdapter, int i) {
        adapter = endlessAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.selectedPosition = this.position;
        Intent intent = new Intent(adapter.activity.getApplicationContext(), EditShareMessagesActivity.class);
        intent.putExtra("userName", adapter.activity.getUserName());
        // The extras are read from adapter.items, so the position must still index that list. A
        // stale position throws IndexOutOfBoundsException after selectedPosition has already been
        // set.
        intent.putExtra("visibility", ((MyShareMessagesActivity.MyShareMessagesValuesModel) adapter.items.get(this.position)).getVisibility());
        intent.putExtra("shareMsgId", ((MyShareMessagesActivity.MyShareMessagesValuesModel) adapter.items.get(this.position)).getTopicIdShareMessageId());
        intent.putExtra("currentName", ((MyShareMessagesActivity.MyShareMessagesValuesModel) adapter.items.get(this.position)).getTopicNameOrShareMessage());
        adapter.activity.alertDialog.dismiss();
        adapter.activity.startActivityForResult(intent, MyShareMessagesActivity.activityResultRequestCode);
        adapter.activity.alertDialog.dismiss();
    }
}
