/*
 * Holds the title, subtitle and icon of one sliding menu entry, together with the fragment passed
 * in for it. The getters return the fields unchanged, and title is also public for direct reads
 * and writes.
 */
package com.obdafen.alchetron_topics;

import android.graphics.drawable.Drawable;

class SlidingMenuItem {
    final SlidingMenuUserListFragment fragment;
    Drawable icon;
    public String title;
    String subtitle;

    public SlidingMenuItem(SlidingMenuUserListFragment fragment, String title, String subtitle, Drawable icon) {
        this.fragment = fragment;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

   public Drawable getIcon(){
        return icon;
    }

    public String getTitle(){
        return title;
    }

    public String getSubtitle(){
        return subtitle;
    }
}
