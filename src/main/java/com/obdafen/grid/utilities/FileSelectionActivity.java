package com.obdafen.grid.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdafen.alchetron_topics.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/*
 * Lets the user browse a storage card from the "path" extra and tick the files to upload. The
 * list shows the folders of the current folder first (its parent first, as "..", except at the
 * start folder), then its files. Tapping a folder opens it (FileItemClickListener, loading through
 * FileLoadTask); tapping a file ticks it. A long press on a file starts multi-select, where several
 * files can be ticked. Upload returns the ticked files to FileExplore as an ArrayList<File> under
 * "upload".
 */
public class FileSelectionActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener
{
	/** The folder the list shows. */
	File currentDir;

	/** The folder browsing started from; no parent entry is offered above it. */
	private File startDir;

	/** The folders of currentDir, parent first: the rows a tap opens. */
	ArrayList<File> fileList = new ArrayList<File>();

	/** The files of currentDir, listed after the folders: the rows that can be ticked. */
	private ArrayList<File> plainFiles = new ArrayList<File>();

	ListView listView;

	/** First visible row and its top offset, saved before the list changes and restored after. */
	int lastPosition = 0, lastTop = 0;

	/** True while several files may be ticked; a long press on a file starts it. */
	boolean multiSelect = false;

	/** Shown while a folder is read. */
	Toast notice;

	/** Name of the current folder. */
	TextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_selection);
		titleText = (TextView) findViewById(R.id.file_selection_title);
		listView = (ListView) findViewById(R.id.file_selection_list);
		notice = Toast.makeText(this, "Reading the folder...", Toast.LENGTH_SHORT);
		startDir = new File(getIntent().getStringExtra("path"));
		currentDir = startDir;
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new FileItemClickListener(this));
		listView.setOnItemLongClickListener(this);
		findViewById(R.id.file_selection_upload).setOnClickListener(this);
		findViewById(R.id.file_selection_cancel).setOnClickListener(this);
		new FileLoadTask(this).execute(currentDir.getAbsolutePath());
	}

	/**
	 * Reads currentDir into fileList and plainFiles, each sorted by name. It runs on FileLoadTask's
	 * thread, so it touches no view; a folder that can't be read gives empty lists.
	 */
	void loadDirectory()
	{
		ArrayList<File> folders = new ArrayList<File>();
		ArrayList<File> files = new ArrayList<File>();
		File[] dirs = currentDir.listFiles(new DirectoryOnlyFilter(this));
		File[] found = currentDir.listFiles(new FileOnlyFilter(this));
		if (dirs != null)
		{
			Arrays.sort(dirs, new FileNameComparator(this));
			folders.addAll(Arrays.asList(dirs));
		}
		if (found != null)
		{
			Arrays.sort(found, new FileNameSortComparator(this));
			files.addAll(Arrays.asList(found));
		}
		if (!currentDir.equals(startDir) && currentDir.getParentFile() != null)
		{
			folders.add(0, currentDir.getParentFile());
		}
		fileList = folders;
		plainFiles = files;
	}

	/**
	 * Shows fileList and plainFiles in the list, each row with its folder or file icon, with no row
	 * ticked, at the saved scroll position.
	 */
	void iconload()
	{
		ArrayList<File> rows = new ArrayList<File>(fileList);
		rows.addAll(plainFiles);
		listView.setChoiceMode(multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		listView.clearChoices();
		listView.setAdapter(new FileRowAdapter(this, rows));
		listView.setSelectionFromTop(lastPosition, lastTop);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.file_selection_upload:
				{
					ArrayList<File> upload = new ArrayList<File>();
					SparseBooleanArray checked = listView.getCheckedItemPositions();
					for (int i = 0; i < plainFiles.size(); i++)
					{
						if (checked != null && checked.get(fileList.size() + i))
						{
							upload.add(plainFiles.get(i));
						}
					}
					if (upload.size() == 0)
					{
						Toast.makeText(this, "Please select a file", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Intent data = new Intent();
						data.putExtra("upload", upload);
						setResult(RESULT_OK, data);
						finish();
					}
					break;
				}
			case R.id.file_selection_cancel:
				{
					finish();
					break;
				}
		}
	}

	/**
	 * A long press on a file starts multi-select with that file ticked; on a folder it does
	 * nothing.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position < fileList.size())
		{
			return false;
		}
		multiSelect = true;
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setItemChecked(position, true);
		return true;
	}

	/**
	 * Dialog 0 is the progress shown while FileLoadTask reads a folder.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case 0:
				ProgressDialog progress = new ProgressDialog(this);
				progress.setMessage("Loading...");
				progress.setCancelable(false);
				return progress;
			default:
				return null;
		}
	}

	/**
	 * One row per folder or file: its name ("..", for the parent) after a folder or file icon; the
	 * check mark shows when the row is ticked.
	 */
	static class FileRowAdapter extends ArrayAdapter<File>
	{
		final FileSelectionActivity activity;

		FileRowAdapter(FileSelectionActivity activity, ArrayList<File> rows)
		{
			super(activity, R.layout.file_selection_row, rows);
			this.activity = activity;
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
			boolean folder = position < activity.fileList.size();
			name.setText(file.equals(activity.currentDir.getParentFile()) ? ".." : file.getName());
			name.setCompoundDrawablesWithIntrinsicBounds(
					folder ? R.drawable.file_selection_folder : R.drawable.file_selection_file, 0, 0, 0);
			return convertView;
		}
	}
}
