/*
 * Keeps the fragment's two pager arrows in step with the selected ViewPager page. The scroll
 * callbacks stay empty because only page selection changes the arrows.
 */
package com.privanix.muse.Fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class PagerArrowVisibilityListener implements ViewPager.OnPageChangeListener {
    final HomeActivityHomeFragment fragment;

    PagerArrowVisibilityListener(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Shows only the arrow that leads to the other page
    @Override
    public void onPageSelected(int i) {
        // Only pages 0 and 1 are handled; any other index keeps whichever arrow visibility was
        // last set.
        if (i == 0) {
            fragment.rlVpNext.setVisibility(View.VISIBLE);
            fragment.rlVpPrevious.setVisibility(View.GONE);
        } else if (i == 1) {
            fragment.rlVpNext.setVisibility(View.GONE);
            fragment.rlVpPrevious.setVisibility(View.VISIBLE);
        }
    }
}
