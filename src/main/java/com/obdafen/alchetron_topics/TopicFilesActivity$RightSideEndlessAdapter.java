package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter over the list passed in, not a copy; each row shows the label's first letter on a
 * coloured square next to the label.
 */
public class TopicFilesActivity$RightSideEndlessAdapter extends ArrayAdapter<TopicFilesActivity$ValuesModelFiles>
{

     final TopicFilesActivity activity;
    private String label;
    private android.view.LayoutInflater inflater;
    String type;
    private ArrayList<TopicFilesActivity$ValuesModelFiles> items;
    
    public TopicFilesActivity$RightSideEndlessAdapter(TopicFilesActivity activity, Context context, final ArrayList<TopicFilesActivity$ValuesModelFiles> _items, final int resource, final String type) {
        super(context, resource, _items);
        this.label = null;
        this.inflater = null;
        this.type = null;
        this.activity=activity;
        this.inflater = ((LayoutInflater) activity.getSystemService("layout_inflater"));
        this.type = type;
        this.items = _items;
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public TopicFilesActivity$ValuesModelFiles getItem(final int position) {
        return this.items.get(position);
    }
    
    @Override
    public long getItemId(final int position) {
        // Ids come from the item's hashCode; the model class does not override it, so ids follow
        // object identity.
        return this.items.get(position).hashCode();
    }
    
    @Override
    @SuppressLint({ "DefaultLocale" })
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        // Random background colour for the initial letter
        final int[] array = {-360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672};
        // 14 times a value in [0, 1) rounds to 0..14, e.g. 0.97 gives 13.58 and then 14, so the
        // index always fits the 15 colours. A new colour is picked on every bind, so a recycled
        // row may change colour.
        final int colorIndex = (int)Math.round(14.0 * Math.random());
        final int color = array[colorIndex];
        RightSideViewHolder holder;
        if (convertView == null) {
            holder = new RightSideViewHolder(this);
            convertView = this.inflater.inflate(2130903184, (ViewGroup)null);
            holder.initialView = (TextView)convertView.findViewById(2131362341);
            holder.labelView = (TextView)convertView.findViewById(2131362342);
            convertView.setTag((Object)holder);
        }
        else {
            // Recycled rows reuse the holder stored in the tag when the view was first inflated.
            holder = (RightSideViewHolder)convertView.getTag();
        }
        this.label = this.items.get(position).getFileLabel();
        // Hyphens become spaces, e.g. "new-york" shows as "new york".
        this.label = this.label.replace("-", " ");
        // The label must be non-null and non-empty; a null label fails on replace, and an empty
        // one fails here.
        final char firstChar = this.label.charAt(0);
        holder.initialView.setText((CharSequence)(firstChar + "").toUpperCase());
        holder.initialView.setBackgroundColor(color);
        holder.labelView.setText((CharSequence)this.label);
        return convertView;
    }
    
    @Override
    public boolean isEnabled(final int position) {
        return true;
    }
}
