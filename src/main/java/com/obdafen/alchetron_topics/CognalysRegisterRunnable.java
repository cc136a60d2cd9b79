/*
 * Runs user registration on the given background service, but only while that service's user id is
 * still "0".
 */
package com.obdafen.alchetron_topics;

class CognalysRegisterRunnable implements Runnable{
    final RegisterNewUserByCognalysBackgroundService service;

    CognalysRegisterRunnable(RegisterNewUserByCognalysBackgroundService registerNewUserByCognalysBackgroundService) {
        service = registerNewUserByCognalysBackgroundService;
    }

    @Override
    public void run() {
        // A service whose userId is any other value is left untouched. userId must be non-null
        // here, because equalsIgnoreCase is called on it.
        if (service.userId.equalsIgnoreCase("0")) {
            service.registerNewUser();
        }
    }
}
