/*
 * Shows or hides a target view, such as an action bar, with an animation when the ScrollDetector
 * callbacks report the scroll direction. Scrolling down makes the view visible and plays the show
 * animation. For an "admin" role it also shows an extra icon. Scrolling up hides the view and then
 * restyles bars inside it according to BaseActivity.activityName. While an animation plays,
 * setIgnore(true) is set, and onAnimationEnd clears it.
 */
package com.obdafen.grid.utilities;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.alchetron_topics.R;

import org.acra.ACRA;

public class ShowHideOnScroll extends ScrollDetector implements
Animation.AnimationListener {

	private final View targetView;
	private final int showAnimation;
	private final int hideAnimation;
	/**
	 * Defaults to an empty string so equalsIgnoreCase in onScrollDown cannot throw when the
	 * constructor taking a role is not used. In that case adminIcon stays null and is only touched
	 * for the "admin" role.
	 */
	private String role = "";
	private ImageView adminIcon;
	public ShowHideOnScroll(View targetView, int showAnimation,
			int hideAnimation) {
		super(targetView.getContext());
		this.targetView = targetView;
		this.showAnimation = showAnimation;
		this.hideAnimation = hideAnimation;
	}

	public ShowHideOnScroll(View targetView, Context context) {
		// Uses the show_actionbar and hide_actionbar animation resources.
		this(targetView, R.anim.show_actionbar, R.anim.hide_actionbar);
	}

	public ShowHideOnScroll(View targetView, String role, ImageView adminIcon) {
		this(targetView, R.anim.show_actionbar, R.anim.hide_actionbar);
		this.role = role;
		this.adminIcon = adminIcon;
	}

	private void playAnimation(int resId) {
		// A resource id of 0 means no animation. The visibility change still happens, but the
		// ignore flag is not set.
		if (resId != 0) {
			Animation animation = AnimationUtils.loadAnimation(
					targetView.getContext(), resId);
			animation.setAnimationListener(this);
			targetView.startAnimation(animation);
			this.setIgnore(true);
		}
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		this.setIgnore(false);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onScrollDown() {
		System.out.println("`````````onScrollDown:"+BaseActivity.activityName.equalsIgnoreCase("MessagesActivity"));
		// Acts only when the view is not already visible, so repeated scroll-down events do not
		// restart the animation. Visibility is set before the animation starts, so the view is
		// visible while it animates in.
		if (targetView.getVisibility() != View.VISIBLE) {
			if(role.equalsIgnoreCase("admin")){
				adminIcon.setVisibility(View.VISIBLE);
				adminIcon.setBackgroundResource(R.drawable.ic_action_attach_image);
				targetView.setVisibility(View.VISIBLE);
				playAnimation(showAnimation);
			}else{
				targetView.setVisibility(View.VISIBLE);
				playAnimation(showAnimation);
			}
		}


	}

	@Override
	public void onScrollUp() {
		// The view is set to GONE first, then the hide animation is started on it.
		if (targetView.getVisibility() == View.VISIBLE) {
			targetView.setVisibility(View.GONE);
			playAnimation(hideAnimation);
		}
		// Everything below runs on every scroll up, even if the view was already hidden. Any
		// exception, such as a NullPointerException when rl_mainbar is absent, goes to the ACRA
		// error reporter.
		try{
			final View nextViewTop = (View) targetView.findViewById(R.id.rl_mainbar);
			// Picks which container is made transparent for each screen: MessagesActivity uses
			// rl_recipient_nick_wrapper, TopicFilesActivity uses rl_sort, and
			// HomepageUpdatesActivity uses lv_active_spinner_group. Other screens get none.
			RelativeLayout rlRecipientPhoneNoWrapper = null;
			if(BaseActivity.activityName.equalsIgnoreCase("MessagesActivity") && targetView.findViewById(R.id.rl_recipient_nick_wrapper) != null){
				rlRecipientPhoneNoWrapper = (RelativeLayout) targetView.findViewById(R.id.rl_recipient_nick_wrapper);

			}else if(BaseActivity.activityName.equalsIgnoreCase("TopicFilesActivity") && targetView.findViewById(R.id.rl_sort) != null){
				rlRecipientPhoneNoWrapper = (RelativeLayout) targetView.findViewById(R.id.rl_sort);
			}else if (BaseActivity.activityName.equalsIgnoreCase("HomepageUpdatesActivity") && targetView.findViewById(R.id.lv_active_spinner_group) != null){
				rlRecipientPhoneNoWrapper = (RelativeLayout) targetView.findViewById(R.id.lv_active_spinner_group);
			}
			// The bar children and the tv_ph_no and tv_country_code texts are hidden only when
			// both ll_recip_bar_first and ll_recip_bar_second exist.
			if(targetView.findViewById(R.id.ll_recip_bar_first) != null && targetView.findViewById(R.id.ll_recip_bar_second) != null){
				View lvLeft = (View) targetView.findViewById(R.id.ll_recip_bar_first);
				View ivRightIcon = (View) targetView.findViewById(R.id.ll_recip_bar_second);
				lvLeft.setVisibility(View.GONE);
				ivRightIcon.setVisibility(View.GONE);
				View rlCountryCodeWrapper = (TextView) targetView.findViewById(R.id.tv_ph_no);
				View rlPhoneNumberWrapper = (TextView) targetView.findViewById(R.id.tv_country_code);
				rlCountryCodeWrapper.setVisibility(View.GONE);
				rlPhoneNumberWrapper.setVisibility(View.GONE);
				if((BaseActivity.activityName.equalsIgnoreCase("MessagesActivity") || (BaseActivity.activityName.equalsIgnoreCase("TopicFilesActivity")) || (BaseActivity.activityName.equalsIgnoreCase("HomepageUpdatesActivity"))))
				{
					if(rlRecipientPhoneNoWrapper != null){
						// An alpha of 00 makes the background fully transparent.
						rlRecipientPhoneNoWrapper.setBackgroundColor(0x00ffffff);
					}
				}
			}
			// setBackground exists from API 16. Older devices use setBackgroundDrawable.
			if(Build.VERSION.SDK_INT < 16){
				nextViewTop.setBackgroundDrawable(targetView.getContext().getResources().getDrawable(R.drawable.chat_actionbar_bg));
			}else{
				nextViewTop.setBackground(targetView.getContext().getResources().getDrawable(R.drawable.chat_actionbar_bg));
			}
		}catch(Exception e){
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
