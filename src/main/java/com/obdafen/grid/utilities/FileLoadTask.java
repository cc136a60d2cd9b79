/*
 * Reloads the activity's directory off the UI thread: onPreExecute shows dialog 0, doInBackground
 * calls loadDirectory, and onPostExecute sets the title and title text to currentDir's name, calls
 * iconload and dismisses dialog 0. Progress updates show the activity's notice. Parameters are not
 * read and the result is always null, so all data passes through the activity's fields.
 */
package com.obdafen.grid.utilities;

import android.os.AsyncTask;

class FileLoadTask extends AsyncTask<String,String,String> 
	{
		final FileSelectionActivity activity;
		
		FileLoadTask(FileSelectionActivity activityIn)
			{
			activity=activityIn;
			}

		@Override
		protected String doInBackground(String... params) 
			{
			return loadInBackground(params);
			}
			
		protected String loadInBackground(String... params)
			{
			activity.loadDirectory();
			return null;
			}

		@Override
		protected void onPostExecute(String result) 
			{
			finishLoading(result);
			}
		
		protected void finishLoading(String result)
			{
			// This runs on the UI thread after loading, so views may be changed here.
			activity.titleText.setText(activity.currentDir.getName());
	        activity.setTitle(activity.currentDir.getName());
			activity.iconload();
			activity.dismissDialog(0);
			}
		
		protected void onPreExecute() 
			{
			super.onPreExecute();
			activity.showDialog(0);
			}
		
		protected void onProgressUpdate(String... progress)
			{
			showProgress(progress);
			}
		
		protected void showProgress(String... progress)
			{
			activity.notice.show();
			}
	}
