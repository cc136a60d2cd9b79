package com.easy.facebook.android.error;

/**
 * Stand-in for the Easy Facebook SDK's error (a library no registry serves): a failed Graph call.
 */
public class EasyFacebookError extends Exception {

	public EasyFacebookError(String message) {
		super(message);
	}
}
