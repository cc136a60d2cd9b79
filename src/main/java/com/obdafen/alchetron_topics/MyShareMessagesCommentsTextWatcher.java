/*
 * Keeps emoticon images in the comment box whole. Before a deletion, beforeTextChanged queues in
 * imageSpans every ImageSpan that the removed range overlaps. Afterwards, afterTextChanged removes
 * each queued span along with any text it still covers. The shared list carries spans between the
 * two callbacks of one edit.
 */
package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

class MyShareMessagesCommentsTextWatcher implements TextWatcher {
    final MyShareMessagesCommentsActivity activity;

    MyShareMessagesCommentsTextWatcher(MyShareMessagesCommentsActivity myShareMessagesCommentsActivity) {
        activity = myShareMessagesCommentsActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Remove emoticon spans that were partly deleted, together with their text
        Editable editableText = activity.commentInput.getEditableText();
        // The queue is copied and cleared before any editing, because delete() below re-enters
        // these callbacks and may add to the list while it is being walked.
        ImageSpan[] queuedSpans = activity.imageSpans.toArray(new ImageSpan[0]);
        activity.imageSpans.clear();
        for (ImageSpan imageSpan : queuedSpans) {
            int spanStart = editableText.getSpanStart(imageSpan);
            int spanEnd = editableText.getSpanEnd(imageSpan);
            editableText.removeSpan(imageSpan);
            if (spanStart != spanEnd) {
                editableText.delete(spanStart, spanEnd);
            }
        }
        activity.imageSpans.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Only deletions or replacements have i2 > 0. For example, deleting 1 char at offset 5
        // queues the spans overlapping the range [5, 6).
        if (i2 > 0) {
            int i4 = i2 + i;
            Editable editableText = activity.commentInput.getEditableText();
            for (ImageSpan imageSpan : (ImageSpan[]) editableText.getSpans(i, i4, ImageSpan.class)) {
                int spanStart = editableText.getSpanStart(imageSpan);
                int spanEnd = editableText.getSpanEnd(imageSpan);
                if (spanStart < i4 && spanEnd > i) {
                    activity.imageSpans.add(imageSpan);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
