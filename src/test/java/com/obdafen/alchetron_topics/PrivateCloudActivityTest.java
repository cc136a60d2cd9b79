package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The member's private cloud folders: opening them from the sliding menu, creating, renaming, deleting, paging. */
public class PrivateCloudActivityTest extends CloudTestBase {

	private static PrivateCloudActivity open(final int folders) throws Exception {
		final PrivateCloudActivity cloud = Robolectric.buildActivity(PrivateCloudActivity.class).setup().get();
		waitFor(() -> cloud.adapter != null && cloud.adapter.getCount() == folders);
		return cloud;
	}

	/** Types the name into the create or rename screen that the list started, saves, and hands its result back. */
	private static CreateOrEditPrivateCloudActivity save(PrivateCloudActivity cloud, String name) {
		Intent started = shadowOf(cloud).getNextStartedActivityForResult().intent;
		CreateOrEditPrivateCloudActivity screen = Robolectric.buildActivity(CreateOrEditPrivateCloudActivity.class, started)
				.setup().get();
		EditText field = (EditText) screen.findViewById(R.id.foldername);
		field.setText(name);
		shadowOf(screen).setCurrentFocus(field);
		screen.findViewById(R.id.saveFolder).performClick();
		shadowOf(cloud).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	/** Taps the row's "..." and then the option (Edit or Delete) of the dialog it opens. */
	private static void option(PrivateCloudActivity cloud, int index, int option) {
		row(cloud.listView, index).findViewById(R.id.listlisttopicedit).performClick();
		shadowOf(cloud).setCurrentFocus(cloud.listView);
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
	}

	@Test
	public void theSlidingMenuOpensADragonsFoldersNewestFirst() throws Exception {
		setPref("currentrank", "Dragon");
		folder(ann, "Docs", 0);
		folder(ann, "Trips", 0);
		folder(member("Bob", "Ray"), "Bobs", 0);
		Activity topics = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		topics.findViewById(R.id.ivsettings).performClick();
		idle();
		topics.findViewById(R.id.privateCloudLayout).performClick();
		Intent next = shadowOf(topics).getNextStartedActivity();
		assertEquals(PrivateCloudActivity.class.getName(), next.getComponent().getClassName());
		final PrivateCloudActivity cloud = Robolectric.buildActivity(PrivateCloudActivity.class, next).setup().get();
		waitFor(() -> cloud.adapter != null);
		assertEquals(Arrays.asList("Trips", "Docs"), texts(cloud.listView, R.id.listmaintopic));
	}

	@Test
	public void theSlidingMenuAsksAMemberBelowDragonToUpgrade() {
		setPref("currentrank", "Rookie");
		Activity topics = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		topics.findViewById(R.id.ivsettings).performClick();
		idle();
		topics.findViewById(R.id.privateCloudLayout).performClick();
		assertNull(shadowOf(topics).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.textView1)).getText().toString().contains("upgrade to Dragon rank"));
	}

	@Test
	public void aCreatedFolderIsStoredAndListedFirst() throws Exception {
		folder(ann, "Docs", 0);
		PrivateCloudActivity cloud = open(1);
		cloud.findViewById(R.id.toaddnew).performClick();
		CreateOrEditPrivateCloudActivity screen = save(cloud, "Holiday");
		assertEquals("Folder created", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals(ann.get("id"), Backend.db.find("privateClouds", "name", "Holiday").get("userId"));
		assertEquals(Arrays.asList("Holiday", "Docs"), texts(cloud.listView, R.id.listmaintopic));
	}

	@Test
	public void aRenamedFolderChangesInTheBackendAndInItsRow() throws Exception {
		Map<String, String> docs = folder(ann, "Docs", 0);
		folder(ann, "Trips", 0);
		PrivateCloudActivity cloud = open(2);
		option(cloud, 1, R.id.listtopiclistedit);
		Intent edit = shadowOf(cloud).peekNextStartedActivityForResult().intent;
		assertEquals("Docs", edit.getStringExtra("currentCloudName"));
		save(cloud, "Papers");
		assertEquals("Papers", docs.get("name"));
		assertEquals(Arrays.asList("Trips", "Papers"), texts(cloud.listView, R.id.listmaintopic));
	}

	@Test
	public void aDeletedFolderLeavesTheBackendWithItsFilesAndTheList() throws Exception {
		Map<String, String> docs = folder(ann, "Docs", 2);
		PrivateCloudActivity cloud = open(1);
		option(cloud, 0, R.id.listtopiclistremove);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Folder deleted", ShadowToast.getTextOfLatestToast());
		assertNull(Backend.db.find("privateClouds", "id", docs.get("id")));
		assertTrue(Backend.db.rows("privateCloudFiles", "privateCloudId", docs.get("id")).isEmpty());
		assertEquals(0, cloud.adapter.getCount());
		assertEquals("No folders created yet.", cloud.emptyMessageView.getText().toString());
	}

	@Test
	public void aRefusedFolderDeleteKeepsTheRow() throws Exception {
		Map<String, String> docs = folder(ann, "Docs", 0);
		PrivateCloudActivity cloud = open(1);
		Backend.db.delete("privateClouds", docs.get("id")); // deleted meanwhile from another copy of the screen
		option(cloud, 0, R.id.listtopiclistremove);
		confirmDialog();
		assertEquals("Unable to delete the folder.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Docs"), texts(cloud.listView, R.id.listmaintopic));
	}

	@Test
	public void aTappedFolderOpensItsFiles() throws Exception {
		Map<String, String> docs = folder(ann, "Docs", 0);
		PrivateCloudActivity cloud = open(1);
		cloud.listView.performItemClick(row(cloud.listView, 0), 1, 0);
		Intent files = shadowOf(cloud).getNextStartedActivity();
		assertEquals(PrivateCloudFilesActivity.class.getName(), files.getComponent().getClassName());
		assertEquals(docs.get("id"), files.getStringExtra("privatecloudid"));
	}

	@Test
	public void aTapOnTheSearchFieldOpensTheSearchScreen() throws Exception {
		PrivateCloudActivity cloud = Robolectric.buildActivity(PrivateCloudActivity.class).setup().get();
		cloud.searchEditText.requestFocus();
		assertEquals(CommonSearchActivity.class.getName(), shadowOf(cloud).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSecondPageFollowsTheFirstAtTheEndOfTheList() throws Exception {
		for (int i = 0; i < 12; i++) {
			folder(ann, "F" + i, 0);
		}
		final PrivateCloudActivity cloud = open(10);
		row(cloud.listView, 9); // scrolled to the end of the first page
		waitFor(() -> cloud.adapter.getCount() == 12);
		assertEquals(Arrays.asList("F11", "F10", "F9", "F8", "F7", "F6", "F5", "F4", "F3", "F2", "F1", "F0"),
				texts(cloud.listView, R.id.listmaintopic));
	}

	@Test
	public void offlineWithoutCacheShowsRetryAndTheTapLoadsOnceOnline() throws Exception {
		folder(ann, "Docs", 0);
		offline();
		final PrivateCloudActivity cloud = Robolectric.buildActivity(PrivateCloudActivity.class).setup().get();
		assertEquals(View.VISIBLE, cloud.noInternetLayout.getVisibility());
		online();
		cloud.noInternetLayout.performClick();
		waitFor(() -> cloud.adapter != null);
		assertEquals(View.GONE, cloud.noInternetLayout.getVisibility());
		assertEquals(Arrays.asList("Docs"), texts(cloud.listView, R.id.listmaintopic));
	}

	@Test
	public void offlineTheFoldersOfTheLastVisitStayShown() throws Exception {
		folder(ann, "Docs", 0);
		open(1);
		offline();
		PrivateCloudActivity cloud = Robolectric.buildActivity(PrivateCloudActivity.class).setup().get();
		assertEquals(Arrays.asList("Docs"), texts(cloud.listView, R.id.listmaintopic));
	}

	@Test
	public void aTabletShowsThreePeopleBesideTheFoldersAndATapOpensOne() throws Exception {
		setPref("screenSize", "10");
		Map<String, String> bob = member("Bob", "Ray");
		friends(ann, bob);
		folder(ann, "Docs", 0);
		PrivateCloudActivity cloud = open(1);
		ListView side = (ListView) cloud.findViewById(R.id.ihn_grid_right_grid);
		assertEquals(3, side.getAdapter().getCount() - side.getHeaderViewsCount());
		assertEquals(Arrays.asList("Docs"), texts(cloud.listView, R.id.listmaintopic));
		int bobs = side.getHeaderViewsCount() + texts(side, R.id.md_card_right_side_name).indexOf("Bob Ray");
		side.performItemClick(side.getChildAt(bobs), bobs, 0);
		Intent profile = shadowOf(cloud).getNextStartedActivity();
		assertEquals(bob.get("id"), profile.getStringExtra("otherUseridForDetails"));
	}
}
