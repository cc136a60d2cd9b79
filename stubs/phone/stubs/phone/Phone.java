package stubs.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/**
 * The phone's stand-in: starts the backend of stubs/, runs the manifest's launcher activity in a
 * Robolectric sandbox and takes typed commands on stdin (see {@link #HELP}). It follows the
 * activities that the app starts and finishes, and the services it starts, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { ResultReceiverOnItsHandler.class, ResultAtFinish.class })
public class Phone {

	static final String HELP = "commands: screen | tap <id name or text> | type <id name> <text> | back"
			+ " | menu <title> | wait | png <file> | quit";

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Intent> startIntents = new ArrayList<Intent>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private int smsDelivered;
	private int callsLogged;

	public static void main(String[] args) throws Exception {
		System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Backend.start();
		// Android keeps the shared storage of an app that targets below 29 as it was (legacy).
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setComponent(new ComponentName(app, launcher.activityInfo.name));
		open(launch, -1);
		settle();
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			String command = line.split(" ", 2)[0];
			String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
			try {
				if (command.equals("quit")) {
					break;
				} else if (command.equals("screen")) {
					printScreen();
				} else if (command.equals("tap")) {
					tap(find(rest));
				} else if (command.equals("type")) {
					String[] parts = rest.split(" ", 2);
					((TextView) find(parts[0])).setText(parts.length > 1 ? parts[1] : "");
				} else if (command.equals("back")) {
					Dialog dialog = openDialog();
					if (dialog != null) {
						dialog.dismiss();
					} else if (!stack.isEmpty()) {
						current().onBackPressed();
					}
				} else if (command.equals("menu")) {
					menu(rest);
				} else if (command.equals("wait")) {
					waitForWork();
				} else if (command.equals("png")) {
					png(rest.isEmpty() ? "screen.png" : rest);
				} else if (!command.isEmpty()) {
					System.out.println(HELP);
				}
				settle();
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			if (stack.isEmpty()) {
				System.out.println("(the app has closed)");
				break;
			}
			System.out.println("ok");
		}
	}

	private Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	private void open(Intent intent, int requestCode) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(Robolectric.buildActivity(type, intent).setup());
		startIntents.add(intent);
		requestCodes.add(requestCode);
	}

	/** Runs what is due on the main thread, then follows started and finished activities and started services. */
	private void settle() throws Exception {
		for (boolean changed = true; changed;) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			Application app = RuntimeEnvironment.getApplication();
			changed |= network(app);
			Intent service;
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				startService(service);
			}
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) {
				ShadowActivity.IntentForResult started = stack.isEmpty() ? null
						: shadowOf(current()).peekNextStartedActivityForResult();
				int requestCode = -1;
				if (started != null && started.intent.filterEquals(intent)) {
					requestCode = shadowOf(current()).getNextStartedActivityForResult().requestCode;
				}
				open(intent, requestCode);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity activity = stack.get(i).get();
				if (activity.isFinishing()) {
					finish(i);
					changed = true;
				}
			}
		}
	}

	/**
	 * What the phone network and the system do: texts that the backend sent arrive as SMS, and a
	 * call written to the call log can be read back from it.
	 */
	private boolean network(Application app) throws Exception {
		List<Map<String, String>> texts = Backend.db.table("sms");
		boolean delivered = smsDelivered < texts.size();
		for (; smsDelivered < texts.size(); smsDelivered++) {
			deliverSms("919800000000", texts.get(smsDelivered).get("text"));
		}
		ShadowContentResolver resolver = shadowOf(app.getContentResolver());
		List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
		for (; callsLogged < inserts.size(); callsLogged++) {
			if (CallLog.Calls.CONTENT_URI.equals(inserts.get(callsLogged).getUri())) {
				RoboCursor calls = new RoboCursor();
				calls.setColumnNames(Arrays.asList(CallLog.Calls.NUMBER));
				calls.setResults(new Object[][] {
						{ inserts.get(callsLogged).getContentValues().getAsString(CallLog.Calls.NUMBER) } });
				resolver.setCursor(CallLog.Calls.CONTENT_URI, calls);
			}
		}
		return delivered;
	}

	/** The system's broadcast of a text from the number (one GSM PDU). */
	public static void deliverSms(String from, String text) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// No SMSC, SMS-DELIVER, the sender (international, digits in swapped nibbles), protocol
		// and 7-bit coding, a time stamp, then the packed text with its length.
		pdu.write(new byte[] { 0, 4, (byte) from.length(), (byte) 0x91 });
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(new byte[] { 0, 0, 0x52, 0x21, 0x61, 0x01, 0, 0, 0 });
		pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp"));
	}

	private void finish(int index) {
		ActivityController<? extends Activity> controller = stack.remove(index);
		Intent startIntent = startIntents.remove(index);
		int requestCode = requestCodes.remove(index);
		Activity finished = controller.get();
		boolean wasTop = index == stack.size();
		controller.pause().stop().destroy();
		Object[] result = ResultAtFinish.results.get(finished);
		if (requestCode >= 0 && result != null && index > 0) {
			shadowOf(stack.get(index - 1).get()).receiveResult(startIntent, (Integer) result[0], (Intent) result[1]);
		}
		if (wasTop && !stack.isEmpty()) {
			stack.get(stack.size() - 1).restart().resume();
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws ClassNotFoundException {
		if (intent.getComponent() == null) {
			return;
		}
		Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class
				.forName(intent.getComponent().getClassName());
		Robolectric.buildService(type, intent).create().startCommand(0, 1);
	}

	/** Idles the main thread until background tasks are done and the screen stops changing. */
	private void waitForWork() throws Exception {
		String last = null;
		for (int stable = 0, i = 0; stable < 5 && i < 300; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			settle();
			ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			String now = describe() + tasks.getActiveCount() + tasks.getQueue().size();
			stable = now.equals(last) && tasks.getActiveCount() == 0 ? stable + 1 : 0;
			last = now;
		}
	}

	private Dialog openDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private View root() {
		Dialog dialog = openDialog();
		return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
	}

	private View find(String key) {
		View root = root();
		int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
		if (id == 0) {
			id = current().getResources().getIdentifier(key, "id", "android");
		}
		View view = id != 0 ? root.findViewById(id) : null;
		if (view == null) {
			view = findByText(root, key);
		}
		if (view == null) {
			throw new IllegalArgumentException("no view " + key);
		}
		return view;
	}

	private static View findByText(View view, String text) {
		if (view.isShown() && view instanceof TextView
				&& ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findByText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Clicks the view, or the list item that holds it when it has no click of its own; a field
	 * that takes focus on touch gets it first, as under a finger.
	 */
	private static void tap(View view) {
		if (view.isFocusableInTouchMode()) {
			view.requestFocus();
		}
		for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		view.performClick();
	}

	private void menu(String title) {
		Menu menu = shadowOf(current()).getOptionsMenu();
		if (menu == null) {
			current().openOptionsMenu();
			menu = shadowOf(current()).getOptionsMenu();
		}
		for (int i = 0; menu != null && i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			String name = current().getResources().getResourceEntryName(item.getItemId());
			if (title.equalsIgnoreCase(String.valueOf(item.getTitle())) || title.equals(name)) {
				shadowOf(current()).clickMenuItem(item.getItemId());
				return;
			}
		}
		throw new IllegalArgumentException("no menu item " + title);
	}

	private void png(String file) throws Exception {
		View root = root();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file);
	}

	private void printScreen() {
		System.out.print(describe());
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			System.out.println("toast: " + toast);
		}
	}

	private String describe() {
		StringBuilder out = new StringBuilder("activity: " + current().getClass().getName() + "\n");
		dump(current().getWindow().getDecorView(), "", out);
		Dialog dialog = openDialog();
		if (dialog != null) {
			out.append("dialog:\n");
			dump(dialog.getWindow().getDecorView(), "", out);
		}
		return out.toString();
	}

	private static void dump(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		out.append(indent).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			try {
				out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				out.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" \"").append(((TextView) view).getText().toString().replace("\n", " ")).append('"');
		}
		if (view instanceof Checkable && ((Checkable) view).isChecked()) {
			out.append(" [checked]");
		}
		if (!view.isEnabled()) {
			out.append(" [disabled]");
		}
		out.append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), indent + "  ", out);
			}
		}
	}
}
