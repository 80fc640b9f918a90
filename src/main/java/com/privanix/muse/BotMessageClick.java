/*
 * Handles a tap on a canned reply in a bottom sheet. It stores the reply as a user chat message in
 * Realm and fills the activity's shared conversationPayload with the reply's keyword and the
 * current time. It then sends that payload through ChatClient, appends the last message and closes
 * the sheet.
 */
package com.privanix.muse;

import android.util.Log;
import android.view.View;

import com.privanix.muse.date.DateUtils;
import com.privanix.muse.network.ChatClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

class BotMessageClick implements View.OnClickListener{
    final BottomSheetDialog dialog;
    final BotActivity activity;
    final String message;
    final String keyword;
    BotMessageClick( BotActivity activity, String message, String keyword, BottomSheetDialog dialog){
        this.activity=activity;
        this.message=message;
        this.keyword=keyword;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {

        // Only this one exact option text marks the activity to return home; any other text leaves
        // isBackToHome as it was.
        if(message.equals("Log Activity \ud83e\uddd8\ud83c\udffb\u200d\u2642\ufe0f\ud83e\uddd8\ud83c\udffb\u200d\u2640\ufe0f")){
            activity.isBackToHome = true;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
            json.put("isUserMessage", true);
            json.put("textEntry", false);
            activity.realm.executeTransaction(new BotMessageTransaction(this, json));
            // org.json removes a key when put is given null, so query is dropped and only keyword
            // and timestamp are sent fresh.
            activity.conversationPayload.put("query",null);
            activity.conversationPayload.put("keyword",keyword);
            activity.conversationPayload.put("timestamp", DateUtils.now());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ChatClient(activity).sendChatMessage(activity.conversationPayload.toString());
        activity.appendLastMessage();

        Log.d("bot_logs_", "refreshLayout_: 4");

        dialog.cancel();
    }
}
