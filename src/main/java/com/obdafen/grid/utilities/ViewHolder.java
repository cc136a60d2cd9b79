/*
 * Holds one row's name and code text views together with its owning EndlessAdapter.
 */
package com.obdafen.grid.utilities;

import android.widget.TextView;

class ViewHolder 
{
	public TextView nameText;
	public TextView codeText;
	
	final EndlessAdapter owner;

	ViewHolder(EndlessAdapter ownerIn)
		{
			owner=ownerIn;
		}
}
