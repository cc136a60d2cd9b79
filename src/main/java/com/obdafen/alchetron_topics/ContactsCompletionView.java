package com.obdafen.alchetron_topics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Text field that turns the friends and groups picked from its suggestions into tokens (the
 * audience pickers of privacy, tell, groups and shares). Each token shows the friend's or group's
 * name.
 */
public class ContactsCompletionView extends TokenCompleteTextView<FriendDetailsForCustomPrivacy> {

	public ContactsCompletionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The screens empty the field with setText(""): the picked friends go with their tokens (else a
	 * field that loses the focus counts them as hidden, and its "+n" lands beyond its text).
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		if (TextUtils.isEmpty(text) && getObjects() != null) {
			getObjects().clear();
		}
		super.setText(text, type);
	}

	@Override
	protected View getViewForObject(FriendDetailsForCustomPrivacy friend) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout tokenView = (LinearLayout) inflater.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
		((TextView) tokenView.findViewById(R.id.tokenName)).setText(friend.getFriendOrGroupName());
		return tokenView;
	}

	/**
	 * Typed text that matches no suggested friend or group names nobody the app can address, so it
	 * makes no token (the field then leaves the text as it is).
	 */
	@Override
	protected FriendDetailsForCustomPrivacy defaultObject(String completionText) {
		return null;
	}
}
