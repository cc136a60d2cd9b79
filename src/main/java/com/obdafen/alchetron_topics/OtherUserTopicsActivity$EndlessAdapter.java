package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Adapter for another user's topic, file and user rows. Every edit rebuilds the model and writes
 * it to both items and activity.topicModels, so the two lists must keep matching indexes.
 */
class OtherUserTopicsActivity$EndlessAdapter extends ArrayAdapter implements
		View.OnClickListener, View.OnTouchListener {
    private String topicName;
    private LayoutInflater inflater;
    private String mode;
    private ArrayList<OtherUserTopicsActivity$OtherUserTopicsValuesModel> items;
    private boolean updateEnabled;
    final  OtherUserTopicsActivity activity;


    /**
     * textViewResourceId only reaches the superclass; rows are inflated in getView by view type. A
     * mode of "search", in any case, lets every row kind be filled; with other modes only rows
     * flagged "topics" are filled.
     */
    public OtherUserTopicsActivity$EndlessAdapter(OtherUserTopicsActivity activity, Context context, ArrayList<OtherUserTopicsActivity$OtherUserTopicsValuesModel> items, int textViewResourceId, String mode)
    {
        super(context, textViewResourceId, items);
        this.topicName = null;
        this.inflater = null;
        this.mode = null;
        // Voting on topics starts enabled; onClick clears this while a VoltsAsyncTask is pending
        // and updateVolts sets it again.
        this.updateEnabled = true;
        this.items = items;
        this.activity = activity;
        this.inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
        this.mode = mode;
    }

    public OtherUserTopicsActivity$OtherUserTopicsValuesModel getValuesModel(int i)
    {
        return this.items.get(i);
    }

    /**
     * Completion of a topic vote. A non-null bean with message "0" supplies the server's counts;
     * any other bean has its message shown as a toast, and a null bean falls back to the display
     * value passed in.
     */
    public void updateVolts(DWRNotificationBean notificationBean, int indexToUpdate, String voteDisplayVolt, String vote)
    {
        System.out.println("```displayablevolts:" + voteDisplayVolt);
        String displayableVolts = null;
        if (notificationBean != null) {
            if (notificationBean.getMsg().equals("0")) {
                TopicsBean topicsBean = notificationBean.getTopicsBean();
                vote = new StringBuilder(String.valueOf(topicsBean.getVolts())).toString();
                displayableVolts = topicsBean.getDisplayableVolts().trim();
            }
            else {
                CommonDataSearch.showToast(OtherUserTopicsActivity.activityContext, notificationBean.getMsg());
                // List positions are one ahead of item indexes, so item i sits at list position i
                // + 1. For example, item 5 with first visible position 3 is child 3. Rows that are
                // off screen have no child and return null.
                View rowView = activity.topicsListView.getChildAt(1 + indexToUpdate - this.activity.topicsListView.getFirstVisiblePosition());
                if (rowView == null)
                    return;

                System.out.println("displayablevolts:" + voteDisplayVolt);
                TextView posvotes = (TextView)rowView.findViewById(R.id.ite_votes_tbox2);
                TextView negvotes = (TextView)rowView.findViewById(R.id.ite_nvotes_tbox2);
                posvotes.setText(voteDisplayVolt);
                posvotes.setOnClickListener(this);
                negvotes.setOnClickListener(this);
                displayableVolts = voteDisplayVolt;
            }

        }
        else {
            View rowView = activity.topicsListView.getChildAt(1 + indexToUpdate - this.activity.topicsListView.getFirstVisiblePosition());
            if (rowView == null)
                return;
            TextView posvotes = (TextView)rowView.findViewById(R.id.ite_votes_tbox2);
            TextView negvotes = (TextView)rowView.findViewById(R.id.ite_nvotes_tbox2);
            posvotes.setText(voteDisplayVolt);
            posvotes.setOnClickListener(this);
            negvotes.setOnClickListener(this);
            displayableVolts = voteDisplayVolt;
        }
        // The model is rebuilt with only the display count and raw vote changed. Each line reads
        // items after the one before has written it, so both lists get the same values.
        this.items.set(indexToUpdate, new OtherUserTopicsActivity$OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), displayableVolts, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
        activity.topicModels.set(indexToUpdate, new OtherUserTopicsActivity$OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), displayableVolts, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
        this.updateEnabled = true;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getValuesModel(position);
    }

    @Override
    public long getItemId(int position)
    {
        return this.items.get(position).hashCode();
    }

    // 0 = topic row, 2 = user row, 1 = file row
    @Override
    public int getItemViewType(int position)
    {
        // Flags are compared ignoring case. Any flag other than "topics" or "users", empty
        // included, gives type 1. Every value returned must be below getViewTypeCount, and the
        // switch in getView must inflate the matching layout.
        return this.items.get(position).getFlag().equalsIgnoreCase("topics") ? 0 : this.items.get(position).getFlag().equalsIgnoreCase("users") ? 2 : 1;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
        int type = getItemViewType(position);
        ViewHolder4 holder ;
        // The holder is created only when a view is inflated. A recycled convertView is always of
        // the same view type, so its tagged holder has the fields for that layout.
        if (convertView == null)
        {
            holder = new ViewHolder4(this);
            switch (type)
            {
                // Not reached, because getItemViewType only returns 0 to 2.
                default:
                    break;
                case 0:
                    convertView = this.inflater.inflate(R.layout.user_topic_element_layout, null);
                    holder.initialText = ((TextView)convertView.findViewById(R.id.ite_tbox_3));
                    holder.topicNameText = ((TextView)convertView.findViewById(R.id.textLooks_2));
                    holder.votesText = ((TextView)convertView.findViewById(R.id.ite_votes_tbox2));
                    holder.negativeVotesText = ((TextView)convertView.findViewById(R.id.ite_nvotes_tbox2));
                    holder.votesText.setOnClickListener(this);
                    holder.negativeVotesText.setOnClickListener(this);
                    holder.initialText.setOnTouchListener(this);
                    holder.topicNameText.setOnTouchListener(this);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.my_topic_element_layout, null);
                    holder.fileImage = ((ImageView)convertView.findViewById(R.id.ite_tbox_1));
                    holder.votesBoxText = ((TextView)convertView.findViewById(R.id.ite_votes_tbox));
                    holder.titleText = ((TextView)convertView.findViewById(R.id.textLooks));
                    holder.fileVotesBoxText = ((TextView)convertView.findViewById(R.id.ite_votes_tbox_files));
                    holder.fileTitleText = ((TextView)convertView.findViewById(R.id.textFileName));
                    holder.negativeVotesBoxText = ((TextView)convertView.findViewById(R.id.ite_nvotes_tbox));
                    holder.fileNegativeVotesBoxText = ((TextView)convertView.findViewById(R.id.ite_nvotes_tbox_files));
                    holder.fileVotesBoxText.setOnClickListener(this);
                    holder.votesBoxText.setOnClickListener(this);
                    holder.votesNBoxText = ((TextView)convertView.findViewById(R.id.ite_votes_nbox));
                    holder.fileVotesNBoxText = ((TextView)convertView.findViewById(R.id.ite_votes_nbox_files));
                    holder.votesNBoxText.setOnClickListener(this);
                    holder.fileVotesNBoxText.setOnClickListener(this);
                    holder.fileImage.setOnTouchListener(this);
                    holder.titleText.setOnTouchListener(this);
                    holder.fileTitleText.setOnTouchListener(this);
                    break;
                case 2:
                    convertView = this.inflater.inflate(R.layout.my_community_element_layout, null);
                    holder.userImage = ((RoundedImageView)convertView.findViewById(R.id.ite_tbox_1_new));
                    holder.userIdText = ((TextView)convertView.findViewById(R.id.ice_tbox_1));
                    holder.userVotesText = ((TextView)convertView.findViewById(R.id.ice_votes_tbox1));
                    holder.userNegativeVotesText = ((TextView)convertView.findViewById(R.id.ice_nvotes_tbox1));
                    holder.userVotesText.setOnClickListener(this);
                    holder.userNegativeVotesText.setOnClickListener(this);
                    break;
            }
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder4)convertView.getTag();
        }
        // An empty topic name throws at charAt. Hyphens become spaces before the name is shown and
        // before its first letter is taken.
        this.topicName = this.items.get(position).getTopicName();
        this.topicName = this.topicName.replace("-", " ");
        char firstChar = this.topicName.charAt(0);

        // Outside search mode, rows not flagged "topics" are returned without their text or image
        // being set.
        if ((this.mode.equalsIgnoreCase("search")) || (items.get(position).getFlag().equalsIgnoreCase("topics"))) {
            // This branch uses holder fields that only the type-0 layout sets. Rows with this file
            // type id must therefore be flagged "topics".
            if (this.items.get(position).getFileTypeId().equalsIgnoreCase("filetypeid"))
            {
                // Math.round of a value from 0 to 14.0 gives an index from 0 to 14, which always
                // fits the 15 colours. Indexes 0 and 14 come up half as often as the others. The
                // colour is drawn again on every bind, so a row's colour can change when it is
                // redrawn.
                int colorPos = (int)Math.round(Math.random() * 14.0D);
                int[] mMaterialColors = { -360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672 };
                int initialcolor = mMaterialColors[colorPos];
                holder.initialText.setText(String.valueOf(firstChar).toUpperCase());
                holder.initialText.setBackgroundColor(initialcolor);
                holder.topicNameText.setText(this.topicName);
                holder.votesText.setText(this.items.get(position).getDisplayableVolts());
            }
            else if (this.items.get(position).getFileTypeId().equalsIgnoreCase("10"))
            {
                // Visibility 0 is VISIBLE and 8 is GONE. Both the file and the plain views are set
                // on every bind, because a recycled type-1 row may last have shown the other
                // variant.
                holder.votesNBoxText.setVisibility(8);
                holder.fileVotesNBoxText.setVisibility(0);
                holder.fileImage.setVisibility(0);
                holder.fileVotesBoxText.setVisibility(0);
                holder.fileTitleText.setVisibility(0);
                holder.votesBoxText.setVisibility(8);
                holder.titleText.setVisibility(8);
                holder.fileNegativeVotesBoxText.setVisibility(8);
                holder.negativeVotesBoxText.setVisibility(8);
                holder.fileVotesBoxText.setText(this.items.get(position).getDisplayableVolts());
                holder.fileTitleText.setText(this.items.get(position).getFileTitle());
                activity.imageLoader.displayImage(this.items.get(position).getFileName(), holder.fileImage, activity.defaultImageOptions, animateFirstDisplayListener);
            }
            else
            {
                if(items.get(position).getFlag().equalsIgnoreCase("users"))
                {
                    // For user rows the model fields carry other data. The topic id is the shown
                    // user id, the comment count is the shown rating, and the displayable volts is
                    // the profile image URL. The user-rating click writes into these same slots.
                    holder.userIdText.setText(items.get(position).getTopicId());
                    holder.userVotesText.setText(items.get(position).getDisplayableTopicCommentCount());
                    activity.imageLoader.displayImage(items.get(position).getDisplayableVolts() , holder.userImage, activity.profileImageOptions, animateFirstDisplayListener);

                }
                else
                {
                    holder.votesNBoxText.setVisibility(0);
                    holder.fileVotesNBoxText.setVisibility(8);
                    holder.fileImage.setVisibility(8);
                    holder.fileVotesBoxText.setVisibility(8);
                    holder.fileTitleText.setVisibility(8);
                    holder.fileNegativeVotesBoxText.setVisibility(8);
                    holder.negativeVotesBoxText.setVisibility(8);
                    holder.votesBoxText.setVisibility(0);
                    holder.titleText.setVisibility(0);
                    // Only file type ids 2, 3, 4, 7 and 13 set a title colour here. The match is
                    // exact and case-sensitive.
                    if(items.get(position).getFileTypeId().equals("2"))
                    {
                        holder.titleText.setTextColor(-60672);
                    }
                    else if(items.get(position).getFileTypeId().equals("3"))
                    {
                        holder.titleText.setTextColor(-42185);
                    }
                    else if(items.get(position).getFileTypeId().equals("4"))
                    {
                        holder.titleText.setTextColor(-2734523);
                    }
                    else if(items.get(position).getFileTypeId().equals("7"))
                    {
                        holder.titleText.setTextColor(-10761473);
                    }
                    else if(items.get(position).getFileTypeId().equals("13"))
                    {
                        holder.titleText.setTextColor(-16735325);
                    }
                    holder.titleText.setText(this.topicName);
                    holder.votesBoxText.setText(this.items.get(position).getDisplayableVolts());
                }
            }
        }
        return convertView;

    }

    @Override
    public int getViewTypeCount()
    {
        // This must cover every value getItemViewType returns.
        return 3;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // Subtracting one turns the list position into an item index, matching the offset used
        // with getChildAt.
        int indexToUpdate = activity.topicsListView.getPositionForView(v) - 1;
        switch (v.getId())
        {
            case R.id.ite_votes_tbox2:
            case R.id.ite_nvotes_tbox2:
                try
                {
                    // While a vote is pending, further taps on topic vote boxes are ignored.
                    if (this.updateEnabled) {
                        String topicCreatorId = this.items.get(indexToUpdate).getSearchUserid();
                        String currentDisplayableVolts = this.items.get(indexToUpdate).getDisplayableVolts();
                        // Abbreviated counts (e.g. "1.2K") are not incremented locally
                        boolean shouldIncrementVolts = true;
                        if ((currentDisplayableVolts.indexOf("K") != -1) || (currentDisplayableVolts.indexOf("M") != -1) || (currentDisplayableVolts.indexOf("B") != -1) || (currentDisplayableVolts.indexOf("T") != -1) || (currentDisplayableVolts.indexOf("P") != -1) || (currentDisplayableVolts.indexOf("E") != -1) || (currentDisplayableVolts.indexOf("Z") != -1) || (currentDisplayableVolts.indexOf("Y") != -1))
                            shouldIncrementVolts = false;
                        String voteDisplayVolt = currentDisplayableVolts;
                        if (shouldIncrementVolts)
                        {
                            // This branch is taken only for plain numbers. For example, "41" is
                            // shown as "42". A non-numeric value throws and is reported below.
                            int curVolts = Integer.parseInt(this.items.get(indexToUpdate).getDisplayableVolts());
                            voteDisplayVolt = new StringBuilder(String.valueOf(curVolts + 1)).toString();
                        }
                        String vote = this.items.get(indexToUpdate).getVolts();
                        System.out.println("`````volts:" + vote);
                        System.out.println("`````intDisplayableVolts:" + voteDisplayVolt);
                        // The new count is only shown in the row. The stored model keeps the old
                        // display value until updateVolts writes the result. No request is sent
                        // when the row has no view.
                        View rowView = activity.topicsListView.getChildAt(1 + indexToUpdate - this.activity.topicsListView.getFirstVisiblePosition());
                        if (rowView != null)
                        {
                            TextView PositiveVote1 = (TextView)rowView.findViewById(R.id.ite_votes_tbox2);
                            TextView NegativeVote1 = (TextView)rowView.findViewById(R.id.ite_nvotes_tbox2);
                            PositiveVote1.setText(voteDisplayVolt);
                            PositiveVote1.setOnClickListener(this);
                            NegativeVote1.setOnClickListener(this);
                            this.items.set(indexToUpdate, new OtherUserTopicsActivity$OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), currentDisplayableVolts, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
                            activity.topicModels.set(indexToUpdate, new OtherUserTopicsActivity$OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), currentDisplayableVolts, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
                            // This is cleared before the task starts so that a second tap cannot
                            // send another vote for the same item.
                            this.updateEnabled = false;
                            // The parameters are the item index, the display value before the tap,
                            // and the raw vote string.
                            new OtherUserTopicsActivity$EndlessAdapter$VoltsAsyncTask(this, ((OtherUserTopicsActivity$OtherUserTopicsValuesModel)this.activity.topicModels.get(indexToUpdate)).getTopicId(), topicCreatorId).execute(new String[] { new StringBuilder(String.valueOf(indexToUpdate)).toString(), currentDisplayableVolts, vote });
                        }
                    }
                    break;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                    break;
                }
            case R.id.ice_votes_tbox1:
            case R.id.ice_nvotes_tbox1:
                try {
                    // The rating request runs inside the click handler. A failed result is only
                    // shown as a toast and changes no model.
                    DWRNotificationBean notificationBean = CommonDataSearch.rateOtherUser(items.get(indexToUpdate).getTopicName(),OtherUserTopicsActivity.activityContext);
                    if (notificationBean.getMsg().equalsIgnoreCase("0")) {
                        SiteUserRatingBean rating = notificationBean.getSiteUserRatingBean();
                        int volts = rating.getVolts();
                        String displayableVolts = rating.getDisplayableVolts().trim();
                        // The new rating goes into the comment-count slot, because that slot is
                        // what the user row displays. The raw volts slot takes the numeric rating.
                        items.set(indexToUpdate, new OtherUserTopicsActivity$OtherUserTopicsValuesModel(activity, items.get(indexToUpdate).getTopicName(), items.get(indexToUpdate).getTopicId(), items.get(indexToUpdate).getDisplayableVolts(), items.get(indexToUpdate).getVisibility(),
                                displayableVolts, items.get(indexToUpdate).getFileTypeId(), items.get(indexToUpdate).getFileName(), items.get(indexToUpdate).getBigPictureFileUrl(), items.get(indexToUpdate).getFlag(),
                                String.valueOf(volts).trim(), items.get(indexToUpdate).getFileTitle(), items.get(indexToUpdate).getSearchUserid(), items.get(indexToUpdate).getSearchFileId()));
                        activity.topicModels.set(indexToUpdate, new OtherUserTopicsActivity$OtherUserTopicsValuesModel(activity, items.get(indexToUpdate).getTopicName(), items.get(indexToUpdate).getTopicId(), items.get(indexToUpdate).getDisplayableVolts(),
                                items.get(indexToUpdate).getVisibility(), displayableVolts, items.get(indexToUpdate).getFileTypeId(), items.get(indexToUpdate).getFileName(), items.get(indexToUpdate).getBigPictureFileUrl(), items.get(indexToUpdate).getFlag(), String.valueOf(volts).trim(), items.get(indexToUpdate).getFileTitle(), items.get(indexToUpdate).getSearchUserid(), items.get(indexToUpdate).getSearchFileId()));
                        // This redraws the visible rows from the models rather than editing the
                        // row view.
                        activity.topicsListView.invalidateViews();
                    } else {
                        CommonDataSearch.showToast(OtherUserTopicsActivity.activityContext, notificationBean.getMsg());
                    }
                    break;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                    break;
                }
            case R.id.ite_votes_nbox:
            case R.id.ite_votes_nbox_files:
            case R.id.ite_votes_tbox:
            case R.id.ite_votes_tbox_files:
            {
                try
                {
                    // The ids are read from topicModels, so it must stay index-aligned with items.
                    DWRNotificationBean notificationBean1 = CommonDataSearch.rateData(this.activity.loggedInUserId, ((OtherUserTopicsActivity$OtherUserTopicsValuesModel)this.activity.topicModels.get(indexToUpdate)).getTopicId(), ((OtherUserTopicsActivity$OtherUserTopicsValuesModel)this.activity.topicModels.get(indexToUpdate)).getFileTypeId(), ((OtherUserTopicsActivity$OtherUserTopicsValuesModel)this.activity.topicModels.get(indexToUpdate)).getSearchFileId());
                    if (notificationBean1.getMsg().equals("0"))
                    {
                        TopicsFilesBean filesBean = notificationBean1.getTopicsFilesBean();
                        String voteDisplayVolt = filesBean.getDisplayableVolts().trim();
                        int vote = filesBean.getVolts();
                        this.items.set(indexToUpdate, new OtherUserTopicsActivity$OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), voteDisplayVolt, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
                        this.activity.topicModels.set(indexToUpdate, new OtherUserTopicsActivity$OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), voteDisplayVolt, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
                        this.activity.topicsListView.invalidateViews();
                    }
                    else
                    {
                        CommonDataSearch.showToast(OtherUserTopicsActivity.activityContext, notificationBean1.getMsg());
                    }
                    break;
                }
                catch (Exception e)
                {
                    // Failures here are only printed and are not sent to ACRA.
                    e.printStackTrace();
                    break;
                }
            }
            default:
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (v.getId())
        {
            case R.id.ite_tbox_1_new:
            case R.id.ice_tbox_1:
            case 2131362410:
            case 2131362411:
            case R.id.textLooks:
            case R.id.ite_tbox_1:
            case R.id.textFileName:
                // Masking with 0xFF leaves the action code, and 0 is ACTION_DOWN. Only a press
                // refreshes the adapter, not moves or releases.
                switch (event.getAction() & 0xFF)
                {
                    case 0:
                        this.activity.topicsAdapter.notifyDataSetChanged();
                }

        }

        // Returning false leaves the touch unconsumed, so the list and the view still handle it.
        return false;
    }
}
