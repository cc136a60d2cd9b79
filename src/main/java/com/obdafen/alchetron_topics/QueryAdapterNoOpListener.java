/*
 * Queries-adapter dialog button handler that deliberately has an empty onClick; the press has no
 * effect beyond the dialog's standard close.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class QueryAdapterNoOpListener implements DialogInterface.OnClickListener{
	
final  QueriesActivity.EndlessAdapter adapter;
	
	
	  QueryAdapterNoOpListener(QueriesActivity.EndlessAdapter endlessadapter1){
		  
		  super();
		  
		  adapter = endlessadapter1;
		  
		  
	  }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
		
	}

}
