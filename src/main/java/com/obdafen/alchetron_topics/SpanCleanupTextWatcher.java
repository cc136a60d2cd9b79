/*
 * Makes image spans in the comment box delete as whole units. beforeTextChanged records every
 * ImageSpan that overlaps the range about to be replaced. afterTextChanged then removes each
 * recorded span and deletes whatever text the span still covers. activity.imageSpans carries the
 * spans between the two callbacks and is emptied after each edit.
 */
package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

class SpanCleanupTextWatcher implements TextWatcher {
	
	final TopicCommentsActivity activity;
	
	SpanCleanupTextWatcher(TopicCommentsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		Editable text = activity.commentEditText.getEditableText();
		// It iterates over an array copy because the delete below changes the text again and can
		// re-enter this watcher.
		for(ImageSpan span : activity.imageSpans.toArray(new ImageSpan[0])){
			int spanStart = text.getSpanStart(span);
	        int spanEnd = text.getSpanEnd(span);
	        text.removeSpan(span);
	        // When start equals end, nothing is left to delete; this includes -1, which is
	        // returned for a span no longer attached.
	        if(spanStart != spanEnd){
	            text.delete(spanStart, spanEnd);
	        }
		}
		activity.imageSpans.clear();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		// When count is 0 the edit is a pure insertion, so no span can lose characters.
		if(count > 0){
		    final int end = start+count;
		    final Editable text = activity.commentEditText.getEditableText();
		    final ImageSpan[] list = text.getSpans(start, end, ImageSpan.class);
		   
		    for(ImageSpan span : list){
		        final int spanStart = text.getSpanStart(span);
		        final int spanEnd = text.getSpanEnd(span);
		        // Example: replacing range 5 to 6 while a span covers 3 to 6 gives 3 < 6 and 6 >
		        // 5, so the span is recorded.
		        if(spanStart< end && spanEnd > start){
		        	activity.imageSpans.add(span);
		        }
		    }
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }
	
}
