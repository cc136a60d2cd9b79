/*
 * Plain holder for a name, subtitle and icon shown in the other-user list, with read-only getters.
 * It also keeps a reference to the owning fragment.
 */
package com.obdafen.alchetron_topics;

import android.graphics.drawable.Drawable;

class OtherUserItem {
    public String name;
    String subtitle;
    Drawable icon;
    /**
     * Set once at construction; the getters do not use it.
     */
    final SlidingMenuOtherUserListFragment fragment;
    public OtherUserItem(SlidingMenuOtherUserListFragment slidingMenuOtherUserListFragment,String name, String subtitle, Drawable icon){
        fragment = slidingMenuOtherUserListFragment;
        this.name = name;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }
    public String getSubtitle() {
        return this.subtitle;

    }
}
