/*
 * Makes a ViewPager wrap around. When scrolling comes to rest on the first or last page, the
 * listener jumps without animation to the opposite end. It tracks the selected page and the
 * previous scroll state to decide when to jump.
 */
package com.privanix.muse.UIComponent;

import androidx.viewpager.widget.ViewPager;

public class LoopingPageChangeListener implements ViewPager.OnPageChangeListener{

    private ViewPager pager;
    private int scrollState;
    private int currentPosition;

    public LoopingPageChangeListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        loopOnIdleState(state);
        // The state is saved after the loop check, so isSettling reads the previous state. Idle
        // reached after a settle animation does nothing. Idle reached straight from dragging, as
        // when the user drags against an edge and cannot move, triggers the jump.
        scrollState = state;
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    private void jumpToLoopEdge() {
        // The pager needs an adapter. With 5 pages, a drag that ends idle on page 0 jumps to page
        // 4, and one on page 4 jumps to page 0.
        int end = pager.getAdapter().getCount() - 1;
        boolean atStartEdge = (currentPosition == 0);
        boolean atEndEdge = (currentPosition == end);

        if (atStartEdge) {
            pager.setCurrentItem(end, false);
        }
        else if (atEndEdge) {
            pager.setCurrentItem(0, false);
        }
    }

    private boolean isSettling() {
        return (scrollState == ViewPager.SCROLL_STATE_SETTLING);
    }

    private void loopIfIdle() {
        if (!isSettling()) {
            jumpToLoopEdge();
        }
    }
    private void loopOnIdleState(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            loopIfIdle();
        }
    }
}
