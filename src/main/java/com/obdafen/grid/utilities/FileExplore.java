/*
 * Shows the free and total space of the primary storage and, when one is found, of a secondary
 * storage, and lets the user browse either root in FileSelectionActivity. onCreate calls
 * ExtStorageSearch to fill the two path fields before it reads their sizes, and getSizeAvailable
 * turns the StatFs figures into text. A pick returns through onActivityResult under request code
 * 300, and its 'upload' list is handed back to this activity's caller before the screen finishes.
 */
package com.obdafen.grid.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.alchetron_topics.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.acra.ACRA;

/*
* This Activity lets the user choose the primary or the secondary storage to
* explore files from, and shows the free space of each. The selection made in
* FileSelectionActivity is passed back to the caller.
*/
@SuppressLint("SdCardPath")
public class FileExplore extends Activity implements View.OnClickListener
{

	/** The storage. */

	File selectedFile = new File(Environment.getExternalStorageDirectory() + "");

	/** The secondary and primary storage layouts. */

	private RelativeLayout secondaryStorageLayout, primaryStorageLayout;

	/** The cancel button and the storage size texts. */

	private TextView cancelButton, secondaryStorageText, primaryStorageText;

	/** The primary storage path. */

	private String primaryStoragePath;

	/** The secondary storage path. */

	private String secondaryStoragePath;

	/**
	 * Fills both path fields from the EXTERNAL_STORAGE and SECONDARY_STORAGE environment
	 * variables. If those are not set, the primary falls back to
	 * Environment.getExternalStorageDirectory, and the secondary to the first candidate path that
	 * exists and is a directory; it stays null if none matches.
	 */
	public void ExtStorageSearch()
	{

		final String[] external_storages =
		{ "/storage/sdcard1",
				"/storage/extsdcard",
				"/storage/sdcard0/external_sdcard",
				"/mnt/extsdcard", "/mnt/sdcard/external_sd",
				"/mnt/external_sd", "/mnt/media_rw/sdcard1",
				"/removable/microsd",
				"/mnt/emmc", "/storage/external_SD",
				"/storage/ext_sd",
				"/storage/removable/sdcard1",
				"/data/sdext", "/data/sdext2", "/data/sdext3", "/data/sdext4",
				"/storage/sdcard0" };

		primaryStoragePath = System.getenv("EXTERNAL_STORAGE");
		secondaryStoragePath = System.getenv("SECONDARY_STORAGE");
		if (secondaryStoragePath != null)
		{
			// The variable may list several paths separated by ':'; the first one is used.
			secondaryStoragePath = secondaryStoragePath.split(":")[0];
		}

		if (primaryStoragePath == null)
		{
			primaryStoragePath = Environment.getExternalStorageDirectory() + "";
		}

		// Candidates are tried in array order and the loop stops at the first hit, so if both
		// /storage/sdcard1 and /storage/sdcard0 exist, /storage/sdcard1 wins.
		if (secondaryStoragePath == null)
		{
			int length = external_storages.length;
			for (int index = 0; index < length; index++)
			{
				final String path = external_storages[index];
				if (new File(path).exists())
				{
					if (new File(path).isDirectory())
					{
						secondaryStoragePath = path;
						break;
					}
				}
			}
		}
	}

	/**
	 * Builds "Free X of Y" from a total (req) and a free amount (cats), both in bytes. The unit
	 * for both numbers is chosen from the free amount alone, so a total of 8589934592 with
	 * 536870912 free gives "Free 512.00 MB of 8192.00 MB".
	 */
	public String getSizeAvailable(double req, double cats)
	{

		double catd = (double) (req);
		String sizeString1 = "";
		double strd2, strd1;

		if (cats >= 1073741824)
		{
			strd2 = 1073741824;
			strd1 = catd / strd2;
			BigDecimal thirdPoint = new BigDecimal(strd1);
			// new BigDecimal(double) keeps the exact binary value, and setScale(2, ROUND_HALF_UP)
			// rounds it to two decimals.
			BigDecimal thirdRounded = thirdPoint.setScale(2, BigDecimal.ROUND_HALF_UP);
			sizeString1 += thirdRounded + " GB";
		}
		else if (cats >= 1048576)
		{
			strd2 = 1048576;
			strd1 = catd / strd2;
			BigDecimal thirdPoint = new BigDecimal(strd1);
			BigDecimal thirdRounded = thirdPoint.setScale(2, BigDecimal.ROUND_HALF_UP);
			sizeString1 += thirdRounded + " MB";
		}
		else if (cats >= 1024)
		{
			strd2 = 1024;
			strd1 = catd / strd2;
			BigDecimal thirdPoint = new BigDecimal(strd1);
			BigDecimal thirdRounded = thirdPoint.setScale(2, BigDecimal.ROUND_HALF_UP);
			sizeString1 += thirdRounded + " KB";
		}

		// Uses the same thresholds as the chain above, so the free figure and the total share a
		// unit; the free part goes in front of the total already built.
		if (cats >= 1073741824)
		{
			double strd3 = 1073741824.00;
			double strd4 = (double) (cats);
			double strd5 = strd4 / strd3;
			BigDecimal fourthPoint = new BigDecimal(strd5);
			BigDecimal fourthRounded = fourthPoint.setScale(2, BigDecimal.ROUND_HALF_UP);
			sizeString1 = "Free " + fourthRounded + " GB" + " of " + sizeString1;
		}
		else if (cats >= 1048576)
		{
			double strd3 = 1048576.00;
			double strd4 = (double) (cats);
			double strd5 = strd4 / strd3;
			BigDecimal fourthPoint = new BigDecimal(strd5);
			BigDecimal fourthRounded = fourthPoint.setScale(2, BigDecimal.ROUND_HALF_UP);
			sizeString1 = "Free " + fourthRounded + " MB" + " of " + sizeString1;
		}
		else if (cats >= 1024)
		{
			double strd3 = 1024.00;
			double strd4 = (double) (cats);
			double strd5 = strd4 / strd3;
			BigDecimal fourthPoint = new BigDecimal(strd5);
			BigDecimal fourthRounded = fourthPoint.setScale(2, BigDecimal.ROUND_HALF_UP);
			sizeString1 = "Free " + fourthRounded + " KB" + " of " + sizeString1;
		}
		else if (cats > 1)
		{
			// Below 1024 free bytes, both figures print as raw doubles with no rounding. At 1 byte
			// or less no branch matches and the empty string is returned.
			sizeString1 = "Free " + cats + " Bytes of " + req + " Bytes";
		}

		return sizeString1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);
		// Only request 300 with RESULT_OK is handled: the returned intent, with its 'upload' list,
		// becomes this activity's result and the screen closes. A cancelled pick leaves this
		// screen open.
		if (requestCode == 300)
		{
			if (!(resultCode == RESULT_OK))
			{
			}
			else
			{
				System.out.println("````````````");
				data.putExtra("upload", (ArrayList<String>) data.getSerializableExtra("upload"));
				setResult(RESULT_OK, data);
				finish();
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{

		super.onBackPressed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			// Both storage choices start FileSelectionActivity for request 300, with the root in
			// 'path', 'cardType' set to "pri" or "sec", and the caller's 'calledFrom' extra passed
			// on.
			case R.id.primary_storage_image:
				{
					selectedFile = new File(primaryStoragePath);
					Intent cardTopic1 = new Intent(getBaseContext(), FileSelectionActivity.class);
					cardTopic1.putExtra("cardType", "pri");
					cardTopic1.putExtra("path", primaryStoragePath);
					cardTopic1.putExtra("calledFrom", getIntent().getStringExtra("calledFrom"));
					cardTopic1.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(cardTopic1, 300);
					break;
				}
			case R.id.secondary_storage_image:
				{
					selectedFile = new File(secondaryStoragePath);
					Intent cardTopic2 = new Intent(getBaseContext(), FileSelectionActivity.class);
					cardTopic2.putExtra("cardType", "sec");
					cardTopic2.putExtra("path", secondaryStoragePath);
					cardTopic2.putExtra("topicId", getIntent().getStringExtra("topicId"));
					cardTopic2.putExtra("topicName", getIntent().getStringExtra("topicName"));
					cardTopic2.putExtra("visibility", getIntent().getStringExtra("visibility"));
					cardTopic2.putExtra("calledFrom", getIntent().getStringExtra("calledFrom"));
					startActivityForResult(cardTopic2, 300);
					break;
				}
			case R.id.explore_cancel_button:
				{
					finish();
					break;
				}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_files);
		primaryStorageText = (TextView) findViewById(R.id.files_selection_pri_text);
		secondaryStorageText = (TextView) findViewById(R.id.files_selection_sec_text);
		cancelButton = (TextView) findViewById(R.id.explore_cancel_button);
		secondaryStorageLayout = (RelativeLayout) findViewById(R.id.secondary_storage_image);
		primaryStorageLayout = (RelativeLayout) findViewById(R.id.primary_storage_image);

		// Must run before any StatFs call, because it sets the two path fields that are read
		// below.
		ExtStorageSearch();
		try
		{
			if (secondaryStoragePath == null)
			{
				secondaryStorageLayout.setVisibility(View.GONE);
			}
			else
			{
				StatFs secondaryStorageSizeInfo = new StatFs(secondaryStoragePath);

				// getAvailableBlocks is multiplied by a long, so the product is taken in long
				// arithmetic rather than int before it becomes a double.
				double secondaryStorageSizeAvailable = (secondaryStorageSizeInfo.getAvailableBlocks()) * ((long) secondaryStorageSizeInfo.getBlockSize());
				double secondaryTotal = (double) secondaryStorageSizeInfo.getBlockSize() * secondaryStorageSizeInfo.getBlockCount();
				// A secondary path that reports zero total space is hidden, the same as a missing
				// one.
				if (secondaryTotal == 0.0)
				{
					secondaryStorageLayout.setVisibility(View.GONE);
				}
				else
				{
					secondaryStorageText.setText(getSizeAvailable(secondaryTotal, secondaryStorageSizeAvailable));
				}
			}
			StatFs primaryStorageSizeInfo = new StatFs(primaryStoragePath);
			double primaryStorageSizeAvailable = (primaryStorageSizeInfo.getAvailableBlocks()) * ((long) primaryStorageSizeInfo.getBlockSize());
			double primaryTotal = (double) primaryStorageSizeInfo.getBlockSize() * primaryStorageSizeInfo.getBlockCount();
			primaryStorageText.setText(getSizeAvailable(primaryTotal, primaryStorageSizeAvailable));
		}
		catch (Exception exception)
		{
			// A StatFs failure on either path ends up here. Because the secondary is read first, a
			// failure there also leaves the primary text unset.
			ACRA.getErrorReporter().handleException(exception);
		}
		// The listeners are set outside the try, so the buttons still respond when reading the
		// sizes failed.
		secondaryStorageLayout.setOnClickListener(this);
		primaryStorageLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}
