/*
 * Android resource IDs for nine custom attributes, running 0x7F010000 to 0x7F010008. The fields
 * are listed by name, but the numbers follow another order: corner_radius (2130771968) is entry 0,
 * oval is entry 4 and floatingActionButtonImplicitElevation is entry 8.
 */
package com.obdafen.alchetron_topics;

public final class R$attr {
	public static final int border_color = 2130771970;
	public static final int border_width = 2130771969;
	public static final int corner_radius = 2130771968;
	public static final int floatingActionButtonColor = 2130771974;
	public static final int floatingActionButtonImplicitElevation = 2130771976;
	public static final int floatingActionButtonSize = 2130771975;
	public static final int floatingActionButtonStyle = 2130771973;
	public static final int mutate_background = 2130771971;
	public static final int oval = 2130771972;
}
