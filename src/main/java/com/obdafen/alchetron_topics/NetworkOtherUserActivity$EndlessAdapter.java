package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Adapter for the other user's list, serving four row layouts. Its list must stay index-aligned
 * with the activity's allUserItems, because clicks update both at the same position and some
 * handlers read from allUserItems.
 */
public class NetworkOtherUserActivity$EndlessAdapter
  extends ArrayAdapter<NetworkOtherUserActivity$NetworkOtherUserValuesModel>
  implements View.OnClickListener, View.OnTouchListener
{
  final NetworkOtherUserActivity activity;
  private String displayName = null;
  private DisplayImageOptions gridImageOptions;
  private LayoutInflater inflater = null;
  private ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> items;
  private String mode;
  
  public NetworkOtherUserActivity$EndlessAdapter(NetworkOtherUserActivity activity, Context context, ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> items, int resource, String mode)
  {
    super(context, resource, items);
    this.activity = activity;
    this.items = items;
    // Same service as Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    // Only a starting value; getView overwrites displayName for every row it binds.
    this.displayName = mode;
    this.mode = mode;
    // Built once per adapter, so every photo row shares the same display options.
    this.gridImageOptions = CommonDataSearch.setDefaultImageOptions();
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public NetworkOtherUserActivity$NetworkOtherUserValuesModel getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // The id is just the position, so it does not follow an entry when items are replaced or
    // reordered.
    return position;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // Returns 0 to 3 and must stay below getViewTypeCount, or the list cannot recycle views by
    // type. Anything unmatched becomes type 1, the data/photo layout.
    if (this.items.get(position).getTopics().equalsIgnoreCase("topics")) {
      return 0;
    }
    if (this.items.get(position).getTopics().equalsIgnoreCase("networkotherusertopics")) {
      return 2;
    }
    if (this.items.get(position).getTopics().equalsIgnoreCase("users")) {
      return 3;
    }
    return 1;
  }
  
  @Override
  @SuppressLint({"DefaultLocale"})
  public View getView(int position, View view, ViewGroup parent)
  {
    // The index runs 0 to 14 and the array has 15 entries. For example, random 0.49 gives 0.49 *
    // 14 = 6.86, which rounds to 7. The ends 0 and 14 come up half as often as the others, and the
    // colour is picked again each time a row is rebound.
    AnimateFirstDisplayListener imageLoadingListener = new AnimateFirstDisplayListener();
    // random background colour for the topic's initial letter
    int badgeColor = (new int[] { -360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672 })[((int)Math.round(Math.random() * 14.0D))];
    int itemViewType = getItemViewType(position);
    EndlessAdapterViewHolder holder;
    // A fresh view gets its layout and click/touch wiring for its type. A recycled view already
    // has them, and its holder comes back from the tag.
    if (view == null)
    {
      holder = new EndlessAdapterViewHolder(this);
      switch (itemViewType)
      {
      case 0: 
        view = this.inflater.inflate(2130903206, null);
        holder.topicInitialText = ((TextView)view.findViewById(2131362410));
        holder.topicNameText = ((TextView)view.findViewById(2131362411));
        holder.topicVoltsText = ((TextView)view.findViewById(2131362412));
        holder.topicInfoText = ((TextView)view.findViewById(2131362414));
        holder.topicVoltsText.setOnClickListener(this);
        holder.topicVoteButton = ((TextView)view.findViewById(2131362413));
        holder.topicVoteButton.setOnClickListener(this);
        holder.topicInitialText.setOnTouchListener(this);
        holder.topicNameText.setOnTouchListener(this);
        break;
      case 1: 
        view = this.inflater.inflate(2130903209, null);
        holder.dataPhotoImage = ((ImageView)view.findViewById(2131362448));
        holder.dataVoltsText = ((TextView)view.findViewById(2131362441));
        holder.dataNameText = ((TextView)view.findViewById(2131362440));
        holder.photoVoltsText = ((TextView)view.findViewById(2131362445));
        holder.photoTitleText = ((TextView)view.findViewById(2131362449));
        holder.dataInfoText = ((TextView)view.findViewById(2131362443));
        holder.photoInfoText = ((TextView)view.findViewById(2131362447));
        holder.dataVoltsText.setOnClickListener(this);
        holder.photoVoltsText.setOnClickListener(this);
        holder.dataVoteButton = ((TextView)view.findViewById(2131362442));
        holder.photoVoteButton = ((TextView)view.findViewById(2131362446));
        holder.dataVoteButton.setOnClickListener(this);
        holder.photoVoteButton.setOnClickListener(this);
        holder.dataPhotoImage.setOnTouchListener(this);
        holder.dataNameText.setOnTouchListener(this);
        holder.photoTitleText.setOnTouchListener(this);
        break;
      case 2: 
        view = this.inflater.inflate(2130903147, null);
        holder.friendNameText = ((TextView)view.findViewById(2131362205));
        holder.addFriendButton = ((TextView)view.findViewById(2131362203));
        holder.friendImage = ((RoundedImageView)view.findViewById(2131362202));
        holder.requestSentText = ((TextView)view.findViewById(2131362206));
        holder.addFriendButton.setOnClickListener(this);
        view.setTag(Integer.valueOf(position));
        break;
      case 3: 
        view = this.inflater.inflate(2130903187, null);
        holder.userImage = ((RoundedImageView)view.findViewById(2131362345));
        holder.userNameText = ((TextView)view.findViewById(2131362346));
        holder.userDateText = ((TextView)view.findViewById(2131362347));
        holder.userVoteButton = ((TextView)view.findViewById(2131362348));
        holder.userDateText.setOnClickListener(this);
        holder.userVoteButton.setOnClickListener(this);
        holder.userImage.setOnTouchListener(this);
        holder.userNameText.setOnTouchListener(this);
        break;
      default: 
        break;
      }
      // This replaces any tag set in the switch above, so a recycled view always holds its view
      // holder.
      view.setTag(holder);
    }
    else
    {
      holder = (EndlessAdapterViewHolder)view.getTag();
    }
    this.displayName = this.items.get(position).getTopicNameOrDataGridPic();
    // Hyphens become spaces before the initial is taken. charAt(0) needs a non-empty name and
    // throws on an empty one.
    this.displayName = this.displayName.replace("-", " ");
    char initial = this.displayName.charAt(0);
    // Only "search" mode binds topic, data and user rows. In any other mode, only
    // "networkotherusertopics" rows are filled in.
    if (this.mode.equalsIgnoreCase("search"))
    {
      if (this.items.get(position).getFiletypeid().equalsIgnoreCase("filetypeid"))
      {
        holder.topicInfoText.setVisibility(8);
        holder.topicInitialText.setText(String.valueOf(initial).toUpperCase());
        holder.topicInitialText.setBackgroundColor(badgeColor);
        holder.topicNameText.setText(this.displayName);
        holder.topicVoltsText.setText(this.items.get(position).getDisplayableVoltsOrEmail());
      }
      else if (this.items.get(position).getFiletypeid().equalsIgnoreCase("10"))
      {
        // Every visibility is set in both data branches, because a recycled row keeps whatever the
        // previous row left visible.
        holder.dataVoteButton.setVisibility(8);
        holder.photoVoteButton.setVisibility(0);
        holder.dataPhotoImage.setVisibility(0);
        holder.photoVoltsText.setVisibility(0);
        holder.photoTitleText.setVisibility(0);
        holder.photoInfoText.setVisibility(8);
        holder.dataInfoText.setVisibility(8);
        holder.dataVoltsText.setVisibility(8);
        holder.dataNameText.setVisibility(8);
        holder.photoVoltsText.setText(this.items.get(position).getDisplayableVoltsOrEmail());
        holder.photoTitleText.setText(this.items.get(position).getPhotoTitle());
        this.activity.imageLoader.displayImage(this.items.get(position).getFileurl(), holder.dataPhotoImage, this.gridImageOptions, imageLoadingListener);
      }
      else if (this.items.get(position).getTopics().equalsIgnoreCase("users"))
      {
        holder.userNameText.setText(this.items.get(position).getTopicIdOrFullName());
        holder.userDateText.setText(this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate());
        this.activity.imageLoader.displayImage(this.items.get(position).getDisplayableVoltsOrEmail(), holder.userImage, this.activity.userImageOptions, imageLoadingListener);
      }
      else
      {
        holder.dataVoteButton.setVisibility(0);
        holder.photoVoteButton.setVisibility(8);
        holder.dataPhotoImage.setVisibility(8);
        holder.photoVoltsText.setVisibility(8);
        holder.photoTitleText.setVisibility(8);
        holder.photoInfoText.setVisibility(8);
        holder.dataInfoText.setVisibility(8);
        holder.dataVoltsText.setVisibility(0);
        holder.dataNameText.setVisibility(0);
        if (this.items.get(position).getFiletypeid().equals("2")) {
          holder.dataNameText.setTextColor(-60672);
        } else if (this.items.get(position).getFiletypeid().equals("3")) {
          holder.dataNameText.setTextColor(-42185);
        } else if (this.items.get(position).getFiletypeid().equals("4")) {
          holder.dataNameText.setTextColor(-2734523);
        } else if (this.items.get(position).getFiletypeid().equals("7")) {
          holder.dataNameText.setTextColor(-10761473);
        } else if (this.items.get(position).getFiletypeid().equals("13")) {
          holder.dataNameText.setTextColor(-16735325);
        }
        holder.dataNameText.setText(this.displayName);
        holder.dataVoltsText.setText(this.items.get(position).getDisplayableVoltsOrEmail());
      }
    }
    else if (this.items.get(position).getTopics().equals("networkotherusertopics"))
    {
      // Both branches set all four visibilities, so a recycled row does not carry over the other
      // state.
      if (this.items.get(position).getPhotoTitle().equalsIgnoreCase("requestSent"))
      {
        holder.friendImage.setVisibility(8);
        holder.addFriendButton.setVisibility(8);
        holder.friendNameText.setVisibility(8);
        holder.requestSentText.setVisibility(0);
        holder.requestSentText.setText(Html.fromHtml(this.items.get(position).getTopicIdOrFullName()));
        holder.requestSentText.setTextColor(-5592406);
      }
      else
      {
        holder.friendImage.setVisibility(0);
        holder.addFriendButton.setVisibility(0);
        holder.friendNameText.setVisibility(0);
        holder.requestSentText.setVisibility(8);
        holder.friendNameText.setText(this.items.get(position).getTopicIdOrFullName());
        holder.friendNameText.setTextColor(-14190166);
        this.activity.imageLoader.displayImage(this.items.get(position).getTopicNameOrDataGridPic(), holder.friendImage, this.activity.userImageOptions, imageLoadingListener);
      }
    }
    return view;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 4;
  }
  
  @Override
  public boolean isEnabled(int position)
  {
    return true;
  }
  
  @Override
  public void onClick(View view)
  {
    // List positions run one ahead of the items indices, so one is subtracted here. The reverse
    // offset is added back when looking up the on-screen child.
    int position = this.activity.endlessListView.getPositionForView(view) - 1;
    switch (view.getId())
    {
    default: 
      return;
    case 2131362203: 
      try
      {
        // The button is refused when the friend id equals the logged-in user.
        if (this.items.get(position).getVisibilityOrFriendId().equalsIgnoreCase(this.activity.loggedInUserId))
        {
          CommonDataSearch.showToast(this.activity.context, "You cannot add your self to your network");
          return;
        }
        String email = this.items.get(position).getDisplayableVoltsOrEmail();
        String friendId = this.items.get(position).getVisibilityOrFriendId();
        // This converts the item index back to a visible child index. For example, item 5 becomes
        // list position 6; with first visible position 3, it is child 3. The row is changed
        // directly so the sent state shows at once.
        View row = this.activity.endlessListView.getChildAt(position + 1 - this.activity.endlessListView.getFirstVisiblePosition());
        TextView nameText = (TextView)row.findViewById(2131362205);
        TextView addButton = (TextView)row.findViewById(2131362203);
        RoundedImageView friendImage = (RoundedImageView)row.findViewById(2131362202);
        TextView requestSentText = (TextView)row.findViewById(2131362206);
        friendImage.setVisibility(8);
        addButton.setVisibility(8);
        nameText.setVisibility(8);
        requestSentText.setVisibility(0);
        requestSentText.setText(Html.fromHtml("Request sent to user"));
        requestSentText.setTextColor(-5592406);
        // Both lists get an equal replacement at the same index. The second copy reads from the
        // entry just stored in items, so the field values match.
        this.items.set(position, new NetworkOtherUserActivity$NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), "Request sent to user", this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), this.items.get(position).getVolts(), "requestSent", this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
        this.activity.allUserItems.set(position, new NetworkOtherUserActivity$NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), "Request sent to user", this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), this.items.get(position).getVolts(), "requestSent", this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
        // The arguments are friend id, email and position, all as strings.
        new NetworkOtherUserActivity$EndlessAdapter$NetworkOtheUserCheckFriendAsyncTask(this).execute(new String[] { friendId, email, position + "" });
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
    case 2131362347: 
    case 2131362348: 
      try
      {
        DWRNotificationBean bean = CommonDataSearch.rateOtherUser(this.items.get(position).getTopicNameOrDataGridPic(), this.activity.context);
        // A message of "0" means success and the new volts are stored. Any other message is shown
        // to the user as a toast.
        if (bean.getMsg().equalsIgnoreCase("0"))
        {
          SiteUserRatingBean ratingBean = bean.getSiteUserRatingBean();
          int volts = ratingBean.getVolts();
          String displayableVolts = ratingBean.getDisplayableVolts().trim();
          this.items.set(position, new NetworkOtherUserActivity$NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getVisibilityOrFriendId(), displayableVolts, this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.allUserItems.set(position, new NetworkOtherUserActivity$NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getVisibilityOrFriendId(), displayableVolts, this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          // The stored rows are redrawn from the replaced entries.
          this.activity.endlessListView.invalidateViews();
          return;
        }
        CommonDataSearch.showToast(this.activity.context, bean.getMsg());
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        ACRA.getErrorReporter().handleException(e);
        return;
      }
    case 2131362412: 
    case 2131362413: 
      try
      {
        String searchUserid = this.items.get(position).getSearchUserid();
        DWRNotificationBean bean;
        // The text "searchuserid" or the user's own id means the topic is rated as the user's own.
        // Any other id rates it as another user's topic.
        if ((!searchUserid.equals("searchuserid")) && (!searchUserid.equalsIgnoreCase(this.activity.loggedInUserId))) {
          // The topic id is read from allUserItems, which relies on that list matching items at
          // this index.
          bean = CommonDataSearch.rateTopicOtherUser(this.activity.loggedInUserId, searchUserid, ((NetworkOtherUserActivity$NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getTopicIdOrFullName());
        } else {
          bean = CommonDataSearch.rateTopic(this.activity.loggedInUserId, ((NetworkOtherUserActivity$NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getTopicIdOrFullName(), this.activity.context);
        }
        if (bean.getMsg().equals("0"))
        {
          TopicsBean topicsBean = bean.getTopicsBean();
          int volts = topicsBean.getVolts();
          String displayableVolts = topicsBean.getDisplayableVolts().trim();
          this.items.set(position, new NetworkOtherUserActivity$NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), displayableVolts, this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.allUserItems.set(position, new NetworkOtherUserActivity$NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), displayableVolts, this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.endlessListView.invalidateViews();
          return;
        }
        CommonDataSearch.showToast(this.activity.context, bean.getMsg());
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        ACRA.getErrorReporter().handleException(e);
        return;
      }
    case 2131362441: 
    case 2131362442: 
    case 2131362445: 
    case 2131362446: 
      try
      {
        // The id, file type and file id all come from allUserItems at the same index as items.
        DWRNotificationBean bean = CommonDataSearch.rateData(this.activity.loggedInUserId, ((NetworkOtherUserActivity$NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getTopicIdOrFullName(), ((NetworkOtherUserActivity$NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getFiletypeid(), ((NetworkOtherUserActivity$NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getSearchfileId());
        if (bean.getMsg().equals("0"))
        {
          TopicsFilesBean topicsFilesBean = bean.getTopicsFilesBean();
          String displayableVolts = topicsFilesBean.getDisplayableVolts().trim();
          int volts = topicsFilesBean.getVolts();
          this.items.set(position, new NetworkOtherUserActivity$NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), displayableVolts, this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.allUserItems.set(position, new NetworkOtherUserActivity$NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), displayableVolts, this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.endlessListView.invalidateViews();
          return;
        }
        CommonDataSearch.showToast(this.activity.context, bean.getMsg());
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
    }
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Only the ids wired with setOnTouchListener in getView are handled. Other views return false.
    switch (view.getId())
    {
    default: 
      return false;
    case 2131362345: 
    case 2131362346: 
    case 2131362410: 
    case 2131362411: 
    case 2131362440: 
    case 2131362448: 
    case 2131362449: 
      // ACTION_DOWN, after masking off the pointer index bits.
      switch (event.getAction() & 0xFF)
      {
      case 0: 
        this.activity.endlessAdapter.notifyDataSetChanged();
        // Returns false so the touch is not consumed and normal click and scroll handling still
        // runs.
        return false;
      default: 
        return false;
      }
    }
  }
}
