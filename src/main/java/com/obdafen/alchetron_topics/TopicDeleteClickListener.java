package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

/**
 * Delete button handler: asks for confirmation first; Delete runs the request, Keep only
 * dismisses.
 */
class TopicDeleteClickListener implements View.OnClickListener
{
	
	private final int position;
	final TopicsActivity.EndlessAdapter adapter;

	TopicDeleteClickListener(TopicsActivity.EndlessAdapter adapter, int position)
	{
		
		this.adapter=adapter;
		this.position=position;
	
	}

	public void onClick(View v) 
	{
		AlertDialog.Builder alertDialog= new AlertDialog.Builder(
				new ContextThemeWrapper(TopicsActivity.context, R.style.CustomAlertNONE));
		
		// The confirm listener gets the row position captured when this listener was created.
		alertDialog.setPositiveButton(R.string.delete, new TopicDeleteConfirmListener(this,position)).
        setNegativeButton(R.string.keep, new TopicDeleteDismissListener(this));
		
		View view = adapter.inflater.inflate(R.layout.delete_message, null);
				
		TextView messageTextView = (TextView) view.findViewById(R.id.messageLabel);
		messageTextView.setText(Html.fromHtml("<br>Do you want to delete this topic ?<br>"));
		alertDialog.setView(view);
		
		alertDialog.create().show();
	}

}
