package com.obdafen.grid.utilities;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Forwards results to a Receiver set later through setReceiver, so the owner can attach or detach
 * without recreating this object.
 */
public class ServiceResultReceiver extends ResultReceiver{

	private Receiver receiver;
	/**
	 * Create a new ResultReceive to receive results. Your
	 * {@link #onReceiveResult} method will be called from the thread running
	 * <var>handler</var> if given, or from an arbitrary thread if null.
	 */
	public ServiceResultReceiver(Handler handler) {
		super(handler);
	}

	public interface Receiver {
		public void onReceiveResult(int resultCode, Bundle resultData);
	}

	public void setReceiver(Receiver receiver) {
		this.receiver = receiver;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		try{
			System.out.println("result Received");
			// With no receiver attached the result is dropped, not queued.
			if (receiver!= null) {
				receiver.onReceiveResult(resultCode, resultData);
			}
		}catch(Exception e){
			// errors from the receiver are reported
			e.printStackTrace();
		}

	}

}
