/*
 * Runnable that shows the updates screen's no-internet view from swipeRefreshLayout,
 * noInternetText and loadingLayout.
 */
package com.obdafen.alchetron_topics;

class UpdatesNoInternetRetryRunnable implements Runnable {
	final HomepageUpdatesActivity outer;

	UpdatesNoInternetRetryRunnable(HomepageUpdatesActivity HomepageUpdatesActivity) {
		this.outer = HomepageUpdatesActivity;
	}

	public void run() {
		outer.noInternetScreenDisplay(outer.swipeRefreshLayout,
				outer.noInternetText, outer.loadingLayout);
	}
}
