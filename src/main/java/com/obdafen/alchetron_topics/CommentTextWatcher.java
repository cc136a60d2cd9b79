/*
 * Keeps smiley images in the comment box whole. Before a change it records each image span that
 * the edited range overlaps. After the change it deletes whatever text is left under each recorded
 * span, so a partial edit removes the entire smiley. The activity's smileySpans list carries the
 * spans from one callback to the other.
 */
package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

class CommentTextWatcher implements TextWatcher {
	
	final UserPhotosCommentsActivity activity;
	
	CommentTextWatcher(UserPhotosCommentsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		Editable edit = activity.commentInput.getEditableText();
		for (ImageSpan span : activity.smileySpans.toArray(new ImageSpan[0])) {
	        int start = edit.getSpanStart(span);
	        int end = edit.getSpanEnd(span);
	        edit.removeSpan(span);
	        // Equal positions mean none of the image's text remains, or the span was already
	        // detached, so there is nothing to delete.
	        if (start != end) {
	            edit.delete(start, end);
	        }
	    }
	    activity.smileySpans.clear();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (count > 0) {
	        int end = start + count;
	        Editable edit = activity.commentInput.getEditableText();
	        ImageSpan[] list = edit.getSpans(start, end, ImageSpan.class);
	        for (ImageSpan span : list) {
	            int spanStart = edit.getSpanStart(span);
	            int spanEnd = edit.getSpanEnd(span);
	            // Keeps only spans that truly overlap the changed range; getSpans also returns
	            // spans that merely touch its ends, such as a span 5..8 for a change at 8..10.
	            if ((spanStart < end) && (spanEnd > start)) {
	            	activity.smileySpans.add(span);
	            }
	        }
	     }
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
