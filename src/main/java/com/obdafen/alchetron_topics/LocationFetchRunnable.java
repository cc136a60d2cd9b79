/*
 * Runnable that passes its stored name and context to CommonDataSearch.getLocation on whichever
 * thread runs it.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;

class LocationFetchRunnable implements Runnable {
    private final String name;
    private final Context context;

    @Override
    public void run()
    {
        CommonDataSearch.getLocation(name, context);
    }

    LocationFetchRunnable(String name, Context context) {
        this.name = name;
        this.context = context;
    }
}
