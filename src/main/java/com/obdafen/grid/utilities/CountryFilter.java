/*
 * Filters the adapter's originalData by prefix: performFiltering builds a new list of the entries
 * starting with the constraint, ignoring case, and publishResults installs it as filteredData and
 * tells the adapter to redraw.
 */
package com.obdafen.grid.utilities;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class CountryFilter extends Filter
	{
	final CountryNamesActivity.SearchableAdapter adapter;
	
	CountryFilter(CountryNamesActivity.SearchableAdapter adapterIn)
		{
		adapter=adapterIn;
		}
	
	protected FilterResults performFiltering(CharSequence constraint)
		{
		String filterString = constraint.toString().toLowerCase();
		
		FilterResults results = new FilterResults();
		
		final List<String> list = adapter.originalData;
		
		int count = list.size();
		final ArrayList<String> nlist = new ArrayList<String>(count);
		
		String filterableString;
		
		for (int i = 0; i < count; i++)
			{
			filterableString = list.get(i);
			// Prefix match in source order; e.g. "ge" keeps "Germany" but not "Algeria", and an
			// empty constraint keeps every entry.
			if (filterableString.toLowerCase().startsWith(filterString))
				{
				nlist.add(filterableString);
				}
			}
		
		results.values = nlist;
		results.count = nlist.size();
		
		return results;
		}
	
	protected void publishResults(CharSequence constraint,FilterResults results)
		{
		// The adapter's list reference is replaced rather than changed in place, then observers
		// are notified.
		adapter.filteredData=(ArrayList<String>)results.values;
		adapter.notifyDataSetChanged();
		}
	}
