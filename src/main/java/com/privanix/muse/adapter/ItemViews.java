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
    public FrameLayout fl_outer_ring;
    public CardView cv_activity;
    public RelativeLayout rl_side_bar_top;
    /**
     * BottomMarginLayoutListener reads this field, so it must be set, and have a FrameLayout
     * parent, before that listener runs.
     */
    public RelativeLayout rl_bottomBar;
    public LinearLayout ll_activity_metrics;
    public ConstraintLayout graph_container;
    public FrameLayout fl_middle_ring;
    public CardView cv_activity150min;
    public RelativeLayout rl_side_bar_left;
    public RelativeLayout rl_side_bar_right;
    public LinearLayout text_row;
    public LinearLayout hr_tag_row;
    public RelativeLayout rl_top_bar;
    public RelativeLayout rl_detail;
    public HorizontalScrollView hr_scrollstrip;
    public LinearLayout legend_row;
    public RelativeLayout title_row;
    public TextView tv_title;
    public RelativeLayout date_row;
    public TextView tv_last;
    public RelativeLayout value_row;
    public TextView tv_steps;
    public TextView tv_calories;
    public TextView tv_distance;
    public TextView tv_min;
    public TextView tv_avg;
    public TextView tv_max;
    public RelativeLayout graph_row;
    public TextView tv_graph_bpm;
    public TextView tv_graph_move;
    public RelativeLayout graph_floor_row;
    public RelativeLayout summary_row;
    public RelativeLayout detail_row;
    public RelativeLayout stats_row;
    public TextView tv_graph_floor;
    public TextView year_item_combined_graph_time;
    public TextView year_item_combined_graph_move;
    public TextView year_item_combined_graph_floor;
    public RelativeLayout badge_row;
    public CardView cv_activity8hr;
    public RelativeLayout badge_section;
    public ConstraintLayout badge_container;
}
