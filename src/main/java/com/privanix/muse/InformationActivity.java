/*
 * Runs an onboarding chat screen: messages go into an InformationAdapter shown in a ListView,
 * which scrolls to the newest row after each addition. onCreate logs a visit event and binds to
 * BLEServiceNew. It then opens a Realm to read the first UserSession, posts a welcome message and
 * queues more text behind a one-second typing row, and resets linkUp in calibratePreference.
 * updateUserDetails runs from the set-up button. It sends the adapter's profile and goals JSON
 * through RequestRouter and broadcasts the bleConnectionBroadcastReceiver action. onDestroy
 * unbinds and closes the Realm.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.privanix.muse.Service.BLEServiceNew;
import com.privanix.muse.adapter.InformationAdapter;
import com.privanix.muse.ble2.AppHelper;
import com.privanix.muse.bluetooth.AuthManager;
import com.privanix.muse.model.ChatMessage;
import com.privanix.muse.model.UserSession;
import com.privanix.muse.network.RequestRouter;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationActivity extends AppCompatActivity {
    ListView messagesContainer;
    Button btSetUpDevice;
    UserSession userRecord;
    InformationAdapter messageAdapter;
    ArrayList<ChatMessage> messages;
    FirebaseAnalytics analytics;
    RealmConfiguration realmConfig;
    Realm realm;
    private Boolean pendingFlag =false;

    ServiceConnection serviceConnection;

    /**
     * Built per instance so it can hold this activity; the same object is later passed to
     * unbindService.
     */
    public InformationActivity() {
        serviceConnection = new InformationServiceConnection(this);
    }

    private void scrollToBottom() {
        // addMessage always adds a row before calling this, so the count is at least 1 and the
        // last row is selected; with five rows, index 4.
        messagesContainer.setSelection(messagesContainer.getCount() - 1);
    }

    public void addMessage(ChatMessage chatMessage) {
        this.messageAdapter.addItem(chatMessage);
        this.messageAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void addSystemMessage(String message) {
        ChatMessage chatMessage = new ChatMessage();
        // Every message built here gets the same id, 122, so the id does not tell entries apart.
        chatMessage.setId(122L);
        chatMessage.setMessage(message);
        chatMessage.setExtra("");
        chatMessage.setType(1);
        addMessage(chatMessage);
    }
    public void showMessages(String[] messages,int delay) {
        Handler handler = new Handler();
        // A one-element array lets the runnable that receives it change the count in place, where
        // a plain int would be copied.
        int[] inserted = {0};
        handler.post(new InformationTickRunnable(this,inserted, messages, handler,delay));
    }

    public void showMessagesWithDelay(final String[] messages, int delay) {
        showTypingIndicator();
        // The typing row is added first; the runnable posted one second later receives the
        // messages and the delay value.
        new android.os.Handler().postDelayed(new InformationTextRunnable(this, messages,delay), 1000);
    }

    public void addActionMessage(int action) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setId(122L);
        chatMessage.setMessage("");
        chatMessage.setExtra("");
        chatMessage.setType(action);
        addMessage(chatMessage);
    }

    void informationBack() {
        onBackPressed();
    }

    public void showTypingIndicator() {
        addActionMessage(8);
    }

    /**
     * Removes whichever row was added last, such as the typing row when nothing followed it.
     */
    public void refreshMessages() {
        messageAdapter.removeLastItem();
        messageAdapter.notifyDataSetChanged();
    }

    public void showSetUpButton() {
        btSetUpDevice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(this.serviceConnection);
        // Each instance from Realm.getInstance must be closed on the thread that opened it; this
        // pairs with the one opened in onCreate.
        this.realm.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        AppHelper.setOnboardingScreenClass(InformationActivity.class);
        ButterKnife.bind(this);
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "InformationActivity");
        this.analytics.logEvent("activity_visit", bundle);
        bindService(new Intent(this, BLEServiceNew.class), this.serviceConnection, Context.BIND_AUTO_CREATE);

        this.realmConfig = new io.realm.RealmConfiguration.Builder().build();
        this.realm = Realm.getInstance(this.realmConfig);
        // findFirst returns null when no UserSession is stored, so userRecord can be null.
        this.userRecord = this.realm.where(UserSession.class).findFirst();

        // Stays hidden until showSetUpButton is called.
        btSetUpDevice.setVisibility(View.GONE);
        messages = new ArrayList();
        // The adapter gets its own new list, separate from the messages field.
        messageAdapter = new InformationAdapter(this, new ArrayList());
        messagesContainer.setAdapter(messageAdapter);

        addSystemMessage("Welcome to Vitaband, Let's get started");
        showMessagesWithDelay(new String[]{"To have a complete picture of you, Please tell us few things about yourself", "Let's start with your basics"}, 2);
        SharedPreferences calibratePreference = getSharedPreferences("calibratePreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = calibratePreference.edit();
        // linkUp is reset every time this screen is created; apply writes to disk in the
        // background, but the read below already sees false in memory.
        editor.putBoolean("linkUp", false);
        editor.apply();
        Log.d("calibration_test_s", "onCreate: " + calibratePreference.getBoolean("linkUp", false));
    }

    // Sends the collected profile and goals to the server and notifies the BLE service.
    public void updateUserDetails() {
        AuthManager authManager = new AuthManager(this);

        Log.i("jwtExp", "" + authManager.getJwtExpiry());


        JSONObject userdata = new JSONObject();
        try {
            // If parsing fails, the empty object created above is what gets logged and sent.
            userdata = new JSONObject(messageAdapter.buildPersonalInfoJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("userJson", userdata.toString());

        new RequestRouter(InformationActivity.this).routeRequest("https://dev-api.vitaband.example/api/users/update", userdata.toString());


        userdata = new JSONObject();
        try {
            // Goals are wrapped under a data key, while the profile is sent as built.
            userdata.put("data", new JSONObject(messageAdapter.buildGoalsJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("userJson", userdata.toString());
        Log.d("update_user_data", "sending...: update user data");
        Intent intent = new Intent();
        intent.setAction("bleConnectionBroadcastReceiver");
        intent.putExtra("bleStatusExtras", "bleUpdateUserDetails");
        // The broadcast goes out before the goals request is routed; receivers for this action
        // read bleStatusExtras to identify the request.
        sendBroadcast(intent);
        new RequestRouter(InformationActivity.this).routeRequest("https://dev-api.vitaband.example/api/users/details", userdata.toString());
    }
}
