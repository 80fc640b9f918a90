/*
 * Holds references to the views of a dashboard item, so listeners and binding code can reach them
 * without looking them up again. It has no constructor logic or methods. Every field starts null
 * until other code assigns it, and a field that is never assigned stays null.
 * BottomMarginLayoutListener, for one, resizes logViewCardBackground through this holder.
 */
package com.privanix.muse.adapter;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

class ItemViews {
    public FrameLayout logViewCardFrame;
    public CardView summaryStepsCard;
    public RelativeLayout botMessageRow;
    /**
     * Gets its bottom margin set by BottomMarginLayoutListener after layout, so it must sit in a
     * FrameLayout.
     */
    public RelativeLayout logViewCardBackground;
    public LinearLayout logViewCardItems;
    public ConstraintLayout logViewCardLayout;
    public FrameLayout smallCardFrame;
    public CardView logViewCard;
    public RelativeLayout userMessageRow;
    public RelativeLayout runningCard;
    public LinearLayout smallCardHeader;
    public LinearLayout smallCardContent;
    public RelativeLayout heartRateCard;
    public RelativeLayout nextSessionCard;
    public HorizontalScrollView carouselScroll;
    public LinearLayout carouselItems;
    public RelativeLayout restDayCard;
    public TextView botMessageText;
    public RelativeLayout homeBotRunningCard;
    public TextView userMessageText;
    public RelativeLayout nextSessionNewCard;
    /**
     * The six running text fields hold separate metrics: speed, steps, cadence, distance, stride
     * length and calories.
     */
    public TextView runningSpeedText;
    public TextView runningStepsText;
    public TextView runningCadenceText;
    public TextView runningDistanceText;
    public TextView runningStrideLengthText;
    public TextView runningCaloriesText;
    public RelativeLayout summaryStepsRow;
    /**
     * There are two heart rate text fields, each for a separate value.
     */
    public TextView heartRateValue1Text;
    public TextView heartRateValue2Text;
    public RelativeLayout summaryRunningRow;
    public RelativeLayout logViewCardParent;
    public RelativeLayout smallCardParent;
    public RelativeLayout smallCardBackground;
    /**
     * The four next-session text fields hold the title, start time, duration and event name.
     */
    public TextView nextSessionTitleText;
    public TextView nextSessionStartTimeText;
    public TextView nextSessionDurationText;
    public TextView nextSessionEventNameText;
    public RelativeLayout smallCardButton;
    public CardView smallCard;
    public RelativeLayout carouselCard;
    public ConstraintLayout smallCardLayout;
}
