package com.obdafen.alchetron_topics;

import android.app.Notification;
import android.util.Log;

class StartForegroundRunnable implements Runnable{
    final RegisterDeviceService service;

    StartForegroundRunnable(RegisterDeviceService registerDeviceService) {
        service = registerDeviceService;
    }

    @Override
    public void run() {
        try {
            // The service goes foreground with id 1 before registering, then stops itself. An
            // exception skips the remaining steps, and the service still stops itself.
            service.startForeground(1, new Notification());
            service.registerDevice();
            service.stopSelf();
        } catch (Exception e) {
            Log.e("StartForegroundRunnable", "Device registration failed", e);
            service.stopSelf();
        }
    }
}
