package stubs.phone;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's Activity.finish as Android's: the result that goes back to the caller is the one set
 * when finish() is first called (a later setResult is dropped).
 */
@Implements(Activity.class)
public class ResultAtFinish extends ShadowActivity {

	static final Map<Activity, Object[]> results = new WeakHashMap<Activity, Object[]>();

	@Implementation
	@Override
	protected void finish() {
		if (!results.containsKey(realActivity)) {
			int code = ReflectionHelpers.getField(realActivity, "mResultCode");
			Intent data = ReflectionHelpers.getField(realActivity, "mResultData");
			results.put(realActivity, new Object[] { code, data });
		}
		super.finish();
	}
}
