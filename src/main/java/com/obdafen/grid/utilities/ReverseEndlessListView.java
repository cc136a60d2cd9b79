/*
 * Extends ListView so it listens to its own scroll events, asks an EndlessListener for more rows
 * and takes them back through addNewData. onScroll works in one of three modes chosen by static
 * flags: message replies and comments request data when the first visible row is within one screen
 * of the top, while the default mode requests at the bottom and shows a footer loading row.
 * isLoading guards against repeated requests; it starts true, and only addNewData or the
 * comments-mode bottom check set it false. Scroll state also pauses the shared image loader during
 * flings.
 */
package com.obdafen.grid.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ListView;

import com.obdafen.alchetron_topics.Alchetron;

import java.util.ArrayList;

/**
 * Custom ListView that supports infinite scrolling. To use with an adapter,
 * wrap that adapter with an EndlessAdapter, and attach that to this list.
 */
public class ReverseEndlessListView extends ListView implements View.OnClickListener, Animation.AnimationListener,
        AbsListView.OnScrollListener {

    /**
     * These statics belong to the class, not an instance, so every list of this type and every
     * later screen sees the same flags and positions.
     */
    public static boolean animate = false;
    public static int current_first_visible_item = 0;
    public static int first_visible_item = 0;
    public static boolean isGroup = false;
    public static int l;
    public static boolean isLoading = true;
    public static boolean isMessageReplyData = true;
    public static boolean isCommentsData = false;
    public static boolean goToBottom = true;
    public static int mLastFirstVisibleItem;
    public static View messageReplyFloatingIcons;
    public static int top = 0;
    public static int visibleItemsCount;
    public int mLastVisibleItemCount;
    /**
     * Must be set through setListener before scrolling reaches a load condition, since onScroll
     * calls it without a null check.
     */
    private EndlessListener listener;
    private EndlessAdapter adapter;
    private View loadingView, headerView;
    private int scrollState;
    public int anim = 0;

    public interface EndlessListener {
        public void loadData();
    }

    public ReverseEndlessListView(final Context context) {
        super(context);
        this.setOnScrollListener(this);

    }

    public ReverseEndlessListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(this);
    }

    public ReverseEndlessListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.setOnScrollListener(this);
    }

    private void resumeImageLoader() {
        Alchetron.imageLoader.resume();
    }

    /**
     * Inflating with a null parent means the header root's layout_ attributes are not applied; the
     * view is kept in headerView and returned to the caller.
     */
    public View addHeader(int header) {
        LayoutInflater mInflater = (LayoutInflater) super.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        headerView = mInflater.inflate(header, null);

        addHeaderView(headerView);
        return headerView;
    }

    /**
     * Removes the footer loading row, appends the rows and refreshes, then clears isLoading so the
     * next scroll may request another load.
     */
    public void addNewData(ArrayList<String> newData) {

        removeFooterView(loadingView);
        adapter.addAll(newData);
        adapter.notifyDataSetChanged();
        isLoading = false;

    }

    public void addSearchHeader(int header) {
        LayoutInflater mInflater = (LayoutInflater) super.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        headerView = mInflater.inflate(header, null);

        addHeaderView(headerView);

    }

    @Override
    public void onAnimationEnd(final Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(final Animation arg0) {

    }

    @Override
    public void onAnimationStart(final Animation arg0) {

    }

    @Override
    public void onClick(final View v) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AbsListView.OnScrollListener#onScroll(android.widget.
     * AbsListView, int, int, int)
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {

        if (this.getAdapter() == null || this.getAdapter().getCount() == 0) {
            return;
        }

        visibleItemsCount = visibleItemCount;

        if (isMessageReplyData) {
            // Example: first visible 3 with 8 visible gives l = -5, so the top is less than a
            // screen away; the load fires only if none is running and the previous callback's
            // first row was above 0, so resting at the top does not repeat it.
            l = firstVisibleItem - visibleItemCount;
            // near the top: load older items
            if (l < 0) {
                if (!isLoading && mLastFirstVisibleItem > 0) {
                    isLoading = true;
                    first_visible_item = firstVisibleItem;
                    listener.loadData();
                }
            }

            // Example: first 15, 5 visible, total 21 gives 20 >= 20, so goToBottom is true; the -
            // 1 still counts the list as at the bottom with one row below the screen.
            if (visibleItemCount + firstVisibleItem >= totalItemCount - 1) {
                goToBottom = true;
            } else {
                goToBottom = false;
            }

            // keep track of the last item visible for future callbacks
            current_first_visible_item = firstVisibleItem;

            mLastFirstVisibleItem = firstVisibleItem;
            mLastVisibleItemCount = visibleItemCount;
        } else if (isCommentsData) {

            l = firstVisibleItem - visibleItemCount;

            // near the top: load older items
            if (l < 0) {
                if (!isLoading && mLastFirstVisibleItem > 0) {
                    isLoading = true;
                    first_visible_item = firstVisibleItem;
                    listener.loadData();

                }

            }

            // getChildAt indexes visible children, not adapter positions; a missing child counts
            // as top 0, which clears isLoading and returns before the last positions are recorded.
            if ((totalItemCount - visibleItemCount) == firstVisibleItem) {
                final android.view.View firstChild = view.getChildAt(totalItemCount - 1);
                final int topY = firstChild == null ? 0 : firstChild.getTop();
                if (topY == 0) {
                    isLoading = false;
                    return;
                }

            }
            mLastFirstVisibleItem = firstVisibleItem;
            mLastVisibleItemCount = visibleItemCount;
        } else {
            // detect if there's more content to load
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                if (!isLoading) {
                    // add "Loading" view
                    addFooterView(loadingView);
                    isLoading = true;
                    listener.loadData();
                }
            }

        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged
     * (android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Pausing during a fling stops new image loads while rows fly past; any other state
        // resumes the shared loader.
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            Alchetron.imageLoader.pause();
        } else {
            Alchetron.imageLoader.resume();
        }
        this.scrollState = scrollState;
    }

    public void removeHeader(int header) {

    }

    public void removeSearchHeader(int header) {

    }

    /**
     * Overloads ListView.setAdapter to keep the EndlessAdapter for addNewData; removing the footer
     * here means the row added by setLoadingView shows only once onScroll adds it back.
     */
    public void setAdapter(final EndlessAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;

        removeFooterView(loadingView);
    }

    /**
     * Despite its name this takes no argument and returns the current listener.
     */
    public EndlessListener setListener() {
        return this.listener;
    }

    public void setListener(final EndlessListener listener) {
        this.listener = listener;
    }

    /**
     * Each call inflates a new loading row, replaces loadingView and adds it as a footer at once.
     */
    public void setLoadingView(final int layoutId) {
        final LayoutInflater mInflater = (LayoutInflater) super.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        loadingView = mInflater.inflate(layoutId, null);
        addFooterView(loadingView);
    }

}
