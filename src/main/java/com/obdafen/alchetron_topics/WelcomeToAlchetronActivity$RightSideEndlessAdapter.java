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
 * Single-layout adapter that shows a coloured first-letter badge beside each name.
 */
public class WelcomeToAlchetronActivity$RightSideEndlessAdapter extends ArrayAdapter<WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel>
{

	private ArrayList<WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel> items;
	private String topicName = null;
	private LayoutInflater inflater = null;
	String searchType = null;
	final WelcomeToAlchetronActivity activity;

	public WelcomeToAlchetronActivity$RightSideEndlessAdapter(WelcomeToAlchetronActivity welcometoalchetronactivity,Context context,ArrayList<WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel> items,int textViewResourceId, String label) {
		super(context, textViewResourceId, items);
		activity = welcometoalchetronactivity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		searchType = label;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WelcomeToAlchetronActivity$welcomeToAlchetronValuesModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the model's hashCode, not the position, so they follow the item rather
		// than the row.
		return items.get(position).hashCode();
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		int[] circleColor = { 0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D,
				0xFF936A95, 0xFFF06060, 0xFF34AADC, 0xFF72CCA7,
				0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF, 0xFFD64645,
				0xFF00A3A3, 0xFFFF1300 };

		// Gives indexes 0..14, with the ends half as likely. A new colour is picked on every bind.
		int index = (int) Math.round(Math.random()* (circleColor.length - 1));
		int randomColor = circleColor[index];
		
		RowViewHolder holder ;
		if (convertView == null) {
			holder = new RowViewHolder(this);
			convertView = inflater.inflate(2130903184, null);
			holder.primaryText = (TextView) convertView.findViewById(2131362341);
			holder.secondaryText = (TextView) convertView.findViewById(2131362342);
			convertView.setTag(holder);

				
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}

		topicName = items.get(position).getTopicNameOrFullName();
		topicName = topicName.replace("-", " ");
		// Throws on an empty name. Hyphens are replaced first, so "-abc" gives a blank badge.
		char firstLetter = topicName.charAt(0);
		holder.primaryText.setText(String.valueOf(firstLetter).toUpperCase());
		holder.primaryText.setBackgroundColor(randomColor);
		holder.secondaryText.setText(topicName);
		

		return convertView;
	}

}
