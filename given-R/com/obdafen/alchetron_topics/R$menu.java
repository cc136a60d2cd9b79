/*
 * Holds the IDs of six menu resources as inlined int constants, numbered one apart from 2131492864
 * in alphabetical name order.
 */
package com.obdafen.alchetron_topics;

public final class R$menu {
    public static final int invite_menu = 2131492864;
    public static final int main = 2131492865;
    public static final int main_menu = 2131492866;
    public static final int message_reply_selection_options = 2131492867;
    public static final int redsigma_alchetron__new = 2131492868;
    public static final int search_menu = 2131492869;
}
