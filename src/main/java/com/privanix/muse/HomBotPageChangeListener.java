/*
 * Keeps HomBotNewActivity's three navigation icons and its status bar colour in step with the
 * selected ViewPager page.
 */
package com.privanix.muse;

import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

class HomBotPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomBotNewActivity activity;

    HomBotPageChangeListener(HomBotNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress and scroll state callbacks are unused; only the final page selection
     * matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Icons rotate so the selected page's icon sits in the centre: page 0 centres bot, page 1
        // home, page 2 stories, with the other two on either side. Only page 1 gets a coloured
        // status bar (#02b59b); pages 0 and 2 use transparent. Positions outside 0–2 change
        // nothing.
        switch (position) {
            case 0:
                activity.ivLeft.setImageResource(R.drawable.ic_stories);
                activity.ivCenter.setImageResource(R.drawable.ic_bot);
                activity.ivRight.setImageResource(R.drawable.ic_home);
                activity.applyStatusBarColor(Color.TRANSPARENT);
                break;
            case 1:
                activity.ivLeft.setImageResource(R.drawable.ic_bot);
                activity.ivCenter.setImageResource(R.drawable.ic_home);
                activity.ivRight.setImageResource(R.drawable.ic_stories);
                activity.applyStatusBarColor(Color.parseColor("#02b59b"));
                break;
            case 2:
                activity.ivLeft.setImageResource(R.drawable.ic_home);
                activity.ivCenter.setImageResource(R.drawable.ic_stories);
                activity.ivRight.setImageResource(R.drawable.ic_bot);
                activity.applyStatusBarColor(Color.TRANSPARENT);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
