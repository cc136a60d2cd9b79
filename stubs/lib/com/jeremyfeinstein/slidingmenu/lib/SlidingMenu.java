package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * serves. A plain view, not the library: attachToActivity puts the activity's content inside it,
 * setMenu inflates the menu into a panel on the left or right edge, and toggle shows or hides that
 * panel over the content. Only the members that the app calls are here; there is no dragging and
 * no animation.
 */
public class SlidingMenu extends FrameLayout {

	/** The menu opens from the left edge. */
	public static final int LEFT = 0;
	/** The menu opens from the right edge. */
	public static final int RIGHT = 1;
	/** attachToActivity slides the content view (below the action bar). */
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout menuPanel;
	private int mode = LEFT;
	private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;

	public SlidingMenu(Context context) {
		super(context);
		menuPanel = new FrameLayout(context);
		menuPanel.setVisibility(View.GONE);
		// The panel takes the touches over it, so the content below is not tapped through it.
		menuPanel.setClickable(true);
		addView(menuPanel, panelParams());
	}

	private LayoutParams panelParams() {
		return new LayoutParams(behindWidth, ViewGroup.LayoutParams.MATCH_PARENT,
				mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
	}

	/** LEFT or RIGHT: the edge the menu opens from. */
	public void setMode(int mode) {
		this.mode = mode;
		menuPanel.setLayoutParams(panelParams());
	}

	/** The width of the open menu, in pixels. */
	public void setBehindWidth(int width) {
		behindWidth = width;
		menuPanel.setLayoutParams(panelParams());
	}

	/**
	 * Moves the activity's current content into this view, under the menu panel, and puts this
	 * view in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			addView(child, getChildCount() - 1);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Inflates the layout as the menu's view. */
	public void setMenu(int layoutId) {
		menuPanel.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, menuPanel, true);
	}

	public boolean isMenuShowing() {
		return menuPanel.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		menuPanel.setVisibility(View.VISIBLE);
		menuPanel.bringToFront();
	}

	public void showContent() {
		menuPanel.setVisibility(View.GONE);
	}

	/** Opens the menu when it is closed and closes it when it is open. */
	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** As toggle(); this stand-in does not animate. */
	public void toggle(boolean animate) {
		toggle();
	}
}
