/*
 * Confirm action for the grid's remove dialog. It deletes the long-pressed entry from the
 * activity's parallel arrays and from the grid adapter's items, then rebuilds the pager and grid
 * or falls back to the start gallery. It follows the same steps as ImagePagerAdapter2.removeItem,
 * with two additions: the item at lastCount is replaced by an unselected copy, and a
 * "camera_both.jpg" placeholder is appended when photoCount is 10.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.View;

import com.obdafen.grid.utilities.CustomGallery;

class RemoveItemClickListener implements View.OnClickListener {
	
	final GalleryLongClickListener parent;
    private final int position;
    private final AlertDialog dialog;
    
    RemoveItemClickListener(GalleryLongClickListener parent, int position, AlertDialog removeDialog) {

        super();
        
        this.parent=parent;
        this.position=position;
        this.dialog=removeDialog;
    }
    
    @Override
    public void onClick(View view) {
    	
        // filePaths and fileSizes are reallocated one shorter from these saved arrays, while
        // photoTitles is edited in place.
        String[] tempTitles=parent.adapter.activity.photoTitles;
        String[] tempPaths=parent.adapter.activity.filePaths;
        long[] tempSizes=parent.adapter.activity.fileSizes;
        
        
        parent.adapter.activity.fileSizes= new long[parent.adapter.activity.fileSizes.length-1];
        parent.adapter.activity.filePaths=new String[parent.adapter.activity.filePaths.length-1];
        parent.adapter.activity.photoTitles[position]="";

        // replace the last tapped item with an unselected copy
        
        CustomGallery itemN= new CustomGallery();
        // The copy is made for lastCount, the last tapped grid index, not for position. It carries
        // only the path and size, so its other fields take their defaults.
        itemN.isSeleted=false;
        itemN.sdcardPath=parent.adapter.items.get(parent.adapter.lastCount).sdcardPath;
        itemN.imageSizeInBytes=parent.adapter.items.get(parent.adapter.lastCount).imageSizeInBytes;
        
        parent.adapter.items.set(parent.adapter.lastCount, itemN);
        
        
        // This is the same left shift as in the pager: sizes [10,20,30] with position 0 become
        // [20,30].
        for(int i=0; i<parent.adapter.activity.filePaths.length; i++) {
        	
        	if(position<=i) {

        		 
        		parent.adapter.activity.fileSizes[i]=tempSizes[i+1];
        		parent.adapter.activity.filePaths[i]=tempPaths[i+1];  
        	}
        	else {

        		parent.adapter.activity.fileSizes[i]=tempSizes[i];
        		parent.adapter.activity.filePaths[i]=tempPaths[i];
        	}
        }
        
        // Titles from position onward move down by one and the last slot is blanked, so the array
        // keeps its length.
        for(int i=0;i<parent.adapter.activity.photoTitles.length;i++) {
        	
        	if(i+1==parent.adapter.activity.photoTitles.length) {
        		
        		parent.adapter.activity.photoTitles[i]="";
        	}
        	else if(position<=i) {
        		
        		parent.adapter.activity.photoTitles[i]=tempTitles[i+1];        		
        	}
        }

        // Removal happens after the lastCount replacement, so if lastCount is above position, the
        // replaced item ends up one index lower.
        parent.adapter.items.remove(position);
                     
		// With more than two items left, the view is rebuilt; otherwise the start gallery is
		// shown.
		if(parent.adapter.items.size()>2) {
			
			// Add a camera image if photo count =10
			
			if(parent.adapter.activity.photoCount==10) {
				
           	 	CustomGallery item;

                item = new CustomGallery();
                
                item.sdcardPath = "camera_both.jpg";
                
           	 	parent.adapter.items.add(item);                        	
			} 
            
            parent.adapter.activity.photoCount--;
            // Both adapters are recreated on the same items list, the pager returns to page 0, and
            // setPagerListener runs after setAdapter.
            parent.adapter.activity.pagerAdapter=new ImagePagerAdapter2(
            		parent.adapter.activity, parent.adapter.items);

            parent.adapter.activity.pager.setAdapter(parent.adapter.activity.pagerAdapter);
            parent.adapter.activity.pager.setCurrentItem(0);
            parent.adapter.activity.setPagerListener();
            
            parent.adapter.activity.previousCount=parent.adapter.activity.photoCount;
            parent.adapter.activity.state="full";

            parent.adapter.activity.galleryAdapter = parent.adapter.activity. new GalleryAdapter(
            		parent.adapter.activity.getApplicationContext(),parent.adapter.items);
            
            parent.adapter.activity.thumbGrid.setAdapter(parent.adapter.activity.galleryAdapter);
			
			parent.adapter.activity.thumbGrid.setFastScrollEnabled(true);	
			
			dialog.dismiss();
		}
		else {

			parent.adapter.activity.showStartGallery();			
		}
		dialog.dismiss();	
    }
}
