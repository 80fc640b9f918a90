/*
 * Click handler that sends a preset message to the chat bot. It debounces clicks and refuses while
 * a log card is active. Otherwise it stores the message locally, fills the activity's shared
 * conversationPayload from the address item, sends it with ChatClient and appends the last
 * message.
 */
package com.privanix.muse;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.privanix.muse.network.ChatClient;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model2.AddressData;

import org.json.JSONException;
import org.json.JSONObject;

class BotSendClickListener2 implements View.OnClickListener {
  final BotActivity activity;

  final String message;

  final AddressData item;

  BotSendClickListener2(BotActivity activity, String message, AddressData item) {
    this.activity = activity;
    this.message = message;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
        // Clicks less than 1000 ms after the last accepted one are dropped. For example, with the
        // last click at 5000 ms, a click at 5600 returns here. The timestamp lives on the
        // activity, not in this listener.
        if (SystemClock.elapsedRealtime() - activity.lastRefreshTime < 1000) {
            return;
        }
        activity.lastRefreshTime = SystemClock.elapsedRealtime();


        if (activity.isLogCardActive()) {
            Toast.makeText(activity, "Please first discard the log card!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject userMessage = new JSONObject();
        try {
          userMessage.put("message", message);
          userMessage.put("isUserMessage", true);
          userMessage.put("textEntry",false);

          activity.realm.executeTransaction(new BotMessageInsertTransaction(this,userMessage));
          // conversationPayload is reused across sends, so each field is overwritten; putting null
          // under "query" removes that key in org.json.
          activity.conversationPayload.put("query",null);
          // A non-null postal code is parsed as JSON text into an object, otherwise the city
          // string becomes the keyword; a JSONException skips the remaining puts but the send
          // below still runs.
          if (item.getPostalCode() != null) {
                activity.conversationPayload.put("keyword", new JSONObject(item.getPostalCode()));
            } else {
                activity.conversationPayload.put("keyword", item.getCity());
            }
          activity.conversationPayload.put("timestamp", DateUtils.now());
        } catch (JSONException e) {
          e.printStackTrace();
        }

        ChatClient chatClient = new ChatClient(activity);
        chatClient.sendChatMessage(activity.conversationPayload.toString());


        activity.appendLastMessage();

        Log.d("bot_logs_", "refreshLayout_: 2");
    }
}
