/*
 * Forwards each selected ViewPager page index to UserCenterActivity.updatePointIndicator, so the
 * indicator follows the page; scroll progress and scroll-state changes are ignored.
 */
package com.obrario.newsdk.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final UserCenterActivity activity;

    PageChangeListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updatePointIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
