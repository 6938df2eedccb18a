/*
 * Decides, on each scroll callback, whether the last rows are close enough to ask the subclass for
 * another page, and keeps that request open until the row count grows.
 */
package efficienza.in.election_india.Common;

import android.widget.AbsListView;

/**
 * Calls onLoadMore once when the list is scrolled near its end, and again only after more
 * rows have arrived.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    private int visibleThreshold = 2;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        // With 20 rows, 8 visible and the first at 10, 10 + 8 + 2 reaches 20, so page currentPage
        // + 1 is asked; a list that fits on screen never asks.
        if (!loading && totalItemCount > 0 && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            previousTotalItemCount = totalItemCount;
            // A false result leaves loading off and currentPage unchanged, so the same page can be
            // asked again on a later callback.
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract boolean onLoadMore(int page, int totalItemsCount);
}
