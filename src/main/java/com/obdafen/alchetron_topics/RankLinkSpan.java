/*
 * A clickable text span for an adapter row that opens RankActivity from the adapter's fragment and
 * keeps the Intent in the fragment's intent field. It draws as blue text with no underline.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

class RankLinkSpan extends ClickableSpan {
    final SlidingMenuUserListFragment.SampleAdapter adapter;

    RankLinkSpan(SlidingMenuUserListFragment.SampleAdapter adapter) {
        super();
        this.adapter = adapter;
    }



    public void onClick(View view) {
        TextView textView = (TextView) view;
        // Highlight colour 0 is fully transparent, so a tapped link shows no selection background.
        textView.setHighlightColor(0);

        adapter.fragment.intent = new Intent(adapter.fragment.getActivity(), RankActivity.class);
        adapter.fragment.startActivity(adapter.fragment.intent);
    }

    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        // ARGB with alpha 0xff gives an opaque blue.
        textPaint.setColor(0xff48A0D5);
    }
}
