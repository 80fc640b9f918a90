/*
 * Submits the weight goal, then saves and shows the goal intro. It writes selectedGoal, set by the
 * three goal check listeners, to weight_goal in userInfoJson, and for gain or lose also writes the
 * target amount in kilograms to weight_amount. Empty or non-numeric target text shows the input
 * error and returns before saving, though weight_goal has already been put by then.
 */
package com.privanix.muse.adapter;

import android.view.View;
import android.widget.Toast;

import com.privanix.muse.date.UnitConverter;

import org.json.JSONException;

class GoalSubmitClickListener implements View.OnClickListener {
    final InformationAdapter controller;
    final FormViews views;

    GoalSubmitClickListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onClick(View view) {

        // selectedGoal stays null until one of the goal boxes has been checked. Unchecking a box
        // does not reset it.
        if (controller.selectedGoal == null) {
            Toast.makeText(controller.activity, "please select at least one", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                controller.userInfoJson.put("weight_goal", controller.selectedGoal);
                // gainWeightToggle and loseWeightToggle are the boxes that maintain clears, so an amount is
                // required only for gain or lose. A maintain submit leaves any earlier
                // weight_amount in place.
                if (views.gainWeightToggle.isChecked() || views.loseWeightToggle.isChecked()) {
                    // Checked means targetWeightInput is in pounds, so it is converted to kilograms.
                    if (views.targetWeightUnitToggle.isChecked()) {
                        if (views.targetWeightInput.getText().toString().length() > 0) {
                            UnitConverter converter = new UnitConverter(controller.activity);
                            // The String that toKilograms returns is parsed back into a float, so
                            // weight_amount is stored as a number in both the pounds and kilograms
                            // branches.
                            String inKg = converter.toKilograms(Float.parseFloat(views.targetWeightInput.getText().toString()));
                            controller.userInfoJson.put("weight_amount", Float.parseFloat(inKg));
                        } else {
                            controller.showInputError();
                            return;
                        }
                    } else {
                        if (views.targetWeightInput.getText().toString().length() > 0) {
                            controller.userInfoJson.put("weight_amount", Float.parseFloat(views.targetWeightInput.getText().toString()));
                        } else {
                            controller.showInputError();
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                controller.showInputError();
                return;
            }
            // This is also reached after a logged JSONException.
            controller.saveUserInfo();
            controller.showGoalIntro();
        }
    }
}
