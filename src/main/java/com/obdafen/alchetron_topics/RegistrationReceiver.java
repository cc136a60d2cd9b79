/*
 * Broadcast receiver that stores the "registerId" extra on the device service and continues with
 * the location step.
 */
package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RegistrationReceiver extends BroadcastReceiver{
    final RegisterDeviceService service;

    RegistrationReceiver(RegisterDeviceService registerDeviceService) {
        service = registerDeviceService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id is overwritten on every broadcast, including with null when the extra is absent.
        service.registrationId = intent.getStringExtra("registerId");
        System.out.println(this.getClass() + " registerId service:" + service.registrationId);
        // getLocation runs only when a non-null id arrived.
        if (service.registrationId != null) {
            service.getLocation(service.registrationId);
        }
    }
}
