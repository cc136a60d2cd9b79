/*
 * Gives grid cells a pressed highlight. A touch down sets a translucent light-blue background, and
 * the background returns to transparent when the touch ends or is cancelled.
 */
package com.obdafen.alchetron_topics;

import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener2 implements View.OnTouchListener {
	final UploadUserPhotoActivity.GalleryAdapter adapter;
	
		GalleryTouchListener2(UploadUserPhotoActivity.GalleryAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_MASK strips the pointer index bits, leaving only the action code to compare.
			switch (event.getAction() & MotionEvent.ACTION_MASK)
		    {
		        case MotionEvent.ACTION_DOWN:
		        {
		        	// The colour is ARGB: alpha 0x99, about 60% opaque, over the RGB value b9d7f9.
		        	v.setBackgroundColor(0x99b9d7f9);
		            break;
		        }
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_CANCEL:
		        {
		        	// API levels 9 and 10 only reset the colour. Other versions also switch the
		        	// view to a software layer, and setLayerType exists only from API 11.
		        	if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1)
		        		v.setBackgroundColor(Color.TRANSPARENT);
		        	else {
		        		v.setBackgroundColor(Color.TRANSPARENT);
		        		v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		        	}
		            break;
		        }
			}
			// Returning false leaves the event unconsumed, so the view's click and long-click
			// handling still receives it.
			return false;
		}
	}
