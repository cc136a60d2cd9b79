/*
 * Gives grid items touch feedback: a translucent blue tint on press, cleared on release or cancel.
 * It always returns false, so the touch still reaches click and long-click handling.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {
	
	final UploadTopicFilesActivity.GalleryAdapter adapter;

	GalleryTouchListener(UploadTopicFilesActivity.GalleryAdapter adapter) {
		super();
		this.adapter=adapter;
	}

	@SuppressLint("InlinedApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		 // Masking drops the pointer-index bits, so multi-touch variants of the same action match
		 // these cases.
		 switch (event.getAction() & MotionEvent.ACTION_MASK)
	        {
	         case MotionEvent.ACTION_DOWN:      	 	   
	        	 	v.setBackgroundColor(0x99B9D7F9);
	        	 	break;    
	         
	         case MotionEvent.ACTION_UP:
	         case MotionEvent.ACTION_CANCEL:
	        	 	
	        	 	// On API 9 and 10, which predate setLayerType (added in API 11), only the
	        	 	// background is cleared; newer versions also switch the view to software
	        	 	// rendering.
	        	 	if(Build.VERSION.SDK_INT ==9 || Build.VERSION.SDK_INT ==10) {
	        	 	
	        	 		v.setBackgroundColor(Color.TRANSPARENT);        	 	
	        	 	}
	        	 	else {
	    
	        	 		v.setBackgroundColor(Color.TRANSPARENT);        				 		
	        	 		v.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
	        	 	}	        	 		
	        }
		return false;
	}

}
