package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

/**
 * Edit button handler for one row: records the position and opens CreateOrEditTopicActivity in
 * edit mode for a result.
 */
class TopicEditClickListener implements View.OnClickListener
{
	private final int position;	
	final TopicsActivity.EndlessAdapter adapter;
	
	TopicEditClickListener(TopicsActivity.EndlessAdapter adapter, int position)
	{
		
		this.adapter=adapter;
		this.position=position;			
	}

	public void onClick(View v) 
	{	
		new AlertDialog.Builder(new ContextThemeWrapper(TopicsActivity.context,R.style.CustomAlertNONE))
		.setPositiveButton(R.string.cancel,new TopicEditDialogCancelListener(this))
		.setNegativeButton(R.string.dismiss,new TopicEditDialogDismissListener(this));
		
		System.out.println("position:"+position);
		adapter.activity.savedPosition=position;
		
		Intent intent = new Intent(adapter.activity.getApplicationContext(),
				CreateOrEditTopicActivity.class);
		
		intent.putExtra("userName",adapter.activity.getUserName());
		intent.putExtra("operationType","edit");
		intent.putExtra("visibility", adapter.items.get(position).getVisibility());
		// Hyphens in the stored name appear as spaces in the edit form.
		intent.putExtra("name", adapter.items.get(position).getTopicName().replace("-", " "));
		// The id comes from activity.topics while visibility and name come from adapter.items, so
		// both lists must share indexing.
		intent.putExtra("topicId", adapter.activity.topics.get(position).getTopicId());
		adapter.dialog.dismiss();
		adapter.activity.startActivityForResult(intent,adapter.activity.editTopicRequestCode);

	} 
}
