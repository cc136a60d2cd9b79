package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obdafen.android.bean.AlchetronAppUsersRestBean;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.PrivacyFrontEndBean;
import com.obdafen.android.bean.SearchResultBean;
import com.obdafen.android.bean.SiteUserBean;
import com.obdafen.grid.utilities.ServiceResultReceiver;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.acra.ACRA;

/**
 * The app's shared static helpers: the connection check and toasts, the page cache on disk, the
 * update check on each list's header row, the image options, the sliding menu, smileys and video
 * links, ratings, search, the friend lists of the custom-privacy fields, and the logged-in user's
 * details in the default preferences.
 */
public class CommonDataSearch {

	/**
	 * The screen's size class (Configuration.SCREENLAYOUT_SIZE_*: 1 small, 2 normal, 3 large, 4
	 * xlarge), set by getSlidingMenu.
	 */
	public static int screenSmallOrNormalOrLarge = Configuration.SCREENLAYOUT_SIZE_NORMAL;

	/** A screen of this diagonal or more, in inches, counts as a tablet. */
	private static final double TABLET_INCHES = 7.0;

	/** The smileys: what the user types, the form the server stores, and the picture. */
	private static final String[] SMILEY_SYMBOLS = { ":'(", ":)", ":(", ";)", ":D", ":P", ":O", ":*", "<3",
			"8-)", ":@", ":|" };
	private static final String[] SMILEY_CLASSES = { "[cry]", "[smile]", "[sad]", "[wink]", "[laugh]", "[tongue]",
			"[surprise]", "[kiss]", "[heart]", "[cool]", "[angry]", "[neutral]" };
	private static final int[] SMILEY_DRAWABLES = { R.drawable.emo_cry, R.drawable.emo_smile, R.drawable.emo_sad,
			R.drawable.emo_wink, R.drawable.emo_laugh, R.drawable.emo_tongue, R.drawable.emo_surprise,
			R.drawable.emo_kiss, R.drawable.emo_heart, R.drawable.emo_cool, R.drawable.emo_angry,
			R.drawable.emo_neutral };

	private static final Pattern YOUTUBE_ID = Pattern.compile(
			"(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/)|youtu\\.be/)([A-Za-z0-9_-]{11})");

	/** Country calling codes, names and ISO codes, index-aligned and sorted by name. */
	private static ArrayList<String> countryCodes, countryNames, countryIsoCodes;

	private static Gson gson() {
		Exclude exclude = new Exclude();
		return new GsonBuilder().addDeserializationExclusionStrategy(exclude)
				.addSerializationExclusionStrategy(exclude).create();
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	// ---- connection, toasts, cache files ----

	public static boolean isInternetAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** The text of a file in the app's files directory, or "" when there is none. */
	public static String readFromFile(Context context, String fileName) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName), "UTF-8"));
			char[] buffer = new char[8192];
			for (int n; (n = reader.read(buffer)) > 0;) {
				text.append(buffer, 0, n);
			}
			reader.close();
		} catch (Exception e) {
			return "";
		}
		return text.toString();
	}

	/** Keeps the text in the app's files directory under the name, replacing what was there. */
	public static void writeToFile(Context context, String data, String fileName) {
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
					// already reported above
				}
			}
		}
	}

	/**
	 * Caches another user's page under fileName and drops the file cached before it
	 * (previousFileName, "0" when there is none), so one such file is kept at a time.
	 */
	public static void writeOtherUserFile(Context context, String data, String fileName, String previousFileName) {
		if (!previousFileName.equals("0") && !previousFileName.equals(fileName)) {
			deleteSavedFiles(context, previousFileName);
		}
		writeToFile(context, data, fileName);
	}

	public static void deleteSavedFiles(Context context, String fileName) {
		context.deleteFile(fileName);
	}

	// ---- the update check on the header row of each list ----

	private static int installedVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Checks the first page's header row: a newer version with force "Y" asks for the update and
	 * cannot be dismissed; a newer version with force "N" asks once per version, unless
	 * previousPrompt (the preference kept under that version) is already "Y". May be called from a
	 * background task: the dialog is shown on the main thread.
	 */
	public static void checkUpdate(final Context context, final int serverVersion, String forceUpdate,
			String previousPrompt) {
		if (serverVersion <= installedVersion(context)) {
			return;
		}
		if (forceUpdate.equalsIgnoreCase("Y")) {
			showUpdateDialog(context, RedSigmaConfigs.getSetting("VERSION_UPDATE_MSG"), false);
		} else if (!previousPrompt.equals("Y")) {
			prefs(context).edit().putString(String.valueOf(serverVersion), "Y").commit();
			showUpdateDialog(context, "Your Topics App is too old, please update to get new features", true);
		}
	}

	/**
	 * Repeats the forced part of the check on later pages with the stored header values, so a
	 * forced update cannot be skipped by scrolling.
	 */
	public static void forceUpdate(Context context, int serverVersion, String forceUpdate) {
		if (forceUpdate.equalsIgnoreCase("Y") && serverVersion > installedVersion(context)) {
			showUpdateDialog(context, RedSigmaConfigs.getSetting("VERSION_UPDATE_MSG"), false);
		}
	}

	/**
	 * A dialog needs an activity: the given context when it is one, otherwise the activity in
	 * front.
	 */
	private static void showUpdateDialog(Context given, final String message, final boolean cancelable) {
		final Context context = given instanceof Activity ? given : Alchetron.getInstance().getCurrentActivity();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme))
						.setMessage(message).setCancelable(cancelable)
						.setPositiveButton("Update", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								openStorePage(context);
							}
						});
				if (cancelable) {
					builder.setNegativeButton(android.R.string.no, null);
				}
				builder.show();
			}
		});
	}

	/** The app's page in the store app, or on the store's web site without it. */
	private static void openStorePage(Context context) {
		String packageName = context.getPackageName();
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	// ---- images and lists ----

	private static DisplayImageOptions imageOptions(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static DisplayImageOptions setDefaultImageOptions() {
		return imageOptions(R.drawable.default_image);
	}

	public static DisplayImageOptions setProfileImageOptions() {
		return imageOptions(R.drawable.unkown_user);
	}

	public static DisplayImageOptions setGroupImageOptions() {
		return imageOptions(R.drawable.default_icon2);
	}

	/**
	 * Makes a list inside a scrolling layout as tall as all its rows, so it shows them all instead
	 * of scrolling on its own.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				listView.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	// ---- screen and sliding menu ----

	public static boolean isTablet(double screenInches) {
		return screenInches >= TABLET_INCHES;
	}

	/**
	 * The side menu of a screen: three quarters of a phone's width, a third of a tablet's, opening
	 * from the left edge (or the right when fromLeft is false). Also records the screen's size
	 * class.
	 */
	public static SlidingMenu getSlidingMenu(Activity activity, double screenInches, boolean fromLeft) {
		screenSmallOrNormalOrLarge = activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		SlidingMenu menu = new SlidingMenu(activity);
		menu.setMode(fromLeft ? SlidingMenu.LEFT : SlidingMenu.RIGHT);
		menu.setBehindWidth(isTablet(screenInches) ? metrics.widthPixels / 3 : metrics.widthPixels * 3 / 4);
		return menu;
	}

	// ---- smileys, video links, tags ----

	/** What the user types for each smiley, in the order of the smiley keyboard. */
	public static ArrayList<String> getSmileySymbolList() {
		ArrayList<String> symbols = new ArrayList<String>();
		Collections.addAll(symbols, SMILEY_SYMBOLS);
		return symbols;
	}

	/** The picture of each smiley, in the order of the smiley keyboard. */
	public static ArrayList<Integer> getSmiliesDrawableNameList() {
		ArrayList<Integer> drawables = new ArrayList<Integer>();
		for (int drawable : SMILEY_DRAWABLES) {
			drawables.add(drawable);
		}
		return drawables;
	}

	/** Each typed smiley to the form the server stores. */
	public static Map<Pattern, String> getSmileyClass() {
		Map<Pattern, String> classes = new LinkedHashMap<Pattern, String>();
		for (int i = 0; i < SMILEY_SYMBOLS.length; i++) {
			classes.put(Pattern.compile(Pattern.quote(SMILEY_SYMBOLS[i])), SMILEY_CLASSES[i]);
		}
		return classes;
	}

	/** Each stored smiley form to its picture. */
	public static Map<Pattern, Integer> getSmileyPattern() {
		Map<Pattern, Integer> pictures = new LinkedHashMap<Pattern, Integer>();
		for (int i = 0; i < SMILEY_CLASSES.length; i++) {
			pictures.put(Pattern.compile(Pattern.quote(SMILEY_CLASSES[i])), SMILEY_DRAWABLES[i]);
		}
		return pictures;
	}

	/** The text with every typed smiley replaced by its stored form. */
	public static String getSmiledClass(Context context, String text, Map<Pattern, String> smileyClasses) {
		for (Map.Entry<Pattern, String> entry : smileyClasses.entrySet()) {
			text = entry.getKey().matcher(text).replaceAll(Matcher.quoteReplacement(entry.getValue()));
		}
		return text;
	}

	/** The text with every stored smiley form shown as its picture. */
	public static Spannable getSmiledText(Context context, Spanned text, Map<Pattern, Integer> smileyPictures) {
		Spannable spannable = new SpannableStringBuilder(text);
		for (Map.Entry<Pattern, Integer> entry : smileyPictures.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length == 0) {
					spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return spannable;
	}

	/** The id of the first YouTube video linked in the text, or "" when there is none. */
	public static String getVideoId(String text) {
		Matcher matcher = YOUTUBE_ID.matcher(text);
		return matcher.find() ? matcher.group(1) : "";
	}

	/** The video id in a YouTube thumbnail address such as https://img.youtube.com/vi/ID/hqdefault.jpg. */
	public static String getVideoIdFromYoutubeThumbnail(String thumbnailUrl) {
		int start = thumbnailUrl.indexOf("/vi/");
		if (start < 0) {
			return "";
		}
		start += 4;
		int end = thumbnailUrl.indexOf('/', start);
		return end < 0 ? thumbnailUrl.substring(start) : thumbnailUrl.substring(start, end);
	}

	/** The text without its HTML tags. */
	public static String removeTags(String html) {
		return html.replaceAll("<[^>]*>", "");
	}

	// ---- ratings (volts) ----

	private static DWRNotificationBean rate(String call) throws IOException {
		return gson().fromJson(RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/RateDataRest/" + call),
				DWRNotificationBean.class);
	}

	/** Volts a file of a topic; the answer's topicsFilesBean holds its new volts. */
	public static DWRNotificationBean rateData(String userId, String topicId, String fileTypeId, String fileId)
			throws IOException {
		return rate("rateData/?userid=" + userId + "&topicid=" + topicId + "&filetypeid=" + fileTypeId + "&fileid="
				+ fileId);
	}

	/** Volts the user's own topic; the answer's topicsBean holds its new volts. */
	public static DWRNotificationBean rateTopic(String userId, String topicId, Context context) throws IOException {
		return rate("rateTopic/?userid=" + userId + "&topicid=" + topicId);
	}

	/** Volts another user's topic, which also tells that user; the answer's topicsBean holds its new volts. */
	public static DWRNotificationBean rateTopicOtherUser(String userId, String topicUserId, String topicId)
			throws IOException {
		return rate("rateTopicOtherUser/?userid=" + userId + "&topicUserId=" + topicUserId + "&topicid=" + topicId);
	}

	/** The logged-in user volts another user; the answer's siteUserRatingBean holds that user's volts. */
	public static DWRNotificationBean rateOtherUser(String otherUserId, Context context) throws IOException {
		return rate("rateOtherUser/?userid=" + prefs(context).getString("userid", "0") + "&otherUserId=" + otherUserId);
	}

	/** The logged-in user volts their own profile; the answer's siteUserRatingBean holds the new volts. */
	public static DWRNotificationBean rateUser(Context context) throws IOException {
		return rate("rateUser/?userid=" + prefs(context).getString("userid", "0"));
	}

	// ---- search ----

	/**
	 * One page (10 rows from offset) of what matches the query: topics, users, photos and topic
	 * files, each a row of 13 columns (name, id, displayable volts, visibility, comment count, file
	 * type id, picture, big picture, kind, volts, title, owner id, file id).
	 */
	public static ArrayList<String[]> searchTopics(String searchQuery, String userId, int offset) throws IOException {
		String answer = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
				+ "/SearchRest/searchTopics/?searchQuery=" + URLEncoder.encode(searchQuery, "UTF-8") + "&userid="
				+ userId + "&limit=" + offset);
		SearchResultBean result = gson().fromJson(answer, SearchResultBean.class);
		return result.getSearchedTopics();
	}

	// ---- friends and groups of the custom-privacy fields ----

	/**
	 * The friends (and, where the operation allows them, groups) the user can choose for an item.
	 * For an item being edited (dataId), those already chosen come first, marked "d.datagrid", and
	 * appear again among the others. Empty when the list cannot be had.
	 */
	public static ArrayList<FriendDetailsForCustomPrivacy> getAllFriendsCustomPrivacy(String dataId, String userId,
			String operation) {
		ArrayList<FriendDetailsForCustomPrivacy> friends = new ArrayList<FriendDetailsForCustomPrivacy>();
		try {
			String answer = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
					+ "/UserPrivacyRest/getAllFriendsCustomPrivacy/?userId=" + userId + "&dataId="
					+ (dataId == null ? "0" : dataId) + "&operation=" + operation);
			PrivacyFrontEndBean bean = gson().fromJson(answer, PrivacyFrontEndBean.class);
			List<String> ids = bean.getUserIdArrayList();
			for (int i = 0; i < ids.size(); i++) {
				String category = bean.getCategoryArrayList().get(i);
				friends.add(new FriendDetailsForCustomPrivacy(bean.getLabelArrayList().get(i), ids.get(i), category,
						ids.get(i) + category, bean.getUserProfileImageArrayList().get(i),
						bean.getEmailIdArrayList().get(i), bean.getMsgIdArrayList().get(i)));
			}
		} catch (Exception e) {
			// no connection or no answer: no one to suggest
			ACRA.getErrorReporter().handleException(e);
		}
		return friends;
	}

	/** The suggestions of a token field: names that start with the typed text. */
	public static ArrayAdapter<FriendDetailsForCustomPrivacy> setAdapterForCustomPrivacy(Context context,
			ArrayList<FriendDetailsForCustomPrivacy> friends) {
		return new FriendOrGroupAdapter(context, R.layout.friend_or_group_layout, friends);
	}

	// ---- other users ----

	/**
	 * Loads another user's details into the "OtherUser..." preferences that the other user's menu
	 * and screens read, and whether that user is a friend of the logged-in user.
	 */
	public static void getOtherUserDetails(String otherUserId, Context context, String userId) throws IOException {
		String answer = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
				+ "/WelcomeRest/loadOtherUserData/?userid=" + otherUserId + "&loggedInUserId=" + userId);
		DWRNotificationBean bean = gson().fromJson(answer, DWRNotificationBean.class);
		if (bean.getDwrActionStatus() != 200) {
			return;
		}
		SiteUserBean user = bean.getSiteUserBean();
		prefs(context).edit().putString("OtherUserFirstName", user.getFirstname())
				.putString("OtherUserLastname", user.getLastname()).putString("OtherUserProfilepic", user.getProfilepic())
				.putString("OtherUserRankName", user.getRankName()).putString("OtherUserGender", user.getGender())
				.putString("OtherUserEmail", user.getEmail()).putString("OtherUserVolts", user.getUserVolts())
				.putString("OtherUserProfilePicRightSide", user.getProfilePicRightSide())
				.putString("OtherUserProfileUpperMenuPic", user.getProfileUpperMenuPic())
				.putString("OtherUserUserDatagridPic", user.getUserDatagridPic())
				.putString("OtherUserEncryptedUserId", user.getEncryptedUserId())
				.putString("OtherUserCityName", user.getUserCityName()).putString("OtherUserAboutMe", user.getAboutme())
				.putString("isFriends", user.isFriend() ? "Y" : "N").commit();
	}

	// ---- the logged-in user ----

	/** Keeps the signed-in user's details in the default preferences: from now on the app is logged in. */
	public static void saveUserDetailsInSharedPreference(Context context, DWRNotificationBean bean) {
		SiteUserBean user = bean.getSiteUserBean();
		prefs(context).edit().putString("userid", user.getUserId()).putString("firstname", user.getFirstname())
				.putString("lastname", user.getLastname()).putString("gender", user.getGender())
				.putString("emailId", user.getEmail()).putString("profilePic", user.getProfilepic())
				.putString("userdatagridpic", user.getUserDatagridPic())
				.putString("userdatagridpicuser", user.getUserDatagridPic())
				.putString("profilePicRightSide", user.getProfilePicRightSide())
				.putString("profileUpperMenuPic", user.getProfileUpperMenuPic())
				.putString("userVolts", user.getUserVolts()).putString("userDisplayableVolts", user.getUserDisplayableVolts())
				.putString("currentrank", user.getRankName()).putString("siteTextColor", user.getSiteTextColor())
				.putString("UserDefaultIconColor", user.getDefaultIconColor())
				.putString("friendRequestsCount", user.getRequestsCount())
				.putString("unreadMsgCount", user.getMessagesCount())
				.putString("unreadConversationCount", String.valueOf(user.getUnreadConversationsCount()))
				.putString("totalNotificationsCount", user.getTotalNotificationsCount())
				.putString("userMobileNumber", user.getMobileNumber())
				.putString("isMobileVerified", user.getIsMobileVerified()).commit();
	}

	/**
	 * Reads the answer of a new user's registration: "N" when the user was not created (the code
	 * did not match), otherwise keeps the new user's details, marks the first visit and returns
	 * "Y".
	 */
	public static String saveNewUserDetails(String registrationAnswer, Context context) {
		DWRNotificationBean bean = gson().fromJson(registrationAnswer, DWRNotificationBean.class);
		if (bean == null || bean.getDwrActionStatus() != 200 || bean.getSiteUserBean() == null) {
			return "N";
		}
		saveUserDetailsInSharedPreference(context, bean);
		prefs(context).edit().putString("firstTime", "Y").commit();
		return "Y";
	}

	/** Checks the code an existing user typed for the number; answers a DWRNotificationBean as JSON. */
	public static String verifyOTP(Context context, String otp, String mobileNumber) throws IOException {
		SharedPreferences preferences = prefs(context);
		return RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/verifyOTP/?userId="
				+ preferences.getString("userid", "0") + "&mobileNumber=" + mobileNumber + "&OTPEntered=" + otp
				+ "&appUserId=" + preferences.getString("AlchetronAppUserId", "0"));
	}

	/**
	 * Sends an unverified user on to verification: to the code screen when a code was already
	 * sent to the number they gave, otherwise to the screen where they enter their number (also
	 * when the number is no longer known: the home feed stores the server's "0" before calling).
	 */
	public static void checkVerificationCode(Context context) {
		SharedPreferences preferences = prefs(context);
		Intent intent;
		if (!preferences.getString("mobileVeriFicationCode", "0").equals("0")
				&& !preferences.getString("userMobileNumber", "0").equals("0")) {
			intent = new Intent(context, MobileNumberVerificationByDialToVerify.class);
			intent.putExtra("countryCode", preferences.getString("countryTelephonyCode", "0"));
			intent.putExtra("countryName", preferences.getString("countryName", "0"));
			intent.putExtra("mobileNumber", preferences.getString("userMobileNumber", "0"));
			intent.putExtra("verificationMsg", "none");
		} else {
			intent = new Intent(context, CountrySelectionActivity.class);
		}
		intent.putExtra("newUser", "N");
		context.startActivity(intent);
	}

	/** The service that uploads the Facebook picture as the logged-in user's profile picture. */
	public static Intent uploadFBProfilePic(Context context, ServiceResultReceiver receiver) {
		SharedPreferences preferences = prefs(context);
		Intent intent = new Intent(context, UploadProfilePictureService.class);
		intent.putExtra("facebookProfileImagePath", preferences.getString("facebookProfileImagePath", "0"));
		intent.putExtra("firstname", preferences.getString("firstname", "0"));
		intent.putExtra("lastname", preferences.getString("lastname", "0"));
		intent.putExtra("userdatagridpic", preferences.getString("userdatagridpic", "0"));
		intent.putExtra("gender", preferences.getString("gender", "0"));
		intent.putExtra("userid", preferences.getString("userid", "0"));
		intent.putExtra("receiver", receiver);
		return intent;
	}

	/** The service that uploads the phone's contacts for the user's verified number. */
	public static Intent uploadContactsToDatabase(Context context, String countryCode, String countryName,
			String mobileNumber, ServiceResultReceiver receiver) {
		Intent intent = new Intent(context, UploadContactsService.class);
		intent.putExtra("userid", prefs(context).getString("userid", "0"));
		intent.putExtra("countryCode", countryCode);
		intent.putExtra("countryName", countryName);
		intent.putExtra("mobileNumber", mobileNumber);
		intent.putExtra("receiver", receiver);
		return intent;
	}

	// ---- the device ----

	/**
	 * Starts registering the device for push and as an app user. The result (code 8) goes to the
	 * context when it is a ServiceResultReceiver.Receiver.
	 */
	public static void registerDevice(Context context) {
		ServiceResultReceiver receiver = new ServiceResultReceiver(new Handler(Looper.getMainLooper()));
		if (context instanceof ServiceResultReceiver.Receiver) {
			receiver.setReceiver((ServiceResultReceiver.Receiver) context);
		}
		Intent intent = new Intent(context, RegisterDeviceService.class);
		intent.putExtra("AlchetronAppUserId", prefs(context).getString("AlchetronAppUserId", "0"));
		intent.putExtra("receiver", receiver);
		context.startService(intent);
	}

	/**
	 * Registers the device under the push id it was given, with the place it is at (the last
	 * known position, named by the geocoder, "NA" where unknown), and keeps the app-user id and the
	 * place in the preferences.
	 */
	public static void getLocation(String registrationId, Context context) {
		SharedPreferences preferences = prefs(context);
		String street = "NA", city = "NA", locality = "NA", state = "NA", country = "NA", pincode = "0";
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(
						location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && addresses.size() > 0) {
					Address address = addresses.get(0);
					street = encodedOrNA(address.getThoroughfare());
					city = encodedOrNA(address.getLocality());
					locality = encodedOrNA(address.getSubLocality());
					state = encodedOrNA(address.getAdminArea());
					country = encodedOrNA(address.getCountryName());
					pincode = address.getPostalCode() == null ? "0" : encodedOrNA(address.getPostalCode());
				}
			}
		} catch (Exception e) {
			// no position: the place stays "NA"
		}
		try {
			String answer = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
					+ "/WelcomeRest/registerAlchetronAppUser?email=NA&imeinumber=NA&streetname=" + street + "&cityname="
					+ city + "&locality=" + locality + "&state=" + state + "&country=" + country + "&pincode=" + pincode
					+ "&registerid=" + registrationId + "&alchetronAppUserId="
					+ preferences.getString("AlchetronAppUserId", "0"));
			AlchetronAppUsersRestBean appUser = gson().fromJson(answer, AlchetronAppUsersRestBean.class);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("citynameforalchetron", city);
			editor.putString("statenameforalchetron", state);
			editor.putString("countrynameforalchetron", country);
			editor.putString("flagnameforalchetron", "true");
			if (appUser.getAppUserId() != null) {
				editor.putString("AlchetronAppUserId", appUser.getAppUserId());
				if (appUser.getMobileNumber() != null) {
					editor.putString("mobileNumberFromAppDetails", appUser.getMobileNumber());
				}
			}
			editor.commit();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	private static String encodedOrNA(String value) throws IOException {
		return value == null ? "NA" : URLEncoder.encode(value, "UTF-8");
	}

	// ---- countries ----

	private static synchronized void loadCountries() {
		if (countryCodes != null) {
			return;
		}
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		List<String[]> countries = new ArrayList<String[]>();
		for (String region : phoneUtil.getSupportedRegions()) {
			countries.add(new String[] { String.valueOf(phoneUtil.getCountryCodeForRegion(region)),
					new Locale("", region).getDisplayCountry(Locale.ENGLISH), region });
		}
		Collections.sort(countries, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				return a[1].compareTo(b[1]);
			}
		});
		countryCodes = new ArrayList<String>();
		countryNames = new ArrayList<String>();
		countryIsoCodes = new ArrayList<String>();
		for (String[] country : countries) {
			countryCodes.add(country[0]);
			countryNames.add(country[1]);
			countryIsoCodes.add(country[2]);
		}
	}

	/** The calling code of each country (without "+"), in the order of getCountryNamesList. */
	public static ArrayList<String> getCountryCodeList() {
		loadCountries();
		return new ArrayList<String>(countryCodes);
	}

	/** The country names, sorted. */
	public static ArrayList<String> getCountryNamesList() {
		loadCountries();
		return new ArrayList<String>(countryNames);
	}

	/** The ISO code of each country, in the order of getCountryNamesList. */
	public static ArrayList<String> getCountryISOCodeList() {
		loadCountries();
		return new ArrayList<String>(countryIsoCodes);
	}
}
