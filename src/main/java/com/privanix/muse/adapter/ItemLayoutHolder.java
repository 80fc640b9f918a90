/*
 * Plain holder of view references for several card and message row layouts, with public fields and
 * no behavior. Callers fill and read the fields directly, so nothing here checks whether a field
 * has been set.
 */
package com.privanix.muse.adapter;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Each field is typed as the widget class it holds, so callers use it without a cast.
 */
class ItemLayoutHolder {
    /**
     * The CardView, FrameLayout, RelativeLayout, LinearLayout and ConstraintLayout fields hold
     * containers. The TextView fields hold text views, whose content is set with setText.
     */
    public CardView x_card_item_summary_steps;
    public FrameLayout x_fl_item_log_view_card_parent;
    public RelativeLayout x_rl_item_message_chatbot;
    public RelativeLayout x_rl_item_user_mesage;
    public TextView x_tv_item_message_chatbot;
    public RelativeLayout x_rl_small_card;
    public RelativeLayout x_rl_item_card_heart_rate;
    public RelativeLayout x_rl_item_card_next_session;
    public LinearLayout x_ll_item_log_view_card_parent;
    public RelativeLayout x_rl_item_card_rest_day_important;
    public CardView x_card_item_log_view;
    public ConstraintLayout x_cl_item_log_view_card;
    public RelativeLayout x_rl_item_home_bot_running_card;
    public LinearLayout x_ll_item_small_card_header;
    public TextView x_tv_item_message_user_message;
    public TextView x_tv_running_speed;
    public TextView x_tv_running_steps;
    public RelativeLayout x_rl_item_card_next_session_new;
    public ConstraintLayout x_cl_item_small_card;
    public LinearLayout x_ll_item_small_card_content;
    public TextView x_tv_running_cadence;
    public TextView x_tv_running_distance;
    public TextView x_tv_running_strider_length;
    public RelativeLayout x_rl_item_summary_steps;
    public RelativeLayout x_rl_item_summary_running;
    public CardView x_card_item_small;
    public FrameLayout x_fl_item_small_card_parent;
    public RelativeLayout x_rl_item_log_view_card_parent;
    public RelativeLayout x_rl_item_log_view_card_background;
    public TextView x_tv_running_cal;
    public RelativeLayout x_rl_item_small_card_parent;
    public RelativeLayout x_rl_item_small_card_background;
    public TextView x_tv_item_heart_rate_value_1;
    public RelativeLayout x_rl_item_small_card_button;
    public TextView x_tv_item_heart_rate_value_2;
    /**
     * This field is typed TextView despite its rl prefix, and so are the next-session start time,
     * duration and event name fields further down.
     */
    public TextView x_rl_item_card_next_session_new_title;
    public LinearLayout x_ll_item_card_corossol;
    /**
     * A HorizontalScrollView reference, alongside the LinearLayout and RelativeLayout fields that
     * share the corossol name.
     */
    public HorizontalScrollView x_hsv_item_card_corossol;
    public RelativeLayout x_item_card_corossol;
    public TextView x_rl_item_card_next_session_new_start_time;
    public TextView x_rl_item_card_next_session_new_duration;
    public TextView x_rl_item_card_next_session_new_event_name;
}
