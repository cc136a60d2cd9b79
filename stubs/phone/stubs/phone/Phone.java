package stubs.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.QueuedWork;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.tokenautocomplete.ViewSpan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.backend.Backend;

/**
 * The phone's stand-in: starts the backend of stubs/, runs the manifest's launcher activity in a
 * Robolectric sandbox and takes typed commands on stdin (see {@link #HELP}). It follows the
 * activities that the app starts and finishes, and the services it starts, as the system would;
 * what the app hands to another app is shown, and a camera answers a picture request.
 */
@RunWith(Phone.AppProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { ResultReceiverOnItsHandler.class, ResultAtFinish.class, PlaceByCoordinates.class })
public class Phone {

	static final String HELP = "commands: screen | tap <id name or text> [n] | longtap <id name or text> [n]"
			+ " | type <id name> [n] <text> | pick <text> | scroll <id name> [up] | pull <id name>"
			+ " | swipe <id name> [back] | back | menu <title> | wait | open <activity> [key=value ...] | file <path>"
			+ " | contact <name> <number> | sms <sender> <text> | location <latitude> <longitude> | widget | restart"
			+ " | png <file> | quit";
	/** The packages of the app's own code. */
	static final String APP_CODE = "com.obdafen.";
	/** This phone's own number: the texts that the backend sends to it arrive as SMS. */
	static final String NUMBER = "+919812345678";
	/** The hosts that the code names: the phone's network sends them to the stand-ins on this machine. */
	static final List<String> HOSTS = Arrays.asList("graph.facebook.com", "api.clickatell.com", "media.example",
			"cdn.example", "ap1.media.example");

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Intent> startIntents = new ArrayList<Intent>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	private final Map<String, Integer> startIds = new HashMap<String, Integer>();
	private int smsDelivered;
	private int pushesDelivered;
	private int callsLogged;
	private long lastDownload = -1;
	private String handedOver;
	private int widget;

	public static void main(String[] args) throws Exception {
		System.setProperty("phone.tablet", String.valueOf(Arrays.asList(args).contains("--tablet")));
		File stored = Files.createTempDirectory("phone-stored").toFile();
		System.setProperty("phone.stored", stored.getPath());
		connectNetwork();
		Result result;
		do {
			result = JUnitCore.runClasses(Phone.class);
			for (Failure failure : result.getFailures()) {
				System.out.println("! " + failure.getTrace());
			}
		} while (result.wasSuccessful() && System.getProperty("phone.restart") != null);
		FileUtils.deleteQuietly(stored);
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Each start of the app is a new process: a new sandbox, so that the app's statics start
	 * afresh. The backend stays outside the sandboxes and keeps running with its data.
	 */
	public static class AppProcess extends RobolectricTestRunner {
		public AppProcess(Class<?> test) throws InitializationError {
			super(test, defaultInjector().build());
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("stubs.backend").build();
		}
	}

	/**
	 * The phone's network: requests for the hosts that the code names go to the backend (as their
	 * HTTP proxy; https as plain http, since the stand-ins hold no certificates), others go direct.
	 */
	static void connectNetwork() throws IOException {
		Properties settings = new Properties();
		settings.load(Phone.class.getClassLoader().getResourceAsStream("redsigmaconfigs.properties"));
		URI rest = URI.create(settings.getProperty("PATH_REST"));
		final Proxy backend = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(rest.getHost(), rest.getPort()));
		final ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return HOSTS.contains(uri.getHost()) ? Collections.singletonList(backend) : direct.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		final URL https = new URL("https://localhost/");
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL url) throws IOException {
				return HOSTS.contains(url.getHost()) ? new URL("http", url.getHost(), url.getFile()).openConnection()
						: new URL(https, url.toString()).openConnection();
			}
		});
	}

	@Test
	public void run() throws Exception {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		if (Boolean.getBoolean("phone.tablet")) {
			RuntimeEnvironment.setQualifiers("xlarge");
		}
		// What the app stored in its last process; the phone's shared storage (one folder, mounted;
		// Android keeps it as it was for an app that targets below 29), media store, contacts, other
		// apps, last location and home-screen widget, as the phone keeps them.
		Path stored = Paths.get(System.getProperty("phone.stored"));
		copy(stored.resolve("data"), Paths.get(app.getApplicationInfo().dataDir));
		ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
		ShadowEnvironment.setExternalStorageDirectory(stored.resolve("sdcard"));
		ShadowEnvironment.setExternalStoragePublicDirectory(stored.resolve("sdcard"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		Providers.install(stored.resolve("providers.db").toFile());
		installApps(app);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		shadowOf(telephony).setLine1Number(NUMBER);
		if (System.getProperty("phone.location") != null) {
			locate(app, System.getProperty("phone.location").split(" "));
		}
		if (System.getProperty("phone.widget") != null) {
			addWidget(app);
		}
		smsDelivered = Backend.db.table("sms").size();
		pushesDelivered = Backend.db.table("pushes").size();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		open(launch, launcher.activityInfo.name, -1);
		settle();
		if (System.clearProperty("phone.restart") != null) {
			System.out.println("ok");
		} else {
			System.out.println(HELP);
			System.out.println("this phone's number: " + NUMBER);
		}
		for (String line; (line = readLine()) != null;) {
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
				} else if (command.equals("longtap")) {
					longTap(find(rest));
				} else if (command.equals("type")) {
					String[] parts = rest.split(" ", 2);
					String text = parts.length > 1 ? parts[1] : "";
					if (text.matches("\\d+ .*")) {
						parts[0] += " " + text.substring(0, text.indexOf(' '));
						text = text.substring(text.indexOf(' ') + 1);
					}
					type((TextView) find(parts[0]), text);
				} else if (command.equals("pick")) {
					pick(rest);
				} else if (command.equals("scroll")) {
					scroll(rest);
				} else if (command.equals("pull")) {
					pull(find(rest));
				} else if (command.equals("swipe")) {
					swipe(rest);
				} else if (command.equals("back")) {
					Dialog dialog = openDialog();
					if (dialog != null) {
						dialog.onBackPressed();
					} else if (!stack.isEmpty()) {
						current().onBackPressed();
					}
				} else if (command.equals("menu")) {
					menu(rest);
				} else if (command.equals("wait")) {
					waitForWork();
				} else if (command.equals("open")) {
					openScreen(rest.split(" "));
				} else if (command.equals("file")) {
					putFile(new File(rest));
				} else if (command.equals("contact")) {
					ContentValues contact = new ContentValues();
					contact.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, rest.substring(0, rest.lastIndexOf(' ')));
					contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, rest.substring(rest.lastIndexOf(' ') + 1));
					app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
				} else if (command.equals("sms")) {
					deliverSms(rest.substring(0, rest.indexOf(' ')), rest.substring(rest.indexOf(' ') + 1));
				} else if (command.equals("location")) {
					locate(app, rest.split(" "));
					System.setProperty("phone.location", rest);
				} else if (command.equals("widget")) {
					addWidget(app);
					System.setProperty("phone.widget", "on the home screen");
				} else if (command.equals("restart")) {
					QueuedWork.waitToFinish();
					Providers.close();
					FileUtils.deleteDirectory(stored.resolve("data").toFile());
					copy(Paths.get(app.getApplicationInfo().dataDir), stored.resolve("data"));
					System.setProperty("phone.restart", "true");
					System.out.println("(the app's process has ended)");
					return;
				} else if (command.equals("png")) {
					png(rest.isEmpty() ? "screen.png" : rest);
				} else if (!command.isEmpty()) {
					System.out.println(HELP);
				}
				settle();
			} catch (Throwable e) {
				System.out.println("! " + e);
			}
			if (stack.isEmpty()) {
				System.out.println("(the app has closed)");
				break;
			}
			System.out.println("ok");
		}
	}

	/** Other apps on the phone: WhatsApp (the app hands it invites by name) and a camera. */
	private static void installApps(Application app) {
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.addActivityIfNotPresent(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));
		ComponentName camera = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");
		packages.addActivityIfNotPresent(camera);
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addIntentFilterForActivity(camera, capture);
	}

	/** A location fix of the phone's GPS at the latitude and longitude. */
	private static void locate(Application app, String[] latitudeAndLongitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.parseDouble(latitudeAndLongitude[0]));
		fix.setLongitude(Double.parseDouble(latitudeAndLongitude[1]));
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** A typed line, read byte by byte, so that nothing is held back from the app's next process. */
	private static String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = System.in.read()) != '\n';) {
			if (c < 0) {
				return line.size() > 0 ? line.toString("UTF-8") : null;
			}
			line.write(c);
		}
		return line.toString("UTF-8");
	}

	/** Copies the files of the folder into the other one, where there are any. */
	private static void copy(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) {
			return;
		}
		for (Path path : Files.walk(from).collect(Collectors.toList())) {
			Path target = to.resolve(from.relativize(path).toString());
			if (Files.isDirectory(path)) {
				Files.createDirectories(target);
			} else {
				Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	/** Opens the app's activity of the name for the intent it was started with (kept for its result). */
	private void open(Intent intent, String name, int requestCode) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			// As the system does: a start that clears the task first ends the screens in it.
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (i == stack.size() - 1) {
					stack.get(i).windowFocusChanged(false).pause().stop();
				}
				stack.get(i).destroy();
			}
			stack.clear();
			startIntents.clear();
			requestCodes.clear();
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).windowFocusChanged(false).pause().stop();
		}
		stack.add(Robolectric.buildActivity(type, new Intent(intent).setClassName(RuntimeEnvironment.getApplication(), name))
				.setup().windowFocusChanged(true));
		startIntents.add(intent);
		requestCodes.add(requestCode);
	}

	/**
	 * Starts the app's activity that the intent names or that its filters take; a camera answers a
	 * picture request, and any other intent goes to another app.
	 */
	private void startActivity(Intent intent, int requestCode) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String name = null;
		if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
			name = intent.getComponent().getClassName();
		} else if (intent.getComponent() == null) {
			for (ResolveInfo found : app.getPackageManager().queryIntentActivities(intent, 0)) {
				if (name == null && found.activityInfo.packageName.equals(app.getPackageName())) {
					name = found.activityInfo.name;
				}
			}
		}
		if (name != null) {
			open(intent, name, requestCode);
		} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
			camera(intent, requestCode);
		} else {
			handedOver = describe(intent);
		}
	}

	/** A camera app's answer: a plain picture in the file where the app asked for it, and OK. */
	private void camera(Intent intent, int requestCode) throws IOException {
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(70, 130, 180));
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(output.getPath());
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		if (requestCode >= 0) {
			shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, null);
		}
	}

	/** An intent as another app receives it: the app named, action, data, type and extras. */
	private static String describe(Intent intent) {
		StringBuilder out = new StringBuilder(intent.getComponent() == null ? "" : intent.getComponent().flattenToShortString());
		if (intent.getAction() != null) {
			out.append(' ').append(intent.getAction());
		}
		if (intent.getData() != null) {
			out.append(" data=").append(intent.getData());
		}
		if (intent.getType() != null) {
			out.append(" type=").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
			out.append(' ').append(key).append('=').append(extras.get(key));
		}
		return out.toString().trim();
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
			if (intent != null) {
				ShadowActivity.IntentForResult started = stack.isEmpty() ? null
						: shadowOf(current()).peekNextStartedActivityForResult();
				int requestCode = -1;
				if (started != null && started.intent.filterEquals(intent)) {
					requestCode = shadowOf(current()).getNextStartedActivityForResult().requestCode;
				}
				startActivity(intent, requestCode);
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
	 * What the phone network and the system do: texts that the backend sent to this phone arrive as
	 * SMS, pushes to the app's registration id as GCM hands them over, downloads that the app
	 * enqueued are carried out, and a call written to the call log can be read back from it.
	 */
	private boolean network(Application app) throws Exception {
		boolean delivered = false;
		List<Map<String, String>> texts = Backend.db.table("sms");
		for (; smsDelivered < texts.size(); smsDelivered++) {
			String to = texts.get(smsDelivered).get("to");
			if (to != null && lastTen(to).equals(lastTen(NUMBER))) {
				deliverSms("919800000000", texts.get(smsDelivered).get("text"));
				delivered = true;
			}
		}
		List<Map<String, String>> pushes = Backend.db.table("pushes");
		String registerId = app.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getString("regId", "");
		for (; pushesDelivered < pushes.size(); pushesDelivered++) {
			Map<String, String> push = new HashMap<String, String>(pushes.get(pushesDelivered));
			if (registerId.length() > 0 && registerId.equals(push.remove("registerid"))) {
				push.remove("id");
				Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
						.setClassName(app, app.getPackageName() + ".GCMIntentService");
				for (Map.Entry<String, String> extra : push.entrySet()) {
					intent.putExtra(extra.getKey(), extra.getValue());
				}
				app.startService(intent);
				delivered = true;
			}
		}
		ShadowDownloadManager downloadManager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		for (DownloadManager.Request request; (request = downloadManager.getRequest(lastDownload + 1)) != null;) {
			download(request, ++lastDownload);
			delivered = true;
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

	/** Numbers compare by their last ten digits, with or without the country code. */
	private static String lastTen(String number) {
		String digits = number.replaceAll("\\D", "");
		return digits.substring(Math.max(0, digits.length() - 10));
	}

	/**
	 * A text from the sender (a number or a name) as it arrives: kept in the inbox, and the
	 * system's broadcast of it (one GSM PDU).
	 */
	public static void deliverSms(String from, String text) throws Exception {
		ContentValues sms = new ContentValues();
		sms.put(Telephony.Sms.ADDRESS, from);
		sms.put(Telephony.Sms.BODY, text);
		sms.put(Telephony.Sms.DATE, System.currentTimeMillis());
		RuntimeEnvironment.getApplication().getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, sms);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// No SMSC, SMS-DELIVER, the sender (international, digits in swapped nibbles; or a name,
		// packed 7-bit, its length in half bytes), protocol and 7-bit coding, a time stamp, then
		// the packed text with its length.
		pdu.write(new byte[] { 0, 4 });
		if (from.matches("\\d+")) {
			pdu.write(new byte[] { (byte) from.length(), (byte) 0x91 });
			String digits = from.length() % 2 == 0 ? from : from + "F";
			for (int i = 0; i < digits.length(); i += 2) {
				pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
			}
		} else {
			byte[] name = GsmAlphabet.stringToGsm7BitPacked(from);
			pdu.write(new byte[] { (byte) ((from.length() * 7 + 3) / 4), (byte) 0xD0 });
			pdu.write(name, 1, name.length - 1);
		}
		pdu.write(new byte[] { 0, 0, 0x52, 0x21, 0x61, 0x01, 0, 0, 0 });
		pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp"));
	}

	/** What Android's download manager does with a request: fetches it, writes the file and tells the app. */
	private static void download(DownloadManager.Request request, long id) {
		ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
		try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
			File file = new File(shadow.getDestination().getPath());
			file.getParentFile().mkdirs();
			long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			shadow.setTotalSize(size);
			shadow.setBytesSoFar(size);
			shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		} catch (IOException e) {
			shadow.setStatus(DownloadManager.STATUS_FAILED);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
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
			stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
		}
	}

	/**
	 * Starts the service that the intent names. As on Android, a service that runs takes the start
	 * itself (an IntentService handles its intents one after the other on its one thread); one that
	 * stopped itself after its latest start is destroyed, and a new one is created.
	 */
	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws ClassNotFoundException {
		if (intent.getComponent() == null) {
			return;
		}
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> service = services.get(name);
		ShadowService shadow = service == null ? null : shadowOf(service.get());
		if (shadow != null && shadow.isStoppedBySelf()
				&& (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() == startIds.get(name))) {
			service.destroy();
			service = null;
		}
		if (service == null) {
			service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
			services.put(name, service);
			startIds.put(name, 0);
		}
		startIds.put(name, startIds.get(name) + 1);
		service.withIntent(intent).startCommand(0, startIds.get(name));
	}

	/**
	 * Idles the main thread until background tasks and the threads that the app started are done
	 * and the screen stops changing; what the app set to run within the next ten seconds runs too,
	 * as time passing on a phone would.
	 */
	private void waitForWork() throws Exception {
		ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
		long until = SystemClock.uptimeMillis() + 10000;
		String last = null;
		for (int stable = 0, i = 0; stable < 5 && i < 300; i++) {
			Thread.sleep(100);
			main.idleFor(Duration.ofMillis(100));
			settle();
			ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			String now = describe() + tasks.getActiveCount() + tasks.getQueue().size();
			stable = now.equals(last) && tasks.getActiveCount() == 0 && !appThreadRuns() ? stable + 1 : 0;
			last = now;
			long next = main.getNextScheduledTaskTime().toMillis();
			if (stable == 5 && next > 0 && next <= until) {
				main.idleFor(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
				stable = 0;
			}
		}
	}

	/**
	 * Whether a thread that the app started itself runs: one whose own code (above Thread.run) is
	 * the app's, not a pool's. The app's tests wait for these too.
	 */
	public static boolean appThreadRuns() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			int i = stack.length - 1;
			while (i > 0 && stack[i].getClassName().equals(Thread.class.getName())) {
				i--;
			}
			if (i >= 0 && stack[i].getClassName().startsWith(APP_CODE)) {
				return true;
			}
		}
		return false;
	}

	/** The topmost dialog open over the screen in front, or null. */
	private Dialog openDialog() {
		for (View window : popups()) {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing() && dialog.getWindow().getDecorView() == window) {
					return dialog;
				}
			}
		}
		return null;
	}

	private View root() {
		Dialog dialog = openDialog();
		return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
	}

	/**
	 * The n-th shown view whose id name or, failing that, text is the key; n ends the key (1 when it
	 * doesn't, or when the whole key matches).
	 */
	private View find(String key) {
		String name = key;
		int n = 1;
		if (matching(key).isEmpty() && key.matches(".+ \\d+")) {
			name = key.substring(0, key.lastIndexOf(' '));
			n = Integer.parseInt(key.substring(key.lastIndexOf(' ') + 1));
		}
		List<View> found = matching(name);
		if (found.size() < n) {
			throw new IllegalArgumentException("no view " + key);
		}
		return found.get(n - 1);
	}

	/** The shown views whose id name is the key, or else whose text is the key, in the order of the screen. */
	private List<View> matching(String key) {
		List<View> shown = new ArrayList<View>();
		shown(root(), shown);
		List<View> found = new ArrayList<View>();
		for (View view : shown) {
			if (view.getId() > 0 && key.equals(idName(view.getId()))) {
				found.add(view);
			}
		}
		for (View view : found.isEmpty() ? shown : Collections.<View>emptyList()) {
			if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(key)) {
				found.add(view);
			}
		}
		return found;
	}

	/** The shown views of the tree, in the order of the screen. */
	private static void shown(View view, List<View> out) {
		if (!view.isShown()) {
			return;
		}
		out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				shown(((ViewGroup) view).getChildAt(i), out);
			}
		}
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

	/** A long press on the view, or on the list item that holds it when it takes none of its own. */
	private static void longTap(View view) {
		for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
			if (v.isLongClickable()) {
				v.performLongClick();
				return;
			}
			if (v.getParent() instanceof AbsListView) {
				AbsListView list = (AbsListView) v.getParent();
				int position = list.getPositionForView(v);
				ReflectionHelpers.callInstanceMethod(list, "performLongPress", ClassParameter.from(View.class, v),
						ClassParameter.from(int.class, position),
						ClassParameter.from(long.class, list.getItemIdAtPosition(position)));
				return;
			}
		}
		view.performLongClick();
	}

	/**
	 * Types the text into the field in place of the text typed there before, with the cursor after
	 * it, as a user's typing leaves it; chips that the field holds stay (with the space after them).
	 */
	private static void type(TextView field, String text) {
		Editable editable = field.getEditableText();
		if (editable == null) {
			field.setText(text);
			return;
		}
		int start = 0;
		for (ReplacementSpan chip : editable.getSpans(0, editable.length(), ReplacementSpan.class)) {
			start = Math.max(start, editable.getSpanEnd(chip));
		}
		while (start > 0 && start < editable.length() && editable.charAt(start) == ' ') {
			start++;
		}
		editable.replace(start, editable.length(), text);
		Selection.setSelection(editable, editable.length());
	}

	/**
	 * The windows open over the screen in front (its dialogs, and drop-down and suggestion lists over it or
	 * them), the topmost first: those of its token, as Android stacks them above the screen however early
	 * they were added (a dialog shown in onCreate), and none of a screen that has finished.
	 */
	private List<View> popups() {
		View screen = current().getWindow().getDecorView();
		Set<IBinder> tokens = new HashSet<IBinder>(Arrays.asList(current().getActivityToken(), screen.getWindowToken()));
		List<View> popups = new ArrayList<View>();
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (window != screen && tokens.contains(((WindowManager.LayoutParams) window.getLayoutParams()).token)) {
				tokens.add(window.getWindowToken());
				if (window.isShown()) {
					popups.add(0, window);
				}
			}
		}
		return popups;
	}

	/** Chooses the entry that shows the text in the drop-down or suggestion list open over the screen. */
	private void pick(String text) {
		for (View window : popups()) {
			List<View> shown = new ArrayList<View>();
			shown(window, shown);
			for (View view : shown) {
				if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
					tap(view);
					return;
				}
			}
		}
		throw new IllegalArgumentException("no entry " + text);
	}

	/** Moves the list row by row to the end (the start with "up") of the rows it shows, as a finger does. */
	private void scroll(String key) throws Exception {
		boolean up = key.endsWith(" up");
		AbsListView list = (AbsListView) find(up ? key.substring(0, key.length() - 3) : key);
		int end = up ? 0 : list.getCount() - 1;
		for (int row = list.getFirstVisiblePosition(); up ? row >= end : row <= end; row += up ? -1 : 1) {
			list.setSelection(row);
			settle();
		}
	}

	/** Pulls down the list that refreshes on a pull (the view or the one that holds it). */
	private void pull(View view) {
		while (!(view instanceof SwipeRefreshLayout)) {
			view = (View) view.getParent();
		}
		((SwipeRefreshLayout) view).setRefreshing(true);
		SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(view, "mListener");
		listener.onRefresh();
	}

	/**
	 * Turns the pager to its next page (the previous one with "back") as a finger does: drawn
	 * across the screen over it, from near its one edge to near the other, and let go.
	 */
	private void swipe(String key) {
		boolean back = key.endsWith(" back");
		View pager = find(back ? key.substring(0, key.length() - 5) : key);
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		float from = at[0] + pager.getWidth() * (back ? 0.1f : 0.9f);
		float to = at[0] + pager.getWidth() * (back ? 0.9f : 0.1f);
		long down = SystemClock.uptimeMillis();
		View window = root();
		for (int i = 0; i <= 10; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, from + (to - from) * i / 10,
					at[1] + pager.getHeight() / 2f, 0);
			window.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Starts a screen that the manifest declares (its name or its end), with text extras, as the system does. */
	private void openScreen(String[] words) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (ActivityInfo activity : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			if (activity.name.equals(words[0]) || activity.name.endsWith("." + words[0])) {
				Intent intent = new Intent().setClassName(app, activity.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				for (int i = 1; i < words.length; i++) {
					intent.putExtra(words[i].split("=", 2)[0], words[i].split("=", 2)[1]);
				}
				app.startActivity(intent);
				return;
			}
		}
		throw new IllegalArgumentException("no activity " + words[0]);
	}

	/** Puts a file of this machine on the phone's shared storage (a picture in Pictures) and in its media store. */
	private static void putFile(File from) throws IOException {
		boolean picture = String.valueOf(URLConnection.guessContentTypeFromName(from.getName())).startsWith("image/");
		File to = new File(Environment.getExternalStoragePublicDirectory(
				picture ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS), from.getName());
		to.getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, to.getPath());
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
		System.out.println("put " + to);
	}

	/** Puts the app's widget on the home screen with its initial layout, and has the app update it. */
	private void addWidget(Application app) throws Exception {
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
		ActivityInfo provider = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA)
				.get(0).activityInfo;
		XmlResourceParser xml = provider.loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		while (xml.getEventType() != XmlResourceParser.START_TAG) {
			xml.next();
		}
		int layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
		@SuppressWarnings("unchecked")
		Class<? extends AppWidgetProvider> type = (Class<? extends AppWidgetProvider>) Class.forName(provider.name);
		widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(type, layout);
	}

	private void menu(String title) {
		Menu menu = shadowOf(current()).getOptionsMenu();
		if (menu == null) {
			current().openOptionsMenu();
			menu = shadowOf(current()).getOptionsMenu();
		}
		for (int i = 0; menu != null && i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equalsIgnoreCase(String.valueOf(item.getTitle())) || title.equals(idName(item.getItemId()))) {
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
		if (handedOver != null) {
			System.out.println("handed over to another app: " + handedOver);
		}
		if (widget != 0) {
			StringBuilder out = new StringBuilder("widget on the home screen:\n");
			dump(shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widget), "  ", out);
			System.out.print(out);
		}
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
			if (title != null) {
				System.out.println("notification: " + title + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
			} else if (notification.contentView != null) {
				StringBuilder out = new StringBuilder("notification:\n");
				dump(notification.contentView.apply(app, null), "  ", out);
				System.out.print(out);
			}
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
		for (View window : popups()) {
			if (dialog == null || window != dialog.getWindow().getDecorView()) {
				out.append("drop-down:\n");
				dump(window, "", out);
			}
		}
		return out.toString();
	}

	/** The id's resource name, or the number when the id is no resource. */
	private static String idName(int id) {
		try {
			return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
		} catch (Resources.NotFoundException e) {
			return String.valueOf(id);
		}
	}

	/**
	 * The field's text, each chip (a view drawn over its part of the text) as the texts that it
	 * shows, in brackets.
	 */
	private static String shownText(TextView field) {
		CharSequence text = field.getText();
		StringBuilder out = new StringBuilder(text);
		if (text instanceof Spanned) {
			Spanned spanned = (Spanned) text;
			ViewSpan[] chips = spanned.getSpans(0, text.length(), ViewSpan.class);
			Arrays.sort(chips, Comparator.comparingInt(spanned::getSpanStart));
			for (int i = chips.length - 1; i >= 0; i--) {
				View chip = ReflectionHelpers.getField(chips[i], "view");
				out.replace(spanned.getSpanStart(chips[i]), spanned.getSpanEnd(chips[i]), "[" + texts(chip) + "]");
			}
		}
		return out.toString();
	}

	/** The texts of the view and of the views it holds, one space between them. */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		List<String> texts = new ArrayList<String>();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = texts(((ViewGroup) view).getChildAt(i));
			if (!text.isEmpty()) {
				texts.add(text);
			}
		}
		return String.join(" ", texts);
	}

	private static void dump(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		out.append(indent).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			out.append(" #").append(idName(view.getId()));
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" \"").append(shownText((TextView) view).replace("\n", " ")).append('"');
		}
		if (view instanceof TextView && ((TextView) view).getError() != null) {
			out.append(" [error: ").append(((TextView) view).getError()).append(']');
		}
		if (view instanceof ImageView) {
			Drawable picture = ((ImageView) view).getDrawable();
			out.append(picture == null ? " [no picture]"
					: " [picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() + "]");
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
