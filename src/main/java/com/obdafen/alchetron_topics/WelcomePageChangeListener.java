/*
 * Keeps the welcome screen's page indicator and login header in step with an eight-page slider.
 * Only onPageSelected does work: for position p from 0 to 7 it gives sliderCaption(p+1) the active
 * radio drawable and the other seven the inactive one. Pages 0 and 7 show the logo, header and
 * login header, and show the connect button only while the retry button is GONE; pages 1 to 6 hide
 * all four. A position outside 0 to 7 changes nothing.
 */
package com.obdafen.alchetron_topics;

import android.support.v4.view.ViewPager;
import android.view.View;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Activity whose views are changed here. Its logo, both header texts, both buttons and all
     * eight slider captions must exist before the first page is selected.
     */
    final WelcomeActivity activity;

    WelcomePageChangeListener(WelcomeActivity welcomeActivity){
        this.activity = welcomeActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0, the first page, shows the full header again, as when the user swipes back
        // from page 1.
        if(position==0){
            this.activity.logoImage.setVisibility(View.VISIBLE);
            this.activity.headerText.setVisibility(View.VISIBLE);
            this.activity.loginHeaderText.setVisibility(View.VISIBLE);
            // InternetCheckThread sets retry to GONE after finding a connection. So the connect
            // button shows here only then, and stays hidden while retry is offered instead.
            if(this.activity.retryButton.getVisibility()==View.GONE){
                this.activity.connectFacebookButton.setVisibility(View.VISIBLE);
            }else{
                this.activity.connectFacebookButton.setVisibility(View.GONE);
            }
            // Each caption draws its radio drawable on the left only, with null for top, right and
            // bottom. With intrinsic bounds the drawable keeps its own size.
            this.activity.sliderCaption1.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_active),null, null, null);
            // The other seven captions are set inactive on every selection, so whichever page came
            // before, only one caption ends up active.
            this.activity.sliderCaption2.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption3.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption4.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption5.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption6.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption7.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption8.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
        }else if(position==1){
            this.activity.logoImage.setVisibility(View.GONE);
            // On middle pages the connect button is hidden without checking retry. It can come
            // back only on page 0 or 7.
            this.activity.connectFacebookButton.setVisibility(View.GONE);
            this.activity.loginHeaderText.setVisibility(View.GONE);
            this.activity.headerText.setVisibility(View.GONE);
            this.activity.sliderCaption1.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            // Position 1 maps to caption 2. Each later branch moves the active drawable one
            // caption further, so the caption number is always the position plus one.
            this.activity.sliderCaption2.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_active),null, null, null);
            this.activity.sliderCaption3.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption4.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption5.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption6.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption7.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption8.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
        }else if(position==2){
            this.activity.logoImage.setVisibility(View.GONE);
            this.activity.connectFacebookButton.setVisibility(View.GONE);
            this.activity.loginHeaderText.setVisibility(View.GONE);
            this.activity.headerText.setVisibility(View.GONE);
            this.activity.sliderCaption1.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption2.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            // Caption 3 is the only active one here; captions 1, 2 and 4 to 8 are reset even if
            // they were already inactive.
            this.activity.sliderCaption3.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_active),null, null, null);
            this.activity.sliderCaption4.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption5.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption6.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption7.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption8.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
        }else if(position==3){
            this.activity.logoImage.setVisibility(View.GONE);
            this.activity.connectFacebookButton.setVisibility(View.GONE);
            this.activity.loginHeaderText.setVisibility(View.GONE);
            this.activity.headerText.setVisibility(View.GONE);
            this.activity.sliderCaption1.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption2.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption3.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption4.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_active),null, null, null);
            this.activity.sliderCaption5.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption6.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption7.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption8.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
        }else if(position==4){
            this.activity.logoImage.setVisibility(View.GONE);
            this.activity.connectFacebookButton.setVisibility(View.GONE);
            this.activity.loginHeaderText.setVisibility(View.GONE);
            this.activity.headerText.setVisibility(View.GONE);
            this.activity.sliderCaption1.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption2.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption3.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption4.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption5.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_active),null, null, null);
            this.activity.sliderCaption6.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption7.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption8.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
        }else if(position==5){
            this.activity.logoImage.setVisibility(View.GONE);
            this.activity.connectFacebookButton.setVisibility(View.GONE);
            this.activity.loginHeaderText.setVisibility(View.GONE);
            this.activity.headerText.setVisibility(View.GONE);
            this.activity.sliderCaption1.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption2.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption3.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption4.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption5.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption6.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_active),null, null, null);
            this.activity.sliderCaption7.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption8.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
        }else if(position==6){
            this.activity.logoImage.setVisibility(View.GONE);
            this.activity.connectFacebookButton.setVisibility(View.GONE);
            this.activity.loginHeaderText.setVisibility(View.GONE);
            this.activity.headerText.setVisibility(View.GONE);
            this.activity.sliderCaption1.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption2.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption3.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption4.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption5.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption6.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption7.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_active),null, null, null);
            this.activity.sliderCaption8.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
        }else if(position==7){
            this.activity.logoImage.setVisibility(View.VISIBLE);
            this.activity.headerText.setVisibility(View.VISIBLE);
            // Same connection check as on page 0: the connect button shows only when retry is
            // GONE.
            if(this.activity.retryButton.getVisibility()==View.GONE){
                this.activity.connectFacebookButton.setVisibility(View.VISIBLE);
            }else{
                this.activity.connectFacebookButton.setVisibility(View.GONE);
            }
            this.activity.loginHeaderText.setVisibility(View.VISIBLE);
            this.activity.sliderCaption1.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption2.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption3.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption4.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption5.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption6.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            this.activity.sliderCaption7.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_inactive),null, null, null);
            // Only caption 8 is active here. Swiping back to page 6 sets it inactive again in that
            // branch.
            this.activity.sliderCaption8.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.radio_button_active),null, null, null);
        }
    }
}
