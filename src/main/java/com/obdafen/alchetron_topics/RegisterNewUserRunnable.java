/*
 * Calls registerNewUser on the given service unconditionally; no user id is checked first.
 */
package com.obdafen.alchetron_topics;

class RegisterNewUserRunnable implements Runnable{
    final RegisterNewUserBackgroundService service;

    RegisterNewUserRunnable(RegisterNewUserBackgroundService registerNewUserBackgroundService) {
        service = registerNewUserBackgroundService;
    }

    @Override
    public void run() {
        service.registerNewUser();
    }
}
