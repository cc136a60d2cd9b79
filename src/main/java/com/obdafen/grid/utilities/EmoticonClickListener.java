package com.obdafen.grid.utilities;

import android.view.View;

/**
 * Reports a tap on the emoticon at a fixed grid position.
 */
class EmoticonClickListener implements View.OnClickListener
{
	final EmoticonsGridAdapter adapter;
	private final int position;
	EmoticonClickListener(EmoticonsGridAdapter adapterIn,int positionIn)
	{
		adapter=adapterIn;
		position=positionIn;
	}
	
	public void onClick(View v)
	{
		// The index in the whole smiley list is passed as a decimal string: each page holds 92, so
		// position 7 of page 1 becomes "99".
		adapter.keyClickListener.keyClickedIndex((adapter.getPageNumber() * 92 + position)+"");
	}
}
