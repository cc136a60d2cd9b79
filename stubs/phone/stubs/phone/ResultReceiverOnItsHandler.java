package stubs.phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's ResultReceiver as Android's: a result goes to the thread of the receiver's handler
 * (Robolectric's own shadow hands it over on the sending thread, often a service's worker).
 */
@Implements(ResultReceiver.class)
public class ResultReceiverOnItsHandler {

	@RealObject
	private ResultReceiver receiver;

	@Implementation
	protected void send(final int resultCode, final Bundle resultData) {
		Runnable deliver = new Runnable() {
			public void run() {
				ReflectionHelpers.callInstanceMethod(receiver, "onReceiveResult",
						ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
			}
		};
		Handler handler = ReflectionHelpers.getField(receiver, "mHandler");
		if (handler != null) {
			handler.post(deliver);
		} else {
			deliver.run();
		}
	}
}
