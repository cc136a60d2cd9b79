/*
 * Posted to the UI thread by LoadPhotosTask after a failed load with no connection; it shows the
 * activity's no-internet screen.
 */
package com.obdafen.alchetron_topics;

class NoInternetRunnable3 implements Runnable {

    final LoadPhotosTask owner;

    NoInternetRunnable3(LoadPhotosTask loadPhotosTask){
        this.owner = loadPhotosTask;
    }

    @Override
    public void run() {
        this.owner.outer.noInternetScreenDisplay(this.owner.outer.refreshLayout, this.owner.outer.noInternetText, this.owner.outer.noInternetLayout);
    }
}
