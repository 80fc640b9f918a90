/*
 * Reacts to taps on the round card buttons by dispatching on the button profile's action and the
 * card type. Saving a dynamic edit card gathers the form inputs from the card's middle section and
 * merges them with the stored UserProfile into a nested userGoals JSON object, which it hands to
 * RequestRouter. Saving a large edit card asks BotActivity to refresh its cards, and deleting from
 * one asks it to remove the last message. Every other combination of action and card type does
 * nothing.
 */
package com.privanix.muse.UIComponent;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privanix.muse.BotActivity;
import com.privanix.muse.R;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.model.UserProfile;
import com.privanix.muse.model2.RealmProfileBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds everything one button needs at tap time. CardLayoutBuilder creates one instance per
 * button, and layout is the button row that the save path climbs from to reach the form.
 */
class CardActionClickListener implements View.OnClickListener {
    final CardLayoutBuilder owner;
    final RealmProfileBase element;
    final String cardType;
    final LinearLayout layout;
    /**
     * The card's item list, passed unchanged to InputFormCollector together with the middle
     * section.
     */
    final io.realm.RealmList items;

    CardActionClickListener(CardLayoutBuilder owner, RealmProfileBase element, String cardType, LinearLayout layout, io.realm.RealmList items) {
        this.owner = owner;
        this.element = element;
        this.cardType = cardType;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public void onClick(View v)
    {

        // A null action matches neither branch, so the tap is ignored.
        if (element.getAction() != null && element.getAction().equals("activitySave")) {
            switch (cardType) {
                case "card_dynamic_edit": {
                    // The row's parent must be a FrameLayout inside a RelativeLayout that also
                    // contains card_middle_section_id. Any other nesting makes these casts throw
                    // ClassCastException.
                    FrameLayout frameLayout = (FrameLayout) layout.getParent();
                    RelativeLayout relativeLayout = (RelativeLayout) frameLayout.getParent();
                    LinearLayout LinearLayout2 = (LinearLayout) relativeLayout.findViewById(R.id.card_middle_section_id);
                    InputFormCollector formCollector = new InputFormCollector(owner.activity);
                    JSONObject inputObj = formCollector.collectInputs(LinearLayout2, items);
                    JSONObject mainObj = new JSONObject();
                    // The stored profile, when present, supplies every goal the form did not
                    // contain; without a profile only the goals from the form are sent.
                    UserProfile userProfile = (UserProfile) io.realm.Realm.getInstance(new io.realm.RealmConfiguration.Builder().build())
                            .where(UserProfile.class).findFirst();
                    // Each key below prefers the form value, falls back to the profile value, and
                    // is left out when neither exists. For example, a form holding only
                    // steps_per_day of 8000, with a stored profile, sends 8000 plus the profile's
                    // calories, duration, weight and sleep values.
                    JSONObject userGoals = new JSONObject();
                    JSONObject stayActive = new JSONObject();
                    JSONObject weightManagement = new JSONObject();
                    JSONObject sleepTracking = new JSONObject();
                    try {
                        if (inputObj.has("steps_per_day")) {
                            stayActive.put("steps_per_day", inputObj.get("steps_per_day"));
                        } else if (userProfile != null) {
                            stayActive.put("steps_per_day", userProfile.getStepsPerDay());
                        }
                        if (inputObj.has("calories_burned")) {
                            stayActive.put("calories_burned", inputObj.get("calories_burned"));
                        } else if (userProfile != null) {
                            stayActive.put("calories_burned", userProfile.getCaloriesBurned());
                        }
                        if (inputObj.has("activeDuration")) {
                            stayActive.put("activeDuration", inputObj.get("activeDuration"));
                        } else if (userProfile != null) {
                            stayActive.put("activeDuration", userProfile.getActiveDuration());
                        }
                        if (inputObj.has("goal")) {
                            weightManagement.put("goal", inputObj.get("goal"));
                        } else if (userProfile != null) {
                            weightManagement.put("goal", userProfile.getWeightGoal());
                        }
                        if (inputObj.has("amount")) {
                            weightManagement.put("amount", inputObj.get("amount"));
                        } else if (userProfile != null) {
                            weightManagement.put("amount", userProfile.getWeightAmount());
                        }
                        if (inputObj.has("sleepDuration")) {
                            sleepTracking.put("sleepDuration", inputObj.get("sleepDuration"));
                        } else if (userProfile != null) {
                            sleepTracking.put("sleepDuration", userProfile.getSleepDuration());
                        }
                        if (inputObj.has("bedtime")) {
                            sleepTracking.put("bedtime", inputObj.get("bedtime"));
                        } else if (userProfile != null) {
                            sleepTracking.put("bedtime", userProfile.getBedtime());
                        }
                        if (inputObj.has("wake_time")) {
                            sleepTracking.put("wake_time", inputObj.get("wake_time"));
                        } else if (userProfile != null) {
                            sleepTracking.put("wake_time", userProfile.getWakeTime());
                        }

                        // The three groups are added even when empty, so the body always has the
                        // shape userGoals containing stay_active, weight_management and
                        // sleep_tracking objects.
                        userGoals.put("stay_active", stayActive);

                        userGoals.put("weight_management", weightManagement);
                        userGoals.put("sleep_tracking", sleepTracking);
                        mainObj.put("userGoals", userGoals);
                    } catch (JSONException e) {}
                    // If a put throws JSONException, the remaining keys are skipped and the
                    // request below still goes out with whatever mainObj holds at that point.
                    String url = "https://dev-api.example/api/users/goals/update";
                    RequestRouter router = new RequestRouter(owner.activity);
                    router.routeRequest(url, mainObj.toString());
                    break;
                }

                // Both BotActivity calls cast the host activity, so these card types only work
                // when that activity is a BotActivity.
                case "card_large_edit": {
                    ((BotActivity)owner.activity).refreshCards();
                    break;
                }
                default:
                    break;
            }
        } else if (element.getAction() != null && element.getAction().equals("activityDelete")) {
            switch (cardType) {
                case "card_large_edit": {
                    ((BotActivity)owner.activity).removeLastMessageFromDb();
                    break;
                }
                default:
                    break;
            }

        }
    }
}
