/*
 * Shows a screen where the user picks apps into three sections (messages, alarms, fitness) of six
 * slots each, and turns on per-app notification toggles listed in a JSON asset. onCreate calls
 * setupRecyclerViews before loadSavedApps, because loading writes into the six-slot lists and the
 * recyclers that setup creates. launchAppPicker records the target slot and section in fields that
 * onActivityResult reads when the picker returns a package. onActivityResult then fills that slot
 * and saves it in the "deviceAppNotificationPreference_" SharedPreferences. The refresh methods
 * blank a slot and rebuild its adapter. Below the grids, onCreate lays out the JSON entries as
 * rows of four toggle cells.
 */
package com.privanix.muse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.privanix.muse.adapter.AppListAdapter;
import com.privanix.muse.adapter.AppNotificationAdapter;
import com.privanix.muse.adapter.DeviceAppAdapter;
import com.privanix.muse.model.AppItem;
import com.privanix.muse.ble.FontLoader;
import com.privanix.muse.ui.AlertDialogHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage notification for apps
 */
public class MyDeviceAppNotificationActivity extends AppCompatActivity {

    // View Elements
    LinearLayout linearLayoutMain;
    /**
     * Assigned in setupRecyclerViews and null until it runs; every method that swaps adapters
     * depends on that call having happened first.
     */
    RecyclerView messagesRecycler;
    RecyclerView alarmsRecycler;
    RecyclerView fitnessRecycler;

    // App lists
    List<AppItem> messageApps = new ArrayList<>();
    /**
     * Each list holds exactly six AppItems once initAppLists runs. A slot's index in the list is
     * its position in the grid and appears in its preference key.
     */
    List<AppItem> alarmApps = new ArrayList<>();
    List<AppItem> fitnessApps = new ArrayList<>();

    // Counters
    int pendingSlot = 0;
    /**
     * These hold the target chosen by launchAppPicker until onActivityResult reads them. A section
     * value other than 1, 2 or 3 updates no list there.
     */
    int pendingSection = 0;
    /**
     * appRowCount is the number of four-cell toggle rows computed in onCreate. appIndex is the
     * next JSON entry to place, and it carries over from row to row.
     */
    int appRowCount;
    int appIndex;

    // Json objects
    JSONArray appsJson;

    // Firebase Analytics
    FirebaseAnalytics firebaseAnalytics;

    private void showNotificationAccessDialog() {
        new AlertDialogHelper(this)
                .showDialog(
                        "Notification Special Access Required",
                        "To receive notifications, we will need your permission. Please go to your phone's settings and enable notifications for this app.",
                        "Setting"
                );
    }

    /**
     * Launch intent for selecting a new app
     *
     * @param row      Position in the section's list
     * @param category Section of the list (1 messages, 2 alarms, 3 fitness)
     */
    public void launchAppPicker(int row, int category) {
        Log.d("activity_result", "request results");
        // Recorded before the picker starts, because the result only carries a package name and
        // these fields say where it goes.
        pendingSlot = row;
        pendingSection = category;
        // Request code 1 is the only code onActivityResult handles.
        this.startActivityForResult(new Intent(MyDeviceAppNotificationActivity.this, InstalledAppsActivity.class), 1);
    }


    /**
     * Save the section of an app for persistent storage
     *
     * @param slot Section the app was added to
     * @param key  Package of the app
     */
    public void saveAppSection(String key, int slot) {
        Log.d("notification_rcv", "added: " + key + " " + slot);
        // This is the same preferences file as the slot keys, so it maps package names to section
        // numbers alongside "appRv_..." slot entries. For example, picking a package into section
        // 2 slot 4 stores that package mapped to 2 here.
        SharedPreferences savedPreferenceData = getSharedPreferences("deviceAppNotificationPreference_", MODE_PRIVATE);
        SharedPreferences.Editor editor = savedPreferenceData.edit();
        editor.putInt(key, slot);
        // apply writes the change to disk in the background and does not report failures.
        editor.apply();
    }

    /**
     * Save app at list position
     *
     * @param slot Package of the app
     * @param key  Preference key of the list position
     */
    public void saveAppPreference(String key, String slot) {
        Log.d("notification_rcv", "added: " + key + " " + slot);
        // Save the setting to shared preferences
        SharedPreferences savedPreferenceData = getSharedPreferences("deviceAppNotificationPreference_", MODE_PRIVATE);
        SharedPreferences.Editor editor = savedPreferenceData.edit();
        editor.putString(key, slot);
        editor.apply();
    }

    /**
     * Go back to previous screen
     */
    void backClick() {
        // Both this and onContactSelect just return to the previous screen through the normal back
        // handling.
        onBackPressed();
    }

    /**
     * Go back to previous screen
     */
    void onContactSelect() {
        onBackPressed();
    }

    /**
     * Load youtube video
     */
    public void openVideo() {
        // Opens a fixed video address in whatever app the system resolves for ACTION_VIEW.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=EXAMPLE_VIDEO"));
        startActivity(browserIntent);
    }

    /**
     * Remove the app at the given position
     *
     * @param rowNo Position in the list
     */
    public void refreshAlarmApps(int rowNo) {
        // Blanks the slot in place rather than removing it, so the list stays at six items and the
        // other positions do not shift. The stored "appRv_2pos_" key for this slot is left as it
        // is. A new adapter is then set so the grid redraws from the changed list.
        alarmApps.get(rowNo).setIcon(null);
        alarmApps.get(rowNo).setAppName(null);
        alarmApps.get(rowNo).setPackageName(null);

        // Notify recycler view
        alarmsRecycler.setAdapter(new AppListAdapter(this, alarmApps, 0));
    }


    /**
     * Remove the app at the given position
     *
     * @param rowNo Position in the list
     */
    public void refreshFitnessApps(int rowNo) {
        fitnessApps.get(rowNo).setIcon(null);
        fitnessApps.get(rowNo).setAppName(null);
        fitnessApps.get(rowNo).setPackageName(null);

        // Notify recycler view
        fitnessRecycler.setAdapter(new DeviceAppAdapter(this, fitnessApps, 0));
    }


    /**
     * Remove the app at the given position
     *
     * @param rowNo Position in the list
     */
    public void refreshMessageApps(int rowNo) {
        messageApps.get(rowNo).setIcon(null);
        messageApps.get(rowNo).setAppName(null);
        messageApps.get(rowNo).setPackageName(null);

        // Notify recycler view
        messagesRecycler.setAdapter(new AppNotificationAdapter(this, messageApps, 0));
    }

    /**
     * Load saved apps from persistent storage
     */
    public void loadSavedApps() {
        // Load saved preferences
        SharedPreferences savedPreferenceData = getSharedPreferences("deviceAppNotificationPreference_", MODE_PRIVATE);
        // Resolves a package name to its label and icon for each stored slot.
        AppInfoHelper helper = new AppInfoHelper(this);

        // Load all apps
        for (int j = 1; j < 4; j++) {
            // j is the section (1 to 3) and i the slot (0 to 5). For example, j=2 and i=4 read key
            // "appRv_2pos_4", the same format onActivityResult writes.
            for (int i = 0; i < 6; i++) {
                String pkg = savedPreferenceData.getString("appRv_" + j + "pos_" + i, null);
                Log.d("notification_rcv", "loadApps: appRv_" + j + "pos_" + i + " pkg" + pkg);
                // A null string means no app was ever saved for that slot, so it keeps its empty
                // AppItem.
                if (pkg != null) {
                    if (j == 1) {
                        messageApps.get(i).setPackageName(pkg);
                        messageApps.get(i).setAppName(helper.getAppLabel(pkg));
                        messageApps.get(i).setIcon(helper.getAppIcon(pkg));
                    }
                    if (j == 2) {
                        alarmApps.get(i).setPackageName(pkg);
                        alarmApps.get(i).setAppName(helper.getAppLabel(pkg));
                        alarmApps.get(i).setIcon(helper.getAppIcon(pkg));
                    }
                    if (j == 3) {
                        fitnessApps.get(i).setPackageName(pkg);
                        fitnessApps.get(i).setAppName(helper.getAppLabel(pkg));
                        fitnessApps.get(i).setIcon(helper.getAppIcon(pkg));
                    }
                }
            }

        }

        // Update adapters
        messagesRecycler.setAdapter(new AppNotificationAdapter(this, messageApps, 0));
        // Adapters are rebuilt once, after all eighteen slots are filled, instead of once per
        // slot.
        alarmsRecycler.setAdapter(new AppListAdapter(this, alarmApps, 0));
        fitnessRecycler.setAdapter(new DeviceAppAdapter(this, fitnessApps, 0));

    }

    /**
     * Initialise lists
     */
    public void initAppLists() {
        // Clearing first keeps each list at exactly six items even if this runs more than once;
        // loadSavedApps and onActivityResult index slots 0 to 5 directly.
        messageApps.clear();
        alarmApps.clear();
        fitnessApps.clear();

        for (int i = 0; i < 6; i++) {
            messageApps.add(new AppItem());
            alarmApps.add(new AppItem());
            fitnessApps.add(new AppItem());
        }
    }

    /**
     * Setup RecyclerViews
     */
    public void setupRecyclerViews() {
        // Make lists
        initAppLists();

        // Messages
        messagesRecycler = (RecyclerView) findViewById(R.id.recyclerview_apps_messages);
        // Each recycler gets its own layout manager with a column count of 3, and is given the
        // activity both as context and as a second argument.
        messagesRecycler.setLayoutManager(new MessagesGridLayoutManager(this, this, 3));
        messagesRecycler.setAdapter(new AppNotificationAdapter(this, messageApps, 0));

        // Alarm
        alarmsRecycler = (RecyclerView) findViewById(R.id.recyclerview_apps_alarms);
        alarmsRecycler.setLayoutManager(new AlarmsGridLayoutManager(this, this, 3));
        alarmsRecycler.setAdapter(new AppListAdapter(this, alarmApps, 0));

        // Fitness apps
        fitnessRecycler = (RecyclerView) findViewById(R.id.recyclerview_apps_fitness);
        fitnessRecycler.setLayoutManager(new FitnessGridLayoutManager(this, this, 3));
        fitnessRecycler.setAdapter(new DeviceAppAdapter(this, fitnessApps, 0));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked package's icon and label for the slot being updated.
        AppInfoHelper helper = new AppInfoHelper(this);
        // Check which request we're responding to
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // The picker is expected to return the chosen package name in the "pkg" extra.
                String updatedApp = data.getStringExtra("pkg");
                // Update list data
                if (pendingSection == 1) {
                    // Icon, label and package are all set on the object already in the recorded
                    // slot, replacing whatever app was there before.
                    messageApps.get(pendingSlot).setIcon(helper.getAppIcon(updatedApp));
                    messageApps.get(pendingSlot).setAppName(helper.getAppLabel(updatedApp));
                    messageApps.get(pendingSlot).setPackageName(updatedApp);

                    // Notify recycler views
                    messagesRecycler.setAdapter(new AppNotificationAdapter(this, messageApps, 0));
                } else if (pendingSection == 2) {
                    alarmApps.get(pendingSlot).setIcon(helper.getAppIcon(updatedApp));
                    alarmApps.get(pendingSlot).setAppName(helper.getAppLabel(updatedApp));
                    alarmApps.get(pendingSlot).setPackageName(updatedApp);

                    // Notify recycler views
                    alarmsRecycler.setAdapter(new AppListAdapter(this, alarmApps, 0));
                } else if (pendingSection == 3) {
                    fitnessApps.get(pendingSlot).setIcon(helper.getAppIcon(updatedApp));
                    fitnessApps.get(pendingSlot).setAppName(helper.getAppLabel(updatedApp));
                    fitnessApps.get(pendingSlot).setPackageName(updatedApp);

                    // Notify recycler views
                    fitnessRecycler.setAdapter(new DeviceAppAdapter(this, fitnessApps, 0));
                }

                // Persist the selection
                saveAppSection(updatedApp, pendingSection);
                // Two entries are written: the package mapped to its section number, and the slot
                // key mapped to the package. Only the slot key is read back by loadSavedApps.
                saveAppPreference("appRv_" + pendingSection + "pos_" + pendingSlot, updatedApp); // For persistent storage
                Log.d("activity_result", "onActivityResult: success");
            }
            // A cancelled pick is only logged; the pending slot and section stay set until the
            // next launchAppPicker call.
            if (resultCode == RESULT_CANCELED) {
                Log.d("activity_result", "onActivityResult: failed");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device_app_notification);
        // Binding fills linearLayoutMain, which the row loop below adds views to, so it must run
        // before that loop.
        ButterKnife.bind(this);

        // Create recycler views
        setupRecyclerViews();

        // Load previously saved settings
        loadSavedApps();

        // Get firebase analytics instance
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Register firebase event
        Bundle bundle = new Bundle();
        // Records a visit to this screen, identified by name, as an analytics event.
        bundle.putString("activity_name", "MyDeviceAppNotificationActivity");
        this.firebaseAnalytics.logEvent("activity_visit", bundle);

        // Ask for notification access if this app's listener is not enabled
        Set<String> enabledListeners = NotificationManagerCompat.getEnabledListenerPackages(this);
        // getEnabledListenerPackages lists the packages that have notification listener access.
        // The dialog is shown only when that set exists and lacks this app's package.
        if (enabledListeners != null && !enabledListeners.contains(this.getApplicationContext().getPackageName())) {
            showNotificationAccessDialog();
        }

        // Reset before the layout loop, which advances appIndex through the JSON entries across
        // every row.
        appRowCount = 0;
        appIndex = 0;

        // Load app notification toggles json
        try {
            // The asset text is parsed as a JSON array whose entries are objects with a "name"
            // field.
            String assetData = new FontLoader(this).readAssetText("my_device_app_notification.json");
            appsJson = new JSONArray(assetData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Calculate no. of rows required
        if (appsJson.length() % 4 == 0) {
            appRowCount = appsJson.length() / 4;
        } else {
            appRowCount = (appsJson.length() / 4) + 1;
        }

        // For each row
        for (int i = 0; i < appRowCount; i++) {
            // Create row
            LinearLayout linearLayoutRow = new LinearLayout(this);
            // A weight sum of 4 with each cell weighted 1 splits every row into four equal-width
            // cells.
            linearLayoutRow.setWeightSum(4);
            linearLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutRow.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            linearLayoutMain.addView(linearLayoutRow);

            // For each col in row
            for (int j = 0; j < 4; j++) {
                // Create col
                RelativeLayout relativeLayoutCol = (RelativeLayout) View.inflate(this, R.layout.item_my_device_app_notification, null);
                // Weight 1 gives each cell a quarter of the row width, whatever its content.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1
                );
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                relativeLayoutCol.setLayoutParams(layoutParams);
                relativeLayoutCol.setGravity(Gravity.CENTER_HORIZONTAL);

                // Get view elements
                RelativeLayout relativeLayoutButton = (RelativeLayout) relativeLayoutCol.findViewById(R.id.rl_item_my_device_app_notification);
                ImageView imageView = (ImageView) relativeLayoutCol.findViewById(R.id.iv_item_my_device_app_notification);
                TextView textView = (TextView) relativeLayoutCol.findViewById(R.id.tv_item_my_device_app_notification);
                // The whole cell passes clicks to ToggleClickListener together with this toggle,
                // so tapping outside the toggle itself still reaches it.
                final ToggleButton toggleButton = (ToggleButton) relativeLayoutCol.findViewById(R.id.tb_item_my_device_app_notification);

                // Handle button click event
                relativeLayoutButton.setOnClickListener(new ToggleClickListener(this, toggleButton));

                // Parse app item json
                if (appIndex < appsJson.length()) {
                    // appIndex continues across rows, so the first cell of row two gets entry 4
                    // and the first cell of row three gets entry 8.
                    try {
                        JSONObject appItem = appsJson.getJSONObject(appIndex);
                        String appName = appItem.getString("name");
                        // The icon is the drawable named "ic_" plus the lower-cased name; for
                        // example, a name "Mail" looks up ic_mail in this app's resources.
                        textView.setText(appName);

                        // Load icon
                        imageView.setImageResource(
                                getResources().getIdentifier("ic_" + appName.toLowerCase(), "drawable", getPackageName())
                        );

                        // Advanced only after the name and icon succeed. If reading "name" throws,
                        // the same entry is attempted again in the next cell.
                        appIndex++;
                        // Handle toggle click event
                        toggleButton.setOnCheckedChangeListener(new NotificationToggleListener(this, appItem));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Cells past the last entry are hidden but still added, so the last row keeps
                    // four weighted cells. For example, 10 entries leave two hidden cells in row
                    // three, and the visible cells keep the same width as in full rows.
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    toggleButton.setVisibility(View.GONE);
                }

                // Add view
                linearLayoutRow.addView(relativeLayoutCol);
            }
        }
    }
}
