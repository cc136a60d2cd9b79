/*
 * Screen for sharing an item, sending an in-app message or sending mail to chosen friends and
 * groups, with an emoticon keyboard shown in a popup. onCreate reads the intent extras and
 * preferences, wires the views and either goes straight to message mode or lets the mode buttons
 * switch between the share, message and mail layouts. The token callbacks keep the recipient id,
 * category and unique-id lists in step, and the send button checks which layout is visible before
 * starting SendMessageTask2, ShareTask or SendMailTask and moving to another screen. Choosing
 * custom visibility builds a createShare REST URL and hands it to CustomPhotoPrivacyActivity under
 * request code 3, whose OK result sends the user to home updates. Exceptions in click handling go
 * to the ACRA error reporter instead of crashing the screen.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EmoticonsGridAdapter.KeyClickListener;
import com.obdafen.grid.utilities.EmoticonsPagerAdapter;
import com.tokenautocomplete.TokenCompleteTextView.TokenListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;

public class TellActivity extends 
	FragmentActivity 
	implements
		OnClickListener, 
		OnTouchListener,
		KeyClickListener,
		TokenListener
	 {
	
	Context context;
	String userId;
	SharedPreferences preferences;
	private String shareModuleName;
	String sharedFrom;
	private String creatorId, moduleDataId;
	/**
	 * Current share visibility sent as the visibility query value; starts as WORLD, and the
	 * visibility dialog sets it to WORLD, Network, SELF or CUSTOM, so later checks compare it
	 * ignoring case.
	 */
	String visibility="WORLD";
	
	private Button tellMessageButton, sendMailButton;
	Button sendMessageButton;
	private Button sendButton;
	EditText messageBodyEdit,senderNameEdit;
	ContactsCompletionView recipientView,shareRecipientView,composeRecipientView; 
	LinearLayout messageLayout, friendsAndNetworkLayout, newTellLayout, mailTemplateLayout, shareTemplateLayout;
	
	ArrayList<FriendDetailsForCustomPrivacy> customPrivacyFriends;
	/**
	 * toUserIds, categories and uniqueIds are parallel: onTokenAdded appends one entry to each and
	 * onTokenRemoved removes the same index from each. The send path also reads recipientNames,
	 * recipientPics and messageIds at index 0 alongside toUserIds.
	 */
	ArrayList<String> toUserIds, categories, uniqueIds, recipientNames, additionalValues, recipientPics, messageIds;
	ArrayAdapter<FriendDetailsForCustomPrivacy> customPrivacyAdapter;
	String shareMode;
	RelativeLayout rootLayout;
	LinearLayout drawersLayout;
	private View emoticonsPopupView;
	int emoticonHeight;
	private Map<Pattern, String> smileyClassMap;
	
	boolean textChangeFlag;
	PopupWindow emoticonsPopup;
	private ArrayList<String> smileySymbols;
	private Map<Pattern, Integer> smileyPatterns;
	ImageView emoticonsButton;
	ArrayList<ImageSpan> imageSpans;
	TextView visibilityText;
	
	
	/**
	 * Kept as a field so the World, Network, Custom and Self option clicks, which arrive later
	 * through onClick, can dismiss the dialog the shareMsg click opened.
	 */
	private AlertDialog shareDialog = null;
	ProgressBar loadingProgress;
	ScrollView scrollView;
	
	int counter =0;
	
	/**
	 * Heights of 100 or less are ignored, so a value of 80 leaves emoticonHeight and the drawer
	 * layout unchanged (emoticonHeight stays 0 on first use). drawersLayout must already be bound,
	 * which onCreate does before calling this.
	 */
	void setEmoticonHeight(int height) {
		if (height > 100) {
			emoticonHeight = height;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, emoticonHeight);
			drawersLayout.setLayoutParams(lp);
		}
	}
	
	/**
	 * The listener is added to the view tree, so it is called on every global layout pass of the
	 * given root view.
	 */
	private void observeLayout(View contentView) {
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener3(this, contentView));
	}
	
	/**
	 * Must run after emoticonsPopupView is inflated and after setEmoticonHeight, because the popup
	 * is created with whatever emoticonHeight holds at this moment.
	 */
	private void setupEmoticonPopup() {
		ViewPager pager = (ViewPager) emoticonsPopupView.findViewById(R.id.emoticons_pager);
		// Keeps up to three pages on each side of the current page built, so swiping between
		// nearby emoticon pages does not rebuild their grids.
		pager.setOffscreenPageLimit(3);

		ArrayList<Integer> gridViews = CommonDataSearch.getSmiliesDrawableNameList();

		EmoticonsPagerAdapter adapter = new EmoticonsPagerAdapter(this,gridViews, this);

		pager.setAdapter(adapter);

		// Creating a pop window for emoticons keyboard
		emoticonsPopup = new PopupWindow(
				emoticonsPopupView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				emoticonHeight,
				false);

		emoticonsPopup.setOnDismissListener(new PopupDismissListener3(this));

	}
	
	// Builds a summary of the currently selected share tokens
	final void listCurrentTokens() {
		StringBuilder sb = new StringBuilder();

		sb.append("Current tokens:\n");

		for (Object token : shareRecipientView.getObjects()) {
			sb.append(token.toString());
			sb.append("\n");
		}
	}
	
	/**
	 * Empties the three parallel recipient lists plus recipientNames and customPrivacyFriends;
	 * additionalValues, recipientPics and messageIds are left as they are.
	 */
	public void clearAllArrayLists() {
		toUserIds.clear();
		recipientNames.clear();
		categories.clear();
		uniqueIds.clear();
		customPrivacyFriends.clear();
	}
	
	@Override
	public void keyClickedIndex(String index) {
		if (messageBodyEdit.isFocused()) {
			// The index string is trimmed and parsed as a position in smileySymbols, e.g. " 2 "
			// picks the third symbol, and a space is appended so the next typed text does not join
			// the symbol.
			String symbol = smileySymbols.get(Integer.parseInt(index.trim())) + " ";
			String DrawableName = CommonDataSearch.getSmiledClass(context,symbol,smileyClassMap);
			// The symbol is turned into its class markup, parsed as HTML and then into a Spannable
			// whose matched patterns carry images, so the inserted text shows the picture.
			Spannable smiledText = CommonDataSearch.getSmiledText(context, Html.fromHtml(DrawableName), smileyPatterns);
			// Insertion happens at the selection start, i.e. the current cursor position.
			int n = messageBodyEdit.getSelectionStart();
			Editable txt = messageBodyEdit.getText();
			txt.insert(n, smiledText);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 is the one used when CustomPhotoPrivacyActivity is started from the
		// Custom visibility option; on an OK result the screen resets visibility to WORLD and its
		// icon, clears the message and returns to home updates.
		if (resultCode == RESULT_OK && requestCode == 3) {
			visibility = "WORLD";
			messageBodyEdit.setText("");
			visibilityText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_world),null, null, null);
			
			Intent intent = new Intent(context, HomepageUpdatesActivity.class);
			// CLEAR_TOP reuses an existing HomepageUpdatesActivity in the back stack and finishes
			// the activities above it instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
	@SuppressLint("CutPasteId")
	@Override
	public void onClick(View view) {
		// Every branch runs inside this try, so any exception in click handling is reported to
		// ACRA and the click is otherwise ignored.
		try{
		switch (view.getId()) {
			
		// Opens the visibility chooser; each option registers this activity as its listener, so
		// its tap comes back into this same method under its own id.
		case R.id.shareMsg:
			View alertView = getLayoutInflater().inflate(R.layout.share_inner_action, null);
			TextView world = (TextView)alertView.findViewById(R.id.shareWorld);
			TextView network = (TextView)alertView.findViewById(R.id.shareNetwork);
			TextView custom = (TextView)alertView.findViewById(R.id.shareCustom);
			TextView self = (TextView)alertView.findViewById(R.id.shareSelf);
			
			AlertDialog.Builder actionBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,
					R.style.AlchetronTopics_MiddleActionBar));		
			
			actionBuilder.setView(alertView);
	        shareDialog = actionBuilder.create();
	        world.setText(Html.fromHtml("<br>" + "World"+ "<br>"));
			network.setText(Html.fromHtml("<br>" + "Network" + "<br>"));
			custom.setText(Html.fromHtml("<br>" + "Custom" + "<br>"));
			self.setText(Html.fromHtml("<br>" + "Self" + "<br>"));
			shareDialog.show();
			
			world.setOnClickListener(this);
			network.setOnClickListener(this);
			custom.setOnClickListener(this);
			self.setOnClickListener(this);
			
			break;
			
		// World, Network and Self each dismiss the dialog, set the value and icon, clear the
		// recipient field and empty the recipient lists, so no earlier custom recipients are
		// carried into the next send.
		case R.id.shareWorld:
			shareDialog.dismiss();
			visibilityText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_world),null, null, null);
			visibility="WORLD";
			shareRecipientView.setText("");
			newTellLayout.setVisibility(View.GONE);
			toUserIds.clear();
			recipientNames.clear();
			categories.clear();
			uniqueIds.clear();
			customPrivacyFriends.clear();
			break;
			
		case R.id.shareNetwork:
			shareDialog.dismiss();
			visibility="Network";
			shareRecipientView.setText("");
			visibilityText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_networkprivate),null, null, null);
			newTellLayout.setVisibility(View.GONE);
			toUserIds.clear();
			recipientNames.clear();
			categories.clear();
			uniqueIds.clear();
			customPrivacyFriends.clear();
			break;
			
		case R.id.shareSelf:
			shareDialog.dismiss();
			visibility="SELF";
			visibilityText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_self),null, null,null);
			shareRecipientView.setText("");
			newTellLayout.setVisibility(View.GONE);
			toUserIds.clear();
			recipientNames.clear();
			categories.clear();
			uniqueIds.clear();
			customPrivacyFriends.clear();
			break;
			
		// Builds the createShare URL from the message and intent data without sending it;
		// CustomPhotoPrivacyActivity receives it as finalUrl and handles the custom audience.
		case R.id.shareCustom:
			shareDialog.dismiss();
			visibility="CUSTOM";
			visibilityText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_customprivacy),null, null, null);
			try{
				String finalUrl = "";
				String sendToTellFrnds = "N";
				String shareMsg = messageBodyEdit.getText().toString();
				Map<Pattern, String> smileyClass  = CommonDataSearch.getSmileyClass();
				// The message is first converted to its smiley class form, then URL-encoded as
				// UTF-8 so it can be placed directly in the query string.
				shareMsg = URLEncoder.encode(CommonDataSearch.getSmiledClass(context, shareMsg, smileyClass),"UTF-8");
				if (sharedFrom.equalsIgnoreCase("dataModule")) 
				{
					// For photos the share link embeds the picture name and bigpic extra; the link
					// is itself URL-encoded before being added as the shareUrl parameter.
					if (getIntent().getStringExtra("shareModuleName").equalsIgnoreCase("PH")) 
					{
						String shareUrl = "photo<a title=" +getIntent().getStringExtra("shareDataName") +" class=welcomeText  href=[replacePic]/" +getIntent().getStringExtra("bigpic")+ "[rel=lightbox]></a>";
						shareUrl = URLEncoder.encode(shareUrl, "UTF-8");
						finalUrl = RedSigmaConfigs.getSetting("PATH_REST")+"/ShareRest/createShare/?userId="+userId+"&photoId="+moduleDataId+"&firstName="+URLEncoder.encode(preferences.getString("firstname", "0"), "UTF-8")+"&lastName="+URLEncoder.encode(preferences.getString("lastname", "0"), "UTF-8")+"&shareMessage="+shareMsg+"&visibility="+visibility+"&shareModuleName="+getIntent().getStringExtra("shareModuleName")+"&shareUrl="+shareUrl+"&sendUrl="+sendToTellFrnds;
						
					}
					else if (shareModuleName.equalsIgnoreCase("T")) 
					{
						String topicName = getIntent().getStringExtra("shareDataName");
						String shareUrl = "<a class=welcomeText title="+topicName+" "+"href=[replaceMe]?displayName="+topicName+"&module=T&id="+getIntent().getStringExtra("topicId")+"&userId=[replaceUserId]&accordionTabId=1&fromSearch=N&visibility="+visibility+"&forHomeUpdates=Y>"+"<b class=blackNormal> topic</b>&nbsp;"+topicName+"</a>";
						shareUrl = URLEncoder.encode(shareUrl, "UTF-8");
						finalUrl = RedSigmaConfigs.getSetting("PATH_REST")+"/ShareRest/createShare/?userId="+userId+"&photoId="+getIntent().getStringExtra("topicId")+"&firstName="+URLEncoder.encode(preferences.getString("firstname", "0"), "UTF-8")+"&lastName="+URLEncoder.encode(preferences.getString("lastname", "0"), "UTF-8")+"&shareMessage="+shareMsg+"&visibility="+visibility+"&shareModuleName="+getIntent().getStringExtra("shareModuleName")+"&shareUrl="+shareUrl+"&sendUrl="+"Y";
						
					}
				}
				else if (sharedFrom.equalsIgnoreCase("homePage")) 
				{
					// From the home page the url extra is passed as shareUrl as it arrives,
					// without the extra encoding the photo and topic links get.
					finalUrl = RedSigmaConfigs.getSetting("PATH_REST")+"/ShareRest/createShare/?userId="+userId+"&photoId="+moduleDataId+"&firstName="+URLEncoder.encode(preferences.getString("firstname", "0"), "UTF-8")+"&lastName="+URLEncoder.encode(preferences.getString("lastname", "0"), "UTF-8")+"&shareMessage="+shareMsg+"&visibility="+visibility+"&shareModuleName="+shareModuleName+"&shareUrl="+getIntent().getStringExtra("url")+"&sendUrl="+"N";
					
				}
				else if (sharedFrom.equalsIgnoreCase("slidingMenu")) 
				{
					// From the sliding menu there is no item to share, so photoId and shareUrl are
					// both sent as NA.
					finalUrl = RedSigmaConfigs.getSetting("PATH_REST")+"/ShareRest/createShare/?userId="+userId+"&photoId="+"NA"+"&firstName="+URLEncoder.encode(preferences.getString("firstname", "0"), "UTF-8")+"&lastName="+URLEncoder.encode(preferences.getString("lastname", "0"), "UTF-8")+"&shareMessage="+shareMsg+"&visibility="+visibility+"&shareModuleName="+getIntent().getStringExtra("shareModuleName")+"&shareUrl="+"NA"+"&sendUrl="+"N";
					
				}
				
				// The privacy screen opens unless the message is empty and the share came from the
				// sliding menu; only that case has nothing to share without a message. Example: an
				// empty message from homePage still opens it, while from slidingMenu it falls back
				// to WORLD with a toast.
				if (shareMsg.trim().length() != 0 || !sharedFrom.equalsIgnoreCase("slidingMenu")) 
				{
					Intent i = new Intent(context, CustomPhotoPrivacyActivity.class);
					i.putExtra("finalUrl", finalUrl);
					i.putExtra("activity", "tell");
					i.putExtra("defaultGallery", "N");
					startActivityForResult(i, 3);
				}
				else 
				{
					visibility="WORLD";
					visibilityText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_menu_world),null, null, null);
					CommonDataSearch.showToast(context, "Please enter message");
				}
				
				
			}catch(Exception e){
				ACRA.getErrorReporter().handleException(e);
			}
			break;
			
		case R.id.sendButtonNew:
			try 
			{
				if(CommonDataSearch.isInternetAvailable(context))
				{
					//MAKE KEYBOARD HIDE
					BaseActivity.hideSoftKeyboard(this);
					String finalToUserIds = "", finalToUserDashBoardIds = "";
					// Custom visibility with no recipients is rejected first; visibility is stored
					// as CUSTOM, so this check ignores case.
					if (toUserIds.size() == 0 && visibility.equalsIgnoreCase("custom")) 
					{
						shareRecipientView.setError(Html.fromHtml("<font color=grey>Please select users or groups eligible.</font>"));
						System.out.println("``````````custom");
					}
					else if (toUserIds.size() == 0 && (messageLayout.getVisibility() == 0 || (friendsAndNetworkLayout.getVisibility() == 0 && mailTemplateLayout.getVisibility() == 0)))
					{
						System.out.println("``````````recipientLayout");
						if (messageLayout.getVisibility() == 0)
						{
							recipientView.setError(Html.fromHtml("<font color=grey>Please select users or groups eligible.</font>"));	
							System.out.println("``````````tellMessagBody");
						}
						else if (friendsAndNetworkLayout.getVisibility() == 0 && mailTemplateLayout.getVisibility() == 0)
						{
							composeRecipientView.setError(Html.fromHtml("<font color=grey>Please select users or groups eligible.</font>"));
						}
					} 
					else
					{
						// Joins recipients into comma lists, e.g. toUserIds [a, b] and categories
						// [u, g] become "a,b" and "u,g" once the trailing commas are cut below.
						// categories must hold at least as many entries as toUserIds. For a World
						// share with no recipients both strings stay empty and no cut is made.
						for (int i = 0; i < toUserIds.size(); i++) 
						{
							finalToUserIds += toUserIds.get(i) + ",";
							finalToUserDashBoardIds += categories.get(i) + ",";
						}

						if (finalToUserIds.length() != 0 && finalToUserDashBoardIds.length() != 0) 
						{
							finalToUserIds = finalToUserIds.substring(0,(finalToUserIds.length() - 1));
							finalToUserDashBoardIds = finalToUserDashBoardIds.substring(0, (finalToUserDashBoardIds.length() - 1));
						}
						
						// Message mode: an empty body only shows a toast, otherwise the screen
						// moves to a message screen and SendMessageTask2 is started.
						if (messageLayout.getVisibility() == 0) 
						{
							String tempMessageBody = messageBodyEdit.getText().toString();
							if (tempMessageBody.length() != 0) 
							{
								Map<Pattern, String> smileyClass = CommonDataSearch
										.getSmileyClass();
								String messageBody = CommonDataSearch
										.getSmiledClass(context, tempMessageBody, smileyClass);
								
								//MESSAGES 
								
								String firstname=preferences.getString("firstname", "0").trim();
								String lastname=preferences.getString("lastname", "0").trim();
								String senderName=firstname + " " +lastname;
								// Spaces become underscores after trimming, e.g. "Ann" and "Lee"
								// give "Ann_Lee"; if neither name is stored, the defaults give
								// "0_0".
								senderName = senderName.trim().replace(" ", "_");
								
								String profilePic=preferences.getString("profilePic", "0");
								System.out.println("``````recipientLayout:"+messageBody);
								
								// With exactly one recipient whose message id is not NA, the
								// existing conversation is opened; in any other case with
								// recipients the message list is opened instead.
								if (toUserIds.size() == 1) 
								{
									String msgId = messageIds.get(0);
									System.out.println("``````msgId:"+msgId);
									if(!msgId.equalsIgnoreCase("NA")){
										String category = categories.get(0);
										String toUserId = toUserIds.get(0);
										String pic = recipientPics.get(0);
										String name = recipientNames.get(0);
										Intent testIntent = new Intent(this,
												MessageReplyActivity.class);
										System.out.println("msgid:"+messageIds.get(0));
										System.out.println("toUserId:"+toUserId);
										System.out.println("groupName:"+name);
										System.out.println("category:"+category.toLowerCase().indexOf("g"));
										testIntent.putExtra("msgId", messageIds.get(0));
										// A category containing the letter g, in any case, is
										// treated as a group, and the group extras are filled;
										// otherwise only the first word of the name is passed as
										// the friend name.
										if (category.toLowerCase().indexOf("g") != -1)
										{
											testIntent.putExtra("isGroup", "Y");
											testIntent.putExtra("toUserId", toUserId);
											testIntent.putExtra("groupDataGrid", pic);
											testIntent.putExtra("groupDataGridPic", pic);
											testIntent.putExtra("groupName", name);
										} 
										else 
										{
											testIntent.putExtra("isGroup", "N");
											testIntent.putExtra("userStandByPicRightSide", pic);
											testIntent.putExtra("friendPic", pic);
											testIntent.putExtra("friendName", name.split(" ")[0]);
											testIntent.putExtra("toUserId", toUserId);
										}
										startActivityForResult(testIntent, 1);
										
									}else{
										Intent testIntent=new Intent(this,
												MessagesActivity.class);
										startActivity(testIntent);
									}
								}
								else if(toUserIds.size()!=0){
									Intent testIntent=new Intent(this,
											MessagesActivity.class);
									startActivity(testIntent);
								}
								tempMessageBody = URLEncoder.encode(messageBody,	"UTF-8");
								// The send task is started after navigation is requested, so the
								// message goes out whichever screen is opened next.
								new SendMessageTask2(this,shareModuleName, finalToUserDashBoardIds,creatorId, tempMessageBody,finalToUserIds, moduleDataId,senderName,profilePic).execute();
							}
							else 
							{
								CommonDataSearch.showToast(context, "Type your msg");
							}
						} 
						else 
						{
							// A value of 8 is View.GONE: share mode is the visible share template
							// with the friends layout hidden.
							if (friendsAndNetworkLayout.getVisibility() == 8 && shareTemplateLayout.getVisibility() == 0) 
							{
								String messageBody = messageBodyEdit.getText().toString();
								Map<Pattern, String> smileyClass = CommonDataSearch.getSmileyClass();
								messageBody = CommonDataSearch.getSmiledClass(context, messageBody, smileyClass);	
								String encodedMessageBody = URLEncoder.encode(messageBody, "UTF-8");
								
								//MAKE INTENT FOR MYSHAREMESSAGES
								if(visibility.equalsIgnoreCase("self"))
								{
									Intent intent = new Intent(context, MyShareMessagesActivity.class);
									startActivity(intent);
								}
								else
								{
									//MAKE INTENT FOR HOMEUPDATES
									Intent intent = new Intent(context, HomepageUpdatesActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
								new ShareTask(this,	shareModuleName, finalToUserDashBoardIds,encodedMessageBody, finalToUserIds, moduleDataId).execute();
								
							} 
							else if (mailTemplateLayout.getVisibility() == 0)
							{
								
								System.out.println(".@................................... 13 "+sharedFrom+"_____"+shareModuleName+"_____"+moduleDataId+"_____"+creatorId);
								String tempMessageBody = messageBodyEdit.getText().toString();
								
								String tempSenderName = senderNameEdit.getText().toString();
									// An empty sender name falls back to the stored first and last
									// name joined by a space.
									if (tempSenderName.length()==0) 
									{
										tempSenderName =preferences.getString("firstname", "0") + " " +preferences.getString("lastname", "0");
									}
									tempMessageBody = URLEncoder.encode(tempMessageBody, "UTF-8");
								System.out.println(".@................................... 14 "+tempMessageBody+"_____"+tempSenderName);
								tempSenderName = URLEncoder.encode(tempSenderName, "UTF-8");
								// Mail from the sliding menu needs a body; from anywhere else it
								// may be empty. The encoded body is given to execute rather than
								// to the constructor.
								if((sharedFrom.equalsIgnoreCase("slidingMenu") && tempMessageBody.length()!=0) || !sharedFrom.equalsIgnoreCase("slidingMenu"))
								{
									new SendMailTask(this,shareModuleName, finalToUserDashBoardIds, creatorId, tempSenderName,finalToUserIds, moduleDataId).execute(tempMessageBody);
								}
								else
								{
									CommonDataSearch.showToast(context, "Type your msg");
								}
							}
							

						}

					}
				}
				else
				{
					// With no connection, only the configured connection message is shown and
					// nothing is sent.
					CommonDataSearch.showToast(context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
				}
			   
			} 
			catch (Exception e) 
			{
				ACRA.getErrorReporter().handleException(e);
				
			}
			break;

		// Switches to share mode: the button reads Share, the share template and visibility icon
		// show, and the message, friends, new tell and mail layouts are hidden.
		case R.id.tellMessageButton:
			
			sendButton.setText("Share");
			sendButton.invalidate();
			emoticonsButton.setVisibility(View.VISIBLE);
			shareTemplateLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.GONE);
			friendsAndNetworkLayout.setVisibility(View.GONE);
			newTellLayout.setVisibility(View.GONE);	
			mailTemplateLayout.setVisibility(View.GONE);	
			friendsAndNetworkLayout.setVisibility(View.GONE);
			visibilityText.setVisibility(View.VISIBLE);
			break;
			
		// Message and mail modes hide the form and show the progress bar while LoadFriendsTask
		// loads recipients; the string given to execute selects msg or mail.
		case R.id.sendMessageButton:
			scrollView.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
			emoticonsButton.setVisibility(View.VISIBLE);
			sendButton.setText("Send");
			sendButton.invalidate();
			new LoadFriendsTask(this).execute("msg");
			visibilityText.setVisibility(View.INVISIBLE);
			break;
			
		case R.id.sendMailButton:
			scrollView.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
			// Mail mode hides the emoticon button and leaves the visibility icon as it was.
			emoticonsButton.setVisibility(View.INVISIBLE);
			sendButton.setText("Send");
			sendButton.invalidate();
			new LoadFriendsTask(this).execute("mail");
			break;
			
		default:
			break;
		

		}
		}catch(Exception exe){
			ACRA.getErrorReporter().handleException(exe);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tell_drawers);

		context=this;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored user id defaults to "0" when none has been saved.
		userId = preferences.getString("userid", "0");
		
		shareModuleName = getIntent().getStringExtra("shareModuleName");
		sharedFrom = getIntent().getStringExtra("sharedFrom");
		creatorId = getIntent().getStringExtra("creatorId");

		// moduleDataId and creatorId are compared with equalsIgnoreCase below, so the launching
		// intent must supply both extras.
		moduleDataId = getIntent().getStringExtra("moduleDataId");
		
		shareMode = "share";
		
		scrollView = (ScrollView) findViewById(R.id.tellScrollView);
		// The runnable is posted so it runs after the scroll view has been laid out.
		scrollView.post(new ScrollViewRunnable(this));
		
		toUserIds = new ArrayList<String>();
		categories = new ArrayList<String>();
		uniqueIds = new ArrayList<String>();
		recipientNames = new ArrayList<String>();
		customPrivacyFriends = new ArrayList<FriendDetailsForCustomPrivacy>();
		
		additionalValues = new ArrayList<String>();
		recipientPics = new ArrayList<String>();
		messageIds = new ArrayList<String>();
		
		
		recipientView = (ContactsCompletionView) findViewById(R.id.tell_recipientTT);

		messageBodyEdit = (EditText) findViewById(R.id.tellMessageBody);
		sendButton=(Button)findViewById(R.id.sendButtonNew);
		loadingProgress = (ProgressBar) findViewById(R.id.loadFriendsProgress);
		
		emoticonsPopupView = getLayoutInflater().inflate(R.layout.emoticons_popup, null);
		rootLayout = (RelativeLayout) findViewById(R.id.tellDrawersRL);
		drawersLayout = (LinearLayout) findViewById(R.id.app_tellDrawersLL);
		
		messageLayout = (LinearLayout) findViewById(R.id.tellLayoutToBeShown);
		friendsAndNetworkLayout = (LinearLayout) findViewById(R.id.shareToLayoutFriendsAndNetwork);
		newTellLayout = (LinearLayout) findViewById(R.id.tellLayoutNew);
		mailTemplateLayout = (LinearLayout) findViewById(R.id.tellComposeMailTemplate);
		shareTemplateLayout = (LinearLayout) findViewById(R.id.tellComposeShareTemplate);
		
		visibilityText = (TextView) findViewById(R.id.shareMsg);
		visibilityText.setOnClickListener(this);
		
		shareRecipientView = (ContactsCompletionView) findViewById(R.id.shareRecepientTT);
		
		
		tellMessageButton=(Button)findViewById(R.id.tellMessageButton);
		sendMessageButton=(Button)findViewById(R.id.sendMessageButton);
		sendMailButton=(Button)findViewById(R.id.sendMailButton);
		composeRecipientView = (ContactsCompletionView) findViewById(R.id.tellCompose);
		senderNameEdit = (EditText) findViewById(R.id.tellSenderName);
		// When both moduleDataId and creatorId are newMsg the screen opens straight into message
		// mode: the mode buttons and visibility icon are hidden and friends are loaded at once, so
		// the mode buttons never get click listeners.
		if (moduleDataId.equalsIgnoreCase("newMsg")&&creatorId.equalsIgnoreCase("newMsg") ) 
		{
			tellMessageButton.setVisibility(View.GONE);
			sendMessageButton.setVisibility(View.GONE);
			sendMailButton.setVisibility(View.GONE);
			visibilityText.setVisibility(View.INVISIBLE);
			sendButton.setText("Send");
			scrollView.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
			new LoadFriendsTask(this).execute("msg");
		}
		else 
		{
			String[] sendTo = { "World", "Self", "Network", "Custom" };
			 tellMessageButton.setOnClickListener(this);
			 sendMessageButton.setOnClickListener(this);
			 sendMailButton.setOnClickListener(this);
			 shareRecipientView.setOnTouchListener(this);
			 composeRecipientView.setOnTouchListener(this);
		}
		
		
		// The send button, scroll view and message recipient field are wired in both modes; the
		// share and compose recipient fields get touch handling only in the normal mode.
		sendButton.setOnClickListener(this);
		scrollView.setOnTouchListener(this);
		recipientView.setOnTouchListener(this);
		
		float emoticon = getResources().getDimension(R.dimen.emoticon_dimen);
		// Must come before setupEmoticonPopup, which sizes the popup from emoticonHeight.
		setEmoticonHeight((int) emoticon);
		emoticonsButton = (ImageView) findViewById(R.id.emoticonsPopup);
		emoticonsButton.setOnClickListener(new ShowPopupOnClickListener(this));
		setupEmoticonPopup();
		observeLayout(rootLayout);

		// EMOTICONS SUPPORT
		smileyClassMap = CommonDataSearch.getSmileyClass();
		smileySymbols = CommonDataSearch.getSmileySymbolList();
		smileyPatterns = CommonDataSearch.getSmileyPattern();
		imageSpans = new ArrayList<ImageSpan>();
		// The watcher is given this activity, so it can reach shared fields such as imageSpans and
		// textChangeFlag.
		messageBodyEdit.addTextChangedListener(new ImageSpanTextWatcher3(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onTokenAdded(Object token) {
		toUserIds.add (((FriendDetailsForCustomPrivacy)token).getFriendOrGroupId());
		categories.add(((FriendDetailsForCustomPrivacy)token).getCategory());
		uniqueIds.add(((FriendDetailsForCustomPrivacy)token).getUniqueId());
	    
		listCurrentTokens();
	}

	@Override
	public void onTokenRemoved(Object token) {

		String uniqueId = ((FriendDetailsForCustomPrivacy)token).getUniqueId();
		int x = uniqueIds.indexOf(uniqueId);
		toUserIds.remove(x);
		categories.remove(x);
		uniqueIds.remove(x);
		
		listCurrentTokens();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {

		// Touching the scroll area closes the emoticon popup, asks for the soft keyboard and moves
		// focus to the message body.
		case R.id.tellScrollView:
			if (emoticonsPopup.isShowing())
				emoticonsPopup.dismiss();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(messageBodyEdit,	InputMethodManager.SHOW_IMPLICIT);
			try
			{
			messageBodyEdit.requestFocus();
			}
			catch (Exception ex)
			{
			   // focus failures are ignored
			}
			break;
		// Touching a recipient field only closes the emoticon popup, leaving the keyboard to the
		// field itself.
		case R.id.tell_recipientTT:
		case R.id.tellCompose:
		case R.id.shareRecepientTT:
			if (emoticonsPopup.isShowing())
				emoticonsPopup.dismiss();
			break;
		// Here the first touch closes an open popup, and a touch with no popup open asks for the
		// keyboard on the message body.
		case R.id.shareToLayoutFriendsAndNetwork:
		case R.id.tellMessageBody:
			if (emoticonsPopup.isShowing())
				emoticonsPopup.dismiss();
			else
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(messageBodyEdit,	InputMethodManager.SHOW_IMPLICIT);
			break;

		default:
			break;
		}

		return false;
	}
	
	public void setMessageDialog() {
		// Fetches all friends for the topicId extra and the current user with the tellMsg type,
		// then builds the custom privacy adapter from that list.
		ArrayList<FriendDetailsForCustomPrivacy> allFriendsCustomPrivacy = CommonDataSearch.getAllFriendsCustomPrivacy(getIntent().getStringExtra("topicId"),userId,"tellMsg");
		customPrivacyAdapter = CommonDataSearch.setAdapterForCustomPrivacy(context,allFriendsCustomPrivacy);
	}
	

}
