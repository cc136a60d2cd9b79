package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.MessageReplyRest;

/** Signing in with email and password, a forgotten password, and changing the password. */
public class PasswordTest extends AccountTestBase {

	private static Map<String, String> ann() {
		Map<String, String> ann = member("Ann", "Lee");
		ann.put("password", "secret12");
		return ann;
	}

	private static LoginActivity login(String email, String password) {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(screen, R.id.loginEmail, email);
		type(screen, R.id.loginPassword, password);
		screen.findViewById(R.id.loginButton).performClick();
		return screen;
	}

	/** The URLs the app printed (as it requested them) while the action ran. */
	private static String urlsRequestedBy(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream urls = new ByteArrayOutputStream();
		System.setOut(new PrintStream(urls, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return urls.toString();
	}

	@Test
	public void signingInOpensTheHomeFeedAndKeepsTheCountsOfPendingRequestsAndUnreadMessages() {
		Map<String, String> ann = ann();
		row("friends", "userId", member("Bob", "Ray").get("id"), "friendId", ann.get("id"), "status", "P");
		Map<String, String> cy = member("Cy", "Fox");
		friends(cy, ann);
		MessageReplyRest.addReply(cy.get("id"), ann.get("id"), null, "N", "Hello Ann", "", "", "");
		MessageReplyRest.addReply(cy.get("id"), ann.get("id"), null, "N", "Are you there?", "", "", "");
		LoginActivity screen = login("ann@example.com", "secret12");
		assertEquals(HomepageUpdatesActivity.class.getName(), next(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertEquals(ann.get("id"), pref("userid"));
		assertEquals("1", pref("friendRequestsCount"));
		assertEquals("2", pref("unreadMsgCount"));
		assertEquals("1", pref("unreadConversationCount"));
	}

	@Test
	public void signingInKeepsThePasswordOutOfTheUrl() {
		Map<String, String> ann = ann();
		String urls = urlsRequestedBy(() -> login("ann@example.com", "secret12"));
		assertEquals(ann.get("id"), pref("userid"));
		assertFalse(urls, urls.contains("secret12"));
	}

	@Test
	public void aWrongPasswordIsToldAndKeepsTheUserOut() {
		ann();
		LoginActivity screen = login("ann@example.com", "secret13");
		assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
		assertNull(next(screen));
		assertEquals("0", pref("userid"));
	}

	@Test
	public void aForgottenPasswordIsReplacedAndMailedFromTheStartScreen() throws Exception {
		Map<String, String> ann = ann();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.forgot_pwd_tv).performClick();
		ForgotPasswordActivity screen = open(next(welcome));
		type(screen, R.id.forgot_password, "ann@example.com");
		screen.findViewById(R.id.forgot_password_submit).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("A new password has been sent to ann@example.com", ShadowToast.getTextOfLatestToast());
		Map<String, String> mail = Backend.db.table("mails").get(0);
		assertEquals("ann@example.com", mail.get("to"));
		assertEquals("Your new password is " + ann.get("password"), mail.get("text"));
	}

	@Test
	public void changingThePasswordChecksTheCurrentOneFirst() {
		Map<String, String> ann = ann();
		signIn(ann);
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		EditText current = (EditText) screen.findViewById(R.id.currentPassword);
		assertNull(current.getError());
		current.requestFocus();
		type(screen, R.id.currentPassword, "secret13");
		screen.findViewById(R.id.newPassword).requestFocus();
		assertNotNull(current.getError());
		assertEquals("", current.getText().toString());

		type(screen, R.id.currentPassword, "secret12");
		type(screen, R.id.newPassword, "better34");
		type(screen, R.id.confirmNewPassword, "better34");
		screen.findViewById(R.id.changePasswordButton).performClick();
		assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("better34", ann.get("password"));
	}

	@Test
	public void changingThePasswordKeepsBothPasswordsOutOfTheUrls() {
		Map<String, String> ann = ann();
		signIn(ann);
		final ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(screen, R.id.currentPassword, "secret12");
		type(screen, R.id.newPassword, "better34");
		type(screen, R.id.confirmNewPassword, "better34");
		String urls = urlsRequestedBy(() -> screen.findViewById(R.id.changePasswordButton).performClick());
		assertEquals("better34", ann.get("password"));
		assertTrue(urls, urls.contains("/ChangePasswordRest/validatePassword?") && urls.contains("/ChangePasswordRest/changePassword?"));
		assertFalse(urls, urls.contains("secret12") || urls.contains("better34"));
	}
}
