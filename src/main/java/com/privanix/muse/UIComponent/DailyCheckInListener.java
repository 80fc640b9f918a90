/*
 * Reacts to a check-in toggle by posting the new state to the daily check-in endpoint. Each change
 * writes the check-in id, completion flag and current day into requestBody and passes that
 * object's JSON text to RequestRouter.
 */
package com.privanix.muse.UIComponent;

import android.widget.CompoundButton;

import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.date.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DailyCheckInListener implements CompoundButton.OnCheckedChangeListener {
    final RowLayoutBuilder owner;
    /**
     * Changed in place on every toggle; put replaces earlier values, so after each change it holds
     * only the latest state.
     */
    final JSONObject requestBody;
    final JSONObject checkInData;

    DailyCheckInListener(RowLayoutBuilder owner, JSONObject requestBody, JSONObject checkInData) {
        this.owner = owner;
        this.requestBody = requestBody;
        this.checkInData = checkInData;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // If checkInData has no "checkInId", getString throws JSONException, the catch below
            // logs it, and no request is sent for this toggle.
            this.requestBody.put("dailyCheckInId", checkInData.getString("checkInId"));
            this.requestBody.put("isCompleted", isChecked);
            this.requestBody.put("day", DateUtils.now());
            new RequestRouter().routeRequest("https://dev-api.fitness-tracker.example/api/record/dailyCheckin", this.requestBody.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
