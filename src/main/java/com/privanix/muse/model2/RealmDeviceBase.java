/*
 * A Realm row for one bot chat entry. The message, keywords and the two flags have getters only,
 * while the card list has two getter names and two setter names that all reach the same field.
 */
package com.privanix.muse.model2;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One row of the bot chat: a user or bot message, the bot's keyword chips (a JSON array) and the
 * cards the app appends to it after storing it.
 */
public class RealmDeviceBase extends RealmObject {
    private String message;
    /**
     * Stored as raw JSON array text; this class does not parse it.
     */
    private String keywords;
    private boolean isUserMessage;
    private boolean textEntry;
    private RealmList<RealmGroupBase> cards;

    public String getMessage() {
        return message;
    }

    public String getKeywords() {
        return keywords;
    }

    public boolean isUserMessage() {
        return isUserMessage;
    }

    public boolean isTextEntry() {
        return textEntry;
    }

    public RealmList<RealmGroupBase> getCards() {
        return cards;
    }

    public RealmList<RealmGroupBase> getGroups() {
        return cards;
    }

    public void setCards(RealmList<RealmGroupBase> cards) {
        this.cards = cards;
    }

    /**
     * Same as setCards; either one replaces the whole list.
     */
    public void setGroups(RealmList<RealmGroupBase> groups) {
        this.cards = groups;
    }
}
