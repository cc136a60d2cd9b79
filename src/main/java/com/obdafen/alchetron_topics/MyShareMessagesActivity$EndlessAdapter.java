package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

/**
 * Adapter for the share-message list and for search results, with four row layouts chosen by
 * getItemViewType. It handles clicks and touches from the child views it wires up, and maps each
 * tapped view back to a row through the activity's list view.
 */
public class MyShareMessagesActivity$EndlessAdapter extends ArrayAdapter<MyShareMessagesActivity$MyShareMessagesValuesModel> implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {

    LayoutInflater inflater = null;
    private String currentText = null;
    ArrayList<MyShareMessagesActivity$MyShareMessagesValuesModel> items;
    private MultiAutoCompleteTextView customFilterInput;
    private TextView customFilterLabel;
    private Spinner filterSpinner;
    private String listType;
    private String selectedFilter;
    private DisplayImageOptions imageOptions = CommonDataSearch.setProfileImageOptions();
    final MyShareMessagesActivity activity;

    /**
     * The type string is kept twice. listType decides the binding path: "search" binds every row
     * kind, and any other value binds only share-message rows. currentText starts with the same
     * value and is then overwritten while topic rows are bound.
     */
    public MyShareMessagesActivity$EndlessAdapter(MyShareMessagesActivity myShareMessagesActivity, Context context, ArrayList<MyShareMessagesActivity$MyShareMessagesValuesModel> itemList, int resource, String type) {
        super(context, resource, itemList);
        activity = myShareMessagesActivity;
        this.items = itemList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentText = type;
        this.listType = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MyShareMessagesActivity$MyShareMessagesValuesModel getItem(int position) {
        return (MyShareMessagesActivity$MyShareMessagesValuesModel) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they stay fixed only while rows are not inserted or removed
        // above them.
        return position;
    }

    // 0: topic, 1: wall/photo item, 2: share message, 3: user
    @Override
    public int getItemViewType(int position) {
        // The checks run in order. A row whose topics field is "topics" is type 0 even if its file
        // type id is the share-message marker. Any row that matches none of the checks is type 1.
        if (this.items.get(position).getTopics().equalsIgnoreCase("topics")) return 0;
        if (this.items.get(position).getFileTypeId().equalsIgnoreCase("mysharemessagesfileTypeId")) return 2;
        if (this.items.get(position).getTopics().equalsIgnoreCase("users")) return 3;
        return 1;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View recycledView = convertView;
        EndlessAdapterViewHolder3 viewHolder;
        View rowView;
        AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
        // This gives an index from 0 to 14 inclusive, one per color below. Rounding makes the end
        // indexes half as likely as the others: 0 needs random < 0.5/14, and 14 needs random >=
        // 13.5/14.
        int i = (int) Math.round(14.0D * Math.random());
        // There are fifteen entries to match the 14.0 multiplier above. Changing the count means
        // changing that multiplier, or the index can go past the end.
        int[] TILE_BACKGROUND_COLORS = new int[]{-360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018,
                -46719, -42185, -10761473, -2734523, -16735325, -60672};
        int currentBackGroundColor = TILE_BACKGROUND_COLORS[i];
        int viewType = getItemViewType(position);
        // A holder is built only for a freshly inflated row. Recycled rows reuse the holder from
        // their tag, which relies on getViewTypeCount so that convertView always has the same
        // layout as viewType.
        if (recycledView == null) {
            viewHolder = new EndlessAdapterViewHolder3(this);
            switch (viewType) {
                default:
                    rowView = recycledView;
                    break;
                case 0:
                    rowView = this.inflater.inflate(R.layout.screen_topic_share_vote_explore_item, null);
                    viewHolder.topicInitialView = ((TextView) rowView.findViewById(R.id.topicInitial));
                    viewHolder.topicNameView = ((TextView) rowView.findViewById(R.id.topicName));
                    viewHolder.votesView = ((TextView) rowView.findViewById(R.id.votes));
                    viewHolder.separatorView = ((TextView) rowView.findViewById(R.id.separator));
                    viewHolder.votesView.setOnClickListener(this);
                    viewHolder.topicInitialView.setOnTouchListener(this);
                    viewHolder.topicNameView.setOnTouchListener(this);
                    break;
                case 1:
                    rowView = this.inflater.inflate(R.layout.screen_share_photo_item, null);
                    viewHolder.imageView = ((ImageView) rowView.findViewById(R.id.image));
                    viewHolder.titleLabel = ((TextView) rowView.findViewById(R.id.textWallTitle));
                    viewHolder.detailLabel = ((TextView) rowView.findViewById(R.id.textWallDetail));
                    viewHolder.voltsLabel = ((TextView) rowView.findViewById(R.id.textVolt));
                    viewHolder.photoTitleLabel = ((TextView) rowView.findViewById(R.id.textTitle));
                    viewHolder.commentLabel = ((TextView) rowView.findViewById(R.id.commentText));
                    viewHolder.fileTypeLabel = ((TextView) rowView.findViewById(R.id.textType));
                    viewHolder.titleLabel.setOnClickListener(this);
                    viewHolder.voltsLabel.setOnClickListener(this);
                    viewHolder.imageView.setOnTouchListener(this);
                    viewHolder.detailLabel.setOnTouchListener(this);
                    viewHolder.photoTitleLabel.setOnTouchListener(this);
                    break;
                case 2:
                    rowView = this.inflater.inflate(R.layout.screen_share_message_item, null);
                    viewHolder.shareMessageText = ((TextView) rowView.findViewById(R.id.shareMessageText));
                    viewHolder.dateText = ((TextView) rowView.findViewById(R.id.dateText));
                    viewHolder.commentCountView = ((TextView) rowView.findViewById(R.id.commentCountView));
                    viewHolder.optionsView = ((TextView) rowView.findViewById(R.id.optionsView));
                    viewHolder.linkImageView = ((DynamicImageView) rowView.findViewById(R.id.linkOrVideoImage));
                    viewHolder.linkPlayIcon = ((ImageView) rowView.findViewById(R.id.videoPlayIconInCommentsActivity));
                    viewHolder.linkContainer = ((RelativeLayout) rowView.findViewById(R.id.linkLayout));
                    viewHolder.commentCountView.setOnClickListener(this);
                    viewHolder.optionsView.setOnClickListener(this);
                    viewHolder.linkPlayIcon.setOnClickListener(this);
                    viewHolder.linkImageView.setOnClickListener(this);
                    rowView.setTag(Integer.valueOf(position));
                    break;
                case 3:
                    rowView = this.inflater.inflate(R.layout.screen_followers_following_item, null);
                    viewHolder.userImageView = ((RoundedImageView) rowView.findViewById(R.id.userImage));
                    viewHolder.userNameView = ((TextView) rowView.findViewById(R.id.userName));
                    viewHolder.userCommentCountView = ((TextView) rowView.findViewById(R.id.userComments));
                    viewHolder.userVoltsView = ((TextView) rowView.findViewById(R.id.userVolts));
                    viewHolder.userCommentCountView.setOnClickListener(this);
                    viewHolder.userVoltsView.setOnClickListener(this);
                    viewHolder.userImageView.setOnTouchListener(this);
                    viewHolder.userNameView.setOnTouchListener(this);
                    break;
            }
            // The holder tag is what the recycled path below reads back.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (EndlessAdapterViewHolder3) recycledView.getTag();
            rowView = recycledView;
        }
        // The branches below test fields on their own instead of using viewType. Each branch
        // touches only holder fields that its layout filled, so a row must land in the branch that
        // matches the layout it was inflated with.
        if (this.listType.equalsIgnoreCase("search")) {
            if (this.items.get(position).getFileTypeId().equalsIgnoreCase("filetypeid")) {
                this.currentText = (this.items.get(position)).getTopicNameOrShareMessage();
                // Hyphens become spaces before the initial is taken. For example, "new-york" shows
                // "new york" with the initial "N". The name must not be empty, because charAt(0)
                // throws on an empty string.
                this.currentText = this.currentText.replace("-", " ");
                char c = this.currentText.charAt(0);
                viewHolder.separatorView.setVisibility(View.GONE);
                viewHolder.topicInitialView.setText(String.valueOf(c).toUpperCase());
                // The tile color is picked again on every bind, so a topic's color changes
                // whenever its row is rebound by scrolling or invalidateViews.
                viewHolder.topicInitialView.setBackgroundColor(currentBackGroundColor);
                viewHolder.topicNameView.setText(this.currentText);
                viewHolder.votesView.setText((this.items.get(position)).getDisplayableVoltsOrDate());
            } else if (this.items.get(position).getFileTypeId().equalsIgnoreCase("10")) {
                // Visibility is set explicitly on every bind because type-1 rows are recycled
                // between this photo variant and the text variant below.
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.voltsLabel.setVisibility(View.VISIBLE);
                viewHolder.photoTitleLabel.setVisibility(View.VISIBLE);
                viewHolder.fileTypeLabel.setVisibility(View.GONE);
                viewHolder.commentLabel.setVisibility(View.GONE);
                viewHolder.titleLabel.setVisibility(View.GONE);
                viewHolder.detailLabel.setVisibility(View.GONE);
                viewHolder.voltsLabel.setText((this.items.get(position)).getDisplayableVoltsOrDate());
                viewHolder.photoTitleLabel.setText((this.items.get(position)).getPhotoTitle());
                activity.imageLoader.displayImage((this.items.get(position)).getFileurl(), viewHolder.imageView, activity.imageOptions, animateFirstDisplayListener);
            } else if ((this.items.get(position)).getTopics().equalsIgnoreCase("users")) {
                // Fields are reused per row kind. For users, the id field supplies the displayed
                // name and the volts/date field supplies the image URL. This path uses the profile
                // image options, not the activity's.
                viewHolder.userNameView.setText((this.items.get(position)).getTopicIdShareMessageId());
                viewHolder.userCommentCountView.setText((this.items.get(position)).getDisplayableCommentCount());
                activity.imageLoader.displayImage((this.items.get(position)).getDisplayableVoltsOrDate(), viewHolder.userImageView, this.imageOptions, animateFirstDisplayListener);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.voltsLabel.setVisibility(View.GONE);
                viewHolder.photoTitleLabel.setVisibility(View.GONE);
                viewHolder.fileTypeLabel.setVisibility(View.GONE);
                viewHolder.commentLabel.setVisibility(View.GONE);
                viewHolder.titleLabel.setVisibility(View.VISIBLE);
                viewHolder.detailLabel.setVisibility(View.VISIBLE);
                // The detail colors are taken from the tile color table. Any other file type id
                // leaves the current text color unchanged, which on a recycled row is whatever the
                // previous bind set.
                if ((this.items.get(position)).getFileTypeId().equals("2")) {
                    viewHolder.detailLabel.setTextColor(-60672);
                } else if ((this.items.get(position)).getFileTypeId().equals("3")) {
                    viewHolder.detailLabel.setTextColor(-42185);
                } else if ((this.items.get(position)).getFileTypeId().equals("4")) {
                    viewHolder.detailLabel.setTextColor(-2734523);
                } else if ((this.items.get(position)).getFileTypeId().equals("7")) {
                    viewHolder.detailLabel.setTextColor(-10761473);
                } else if ((this.items.get(position)).getFileTypeId().equals("13")) {
                    viewHolder.detailLabel.setTextColor(-16735325);
                }
                viewHolder.detailLabel.setText((this.items.get(position)).getTopicNameOrShareMessage());
                viewHolder.titleLabel.setText((this.items.get(position)).getDisplayableVoltsOrDate());
            }
        } else if (this.items.get(position).getFileTypeId().equalsIgnoreCase("mysharemessagesfileTypeId")) {
            viewHolder.dateText.setText((this.items.get(position)).getDisplayableVoltsOrDate());
            viewHolder.commentCountView.setText((this.items.get(position)).getDisplayableCommentCount());
            String linksFromShareMessageWithoutParsing = (this.items.get(position)).getTopicNameOrShareMessage();
            // The link views are reset to visible first because a recycled row may have hidden
            // them.
            viewHolder.linkPlayIcon.setVisibility(View.VISIBLE);
            viewHolder.linkImageView.setVisibility(View.VISIBLE);
            viewHolder.linkContainer.setVisibility(View.VISIBLE);
            // The literal "link" and an empty string both mean the row has no preview. In either
            // case the whole link area is hidden.
            if (!this.items.get(position).getLinksFromShareMessage().equalsIgnoreCase("link")) {
                if (items.get(position).getLinksFromShareMessage().length() > 0) {
                    Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), viewHolder.linkImageView, activity.imageOptions);
                    // Only YouTube thumbnail URLs keep the play icon.
                    if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
                        viewHolder.linkPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), viewHolder.linkImageView, activity.imageOptions);
                        viewHolder.linkPlayIcon.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.linkPlayIcon.setVisibility(View.GONE);
                    viewHolder.linkImageView.setVisibility(View.GONE);
                    viewHolder.linkContainer.setVisibility(View.GONE);
                    viewHolder.linkPlayIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.linkPlayIcon.setVisibility(View.GONE);
                viewHolder.linkImageView.setVisibility(View.GONE);
                viewHolder.linkContainer.setVisibility(View.GONE);
                viewHolder.linkPlayIcon.setVisibility(View.GONE);
            }
            // Emptiness is tested on the parsed HTML, not the raw string. When the result is
            // empty, the text view is hidden.
            if (Html.fromHtml(linksFromShareMessageWithoutParsing).length() > 0) {
                // The message is parsed again and passed through the smiley replacement before it
                // is shown.
                Spannable linkSpan = CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(linksFromShareMessageWithoutParsing), activity.smileyPatterns);
                viewHolder.shareMessageText.setVisibility(View.VISIBLE);
                viewHolder.shareMessageText.setText(linkSpan);
            } else
                viewHolder.shareMessageText.setVisibility(View.GONE);
        }
        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // getPositionForView counts every row in the list view. The -1 turns it into an index into
        // items, so exactly one row must come before the items.
        int position = activity.listView.getPositionForView(v) - 1;
        switch (v.getId()) {
            default:
                break;
            case R.id.linkOrVideoImage:
            case R.id.videoPlayIconInCommentsActivity:
                // Any exception here is caught and ignored, including one from an out-of-range
                // position, so the tap does nothing.
                try {
                    String getURL;
                    boolean isYouTubeVideoOrNot;
                    String videoId;
                    videoId = "";
                    getURL = "";
                    isYouTubeVideoOrNot = false;
                    if (!items.get(position).getLinksFromShareMessage().equalsIgnoreCase("linksFromShareMessage")) {
                        // The video id is read from the thumbnail URL, so this works only for
                        // links in YouTube thumbnail form.
                        videoId = CommonDataSearch.getVideoIdFromYoutubeThumbnail(items.get(position).getLinksFromShareMessage());
                        getURL = items.get(position).getLinksFromShareMessage();
                        isYouTubeVideoOrNot = true;
                    }
                    if (isYouTubeVideoOrNot) {
                        if (getURL.contains("youtube")) {
                            String youtubeURL = "https://www.youtube.com/watch?v=" + videoId;
                            Intent player = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeURL));
                            // Naming the component makes queryIntentActivities return an empty
                            // list when the YouTube app is missing.
                            player.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.PlayerActivity"));
                            PackageManager pack = activity.context.getPackageManager();
                            List<ResolveInfo> list = pack.queryIntentActivities(player, 0);
                            // Prefer the YouTube app, fall back to any viewer
                            if (list.size() > 0)
                                activity.context.startActivity(player);
                            else {
                                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeURL));
                                activity.startActivity(browser);
                            }
                            break;
                        } else {
                            // Non-YouTube links open in the image pager, with the same URL passed
                            // for both the big and the medium image.
                            Intent imagePager = new Intent(activity.getApplicationContext(), ImagePagerActivity.class);
                            imagePager.putExtra("bigimageurl", getURL);
                            imagePager.putExtra("mediumimageurl", getURL);
                            imagePager.putExtra("imageposition", position);
                            activity.startActivity(imagePager);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.commentCountView: {
                try {
                    // The tapped row is recorded on the activity before the comments screen
                    // starts.
                    activity.selectedPosition = position;
                    ReverseEndlessListView.isLoading = true;
                    Intent intent = new Intent(activity.getApplicationContext(), MyShareMessagesCommentsActivity.class);
                    intent.putExtra("userid", activity.userId);
                    intent.putExtra("sharemessageid", items.get(position).getTopicIdShareMessageId());
                    intent.putExtra("flag", "loggedInUser");
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                break;
            }
            case R.id.optionsView: {
                final TextView edit;
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AlertDialogTheme));
                View view = inflater.inflate(R.layout.screen_edit_delete, null);
                edit = (TextView) view.findViewById(R.id.edit);
                TextView delete = (TextView) view.findViewById(R.id.delete);
                builder.setView(view);
                // The dialog is kept on the activity. The edit and delete listeners receive only
                // this adapter and the position.
                activity.alertDialog = builder.create();
                edit.setText(Html.fromHtml("<br>Edit<br>"));
                delete.setText(Html.fromHtml("<br>Delete<br>"));
                activity.alertDialog.show();
                edit.setOnClickListener(new MyShareMessagesEditClickListener(this, position));
                delete.setOnClickListener(new MyShareMessagesDeleteClickListener(this, position));
                break;
            }
            case R.id.userComments:
            case R.id.userVolts: {
                try {
                    DWRNotificationBean dwrNotificationBeans = CommonDataSearch.rateOtherUser(items.get(position).getVisibility(), activity.context);
                    // A message of "0" means the rating succeeded. Any other message text is shown
                    // to the user as a toast.
                    if (dwrNotificationBeans.getMsg().equalsIgnoreCase("0")) {
                        SiteUserRatingBean otherUserBean = dwrNotificationBeans.getSiteUserRatingBean();
                        int volts = otherUserBean.getVolts();
                        String displayableVolts = otherUserBean.getDisplayableVolts().trim();
                        // The row model is rebuilt with the new volts. The same row goes into both
                        // items and activity.shareMessages, so the two lists stay aligned by
                        // position.
                        items.set(position, new MyShareMessagesActivity$MyShareMessagesValuesModel(activity, items.get(position).getTopicIdShareMessageId(), items.get(position).getTopicIdShareMessageId(), items.get(position).getDisplayableVoltsOrDate(), items.get(position).getVisibility(), displayableVolts, items.get(position).getFileTypeId(), items.get(position).getFileurl(), items.get(position).getFileUrlBig(), items.get(position).getTopics(), String.valueOf(volts).trim(), items.get(position).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
                        activity.shareMessages.set(position, new MyShareMessagesActivity$MyShareMessagesValuesModel(activity, items.get(position).getTopicIdShareMessageId(), items.get(position).getTopicIdShareMessageId(), items.get(position).getDisplayableVoltsOrDate(), items.get(position).getVisibility(), displayableVolts, items.get(position).getFileTypeId(), items.get(position).getFileurl(), items.get(position).getFileUrlBig(), items.get(position).getTopics(), String.valueOf(volts).trim(), items.get(position).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
                        // invalidateViews rebinds the visible rows so they show the new values.
                        activity.listView.invalidateViews();
                    } else {
                        CommonDataSearch.showToast(activity.context, dwrNotificationBeans.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                }
                break;
            }
            case R.id.votes: {
                try {
                    String ratingUserId = items.get(position).getSearchUserid();
                    DWRNotificationBean topicBean;
                    // The literal "searchuserid", or the logged-in user's own id, means the topic
                    // is rated as the user's own. Any other id is rated as another user's.
                    if (ratingUserId.equals("searchuserid") || ratingUserId.equalsIgnoreCase(activity.userId)) {
                        // The topic id is read from activity.shareMessages, while the user id
                        // comes from items at the same position, so both lists must be in the same
                        // order.
                        topicBean = CommonDataSearch.rateTopic(activity.userId, ((MyShareMessagesActivity$MyShareMessagesValuesModel) activity.shareMessages.get(position)).getTopicIdShareMessageId(), activity.context);
                    } else {
                        topicBean = CommonDataSearch.rateTopicOtherUser(activity.userId, ratingUserId, ((MyShareMessagesActivity$MyShareMessagesValuesModel) activity.shareMessages.get(position)).getTopicIdShareMessageId());
                    }
                    if (topicBean.getMsg().equals("0")) {
                        TopicsBean itemTopicsBean = topicBean.getTopicsBean();
                        int volts = itemTopicsBean.getVolts();
                        String displayableVolts = itemTopicsBean.getDisplayableVolts();
                        items.set(position, new MyShareMessagesActivity$MyShareMessagesValuesModel(activity, (items.get(position)).getTopicNameOrShareMessage(), (items.get(position)).getTopicIdShareMessageId(), displayableVolts, (items.get(position)).getVisibility(), (items.get(position)).getDisplayableCommentCount(), (items.get(position)).getFileTypeId(), (items.get(position)).getFileurl(), (items.get(position)).getFileUrlBig(), (items.get(position)).getTopics(), String.valueOf(volts), (items.get(position)).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
                        activity.shareMessages.set(position, new MyShareMessagesActivity$MyShareMessagesValuesModel(activity, (items.get(position)).getTopicNameOrShareMessage(), (items.get(position)).getTopicIdShareMessageId(), displayableVolts, (items.get(position)).getVisibility(), (items.get(position)).getDisplayableCommentCount(), (items.get(position)).getFileTypeId(), (items.get(position)).getFileurl(), (items.get(position)).getFileUrlBig(), (items.get(position)).getTopics(), String.valueOf(volts), (items.get(position)).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
                        activity.listView.invalidateViews();
                    } else {
                        CommonDataSearch.showToast(activity.context, topicBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                }
                break;
            }
            case R.id.textWallTitle:
            case R.id.textVolt:
                try {
                    // The rating is keyed by share-message id, file type id and file id, all read
                    // from activity.shareMessages.
                    DWRNotificationBean dwrNotificationsBeans = CommonDataSearch.rateData(activity.userId, ((MyShareMessagesActivity$MyShareMessagesValuesModel) activity.shareMessages.get(position)).getTopicIdShareMessageId(), ((MyShareMessagesActivity$MyShareMessagesValuesModel) activity.shareMessages.get(position)).getFileTypeId(), ((MyShareMessagesActivity$MyShareMessagesValuesModel) activity.shareMessages.get(position)).getSearchfileId());
                    if (dwrNotificationsBeans.getMsg().equals("0")) {
                        TopicsFilesBean topicFilesBean = dwrNotificationsBeans.getTopicsFilesBean();
                        String displayableVolts = topicFilesBean.getDisplayableVolts();
                        int volts = topicFilesBean.getVolts();
                        items.set(position, new MyShareMessagesActivity$MyShareMessagesValuesModel(activity, (items.get(position)).getTopicNameOrShareMessage(), (items.get(position)).getTopicIdShareMessageId(), displayableVolts, (items.get(position)).getVisibility(), (items.get(position)).getDisplayableCommentCount(), (items.get(position)).getFileTypeId(), (items.get(position)).getFileurl(), (items.get(position)).getFileUrlBig(), (items.get(position)).getTopics(), String.valueOf(volts), (items.get(position)).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
                        activity.shareMessages.set(position, new MyShareMessagesActivity$MyShareMessagesValuesModel(activity, (items.get(position)).getTopicNameOrShareMessage(), (items.get(position)).getTopicIdShareMessageId(), displayableVolts, (items.get(position)).getVisibility(), (items.get(position)).getDisplayableCommentCount(), (items.get(position)).getFileTypeId(), (items.get(position)).getFileurl(), (items.get(position)).getFileUrlBig(), (items.get(position)).getTopics(), String.valueOf(volts), (items.get(position)).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
                        activity.listView.invalidateViews();
                    } else {
                        CommonDataSearch.showToast(activity.context, dwrNotificationsBeans.getMsg());
                    }
                } catch (Exception ex) {
                    // Unlike the other rating paths, a failure here is only printed and not
                    // reported through ACRA.
                    ex.printStackTrace();
                }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.selectedFilter = this.filterSpinner.getSelectedItem().toString();
        // Choosing "custom" shows the free-text filter input and its label. Any other choice hides
        // them.
        if (this.selectedFilter.equalsIgnoreCase("custom")) {
            this.customFilterInput.setVisibility(View.VISIBLE);
            this.customFilterLabel.setVisibility(View.VISIBLE);
        } else {
            this.customFilterInput.setVisibility(View.GONE);
            this.customFilterLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        switch (v.getId()) {
            default:
                return handled;
            case R.id.userName:
            case R.id.userImage:
            case R.id.topicInitial:
            case R.id.topicName:
            case R.id.image:
            case R.id.textWallDetail:
            case R.id.textTitle:
                // Masking with 0xFF keeps only the action code, so 0 is ACTION_DOWN. The down
                // event falls through to the refresh below, and every other action returns at
                // once.
                switch (event.getAction() & 0xFF) {
                    default:
                        return handled;
                    case 0:
                }
                this.activity.adapter.notifyDataSetChanged();
                // This always returns false, so the event still reaches click handling.
                return handled;
        }
    }
}
