package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The bar on top of the screens: the count badges, the three icons and the invite menu. */
public class ActionBarTest extends AppTestBase {

	private static CommonSearchActivity screen(String messages, String requests, String notifications) {
		signIn(member("Ann", "Lee"));
		prefs().edit()
				.putString("unreadMsgCount", messages).putString("friendRequestsCount", requests)
				.putString("totalNotificationsCount", notifications).commit();
		return Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
	}

	@Test
	public void badgesShowTheStoredCountsAndNineAtMost() {
		CommonSearchActivity activity = screen("12", "3", "0");
		TextView messages = (TextView) activity.findViewById(R.id.tvcountmsg);
		TextView requests = (TextView) activity.findViewById(R.id.tvcountreq);
		TextView notifications = (TextView) activity.findViewById(R.id.tvcountnotification);
		assertEquals("9+", messages.getText().toString());
		assertEquals(View.VISIBLE, requests.getVisibility());
		assertEquals("3", requests.getText().toString());
		assertEquals(View.INVISIBLE, notifications.getVisibility());
	}

	@Test
	public void theIconsOpenMessagesRequestsAndNotifications() {
		CommonSearchActivity activity = screen("0", "0", "0");
		int[] icons = { R.id.rlmsg, R.id.rlreq, R.id.rlnotification };
		Class<?>[] screens = { MessagesActivity.class, MyRequestActivity.class, HomeNotificationsActivity.class };
		for (int i = 0; i < icons.length; i++) {
			activity.findViewById(icons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theMenuInvitesThroughWhatsAppWhenItIsInstalled() {
		CommonSearchActivity activity = screen("0", "0", "0");
		shadowOf(activity).clickMenuItem(R.id.invite_friends);
		assertNull(shadowOf(activity).getNextStartedActivity());
		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(activity.getPackageManager()).installPackage(whatsApp);
		shadowOf(activity).clickMenuItem(R.id.invite_friends);
		Intent invite = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.whatsapp.ContactPicker", invite.getComponent().getClassName());
		assertEquals(RedSigmaConfigs.getSetting("WHATSAPP_INVITE_MSG"), invite.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aScreenClosesWithTheKeyboardHiddenAlsoWhenNothingHasFocus() {
		signIn(member("Ann", "Lee"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditGroupActivity.class)
				.putExtra("activity", "messages");
		CreateOrEditGroupActivity activity = Robolectric.buildActivity(CreateOrEditGroupActivity.class, intent).setup()
				.get();
		assertNull(activity.getCurrentFocus());
		activity.findViewById(R.id.button1).performClick();
		assertTrue(activity.isFinishing());
	}
}
