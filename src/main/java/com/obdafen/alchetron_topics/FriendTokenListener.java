package com.obdafen.alchetron_topics;

class FriendTokenListener extends TellActivity {
    final LoadFriendsTask task;

    FriendTokenListener(LoadFriendsTask task) {
        this.task = task;
    }

    public void onTokenAdded(Object token) {

        task.activity.friendOrGroupIds.add(((FriendDetailsForCustomPrivacy) token).getFriendOrGroupId());
        task.activity.categories.add(((FriendDetailsForCustomPrivacy) token).getCategory());
        task.activity.uniqueIds.add(((FriendDetailsForCustomPrivacy) token).getUniqueId());
        task.activity.extraList.add(((FriendDetailsForCustomPrivacy) token).getEmailId());

        task.activity.logTokens();
    }

    public void onTokenRemoved(Object token) {

        //Remove from the emails list using the uniquieId
        String id = ((FriendDetailsForCustomPrivacy) token).getUniqueId();
        int uniqueListPos = task.activity.uniqueIds.indexOf(id);

        task.activity.friendOrGroupIds.remove(uniqueListPos);
        task.activity.categories.remove(uniqueListPos);
        task.activity.uniqueIds.remove(uniqueListPos);
        task.activity.extraList.remove(uniqueListPos);

        task.activity.logTokens();
    }
}
