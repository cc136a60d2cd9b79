package com.obdafen.grid.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdafen.alchetron_topics.R;

import java.util.ArrayList;

/**
 * The Class EmoticonsGridAdapter shows one page of emoticons in a grid.
 */
public class EmoticonsGridAdapter extends BaseAdapter
{

	/**
	 * The Interface KeyClickListener is used by parent classes to know when an emote is clicked.
	 */
	public interface KeyClickListener
	{

		/**
		 * Key clicked index.
		 * 
		 * @param index
		 *            the index
		 */
		void keyClickedIndex(String index);
	}

	/**
	 * Define the listener of the adapter.
	 */
	KeyClickListener keyClickListener;

	/**
	 * An ArrayList containing a list of ints representing the identification of an emote.
	 */
	private ArrayList<Integer> items;

	/**
	 * The current context.
	 */
	private Context context;

	/**
	 * The current page position.
	 */
	private int pageNumber;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The current context.
	 * @param items
	 *            An ArrayList containing a list of ints representing the identification of an emote.
	 * @param pageNumber
	 *            The current page position.
	 * @param keyClickListener
	 *            The listener of the adapter.
	 */
	public EmoticonsGridAdapter(Context context, ArrayList<Integer> items, int pageNumber, KeyClickListener keyClickListener)
	{

		// Each instance shows a single page: items holds only that page's drawable resource IDs,
		// and pageNumber records which page it is.
		this.context = context;
		this.items = items;
		this.pageNumber = pageNumber;
		this.keyClickListener = keyClickListener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{

		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Integer getItem(int position)
	{

		return items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{

		// The position within the page serves as the ID, so the same IDs repeat on every page.
		return position;
	}

	/**
	 * Gets the page number.
	 * 
	 * @return the page number
	 */
	public int getPageNumber()
	{

		return pageNumber;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		// A row is inflated only when no recycled view is offered; a recycled row keeps its
		// ImageView and gets a new drawable and listener below.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.emoticon_gridview_adapter_each_emoticon, null);
		}
		android.widget.ImageView imageView = (android.widget.ImageView) convertView.findViewById(R.id.iv_emoticon_gridview);
		// Each item is a drawable resource ID, so it is resolved through the resources on every
		// bind.
		imageView.setImageDrawable(context.getResources().getDrawable(items.get(position)));
		// A new listener is set on every bind, so a recycled row never keeps the click target of
		// the position it showed before.
		android.view.View.OnClickListener listener = new EmoticonClickListener(this, position);
		imageView.setOnClickListener(listener);
		return convertView;
	}
}
