/*
 * A Realm row for one card at the top of a tree: the card links one background and a list of
 * sections, each section holds elements, and each element holds data items. getCardType, getTitle
 * and getText all return cardId, so a title or text read from a card is its type string.
 * getFullScreenData, getExpandedData and getValue all return fullScreenData.
 */
package com.privanix.muse.model2;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One card; cardId is its type ("card_large_edit", "card_mini_normal" ...). graphData and
 * fullScreenData are JSON objects kept as text. The app links the background and appends the
 * sections one by one after storing the card, so these two fields are not filled from the card's
 * JSON.
 */
public class RealmGroupBase extends RealmObject {
    private String cardId;
    private String cardIntent;
    private String size;
    /**
     * Read through both getGraphData and getGraphType, which return the same JSON text.
     */
    private String graphData;
    private String fullScreenData;
    private RealmPersonBase person;
    private RealmList<RealmWorkoutBase> workouts;

    public String getCardType() {
        return cardId;
    }

    public String getTitle() {
        return cardId;
    }

    public String getText() {
        return cardId;
    }

    public String getCardIntent() {
        return cardIntent;
    }

    public String getSize() {
        return size;
    }

    public String getGraphData() {
        return graphData;
    }

    public String getGraphType() {
        return graphData;
    }

    public String getFullScreenData() {
        return fullScreenData;
    }

    public String getExpandedData() {
        return fullScreenData;
    }

    public String getValue() {
        return fullScreenData;
    }

    public RealmPersonBase getBackground() {
        return person;
    }

    public RealmPersonBase getPerson() {
        return person;
    }

    public RealmPersonBase getStyle() {
        return person;
    }

    public void setBackground(RealmPersonBase background) {
        this.person = background;
    }

    /**
     * Has the same effect as setBackground. A card links one background, so each call replaces the
     * previous link.
     */
    public void addPerson(RealmPersonBase person) {
        this.person = person;
    }

    public RealmList<RealmWorkoutBase> getSections() {
        return workouts;
    }

    public RealmList<RealmWorkoutBase> getWorkouts() {
        return workouts;
    }

    /**
     * setSections and setWorkouts both replace the whole section list.
     */
    public void setSections(RealmList<RealmWorkoutBase> sections) {
        this.workouts = sections;
    }

    public void setWorkouts(RealmList<RealmWorkoutBase> workouts) {
        this.workouts = workouts;
    }
}
