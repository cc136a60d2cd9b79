/*
 * A home-screen widget provider. On each update it calls Alchetron.initImageLoader, then, for
 * every widget id received, builds RemoteViews from layout_widget. It then starts an asynchronous
 * load of the first URL in Constants.IMAGES. WidgetImageLoadingListener gets the views, manager
 * and widget id to apply the loaded image.
 */
package com.obdafen.grid.utilities;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.obdafen.alchetron_topics.Alchetron;
import com.obdafen.alchetron_topics.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * App widget that loads its image with the Universal Image Loader.
 */
public class UILWidgetProvider extends AppWidgetProvider {

    private static DisplayImageOptions displayOptions = DisplayImageOptions.createSimple();

    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                 int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget);

        // Asks the loader for an image sized to about 70×70 to keep the widget's bitmap small.
        ImageSize targetSize = new ImageSize(70, 70);
        ImageLoader.getInstance().loadImage(Constants.IMAGES[0], targetSize, displayOptions, new WidgetImageLoadingListener(views, appWidgetManager, appWidgetId));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // ImageLoader.getInstance must be configured before loadImage is used. A widget update can
        // run without any activity having started.
        Alchetron.initImageLoader(context);
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

}
