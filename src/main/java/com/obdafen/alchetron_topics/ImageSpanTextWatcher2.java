/*
 * Makes image spans in the message box delete as a whole. Before a change, it collects every
 * ImageSpan overlapping the text about to be replaced. After the change, it removes those spans
 * and deletes whatever text they still cover. The collected spans are shared through the
 * activity's imageSpans list.
 */
package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

class ImageSpanTextWatcher2 implements TextWatcher{
    final SendMessageToOtherUserActivity activity;
    ImageSpanTextWatcher2(SendMessageToOtherUserActivity sendMessageToOtherUserActivity) {
        activity = sendMessageToOtherUserActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Pure insertions (count 0) replace nothing, so no span is collected.
        if (count > 0) {
            int end = start + count;
            Editable message = activity.messageEdit.getEditableText();
            ImageSpan[] list = message.getSpans(start, end, ImageSpan.class);

            for (ImageSpan span : list) {
                int startPosition = message.getSpanStart(span);
                int endPosition = message.getSpanEnd(span);
                // This tests half-open ranges for overlap. For example, a span over 5..12 with one
                // character deleted at 11 (start 11, end 12) matches, since 11 < 12 and 5 < 12.
                if ((start < endPosition) && (startPosition < end)) {
                    activity.imageSpans.add(span);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        Editable message = activity.messageEdit.getEditableText();
        // The loop runs over an array copy because deleting text below re-enters this watcher,
        // which may add to imageSpans during the loop.
        for (ImageSpan span : activity.imageSpans.toArray(new ImageSpan[0])) {
            int start = message.getSpanStart(span);
            int end = message.getSpanEnd(span);
            message.removeSpan(span);
            // A span already detached reports -1 for both ends, so no text is deleted for it.
            // Zero-length spans are also skipped.
            if (start != end) {
                message.delete(start, end);
            }
        }
        // Clearing here keeps spans from one edit from being processed again on the next.
        activity.imageSpans.clear();
    }
}
