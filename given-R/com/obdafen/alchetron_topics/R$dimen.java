/*
 * Android resource IDs for seventeen dimensions, each packed as 0x7F07 in the high 16 bits with an
 * entry index below. The fields appear in name order, while their indices run from 0 to 16 in a
 * different order.
 */
package com.obdafen.alchetron_topics;

public final class R$dimen {
	public static final int activity_horizontal_margin = 2131165184;
	public static final int activity_vertical_margin = 2131165185;
	public static final int datesize = 2131165186;
	public static final int floating_action_button_elevation = 2131165195;
	public static final int floating_action_button_margin_mini = 2131165199;
	public static final int floating_action_button_margin_mini_minus = 2131165200;
	public static final int floating_action_button_margin_normal = 2131165197;
	public static final int floating_action_button_margin_normal_minus = 2131165198;
	public static final int floating_action_button_shadow_radius = 2131165196;
	public static final int floating_action_button_size_mini = 2131165194;
	/**
	 * floating_action_button_size_normal is 2131165193, which is 2131165184 plus 9, so entry 9;
	 * size_mini follows at entry 10.
	 */
	public static final int floating_action_button_size_normal = 2131165193;
	public static final int keyboard_height = 2131165192;
	public static final int list_padding = 2131165190;
	public static final int navigation = 2131165188;
	public static final int shadow_width = 2131165191;
	public static final int slidingmenu_offset = 2131165189;
	public static final int textsize = 2131165187;
}
