package stubs.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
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
public class Phone {

	static final String HELP = "commands: screen | tap <id name or text> | type <id name> <text> | back"
			+ " | menu <title> | wait | png <file> | quit";

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Intent> startIntents = new ArrayList<Intent>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();

	public static void main(String[] args) throws Exception {
		Backend.start();
		System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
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

	private void finish(int index) {
		ActivityController<? extends Activity> controller = stack.remove(index);
		Intent startIntent = startIntents.remove(index);
		int requestCode = requestCodes.remove(index);
		Activity finished = controller.get();
		boolean wasTop = index == stack.size();
		controller.pause().stop().destroy();
		if (wasTop && !stack.isEmpty()) {
			if (requestCode >= 0) {
				shadowOf(current()).receiveResult(startIntent, shadowOf(finished).getResultCode(),
						shadowOf(finished).getResultIntent());
			}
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

	/** Idles the main thread until the screen stops changing (background tasks post their results). */
	private void waitForWork() throws Exception {
		String last = null;
		for (int stable = 0, i = 0; stable < 5 && i < 300; i++) {
			Thread.sleep(100);
			settle();
			String now = describe();
			stable = now.equals(last) ? stable + 1 : 0;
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

	/** Clicks the view, or the list item that holds it when it has no click of its own. */
	private static void tap(View view) {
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
