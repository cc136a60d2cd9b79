package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ranks: the list, a rank's description, and upgrading to a rank with volts. */
public class RankActivityTest extends HomeTestBase {

	private Map<String, String> signInAs(String rank, String volts) {
		Map<String, String> ann = member("Ann", "Lee");
		ann.put("volts", volts);
		ann.put("rank", rank);
		signIn(ann);
		prefs().edit()
				.putString("currentrank", rank).commit();
		return ann;
	}

	private RankActivity open() throws Exception {
		final RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
		// onCreate starts the load twice; the second one's rows are the ones that stay.
		waitFor(() -> activity.rankBackgroundTask.getStatus() == AsyncTask.Status.FINISHED
				&& activity.endlessAdapter.getCount() == 4);
		settle();
		return activity;
	}

	private Intent asked;

	/** Taps Upgrade on the rank's row and opens the upgrade screen it asks for (null when it asks none). */
	private UpgradeRankActivity upgrade(RankActivity ranks, int row) {
		listRow(ranks.rankListView, row).findViewById(R.id.rankUpgrade).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(ranks).getNextStartedActivityForResult();
		asked = forResult == null ? null : forResult.intent;
		return asked == null ? null : Robolectric.buildActivity(UpgradeRankActivity.class, asked).setup().get();
	}

	private static String volts(UpgradeRankActivity upgrade) {
		return ((TextView) upgrade.findViewById(R.id.textViewVolts)).getText().toString();
	}

	@Test
	public void theRanksAreListedAndATapDescribesOne() throws Exception {
		signInAs("Rookie", "0");
		RankActivity activity = open();
		assertEquals("Your Current Rank is Rookie", activity.currentRankText.getText().toString());
		assertNotNull(text(listRow(activity.rankListView, 3), "Dragon"));
		tapRow(activity.rankListView, 1);
		Intent description = nextStarted();
		assertEquals("Prototype", description.getStringExtra("rankname"));
		RankDescriptionActivity shown = Robolectric.buildActivity(RankDescriptionActivity.class, description).setup().get();
		assertTrue(shown.descriptionView.getText().toString().contains("A member who has begun to learn and share topics."));
	}

	@Test
	public void upgradingWithEnoughVoltsRaisesTheRank() throws Exception {
		Map<String, String> ann = signInAs("Rookie", "12");
		RankActivity ranks = open();
		UpgradeRankActivity upgrade = upgrade(ranks, 1);
		assertTrue(volts(upgrade).contains("12"));
		upgrade.findViewById(R.id.buttonSubmit).performClick();
		assertTrue(upgrade.isFinishing());
		assertEquals("Prototype", ann.get("rank"));
		assertEquals("2", ann.get("volts"));
		shadowOf(ranks).receiveResult(asked, shadowOf(upgrade).getResultCode(), shadowOf(upgrade).getResultIntent());
		assertEquals("Prototype", prefs().getString("currentrank", ""));
		assertEquals(RankActivity.class.getName(), startedName());
		assertTrue(ranks.isFinishing());
	}

	@Test
	public void withTooFewVoltsTheServerSaysWhy() throws Exception {
		Map<String, String> ann = signInAs("Rookie", "3");
		UpgradeRankActivity upgrade = upgrade(open(), 3);
		upgrade.findViewById(R.id.buttonSubmit).performClick();
		assertFalse(upgrade.isFinishing());
		assertEquals("You need 100 volts to upgrade to Dragon, you have 3", ShadowToast.getTextOfLatestToast());
		assertEquals("Rookie", ann.get("rank"));
	}

	@Test
	public void theOwnRankAndADowngradeAreNotOffered() throws Exception {
		signInAs("Dragon", "0");
		RankActivity ranks = open();
		assertEquals(null, upgrade(ranks, 3));
		assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sorry you cannot upgrade to your own rank"));
		assertEquals(null, upgrade(ranks, 1));
		assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sorry you cannot downgrade to this rank"));
	}

	@Test
	public void onATabletPeopleShowBesideTheRanksAndATapOpensOne() throws Exception {
		Map<String, String> ann = signInAs("Rookie", "0");
		Map<String, String> bob = member("Bob", "Ray");
		friends(ann, bob);
		onATablet();
		RankActivity activity = open();
		assertTrue(row(activity.rankListView, 0).isShown());
		ListView people = (ListView) activity.findViewById(R.id.right_side_listview);
		assertNotNull(text(people, "Bob Ray"));
		tapRow(people, -1); // the header row opens no one
		tapRow(people, 0);
		assertEquals(bob.get("id"), nextStarted().getStringExtra("otherUseridForDetails"));
	}
}
