/*
 * Upload work run for the profile-picture service. It puts the service in the foreground and runs
 * decodeFile on the start intent. It then sends the service's responseBody through its receiver
 * with result code 2 under "serverResponseData", and finally schedules the service's stop task
 * five seconds later.
 */
package com.obdafen.alchetron_topics;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

class UploadServiceRunnable implements Runnable {
         final UploadProfilePictureService service;
         private final Intent intent;

         UploadServiceRunnable(
                         UploadProfilePictureService service, Intent intent) {
                 this.service = service;
                 this.intent = intent;
         }

         @Override
         public void run() {
				 // Foreground notification id 1 with an empty Notification is set before the work
				 // starts.
				 service.startForeground(1, new Notification());
                 // responseBody is read immediately after decodeFile returns, so whatever it holds
                 // at that moment is what the receiver gets.
                 this.service.decodeFile(this.intent);
                 Bundle resBundle = new Bundle();
                 resBundle.putString("serverResponseData",
                		 UploadServiceRunnable.this.service.responseBody);
                 UploadServiceRunnable.this.service.receiver.send(2,
                		 resBundle);
                 // A one-shot Timer runs ServiceStopTimer after 5000 ms. The finally block cancels
                 // the timer, so its thread ends even if the stop task throws.
                 final Timer timer = new Timer();
                 final TimerTask stopTask = new UploadProfilePictureService.ServiceStopTimer(
                		 UploadServiceRunnable.this.service);
                 timer.schedule(new TimerTask() {
                         @Override
                         public void run() {
                                 try {
                                         stopTask.run();
                                 } finally {
                                         timer.cancel();
                                 }
                         }
                 }, 5000);
         }
}
