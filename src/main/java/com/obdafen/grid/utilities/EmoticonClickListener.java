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
		// The position is passed as a decimal string, for example 7 becomes "7".
		adapter.keyClickListener.keyClickedIndex(position+"");
	}
}
