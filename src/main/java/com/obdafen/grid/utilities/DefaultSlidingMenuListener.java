package com.obdafen.grid.utilities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.alchetron_topics.R;

/**
 * The main floating icon of a screen: opens the two action icons above it, with their labels on a
 * light veil, and closes them again on the next tap (as BaseActivity.hideFloatingIcons does). It is
 * set only in the "two" icons flow, so flowOfIcons is always "two".
 */
class DefaultSlidingMenuListener implements View.OnClickListener {

	final BaseActivity activity;
	private final ImageView rightIcon;
	private final TextView leftText;
	private final TextView rightText;
	private final ImageView mainIcon;
	private final ImageView leftIcon;
	private final RelativeLayout iconsLayout;
	private final String leftLabel;
	private final String rightLabel;

	DefaultSlidingMenuListener(BaseActivity activity, ImageView rightIcon, TextView leftText, TextView rightText,
			ImageView mainIcon, String flowOfIcons, ImageView leftIcon, RelativeLayout iconsLayout, String leftLabel,
			String rightLabel) {
		this.activity = activity;
		this.rightIcon = rightIcon;
		this.leftText = leftText;
		this.rightText = rightText;
		this.mainIcon = mainIcon;
		this.leftIcon = leftIcon;
		this.iconsLayout = iconsLayout;
		this.leftLabel = leftLabel;
		this.rightLabel = rightLabel;
	}

	@Override
	public void onClick(View v) {
		if (leftIcon.getVisibility() == View.VISIBLE) {
			iconsLayout.setBackgroundColor(0x00ffffff);
			leftText.setVisibility(View.GONE);
			rightText.setVisibility(View.GONE);
			leftIcon.setVisibility(View.GONE);
			rightIcon.setVisibility(View.INVISIBLE);
			mainIcon.setBackgroundResource(R.drawable.special_icon1);
		} else {
			// Alpha 0xCC: the list below shows faintly through the veil.
			iconsLayout.setBackgroundColor(0xCCFFFFFF);
			leftText.setText(leftLabel);
			rightText.setText(rightLabel);
			leftText.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
			leftIcon.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.VISIBLE);
			mainIcon.setBackgroundResource(R.drawable.collapse);
		}
	}
}
