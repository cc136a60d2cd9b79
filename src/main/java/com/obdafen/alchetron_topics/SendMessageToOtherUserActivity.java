/*
 * Screen for writing a message to another user, with an emoticon panel shown as a popup sized like
 * the soft keyboard. A global-layout listener measures the keyboard on each layout pass and stores
 * its height and open state. The smiley toggle uses both values to size and show the popup.
 * Tapping an emoticon inserts its image span at the cursor. Send converts the text to smiley
 * markup, opens the reply or messages screen, and starts a SendMessageTask with the URL-encoded
 * markup.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EmoticonsGridAdapter.KeyClickListener;
import com.obdafen.grid.utilities.EmoticonsPagerAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;

public class SendMessageToOtherUserActivity extends FragmentActivity implements OnClickListener,OnTouchListener, KeyClickListener{
	String userId;
	private String otherUserId;
	
	Context context;
	
	private SharedPreferences prefs;
	EditText messageEdit;
	LinearLayout emoticonContainer;
	/**
	 * Pixel height used for the emoticon container and popup. It starts at the
	 * defaultKeyboardHeight dimension and is replaced by each measured keyboard height above 100
	 * px.
	 */
	int keyboardHeight;
	private View emoticonView;
	RelativeLayout rootLayout;
	PopupWindow emoticonPopup;
	private Button sendButton;
	private ImageView smileyButton;
	private Map<Pattern, String> smileyClasses;
	private ArrayList<String> smileySymbols;
	private Map<Pattern, Integer> smileyPatterns;
	ArrayList<ImageSpan> imageSpans;
	/**
	 * Updated by KeyboardLayoutListener on each layout pass and read by the smiley toggle.
	 */
	boolean keyboardOpen;
	int counter = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_message_to_other_user);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		userId = prefs.getString("userid", "0");
		otherUserId = getIntent().getStringExtra("otherUserId");
		
		ScrollView willScroll = (ScrollView) findViewById(R.id.send_message_to_other_userScrollId);
		// Posted so it runs after layout, when the scroll view's child has a height. Scrolling by
		// that height shows the bottom of the content.
		willScroll.post(new Runnable() {
			public void run() {
				ScrollView scrollView = (ScrollView) findViewById(R.id.send_message_to_other_userScrollId);
				scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
			}
		});
		messageEdit = (EditText) findViewById(R.id.send_message_to_other_msgEdit);
		sendButton = (Button) findViewById(R.id.send_message_to_other_sendButton);

		emoticonView = getLayoutInflater().inflate(R.layout.emoticons_grid_layout, null);
		rootLayout = (RelativeLayout) findViewById(R.id.send_message_to_other_rootLayout);
		emoticonContainer = (LinearLayout) findViewById(R.id.send_message_to_other_emoticonContainer);

		TextView topMessage = (TextView) findViewById(R.id.msgCountTopStatus);
		topMessage.setVisibility(View.GONE);
		sendButton.setText("Send");
		sendButton.setOnClickListener(this);
		willScroll.setOnTouchListener(this);
		// Must come after emoticonContainer is found, because setKeyboardHeight sets its layout
		// params. It also comes before setupEmoticons, which builds the popup with the current
		// keyboardHeight.
		setKeyboardHeight((int)getResources().getDimension(R.dimen.defaultKeyboardHeight));
		smileyButton = (ImageView) findViewById(R.id.send_message_to_other_smileyButton);

		smileyButton.setOnClickListener(new OnToggleClickListener());

		setupEmoticons();
		addLayoutListener(rootLayout);

		smileyClasses = CommonDataSearch.getSmileyClass();
		smileySymbols = CommonDataSearch.getSmileySymbolList();
		smileyPatterns = CommonDataSearch.getSmileyPattern();
		imageSpans = new ArrayList<ImageSpan>();

		messageEdit.addTextChangedListener(new ImageSpanTextWatcher2(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}	
	private void setupEmoticons() {
		ViewPager pager = (ViewPager) emoticonView.findViewById(R.id.emoticonViewPager);
		// Keeps three pages on each side of the current one, so swiping between nearby emoticon
		// pages does not rebuild them.
		pager.setOffscreenPageLimit(3);

		ArrayList<Integer> smiliesDrawableNameList = CommonDataSearch.getSmiliesDrawableNameList();
		pager.setAdapter(new EmoticonsPagerAdapter(this, smiliesDrawableNameList, this));

		// The last argument makes the popup non-focusable, so the message field can keep focus
		// while the panel is open; keyClickedIndex depends on that focus.
		emoticonPopup = new PopupWindow(emoticonView, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);
		emoticonPopup.setOnDismissListener(new PopupDismissListener());
	}
	private void addLayoutListener(View view) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener());

	}
	void setKeyboardHeight(int keyboardHeight) {
		// Values of 100 px or less leave everything unchanged. For example, 80 is ignored, while
		// 745 becomes the container height.
		if (keyboardHeight > 100) {
			this.keyboardHeight = keyboardHeight;
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, this.keyboardHeight);
			emoticonContainer.setLayoutParams(params);
		}
	}

	@Override
	public void keyClickedIndex(final String index) {
		if (messageEdit.isFocused()) {
			String smileySymbol = smileySymbols.get(Integer.parseInt(index.trim())) + " ";

			String smileyClass = CommonDataSearch.getSmiledClass(context, smileySymbol, smileyClasses);
			Spanned spann = Html.fromHtml(smileyClass);
			Spannable smiledSpannable = CommonDataSearch.getSmiledText(context, spann, smileyPatterns);
			int selectionCursor = messageEdit.getSelectionStart();
			messageEdit.getText().insert(selectionCursor, smiledSpannable);
		}
	}

	private class OnToggleClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			InputMethodManager imm = (InputMethodManager)	getSystemService(Context.INPUT_METHOD_SERVICE);
			// When opening with an input method active, the keyboard is hidden and the popup takes
			// its place. The height is reset from keyboardHeight only if the keyboard was not
			// measured as open. When closing, the popup is dismissed and the keyboard is requested
			// again.
			if (!emoticonPopup.isShowing()) {
				if (imm.isAcceptingText()) {
					if (!keyboardOpen) {
						emoticonPopup.setHeight(keyboardHeight);
					}
					imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
				} else {
					emoticonPopup.setHeight(keyboardHeight);
				}
				emoticonPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
			} else {
				emoticonPopup.dismiss();
				imm.showSoftInput(messageEdit, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	private class PopupDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
		}

	}

	private class KeyboardLayoutListener implements OnGlobalLayoutListener {
		@Override
		public void onGlobalLayout() {
			Rect r = new Rect();
			rootLayout.getWindowVisibleDisplayFrame(r);
			DisplayMetrics dm = rootLayout.getResources().getDisplayMetrics();
			// The visible frame's shortfall against the root view covers the keyboard plus the
			// content view's top offset. Example: a root 1920 px high, a frame from 0 to 1100 and
			// a content top of 75 give heightDiff 820 and a keyboard of 745 px.
			int heightDiff = rootLayout.getRootView().getHeight() - (r.bottom - r.top);
			int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
			// A difference no larger than the content offset means the keyboard counts as closed.
			if (heightDiff <= contentViewTop) {
				keyboardOpen = false;
			} else {
				int softKeyboardHeight = heightDiff - contentViewTop;
				if (softKeyboardHeight > 100) {
					setKeyboardHeight(softKeyboardHeight);
				}
				keyboardOpen = true;
			}
		}
	}

	@SuppressLint("CutPasteId")
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.send_message_to_other_sendButton:
			try
			{
				System.out.println("otherUserId:" +otherUserId);
				BaseActivity.hideSoftKeyboard(SendMessageToOtherUserActivity.this);
				
				String toId =otherUserId;
				String message = messageEdit.getText().toString();
				
	             Map<Pattern, String> smileyClasses = CommonDataSearch.getSmileyClass();
	             String smiledClass = CommonDataSearch.getSmiledClass(context, message, smileyClasses);
	             // The sender label is the trimmed first and last names with spaces turned into
	             // underscores. For example, a first name "A B" and last name "C" give "A_B_C".
	             String fromId =prefs.getString("firstname", "0").trim()+" "+prefs.getString("lastname", "0").trim();
	             fromId=fromId.trim().replace(" ", "_");

	             String profilePic=prefs.getString("profilePic", "0");
	             
	             String encodedMessage = URLEncoder.encode(smiledClass, "UTF-8");
	             
				 String msgId=getIntent().getStringExtra("msgId");
	             // A msgId of "NA", in any case, goes to MessagesActivity; any other value opens
	             // MessageReplyActivity for that id. If the extra is missing, this call throws,
	             // the catch reports it through ACRA, and the send task never starts.
	             if(!msgId.equalsIgnoreCase("NA"))
	             {
	            	 String toUserId = otherUserId;
	            	 String userStandByMiniPic = prefs.getString("OtherUserUserDatagridPic", "0");
	    			 String friendName=prefs.getString("OtherUserFirstName", "0");
	    			 
	            	 Intent intent=new Intent(SendMessageToOtherUserActivity.this,MessageReplyActivity.class);
	            	 intent.putExtra("msgId", msgId);
	           	 	 if("Friends".toLowerCase().indexOf("G")!=-1)
		           	 {
	           	 		intent.putExtra("isGroup", "Y");
	           	 		intent.putExtra("toUserId", toUserId);
	           	 		intent.putExtra("groupDataGrid", userStandByMiniPic);
	           	 		intent.putExtra("groupDataGridPic", userStandByMiniPic);
	           	 		intent.putExtra("groupName", friendName);
		           	 }
		           	 else
		           	 {
		           		intent.putExtra("isGroup", "N");
		           		intent.putExtra("userStandByPicRightSide", userStandByMiniPic);
		           		intent.putExtra("friendPic",userStandByMiniPic);
	           			intent.putExtra("friendName",friendName);
	           			intent.putExtra("toUserId", toUserId);
		           	 }
					 startActivityForResult(intent,1);
	             }
	             else
	             {
	            	 Intent intent = new Intent(SendMessageToOtherUserActivity.this,MessagesActivity.class);
					 startActivity(intent);
	             }
	             // Starts only after the next screen has been launched. This activity is not
	             // finished, so it stays on the back stack.
	             new SendMessageTask(SendMessageToOtherUserActivity.this,"Friends",encodedMessage,toId,fromId,profilePic).execute(new String[0]);
			}
			catch(Exception ex)
			{
				ACRA.getErrorReporter().handleException(ex);
			}
	
			
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.send_message_to_other_userScrollId:
			if (emoticonPopup.isShowing()) {
				emoticonPopup.dismiss();
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(messageEdit,InputMethodManager.SHOW_IMPLICIT);
			break;
		// On the message field, the panel and the keyboard alternate: an open panel is only
		// dismissed, and otherwise the keyboard is requested.
		case R.id.send_message_to_other_msgEdit:
			if (emoticonPopup.isShowing()) {
				emoticonPopup.dismiss();
			} else {
				InputMethodManager imm1 = (InputMethodManager) 	getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.showSoftInput(messageEdit,InputMethodManager.SHOW_IMPLICIT);
			}
			break;
		}
		return false;
	}	
	
}
