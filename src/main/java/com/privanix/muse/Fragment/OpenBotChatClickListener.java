/*
 * On click, opens BotActivity with a fixed bot name and id, plus the "query" value taken from the
 * JSON object captured when the listener was built.
 */
package com.privanix.muse.Fragment;

import android.content.Intent;
import android.view.View;

import com.privanix.muse.BotActivity;

import org.json.JSONException;
import org.json.JSONObject;

class OpenBotChatClickListener implements View.OnClickListener {
    final HomeActivityHomeFragment fragment;
    final JSONObject json;

    OpenBotChatClickListener(HomeActivityHomeFragment fragment, JSONObject json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), BotActivity.class);
        intent.putExtra("key_bot_name", "Fitness");
        intent.putExtra("key_bot_id", "YOUR_BOT_ID");
        // If the JSON has no "query" string, the exception is logged and the activity still
        // starts, just without that extra.
        try {
            intent.putExtra("query", json.getString("query"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.startActivity(intent);
    }
}
