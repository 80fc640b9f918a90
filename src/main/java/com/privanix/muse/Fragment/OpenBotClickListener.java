/*
 * Click listener that opens BotActivity with a fixed bot name and bot id as intent extras, using
 * the fragment's activity as context, so the fragment must be attached when it runs.
 */
package com.privanix.muse.Fragment;

import android.content.Intent;
import android.view.View;

import com.privanix.muse.BotActivity;

class OpenBotClickListener implements View.OnClickListener {
    final HomeActivityHomeFragment fragment;

    OpenBotClickListener(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), BotActivity.class);
        intent.putExtra("key_bot_name", "Fitness");
        intent.putExtra("key_bot_id", "YOUR_BOT_ID");
        this.fragment.startActivity(intent);
    }
}
