/*
 * Activity that only sets the activity_bot_paging layout and adds no behaviour of its own.
 */
package com.privanix.muse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BotPagingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bot_paging);
    }
}
