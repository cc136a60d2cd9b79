/*
 * Opens the delete-folder confirmation for one list row. The same position is handed to the
 * confirm listener, which performs the deletion, while the cancel listener only dismisses the
 * dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class DeleteFolderClickListener implements View.OnClickListener{
	
    final  PrivateCloudActivity.EndlessAdapter adapter;
	
	 private final int position;
	 
	 DeleteFolderClickListener(PrivateCloudActivity.EndlessAdapter  endlessadapter,int position1){
		super();
		
		adapter = endlessadapter;
		position = position1;
		
	 }
	public void onClick(View view){
		
		// Wrapping the context in the dialogwarning style themes this dialog without changing the
		// activity theme.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity.context,R.style.dialogwarning));
		
		builder.setPositiveButton(R.string.yes, new DeleteFolderConfirmListener(this,position))
		      .setNegativeButton(R.string.no, new DeleteFolderCancelListener(this));
		
		
		
		
		LayoutInflater li = adapter.inflater;
		
		View v = li.inflate(R.layout.dialog_layout, null);
		
		TextView text = (TextView)v.findViewById(R.id.dialog_text);
		
		// The line breaks pad the message above and below inside the custom layout.
		text.setText(Html.fromHtml("<br>"+"Do you want to delete this folder ?"+"<br>"));
		
		
		builder.setView(v);
		builder.create().show();
	}

}
