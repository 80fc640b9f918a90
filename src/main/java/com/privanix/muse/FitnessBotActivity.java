/*
 * Chat screen that exchanges messages with a remote bot through ChatClient. onCreate opens Realm,
 * writes an export copy of it, reopens it, reads the first UserAccount for the user id, then
 * either reuses a conversation id kept in the FitnessBot shared preferences or asks ChatClient to
 * begin a new conversation. Typed text, spoken text and suggestion chips all take one path:
 * addMessage shows the entry, fillRequestParams refreshes the shared requestJson, query is set,
 * and ChatClient sends it. showSuggestions and addMessage are public entry points that update the
 * chips and the message list.
 */
package com.privanix.muse;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.adapter.DashboardAdapter;
import com.privanix.muse.adapter.FitnessBotAdapter2;
import com.privanix.muse.model.BotResponse;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.model2.RealmDeviceBase;
import com.privanix.muse.network.ChatClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bot Activity For interaction
 */
public class FitnessBotActivity extends AppCompatActivity {

    /**
     * Conversation list whose adapter is the DashboardAdapter below, so its count follows the
     * entries added through addMessage.
     */
    ListView messagesContainer;

    /**
     * Six suggestion chips, filled in order by showSuggestions; tapping chip n runs clickn.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;

    /**
     * Input read by send and filled by the speech recognizer result.
     */
    EditText etFitnessBit;

    /**
     * Two input rows swapped by openTextField and openTagsField; each call leaves one visible and
     * the other invisible.
     */
    RelativeLayout rl_text;
    RelativeLayout rl_tags;

    ArrayList<BotResponse> messages;

    /**
     * onActivityResult matches this code, written there as the literal 100, to pick out the
     * recognizer's result.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Holds every displayed message; onResume reads its count to decide whether to call
     * resetInput.
     */
    DashboardAdapter adapter;

    /**
     * One request object reused by every send; fillRequestParams rewrites its ids and each sender
     * then overwrites query, so an earlier query never leaks into a later request.
     */
    JSONObject requestJson;

    UserAccount user;

    /**
     * Id of the first UserAccount in Realm, copied into every request as userID.
     */
    String userId;

    FirebaseAnalytics analytics;
    /**
     * Realm instance used for the export, the startup queries and the chat insert in send;
     * exportRealm closes the first instance, so onCreate opens another.
     */
    Realm realm;
    RealmConfiguration realmConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_bot);
        // Binding must follow setContentView so the required views exist; the view fields are
        // filled here.
        ButterKnife.bind(this);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "FitnessBotActivity");
        analytics.logEvent("activity_visit", bundle);

        realmConfiguration = new RealmConfiguration.Builder().build();
        realm = Realm.getInstance(realmConfiguration);

        exportRealm();
        // exportRealm closed the previous instance, so a fresh one is opened before any query
        // runs.
        realm = Realm.getInstance(realmConfiguration);

        // Takes the first UserAccount and calls getUserId on it directly, so at least one account
        // must already be stored.
        user = realm.where(UserAccount.class).findFirst();

        userId = user.getUserId();
        io.realm.RealmResults<RealmDeviceBase> realmDeviceBases = realm.where(RealmDeviceBase.class).findAll();

        Log.e("realmSize", "" + realmDeviceBases.size());

        // Debug logging only: each device record logs its message or, when the message is null,
        // the text of its first group, which then must have at least one group.
        for (int abc = 0; abc < realmDeviceBases.size(); abc++) {
            if (realmDeviceBases.get(abc).getMessage() != null) {
                Log.e("realmMessage", realmDeviceBases.get(abc).getMessage() + " " + abc);
            } else {
                Log.e("realmMessage", realmDeviceBases.get(abc).getGroups().get(0).getText());
            }
        }

        requestJson = new JSONObject();

        // A stored conversation id means only the ids need copying into requestJson; without one,
        // ChatClient is asked to begin a conversation flagged with firstTimeUser true.
        String conversationID = getSharedPreferences("FitnessBot", Context.MODE_PRIVATE).getString("conversationID", null);
        if (conversationID != null) {
            fillRequestParams();
        } else {
            JSONObject json = new JSONObject();
            JSONObject survey = new JSONObject();
            try {
                json.put("botID", "YOUR_BOT_ID");
                json.put("userID", userId);
                survey.put("firstTimeUser", true);
                json.put("survey", survey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ChatClient chatClient = new ChatClient(this);
            chatClient.beginConversation(json.toString());
        }

        messages = new ArrayList<>();

        // The adapter starts empty; the greeting added below becomes its first item.
        adapter = new DashboardAdapter(FitnessBotActivity.this, new ArrayList<BotResponse>());

        FitnessBotAdapter2 adapter2 = new FitnessBotAdapter2(this);
        messagesContainer.setAdapter(adapter);

        // With two strings, tv1 and tv2 show them and tv3 to tv6 stay hidden.
        showSuggestions(new String[]{"Activity Summary", "Recent Session"});

        // The greeting uses type 1, while entries made from user input use type 2.
        BotResponse botResponse = new BotResponse();
        botResponse.setId(122L);
        botResponse.setMessage("Hello, how can I help you?");
        botResponse.setDate("");
        botResponse.setType(1);
        addMessage(botResponse);

    }

    /**
     * Launches the system speech recognizer for free-form speech in the device locale; when no app
     * handles the intent, ActivityNotFoundException is caught and a toast says speech is not
     * supported instead of the screen crashing.
     */
    private void startSpeechRecognition() {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                // On success the first phrase, the recognizer's best match, replaces the input
                // text; nothing is sent until the user presses send. A cancelled or empty result
                // leaves the field as it was.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    etFitnessBit.setText(result.get(0));
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once the list holds 10 or more entries, counting the greeting, every resume sends the
        // scripted HR and yes queries through resetInput.
        if (adapter.getCount() >= 10) {
            resetInput();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.getCount();
    }

    void speechToText() {
        startSpeechRecognition();
    }

    /**
     * Sends the typed text; empty input sends nothing, but the field is cleared in both cases.
     */
    void send() {
        if (etFitnessBit.getText().toString().length() > 0) {
            BotResponse botResponse1 = new BotResponse();
            botResponse1.setId(122L);
            botResponse1.setMessage(etFitnessBit.getText().toString());
            botResponse1.setDate("");
            botResponse1.setType(2);
            addMessage(botResponse1);
            JSONObject jsonChat = new JSONObject();
            try {
                jsonChat.put("message", etFitnessBit.getText().toString());
                jsonChat.put("isUserMessage", true);

                // The user's message is stored in Realm as a chat record flagged isUserMessage
                // before the bot request is built.
                realm.executeTransaction(new ChatInsertTransaction(FitnessBotActivity.this, jsonChat));

                // requestJson is shared between sends. Each send refills userID, botID and
                // conversationID, then overwrites "query".
                fillRequestParams();
                requestJson.put("query", etFitnessBit.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ChatClient chatClient = new ChatClient(FitnessBotActivity.this);
            chatClient.sendChatMessage(requestJson.toString());
        }
        etFitnessBit.setText("");
    }

    /**
     * Both toggles use INVISIBLE rather than GONE, so the hidden row keeps its space in the
     * layout.
     */
    void openTagsField() {
        rl_tags.setVisibility(View.VISIBLE);
        rl_text.setVisibility(View.INVISIBLE);
    }

    void openTextField() {
        rl_text.setVisibility(View.VISIBLE);
        rl_tags.setVisibility(View.INVISIBLE);
    }

    /**
     * Goes through onBackPressed so the back button gets the same slide animation as the system
     * back key.
     */
    void backClick() {
        onBackPressed();
    }

    /**
     * Sends chip tv1's text as a user message the way send does, except that nothing is written to
     * Realm and the input field is left untouched; click2 to click6 repeat this for tv2 to tv6.
     */
    void click1() {
        BotResponse botResponse1 = new BotResponse();
        botResponse1.setId(122L);
        botResponse1.setMessage(tv1.getText().toString());
        botResponse1.setDate("");
        botResponse1.setType(2);
        addMessage(botResponse1);
        try {
            fillRequestParams();
            requestJson.put("query", tv1.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatClient chatClient = new ChatClient(FitnessBotActivity.this);
        chatClient.sendChatMessage(requestJson.toString());
    }

    void click2() {
        BotResponse botResponse1 = new BotResponse();
        botResponse1.setId(122L);
        botResponse1.setMessage(tv2.getText().toString());
        botResponse1.setDate("");
        botResponse1.setType(2);
        addMessage(botResponse1);
        try {
            fillRequestParams();
            requestJson.put("query", tv2.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatClient chatClient = new ChatClient(FitnessBotActivity.this);
        chatClient.sendChatMessage(requestJson.toString());
    }

    void click3() {
        BotResponse botResponse1 = new BotResponse();
        botResponse1.setId(122L);
        botResponse1.setMessage(tv3.getText().toString());
        botResponse1.setDate("");
        botResponse1.setType(2);
        addMessage(botResponse1);
        try {
            fillRequestParams();
            requestJson.put("query", tv3.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatClient chatClient = new ChatClient(FitnessBotActivity.this);
        chatClient.sendChatMessage(requestJson.toString());
    }

    void click4() {
        BotResponse botResponse1 = new BotResponse();
        botResponse1.setId(122L);
        botResponse1.setMessage(tv4.getText().toString());
        botResponse1.setDate("");
        botResponse1.setType(2);
        addMessage(botResponse1);
        try {
            fillRequestParams();
            requestJson.put("query", tv4.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatClient chatClient = new ChatClient(FitnessBotActivity.this);
        chatClient.sendChatMessage(requestJson.toString());
    }

    void click5() {
        BotResponse botResponse1 = new BotResponse();
        botResponse1.setId(122L);
        botResponse1.setMessage(tv5.getText().toString());
        botResponse1.setDate("");
        botResponse1.setType(2);
        addMessage(botResponse1);
        try {
            fillRequestParams();
            requestJson.put("query", tv5.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatClient chatClient = new ChatClient(FitnessBotActivity.this);
        chatClient.sendChatMessage(requestJson.toString());
    }

    void click6() {
        BotResponse botResponse1 = new BotResponse();
        botResponse1.setId(122L);
        botResponse1.setMessage(tv6.getText().toString());
        botResponse1.setDate("");
        botResponse1.setType(2);
        addMessage(botResponse1);
        try {
            fillRequestParams();
            requestJson.put("query", tv6.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatClient chatClient = new ChatClient(FitnessBotActivity.this);
        chatClient.sendChatMessage(requestJson.toString());
    }

    /**
     * The item is added before scrolling, so the list count is at least 1 and the scroll index is
     * never negative.
     */
    public void addMessage(BotResponse message) {
        adapter.addItem(message);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void scrollToBottom() {
        messagesContainer.setSelection(messagesContainer.getCount() - 1);
    }

    /**
     * Hides all six chips, then shows the first n with the first n strings; any length outside 1
     * to 6, including 0, leaves every chip hidden. Example: three strings fill tv1, tv2 and tv3 in
     * order and tv4 to tv6 stay hidden.
     */
    public void showSuggestions(String[] suggestions) {
        tv1.setVisibility(View.INVISIBLE);
        tv2.setVisibility(View.INVISIBLE);
        tv3.setVisibility(View.INVISIBLE);
        tv4.setVisibility(View.INVISIBLE);
        tv5.setVisibility(View.INVISIBLE);
        tv6.setVisibility(View.INVISIBLE);

        switch (suggestions.length) {
            case 1:
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(suggestions[0]);
                break;
            case 2:
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(suggestions[0]);
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(suggestions[1]);
                break;
            case 3:
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(suggestions[0]);
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(suggestions[1]);
                tv3.setVisibility(View.VISIBLE);
                tv3.setText(suggestions[2]);
                break;
            case 4:
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(suggestions[0]);
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(suggestions[1]);
                tv3.setVisibility(View.VISIBLE);
                tv3.setText(suggestions[2]);
                tv4.setVisibility(View.VISIBLE);
                tv4.setText(suggestions[3]);
                break;
            case 5:
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(suggestions[0]);
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(suggestions[1]);
                tv3.setVisibility(View.VISIBLE);
                tv3.setText(suggestions[2]);
                tv4.setVisibility(View.VISIBLE);
                tv4.setText(suggestions[3]);
                tv5.setVisibility(View.VISIBLE);
                tv5.setText(suggestions[4]);
                break;
            case 6:
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(suggestions[0]);
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(suggestions[1]);
                tv3.setVisibility(View.VISIBLE);
                tv3.setText(suggestions[2]);
                tv4.setVisibility(View.VISIBLE);
                tv4.setText(suggestions[3]);
                tv5.setVisibility(View.VISIBLE);
                tv5.setText(suggestions[4]);
                tv6.setVisibility(View.VISIBLE);
                tv6.setText(suggestions[5]);
                break;
        }
    }

    /**
     * Writes a copy of the open Realm to export.realm in the cache directory, then closes realm;
     * callers must open a new instance before using Realm again.
     */
    public void exportRealm() {

        File publicAppDirectory = null;
        try {
            publicAppDirectory = new File(getCacheDir(), "export.realm");
            // Any earlier copy is deleted first because Realm's writeCopyTo does not accept an
            // existing destination file.
            publicAppDirectory.delete();
            realm.writeCopyTo(publicAppDirectory);
        } catch (io.realm.internal.IOException e) {
            e.printStackTrace();
        }
        realm.close();


        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, "YOUR MAIL");
        i.putExtra(Intent.EXTRA_SUBJECT, "YOUR SUBJECT");
        i.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT");
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(publicAppDirectory));
    }

    /**
     * Clears the input and queues two queries on the main-thread Handler, HR at once and yes one
     * second later; each run refills requestJson before setting query, so the second overwrites
     * the first only after the first has been sent.
     */
    public void resetInput() {
        etFitnessBit.setText("");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ChatClient chatClient = new ChatClient(FitnessBotActivity.this);
                    fillRequestParams();
                    requestJson.put("query", "HR");
                    chatClient.sendChatMessage(requestJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ChatClient chatClient = new ChatClient(FitnessBotActivity.this);
                    fillRequestParams();
                    requestJson.put("query", "yes");
                    chatClient.sendChatMessage(requestJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000L);
    }

    /**
     * Copies userID, botID and the stored conversationID into requestJson; when no id is stored,
     * getString returns null and JSONObject.put with null removes the key, so the request then
     * carries no conversationID.
     */
    public void fillRequestParams() {
        try {
            requestJson.put("userID", userId);
            requestJson.put("botID", "YOUR_BOT_ID");

            SharedPreferences conversation = getSharedPreferences("FitnessBot", Context.MODE_PRIVATE);
            requestJson.put("conversationID", conversation.getString("conversationID", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set right after the back navigation so the reverse slide replaces the
        // default exit animation.
        overridePendingTransition(R.anim.anim_slide_left_right_reverse, R.anim.anim_slide_right_left_reverse);
    }


}
