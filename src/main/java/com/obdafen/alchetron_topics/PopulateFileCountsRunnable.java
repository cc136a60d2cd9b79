/*
 * Fills six file-type count labels of TopicFilesActivity from rows of String arrays. In each row,
 * index 1 holds the count text and index 2 holds the file type id. It first copies those two
 * columns into activity.fileNames and activity.fileTypeIds, then matches each known type id to its
 * count field, and finally writes every count above its label. It must run on the UI thread
 * because it sets view text.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import java.util.ArrayList;

class PopulateFileCountsRunnable implements Runnable {
 	
	final TopicFilesActivity activity;
	/**
	 * The list is raw. Each element must be a String array of length 3 or more, or the loop throws
	 * a ClassCastException or an ArrayIndexOutOfBoundsException.
	 */
	private final ArrayList rows;
	
	PopulateFileCountsRunnable(TopicFilesActivity activity, ArrayList rows){
		this.activity = activity;
		this.rows = rows; 
	}
	
	public void run(){
		activity.imagesCountView = (TextView)activity.findViewById(R.id.Images);
		activity.pdfCountView = (TextView)activity.findViewById(R.id.PDF);
		activity.pptCountView = (TextView)activity.findViewById(R.id.PPT);
		activity.docCountView = (TextView)activity.findViewById(R.id.DOC);
		activity.videosCountView = (TextView)activity.findViewById(R.id.Videos);
		activity.xlsCountView = (TextView)activity.findViewById(R.id.XLS);
		
		// New lists are created on each run, so values from an earlier run are not mixed in.
		activity.fileNames = new ArrayList<String>();
		activity.fileTypeIds = new ArrayList<String>();
		
		final ArrayList<String[]> modelResult = rows;
		for(String[] arr : modelResult) {
			activity.fileNames.add(arr[1]);
			activity.fileTypeIds.add(arr[2]);

			}
			
			// The ids map as 10 to images, 2 to PDF, 3 to DOC, 4 to PPT, 7 to videos and 13 to
			// XLS. For example, the row {x, "5", "2"} sets pdfCount to "5". Unknown ids are
			// skipped, and if an id repeats, the last row wins.
			for(int i=0 ; i<activity.fileTypeIds.size() ; i++) {
				if(activity.fileTypeIds.get(i).equals("10")) {
					activity.imagesCount = activity.fileNames.get(i);	
				} else if(activity.fileTypeIds.get(i).equals("2")) { 
					activity.pdfCount = activity.fileNames.get(i);
				} else if(activity.fileTypeIds.get(i).equals("3")) {
					activity.docsCount = activity.fileNames.get(i);
				} else if(activity.fileTypeIds.get(i).equals("4")) {
					activity.pptCount = activity.fileNames.get(i);
				} else if(activity.fileTypeIds.get(i).equals("7")) {
					activity.videosCount = activity.fileNames.get(i);
				} else if(activity.fileTypeIds.get(i).equals("13")) {
					activity.xlsCount = activity.fileNames.get(i);
				}
			}						
			
			// A type missing from the rows keeps its previous field value; if that value is still
			// null, the label reads "null" above the type name.
			activity.imagesCountView.setText(activity.imagesCount + "\n" + "Images");
			activity.docCountView.setText(activity.docsCount + "\n" + "DOC");
			activity.pptCountView.setText(activity.pptCount + "\n" + "PPT");
			activity.pdfCountView.setText(activity.pdfCount + "\n" + "PDF");
			activity.videosCountView.setText(activity.videosCount + "\n" + "Videos");
			activity.xlsCountView.setText(activity.xlsCount + "\n" + "XLS");
			
		}
	}
