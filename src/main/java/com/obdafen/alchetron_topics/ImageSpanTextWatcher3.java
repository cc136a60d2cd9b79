/*
 * Makes image spans in the message field behave as single units when text over them is removed.
 * beforeTextChanged records in the activity's imageSpans every image span overlapping the range
 * about to be replaced. afterTextChanged then removes each recorded span, deletes the text it
 * still covers and clears the collection.
 */
package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

class ImageSpanTextWatcher3 implements TextWatcher {
    final TellActivity activity;

    ImageSpanTextWatcher3(TellActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {

        final Editable text = activity.messageBodyEdit.getEditableText();

        // text.delete re-enters this watcher, and its beforeTextChanged can add to imageSpans, so
        // a snapshot array is walked instead of the collection.
        for (ImageSpan imageSpan : activity.imageSpans.toArray(new ImageSpan[0])) {

            final int start = text.getSpanStart(imageSpan);
            final int end = text.getSpanEnd(imageSpan);
            text.removeSpan(imageSpan);

            // A span that the edit shrank to zero length has no text left to delete.
            if (start != end) {
                text.delete(start, end);
            }
        }

        activity.imageSpans.clear();


    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (count > 0) {
            final int end = start + count;
            final Editable text = activity.messageBodyEdit.getEditableText();
            final ImageSpan[] spans = text.getSpans(start, end, ImageSpan.class);

            for (ImageSpan span : spans) {

                final int spanStart = text.getSpanStart(span);
                final int spanEnd = text.getSpanEnd(span);

                // Only spans truly overlapping [start, end) are kept. Deleting one char at 5 (end
                // 6) catches a span 3–6, since 3 < 6 and 6 > 5, but not a span 3–5, since 5 > 5
                // fails.
                if (spanStart < end && spanEnd > start) {
                    activity.imageSpans.add(span);
                }
            }
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
