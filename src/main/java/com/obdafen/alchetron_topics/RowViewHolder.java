package com.obdafen.alchetron_topics;

import android.widget.TextView;

// This is the viewHolder class containing the primaryText and secondaryText TextViews
class RowViewHolder {
   /**
    * Holds the two text lines of one row so they are looked up once per row view.
    */
   final WelcomeToAlchetronActivity.RightSideEndlessAdapter adapter;
   public TextView primaryText;
   public TextView secondaryText;

   RowViewHolder(WelcomeToAlchetronActivity.RightSideEndlessAdapter adapter) {
      this.adapter = adapter;
   }
}
