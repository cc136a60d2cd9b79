/*
 * Android resource ID for one integer resource, num_cols: 2131230720 is 0x7F080000, entry 0.
 */
package com.obdafen.alchetron_topics;

public final class R$integer {
	public static final int num_cols = 2131230720;
}
