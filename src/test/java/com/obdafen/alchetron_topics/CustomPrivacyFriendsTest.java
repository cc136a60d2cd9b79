package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The friends (and groups) offered in the token fields, with those already chosen for an item. */
public class CustomPrivacyFriendsTest extends AppTestBase {

	private Map<String, String> ann, bob, cy, dan;

	private void friends() {
		ann = member("Ann", "Lee");
		bob = member("Bob", "Gray");
		cy = member("Cy", "Park");
		dan = member("Dan", "Ray");
		for (String friendId : new String[] { bob.get("id"), cy.get("id"), dan.get("id") }) {
			row("friends", "userId", ann.get("id"), "friendId", friendId, "status", "A");
		}
		signIn(ann);
	}

	private static List<String> names(List<?> tokens) {
		List<String> names = new ArrayList<String>();
		for (Object token : tokens) {
			names.add(((FriendDetailsForCustomPrivacy) token).getFriendOrGroupName());
		}
		return names;
	}

	@Test
	public void editingAGroupStartsWithItsMembersChosen() {
		friends();
		Map<String, String> group = row("groups", "name", "Hikers", "adminId", ann.get("id"), "memberIds",
				ann.get("id") + "," + bob.get("id") + "," + cy.get("id"), "msgId", "9");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditGroupActivity.class)
				.putExtra("activity", "messageReply").putExtra("isAdmin", "Y").putExtra("groupId", group.get("id"))
				.putExtra("groupName", "Hikers").putExtra("msgId", "9");
		CreateOrEditGroupActivity activity = Robolectric.buildActivity(CreateOrEditGroupActivity.class, intent).setup()
				.get();
		ContactsCompletionView chips = (ContactsCompletionView) activity.findViewById(R.id.searchView1);
		assertEquals("[Bob Gray, Cy Park]", names(chips.getObjects()).toString());
	}

	@Test
	public void aSharedMessagesAudienceIsChosenAgainWhenItIsEdited() {
		friends();
		Map<String, String> share = row("shares", "userId", ann.get("id"), "message", "Hello", "visibility", "CUSTOM",
				"customIds", dan.get("id"), "customCategories", "friend");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomSharedMessagePrivacyActivity.class)
				.putExtra("shareMsgId", share.get("id")).putExtra("msgContents", "Hello");
		CustomSharedMessagePrivacyActivity activity = Robolectric
				.buildActivity(CustomSharedMessagePrivacyActivity.class, intent).setup().get();
		ContactsCompletionView chips = (ContactsCompletionView) activity.findViewById(R.id.searchView);
		assertEquals("[Dan Ray]", names(chips.getObjects()).toString());
	}

	@Test
	public void groupsAreOfferedOnlyWhereAnItemCanBeSharedWithThem() {
		friends();
		row("groups", "name", "Hikers", "adminId", bob.get("id"), "memberIds", bob.get("id") + "," + ann.get("id"),
				"msgId", "9");
		row("groups", "name", "Others", "adminId", bob.get("id"), "memberIds", bob.get("id"), "msgId", "10");
		List<String> all = new ArrayList<String>();
		for (FriendDetailsForCustomPrivacy friend : CommonDataSearch.getAllFriendsCustomPrivacy(null, ann.get("id"),
				"tellMsg")) {
			all.add(friend.getUniqueId());
		}
		assertEquals("[2friend, 3friend, 4friend, 1group]", all.toString());
		assertEquals(3, CommonDataSearch.getAllFriendsCustomPrivacy(null, ann.get("id"), "getFriendsOnly").size());
	}
}
