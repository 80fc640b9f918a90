/*
 * Sends the bot chat's three posts through RequestRouter.send and routes each answer to whichever
 * chat screen the held activity turns out to be. beginConversation has to succeed first: it stores
 * the conversation ID that later message payloads carry and lets the screen rebuild its state. The
 * start and message answers share showReply, which plays the reply on either screen. Errors are
 * toasted through RequestRouter.showError without the backend's message.
 */
package com.privanix.muse.network;

import android.app.Activity;
import android.content.Context;

import com.privanix.muse.BotActivity;
import com.privanix.muse.FitnessBotActivity;
import com.privanix.muse.UIComponent.BotCardController;
import com.privanix.muse.model.BotResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bot chat's requests. A reply's "data" is {utterance[], keywords[], cardData[]}; the bot
 * screen plays it through BotCardController, the older fitness bot screen lists the utterances
 * and shows the keywords as suggestions.
 */
public class ChatClient {
    /**
     * Its runtime type decides which screen methods get each answer; any other activity only gets
     * the stored ID and error toasts.
     */
    final Activity activity;

    public ChatClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Posts {botID, userID, timestamp} to /api/chat/start. The answer's data.conversationID is
     * kept in the "FitnessBot" preferences and the screen continues that conversation; a greeting
     * in the answer is shown like a reply.
     */
    public void beginConversation(String payload) {
        RequestRouter.send(RequestRouter.HOST + "/api/chat/start", payload, response -> {
            JSONObject data = RequestRouter.dataOf(response);
            String conversationID = data.optString("conversationID", null);
            // An answer without a conversationID leaves the stored ID and the screen untouched,
            // and any greeting in it is not shown.
            if (conversationID == null) {
                return;
            }
            // apply saves in the background, but the in-memory preferences change at once, so the
            // screen methods called next can already read the new ID.
            activity.getSharedPreferences("FitnessBot", Context.MODE_PRIVATE).edit()
                    .putString("conversationID", conversationID).apply();
            if (activity instanceof BotActivity) {
                ((BotActivity) activity).restoreConversation();
            } else if (activity instanceof FitnessBotActivity) {
                ((FitnessBotActivity) activity).fillRequestParams();
            }
            if (data.has("utterance")) {
                showReply(data);
            }
        }, error -> RequestRouter.showError(activity, error, false));
    }

    /**
     * Posts {botID} to /api/chat/keywords; the answer's "data" array ({keyword, display,
     * description} each) becomes the bot screen's "@" list.
     */
    public void fetchActionKeywords(String payload) {
        RequestRouter.send(RequestRouter.HOST + "/api/chat/keywords", payload, response -> {
            try {
                // getJSONArray throws when data is missing or is not an array; the catch only
                // logs, so setKeywordsJson is not called.
                JSONArray keywords = new JSONObject(response).getJSONArray("data");
                if (activity instanceof BotActivity) {
                    ((BotActivity) activity).setKeywordsJson(keywords.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> RequestRouter.showError(activity, error, false));
    }

    /**
     * Posts {userID, botID, conversationID, query, keyword, timestamp} to /api/chat/message. The
     * bot screen shows its typing dots until the reply has played.
     */
    public void sendChatMessage(String payload) {
        // The dots are shown before the post is queued. The error path hides them here, while on
        // success they stay until the reply has played.
        if (activity instanceof BotActivity) {
            ((BotActivity) activity).showTypingIndicator();
        }
        RequestRouter.send(RequestRouter.HOST + "/api/chat/message", payload, response -> showReply(RequestRouter.dataOf(response)), error -> {
            if (activity instanceof BotActivity) {
                ((BotActivity) activity).hideTypingIndicator();
            }
            RequestRouter.showError(activity, error, false);
        });
    }

    /**
     * Fills in the missing arrays, then either hands the whole object to BotCardController or adds
     * one bot message per utterance and offers the keywords as suggestions. It modifies the
     * caller's object in place.
     */
    void showReply(JSONObject data) {
        try {
            // BotCardController needs all three arrays.
            for (String key : new String[]{"utterance", "keywords", "cardData"}) {
                // optJSONArray is null for an absent key and also for a value that is not an
                // array, so a plain string under one of these keys is replaced as well.
                if (data.optJSONArray(key) == null) {
                    data.put(key, new JSONArray());
                }
            }
            if (activity instanceof BotActivity) {
                new BotCardController(activity).handleUtterance(data.toString());
            } else if (activity instanceof FitnessBotActivity) {
                FitnessBotActivity fitnessBotActivity = (FitnessBotActivity) activity;
                JSONArray utterances = data.getJSONArray("utterance");
                for (int i = 0; i < utterances.length(); i++) {
                    // Bot messages are type 1 on this screen, as its greeting.
                    BotResponse botResponse = new BotResponse();
                    botResponse.setId(122L);
                    botResponse.setMessage(utterances.getString(i));
                    botResponse.setDate("");
                    botResponse.setType(1);
                    fitnessBotActivity.addMessage(botResponse);
                }
                JSONArray keywords = data.getJSONArray("keywords");
                String[] suggestions = new String[keywords.length()];
                for (int i = 0; i < keywords.length(); i++) {
                    JSONObject keyword = keywords.optJSONObject(i);
                    // A keyword may be an object, whose display text is used (empty when absent),
                    // or a plain string.
                    suggestions[i] = keyword != null ? keyword.optString("display") : keywords.getString(i);
                }
                // With no keywords, showSuggestions is not called at all.
                if (suggestions.length > 0) {
                    fitnessBotActivity.showSuggestions(suggestions);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
