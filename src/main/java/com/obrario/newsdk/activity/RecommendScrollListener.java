/*
 * Starts loading the next page of recommended games when the user scrolls to the end of
 * RecommendGameActivity's list. On each scroll state change it checks whether the last row is
 * visible, shows the footer and calls loadNextPage.
 */
package com.obrario.newsdk.activity;

import android.view.View;
import android.widget.AbsListView;

import com.obrario.newsdk.util.LogUtil;

class RecommendScrollListener implements AbsListView.OnScrollListener {
    
    final RecommendGameActivity activity;

    RecommendScrollListener(RecommendGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ListView's count includes footer views, so with 20 games plus the footer the count is 21
        // and the check passes when position 20 is visible. The check runs on every scroll state
        // change, not only when scrolling stops.
        if (activity.listView.getLastVisiblePosition() == (activity.listView.getCount() - 1)) {
            LogUtil.log("RecommendGameActivity", "滑到了底部");
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
