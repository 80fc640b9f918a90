/*
 * Runnable that adds a fixed bot message announcing a heart rate measure to FitnessBotActivity,
 * with id 122, an empty query and type 1.
 */
package com.privanix.muse;

import com.privanix.muse.model.BotResponse;

class HeartRateMessageSender implements Runnable {
    final FitnessBotActivity activity;
    HeartRateMessageSender(FitnessBotActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        BotResponse botResponse = new BotResponse();
            botResponse.setId(122L);
            botResponse.setMessage("Here's your Heart Rate measure ");
            botResponse.setQuery("");
            botResponse.setType(1);
            this.activity.addMessage(botResponse);
    }
}
