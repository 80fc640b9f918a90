/*
 * Screen that lists manual log choices for selection. onCreate inflates the layout, has
 * ButterKnife bind the views, applies a gradient status bar on API 21+ and logs a visit event to
 * Firebase Analytics. It then builds a LogSelectAdapter from two JSON arrays passed as intent
 * extras. ManualLogItemClickListener handles item clicks and ManualLogTextWatcher handles typing;
 * closeView ends the screen with RESULT_CANCELED.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.privanix.muse.adapter.LogSelectAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONException;

public class ManualLogSelectActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * These view fields are filled by ManualLogSelectActivity_ViewBinding when ButterKnife.bind
     * runs.
     */
    RelativeLayout rl_main;
    LogSelectAdapter adapter;
    EditText editText;
    ListView listView;
    JSONArray itemsArray;
    JSONArray iconsArray;
    FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_log_select);
        // Must follow setContentView so the views exist to bind; rl_main, editText and listView
        // are used only after this call.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.setBackgroundDrawableResource(R.drawable.gradient_status_bar);
            rl_main.setBackgroundResource(R.drawable.gradient_status_bar);
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "ManualLogSelectActivity");
        firebaseAnalytics.logEvent("activity_visit", bundle);

        try {
            // Icons and item labels come from JSON strings in the extras "jsonArrayListIcons" and
            // "jsonArrayList"; on a parse error the stack trace is printed and that array stays
            // unassigned.
            iconsArray = new JSONArray(getIntent().getExtras().getString("jsonArrayListIcons"));
            itemsArray = new JSONArray(getIntent().getExtras().getString("jsonArrayList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new LogSelectAdapter(this, iconsArray, itemsArray);
        listView.setAdapter(adapter);
        // Set a setOnItemClickListener on the ListView
        listView.setOnItemClickListener(new ManualLogItemClickListener(this));

        editText.addTextChangedListener(new ManualLogTextWatcher(this));
    }

    @Override
    protected void onPause() {

        super.onPause();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard each time the screen pauses so it does not linger over the next
        // screen.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Bound to the close icon; returns RESULT_CANCELED with an empty intent, so the caller
     * receives no selection.
     */
    void closeView() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
