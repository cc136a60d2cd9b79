/*
 * Cancel button handler for a queries dialog; onClick does nothing, so the standard dismissal is
 * its only effect.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class QueryCancelListener implements DialogInterface.OnClickListener{
	
final QueriesActivity activity;
	
	
	QueryCancelListener(QueriesActivity queriesactivity){
		super();
		
		activity = queriesactivity;
		
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
		
	}

}
