/*
 * Shows launcher apps in a three-column grid so the user can pick one, and finishWithPackage
 * returns the pick to the caller. loadInstalledApps reads 18 slot keys from
 * deviceAppNotificationPreference_ and leaves out packages already stored there. It builds an
 * AppItem with label and icon for each remaining package and sorts the list by name, ignoring
 * case.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privanix.muse.adapter.AppNotificationAdapter;
import com.privanix.muse.model.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppsActivity extends AppCompatActivity {
    Context context;
    ActionBar actionBar;
    RecyclerView recyclerView;
    AppNotificationAdapter appAdapter;

    /**
     * The package goes back under pkg with RESULT_OK to the activity that started this one for a
     * result; finish only schedules closing, so the log after it still runs.
     */
    public void finishWithPackage(String packageName) {
        Intent data = new Intent();
        data.putExtra("pkg", packageName);
        setResult(RESULT_OK, data);
        finish();
        Log.d("activity_result", "result returns: success");

    }

    // Lists launcher apps that are not yet assigned to a notification slot, sorted by name.
    public List<AppItem> loadInstalledApps() {

        List<AppItem> apps = new ArrayList<>();
        // context is assigned in onCreate before this method is called there, so both helpers wrap
        // this activity.
        AppInfoHelper aih = new AppInfoHelper(context);
        List<String> list = new AppInfoHelper(this).getLauncherPackages();

        SharedPreferences appPreferences = getSharedPreferences("deviceAppNotificationPreference_", Context.MODE_PRIVATE);
        List<String> removeList = new ArrayList<>();
        // Rows 1 to 3 and columns 0 to 5 give 18 keys, from appRv_1pos_0 to appRv_3pos_5; slots
        // with no value return null and are skipped.
        for (int row = 1; row <= 3; row++) {
            for (int col = 0; col < 6; col++) {
                String item = appPreferences.getString("appRv_" + row + "pos_" + col, null);
                if (item != null) {
                    removeList.add(item);
                }
            }
        }
        for (String pkgName : list) {
            // A package stored in any slot is left out, even if it is stored in more than one.
            if (!removeList.contains(pkgName)) {
                String appName = aih.getAppLabel(pkgName);
                Drawable icon = aih.getAppIcon(pkgName);
                AppItem appItem = new AppItem(appName, pkgName, icon);
                apps.add(appItem);
            }
        }


        // Names are lowercased before comparing, so "camera" sorts before "Clock"; a plain compare
        // would put "Clock" first, since uppercase letters sort lower.
        Collections.sort(apps, (a, b) -> a.getAppName().toLowerCase().compareTo(b.getAppName().toLowerCase()));

        return apps;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_apps);
        context = this;
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        appAdapter = new AppNotificationAdapter(this, loadInstalledApps(),1);
        recyclerView.setAdapter(appAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
