/*
 * Android resource IDs for two animations; 2130968576 is 0x7F040000, entry 0, and 2130968577 is
 * entry 1.
 */
package com.obdafen.alchetron_topics;

public final class R$anim {
	public static final int floating_action_button_hide = 2130968576;
	public static final int floating_action_button_show = 2130968577;
}
