package com.obdafen.grid.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdafen.alchetron_topics.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/*
 * Lets the user browse to a folder, from the "path" extra or the external storage, and choose it.
 * The list shows the folders of the current folder (its parent first, as "..", except at the start
 * folder), which a tap opens (FolderItemClickListener), then its files, which can't be chosen. OK
 * (FolderOkClickListener) returns the current folder's path under "path".
 */
public class FolderSelectionActivity extends Activity
{
	/** The folder the list shows. */
	File currentDir;

	/** The folder browsing started from; no parent entry is offered above it. */
	private File startDir;

	/** The folders of currentDir, parent first: the rows a tap opens. */
	ArrayList<File> folderList = new ArrayList<File>();

	/** The files of currentDir, listed after the folders and disabled. */
	private ArrayList<File> plainFiles = new ArrayList<File>();

	ListView listView;

	/** First visible row and its top offset, saved before the list changes and restored after. */
	int lastPosition = 0, lastTop = 0;

	/** Name of the current folder. */
	private TextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_selection);
		titleText = (TextView) findViewById(R.id.folder_selection_title);
		listView = (ListView) findViewById(R.id.folder_selection_list);
		String path = getIntent().getStringExtra("path");
		startDir = path == null ? Environment.getExternalStorageDirectory() : new File(path);
		currentDir = startDir;
		listView.setOnItemClickListener(new FolderItemClickListener(this));
		findViewById(R.id.folder_selection_ok).setOnClickListener(new FolderOkClickListener(this));
		loadDirectory();
	}

	/**
	 * Reads currentDir, folders and files each sorted by name, and shows them at the saved scroll
	 * position; a folder that can't be read shows empty.
	 */
	void loadDirectory()
	{
		ArrayList<File> folders = new ArrayList<File>();
		ArrayList<File> files = new ArrayList<File>();
		File[] dirs = currentDir.listFiles(new FolderDirectoryOnlyFilter(this));
		File[] found = currentDir.listFiles(new FolderFileOnlyFilter(this));
		if (dirs != null)
		{
			Arrays.sort(dirs, new FolderNameComparator(this));
			folders.addAll(Arrays.asList(dirs));
		}
		if (found != null)
		{
			Arrays.sort(found, new FolderNameSortComparator(this));
			files.addAll(Arrays.asList(found));
		}
		if (!currentDir.equals(startDir) && currentDir.getParentFile() != null)
		{
			folders.add(0, currentDir.getParentFile());
		}
		folderList = folders;
		plainFiles = files;
		titleText.setText(currentDir.getName());
		setTitle(currentDir.getName());
		ArrayList<File> rows = new ArrayList<File>(folderList);
		rows.addAll(plainFiles);
		listView.setAdapter(new FolderRowAdapter(this, rows));
		listView.setSelectionFromTop(lastPosition, lastTop);
	}

	/** Returns the current folder to the caller. */
	void ok()
	{
		Intent data = new Intent();
		data.putExtra("path", currentDir.getAbsolutePath());
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * One row per folder or file: its name ("..", for the parent) after a folder or file icon. Only
	 * folder rows are enabled.
	 */
	static class FolderRowAdapter extends ArrayAdapter<File>
	{
		final FolderSelectionActivity activity;

		FolderRowAdapter(FolderSelectionActivity activity, ArrayList<File> rows)
		{
			super(activity, R.layout.file_selection_row, rows);
			this.activity = activity;
		}

		@Override
		public boolean isEnabled(int position)
		{
			return position < activity.folderList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.file_selection_row, parent, false);
			}
			CheckedTextView name = (CheckedTextView) convertView.findViewById(R.id.file_selection_row_name);
			File file = getItem(position);
			boolean folder = position < activity.folderList.size();
			name.setText(file.equals(activity.currentDir.getParentFile()) ? ".." : file.getName());
			name.setEnabled(folder);
			name.setCheckMarkDrawable(null);
			name.setCompoundDrawablesWithIntrinsicBounds(
					folder ? R.drawable.file_selection_folder : R.drawable.file_selection_file, 0, 0, 0);
			return convertView;
		}
	}
}
