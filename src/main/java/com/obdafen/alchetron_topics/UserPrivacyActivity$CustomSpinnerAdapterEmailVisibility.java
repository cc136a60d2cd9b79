package com.obdafen.alchetron_topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter for the email-visibility choice. The closed spinner shows a full sentence, and
 * the open list shows the bare value.
 */
public class UserPrivacyActivity$CustomSpinnerAdapterEmailVisibility extends ArrayAdapter<String> {
		
		String[] values;
		final UserPrivacyActivity activity;
		
		public UserPrivacyActivity$CustomSpinnerAdapterEmailVisibility(UserPrivacyActivity usersprivacyactivity, Context mainActivity, int textViewResourceId, String[] objects) {
			super(mainActivity, textViewResourceId, objects);
			activity=usersprivacyactivity;
			this.values = objects;
		}
		
		/**
		 * A fresh row is inflated on every call and convertView is not reused. Text is set only
		 * for values that match one of the four checks below; any other value keeps the layout's
		 * default text.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			
				LayoutInflater inflater = activity.getLayoutInflater();
				View row = inflater.inflate(R.layout.spinner_layout, parent, false);
				TextView spinnerTextView_two = (TextView) row.findViewById(R.id.spinner_textView);
				if(values[position]=="World"){
					spinnerTextView_two.setText("Who can see my Email World");
					spinnerTextView_two.setTextColor(-1);
				}
				
				if(values[position]=="Self"){
					spinnerTextView_two.setText("Who can see my Email Self");
					spinnerTextView_two.setTextColor(-1);
				}
				
				if(values[position]=="Network"){
					spinnerTextView_two.setText("Who can see my Email Network");
					spinnerTextView_two.setTextColor(-1);
				}
				
				if(values[position]=="Custom"){
					spinnerTextView_two.setText("Who can see my Email Custom");
					spinnerTextView_two.setTextColor(-1);
				}
				
			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = activity.getLayoutInflater();
			View myView = inflater.inflate(R.layout.spinner_layout, parent, false);
			TextView spinnerTextView_two = (TextView) myView.findViewById(R.id.spinner_textView);
			spinnerTextView_two.setText(values[position]);
			return myView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The closed spinner uses the sentence form built in getCustomView.
			return getCustomView(position, convertView, parent);
		}

	}
