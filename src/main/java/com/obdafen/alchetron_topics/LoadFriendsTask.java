/*
 * Runs a friend lookup off the main thread, then reconfigures the activity's compose screen for
 * the chosen action. doInBackground passes its arguments as strings to loadFriends; for "mail"
 * this fetches friends with email addresses for the intent's topicId into friends. onPostExecute
 * hands the same action to showFriendSuggestions, which switches layouts and wires a token field
 * to the friends adapter.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

class LoadFriendsTask extends AsyncTask
{
    ArrayList<FriendDetailsForCustomPrivacy> friends;
    final TellActivity activity;

    LoadFriendsTask(TellActivity activity) {
        this.activity = activity;
    }

    protected String loadFriends(String... action){
        try{
            if(action[0].equalsIgnoreCase("mail")){
                friends = CommonDataSearch.getAllFriendsCustomPrivacy(activity
                        .getIntent().getStringExtra("topicId"), activity.userId, "friendsWithEmail");
            }else{
                // For any other action nothing is fetched, so friends keeps its earlier value,
                // which is null on a first run.
                activity.setMessageDialog();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // On failure friends becomes an empty list, so the mail branch still builds an
            // adapter, just with no suggestions.
            friends = new ArrayList<FriendDetailsForCustomPrivacy>();
        }
        // The action is returned unchanged so onPostExecute takes the matching branch.
        return action[0];
    }

    protected void showFriendSuggestions(String action){
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.loadingProgress.setVisibility(View.GONE);
        activity.clearAllArrayLists();

        if(activity.emoticonsPopup.isShowing()){
            activity.emoticonsPopup.dismiss();
        }

        if(action.equalsIgnoreCase("mail")){
            activity.mailTemplateLayout.setVisibility(View.VISIBLE);
            activity.emoticonsButton.setVisibility(View.INVISIBLE);

            activity.additionalValues.clear();
            activity.messageLayout.setVisibility(View.GONE);
            activity.friendsAndNetworkLayout.setVisibility(View.VISIBLE);
            activity.newTellLayout.setVisibility(View.GONE);
            activity.shareTemplateLayout.setVisibility(View.GONE);
            activity.visibilityText.setVisibility(View.INVISIBLE);
            activity.customPrivacyAdapter = CommonDataSearch.setAdapterForCustomPrivacy(activity.context, friends);
            // The lists were cleared above, so the field starts empty too (as the message field does).
            activity.composeRecipientView.setText("");
            activity.composeRecipientView.setAdapter(activity.customPrivacyAdapter);
            // Threshold 1 makes suggestions appear after the first typed character.
            activity.composeRecipientView.setThreshold(1);

            // The listener holds this task to reach the activity's recipient lists.
            activity.composeRecipientView.setTokenListener(new FriendTokenListener(this));

        }else{
            activity.messageLayout.setVisibility(View.VISIBLE);
            activity.recipientView.setVisibility(View.VISIBLE);
            activity.shareTemplateLayout.setVisibility(View.GONE);
            activity.friendsAndNetworkLayout.setVisibility(View.GONE);
            activity.newTellLayout.setVisibility(View.GONE);
            activity.mailTemplateLayout.setVisibility(View.GONE);

            activity.recipientView.setText("");
            // The recipient lists are emptied together with the field text so that no stale
            // entries outlive the cleared tokens.
            activity.toUserIds.clear();
            activity.recipientNames.clear();
            activity.recipientPics.clear();
            activity.messageIds.clear();
            activity.categories.clear();
            activity.uniqueIds.clear();
            activity.customPrivacyFriends.clear();
            // This field reuses the activity's current customPrivacyAdapter, since no list is
            // fetched for this action.
            activity.recipientView.setAdapter(activity.customPrivacyAdapter);
            activity.recipientView.setThreshold(1);
            activity.recipientView.setTokenListener(new FriendTokenListener2(this));

        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // Each argument must be a String, because copying into String[] rejects other types;
        // action[0] requires at least one argument.
        return loadFriends(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        showFriendSuggestions((String) result);
    }


}
