package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;

public class FaqsActivity {

	public class RightSideEndlessAdapter extends ArrayAdapter<FaqsValueModel> {

		class RightSideViewHolder {
			TextView title;

			RoundedImageView photo;

		}

		private ArrayList<FaqsValueModel> items;

		private String topicText = null;
		private LayoutInflater inflater = null;
		String tag = null;

		public RightSideEndlessAdapter(Context context, ArrayList<FaqsValueModel> items,
				int resource, String tag) {
			super(context, resource, items);
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.tag = tag;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public FaqsValueModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the item's hashCode, so two items with equal hashes share an id.
			return items.get(position).hashCode();
		}

		@Override
		@SuppressLint("DefaultLocale")
		public View getView(int position, View view, ViewGroup parent) {
			RightSideViewHolder holder = null;
			AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
			if (view == null) {

				holder = new RightSideViewHolder();
				// With a null parent, the layout_* attributes on the row's root view are not
				// applied.
				view = inflater.inflate(R.layout.faqs_adapter, null);
				holder.photo = (RoundedImageView) view
						.findViewById(R.id.user_profile_active);
				holder.title = (TextView) view.findViewById(R.id.user_role_name);
				view.setTag(holder);
			} else {
				// A recycled row carries the holder set at inflation, so its views are not looked
				// up again.
				holder = (RightSideViewHolder) view.getTag();
			}
			// This field is overwritten on every call and holds only the last bound row's text.
			topicText = items.get(position).getTopicIdOrAnswer();

			holder.title.setText(topicText);
			Alchetron.imageLoader.displayImage(items.get(position)
					.getRightSideUserProfilePic(), holder.photo, imageOptions,
					animateFirstDisplayListener);
			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row is clickable.
			return true;
		}

	}
}
