/*
 * Feeds bot JSON responses to the UI and to Realm. handleUtterance posts a SectionPlaybackRunnable
 * carrying the utterance, keyword and card arrays, while buildLayout walks each card's sections,
 * elements and data items, committing one transaction per step on the Realm opened in the
 * constructor. RealmSectionLinkTransaction finds its rows by taking the last entry of each table,
 * so a background insert must run immediately before its link step. The cast after the loop
 * requires the activity to be a BotActivity.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.os.Handler;

import com.privanix.muse.BotActivity;
import com.privanix.muse.ui.LoadingOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns card JSON into a fixed sequence of transaction objects passed to realm.executeTransaction. Later steps
 * depend on the order in which earlier ones ran.
 */
public class BotCardController {

    Activity activity;
    LoadingOverlay helper;
    io.realm.RealmConfiguration realmConfig;
    /**
     * Realm instances are confined to the thread that opened them, so buildLayout must run on the
     * thread that constructed this controller.
     */
    io.realm.Realm realm;

    public BotCardController(Activity activity) {
        this.activity = activity;
        helper = new LoadingOverlay(activity);


        realmConfig = new io.realm.RealmConfiguration.Builder().build();
        realm = io.realm.Realm.getInstance(realmConfig);
    }

    public void handleUtterance(String jsonVal){
        try {
            JSONObject jsonObject = new JSONObject(jsonVal);
            final JSONArray keywordsArray = jsonObject.getJSONArray("keywords");
            JSONArray utteranceArray = jsonObject.getJSONArray("utterance");
            JSONArray cardDataArray = jsonObject.getJSONArray("cardData");
            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread such as the main thread; the runnable runs later there.
            Handler handler = new Handler();
            // A one-element array starting at 0; the runnable gets this same array, so any change
            // it makes to i[0] persists across its runs.
            final int[] i = {0};
            handler.post(new SectionPlaybackRunnable(this,i,utteranceArray,keywordsArray,cardDataArray,handler,jsonObject));
            final String[] keywords = new String[keywordsArray.length()];
            for(int j=0;j<keywordsArray.length();j++){
                keywords[j] = keywordsArray.getString(j);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void buildLayout(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray contentArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject content = contentArray.getJSONObject(i);
                // Unlike section and element backgrounds, the card background is required; a
                // missing or null value throws JSONException.
                JSONObject d_background = content.getJSONObject("background");

                realm.executeTransaction(new InsertCardTransaction(this,content));
                realm.executeTransaction(new InsertHeaderTransaction(this,d_background));

                realm.executeTransaction(new SetHeaderTransaction(this));

                JSONArray sections = content.getJSONArray("sections");
                for (int j = 0; j < sections.length(); j++) {
                    JSONObject jsonObject2 = sections.getJSONObject(j);
                    JSONObject sectionBackground = null;
                    // isNull is true both for a missing key and for JSON null, so a section
                    // background is optional.
                    if (!jsonObject2.isNull("background")) {
                        sectionBackground = jsonObject2.getJSONObject("background");
                    }
                    realm.executeTransaction(new InsertSectionTransaction(this,jsonObject2));
                    if(sectionBackground!=null){
                        // The link step takes the newest RealmPersonBase, so nothing else may
                        // insert one between these two transactions.
                        realm.executeTransaction(new RealmBackgroundInsertTransaction(this,sectionBackground));
                        realm.executeTransaction(new RealmSectionLinkTransaction(this));
                    }
                    JSONArray elements = jsonObject2.getJSONArray("elements");
                    for (int k = 0; k < elements.length(); k++) {
                        // A null element is skipped entirely: no element row, no data items and no
                        // AppendSectionTransaction for it.
                        if (!elements.isNull(k)) {
                            JSONObject elementObject = elements.getJSONObject(k);

                            JSONObject elementBackgroundObject = null;
                            if (!elementObject.isNull("background")) {
                                elementBackgroundObject = elementObject.getJSONObject("background");
                            }
                            // add element
                            realm.executeTransaction(new RealmElementInsertTransaction(this,elementObject));

                            if(elementBackgroundObject!=null){
                                realm.executeTransaction(new RealmBackgroundElementTransaction(this,elementBackgroundObject));
                                realm.executeTransaction(new LinkLastEntryTransaction(this));
                            }


                            // create data items
                            JSONArray items = elementObject.getJSONArray("data");


                            // Each data item gets its own insert-then-append pair of transactions;
                            // the element's data array must exist, though it may be empty.
                            for (int h = 0; h < items.length(); h++) {
                                JSONObject data = items.getJSONObject(h);
                                realm.executeTransaction(new JsonInsertTransaction(this,data));
                                realm.executeTransaction(new AppendItemTransaction(this));

                            }
                            realm.executeTransaction(new AppendSectionTransaction(this));

                        }
                    }
                    realm.executeTransaction(new AddSectionTransaction(this));
                }
                realm.executeTransaction(new AddCardTransaction(this));

            }
            ((BotActivity)activity).appendLastMessage();
        } catch (JSONException e) {
            // Any malformed field lands here; transactions already committed stay stored and
            // appendLastMessage is not called.
            e.printStackTrace();
        }
    }

}
