/*
 * Reads user-entered text back out of a built form and collects it into one JSON object keyed by
 * each row's key. collectInputs walks the Realm workout list and the view tree in step. The
 * workout index picks a container child. Within that child's first LinearLayout, each session's
 * profile rows pick child rows by their index. Only "input_text" rows are read, and their text is
 * converted according to the row's value type. The indices line up only if the views were built in
 * the same order as the Realm lists.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privanix.muse.model2.RealmProfileBase;
import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;
import com.privanix.muse.date.DateUtils;

import io.realm.RealmList;

import org.json.JSONException;
import org.json.JSONObject;

public class InputFormCollector {
    public InputFormCollector(Activity activity) {
        this.activity = activity;
    }

    Activity activity;

    /**
     * Returns an empty object when no row yields a value. A key seen in more than one row keeps
     * the value written last.
     */
    public JSONObject collectInputs(LinearLayout container, RealmList<RealmWorkoutBase> profileList) {
        JSONObject classProfile = new JSONObject();

        // child (workoutIndex - 1) of the container holds the inputs of workout workoutIndex
        for (int workoutIndex = 1; workoutIndex < profileList.size() - 1; workoutIndex++) {

            // Only workouts 1 through size - 2 are read. For example, with 4 workouts, indices 1
            // and 2 map to container children 0 and 1, and the first and last workouts are
            // skipped.
            RealmList<RealmSessionBase> sessions = profileList.get(workoutIndex).getSessions();
            RelativeLayout relativeContainer = (RelativeLayout) container.getChildAt(workoutIndex - 1);
            LinearLayout sectionContainer = (LinearLayout) relativeContainer.getChildAt(0);

            for (int sessionIndex = 0; sessionIndex < sessions.size(); sessionIndex++) {

                RealmSessionBase session = sessions.get(sessionIndex);
                RealmList<RealmProfileBase> sectionData = session.getProfiles();

                for (int rowIndex = 0; rowIndex < sectionData.size(); rowIndex++) {

                    RealmProfileBase dataRow = sectionData.get(rowIndex);

                    if (dataRow.getType().equals("input_text")) {

                        // rowIndex restarts at 0 for every session, so each session's rows map
                        // onto the same leading children of sectionContainer.
                        LinearLayout rowContainer = (LinearLayout) sectionContainer.getChildAt(rowIndex);
                        for (int childIndex = 0; childIndex < rowContainer.getChildCount(); childIndex++) {
                            if (rowContainer.getChildAt(0) instanceof EditText) {

                                EditText inputText = (EditText) rowContainer.getChildAt(0);
                                Log.i(dataRow.getKey(), inputText.getText().toString());
                                try {
                                    switch (dataRow.getValueType()) {
                                        // Date-time picker values are never stored.
                                        case "dateTimePicker":
                                            break;
                                        case "time": {
                                            // Turns 12-hour text such as "07:30 PM" into a
                                            // timestamp pattern. SummaryTableBuilder applies the
                                            // reverse conversion when it shows wake and bed times.
                                            classProfile.put(dataRow.getKey(), DateUtils.convertFormat(inputText.getText().toString(),"hh:mm a","yyyy-MM-dd'T'HH:mm:ssZ"));
                                        }
                                        break;
                                        case "durationPicker": {
                                            classProfile.put(dataRow.getKey(), DateUtils.parseDuration(inputText.getText().toString()));
                                        }
                                        break;
                                        case "number": {
                                            // Empty or non-numeric text throws
                                            // NumberFormatException, caught below: the field is
                                            // not stored.
                                            classProfile.put(dataRow.getKey(), Integer.parseInt(inputText.getText().toString()));
                                        }
                                        break;
                                        case "distancePicker": {
                                            // Expects "<number> <unit>". For example, "5 km"
                                            // stores 5000.0 and "2 miles" stores 3218.688. Text
                                            // without a space, or with any other unit, stores
                                            // nothing.
                                            String[] value = inputText.getText().toString().split(" ");
                                            if (value.length > 1)
                                                if (value[1].equals("km")) {
                                                    classProfile.put(dataRow.getKey(), Float.parseFloat(value[0]) * 1000);
                                                } else if (value[1].equals("miles")) {
                                                    classProfile.put(dataRow.getKey(), Float.parseFloat(value[0]) * 1609.344);
                                                }
                                        }
                                        break;
                                    }

                                } catch (JSONException | NumberFormatException e) {
                                    // A JSON or number failure drops only this field; the loops go
                                    // on with the next child and row.
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }
            }

        }

        return classProfile;
    }
}
