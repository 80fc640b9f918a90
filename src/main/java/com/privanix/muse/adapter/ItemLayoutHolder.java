package com.privanix.muse.adapter;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds view references for one row; it declares no constructor or methods.
 */
class ItemLayoutHolder {
    public CardView cardPrimary;
    public FrameLayout frameTop;
    public RelativeLayout rowOne;
    public RelativeLayout rowTwo;
    public TextView headerTitle;
    public RelativeLayout rowThree;
    public RelativeLayout rowFour;
    public RelativeLayout statusRow;
    public LinearLayout linearMiddle;
    public RelativeLayout footerRow;
    public CardView actionCard;
    public ConstraintLayout detailLayout;
    public RelativeLayout detailRow;
    public LinearLayout linearFooter;
    public TextView timeLabel;
    public TextView dateLabel;
    public TextView unitLabel;
    public RelativeLayout rowFive;
    public ConstraintLayout constraintBody;
    public LinearLayout columnLeft;
    public TextView valueLabel;
    public TextView noteValue;
    public TextView noteLabel;
    public RelativeLayout rowSix;
    public RelativeLayout actionRow;
    public CardView cardSecondary;
    public FrameLayout frameBottom;
    public RelativeLayout overlayOne;
    public RelativeLayout bodyRow;
    public TextView bodyTitle;
    public RelativeLayout overlayTwo;
    public RelativeLayout headerRow;
    public TextView subtitleLabel;
    public RelativeLayout overlayThree;
    public TextView tagValue;
    public TextView tagLabel;
    public LinearLayout chipContainer;
    public HorizontalScrollView chipScroll;
    public RelativeLayout overlayFour;
    public TextView footerTitle;
    public TextView totalLabel;
    public TextView countLabel;
}
