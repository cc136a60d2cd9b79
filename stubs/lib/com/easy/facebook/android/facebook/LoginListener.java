package com.easy.facebook.android.facebook;

/**
 * Stand-in for the Easy Facebook SDK's login callback (a library no registry serves): the activity
 * that starts an {@link FBLoginManager} implements it.
 */
public interface LoginListener {

	void loginSuccess(Facebook facebook);

	void loginFail();

	void logoutSuccess();
}
