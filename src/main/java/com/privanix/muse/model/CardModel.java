/*
 * Gson fills cardId from the JSON key of the same name and ignores every other key.
 */
package com.privanix.muse.model;

/**
 * The card type of a card's JSON, read with Gson.
 */
public class CardModel {
    private String cardId;

    /** The card type, e.g. "card_mini_normal". */
    public String getCardId() {
        return cardId;
    }
}
