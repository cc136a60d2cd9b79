package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter over the comment models. The constructor reverses the given list in place, so the
 * caller's list (loadedComments) is reversed too, and insert and addComment change that same list.
 */
public class UserPhotosCommentsActivity$EndlessAdapter extends ArrayAdapter<UserPhotosCommentsActivity$userPhotosCommentsValuesModel> implements View.OnClickListener, View.OnLongClickListener {

    final UserPhotosCommentsActivity activity;
    ArrayList<UserPhotosCommentsActivity$userPhotosCommentsValuesModel> comments;
    private LayoutInflater inflater = null;

    public UserPhotosCommentsActivity$EndlessAdapter(UserPhotosCommentsActivity activity, Context context, ArrayList<UserPhotosCommentsActivity$userPhotosCommentsValuesModel> objects, int resourceid, String userId) {
        super(context, resourceid, objects);
        this.activity = activity;
        comments = objects;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        Collections.reverse(comments);
    }

    /**
     * Overwrites the row at position, which must already exist. No change notification is sent.
     */
    public void addComment(UserPhotosCommentsActivity$userPhotosCommentsValuesModel commentsRetMsg, int position) {
        comments.set(position, commentsRetMsg);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public UserPhotosCommentsActivity$userPhotosCommentsValuesModel getItem(int position) {
        return comments.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when rows are inserted.
        return position;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners are attached only when a row is inflated. The clicked row is found at click
        // time through getPositionForView.
        View vi = convertView;
        ViewHolder2 holder;
        AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
        if (convertView == null) {
            vi = inflater.inflate(2130903220, parent, false);

            holder = new ViewHolder2(this);
            holder.titleView = (TextView) vi.findViewById(R.id.user_photo_comments_textview);
            holder.countView = (TextView) vi.findViewById(R.id.user_photo_comments_date_textview);
            holder.subtitleView = (TextView) vi.findViewById(R.id.user_photo_comments_profile_name);

            holder.photoView = (RoundedImageView) vi.findViewById(R.id.user_photo_comments_profile_image_view);

            holder.layout = (LinearLayout) vi.findViewById(R.id.comments_layout);

            holder.iconView = (ImageView) vi.findViewById(R.id.video_play_button);
            holder.dynamicPhotoView = (DynamicImageView) vi.findViewById(R.id.comment_image_view);
            holder.container = (RelativeLayout) vi.findViewById(R.id.video_play_image_container);

            holder.iconView.setOnClickListener(this);
            holder.dynamicPhotoView.setOnClickListener(this);

            holder.photoView.setOnClickListener(this);

            holder.subtitleView.setOnClickListener(this);

            holder.layout.setOnLongClickListener(this);
            holder.titleView.setOnLongClickListener(this);
            holder.iconView.setOnLongClickListener(this);
            holder.subtitleView.setOnLongClickListener(this);
            holder.photoView.setOnLongClickListener(this);
            holder.countView.setOnLongClickListener(this);
            holder.dynamicPhotoView.setOnLongClickListener(this);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder2) vi.getTag();
        }
        // Every bind resets visibility, because a recycled row keeps the previous row's state.
        holder.iconView.setVisibility(View.VISIBLE);
        holder.dynamicPhotoView.setVisibility(View.VISIBLE);

        holder.container.setVisibility(View.VISIBLE);

        // "link" marks a comment whose link has no preview image
        if (comments.get(position).getLinksFromComments().equalsIgnoreCase("link")) {

            holder.container.setVisibility(View.GONE);
            holder.dynamicPhotoView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);

        } else {
            // A non-empty value is an image URL. YouTube thumbnails (containing
            // "img.youtube.com/vi/") show the play icon and others hide it. An empty value hides
            // the whole preview.
            if (comments.get(position).getLinksFromComments().length() > 0) {

                Alchetron.imageLoader.displayImage(comments.get(position).getLinksFromComments(), holder.dynamicPhotoView, CommonDataSearch.setDefaultImageOptions());

                if (comments.get(position).getLinksFromComments().contains("img.youtube.com/vi/")) {
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {

                    Alchetron.imageLoader.displayImage(comments.get(position).getLinksFromComments(), holder.dynamicPhotoView, CommonDataSearch.setDefaultImageOptions());
                    holder.iconView.setVisibility(View.GONE);
                }

            } else {

                holder.container.setVisibility(View.GONE);
                holder.dynamicPhotoView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
            }
        }

        String commentText = comments.get(position).getUserPhotosComments();

        holder.subtitleView.setText(comments.get(position).getUserPhotosfirstName());
        holder.countView.setText(comments.get(position).getUserPhotosCommentsdate());
        activity.imageLoader.displayImage(comments.get(position).getProfilePhotoUrl(), holder.photoView, activity.profileImageOptions, animateFirstListener);
        // Empty text hides the view. Otherwise the HTML is parsed and smiley patterns become
        // images.
        if (commentText.length() > 0) {
            Spannable span = CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(commentText), activity.smileyPatternMap);

            holder.titleView.setText(span);

            holder.titleView.setVisibility(View.VISIBLE);
        } else  holder.titleView.setVisibility(View.GONE);

        return vi;
    }

    @Override
    public void onClick(View v) {

        // The list has one header row, so list position 1 is adapter item 0.
        int position = activity.commentsList.getPositionForView(v);
        position = position - 1;
        String commentUserId = "";
        switch (v.getId()) {

            case R.id.user_photo_comments_profile_image_view:
            // Tapping your own comment opens your profile. Tapping another user's comment opens
            // their screen with their id.
            case R.id.user_photo_comments_profile_name: {
                commentUserId = comments.get(position).getCommentUserId();

                if (!commentUserId.equalsIgnoreCase(activity.userId)) {

                    Intent detailIntent = new Intent(activity.context, UserPhotoOtherUserActivity.class);
                    detailIntent.putExtra("otherUseridForDetails", commentUserId);
                    activity.startActivity(detailIntent);
                } else {
                    Intent user = new Intent(activity, UserProfileActivity.class);

                    activity.startActivity(user);
                }
                break;
            }

            case R.id.video_play_button:
            case R.id.comment_image_view: {
                try {
                    boolean isYoutube = false;
                    String imageUrl = "", videoId = "";

                    if (!comments.get(position).getLinksFromComments().equalsIgnoreCase("link")) {

                        videoId = CommonDataSearch.getVideoIdFromYoutubeThumbnail(comments.get(position).getLinksFromComments());
                        imageUrl = comments.get(position).getLinksFromComments();
                        isYoutube = true;
                    }

                    if (isYoutube) {

                        if (imageUrl.contains("youtube")) {

                            imageUrl = "https://www.youtube.com/watch?v=" + videoId;

                            Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse(imageUrl));
                            appIntent.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.PlayerActivity"));
                            if (activity.context.getPackageManager().queryIntentActivities(appIntent, 0).size() > 0)
                                activity.context.startActivity(appIntent);
                            else {
                                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(imageUrl));
                                activity.startActivity(webIntent);
                            }
                        } else {
                            Intent intentFullImage = new Intent(activity.getApplicationContext(), ImagePagerActivity.class);
                            intentFullImage.putExtra("bigimageurl", imageUrl);
                            intentFullImage.putExtra("mediumimageurl", imageUrl);
                            intentFullImage.putExtra("imageposition", position);
                            activity.startActivity(intentFullImage);
                        }
                    }

                } catch (Exception e) {
                }
            }
            // Control falls through to default, which only breaks.
            default:
                break;
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Same header offset as in onClick.
        int position = activity.commentsList.getPositionForView(v);
        position = position - 1;
        switch (v.getId()) {

            case R.id.user_photo_comments_profile_name:
            case R.id.comments_layout:
            case R.id.user_photo_comments_textview:
            case R.id.user_photo_comments_date_textview:
            case R.id.user_photo_comments_profile_image_view:
            case R.id.comment_image_view:
            case R.id.video_play_button: {

                Vibrator vib = (Vibrator) activity.context.getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(50);

                // Deleting is offered for your own comment, or when the screen was not opened with
                // flag "otherUser". The extra is read only when the comment is someone else's.
                if (comments.get(position).getCommentUserId().equalsIgnoreCase(activity.userId)
                        || !activity.getIntent().getStringExtra("flag").equals("otherUser")) {

                    AlertDialog.Builder alertDialog;
                    alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity.context,
                                    2131427330));

                    alertDialog.setPositiveButton(2131296280,
                            new DeleteCommentClickListener2(this, position));

                    alertDialog.setNegativeButton(2131296281,
                            new CancelDeleteCommentListener(this));

                    View view = inflater.inflate(2130903049, null);

                    TextView txteditor = (TextView) view.findViewById(2131361828);

                    txteditor.setText(Html.fromHtml("<br>Do you want to delete this comment ?<br>"));
                    alertDialog.setView(view);
                    alertDialog.create().show();
                }
                break;
            }
            default:
                break;
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
