package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdafen.grid.utilities.Constants;
import com.obdafen.grid.utilities.HomeActivity;
import com.obdafen.grid.utilities.ImageGridActivity;
import com.obdafen.grid.utilities.ImageListActivity;
import com.obdafen.grid.utilities.ImagePagerActivity;

/** The image loader's sample screens (the developer home): grid and list of the sample images, and their pager. */
public class ImageSampleScreensTest extends PhotosTestBase {

	/** The address that the image loader loads into the cell's or row's image (its key ends in the size). */
	private static String loading(View cell) {
		String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) cell.findViewById(com.obdafen.grid.utilities.R.id.image));
		return key == null ? null : key.substring(0, key.lastIndexOf('_'));
	}

	@Test
	public void theGridAndTheListLoadTheImagesAndOpenTheTappedOneInThePager() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.onImageGridClick(null);
		ImageGridActivity grid = next(home, ImageGridActivity.class);
		AbsListView cells = (AbsListView) grid.findViewById(com.obdafen.grid.utilities.R.id.gridview);
		assertEquals(Constants.IMAGES.length, cells.getAdapter().getCount());
		shadowOf(cells).populateItems();
		assertEquals(Constants.IMAGES[2], loading(cells.getChildAt(2)));
		cells.performItemClick(cells.getChildAt(2), 2, 2);
		ImagePagerActivity pager = next(grid, ImagePagerActivity.class);
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(Constants.IMAGES.length, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
		home.onImageListClick(null);
		ImageListActivity list = next(home, ImageListActivity.class);
		AbsListView rows = (AbsListView) list.findViewById(android.R.id.list);
		assertEquals(Constants.IMAGES.length, rows.getAdapter().getCount());
		shadowOf(rows).populateItems();
		assertEquals(Constants.IMAGES[0], loading(rows.getChildAt(0)));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(0, open.getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", -1));
	}
}
