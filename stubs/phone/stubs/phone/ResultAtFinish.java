package stubs.phone;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's Activity.finish as Android's: the result that goes back to the caller is the one set
 * when finish() is first called (a later setResult is dropped). Robolectric keeps what setResult
 * set in the shadow.
 */
@Implements(Activity.class)
public class ResultAtFinish extends ShadowActivity {

	static final Map<Activity, Object[]> results = new WeakHashMap<Activity, Object[]>();

	@Implementation
	@Override
	protected void finish() {
		if (!results.containsKey(realActivity)) {
			results.put(realActivity, new Object[] { getResultCode(), getResultIntent() });
		}
		super.finish();
	}
}
