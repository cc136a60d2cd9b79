/*
 * Pager adapter for the upload-files screen that shows one page per CustomGallery entry, each with
 * an image, a caption field and a remove button. It can delete entries and keeps the list passed
 * to it, which removeItem also hands to the rebuilt grid adapter. It edits the activity's parallel
 * arrays filePaths, fileSizes and photoTitles, so a removal must keep them aligned with the list.
 * After a removal, both adapters are recreated rather than notified. Trailing entries named
 * "add_image_both.jpg" or "camera_both.jpg" get no caption or remove button.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.grid.utilities.CustomGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

class ImagePagerAdapter2 extends PagerAdapter {
	
	final UploadTopicFilesActivity activity;
	/**
	 * The constructor stores the caller's list itself, so removals here change the list seen by
	 * the grid adapter built on it.
	 */
	private ArrayList<CustomGallery> galleries = new ArrayList<CustomGallery>();

    DisplayImageOptions displayOptions;
    /**
     * This is reassigned on every instantiateItem call, so it refers to the most recently created
     * page, which is not necessarily the visible one.
     */
    PagerViewHolder holder;
        
	ImagePagerAdapter2(UploadTopicFilesActivity activity, ArrayList arrayList) {
		super();
		
		this.activity=activity;
		this.galleries=arrayList;
		
		

        // The options show one placeholder drawable while loading, for an empty URI and on
        // failure; they stretch the image exactly, cache in memory and on disk, and honour EXIF
        // orientation.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_photo_g)
                .showImageForEmptyUri(R.drawable.empty_photo_g)
                .showImageOnFail(R.drawable.empty_photo_g)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

	}
	
	public void showRemoveDialog(int currentPosition) {
		
		// This uses the same exclusion rule as the grid long-press, without its 3-item case. For
		// example, with 6 entries and 4 photos, positions 4 and 5 show no dialog.
		if((activity.photoCount==10 && currentPosition==galleries.size()-1)
				|| (activity.photoCount<10 && 	 
						   (currentPosition==galleries.size()-1 
						|| currentPosition==galleries.size()-2))) {
			   
		}
		else {
				
			final AlertDialog.Builder dialog_b = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.My_Alert_Dialog_Theme));

	 		LayoutInflater inflater=activity.getLayoutInflater();

	 		View dialogLayout=inflater.inflate(R.layout.dialog_for_upload_multiple_photo, null);

	 		TextView deleteBtn=(TextView) dialogLayout.findViewById(R.id.dlgBtnRemove);
	 		TextView camraBtn=(TextView) dialogLayout.findViewById(R.id.dlgBtnCamera);		

	 	 	dialog_b.setView(dialogLayout);

	 	 	final AlertDialog removeDialog = dialog_b.create();
	 	 	
	 	 	deleteBtn.setText(android.text.Html.fromHtml("<br>Remove<br>"));
	 	 	camraBtn.setVisibility(View.GONE);

	 	 	removeDialog.show();

	 	 	// Confirming removes the position captured here, not whatever page is current when the
	 	 	// button is pressed.
	 	 	deleteBtn.setOnClickListener(new RemoveConfirmClickListener2(this,currentPosition ,removeDialog));	
			
			
		}		
	}
	
	public void removeItem(int position) {
		
		
        // The old arrays are kept so filePaths and fileSizes can be reallocated one shorter and
        // refilled without the removed index.
        String[] tempTitles=activity.photoTitles;
        String[] tempPaths=activity.filePaths;
        long[] tempSizes=activity.fileSizes;
        
        
        activity.fileSizes= new long[activity.fileSizes.length-1];
        activity.filePaths=new String[activity.filePaths.length-1];        
        
        // Entries from the removed position onward shift left by one; for example, paths [a,b,c,d]
        // with position 1 become [a,c,d].
        for(int i=0; i<activity.filePaths.length; i++) {
        	
        	if(position<=i) {
        		 
        		activity.fileSizes[i]=tempSizes[i+1];
        		activity.filePaths[i]=tempPaths[i+1];  
        	}
        	else {

        		activity.fileSizes[i]=tempSizes[i];
        		activity.filePaths[i]=tempPaths[i];
        	}
        }
        
        // photoTitles keeps its length: titles from position onward move down and the last slot is
        // blanked, so [t0,t1,t2,t3] with position 1 becomes [t0,t2,t3,""]. Because tempTitles is
        // the same array, the ascending loop reads each i+1 before that slot is overwritten.
        for(int i=0;i<activity.photoTitles.length;i++) {
        	
        	if(i+1==activity.photoTitles.length) {
        		
        		activity.photoTitles[i]="";
        	}
        	else if(position<=i) {
        		
        		activity.photoTitles[i]=tempTitles[i+1];        		
        	}
        }

        galleries.remove(position);
                                
		// With more than two entries left, photoCount drops by one, a fresh pager adapter and grid
		// adapter are built on the same list, and the pager returns to page 0; otherwise the start
		// gallery is shown.
		if(galleries.size()>2) {        			

            activity.photoCount--;
            activity.pagerAdapter=new ImagePagerAdapter2(
            		activity, galleries);

            activity.pager.setAdapter(activity.pagerAdapter);
            activity.pager.setCurrentItem(0);
            // The page listener is attached again after the new adapter is set.
            activity.setPagerListener();
            
            // previousCount is set to the new photoCount and state to "full" for the activity's
            // later checks.
            activity.previousCount=activity.photoCount;
            activity.state="full";

            // GalleryAdapter is an inner class of UploadTopicFilesActivity, so it is created
            // through the activity instance.
            activity.galleryAdapter = activity. new GalleryAdapter(
            		activity.getApplicationContext(),galleries);
            
            activity.thumbGrid.setAdapter(activity.galleryAdapter);
			
			activity.thumbGrid.setFastScrollEnabled(true);
				
		}
		else {

			activity.showStartGallery();			
		}
		
		
	}

	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view itself (see isViewFromObject), so removing it from the
        // container drops the page.
        container.removeView((View) object);
    }

	@Override
	public int getCount() {
		
		// There is one page per entry, placeholder entries included.
		return galleries.size();
	}

	@Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = activity.getLayoutInflater().inflate(R.layout.image_pager_custom, container, false);

        holder = new PagerViewHolder(this);

        holder.thumbnail =  (ImageView)view.findViewById(R.id.imgSinglePicture);
        holder.captionEdit =  (EditText)view.findViewById(R.id.etxtCaption);
        holder.removeButton =  (TextView)view.findViewById(R.id.txtRemove);
        
        try{
        	
        	// Placeholder pages are "add_image_both.jpg" at either of the last two positions or
        	// "camera_both.jpg" at the last. Counts come from activity.pagerAdapter, which
        	// removeItem sets to the new adapter before attaching it.
        	if(((position==activity.pagerAdapter.getCount()-1 || position==activity.pagerAdapter.getCount()-2) 
       			 && galleries.get(position).sdcardPath.equals("add_image_both.jpg")) || 

       			(position==activity.pagerAdapter.getCount()-1 && galleries.get(position).sdcardPath.equals("camera_both.jpg"))	) {
	        
    			holder.removeButton.setVisibility(View.GONE);
	        	holder.captionEdit.setVisibility(View.GONE);
	        	holder.thumbnail.setBackgroundColor(Color.WHITE);       			       		
	       	}
	       	else {
	       		
	        	holder.removeButton.setVisibility(View.VISIBLE);
	        	holder.captionEdit.setVisibility(View.VISIBLE); 
	        	
	        	
	        	Uri uri = Uri.fromFile(new File(galleries.get(position).sdcardPath));
                
                Alchetron.imageLoader.displayImage("file://" + uri.getPath().toString(),
        				holder.thumbnail,displayOptions, new ImageLoadListener2(this));
	       	}
        }
        catch(Exception e) {
        }
      
       // The second-to-last page gets an empty hint; every other page, including the last, reads
       // photoTitles[position], so photoTitles must have an entry at those indexes.
       if(position==activity.pagerAdapter.getCount()-2) {
        
    	   holder.captionEdit.setHint("");               		   
       }
       else {
        
        holder.captionEdit.setText(activity.photoTitles[position]);                      		
       }
               
        // A new watcher and new listeners are attached each time a page is instantiated.
        holder.captionEdit.addTextChangedListener(new CaptionTextWatcher(this));
        holder.thumbnail.setOnLongClickListener(new PagerLongClickListener(this));       
        holder.removeButton.setOnClickListener(new PagerDeleteClickListener(this));
               
        container.addView(view);

        return view;
    }

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
