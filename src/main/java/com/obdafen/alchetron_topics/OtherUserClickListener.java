/*
 * Opens UserPhotoOtherUserActivity for the member in a tapped row of FaqsMessagesActivity's
 * right-side list. For anyone but the signed-in user, it first fetches that user's data from the
 * loadOtherUserData REST endpoint. It parses the reply with Gson and stores each profile field in
 * default SharedPreferences under OtherUser-prefixed keys. Tapping the signed-in user's own row
 * skips the fetch and opens the screen at once.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserBean;

class OtherUserClickListener implements AdapterView.OnItemClickListener {

    final FaqsMessagesActivity activity;

    OtherUserClickListener(FaqsMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        // List positions are one past rightSideFullItems indices, so position 3 reads its entry
        // 2.
        String otherUserId = activity.rightSideFullItems.get(activity.selectedPosition - 1).getSearchUserid();
        // Compared ignoring case; a match is the signed-in user's own row, for which nothing is
        // fetched.
        if (!otherUserId.equalsIgnoreCase(activity.userId)) {
            try {
                String otherUserWs = RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/loadOtherUserData/?userid="
                        + otherUserId;
                // The call runs synchronously on the thread delivering the click, so the tap
                // handler waits for the reply.
                String jsonOtherUser = RestConnectivity.connect(otherUserWs);
                Exclude exclude = new Exclude();
                Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
                // A null reply makes dwr null and throws at the next line, which lands in the
                // catch below with the generic toast.
                DWRNotificationBean dwr = gson.fromJson(jsonOtherUser, DWRNotificationBean.class);
                // With status 200 but no SiteUserBean, the first getter below throws before
                // commit, so no preference is saved.
                SiteUserBean userBean = dwr.getSiteUserBean();
                int dwrStatus = dwr.getDwrActionStatus();
                // Preferences are written only for status 200; any other answer is shown and no
                // profile screen opens, as it would show the details stored before.
                if (dwrStatus == 200) {
                    // All values go into one editor and are written together by commit, which
                    // saves synchronously.
                    SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    sharedPreferences.putString("OtherUserFirstName", userBean.getFirstname());
                    sharedPreferences.putString("OtherUserLastname", userBean.getLastname());
                    sharedPreferences.putString("OtherUserProfilepic", userBean.getProfilepic());
                    sharedPreferences.putString("OtherUserDiskspace", userBean.getDiskspace());
                    sharedPreferences.putString("OtherUserRankName", userBean.getRankName());
                    sharedPreferences.putString("OtherUserRankId", userBean.getRankId());
                    sharedPreferences.putString("OtherUserThemeName", userBean.getThemeName());
                    sharedPreferences.putString("OtherUserThemeId", userBean.getThemeId());
                    sharedPreferences.putString("OtherUserSiteBgColor", userBean.getSiteBgColor());
                    sharedPreferences.putString("OtherUserSiteMenuColor", userBean.getSiteMenuColor());
                    sharedPreferences.putString("OtherUserSiteTextColor", userBean.getSiteTextColor());
                    sharedPreferences.putString("OtherUserUserRankImg", userBean.getUserRankImg());
                    sharedPreferences.putString("OtherUserJoinedOn", userBean.getJoinedOn());
                    sharedPreferences.putString("OtherUserGender", userBean.getGender());
                    sharedPreferences.putString("OtherUserEmail", userBean.getEmail());
                    sharedPreferences.putString("OtherUserOccupation", userBean.getOccupation());
                    // Age is converted to text with String.valueOf so it fits the string-only
                    // layout of these keys.
                    sharedPreferences.putString("OtherUserage", String.valueOf(userBean.getAge()));
                    sharedPreferences.putString("OtherUserProfilePicRightSide", userBean.getProfilePicRightSide());
                    sharedPreferences.putString("OtherUserProfileUpperMenuPic", userBean.getProfileUpperMenuPic());
                    sharedPreferences.putString("OtherUserUserDatagridPic", userBean.getUserDatagridPic());
                    sharedPreferences.putString("OtherUserUniquestring", userBean.getUniquestring());
                    sharedPreferences.putString("OtherUserDefaultIconColor", userBean.getDefaultIconColor());
                    sharedPreferences.putString("OtherUserHoverIconColor", userBean.getHoverIconColor());
                    sharedPreferences.putString("OtherUserActiveIconColor", userBean.getActiveIconColor());
                    sharedPreferences.putString("OtherUserEncryptedUserId", userBean.getEncryptedUserId());
                    // This path always writes isFriends as N, whatever the server returned.
                    sharedPreferences.putString("isFriends", "N");
                    sharedPreferences.putString("OtherUserCityName", userBean.getUserCityName());
                    sharedPreferences.putString("OtherUserAboutMe", userBean.getAboutme());
                    sharedPreferences.commit();
                } else {
                    CommonDataSearch.showToast(activity.context, dwr.getMsg());
                    return;
                }
            } catch (Exception e) {
                // the details could not be loaded: no profile screen with the details stored before
                CommonDataSearch.showToast(activity.context, "Could not load this member's profile. Please try again.");
                return;
            }
        }
        // Reached when the fetch succeeded or was skipped.
        Intent userPhotoIntent = new Intent(activity.context, UserPhotoOtherUserActivity.class);
        // Only the id travels in the intent, under otherUseridForDetails; the profile details stay
        // in preferences.
        userPhotoIntent.putExtra("otherUseridForDetails", otherUserId);
        activity.startActivity(userPhotoIntent);
    }
}
