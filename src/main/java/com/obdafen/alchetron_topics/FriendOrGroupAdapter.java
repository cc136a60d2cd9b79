/*
 * Adapter for a token-autocomplete field that lists friend-or-group entries. It filters them by a
 * case-insensitive prefix of the name and shows each entry's name in a recycled row view.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tokenautocomplete.FilteredArrayAdapter;

import java.util.List;

class FriendOrGroupAdapter extends FilteredArrayAdapter<FriendDetailsForCustomPrivacy> {
    FriendOrGroupAdapter(Context context, int layoutResourceId,
                         List<FriendDetailsForCustomPrivacy> l) {
        super(context, layoutResourceId, l);

    }

    /**
     * FilteredArrayAdapter calls this for each entry while filtering, and it delegates to
     * matchesPrefix, so an entry is kept only if its name starts with the typed mask.
     */
    @Override
    protected boolean keepObject(FriendDetailsForCustomPrivacy obj, String mask) {
        return matchesPrefix(obj, mask);
    }

    @SuppressLint("DefaultLocale")
	protected boolean matchesPrefix(FriendDetailsForCustomPrivacy p, String mask) {

        // Both the mask and the name are lowercased before comparing, so the mask "Jo" matches the
        // name "john smith".
        mask=mask.toLowerCase();

        String compareName = p.getFriendOrGroupName().toLowerCase();
        return compareName.startsWith(mask);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view; otherwise the recycled row's text
        // is overwritten with this entry's name.
        if (convertView == null) {
            LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = l.inflate(R.layout.friend_or_group_layout, parent, false);
        }

        FriendDetailsForCustomPrivacy p = getItem(position);


        ((TextView)convertView.findViewById(R.id.eraseId)).setText(p.getFriendOrGroupName());

        return convertView;
    }
}
