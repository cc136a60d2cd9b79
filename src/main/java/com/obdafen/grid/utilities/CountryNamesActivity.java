package com.obdafen.grid.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.obdafen.alchetron_topics.CommonDataSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker: lists every country name, narrowed by what is typed in the search box, and
 * returns the tapped country's name and calling code (extras countryName, countryCode). The extra
 * "name" is the country chosen so far; the list starts scrolled to it.
 */
public class CountryNamesActivity extends Activity {
	ListView listView;
	ArrayList<String> countryNames;
	ArrayList<String> countryCodes;
	SearchableAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_country_name);
		countryNames = CommonDataSearch.getCountryNamesList();
		countryCodes = CommonDataSearch.getCountryCodeList();
		listView = (ListView) findViewById(R.id.countryNamesList);
		adapter = new SearchableAdapter(this, countryNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CountryItemClickListener(this));
		int chosen = countryNames.indexOf(getIntent().getStringExtra("name"));
		if (chosen != -1) {
			listView.setSelection(chosen);
		}
		EditText searchBox = (EditText) findViewById(R.id.countrySearchText);
		searchBox.addTextChangedListener(new CountrySearchWatcher(this));
	}

	/**
	 * Filters the list with every change of the search box.
	 */
	static class CountrySearchWatcher implements TextWatcher {
		final CountryNamesActivity activity;

		CountrySearchWatcher(CountryNamesActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			activity.adapter.getFilter().filter(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * The country names, of which the filter keeps those starting with the typed text; originalData
	 * always holds all of them.
	 */
	static class SearchableAdapter extends BaseAdapter implements Filterable {
		List<String> originalData;
		ArrayList<String> filteredData;
		private final LayoutInflater inflater;
		private final CountryFilter filter = new CountryFilter(this);

		SearchableAdapter(Context context, ArrayList<String> data) {
			originalData = data;
			filteredData = data;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return filteredData.size();
		}

		@Override
		public Object getItem(int position) {
			return filteredData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.country_names_dynamic, null);
			}
			((TextView) convertView.findViewById(R.id.countryNameText)).setText(filteredData.get(position));
			return convertView;
		}

		@Override
		public Filter getFilter() {
			return filter;
		}
	}
}
