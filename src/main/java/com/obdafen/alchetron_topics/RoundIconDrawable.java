package com.obdafen.alchetron_topics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of a file-type count button of a topic: the round icon stretched over the button with
 * the count written in its middle.
 */
class RoundIconDrawable extends Drawable {

	private final Bitmap icon;
	private final String text;
	private final Paint iconPaint;
	private final Paint textPaint;

	RoundIconDrawable(Context context, Bitmap icon, String text) {
		this.icon = icon;
		this.text = text;
		iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 12sp, as the other counts of the screen
		textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (icon != null) {
			canvas.drawBitmap(icon, null, bounds, iconPaint);
		}
		// The text's baseline is set so that the text's middle sits on the bounds' middle.
		float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		iconPaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		iconPaint.setColorFilter(colorFilter);
		textPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
