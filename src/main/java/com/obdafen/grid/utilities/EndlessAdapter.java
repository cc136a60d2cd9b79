/*
 * Turns a list of strings into list rows. Each row shows its string with underscores turned into
 * spaces, beside a badge holding the string's first character in upper case over a background
 * colour drawn at random on each getView call. The same list is handed to ArrayAdapter and read by
 * getCount and getView, so strings that ArrayAdapter.addAll appends (as EndlessListView does) show
 * up in both.
 */
package com.obdafen.grid.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.obdafen.alchetron_topics.R;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class EndlessAdapter extends ArrayAdapter<String>
{

	/** The context. */
	private Context context;

	/** The current item. */
	private String currentItem = null;

	/** The inflater. */
	private LayoutInflater inflater = null;

	/** The instance counter. */
	private static int instanceCounter = 0;

	/** The items. */
	private ArrayList<String> items;

	/** The layout res id. */
	private int layoutResId;

	String label = null;

	public EndlessAdapter(Context context, ArrayList<String> items, int rowLayoutResource, String userType)
	{
		super(context, rowLayoutResource, items);

		this.items = items;
		this.context = context;
		this.layoutResId = rowLayoutResource;
		this.inflater = LayoutInflater.from(context);
		this.label = userType;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public String getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the string's hash code, so equal strings share an id.
		return items.get(position).hashCode();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Math.random() * 14, rounded, gives 0 to 14, one index for each of the 15 colours; for
		// example, 0.5 * 14 = 7 picks colors[7]. The two end indexes come up half as often as the
		// others.
		int int2 = (int) Math.round(Math.random() * 14);

		// Background colours for the initial-letter badge, one picked at random
		int[] colors = { -360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018,
				-46719, -42185, -10761473, -2734523, -16735325, -60672 };
		int drawableBackground = colors[int2];
		int ch = 'A';
		final CharacterDrawable drawable = new CharacterDrawable((char) ch, drawableBackground);
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.custom_item_room_list, parent, false);
			holder = new ViewHolder(this);
			holder.codeText = (android.widget.TextView) convertView.findViewById(R.id.room_code);
			holder.nameText = (android.widget.TextView) convertView.findViewById(R.id.room_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty string throws at charAt(0); for example, "new_york" shows as "new york" with
		// the badge "N".
		currentItem = items.get(position);

		currentItem = currentItem.replace("_", " ");
		char ch2 = currentItem.charAt(0);

		holder.codeText.setText(String.valueOf(ch2).toUpperCase());
		holder.codeText.setBackgroundDrawable(drawable);

		holder.nameText.setText(currentItem);

		return convertView;
	}

	@Override
	public boolean isEnabled(int arg0)
	{
		return true;
	}
}
