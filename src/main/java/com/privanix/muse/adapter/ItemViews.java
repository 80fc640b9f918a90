package com.privanix.muse.adapter;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Plain bag of view references for one dashboard item. Fields start null and are filled by whoever
 * builds it. Nothing here checks them, so readers rely on that caller having set them.
 */
class ItemViews {
    public FrameLayout chartFrame;
    public CardView badgeCard;
    public RelativeLayout topBar;
    /**
     * BottomMarginLayoutListener reads this field, so it must be set, and have a FrameLayout
     * parent, before that listener runs.
     */
    public RelativeLayout bottomBar;
    public LinearLayout metricsRow;
    public ConstraintLayout overlayLayout;
    public FrameLayout graphFrame;
    public CardView summaryCard;
    public RelativeLayout titleRow;
    public RelativeLayout valueRow;
    public LinearLayout legendRow;
    public LinearLayout statsRow;
    public RelativeLayout bottomRow;
    public RelativeLayout sideLeft;
    public HorizontalScrollView scrollStrip;
    public LinearLayout tagRow;
    public RelativeLayout sideRight;
    public TextView titleText;
    public RelativeLayout sideTop;
    public TextView valueText;
    public RelativeLayout sideBottom;
    public TextView unitText;
    public TextView labelText;
    public TextView minText;
    public TextView maxText;
    public TextView avgText;
    public TextView lastText;
    public RelativeLayout cornerLayout;
    public TextView timeText;
    public TextView dateText;
    public RelativeLayout badgeLayout;
    public RelativeLayout summaryRow;
    public RelativeLayout detailRow;
    public RelativeLayout detailFooter;
    public TextView caloriesText;
    public TextView stepsText;
    public TextView distanceText;
    public TextView heartRateText;
    public RelativeLayout headerRow;
    public CardView detailCard;
    public RelativeLayout footerRow;
    public ConstraintLayout graphContainer;
}
