/*
 * Runnable that adds a bot message reading "yes" to FitnessBotActivity, with id 122, an empty
 * query and type 4, unlike the type 1 heart-rate message.
 */
package com.privanix.muse;

import com.privanix.muse.model.BotResponse;

class YesMessageSender implements Runnable {
    final FitnessBotActivity activity;
    YesMessageSender(FitnessBotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BotResponse botResponse = new BotResponse();
        botResponse.setId(122L);
        botResponse.setMessage("yes");
        botResponse.setQuery("");
        botResponse.setType(4);
        activity.addMessage(botResponse);
    }
}
