package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 
 * Adapter for the list of topics on the right side
 * 
 */
public
class TopicsActivity$RightSideEndlessAdapter extends ArrayAdapter<TopicsActivity$ValuesModelTopics>{
	
	private ArrayList<TopicsActivity$ValuesModelTopics> items;
	private String topicName = null;
	private LayoutInflater inflater = null;
	String mode = null;
	final TopicsActivity activity;
	
	public TopicsActivity$RightSideEndlessAdapter(TopicsActivity activity, Context context, ArrayList<TopicsActivity$ValuesModelTopics> objects, int resource, String mode) {
		super(context, resource, objects);
		this.activity = activity;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
		this.items = objects;
	}
		
		
	@Override
	 public int getCount() {
	        return items.size();
	    }
	 
	    @Override
	    public TopicsActivity$ValuesModelTopics getItem(int position) {
	        return items.get(position);
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        return items.get(position).hashCode();
	    }

	 
	    @SuppressLint("DefaultLocale")
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	TopicsViewHolder holder = null;
	 
	        if (convertView == null) {
	        	holder= new TopicsViewHolder(this);
	        	// A row is inflated only for a new view; recycled views are looked up through
	        	// their tag.
	        	convertView = inflater.inflate(2130903184,null);
                holder.initialView = (TextView) convertView.findViewById(2131362341);
                holder.titleView = (TextView) convertView.findViewById(2131362342);
                		
	             convertView.setTag(holder);
	             
	        } else {
	        	
	            holder = (TopicsViewHolder) convertView.getTag();
	        }
	    	

	    	//code snippet to get random color for initial//
	    	int randomNum = (int) Math.round(Math.random() * 14 );
	      	final int []  myMaterialColors = new int [] { 0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D, 0xFF936A95, 0xFFF06060,
	      										0xFF34AADC, 0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF,
	      										0xFFD64645, 0xFF00A3A3,0xFFFF1300     
	      };        
	    	
	    	final  int selectedColor = myMaterialColors[randomNum];
	    	
	         //get the topic name from the list view
	    	//replace the - with blank space if it contains any //

	        topicName = items.get(position).getTopicName(); 
	        // Hyphens become spaces before the first letter is taken.
	        topicName = topicName.replace("-", " ");
	        // This throws on an empty topic name.
	        char topicLetter = topicName.charAt(0);
	        holder.initialView.setText(String.valueOf(topicLetter).toUpperCase());
            holder.initialView.setBackgroundColor(selectedColor);
	        holder.titleView.setText(topicName);
				
				return convertView;
		

	    }


	@Override
	public boolean isEnabled(int position) {
 return true;
	}
	    

}
