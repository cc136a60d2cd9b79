/*
 * Dialog button handler for the queries adapter whose onClick is empty, so pressing the button
 * only lets the dialog close as usual.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class QueryAdapterCancelListener implements DialogInterface.OnClickListener{
	
final  QueriesActivity.EndlessAdapter adapter;
	
	
	  QueryAdapterCancelListener(QueriesActivity.EndlessAdapter endlessadapter1){
		  
		  super();
		  
		  adapter = endlessadapter1;
		  
		  
	  }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
		
	}

}
