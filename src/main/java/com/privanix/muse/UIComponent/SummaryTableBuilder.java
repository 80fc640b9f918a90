/*
 * Builds display pieces for workout summaries: labelled cells laid out two per table row, and
 * chart settings for an activity. populateTable reads every key of a summary JSON object in
 * iteration order and calls buildSummaryItem once per key. buildSummaryItem maps the key to a
 * title, unit suffix, icon and value text and returns them in a DeviceData. buildChartConfig maps
 * an activity name and period to a gradient, icon, colour, chart style and plotted field and
 * returns them in a SessionData. Both model classes serve here only as carriers; the comments
 * below say what each setter receives.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.privanix.muse.R;
import com.privanix.muse.model2.DeviceData;
import com.privanix.muse.model2.SessionData;
import com.privanix.muse.date.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryTableBuilder {
    public SummaryTableBuilder(Activity activity) {
        this.activity = activity;
    }

    Activity activity;

    /**
     * Works in two steps: the key name selects a keyType index, then that index selects the title,
     * suffix, icon and, for some keys, a formatted text. An unknown key keeps keyType -1, so its
     * cell gets an empty title and suffix and icon id 0 but still shows the rounded number.
     */
    private DeviceData buildSummaryItem(String key, JSONObject summary) {
        DeviceData deviceData = new DeviceData();
        int keyType = -1;
        String value = "";
        String suffix = "";
        String title = "";
        int imageResource = 0;
        int value_int = 0;
        try {
            // Every key is first read as a number and rounded, e.g. 12.5 becomes 13. A non-numeric
            // value such as a timestamp string logs the exception and leaves value_int at 0. Those
            // keys show their formatted text instead, so the 0 is never displayed for them.
            value_int = (int) Math.round(summary.getDouble(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (key) {
            case "avgSpeed":
                keyType = 0;
                break;
            case "avgPace":
                keyType = 1;
                break;
            case "avgCadence":
                keyType = 2;
                break;
            case "totalSteps":
                keyType = 3;
                break;
            case "totalDistance":
                keyType = 4;
                break;
            case "totalCalories":
                keyType = 5;
                break;
            case "totalDuration":
                keyType = 6;
                break;
            case "duration":
                keyType = 7;
                break;
            case "intensity":
                keyType = 8;
                break;

            case "asleepDuration":
                keyType = 9;
                break;
            case "awakeDuration":
                keyType = 10;
                break;
            case "restlessDuration":
                keyType = 11;
                break;
            case "quality":
                keyType = 12;
                break;
            case "wake_time":
                keyType = 13;
                break;
            case "bed_time":
                keyType = 14;
                break;
        }
        // Cases that set no value here leave it empty; the final key check then shows value_int
        // for them.
        switch (keyType) {
            case 0:
                try {
                    // Avg speed shows the JSON value's own text, not rounded, e.g. "12.37".
                    value = summary.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                title = "Avg Speed";
                imageResource = R.drawable.speed_meter;
                suffix = "kmph";
                break;
            case 1:
                // decimal minutes are shown as minutes'seconds"
                try {
                    // Splits decimal minutes at the dot, e.g. "5.5" gives "5" and "5".
                    String[] paces = summary.getString(key).split("\\.");

                    // "." + "5" parses to 0.5, and 0.5 × 60 = 30 gives 5'30". The int cast
                    // truncates, so "5.26" gives 15.6 and shows 5'15".
                    value = paces[0] + "'" + (int) (Double.parseDouble("." + paces[1]) * 60) + "\"";
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    try {
                        // A value with no dot, such as "6", has no second part; the index error
                        // lands here and the value shows as 6'00".
                        value = summary.getString(key) + "'00\"";
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                title = "Avg Pace";
                imageResource = R.drawable.speed_meter_1;
                suffix = "min/km";
                break;
            // Cadence, steps, calories, intensity and sleep quality build no text here, so their
            // cells show the rounded number.
            case 2:
                title = "Cadence";
                imageResource = R.drawable.ic_steps;
                suffix = "spm";
                break;
            case 3:
                title = "Total Steps";
                imageResource = R.drawable.ic_steps;

                break;
            case 4:
                try {
                    // value is still empty, so += just sets it. Metres become kilometres with two
                    // decimals, e.g. 5234 gives "5.23".
                    value += String.format("%.2f",summary.getDouble(key) / 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                title = "Distance";
                imageResource = R.drawable.location;
                suffix = "km";
                break;
            case 5:
                title = "Calories";
                imageResource = R.drawable.fire_1;
                suffix = "CAL";
                break;

            // totalDuration and duration share one case and get the same title and icon.
            case 6:
            case 7:
                value = DateUtils.formatDuration(value_int);
                title = "Duration";
                imageResource = R.drawable.clock_1;
                break;
            case 8:
                title = "Intensity";
                imageResource = R.drawable.icon_4_copy_7;
                break;

            case 9:
                // Sleep durations are formatted the same way as workout durations, from the
                // rounded number.
                value = DateUtils.formatDuration(value_int);
                title = "Asleep";
                imageResource = R.drawable.night;
                break;
            case 10:
                value = DateUtils.formatDuration(value_int);
                title = "Awake";
                imageResource = R.drawable.night_copy;
                break;
            case 11:
                value = DateUtils.formatDuration(value_int);
                title = "Restless";
                imageResource = R.drawable.night_copy_2;
                break;
            case 12:
                title = "Sleep quality";
                imageResource = R.drawable.ic_sleepquality;
                suffix = "%";
                break;
            case 13:
                try {
                    // Reverses the conversion used for form input, turning a timestamp into
                    // 12-hour text such as "07:30 PM". A parse failure inside DateUtils is not
                    // caught here.
                    value = DateUtils.convertFormat(summary.getString(key),"yyyy-MM-dd'T'HH:mm:ssZ","hh:mm a");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                title = "Wakeup time";
                imageResource = R.drawable.student_sleeping_in_class;
                break;
            case 14:
                try {
                    value = DateUtils.convertFormat(summary.getString(key),"yyyy-MM-dd'T'HH:mm:ssZ","hh:mm a");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                title = "Go to sleep";
                imageResource = R.drawable.sleeping_bed_silhouette_copy;
                break;
        }
        // Serial receives the title, model the unit suffix and battery level the icon resource id;
        // populateTable reads them back through the matching getters.
        deviceData.setSerial(title);
        deviceData.setModel(suffix);
        deviceData.setBatteryLevel(imageResource);
        // these keys show the formatted text, all others the rounded number
        if (key.equals("avgPace") || key.equals("totalDuration") || key.equals("duration") || key.equals("avgSpeed") || key.equals("wake_time") || key.equals("bed_time") || key.equals("totalDistance") || key.equals("asleepDuration") || key.equals("awakeDuration") || key.equals("restlessDuration")) {
            deviceData.setFirmware(value);
        } else {

            // For example, totalSteps 8421.6 shows "8422".
            deviceData.setFirmware(value_int + "");
        }
        return deviceData;
    }

    /**
     * Period names that buildChartConfig compares against to choose the running and sleep chart
     * styles.
     */
    final String dailyPeriod = "daily";
    final String weeklyPeriod = "weekly";
    final String monthlyPeriod = "monthly";

    /**
     * setName receives the upper-cased activity name, setPages a gradient drawable, setDuration an
     * icon, setPhone a colour string, setDate a chart style name and setEmail the field to plot.
     */
    public SessionData buildChartConfig(String workout, String period, String dateExtension, String type) {
        SessionData boxMetadata = new SessionData();
        boxMetadata.setName(workout.toUpperCase());
        int workoutType = -1;
        // A name must match exactly after lower-casing, including the space in two-word names.
        // Anything else, e.g. "hiking", keeps -1 and takes the default branch.
        switch (workout.toLowerCase()) {
            case "walking":
                workoutType = 0;
                break;
            case "running":
                workoutType = 1;
                break;
            case "cycling":
                workoutType = 2;
                break;
            case "swimming":
                workoutType = 3;
                break;
            case "aerobics":
                workoutType = 4;
                break;
            case "badminton":
                workoutType = 5;
                break;
            case "basketball":
                workoutType = 6;
                break;
            case "biathlon":
                workoutType = 7;
                break;
            case "crossfit":
                workoutType = 8;
                break;
            case "curling":
                workoutType = 9;
                break;
            case "dancing":
                workoutType = 10;
                break;
            case "elliptical":
                workoutType = 11;
                break;
            case "golf":
                workoutType = 12;
                break;
            case "handball":
                workoutType = 13;
                break;
            case "ice skating":
                workoutType = 14;
                break;
            case "inline skating":
                workoutType = 15;
                break;
            case "kayaking":
                workoutType = 16;
                break;
            case "kettlebell":
                workoutType = 17;
                break;
            case "mountain biking":
                workoutType = 18;
                break;
            case "pilates":
                workoutType = 19;
                break;
            case "rock climbing":
                workoutType = 20;
                break;
            case "rowing":
                workoutType = 21;
                break;
            case "skateboarding":
                workoutType = 22;
                break;
            case "snowboarding":
                workoutType = 23;
                break;
            case "spinning":
                workoutType = 24;
                break;
            case "squash":
                workoutType = 25;
                break;
            case "stair climbing":
                workoutType = 26;
                break;
            case "stationary biking":
                workoutType = 27;
                break;
            case "strength training":
                workoutType = 28;
                break;
            case "surfing":
                workoutType = 29;
                break;
            case "tennis":
                workoutType = 30;
                break;
            case "treadmill running":
                workoutType = 31;
                break;
            case "treadmill walking":
                workoutType = 32;
                break;
            case "weight training":
                workoutType = 33;
                break;
            case "yoga":
                workoutType = 34;
                break;
            case "zumba":
                workoutType = 35;
                break;
            case "sleep":
                workoutType = 36;
                break;
            case "water":
                workoutType = 37;
                break;
            case "heart":
                workoutType = 38;
                break;
        }
        // Cases 0 to 35 all use the walking gradient and colour #326089 and differ only in icon
        // and plotted field. Walking plots steps and swimming plots laps. Running, cycling, ice
        // skating, mountain biking, rowing, spinning and both treadmill types plot distance; every
        // other activity plots duration.
        switch (workoutType) {
            case 0:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_walking_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("steps");
                break;
            case 1:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_running_white_copy);
                boxMetadata.setPhone("#326089");
                // dateExtension is read only when the period is daily, so any value is accepted
                // for weekly or monthly.
                if (period.equals(dailyPeriod) && dateExtension.equals("auto")) {
                    boxMetadata.setDate("LINE");
                } else {
                    boxMetadata.setDate("BAR");
                }
                boxMetadata.setEmail("distance");
                break;
            case 2:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_cycling_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("distance");
                break;
            case 3:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_swimming_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("laps");
                break;
            case 4:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_aerobics_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 5:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_badminton_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 6:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_basketball_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 7:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_biathlon_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 8:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_crossfit_white_copy_2);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 9:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_curling_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 10:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_dance_white);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 11:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_elliptical_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 12:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_golf_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 13:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_handball_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 14:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_ice_skating_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("distance");
                break;
            case 15:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_inline_skating_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 16:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_kayaking_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 17:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_kettlebell_white_copy_2);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 18:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_mountain_white_copy_2);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("distance");
                break;
            case 19:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_pilates_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 20:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_rock_climbing_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 21:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_rowing_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("distance");
                break;
            case 22:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_skateboarding_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 23:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_snowboarding_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 24:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_spinning_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("distance");
                break;
            case 25:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_squash_white_copy_2);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 26:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_stair_climbing_white_copy_2);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 27:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_stationary_bike_white_copy_2);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 28:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_strength_training_white_copy_2);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 29:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_surfing_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 30:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_tennis_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 31:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_treadmill_running_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("distance");
                break;
            case 32:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_treadmill_walking_white_copy_2);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("distance");
                break;
            case 33:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_weighttraining_white);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 34:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_yoga_white_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 35:
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.ic_zumba_white_copy_2);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("duration");
                break;
            case 36:
                boxMetadata.setPages(R.drawable.gradient_sleep);
                boxMetadata.setDuration(R.drawable.sleep);
                boxMetadata.setPhone("#4941a7");
                // A period other than daily, weekly or monthly sets no chart style for sleep here.
                if (period.equals(dailyPeriod)) {
                    boxMetadata.setDate("SLEEP");
                } else if (period.equals(weeklyPeriod) || period.equals(monthlyPeriod)) {
                    boxMetadata.setDate("STACKEDBAR");
                }
                boxMetadata.setEmail("duration");
                break;
            case 37:
                // Water and heart set no icon or colour, unlike every other case.
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("quantity");
                break;
            case 38:
                boxMetadata.setPages(R.drawable.gradient_heart_rate);
                boxMetadata.setDate("CANDLE");
                boxMetadata.setEmail("heartData");
                break;
            default:
                // Unknown activities get a bar chart of calories with a generic icon.
                boxMetadata.setPages(R.drawable.gradient_walking);
                boxMetadata.setDuration(R.drawable.yoga_copy);
                boxMetadata.setPhone("#326089");
                boxMetadata.setDate("BAR");
                boxMetadata.setEmail("calories");
                break;
        }
        // Any non-null type other than "session" replaces the chosen style with LINE, so even
        // daily sleep becomes LINE. A null type or "session" keeps the per-activity style.
        if (type!= null && !type.equals("session")){
            boxMetadata.setDate("LINE");
        }
        return boxMetadata;
    }

    /**
     * Adds one row per pair of keys, so 5 keys give 3 rows and the last has an empty right cell.
     * An empty summary adds no rows.
     */
    public void populateTable(TableLayout tblLayout, JSONObject summary) {
        Iterator<String> keyIterator = summary.keys();
        ArrayList<String> summaryParams = new ArrayList<>();
        while (keyIterator.hasNext()) {
            summaryParams.add(keyIterator.next());
        }
        // Keys are copied into a list first so that each pair can be reached by index i and i + 1.
        for (int i = 0; i < summaryParams.size(); i += 2) {
            // Inflated with no parent; the row joins the table only at addView below.
            TableRow tableRow = (TableRow) View.inflate(activity, R.layout.layout_full_view_table_row, null);
            ImageView iv_1 = tableRow.findViewById(R.id.iv_layout_view_table_row_1);
            ImageView iv_2 = tableRow.findViewById(R.id.iv_layout_view_table_row_2);
            TextView title_1 = tableRow.findViewById(R.id.tv_layout_view_table_row_1_title);
            TextView title_2 = tableRow.findViewById(R.id.tv_layout_view_table_row_2_title);
            TextView value_1 = tableRow.findViewById(R.id.tv_layout_view_table_row_1_value);
            TextView value_2 = tableRow.findViewById(R.id.tv_layout_view_table_row_2_value);
            DeviceData deviceData = buildSummaryItem(summaryParams.get(i), summary);
            iv_1.setImageResource(deviceData.getBatteryLevel());
            title_1.setText(deviceData.getSerial());
            // Value and suffix are joined by a space, e.g. "5.23 km". An empty suffix leaves a
            // trailing space.
            value_1.setText(deviceData.getFirmware() + " " + deviceData.getModel());
            if (i + 1 < summaryParams.size()) {

                DeviceData deviceData2 = buildSummaryItem(summaryParams.get(i + 1), summary);
                iv_2.setImageResource(deviceData2.getBatteryLevel());
                title_2.setText(deviceData2.getSerial());
                value_2.setText(deviceData2.getFirmware() + " " + deviceData2.getModel());
            } else {
                title_2.setText("");
                value_2.setText("");
                // Clears the right cell's text and icon so that an odd key count leaves it blank.
                iv_2.setImageResource(0);
            }

            tblLayout.addView(tableRow);
        }

    }
}
