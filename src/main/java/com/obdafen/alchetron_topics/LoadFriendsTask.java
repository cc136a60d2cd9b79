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
                activity.setMessageDialog();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return action[0];
    }

    protected void showFriendSuggestions(String action){
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.clearAllArrayLists();

        if(activity.emoticonPopup.isShowing()){
            activity.emoticonPopup.dismiss();
        }

        if(action.equalsIgnoreCase("mail")){
            activity.nameLayout.setVisibility(View.VISIBLE);
            activity.emoticonButton.setVisibility(View.INVISIBLE);

            activity.extraList.clear();
            activity.recipientLayout.setVisibility(View.GONE);
            activity.groupLayout.setVisibility(View.VISIBLE);
            activity.selectionLayout.setVisibility(View.GONE);
            activity.shareLayout.setVisibility(View.GONE);
            activity.visibilityLabel.setVisibility(View.INVISIBLE);
            activity.privacyAdapter = CommonDataSearch.setAdapterForCustomPrivacy(activity.context, friends);
            activity.groupRecipientView.setAdapter(activity.privacyAdapter);
            activity.groupRecipientView.setThreshold(1);

            activity.groupRecipientView.setTokenListener(new FriendTokenListener(this));

        }else{
            activity.recipientLayout.setVisibility(View.VISIBLE);
            activity.primaryRecipientView.setVisibility(View.VISIBLE);
            activity.shareLayout.setVisibility(View.GONE);
            activity.groupLayout.setVisibility(View.GONE);
            activity.selectionLayout.setVisibility(View.GONE);
            activity.nameLayout.setVisibility(View.GONE);

            activity.primaryRecipientView.setText("");
            activity.friendOrGroupIds.clear();
            activity.names.clear();
            activity.categories.clear();
            activity.uniqueIds.clear();
            activity.privacyFriends.clear();
            activity.primaryRecipientView.setAdapter(activity.privacyAdapter);
            activity.primaryRecipientView.setThreshold(1);
            activity.primaryRecipientView.setTokenListener(new PrimaryRecipientTokenListener(this));

        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadFriends((String[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showFriendSuggestions((String) result);
    }


}
