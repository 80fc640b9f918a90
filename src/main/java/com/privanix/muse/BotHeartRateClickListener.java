/*
 * Opens the heart-rate monitor screen when clicked. Before launching, it stores the stored
 * layout's last child on the bot activity as its log card. The screen is launched with
 * startActivityForResult.
 */
package com.privanix.muse;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class BotHeartRateClickListener implements View.OnClickListener {
    final LinearLayout layout;
    final BotActivity activity;

    BotHeartRateClickListener(BotActivity botActivity, LinearLayout linearLayout) {
        this.activity = botActivity;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View view) {
        BotActivity botActivity = this.activity;
        LinearLayout linearLayout = this.layout;
        // The cast assumes the last child is a RelativeLayout. An empty layout gives index -1, for
        // which getChildAt returns null.
        botActivity.setLogCardLayout((RelativeLayout) linearLayout.getChildAt(linearLayout.getChildCount() - 1));
        Log.d("heart_rate", "heart_rate: 3");
        Intent intent = new Intent(this.activity, HeartRateMonitorActivity.class);
        // The outcome comes back to the activity's result callback tagged with request code 301.
        this.activity.startActivityForResult(intent, 301);
    }
}
