package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.ContextThemeWrapper;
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
 * Adapter for the private cloud list with four row layouts, chosen by each model's topics value.
 * It also handles clicks and touches on the row's child views itself.
 */
public class PrivateCloudActivity$EndlessAdapter extends ArrayAdapter<PrivateCloudActivity$PrivateCloudValuesModel>
  implements View.OnClickListener, View.OnTouchListener
{
  /**
   * This is the same list passed to super, so set and remove on it change the rows the adapter
   * shows.
   */
  ArrayList<PrivateCloudActivity$PrivateCloudValuesModel> items;
  LayoutInflater inflater = null;
  private String displayName = null;
  private String mode;
  final PrivateCloudActivity activity;
  private DisplayImageOptions imageOptions;

  public PrivateCloudActivity$EndlessAdapter(PrivateCloudActivity activity, Context context,ArrayList<PrivateCloudActivity$PrivateCloudValuesModel> values, int resource, String mode)
  {
    super(context ,  resource,values);
    this.activity = activity;
    this.items = values;
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));

    // The mode value here is only a start value; getView overwrites displayName for every row.
    this.displayName = mode;
    this.mode = mode;
    this.imageOptions = CommonDataSearch.setDefaultImageOptions();
  }

  public int getCount()
  {
    return this.items.size();
  }

  public PrivateCloudActivity$PrivateCloudValuesModel getItem(int position)
  {
    return (PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Mapping: "topics" gives 0, "privatecloudtopics" gives 2, "users" gives 3, and anything else
   * gives 1. ListView needs every value to be below getViewTypeCount().
   */
  public int getItemViewType(int position)
  {
    if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getTopics().equalsIgnoreCase("topics"))
      return 0;
    if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getTopics().equalsIgnoreCase("privatecloudtopics"))
      return 2;
    if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getTopics().equalsIgnoreCase("users"))
      return 3;
    return 1;
  }

  /**
   * Must stay equal to the number of distinct values getItemViewType can return.
   */
  public int getViewTypeCount()
  {
    return 4;
  }


  @SuppressLint({"DefaultLocale"})
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    // A holder is built only when a new view is inflated. ListView recycles a view only into a row
    // of the same view type, so the holder's fields match that row's layout.
    ViewHolder5 viewHolder = null;
    AnimateFirstDisplayListener imageAnimation=new AnimateFirstDisplayListener();
    int i = getItemViewType(position);
    if (convertView == null)
    {
      viewHolder = new ViewHolder5(this);
      switch (i)
      {
      case 0:
        convertView = this.inflater.inflate(R.layout.rowlistanonmini, null);
        viewHolder.letterView = ((TextView)convertView.findViewById(R.id.anonminitext));
        viewHolder.nameView = ((TextView)convertView.findViewById(R.id.anonminiuserid));
        viewHolder.voltsView = ((TextView)convertView.findViewById(R.id.anonminivolts));
        viewHolder.hiddenView = ((TextView)convertView.findViewById(R.id.anonminispacer));
        viewHolder.voltsView.setOnClickListener(this);
        viewHolder.actionView = ((TextView)convertView.findViewById(R.id.anonminivoltsbutton));
        viewHolder.actionView.setOnClickListener(this);
        viewHolder.letterView.setOnTouchListener(this);
        viewHolder.nameView.setOnTouchListener(this);
        break;
      case 1:
        convertView = this.inflater.inflate(R.layout.rowadvancedsearchlayout, null);
        viewHolder.imageView = ((ImageView)convertView.findViewById(R.id.advancedsearchimage));
        viewHolder.ratingView = ((TextView)convertView.findViewById(R.id.advancedsearchrating));
        viewHolder.titleView = ((TextView)convertView.findViewById(R.id.advancedsearchtitle));
        viewHolder.dateView = ((TextView)convertView.findViewById(R.id.advancedsearchdate));
        viewHolder.photoTitleView = ((TextView)convertView.findViewById(R.id.advancedsearchphototitle));
        viewHolder.countView = ((TextView)convertView.findViewById(R.id.advancedsearchcount));
        viewHolder.footerView = ((TextView)convertView.findViewById(R.id.advancedsearchfooter));
        viewHolder.ratingView.setOnClickListener(this);
        viewHolder.dateView.setOnClickListener(this);
        viewHolder.actionViewA = ((TextView)convertView.findViewById(R.id.advancedsearchratingbutton));
        viewHolder.actionViewB = ((TextView)convertView.findViewById(R.id.advancedsearchdatebutton));
        viewHolder.actionViewA.setOnClickListener(this);
        viewHolder.actionViewB.setOnClickListener(this);
        viewHolder.imageView.setOnTouchListener(this);
        viewHolder.titleView.setOnTouchListener(this);
        viewHolder.photoTitleView.setOnTouchListener(this);
        break;
      case 2:
        convertView=this.inflater.inflate(R.layout.listlistrow, null);
        viewHolder.topicView = ((TextView)convertView.findViewById(R.id.listmaintopic));
        viewHolder.editView = ((TextView)convertView.findViewById(R.id.listlisttopicedit));
        viewHolder.editView.setOnClickListener(this);
        convertView.setTag(Integer.valueOf(position));
        break;
      case 3:
        convertView = this.inflater.inflate(R.layout.rowadvancedsearchanon, null);
        viewHolder.avatarView = ((RoundedImageView)convertView.findViewById(R.id.advancedsearchanonimage));
        viewHolder.userNameView = ((TextView)convertView.findViewById(R.id.advancedsearchanonusername));
        viewHolder.commentCountView = ((TextView)convertView.findViewById(R.id.advancedsearchanoncount));
        viewHolder.ratingButton = ((TextView)convertView.findViewById(R.id.advancedsearchanonbutton));
        viewHolder.commentCountView.setOnClickListener(this);
        viewHolder.ratingButton.setOnClickListener(this);
        viewHolder.avatarView.setOnTouchListener(this);
        viewHolder.userNameView.setOnTouchListener(this);
        break;
      default:
        break;
      }
      // The holder replaces any earlier tag, and the else branch below reads it back.
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (ViewHolder5)convertView.getTag();
    }
    // Hyphens become spaces, so "my-topic" shows as "my topic". The name must be non-empty,
    // because charAt(0) throws on an empty string.
    this.displayName = this.items.get(position).getTopicNameOrPrivateCloudId();
    this.displayName = this.displayName.replace("-", " ");

    char firstLetter = this.displayName.charAt(0);
    // Only "search" mode fills the row views. In any other mode, only "privatecloudtopics" rows
    // get text, and other rows are returned as inflated or recycled.
    if (this.mode.equalsIgnoreCase("search"))
    {
      // This branch writes to type-0 holder fields, so rows whose filetypeid is "filetypeid" must
      // also have topics "topics", or these fields are null.
      if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equalsIgnoreCase("filetypeid"))
      {
        // Rounding random()*14 gives 0 to 14, so every index fits the 15 colours. The two end
        // indexes come up half as often, e.g. 0.97*14 = 13.58 rounds to 14 only for values from
        // 13.5 up.
        int j = (int)Math.round(Math.random() * 14.0D);
        int[] colors = new int[]{-360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721,
                -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672};
        int color = colors[j];
        // 8 is View.GONE.
        viewHolder.hiddenView.setVisibility(8);
        viewHolder.letterView.setText(String.valueOf(firstLetter).toUpperCase());
        viewHolder.letterView.setBackgroundColor(color);
        viewHolder.nameView.setText(this.displayName);
        viewHolder.voltsView.setText(((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getDisplayableVoltsOrCreatedDate());
        return convertView;
      }
      // Photo row. Every optional view's visibility is set both ways, because a recycled view
      // keeps the visibility left by its previous row.
      if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equalsIgnoreCase("10"))
      {
        viewHolder.actionViewA.setVisibility(8);
        viewHolder.actionViewB.setVisibility(View.VISIBLE);
        viewHolder.imageView.setVisibility(View.VISIBLE);
        viewHolder.dateView.setVisibility(View.VISIBLE);
        viewHolder.photoTitleView.setVisibility(View.VISIBLE);
        viewHolder.footerView.setVisibility(8);
        viewHolder.countView.setVisibility(8);
        viewHolder.ratingView.setVisibility(8);
        viewHolder.titleView.setVisibility(8);
        viewHolder.dateView.setText(((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getDisplayableVoltsOrCreatedDate());
        viewHolder.photoTitleView.setText(((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getPhotoTitle());

         this.activity.imageLoader.displayImage(this.items.get(position).getFileurl(), viewHolder.imageView, this.imageOptions, imageAnimation);
        return convertView;
      }
      // For user rows, the volts/created-date field carries the avatar image URL, and the
      // comment-count field carries the rating shown.
      if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getTopics().equalsIgnoreCase("users"))
      {
        viewHolder.userNameView.setText(((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getTopicIdOrPrivateCloudName());
        viewHolder.commentCountView.setText(((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getDisplayableTopicCommentCount());

        this.activity.imageLoader.displayImage(this.items.get(position).getDisplayableVoltsOrCreatedDate(), viewHolder.avatarView, this.activity.imageOptions, imageAnimation);
        return convertView;
      }
      // Plain file row on the type-1 layout. Visibility is reset here because the recycled view
      // may have been a photo row.
      viewHolder.actionViewA.setVisibility(View.VISIBLE);
      viewHolder.actionViewB.setVisibility(8);
      viewHolder.imageView.setVisibility(8);
      viewHolder.dateView.setVisibility(8);
      viewHolder.photoTitleView.setVisibility(8);
      viewHolder.footerView.setVisibility(8);
      viewHolder.countView.setVisibility(8);
      viewHolder.ratingView.setVisibility(View.VISIBLE);
      viewHolder.titleView.setVisibility(View.VISIBLE);
      // A title colour is set only for filetypes 2, 3, 4, 7 and 13. Other filetypes keep whatever
      // colour the recycled view last had.
      if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("2"))
        viewHolder.titleView.setTextColor(-60672);
      else if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("3"))
        viewHolder.titleView.setTextColor(-42185);
      else if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("4"))
        viewHolder.titleView.setTextColor(-2734523);
      else if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("7"))
        viewHolder.titleView.setTextColor(-10761473);
      else if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("13"))
        viewHolder.titleView.setTextColor(-16735325);
      viewHolder.titleView.setText(this.displayName);
      viewHolder.ratingView.setText(((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getDisplayableVoltsOrCreatedDate());
      return convertView;
    }
    if (((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getTopics().equals("privatecloudtopics"))
    {
      viewHolder.topicView.setText(((PrivateCloudActivity$PrivateCloudValuesModel)this.items.get(position)).getTopicIdOrPrivateCloudName());
      return convertView;
    }
    return convertView;
  }

  public boolean isEnabled(int position)
  {
    return true;
  }

  @Override
  public void onClick(View view) {
    // One is subtracted for the list header. items and activity.models are both read with this
    // index, so the two lists must stay in the same order.
    int position = this.activity.listView.getPositionForView(view) - 1;

    switch (view.getId()) {
      default:
        break;
      case R.id.advancedsearchratingbutton:
      case R.id.advancedsearchdate:
      case R.id.advancedsearchdatebutton:
      case R.id.advancedsearchrating:
        try {
          // The request reads from activity.models, but the result is written back into both
          // lists.
          DWRNotificationBean notificationBean = CommonDataSearch.rateData(this.activity.userId, ((PrivateCloudActivity$PrivateCloudValuesModel)this.activity.models.get(position)).getTopicIdOrPrivateCloudName(), ((PrivateCloudActivity$PrivateCloudValuesModel)this.activity.models.get(position)).getFiletypeid(), ((PrivateCloudActivity$PrivateCloudValuesModel)this.activity.models.get(position)).getSearchfileId());

          // "0" means success. Any other message is shown to the user as-is.
          if (notificationBean.getMsg().equals("0")) {
            TopicsFilesBean topicsFilesBean = notificationBean.getTopicsFilesBean();
            String displayableVolts = topicsFilesBean.getDisplayableVolts().trim();
            int volts = topicsFilesBean.getVolts();

            // Copies the row, replacing only the displayable volts (third argument) and the
            // numeric volts (eleventh). Both lists get their own copy so they stay equal.
            this.items.set(position, new PrivateCloudActivity$PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
                    this.items.get(position).getTopicIdOrPrivateCloudName(), displayableVolts, this.items.get(position).getVisibility(),
                    this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFiletypeid(),
                    this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(),
                    String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));

            this.activity.models.set(position, new PrivateCloudActivity$PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
                    this.items.get(position).getTopicIdOrPrivateCloudName(), displayableVolts, this.items.get(position).getVisibility(),
                    this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFiletypeid(),
                    this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),this.items.get(position).getTopics(),
                    String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));
            // Redraws the visible rows so they pick up the replaced models.
            this.activity.listView.invalidateViews();
          } else {
            CommonDataSearch.showToast(this.activity.context, notificationBean.getMsg());
          }
        } catch (Exception e) {
          // Failures here are only printed. The other rating branches also report to ACRA.
          e.printStackTrace();
        }
        break;


      case R.id.listlisttopicedit:
        // The dialog is kept on the activity so the edit and delete listeners can reach it. Each
        // listener receives this adapter and the clicked position.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, R.style.CustomDialogTheme));

        View convertView = this.inflater.inflate(R.layout.customtopiclistitemoption, null);
        TextView edit = (TextView)convertView.findViewById(R.id.listtopiclistedit);
        TextView remove = (TextView)convertView.findViewById(R.id.listtopiclistremove);

        alertDialogBuilder.setView(convertView);
        this.activity.dialog = alertDialogBuilder.create();

        // The line breaks pad each label with a blank line above and below.
        edit.setText(Html.fromHtml("<br>Edit<br>"));
        remove.setText(Html.fromHtml("<br>Delete<br>"));
        this.activity.dialog.show();

        edit.setOnClickListener(new PrivateCloudEditClickListener(this, position));

        remove.setOnClickListener(new PrivateCloudDeleteClickListener(this, position));

        break;

        case R.id.advancedsearchanonbutton:
        case R.id.advancedsearchanoncount:
          try {
          // The user is identified by the row's topic-name field.
          DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateOtherUser(this.items.get(position).getTopicNameOrPrivateCloudId(),
                  this.activity.context);

          if (dwrNotificationBean.getMsg().equalsIgnoreCase("0")) {
              SiteUserRatingBean userRatingBean = dwrNotificationBean.getSiteUserRatingBean();
              int volts = userRatingBean.getVolts();
              String displayableVolts = userRatingBean.getDisplayableVolts().trim();

              // The new displayable volts go into the fifth argument, which getView shows as the
              // comment count for user rows.
              this.items.set(position, new PrivateCloudActivity$PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
                  this.items.get(position).getTopicIdOrPrivateCloudName(), this.items.get(position).getDisplayableVoltsOrCreatedDate(), this.items.get(position).getVisibility(),
                  displayableVolts, this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),this.items.get(position).getTopics(),
                  String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));

              this.activity.models.set(position,new PrivateCloudActivity$PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
                  this.items.get(position).getTopicIdOrPrivateCloudName(), this.items.get(position).getDisplayableVoltsOrCreatedDate(), this.items.get(position).getVisibility(),
                  displayableVolts, this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),this.items.get(position).getTopics(),
                  String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));
              this.activity.listView.invalidateViews();
            } else {
              CommonDataSearch.showToast(this.activity.context, dwrNotificationBean.getMsg());
          }
        } catch (Exception e) {
          e.printStackTrace();
          ACRA.getErrorReporter().handleException(e);
        }
        break;



      case R.id.anonminivoltsbutton:
      case R.id.anonminivolts:
        try {
          String autoAssignedUserId = this.items.get(position).getSearchUserid();

          DWRNotificationBean notificationBean = null;

          // The literal "searchuserid" or the current user's own id rates the topic directly. Any
          // other id rates it on behalf of that owner.
          if ((autoAssignedUserId.equals("searchuserid")) || (autoAssignedUserId.equalsIgnoreCase(this.activity.userId)))
            notificationBean = CommonDataSearch.rateTopic(this.activity.userId, ((PrivateCloudActivity$PrivateCloudValuesModel)this.activity.models.get(position)).getTopicIdOrPrivateCloudName(), this.activity.context);
          else {
            notificationBean = CommonDataSearch.rateTopicOtherUser(this.activity.userId, autoAssignedUserId, ((PrivateCloudActivity$PrivateCloudValuesModel)this.activity.models.get(position)).getTopicIdOrPrivateCloudName());
          }

          if (notificationBean.getMsg().equals("0")) {
            TopicsBean topicsBean = notificationBean.getTopicsBean();
            int volts = topicsBean.getVolts();
            String displayableVolts = topicsBean.getDisplayableVolts().trim();

            this.items.set(position, new PrivateCloudActivity$PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
                    this.items.get(position).getTopicIdOrPrivateCloudName(), displayableVolts, this.items.get(position).getVisibility(),
                    this.items.get(position).getDisplayableTopicCommentCount(),this.items.get(position).getFiletypeid(),this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),
                    this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(),this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));

            this.activity.models.set(position, new PrivateCloudActivity$PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(), this.items.get(position).getTopicIdOrPrivateCloudName()
                    , displayableVolts, this.items.get(position).getVisibility(), this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),
                    this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(),this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));
            this.activity.listView.invalidateViews();
          } else {
            CommonDataSearch.showToast(this.activity.context, notificationBean.getMsg());
          }
        } catch (Exception e) {
          e.printStackTrace();
          ACRA.getErrorReporter().handleException(e);
        }
        break;
    }
  }

  /**
   * On ACTION_DOWN over these views, the activity's adapter is refreshed. Returning false leaves
   * the touch unconsumed, so the list's own click and scroll handling still run.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    boolean flag=false;
    switch (view.getId()){
      case R.id.advancedsearchanonimage:
      case R.id.advancedsearchanonusername:
      case R.id.anonminiuserid:
      case R.id.anonminitext:
      case R.id.advancedsearchtitle:
      case R.id.advancedsearchimage:
      case R.id.advancedsearchphototitle:
        // ACTION_MASK strips the pointer-index bits, so multi-touch downs compare by action alone.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_DOWN:
            activity.adapter.notifyDataSetChanged();
            break;
          default:
            break;
        }
    }

    return flag;
  }

  /**
   * Shortens both lists at the same index to keep them aligned. An out-of-range index is reported
   * to ACRA. If only the second remove fails, the first list has already lost its entry.
   */
  public void removeElementAtPosition(int index)
  {
    try
    {
      this.items.remove(index);
      this.activity.models.remove(index);
    }
    catch (Exception e) {
      ACRA.getErrorReporter().handleException(e);
    }
  }
}
