/*
 * Keeps three parallel lists on the privacy activity in step with the block-user token field. For
 * each token, its friend or group id, its category and its unique id share one index across the
 * three lists.
 */
package com.obdafen.alchetron_topics;

import com.tokenautocomplete.TokenCompleteTextView;

class FriendTokenListener3 implements TokenCompleteTextView.TokenListener {
    final UserPrivacyActivity privacyActivity;

    FriendTokenListener3(UserPrivacyActivity userPrivacyActivity) {
        this.privacyActivity = userPrivacyActivity;
    }

    public void onTokenAdded(Object item) {
        this.privacyActivity.blockUserNames.add(((FriendDetailsForCustomPrivacy) item).getFriendOrGroupId());
        this.privacyActivity.friendNames.add(((FriendDetailsForCustomPrivacy) item).getCategory());
        this.privacyActivity.friendCategories.add(((FriendDetailsForCustomPrivacy) item).getUniqueId());
    }

    public void onTokenRemoved(Object item) {
        String uniqueId = ((FriendDetailsForCustomPrivacy) item).getUniqueId();
        // The unique id finds that shared index, so a token must have been added before it is
        // removed; with duplicate ids the first match is removed.
        int indx = this.privacyActivity.friendCategories.indexOf(uniqueId);
        this.privacyActivity.blockUserNames.remove(indx);
        this.privacyActivity.friendNames.remove(indx);
        this.privacyActivity.friendCategories.remove(indx);
    }
}
