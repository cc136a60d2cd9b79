package com.obdafen.grid.utilities;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded image into the widget and pushes the widget's views to the home screen.
 */
class WidgetImageLoadingListener extends SimpleImageLoadingListener {

	private final RemoteViews views;
	private final AppWidgetManager appWidgetManager;
	private final int appWidgetId;

	WidgetImageLoadingListener(RemoteViews views, AppWidgetManager appWidgetManager, int appWidgetId) {
		this.views = views;
		this.appWidgetManager = appWidgetManager;
		this.appWidgetId = appWidgetId;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		views.setImageViewBitmap(R.id.image_left, loadedImage);
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}
}
