package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obdafen.grid.utilities.FileExplore;
import com.obdafen.grid.utilities.FileSelectionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The storage file picker that uploads start: browsing folders, ticking files, the free space shown. */
public class FilePickerTest extends CloudTestBase {

	private File start;
	private FileSelectionActivity picker;
	private ListView list;

	@Before
	public void openPicker() throws Exception {
		start = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card");
		new File(start, "Music").mkdirs();
		new File(start, "Music/song.mp3").createNewFile();
		new File(start, "b.txt").createNewFile();
		new File(start, "a.txt").createNewFile();
		picker = Robolectric.buildActivity(FileSelectionActivity.class,
				new Intent().putExtra("path", start.getPath())).setup().get();
		list = (ListView) picker.findViewById(R.id.file_selection_list);
		waitFor(() -> list.getAdapter() != null);
	}

	private void shows(String... names) throws Exception {
		waitFor(() -> texts(list, R.id.file_selection_row_name).equals(Arrays.asList(names)));
	}

	@Test
	public void foldersComeFirstAndAnOpenedFolderLeadsBackThroughItsParent() throws Exception {
		shows("Music", "a.txt", "b.txt");
		list.performItemClick(row(list, 0), 0, 0);
		shows("..", "song.mp3");
		list.performItemClick(row(list, 0), 0, 0);
		shows("Music", "a.txt", "b.txt");
	}

	@Test
	public void aLongPressTicksSeveralFilesAndUploadReturnsThem() throws Exception {
		shows("Music", "a.txt", "b.txt");
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
		list.performItemClick(row(list, 2), 2, 2);
		picker.findViewById(R.id.file_selection_upload).performClick();
		@SuppressWarnings("unchecked")
		List<File> upload = (List<File>) shadowOf(picker).getResultIntent().getSerializableExtra("upload");
		assertEquals(Arrays.asList(new File(start, "a.txt"), new File(start, "b.txt")), new ArrayList<File>(upload));
	}

	@Test
	public void uploadWithNoFileTickedAsksForOne() throws Exception {
		shows("Music", "a.txt", "b.txt");
		picker.findViewById(R.id.file_selection_upload).performClick();
		assertEquals("Please select a file", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(picker).getResultIntent());
	}

	@Test
	public void freeSpaceIsShownInTheUnitOfTheFreeAmount() {
		FileExplore storage = Robolectric.buildActivity(FileExplore.class).setup().get();
		assertEquals("Free 1.50 GB of 8.00 GB", storage.getSizeAvailable(8589934592d, 1610612736d));
		assertEquals("Free 512.00 MB of 8192.00 MB", storage.getSizeAvailable(8589934592d, 536870912d));
	}
}
