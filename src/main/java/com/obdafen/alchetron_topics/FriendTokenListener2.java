/*
 * Keeps six parallel recipient lists on the activity in step with the tokens of a token
 * autocomplete field. Adding a token appends each of its FriendDetailsForCustomPrivacy fields to
 * the matching list. Removing a token looks up its position by uniqueId and deletes that index
 * from all six lists. Both callbacks then call listCurrentTokens.
 */
package com.obdafen.alchetron_topics;

import com.tokenautocomplete.TokenCompleteTextView;

class FriendTokenListener2 implements TokenCompleteTextView.TokenListener {
	
	final LoadFriendsTask owner;
	
	FriendTokenListener2(LoadFriendsTask owner) {
		this.owner = owner;
	}
	
    @Override
    public void onTokenAdded(Object token) {
        // The lists are parallel: index i in each refers to the same recipient, so every add here
        // must happen together.
        owner.activity.toUserIds.add(((FriendDetailsForCustomPrivacy)token).getFriendOrGroupId());
        owner.activity.categories.add(((FriendDetailsForCustomPrivacy)token).getCategory());
        owner.activity.uniqueIds.add(((FriendDetailsForCustomPrivacy)token).getUniqueId());
        owner.activity.recipientPics.add(((FriendDetailsForCustomPrivacy)token).getIdentifyCustomFriends());
        owner.activity.recipientNames.add(((FriendDetailsForCustomPrivacy)token).getFriendOrGroupName());
        owner.activity.messageIds.add(((FriendDetailsForCustomPrivacy)token).getMsgIds());
        
        System.out.println("token added");
        owner.activity.listCurrentTokens();
    }

    @Override
    public void onTokenRemoved(Object token) {
        String idRemoved = ((FriendDetailsForCustomPrivacy)token).getUniqueId();
        // indexOf returns the first match, so if two tokens share a uniqueId the earlier entry is
        // removed. If no entry matches, the index is -1 and the remove calls throw.
        int index = owner.activity.uniqueIds.indexOf(idRemoved);
        owner.activity.toUserIds.remove(index);
        owner.activity.categories.remove(index);
        // uniqueIds is removed at the same index as the other lists so that later lookups stay
        // aligned.
        owner.activity.uniqueIds.remove(index);
        owner.activity.recipientPics.remove(index);
        owner.activity.recipientNames.remove(index);
        owner.activity.messageIds.remove(index);
        
        owner.activity.listCurrentTokens();
    }
}
