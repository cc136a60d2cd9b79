package com.obdafen.grid.utilities;

/**
 * loadData is called from onScroll when more rows are needed. In forward mode isLoading stays
 * true, and no further load is requested, until addNewData is called.
 */
public interface ReverseEndlessListView$EndlessListener {
	public void loadData();
}
