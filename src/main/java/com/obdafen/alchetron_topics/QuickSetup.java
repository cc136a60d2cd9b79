package com.obdafen.alchetron_topics;

/**
 * Text sizes (sp) of the rows of another user's photos: the title, the counts, and a title scaled
 * up for large screens.
 */
class QuickSetup {

	static float setTitleSize() {
		return 16f;
	}

	static float setCountSize() {
		return 12f;
	}

	static float setKhalnaykeLiyeSize(float scale) {
		return setTitleSize() * scale;
	}
}
