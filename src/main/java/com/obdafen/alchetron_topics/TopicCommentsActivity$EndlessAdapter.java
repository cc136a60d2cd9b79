package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicCommentsActivity$EndlessAdapter extends ArrayAdapter<TopicCommentsActivity$ValuesModelTopicComments>implements View.OnClickListener, View.OnLongClickListener
{
		final TopicCommentsActivity activity;
		ArrayList<TopicCommentsActivity$ValuesModelTopicComments>comments = null;
		private LayoutInflater inflater = null;

	@SuppressWarnings("unchecked")
	public TopicCommentsActivity$EndlessAdapter(TopicCommentsActivity activity, Context context, ArrayList objects, int resource, String reqUrl)
		{
			super(context, resource, objects);
			this.activity = activity;
			this.comments = objects;
			this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Collections.reverse(comments);
		}
		public void addComment(TopicCommentsActivity$ValuesModelTopicComments vmComments, int position){
			comments.set(position, vmComments); 
		}

		public int getCount() {
			return comments.size(); 
		}

		public TopicCommentsActivity$ValuesModelTopicComments getItem(int position) { 
			return comments.get(position); 
		}

		public long getItemId(int position) { 
			return position; 
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final CommentViewHolder holder;

			if (convertView == null) 
			{
				convertView = this.inflater.inflate( R.layout.topic_comments_row, parent, false);
				holder = new CommentViewHolder(this);
				holder.titleText = (TextView)   convertView.findViewById(R.id.topic_comment_title);
				holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
				holder.bodyText  = (TextView)   convertView.findViewById(R.id.topic_comment_subject);
				holder.dateText  = (TextView)   convertView.findViewById(R.id.topic_comment_commentername);
				holder.avatarImage  = (RoundedImageView) convertView.findViewById(R.id.comment_image);
				holder.iconImage  = (ImageView) convertView.findViewById(R.id.comment_image_play);
				holder.attachmentImage = (DynamicImageView) convertView.findViewById(R.id.comment_image_attachement);
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.comment_list_avatar);
				holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.topiccomment_actionlayout);
				holder.iconImage.setOnClickListener(this);
				holder.attachmentImage.setOnClickListener(this);
				holder.avatarImage.setOnClickListener(this);
				holder.dateText.setOnClickListener(this);
				holder.attachmentImage.setOnLongClickListener(this);
				holder.iconImage.setOnLongClickListener(this);
				holder.avatarImage.setOnLongClickListener(this);
				holder.dateText.setOnLongClickListener(this);
				holder.bodyText.setOnLongClickListener(this);
				holder.titleText.setOnLongClickListener(this);
				holder.actionLayout.setOnLongClickListener(this);
				convertView.setTag(holder);
			} 
			else
			{
				holder = (CommentViewHolder) convertView.getTag();
			}
			holder.iconImage.setVisibility(View.VISIBLE);
			holder.attachmentImage.setVisibility(View.VISIBLE);
			holder.rootLayout.setVisibility(View.VISIBLE);
			if(!comments.get(position).getLinksFromComments().equalsIgnoreCase("link"))
			{

				if(comments.get(position).getLinksFromComments().length() > 0)
				{
					Alchetron.imageLoader.displayImage(comments.get(position).getLinksFromComments(), holder.attachmentImage,CommonDataSearch.setDefaultImageOptions());
					if(comments.get(position).getLinksFromComments().contains("img.youtube.com/vi/"))
					{
						holder.iconImage.setVisibility(View.VISIBLE);
					}
					else
					{
						Alchetron.imageLoader.displayImage(comments.get(position).getLinksFromComments(), holder.attachmentImage, CommonDataSearch.setDefaultImageOptions());
						holder.iconImage.setVisibility(View.GONE);
					}
				}
				else
				{
					holder.rootLayout.setVisibility(View.GONE);
					holder.attachmentImage.setVisibility(View.GONE);
					holder.iconImage.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.rootLayout.setVisibility(View.GONE);
				holder.attachmentImage.setVisibility(View.GONE);
				holder.iconImage.setVisibility(View.GONE);
			}

			String topicMessageTitle = comments.get(position).getTopicComments();
			holder.dateText.setText(comments.get(position).getFirstName());
			holder.bodyText.setText(comments.get(position).getDate());
			activity.imageLoader.displayImage(comments.get(position).getProfilePhotoUrl(), holder.avatarImage, activity.profileImageOptions, activity.imageLoadingListener);
			if(topicMessageTitle.length() > 0){
				Spanned spanned = Html.fromHtml(topicMessageTitle);
				Spannable span = CommonDataSearch.getSmiledText(activity.context,spanned, activity.smileyDrawableMap);
				holder.titleText.setText(span);
				holder.titleText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.titleText.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) { return true; }

		@Override
		public void onClick(final View v) {
			final int position = activity.commentsListView.getPositionForView(v) - 1;

			switch(v.getId()){
			case R.id.comment_image:
			case R.id.topic_comment_commentername:
				final String topicCommentUserId = comments.get(position).getCommentUserId();
				
					if(!topicCommentUserId.equalsIgnoreCase(activity.userId))	
					{
						Intent commentUserTransfer = new Intent(activity.context,UserPhotoOtherUserActivity.class);
						commentUserTransfer.putExtra("otherUseridForDetails", topicCommentUserId);
						activity.startActivity(commentUserTransfer);
					}
					else
					{
						Intent commentUserTransfer = new Intent(activity,UserProfileActivity.class);
						activity.startActivity(commentUserTransfer);
					}
				break;
			case R.id.comment_image_attachement:
			case R.id.comment_image_play:
				try
				{
					String commentWithUrl = "",imageUrl = "";
					int flag = 0;
					if(!comments.get(position).getLinksFromComments().equalsIgnoreCase("link"))
					{
						commentWithUrl = CommonDataSearch.getVideoIdFromYoutubeThumbnail(comments.get(position).getLinksFromComments());
						imageUrl = comments.get(position).getLinksFromComments();
						flag = 1;
					}

					if(flag == 1)
					{
						if(imageUrl.contains("youtube"))
						{
							String youtubeUrl = "https://www.youtube.com/watch?v="+commentWithUrl;
							Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl));
							videoIntent.setComponent(new ComponentName("com.google.android.youtube","com.google.android.youtube.PlayerActivity"));
							List<ResolveInfo> pkgAppsList = activity.context.getPackageManager().queryIntentActivities( videoIntent, 0);

							if(pkgAppsList.size() > 0)
							{
								activity.context.startActivity(videoIntent);
							}
							else
							{
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl));
								activity.startActivity(intent);
							}
						}
						else
						{
							Intent newIntent = new Intent(activity.getApplicationContext(),ImagePagerActivity.class);
							newIntent.putExtra("bigimageurl", imageUrl);
							newIntent.putExtra("mediumimageurl", imageUrl);
							newIntent.putExtra("imageposition", position);
							activity.startActivity(newIntent);
						}
					}
				}
				catch(Exception ex){}
				break;
			}
		}
		@Override
		public boolean onLongClick(final View view) {
			final int position = activity.commentsListView.getPositionForView(view) - 1;
			/** User Performs Long Click Action **/
			switch(view.getId()){

			case R.id.topic_comment_commentername:
			case R.id.comment_image:
			case R.id.comment_image_play:		
			case R.id.comment_image_attachement:
			case R.id.topic_comment_title:
			case R.id.topic_comment_subject:
			case R.id.topiccomment_actionlayout:
						Vibrator vibe = (Vibrator) activity.context.getSystemService(Context.VIBRATOR_SERVICE);
						vibe.vibrate(50);
					if(!comments.get(position).getCommentUserId().equalsIgnoreCase(activity.userId) && activity.getIntent().getStringExtra("flag").equals("otherUser"))
					{
						return false;
					}
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AlertDialogCustom));
					alertDialog.setPositiveButton(2131296280,new DeleteCommentClickListener(this,position))
					.setNegativeButton(2131296281, new CancelCommentDeleteListener(this));
					View layout = inflater.inflate(R.layout.customalertlist_layout, null);
					TextView question = (TextView) layout.findViewById(R.id.custom_question);
					question.setText(Html.fromHtml("<br>Do you want to delete this comment ?<br>"));
					alertDialog.setView(layout);
					AlertDialog toShow = alertDialog.create();
					toShow.show();
					break;
			}
			return false;
		}
	}
