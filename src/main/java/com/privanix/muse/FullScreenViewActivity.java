/*
 * Shows one activity's chart full-screen from a JSON payload passed in the intent, with toggle
 * tabs and left and right arrows for moving between day, week and month ranges. onCreate reads the
 * payload to get the starting date and activityType, picks which tab starts checked, and draws the
 * payload at once with renderGraph. Stepping a range updates date, weekRange or monthRange. The
 * matching load method then relabels tvDate, clears the views and posts a request through
 * DateRangeFetcher, using the JWT of the first UserSession stored in Realm. renderGraph rebuilds
 * the title, colours, summary table and chart from a JSON of the same shape, and showNoData swaps
 * the bottom data for a message.
 */
package com.privanix.muse;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.privanix.muse.Fragment.FullScreenViewChieldFragment;
import com.privanix.muse.UIComponent.ChartBuilder;
import com.privanix.muse.UIComponent.SummaryTableBuilder;
import com.privanix.muse.network.DateRangeFetcher;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.ble.ResourceHelper;
import com.privanix.muse.ble.ScreenSize;
import com.privanix.muse.model.UserSession;
import com.privanix.muse.model2.SessionData;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenViewActivity extends AppCompatActivity {

    String dateRange;
    String date;
    String activityType;
    Activity activity;
    JSONObject requestBody;
    ArrayList<String> weekRange;
    ArrayList<String> monthRange;
    private TabPagerAdapter pagerAdapter;
    String[] weekDays = new String[]{"S", "M", "T", "W", "T", "F", "S"};

    /**
     * These fields can serve as switch case labels because final fields with literal initializers
     * are compile-time constants.
     */
    final String dailyType = "daily";
    final String weeklyType = "weekly";
    final String monthlyType = "monthly";

    // Firebase Analytics
    FirebaseAnalytics analytics;

    RelativeLayout rl_main;

    TextView tvNoDataText;

    ToggleButton tab1;

    ToggleButton tab2;

    ToggleButton tab3;

    TextView tvTitle;

    LinearLayout llTabs;

    TextView tvDate;

    ViewPager mViewPager;

    RelativeLayout rlChart;

    RelativeLayout rlBottomData;

    TableLayout tlFullScreenView;

    RelativeLayout rlIcon;

    RelativeLayout rlDateBar;

    // Icon
    ImageView ivIcon;

    boolean initialized;

    Realm realm;
    RealmConfiguration realmConfig;
    UserSession user;


    /**
     * If dateRange is anything other than the three type strings, the arrows do nothing.
     */
    void clickLeftRange() {
        switch (dateRange) {
            case dailyType:
                // Moves back 86400 seconds, one day, reading and writing the same pattern with a
                // zone offset.
                date = DateUtils.addSecondsAndFormat(date, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssZ", -86400);
                loadDaily();
                break;
            case weeklyType:
                // One day before the current start falls in the previous range. The list that
                // getCalendarRange returns is then read as start at index 0 and end at index 1.
                weekRange = DateUtils.getCalendarRange(DateUtils.addSecondsAndFormat(weekRange.get(0), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssZ", -86400), 7);
                loadWeekly();
                break;
            case monthlyType:
                monthRange = DateUtils.getCalendarRange(DateUtils.addSecondsAndFormat(monthRange.get(0), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssZ", -86400), 5);
                loadMonthly();
                break;
            default:
                break;
        }
    }

    void clickRightRange() {
        switch (dateRange) {
            case dailyType:
                date = DateUtils.addSecondsAndFormat(date, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssZ", 86400);
                loadDaily();
                break;
            case weeklyType:
                // The step forward starts from the current end, index 1, plus one day, which lands
                // in the next range.
                weekRange = DateUtils.getCalendarRange(DateUtils.addSecondsAndFormat(weekRange.get(1), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssZ", 86400), 7);
                loadWeekly();
                break;
            case monthlyType:
                monthRange = DateUtils.getCalendarRange(DateUtils.addSecondsAndFormat(monthRange.get(1), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssZ", 86400), 5);
                loadMonthly();
                break;
            default:
                break;
        }
    }

    void closeFullScreen() {
        onBackPressed();
    }

    /**
     * Both containers are emptied so that a new render does not stack on top of the previous chart
     * and table rows.
     */
    private void clearViews() {
        clearChart();
        tlFullScreenView.removeAllViews();
    }

    private void clearChart() {
        rlChart.removeAllViews();
    }

    public void showNoData() {
        rlBottomData.setVisibility(View.GONE);
        tvNoDataText.setVisibility(View.VISIBLE);
    }

    /**
     * Water and heart never show the bottom data; onCreate hides it for them and it stays hidden
     * here.
     */
    public void renderGraph(String jsonInString) {

        if (!activityType.equals("water") && !activityType.equals("heart"))
            rlBottomData.setVisibility(View.VISIBLE);

        tvNoDataText.setVisibility(View.GONE);
        clearViews();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonInString);
            // The response's activityType replaces the current value, so later requests use it.
            activityType = jsonObject.getString("activityType");

            String duration = null;
            if (jsonObject.has("logType"))
                duration = jsonObject.getString("logType");

            String dimension = null;
            if (jsonObject.has("graphType"))
                dimension = jsonObject.getString("graphType");

            // The code reads the SessionData getters in these roles: getName gives the title,
            // getPages a background resource, getPhone a tint colour string, getDuration an icon
            // resource, getDate the chart kind, and getEmail a chart argument.
            SessionData sessionData = new SummaryTableBuilder(activity).buildChartConfig(activityType, dateRange, duration, dimension);

            tvTitle.setText(sessionData.getName());

            Window window = getWindow();
            // Transparent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            window.setBackgroundDrawableResource(sessionData.getPages());
            rl_main.setBackgroundResource(sessionData.getPages());

            if (sessionData.getPhone() != null) {
                // The value must be a string Color.parseColor accepts, such as "#RRGGBB".
                rlIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(sessionData.getPhone())));
            }
            // A zero resource id leaves the current icon in place.
            if (sessionData.getDuration() != 0) {
                ivIcon.setImageResource(sessionData.getDuration());
            }

            JSONObject otherData = null;
            // otherData is optional. When it is absent, it stays null for the SLEEP chart below.
            if (jsonObject.has("otherData")) {
                otherData = jsonObject.getJSONObject("otherData");
                new SummaryTableBuilder(activity).populateTable(tlFullScreenView, otherData);
            }

            // A missing graphData throws, so the catch at the end leaves the views cleared and no
            // chart is drawn.
            JSONObject graphData = jsonObject.getJSONObject("graphData");

            // A chart kind not listed here adds no chart.
            switch (sessionData.getDate()) {
                case "LINE": {
                    rlChart.addView(new ChartBuilder(activity).createLineChart(new ChartBuilder(activity).sortedKeys(graphData), graphData, sessionData.getEmail(), dateRange));
                    break;
                }
                case "BAR": {
                    rlChart.addView(new ChartBuilder(activity).createBarChart(new ChartBuilder(activity).sortedKeys(graphData), graphData, sessionData.getEmail(), activityType, dateRange));
                    break;
                }
                case "STACKEDBAR": {
                    // The stacked chart reads three fixed duration keys from each graphData entry.
                    rlChart.addView(new ChartBuilder(activity).createStepChart(new ChartBuilder(activity).sortedKeys(graphData), graphData, new String[]{"totalAsleepDuration", "totalAwakeDuration", "totalRestLessDuration"}, dateRange));
                    break;
                }
                case "SLEEP": {
                    rlChart.addView(new ChartBuilder(activity).createSleepChart(new ChartBuilder(activity).buildSleepSegments(graphData, otherData), dateRange));
                    break;
                }
                case "CANDLE": {
                    rlChart.addView(new ChartBuilder(activity).createHeartChart(new ChartBuilder(activity).sortedKeys(graphData), graphData, sessionData.getEmail(), activityType, dateRange));
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the three pages is a new FullScreenViewChieldFragment, whatever its position.
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return new FullScreenViewChieldFragment();
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);
        ButterKnife.bind(this);

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "FullScreenViewActivity");
        analytics.logEvent("activity_visit", bundle);

        activity = this;
        // The window and root are given a fixed colour until renderGraph applies the activity's
        // own background.
        initialized = true;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#1b1565"));
            rl_main.setBackgroundColor(Color.parseColor("#1b1565"));
        }

        // The default Realm configuration is used, and the first UserSession found provides the
        // token that requestData sends.
        realmConfig = new RealmConfiguration.Builder().build();
        realm = Realm.getInstance(realmConfig);
        user = realm.where(UserSession.class).findFirst();

        requestBody = new JSONObject();

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        // Each tab gets a background and text colour that depend on its checked state, built by
        // ResourceHelper from the drawables and colours given.
        tab1.setBackgroundDrawable(new ResourceHelper(this)
                .createCheckedDrawable(getResources().getDrawable(R.drawable.toggle_button_tabbed_checked_left), new ColorDrawable(Color.TRANSPARENT)));
        tab1.setTextColor(new ResourceHelper(this).createCheckedColorStates(Color.parseColor("#1b1565"), Color.parseColor("#ffffff")));

        tab2.setBackgroundDrawable(new ResourceHelper(this)
                .createCheckedDrawable(new ColorDrawable(Color.parseColor("#ffffff")), getResources().getDrawable(R.drawable.toggle_button_tabbed_unchecked_center)));
        tab2.setTextColor(new ResourceHelper(this).createCheckedColorStates(Color.parseColor("#1b1565"), Color.parseColor("#ffffff")));

        tab3.setBackgroundDrawable(new ResourceHelper(this)
                .createCheckedDrawable(getResources().getDrawable(R.drawable.toggle_button_tabbed_checked_right), new ColorDrawable(Color.TRANSPARENT)));
        tab3.setTextColor(new ResourceHelper(this).createCheckedColorStates(Color.parseColor("#1b1565"), Color.parseColor("#ffffff")));

        // The listeners are attached before the setChecked calls below, so the starting tab's
        // listener fires on that first check.
        tab1.setOnCheckedChangeListener(new DailyModeCheckListener(this));

        tab2.setOnCheckedChangeListener(new FullScreenWeeklyListener(this));

        tab3.setOnCheckedChangeListener(new FullScreenMonthlyListener(this));

        String s = getIntent().getExtras().getString("key_full_screen_data");

        try {
            JSONObject jsonObject = new JSONObject(s);
            // The date is taken from the first source present. An explicit "date" comes first.
            // Next is otherData.wake_time cut to the day and widened back to the full pattern, so
            // the time of day is dropped. Last is the first key the graphData iterator yields.
            if (jsonObject.has("date")) {
                date = jsonObject.getString("date");
            } else if (jsonObject.has("otherData")) {
                date = new JSONObject(s).getJSONObject("otherData").getString("wake_time");
                date = DateUtils.convertFormat(date, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd");
                date = DateUtils.convertFormat(date, "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ssZ");
            } else if (jsonObject.has("graphData")) {
                jsonObject = new JSONObject(s).getJSONObject("graphData");
                Iterator<String> it = jsonObject.keys();
                date = it.next();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject rootObject = null;
        JSONObject jsonObject = null;
        try {
            rootObject = new JSONObject(s);
            activityType = rootObject.getString("activityType");
            jsonObject = rootObject.getJSONObject("graphData");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With seven graphData entries, graphType null or "session" starts on the daily tab and
        // any other value starts on the weekly tab. With any other count, the daily tab starts,
        // and "session" also hides the tabs and the date bar.
        if (!activityType.equals("water") && !activityType.equals("heart")) {
            if (jsonObject.length() == 7) {
                String dimension = null;
                if (rootObject.has("graphType")) {
                    try {
                        dimension = rootObject.getString("graphType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (dimension == null || dimension.equals("session")) {
                    tab1.setChecked(true);
                } else {
                    tab2.setChecked(true);
                }
            } else {
                tab1.setChecked(true);

                String dimension = null;
                if (rootObject.has("graphType")) {
                    try {
                        dimension = rootObject.getString("graphType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (dimension != null) {
                    if (dimension.equals("session")) {
                        llTabs.setVisibility(View.GONE);
                        rlDateBar.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // For water and heart, the chart takes 70% of the screen height and the daily tab is
            // removed. The second tab is restyled with the left-edge shape and the weight sum is
            // set to 2, so the two remaining tabs fill the row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlChart.getLayoutParams();
            params.height = new ScreenSize(activity).heightPercent(70);
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen._5sdp));
            rlChart.requestLayout();

            rlBottomData.setVisibility(View.GONE);

            tab2.setBackgroundDrawable(new ResourceHelper(this)
                    .createCheckedDrawable(getResources().getDrawable(R.drawable.toggle_button_tabbed_checked_left), new ColorDrawable(Color.TRANSPARENT)));
            tab2.setTextColor(new ResourceHelper(this).createCheckedColorStates(Color.parseColor("#1b1565"), Color.parseColor("#ffffff")));

            llTabs.setWeightSum(2);
            tab2.setChecked(true);
            tab1.setVisibility(View.GONE);
        }
        // The payload passed in is drawn directly, without a request.
        renderGraph(s);
    }

    final void loadDaily() {
        updateDailyDate();
        clearViews();
        // Daily uses the same date as both start and end.
        requestData(date, date, dailyType);
    }

    final void updateDailyDate() {
        tvDate.setText(DateUtils.convertFormat(date, "yyyy-MM-dd'T'HH:mm:ssZ", "MMM dd, yyyy"));
    }

    final void loadWeekly() {
        updateWeeklyDate();
        clearViews();
        // Weekly and monthly send explicit bounds under the range name "manual".
        requestData(weekRange.get(0), weekRange.get(1), "manual");
    }

    final void updateWeeklyDate() {
        String startDate = DateUtils.convertFormat(weekRange.get(0), "yyyy-MM-dd'T'HH:mm:ssZ", "MMM dd");
        String endDate = DateUtils.convertFormat(weekRange.get(1), "yyyy-MM-dd'T'HH:mm:ssZ", "MMM dd");
        tvDate.setText(startDate + " - " + endDate);
    }

    final void loadMonthly() {
        updateMonthlyDate();
        clearViews();
        requestData(monthRange.get(0), monthRange.get(1), "manual");
    }

    private void updateMonthlyDate() {
        // The month label comes from the range end.
        String requiredDate = DateUtils.convertFormat(monthRange.get(1), "yyyy-MM-dd'T'HH:mm:ssZ", "MMM yyyy");
        tvDate.setText(requiredDate);
    }

    public void requestData(String startTime, String endTime, String dateRange) {

        try {
            // requestBody is reused, so each put overwrites the key it had in the previous
            // request.
            requestBody.put("jwtToken", user.getJwtToken());
            requestBody.put("dateRange", dateRange);
            requestBody.put("type", activityType);
            requestBody.put("startTime", startTime);
            requestBody.put("endTime", endTime);
            // The device's zone ID is sent so the server can interpret the times.
            requestBody.put("timeZone", TimeZone.getDefault().getID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new DateRangeFetcher(this).fetchDateRange(requestBody.toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_full_screen_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any further action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
