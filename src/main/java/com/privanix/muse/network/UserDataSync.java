/*
 * Reads the local state left by onboarding and the watch screens, and never writes to it.
 * hasCompletedGoals and hasUserInfo check the single stored profile so a caller can decide where a
 * signed-in user goes. buildSyncPayload assembles one settings JSON from Realm rows and four
 * preference files. All three share one Realm instance opened in the constructor, so an instance
 * belongs to the thread that built it.
 */
package com.privanix.muse.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.privanix.muse.VolleyApplication;
import com.privanix.muse.model.AlertSetting;
import com.privanix.muse.model.CallLogEntry;
import com.privanix.muse.model.UserProfile;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads what the onboarding chat and the watch screens stored (Realm UserProfile, AlertSetting,
 * CallLogEntry and the device preferences) to decide where a signed-in user goes and to build the
 * settings posted to /api/users/settings/.
 */
public class UserDataSync {
    /**
     * Null for the callers without one; the application context is used then.
     */
    final Context context;
    /**
     * Opened in the constructor and reused by every method; a Realm instance may only be used on
     * the thread that opened it.
     */
    Realm realm;

    public UserDataSync() {
        this(null);
    }

    public UserDataSync(Context context) {
        this.context = context;
        realm = Realm.getInstance(new RealmConfiguration.Builder().build());
    }

    /**
     * True when the stored profile has at least one chosen focus area and, for each chosen area,
     * the goal values its onboarding card fills: steps, active time and calories; the weight goal;
     * sleep duration, bed time and wake time; the daily spend limit and currency.
     */
    public boolean hasCompletedGoals() {
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        // The preferences hold the chosen focus areas as a JSON array of strings.
        if (userProfile == null || userProfile.getPreferences() == null) {
            return false;
        }
        try {
            JSONArray goals = new JSONArray(userProfile.getPreferences());
            // Choosing no area counts as unfinished, the same as having no list.
            if (goals.length() == 0) {
                return false;
            }
            for (int i = 0; i < goals.length(); i++) {
                // An unknown area name matches no case and needs nothing, so it never blocks
                // completion. For example, ["stay_active","other"] needs only the three activity
                // goals.
                switch (goals.getString(i)) {
                    case "stay_active":
                        // isSet treats 0 as unset, so a goal saved as 0 steps counts as
                        // incomplete.
                        if (!isSet(userProfile.getStepsPerDay()) || !isSet(userProfile.getActiveDuration())
                                || !isSet(userProfile.getCaloriesBurned())) {
                            return false;
                        }
                        break;
                    case "weight_management":
                        if (!isSet(userProfile.getWeightGoal())) {
                            return false;
                        }
                        break;
                    case "sleep_tracking":
                        if (!isSet(userProfile.getSleepDuration()) || !isSet(userProfile.getBedtime())
                                || !isSet(userProfile.getWakeTime())) {
                            return false;
                        }
                        break;
                    case "finance_tracking":
                        if (!isSet(userProfile.getDailySpendLimit()) || !isSet(userProfile.getCurrency())) {
                            return false;
                        }
                        break;
                }
            }
            return true;
        } catch (JSONException e) {
            // Preferences text that is not a JSON array counts as incomplete.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when the personal-info card was saved: birth date, height and weight.
     */
    public boolean hasUserInfo() {
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        // A zero height or weight counts as unsaved, just like an empty birth date.
        return userProfile != null && isSet(userProfile.getDob()) && isSet(userProfile.getHeight())
                && isSet(userProfile.getWeight());
    }

    /**
     * The watch settings: {watchUID, watchMode, alerts{<type>: on}, smartAlarm{time, range, repeat,
     * enabled}, secondaryTimeZone, emergencyNumber, callerGroups[{id, name, contacts[{pos, name,
     * number}]}]}. A value never stored is left out.
     */
    public String buildSyncPayload() {
        // The application context stands in when none was given, since the preference files belong
        // to the whole app.
        Context appContext = context != null ? context : VolleyApplication.getInstance();
        SharedPreferences devicePreferences = appContext.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
        SharedPreferences callerNames = appContext.getSharedPreferences("callerNames", Context.MODE_PRIVATE);
        JSONObject payload = new JSONObject();
        try {
            // A null from getString makes put drop the key, which is how never-stored values are
            // left out; watchMode instead falls back to smart.
            payload.put("watchUID", devicePreferences.getString("deviceAddress", null));
            payload.put("watchMode", devicePreferences.getString("watch", "smart"));

            JSONObject alerts = new JSONObject();
            // Each alert row becomes a boolean under its type. Rows without a type are skipped,
            // and when a type repeats, the last row read wins.
            for (AlertSetting alertSetting : realm.where(AlertSetting.class).findAll()) {
                if (alertSetting.getType() != null) {
                    alerts.put(alertSetting.getType(), alertSetting.isEnabled());
                }
            }
            payload.put("alerts", alerts);

            JSONObject smartAlarm = new JSONObject();
            // Only time is left out when unset; range, repeat and enabled are always sent, as 0, 0
            // and false when never stored.
            smartAlarm.put("time", devicePreferences.getString("smartAlarmTime", null));
            smartAlarm.put("range", devicePreferences.getInt("smartAlarmRange", 0));
            smartAlarm.put("repeat", devicePreferences.getInt("smartAlarmRepeat", 0));
            smartAlarm.put("enabled", devicePreferences.getBoolean("smartAlarmFlag", false));
            payload.put("smartAlarm", smartAlarm);

            payload.put("secondaryTimeZone", devicePreferences.getString("deviceSecondaryTimezone", null));
            payload.put("emergencyNumber", appContext.getSharedPreferences("numberPreferences", Context.MODE_PRIVATE)
                    .getString("emergencyNumber", null));

            // Groups 1 to 3 are the callerId values of the contact screen, named by callerI..III.
            String[] nameKeys = {"callerI", "callerII", "callerIII"};
            String[] defaultNames = {"Work", "Home", "Friends"};
            JSONArray callerGroups = new JSONArray();
            // All three groups are always sent, each with an empty list when it has no contacts.
            // For example, group 2 with no stored name goes out as {id: 2, name: Home, contacts:
            // []}.
            for (int group = 1; group <= 3; group++) {
                JSONArray contacts = new JSONArray();
                for (CallLogEntry entry : realm.where(CallLogEntry.class).equalTo("callerId", group).findAll()) {
                    // Empty slots hold no number (null or "").
                    if (isSet(entry.getNumber())) {
                        JSONObject contact = new JSONObject();
                        contact.put("pos", entry.getPos());
                        contact.put("name", entry.getName());
                        contact.put("number", entry.getNumber());
                        contacts.put(contact);
                    }
                }
                JSONObject callerGroup = new JSONObject();
                callerGroup.put("id", group);
                // group - 1 maps ids 1 to 3 onto indexes 0 to 2 of the key and default arrays.
                callerGroup.put("name", callerNames.getString(nameKeys[group - 1], defaultNames[group - 1]));
                callerGroup.put("contacts", contacts);
                callerGroups.put(callerGroup);
            }
            payload.put("callerGroups", callerGroups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }

    /**
     * A stored value: not null, not an empty text and not a zero number.
     */
    static boolean isSet(Object value) {
        // Numbers are compared as doubles, so 0, 0L and 0.0f all count as unset, while 0.5 does
        // not.
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        // Any other value goes by its text, so any non-null object with a non-empty toString
        // counts, including the string "0" and Boolean false.
        return value != null && !value.toString().isEmpty();
    }
}
