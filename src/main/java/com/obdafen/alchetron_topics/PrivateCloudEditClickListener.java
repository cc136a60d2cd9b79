/*
 * Opens CreateOrEditPrivateCloudActivity in edit mode for one private cloud row, then dismisses
 * the activity's dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.obdafen.grid.utilities.BaseActivity;

class PrivateCloudEditClickListener implements View.OnClickListener {
    final PrivateCloudActivity.EndlessAdapter adapter;
    private final int position;

    PrivateCloudEditClickListener(PrivateCloudActivity.EndlessAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // the builder is configured but never shown
        new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity
                .context, R.style.alertTheme)).setPositiveButton(R.string.submit, new EmptyDialogClickListener
                (this)).setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        BaseActivity.hideSoftKeyboard(adapter.activity);
        // The row index is stored on the activity, and the screen is started with editRequestCode,
        // so its result returns to the activity's onActivityResult under that code.
        adapter.activity.clickedPosition = position;
        Intent intent = new Intent(adapter.activity.getApplicationContext(),
                CreateOrEditPrivateCloudActivity.class);
        intent.putExtra("operationType", "edit");
        // The current name comes from adapter.items and the cloud id from activity.models at the
        // same position, so both lists must keep the same order.
        intent.putExtra("currentCloudName", ((PrivateCloudActivity.PrivateCloudValuesModel) adapter
                .items
                .get(position)).getTopicIdOrPrivateCloudName());
        String cloudId = ((PrivateCloudActivity.PrivateCloudValuesModel) adapter.activity.models.get(position))
                .getTopicNameOrPrivateCloudId();
        intent.putExtra("privateCloudId", cloudId);
        adapter.activity.startActivityForResult(intent, PrivateCloudActivity.editRequestCode);
        // The dialog is dismissed only after the edit screen has been started.
        adapter.activity.dialog.dismiss();
    }
}
