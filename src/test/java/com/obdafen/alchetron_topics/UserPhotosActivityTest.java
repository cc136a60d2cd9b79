package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** My photos (menu Photos): the album, its paging and offline copy, and what a photo's row leads to. */
public class UserPhotosActivityTest extends PhotosTestBase {

	static UserPhotosActivity open(Map<String, String> user) throws Exception {
		signIn(user);
		final UserPhotosActivity activity = Robolectric.buildActivity(UserPhotosActivity.class).setup().get();
		waitFor(() -> activity.photoAdapter != null);
		return activity;
	}

	@Test
	public void listsMyAlbumNewestFirstWithoutTopicPictures() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		photo(ann, "Beach", "WORLD");
		photo(ann, "Hills", "SELF");
		photo(ann, "Slide", "WORLD").put("topicId", "1");
		UserPhotosActivity activity = open(ann);
		assertEquals(2, activity.photoAdapter.getCount());
		assertEquals("Hills", activity.photoAdapter.getItem(0).getPhototitle());
		assertEquals("Beach", activity.photoAdapter.getItem(1).getPhototitle());
		assertTrue(texts(row(activity.photoListView, "Hills")).startsWith("Hills|Volt|0|0|"));
	}

	@Test
	public void aVoltCountsOnceAndASecondIsRefused() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		final Map<String, String> beach = photo(ann, "Beach", "WORLD");
		final UserPhotosActivity activity = open(ann);
		row(activity.photoListView, "Beach").findViewById(R.id.photovoltbutton).performClick();
		waitFor(() -> "1".equals(beach.get("volts")));
		waitFor(() -> "1".equals(prefs().getString("userVolts", "")));
		assertEquals("1", activity.photoAdapter.getItem(0).getDisplayableVolts());
		row(activity.photoListView, "Beach").findViewById(R.id.photovoltbutton).performClick();
		waitFor(() -> "You have already rated this photo".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", beach.get("volts"));
		assertTrue(texts(row(activity.photoListView, "Beach")).contains("Volt|1|"));
	}

	@Test
	public void editsAPhotosTitleAndVisibility() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> beach = photo(ann, "Beach", "WORLD");
		UserPhotosActivity activity = open(ann);
		EditUserPhotoActivity edit = editFirst(activity, "Sea");
		assertEquals("Beach", ((EditText) edit.findViewById(R.id.editTitleText)).getText().toString());
		assertEquals("Sea", beach.get("caption"));
		assertEquals("SELF", beach.get("privacy"));
		assertEquals("Sea", activity.photoAdapter.getItem(0).getPhototitle());
		assertEquals("SELF", activity.photoAdapter.getItem(0).getVisibility());
	}

	/** Edits the first photo through its menu: new title, visibility Self, Save. */
	static EditUserPhotoActivity editFirst(UserPhotosActivity activity, String title) throws Exception {
		activity.photoListView.getChildAt(1).findViewById(R.id.contextmenubutton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
		EditUserPhotoActivity edit = next(activity, EditUserPhotoActivity.class);
		String shown = ((EditText) edit.findViewById(R.id.editTitleText)).getText().toString();
		edit.findViewById(R.id.visibility_imgview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.self).performClick();
		((EditText) edit.findViewById(R.id.editTitleText)).setText(title);
		shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.editTitleText));
		edit.findViewById(R.id.saveTopicButton).performClick();
		shadowOf(activity).setCurrentFocus(activity.photoListView);
		returnResult(edit, activity);
		((EditText) edit.findViewById(R.id.editTitleText)).setText(shown);
		return edit;
	}

	@Test
	public void customVisibilityWithNobodyChosenIsNotSaved() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> beach = photo(ann, "Beach", "WORLD");
		UserPhotosActivity activity = open(ann);
		activity.photoListView.getChildAt(1).findViewById(R.id.contextmenubutton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
		EditUserPhotoActivity edit = next(activity, EditUserPhotoActivity.class);
		edit.findViewById(R.id.visibility_imgview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom).performClick();
		shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.editTitleText));
		edit.findViewById(R.id.saveTopicButton).performClick();
		assertEquals("Please select users or contact list eligible to view this photo.", ShadowToast.getTextOfLatestToast());
		assertTrue(!edit.isFinishing());
		assertEquals("WORLD", beach.get("privacy"));
	}

	@Test
	public void choosingCustomAgainKeepsThePeopleAlreadyChosen() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Ray");
		friends(ann, bob);
		Map<String, String> beach = photo(ann, "Beach", "CUSTOM");
		beach.put("customIds", bob.get("id"));
		beach.put("customCategories", "friend");
		signIn(ann);
		Intent intent = new Intent().putExtra("photoId", beach.get("id")).putExtra("visibility", "CUSTOM")
				.putExtra("name", "Beach");
		EditUserPhotoActivity edit = Robolectric.buildActivity(EditUserPhotoActivity.class, intent).setup().get();
		for (int choice : new int[] { R.id.world, R.id.custom }) {
			edit.findViewById(R.id.visibility_imgview).performClick();
			ShadowDialog.getLatestDialog().findViewById(choice).performClick();
			idle();
		}
		assertEquals(1, ((ContactsCompletionView) edit.findViewById(R.id.customContactsFilter)).getObjects().size());
	}

	@Test
	public void deletingAPhotoAfterAnEditRemovesOnlyThatPhoto() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		photo(ann, "Beach", "WORLD");
		photo(ann, "Hills", "WORLD");
		UserPhotosActivity activity = open(ann);
		editFirst(activity, "Peaks");
		row(activity.photoListView, "Peaks").findViewById(R.id.contextmenubutton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		confirmDialog();
		assertEquals("Photo deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Backend.db.table("photos").size());
		assertEquals(1, activity.photoAdapter.getCount());
		assertEquals("Beach", activity.photoAdapter.getItem(0).getPhototitle());
		assertEquals(1, activity.photos.size());
	}

	@Test
	public void onlyWorldPhotosAreShared() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> beach = photo(ann, "Beach", "WORLD");
		photo(ann, "Diary", "SELF");
		UserPhotosActivity activity = open(ann);
		row(activity.photoListView, "Diary").findViewById(R.id.sharephotobutton).performClick();
		assertEquals("Sorry its visibility does not allow you to share.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		row(activity.photoListView, "Beach").findViewById(R.id.sharephotobutton).performClick();
		Intent tell = shadowOf(activity).getNextStartedActivity();
		assertEquals(TellActivity.class.getName(), tell.getComponent().getClassName());
		assertEquals("PH", tell.getStringExtra("shareModuleName"));
		assertEquals(beach.get("id"), tell.getStringExtra("moduleDataId"));
		assertEquals(beach.get("url"), tell.getStringExtra("bigpic"));
	}

	@Test
	public void aVoltedPhotoIsSharedWithItsPicture() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> beach = photo(ann, "Beach", "WORLD");
		UserPhotosActivity activity = open(ann);
		row(activity.photoListView, "Beach").findViewById(R.id.photovoltbutton).performClick();
		waitFor(() -> "1".equals(prefs().getString("userVolts", "")));
		row(activity.photoListView, "Beach").findViewById(R.id.sharephotobutton).performClick();
		assertEquals(beach.get("url"), shadowOf(activity).getNextStartedActivity().getStringExtra("bigpic"));
	}

	@Test
	public void aPhotoOpensInTheViewerAndItsComments() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> beach = photo(ann, "Beach", "WORLD");
		UserPhotosActivity activity = open(ann);
		row(activity.photoListView, "Beach").findViewById(R.id.userphotolistimage).performClick();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(beach.get("url"), viewer.getStringExtra("bigimageurl"));
		row(activity.photoListView, "Beach").findViewById(R.id.commentbutton).performClick();
		Intent comments = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserPhotosCommentsActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(beach.get("id"), comments.getStringExtra("photoid"));
		assertEquals("loggedInUser", comments.getStringExtra("flag"));
	}

	@Test
	public void theSearchBoxOpensTheSearchScreen() throws Exception {
		UserPhotosActivity activity = open(member("Ann", "Lee"));
		activity.searchEditText.requestFocus();
		assertEquals(CommonSearchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!activity.searchEditText.hasFocus());
	}

	@Test
	public void theEndOfTheListLoadsTheNextPage() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		for (int i = 1; i <= 12; i++) {
			photo(ann, "P" + i, "WORLD");
		}
		final UserPhotosActivity activity = open(ann);
		assertEquals(10, activity.photoAdapter.getCount());
		activity.loadData();
		waitFor(() -> activity.photoAdapter.getCount() == 12);
		assertEquals("P1", activity.photoAdapter.getItem(11).getPhototitle());
	}

	@Test
	public void onATabletThreeMembersShowBesideTheAlbumAndOpenTheirProfile() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Ray");
		friends(ann, bob);
		photo(ann, "Beach", "WORLD");
		prefs().edit()
				.putString("screenSize", "10").commit();
		UserPhotosActivity activity = open(ann);
		assertEquals(1, activity.photoAdapter.getCount());
		ListView side = (ListView) activity.findViewById(R.id.rightSideList);
		assertEquals(4, side.getCount());
		assertEquals("Bob Ray", activity.rightSideModels.get(0).getRightSideFullname());
		side.performItemClick(side.getChildAt(1), 1, 1);
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserPhotoOtherUserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.get("id"), profile.getStringExtra("otherUseridForDetails"));
	}

	@Test
	public void offlineTheLastLoadedAlbumIsShownAndWithoutOneTheRetryScreen() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		photo(ann, "Beach", "WORLD");
		open(ann);
		offline();
		UserPhotosActivity cached = Robolectric.buildActivity(UserPhotosActivity.class).setup().get();
		assertEquals(1, cached.photoAdapter.getCount());
		assertEquals("Beach", cached.photoAdapter.getItem(0).getPhototitle());
		cached.deleteFile("UserPhotos.dat");
		UserPhotosActivity none = Robolectric.buildActivity(UserPhotosActivity.class).setup().get();
		assertEquals(View.VISIBLE, none.retryLayout.getVisibility());
		assertEquals(null, none.photoAdapter);
	}
}
