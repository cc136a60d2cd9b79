package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Adapter for the cloud files list. It serves four row layouts chosen from each item's getTopics()
 * value, and it handles the rows' clicks and touches itself.
 */
public class PrivateCloudFilesActivity$EndlessAdapter extends ArrayAdapter<PrivateCloudFilesActivity$PrivateCloudFilesValuesModel>
    implements View.OnClickListener, View.OnTouchListener { 
   
  final PrivateCloudFilesActivity activity;
  private DisplayImageOptions imageOptions;
  private ImageLoadingListener imageListener;
  private LayoutInflater inflater = null;
   
  private String mode;
  private String displayName = null;
  ArrayList<PrivateCloudFilesActivity$PrivateCloudFilesValuesModel> items;

  /**
   * this.items is the same list object handed to the superclass. mode and displayName start equal,
   * and getView overwrites displayName for every row.
   */
  public PrivateCloudFilesActivity$EndlessAdapter(PrivateCloudFilesActivity activity, Context context, ArrayList items, int resource, String mode)
  {
    super(context, resource, items);
    this.activity = activity;
    this.items = items;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.displayName = mode;
    this.mode = mode;
    this.imageOptions = CommonDataSearch.setDefaultImageOptions();
    this.imageListener = new AnimateFirstDisplayListener();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public PrivateCloudFilesActivity$PrivateCloudFilesValuesModel getItem(int paramInt)
  {
    return (PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The id is just the position, so ids shift when an element is removed.
    return paramInt;
  }

  /**
   * "topics" maps to 0, "privatecloudfilestopics" to 2, "users" to 3 and anything else to 1,
   * compared ignoring case. The result must stay below getViewTypeCount(), and a null getTopics()
   * throws.
   */
  @Override
  public int getItemViewType(int paramInt)
  {
    if (this.items.get(paramInt).getTopics().equalsIgnoreCase("topics"))
      return 0;
    else if (this.items.get(paramInt).getTopics().equalsIgnoreCase("privatecloudfilestopics"))
      return 2;
    else if (this.items.get(paramInt).getTopics().equalsIgnoreCase("users"))
      return 3;
    else
      return 1;
  }

  @Override
  public int getViewTypeCount()
  {
    // Must cover every value getItemViewType returns (0 to 3). Raise it when a new row type is
    // added.
    return 4;
  }

  @Override
  public boolean isEnabled(int paramInt)
  {
    return true;
  }

  @Override
  @SuppressLint({"DefaultLocale"})
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Stays 0 unless the search topic branch picks a color.
    int colorCode = 0;
    ViewHolder6 holder6;
    // The type decides which layout is inflated and which holder fields get views. The branches
    // below must only touch the fields of the matching type.
    int i = getItemViewType(paramInt);
    if (paramView == null)
    {
      holder6 = new ViewHolder6(this);
      
      switch (i)
      {
      case 0:
        paramView = this.inflater.inflate(2130903206, null);
        holder6.initialView = (TextView) paramView.findViewById(2131362410);
        holder6.titleView = (TextView) paramView.findViewById(2131362411);
        holder6.voltsView = (TextView) paramView.findViewById(2131362412);
        holder6.extraView = (TextView) paramView.findViewById(2131362414);
        holder6.voltsView.setOnClickListener(this);
        holder6.rateTopicButton = (TextView) paramView.findViewById(2131362413);
        holder6.rateTopicButton.setOnClickListener(this);
        holder6.initialView.setOnTouchListener(this);
        holder6.titleView.setOnTouchListener(this);
        break;
      case 1:
        paramView = this.inflater.inflate(2130903209, null);
        holder6.imageView = (ImageView) paramView.findViewById(2131362448);
        holder6.leftVoltsView = (TextView) paramView.findViewById(2131362441);
        holder6.fileNameView = (TextView) paramView.findViewById(2131362440);
        holder6.rightVoltsView = (TextView) paramView.findViewById(2131362445);
        holder6.photoTitleView = (TextView) paramView.findViewById(2131362449);
        holder6.secondaryView = (TextView) paramView.findViewById(2131362443);
        holder6.tertiaryView = (TextView) paramView.findViewById(2131362447);
        holder6.leftVoltsView.setOnClickListener(this);
        holder6.rightVoltsView.setOnClickListener(this);
        holder6.leftRateButton = (TextView) paramView.findViewById(2131362442);
        holder6.rightRateButton = (TextView) paramView.findViewById(2131362446);
        holder6.leftRateButton.setOnClickListener(this);
        holder6.rightRateButton.setOnClickListener(this);
        holder6.imageView.setOnTouchListener(this);
        holder6.fileNameView.setOnTouchListener(this);
        holder6.photoTitleView.setOnTouchListener(this);
        break;
      case 2:
        paramView = this.inflater.inflate(2130903162, null);
        holder6.headerText = (TextView) paramView.findViewById(2131362280);
        holder6.deleteLayout = (LinearLayout) paramView.findViewById(2131362281);
        holder6.deleteLayout.setOnClickListener(this);
        holder6.headerText.setOnClickListener(this);
        paramView.setTag(Integer.valueOf(paramInt));
        break;
      case 3:
        paramView = this.inflater.inflate(2130903187, null);
        holder6.avatarView = (RoundedImageView) paramView.findViewById(2131362345);
        holder6.userNameView = (TextView) paramView.findViewById(2131362346);
        holder6.commentCountView = (TextView) paramView.findViewById(2131362347);
        holder6.rateUserButton = (TextView) paramView.findViewById(2131362348);
        holder6.commentCountView.setOnClickListener(this);
        holder6.rateUserButton.setOnClickListener(this);
        holder6.avatarView.setOnTouchListener(this);
        holder6.userNameView.setOnTouchListener(this);
        break;
      default:
        break;
      }
      // The holder is kept as the tag so recycled rows skip findViewById. It replaces any tag set
      // earlier in the switch.
      paramView.setTag(holder6);
    }
    else
    {
      holder6 = (ViewHolder6) paramView.getTag();
    }

        // Hyphens become spaces, e.g. "my-file-name" shows as "my file name" with initial "M".
        // charAt(0) throws on an empty name, so every item needs a non-empty
        // getTopicNameOrFileId().
        this.displayName = ((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopicNameOrFileId();
        this.displayName = this.displayName.replace("-", " ");
        char first = this.displayName.charAt(0);
        
               // Only mode "search" fills topic, photo and user rows. In any other mode, only rows
               // whose getTopics() is exactly "privatecloudfilestopics" (case-sensitive here) get
               // text.
               if(this.mode.equalsIgnoreCase("search"))
             
                 {
        	       // This branch uses initialView, titleView and voltsView, which only the type 0
        	       // layout sets. Such rows must therefore also have getTopics() "topics".
        	       if (((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equalsIgnoreCase("filetypeid")){
        		   
        		  
        		       // Math.random() * 14 rounded gives 0 to 14, one per entry of colorarray,
        		       // e.g. 0.5 * 14 = 7. Resizing the array needs this bound changed. Rounding
        		       // makes 0 and 14 half as likely as the other indexes.
        		       int getRandomInt = (int) Math.round(Math.random() * (15 - 1));
                   
        		       int[] colorarray = new int[] {0xfffa8072,0xff0cb5b5,0xffffbe04,0xffff3c0d,
        		    		   0xff936a95,0xfff06060,0xff34aadc, 0xff72cca7,
        					   0xff10a296, 0xffff4981, 0xffff5b37, 0xff5bcaff,0xffd64645,0xff00a3a3,0xffff1300};
                       
        		       // A new color is drawn on every bind, so a row can change color when it is
        		       // scrolled back into view.
        		       colorCode = colorarray[getRandomInt];
                 
                       holder6.extraView.setVisibility(View.GONE);
                       // Upper-casing uses the default locale, which is why the DefaultLocale lint
                       // check is suppressed on this method.
                       holder6.initialView.setText(String.valueOf(first).toUpperCase());
                       holder6.initialView.setBackgroundColor(colorCode);
                  
                      holder6.titleView.setText(displayName);
                      holder6.voltsView.setText(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableVoltsOrCloudFilePath());
        	   
        		 }
        	  else if ((((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equalsIgnoreCase("10"))){
        		//-----Search Condition for Photo
                 
                 holder6.leftRateButton.setVisibility(View.GONE);
                 // Photo rows use the type 1 holder. Every view's visibility is set explicitly
                 // because a recycled row may still carry the non-photo branch's state.
                 holder6.rightRateButton.setVisibility(View.VISIBLE);
           	  
                 holder6.imageView.setVisibility(View.VISIBLE);
                 holder6.rightVoltsView.setVisibility(View.VISIBLE);
                 holder6.photoTitleView.setVisibility(View.VISIBLE);
                 holder6.tertiaryView.setVisibility(View.GONE);
                 holder6.secondaryView.setVisibility(View.GONE);
                 holder6.leftVoltsView.setVisibility(View.GONE);
                 holder6.fileNameView.setVisibility(View.GONE);
              
                 holder6.rightVoltsView.setText(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableVoltsOrCloudFilePath());
                 holder6.photoTitleView.setText(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getPhotoTitle());
                 this.activity.imageLoader.displayImage(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFileurl(),holder6.imageView, imageOptions, imageListener);
           	  
           	   
        	   } 
        	   
               else if (((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopics().equalsIgnoreCase("users"))
               {
             	
            		  // User rows use the type 3 holder. The avatar URL comes from
            		  // getDisplayableVoltsOrCloudFilePath().
            		  holder6.userNameView.setText(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopicIdOrFileLabel());
             		 holder6.commentCountView.setText(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableTopicCommentCount());
             		 activity.imageLoader.displayImage(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableVoltsOrCloudFilePath(),holder6.avatarView, activity.imageOptions, imageListener);
             	          		  
               } 
               //-----if filetypeid is anything but photo then make all photo related view gone
                else{
               
                    // This is the mirror of the photo branch. Both branches must set the same set
                    // of views.
                    holder6.leftRateButton.setVisibility(View.VISIBLE);
                    holder6.rightRateButton.setVisibility(View.GONE);
              	  
                     holder6.imageView.setVisibility(View.GONE);
                     holder6.rightVoltsView.setVisibility(View.GONE);
                     holder6.photoTitleView.setVisibility(View.GONE);
                     holder6.tertiaryView.setVisibility(View.GONE);
                     holder6.secondaryView.setVisibility(View.GONE);
                  
                     holder6.leftVoltsView.setVisibility(View.VISIBLE);
                     // Only ids "2", "3", "4", "7" and "13" set a text color, compared
                     // case-sensitively. Any other id leaves fileNameView with whatever color the
                     // recycled row last had.
                     holder6.fileNameView.setVisibility(View.VISIBLE);
             	 
             	//-----filetype id == 2-----
                  if(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("2")){
             	  holder6.fileNameView.setTextColor(0xffff1300);
                    }
             	 //-----filetype id == 3----
                  else if(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("3")){
             		  
                	  holder6.fileNameView.setTextColor(0xffff5b37);
             	  }
             	  
             	  //-----filetype id == 4 -----
                  else if(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("4")){
             		  
                	  holder6.fileNameView.setTextColor(0xffd64645);
             	  }
             	  
             	  //-----filetype id == 7 -----
                  else if(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("7")){
             		  
                	  holder6.fileNameView.setTextColor(0xff5bcaff);
             	  }
             	  
             	  //-----filetype id == 13 -----
                  else if((((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("13"))){
             		  
                	  holder6.fileNameView.setTextColor(0xff00a3a3);
             	  }

                     holder6.fileNameView.setText(this.displayName);
                     holder6.leftVoltsView.setText(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableVoltsOrCloudFilePath());
                 
        	   }}
        
           else if(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopics().equals("privatecloudfilestopics")){

       	// Header rows (type 2) only show the label. Their clicks open or delete the file in
       	// onClick.
       	holder6.headerText.setText(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopicIdOrFileLabel());
    	   
       }
        
    return paramView;
    }

  @Override
  public void onClick(View paramView)
  {
    // The list position is shifted down by one to index items and fileModels, so list positions
    // must run one ahead of item indexes. A view not in the list gives -1, making i -2.
    int i = this.activity.endlessListView.getPositionForView(paramView) - 1;
    switch (paramView.getId())
    { 
      // open the cloud file
      case 2131362280:
      try
      {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)activity.fileModels.get(i)).getDisplayableVoltsOrCloudFilePath())));
      }
      catch (Exception localException1)
      { 
        // If the view cannot be started, an offline device gets a dialog with Retry. Otherwise the
        // exception is sent to ACRA.
        if (!CommonDataSearch.isInternetAvailable(this.activity.context))
        {
          AlertDialog localAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, R.style.MessageDialog)).create();
          localAlertDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
          localAlertDialog.setButton("Retry", new RetryFilesClickListener(this, localAlertDialog));
          localAlertDialog.show();
        } else {
          ACRA.getErrorReporter().handleException(localException1);
        }
      }
      break;

      // ask before deleting the file
      case 2131362281:
      {
        AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, R.style.MessageDialog));
        // The confirm listener receives index i, so the list must not change between opening the
        // dialog and confirming.
        localBuilder2.setPositiveButton(2131296280, new DeleteCloudFileConfirmListener(this, i)).setNegativeButton(2131296281, new DeleteCloudFileCancelListener(this));
        View localView1 = inflater.inflate(2130903049, null);
        ((TextView)localView1.findViewById(2131361828)).setText(Html.fromHtml("<br>Do you want to delete this file ?<br>"));
        localBuilder2.setView(localView1);
        localBuilder2.create().show();
        break;
      }

      // rate another user
      case 2131362347:
      // These are the comment count and rate button of a user row.
      case 2131362348:
        try
        {
          DWRNotificationBean localDWRNotificationVO1 = CommonDataSearch.rateOtherUser(this.items.get(i).getTopicNameOrFileId(), this.activity.context);
          // A message of "0" means success. Any other message is shown as a toast.
          if (localDWRNotificationVO1.getMsg().equalsIgnoreCase("0"))
          {
        	  SiteUserRatingBean localSiteUserRatingBean = localDWRNotificationVO1.getSiteUserRatingBean();
             int k = localSiteUserRatingBean.getVolts();
             String str1 = localSiteUserRatingBean.getDisplayableVolts().trim();
            
            this.items.set(i, new PrivateCloudFilesActivity$PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), this.items.get(i).getDisplayableVoltsOrCloudFilePath(), this.items.get(i).getVisibilityOrCreatedDate(), str1, this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(k).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
            this.activity.fileModels.set(i, new PrivateCloudFilesActivity$PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), this.items.get(i).getDisplayableVoltsOrCloudFilePath(), this.items.get(i).getVisibilityOrCreatedDate(), str1, this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(k).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
            // Both lists are written at index i and must stay in the same order. invalidateViews
            // redraws the visible rows with the new models.
            this.activity.endlessListView.invalidateViews();
          }
          else
          {
            CommonDataSearch.showToast(this.activity.context, localDWRNotificationVO1.getMsg());
          }
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
          ACRA.getErrorReporter().handleException(localException1);
        }
        break;

      // rate the topic, as its owner or as another user
      case 2131362412:
      case 2131362413:
    	try
        {
          String searchUserid = this.items.get(i).getSearchUserid();
          DWRNotificationBean localDWRNotificationVO2;
          // "searchuserid" marks a row with no search user. Such rows and the user's own topics
          // use rateTopic, and any other owner uses rateTopicOtherUser.
          if (!searchUserid.equals("searchuserid") && !searchUserid.equalsIgnoreCase(this.activity.userId))
          {
            localDWRNotificationVO2 = CommonDataSearch.rateTopicOtherUser(this.activity.userId, searchUserid, ((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getTopicIdOrFileLabel());
          }
          else
          {
            localDWRNotificationVO2 = CommonDataSearch.rateTopic(this.activity.userId, ((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getTopicIdOrFileLabel(), this.activity.context);
          }
          if (localDWRNotificationVO2.getMsg().equals("0"))
          {
        	  TopicsBean localTopicsBean = localDWRNotificationVO2.getTopicsBean();
             int j = localTopicsBean.getVolts();
            String str = localTopicsBean.getDisplayableVolts().trim();
            // Here the new displayable volts go in the third slot, not the comment-count slot used
            // for user ratings.
            this.items.set(i, new PrivateCloudFilesActivity$PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), str, this.items.get(i).getVisibilityOrCreatedDate(), this.items.get(i).getDisplayableTopicCommentCount(), this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(j).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
            this.activity.fileModels.set(i, new PrivateCloudFilesActivity$PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), str, this.items.get(i).getVisibilityOrCreatedDate(), this.items.get(i).getDisplayableTopicCommentCount(), this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(j).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
            this.activity.endlessListView.invalidateViews();
          }
          else
          {
            CommonDataSearch.showToast(this.activity.context, localDWRNotificationVO2.getMsg());
          }
        }
        catch (Exception localException5)
        {
          localException5.printStackTrace();
          ACRA.getErrorReporter().handleException(localException5);
        }
        break;

      // rate the file
      case 2131362441:
      case 2131362442:
      case 2131362445:
      case 2131362446:
        try
        {
            // The rate buttons of both the photo and the non-photo file layouts end up here. The
            // request uses the row's label, file type id and search file id.
            DWRNotificationBean localDWRNotificationVO2 = CommonDataSearch.rateData(activity.userId, ((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getTopicIdOrFileLabel(),
                ((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getFiletypeid(), ((PrivateCloudFilesActivity$PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getSearchfileId());
            if (localDWRNotificationVO2.getMsg().equals("0"))
            {
              TopicsFilesBean localTopicsFilesBean = localDWRNotificationVO2.getTopicsFilesBean();
              String str = localTopicsFilesBean.getDisplayableVolts().trim();
               int j = localTopicsFilesBean.getVolts();
              this.items.set(i, new PrivateCloudFilesActivity$PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), str, this.items.get(i).getVisibilityOrCreatedDate(), this.items.get(i).getDisplayableTopicCommentCount(), this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(j).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
              this.activity.fileModels.set(i, new PrivateCloudFilesActivity$PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), str, this.items.get(i).getVisibilityOrCreatedDate(), this.items.get(i).getDisplayableTopicCommentCount(), this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(j).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
              this.activity.endlessListView.invalidateViews();
            }
            else
            {
              CommonDataSearch.showToast(this.activity.context, localDWRNotificationVO2.getMsg());
            }
          }
          catch (Exception localException5)
          {
            localException5.printStackTrace();
          }
        break;

      default:
        break;
      }
    
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramView.getId())
    {
    // These ids belong to the avatar, user name, initial, title, file name, image and photo title
    // views registered in getView.
    case 2131362345:
    case 2131362346:
    case 2131362410:
    case 2131362411:
    case 2131362440:
    case 2131362448:
    case 2131362449:
        // refresh the list when a touch starts
        switch (0xFF & paramMotionEvent.getAction())
        {
        // Masking with 0xFF drops the pointer index, and 0 is ACTION_DOWN. Returning false lets
        // the click still be handled.
        case 0:
          this.activity.adapter.notifyDataSetChanged();
          return false;
        default:
          return false;
        }
    default:
      break;
    }
    
    return false;
    
  }

  /**
   * The same index is removed from both lists, and the caller must notify the adapter afterwards.
   * If only the first removal succeeds, the two lists fall out of step.
   */
  public void removeElementAtPosition(int paramInt)
  {
    try
    {
      this.items.remove(paramInt);
      this.activity.fileModels.remove(paramInt);
    }
    catch (Exception localException)
    {
      ACRA.getErrorReporter().handleException(localException);
    }
  }
}
