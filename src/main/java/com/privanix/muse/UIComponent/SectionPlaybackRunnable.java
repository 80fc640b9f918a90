/*
 * Plays a bot reply on a Handler, one message per second. Each run stores the current message and
 * its keywords as an option and appends it in BotActivity. After the messages, one final run
 * stores a default option and then every screen, with its background, sections, elements and
 * items, through a fixed sequence of Realm transactions. The typing indicator is hidden at the
 * end.
 */
package com.privanix.muse.UIComponent;

import android.os.Handler;

import com.privanix.muse.BotActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SectionPlaybackRunnable implements Runnable {
    final BotCardController owner;
    /**
     * A one-element array acts as a mutable counter that survives between the posted runs of this
     * same Runnable.
     */
    final int[] iteration;
    final JSONArray message;
    final JSONArray keywords;
    final JSONArray screens;
    final Handler handler;
    final JSONObject mainObject;

    SectionPlaybackRunnable(BotCardController botCardController, int[] iteration, JSONArray message, JSONArray keywords, JSONArray screens, Handler handler, JSONObject mainObject) {
        this.owner = botCardController;
        this.iteration = iteration;
        this.message = message;
        this.keywords = keywords;
        this.screens = screens;
        this.handler = handler;
        this.mainObject = mainObject;
    }

    @Override
    public void run() {
        // Once the counter has passed the last message, messageData stays empty but is still
        // inserted and appended below.
        JSONObject messageData = new JSONObject();
        if (iteration[0] < message.length()) {
            try {
                messageData.put("message", message.getString(iteration[0]));
                messageData.put("keywords", keywords);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        owner.realm.executeTransaction(new InsertOptionTask(this, messageData));
        ((BotActivity) owner.activity).appendLastMessage();
        // With no screens to follow, the indicator is hidden as soon as the last message is shown.
        if (iteration[0] + 1 == message.length() && screens.length() == 0) {
            ((BotActivity) owner.activity).hideTypingIndicator();
        }
        // One message per second; once all are shown, the screens are stored
        if (iteration[0]++ < message.length()) {
            // Trace with two messages: runs with counter 0 and 1 store the messages, the run with
            // counter 2 stores an empty option and posts once more, and the run with counter 3
            // takes the else branch. There are message.length() + 2 runs in all.
            handler.postDelayed(this, 1000);
        } else {
            try {
                owner.realm.executeTransaction(new InsertDefaultOptionTask(this));
                for (int i = 0; i < screens.length(); i++) {

                    // Each screen needs "background" and "sections", and each section needs
                    // "elements". A missing key throws JSONException, which skips the remaining
                    // screens and the final appendLastMessage and hideTypingIndicator.
                    JSONObject button1 = screens.getJSONObject(i);
                    JSONObject background1 = button1.getJSONObject("background");
                    // Insert and link steps run as separate transactions in this fixed order for
                    // every screen.
                    owner.realm.executeTransaction(new InsertButtonTask(this, button1));
                    owner.realm.executeTransaction(new InsertScreenBackgroundTransaction(this, background1));
                    owner.realm.executeTransaction(new LinkScreenBackgroundTransaction(this));
                    JSONArray sections = button1.getJSONArray("sections");
                    for (int j = 0; j < sections.length(); j++) {
                        JSONObject section = sections.getJSONObject(j);
                        JSONObject background;
                        // isNull is true for both a missing key and an explicit JSON null, so
                        // either means no section background.
                        if (!section.isNull("background")) {
                            background = section.getJSONObject("background");
                        } else {
                            background = null;
                        }
                        owner.realm.executeTransaction(new InsertScreenSectionTransaction(this, section));
                        if (background != null) {
                            owner.realm.executeTransaction(new InsertSectionBackgroundTransaction(this, background));
                            owner.realm.executeTransaction(new LinkSectionBackgroundTransaction(this));
                        }

                        JSONArray entries = section.getJSONArray("elements");
                        for (int k = 0; k < entries.length(); k++) {
                            if (!entries.isNull(k)) {
                                JSONObject entry = entries.getJSONObject(k);
                                JSONObject background3;
                                if (!entry.isNull("background")) {
                                    background3 = entry.getJSONObject("background");
                                } else {
                                    background3 = null;
                                }
                                owner.realm.executeTransaction(new InsertEntryTransaction(this, entry));
                                if (background3 != null) {
                                    owner.realm.executeTransaction(new ActivityInsertTransaction(this, background3));
                                    owner.realm.executeTransaction(new LinkLastRecordTransaction(this));
                                }
                                // Every non-null element needs a "data" array. Each entry is
                                // inserted and appended before the row is added to the card.
                                JSONArray entryData = entry.getJSONArray("data");
                                for (int a = 0; a < entryData.length(); a++) {
                                    JSONObject entryItem = entryData.getJSONObject(a);
                                    owner.realm.executeTransaction(new InsertItemTask(this, entryItem));
                                    owner.realm.executeTransaction(new AppendItemToRowTask(this));
                                }
                                owner.realm.executeTransaction(new AppendRowToCardTask(this));
                            } else {
                                // A missing element becomes a default row
                                JSONObject layout = new JSONObject();
                                layout.put("align", "center");
                                layout.put("direction", "row");
                                // "ele" + 1 is the fixed string "ele1", so every default row gets
                                // the same elementId.
                                layout.put("elementId", "ele" + 1);
                                owner.realm.executeTransaction(new InsertRowTask(this, layout));
                                owner.realm.executeTransaction(new AppendRowToSectionTask(this));
                            }
                        }
                        owner.realm.executeTransaction(new AppendItemToButtonTask(this));

                    }
                    owner.realm.executeTransaction(new AppendButtonToOptionTask(this));
                }
                ((BotActivity) owner.activity).appendLastMessage();
                ((BotActivity) owner.activity).hideTypingIndicator();

            } catch (JSONException x) {
                x.printStackTrace();
            }

        }
    }
}
