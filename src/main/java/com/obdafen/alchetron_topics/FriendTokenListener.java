/*
 * Keeps four parallel recipient lists on the activity in step with the tokens of a
 * token-completion field. Each added token appends its id, category, unique id and email at the
 * same index. Each removed token is found by its unique id, and the entry at that index is removed
 * from all four lists. After either change the activity's listCurrentTokens is called.
 */
package com.obdafen.alchetron_topics;

import com.tokenautocomplete.TokenCompleteTextView;

class FriendTokenListener implements TokenCompleteTextView.TokenListener {
    final LoadFriendsTask task;

    FriendTokenListener(LoadFriendsTask task) {
        this.task = task;
    }

    public void onTokenAdded(Object token) {

        task.activity.toUserIds.add(((FriendDetailsForCustomPrivacy) token).getFriendOrGroupId());
        task.activity.categories.add(((FriendDetailsForCustomPrivacy) token).getCategory());
        task.activity.uniqueIds.add(((FriendDetailsForCustomPrivacy) token).getUniqueId());
        task.activity.additionalValues.add(((FriendDetailsForCustomPrivacy) token).getEmailId());

        task.activity.listCurrentTokens();
    }

    public void onTokenRemoved(Object token) {

        //Remove from the emails list using the uniquieId
        String id = ((FriendDetailsForCustomPrivacy) token).getUniqueId();
        // This one position is used for all four lists, so they must keep the same length and
        // order. The token's unique id must be present, and if the id appears twice the first
        // match is taken.
        int uniqueListPos = task.activity.uniqueIds.indexOf(id);

        task.activity.toUserIds.remove(uniqueListPos);
        task.activity.categories.remove(uniqueListPos);
        task.activity.uniqueIds.remove(uniqueListPos);
        task.activity.additionalValues.remove(uniqueListPos);

        task.activity.listCurrentTokens();
    }
}
