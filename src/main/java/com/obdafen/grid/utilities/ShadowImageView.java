/*
 * Draws an ImageView's image with a drop shadow when its drawable is a BitmapDrawable, and uses
 * ordinary ImageView drawing for any other drawable.
 */
package com.obdafen.grid.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ShadowImageView extends ImageView{
	private Rect bounds;
	
	private Paint shadowPaint;
	public ShadowImageView(Context context){
		super(context);
	}
	public ShadowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.bounds = new Rect();
		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setShadowLayer(2.0f, 1.0f, 1.0f, Color.WHITE);
	}
	public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.bounds = new Rect();
		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setShadowLayer(2.0f, 1.0f, 1.0f, Color.WHITE);
	}
	/**
	 * Builds a new anti-aliased Paint on each call, with a black shadow blurred by 4px and shifted
	 * 2px down and 0px sideways.
	 */
	private Paint createShadowPaint() {
		Paint shadowPaint = new Paint();

		shadowPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
		shadowPaint.setAntiAlias(true);

		return shadowPaint;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint shadowPaint = createShadowPaint();
		// Only a BitmapDrawable is drawn with the shadow; other drawables are drawn normally.
		if(this.getDrawable() instanceof BitmapDrawable){
			// Draw shadow manually.
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
			// The bitmap is drawn at its own pixel size at the view's top-left corner (0,0),
			// without the image matrix, so scaleType does not affect it.
			canvas.drawBitmap(((BitmapDrawable)(this.getDrawable())).getBitmap(), 0, 0, shadowPaint);
		}else{
			// Non-bitmap drawables get standard ImageView rendering with no shadow.
			super.onDraw(canvas);
		}
	}
}
