/*
 * Android resource IDs for seven colors, starting at 0x7F060000. lightblue (2131099648) is entry 0
 * and tabsScrollColor (2131099654) is entry 6, so the listed order is not the numeric order.
 */
package com.obdafen.alchetron_topics;

public final class R$color {
	public static final int ColorPrimary = 2131099652;
	public static final int ColorPrimaryDark = 2131099653;
	public static final int blue = 2131099649;
	public static final int lightblue = 2131099648;
	public static final int tabsScrollColor = 2131099654;
	public static final int videosblue = 2131099651;
	public static final int white = 2131099650;
}
