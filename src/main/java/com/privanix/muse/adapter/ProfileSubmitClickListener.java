/*
 * Validates the personal-info card and fills userInfoJson with user id, name, birth date, height
 * in centimetres, weight in kilograms, gender and stride values, then saves. The height and weight
 * switches decide which inputs are read and whether UnitConverter converts them. Each failed check
 * shows a toast or the input error and returns before saving, but values already put stay in
 * userInfoJson. When the adapter's last item has type 2, the activity is also asked to show the
 * next messages.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.privanix.muse.InformationActivity;
import com.privanix.muse.R;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.date.UnitConverter;

import org.json.JSONException;

class ProfileSubmitClickListener implements View.OnClickListener {
    final InformationAdapter controller;
    /**
     * profile supplies the userId and name copied into the JSON.
     */
    final UserAccount profile;
    final FormViews views;

    ProfileSubmitClickListener(InformationAdapter controller, UserAccount profile, FormViews views) {
        this.controller = controller;
        this.profile = profile;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        try {
            // userId is written before any validation, so even a rejected submit leaves it in
            // userInfoJson.
            controller.userInfoJson.put("userId", profile.getUserId());

            if (!(views.dobInput.getText().length() > 0)) {
                controller.showInputError();
                return;
            }
            // The picker text is read with the dd/MM/yyyy pattern and stored under DOB in the
            // yyyy-MM-dd'T'HH:mm:ssZ pattern.
            String date = DateUtils.convertFormat(views.dobInput.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ");
            controller.userInfoJson.put("DOB", date);

            // height stays -1.0 until a centimetre value is parsed or converted, and it feeds the
            // stride calculation further down.
            int heightFeet = 0, heightInches = 0;
            double height = -1.0;
            int heightIntCm = 0;

            // All three height fields are parsed whatever the switch says. A non-numeric entry in
            // a hidden field therefore raises NumberFormatException, which the catch below turns
            // into the input error.
            if (!views.heightFtInput.getText().toString().equals("")) {
                heightFeet = Integer.valueOf(views.heightFtInput.getText().toString());
            }
            if (!views.heightInInput.getText().toString().equals("")) {
                heightInches = Integer.valueOf(views.heightInInput.getText().toString());
            }
            if (!views.heightCmInput.getText().toString().equals("")) {
                heightIntCm = Integer.valueOf(views.heightCmInput.getText().toString());
                // The same centimetre value is kept as a double for the stride calculation.
                height = Double.valueOf(Integer.valueOf(views.heightCmInput.getText().toString()));
            }

            // Checked means feet and inches are in use.
            if (views.heightUnitToggle.isChecked()) {
                Log.d("value_checks", "Height: " + heightFeet + " " + heightInches);
                // Both fields must hold text, and zero feet is rejected even with inches. So 0
                // feet 11 inches is refused while 5 feet 0 inches passes.
                if (!(views.heightFtInput.getText().toString().length() > 0 && views.heightInInput.getText().toString().length() > 0)) {
                    Toast.makeText(controller.activity, "0 Height is not valid", Toast.LENGTH_SHORT).show();
                    return;
                } else if (heightFeet == 0) {
                    Toast.makeText(controller.activity, "Invalid Height value", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    UnitConverter converter = new UnitConverter(controller.activity);
                    String inCm = converter.feetAndInchesToCm(views.heightFtInput.getText().toString(), views.heightInInput.getText().toString());
                    // The converter's string is stored as an integer and also replaces height, so
                    // the stride uses the converted value rather than leftover centimetre text.
                    controller.userInfoJson.put("height", Integer.parseInt(inCm));
                    height = Integer.parseInt(inCm);
                }
            } else {
                // In centimetre mode, values below 20 are refused: 19 fails and 20 passes.
                if (views.heightCmInput.getText().toString().length() > 0 && heightIntCm >= 20) {
                    controller.userInfoJson.put("height", Integer.parseInt(views.heightCmInput.getText().toString()));
                } else {
                    Toast.makeText(controller.activity, "Invalid Height value", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Checked means weightInput is in pounds and needs converting.
            if (views.weightUnitToggle.isChecked()) {
                if (views.weightInput.getText().toString().length() > 0) {
                    // The negated >= 10 test is applied to the typed pounds before conversion. It
                    // also rejects NaN, since every comparison with NaN is false. For example, 9.9
                    // fails and 10 passes.
                    if (!(Float.valueOf(views.weightInput.getText().toString()) >= 10)) {
                        Log.d("value_checks", "Weight--: 0");
                        Toast.makeText(controller.activity, "Please enter weight greater than 10", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("value_checks", "Weight: not 0");
                    UnitConverter converter = new UnitConverter(controller.activity);
                    String inKg = converter.toKilograms(Float.parseFloat(views.weightInput.getText().toString()));
                    // Stored in kilograms after conversion.
                    controller.userInfoJson.put("weight", Float.parseFloat(inKg));
                } else {
                    controller.showInputError();
                    return;
                }
            } else {
                if (views.weightInput.getText().toString().length() > 0) {
                    if (!(Float.valueOf(views.weightInput.getText().toString()) >= 10)) {
                        Toast.makeText(controller.activity, "Please enter weight greater than 10", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    controller.userInfoJson.put("weight", Float.parseFloat(views.weightInput.getText().toString()));
                } else {
                    Log.d("value_checks", "checkpoint: 10");
                    Toast.makeText(controller.activity, "Invalid Weight value", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            int binaryCode = -1;
            // getCheckedRadioButtonId returns -1 when no button is checked, which leads to the
            // last branch.
            int selectedId = views.genderGroup.getCheckedRadioButtonId();
            if (selectedId == R.id.rb_item_Card_personal_info_male) {
                controller.userInfoJson.put("gender", "MALE");
                binaryCode = 0;
            } else if (selectedId == R.id.rb_item_Card_personal_info_Female) {
                controller.userInfoJson.put("gender", "FEMALE");
                binaryCode = 1;
            } else {
                // JSONObject.put with a null value removes the key, so an earlier gender is
                // dropped rather than stored as null.
                controller.userInfoJson.put("gender", null);
            }

            controller.userInfoJson.put("name", profile.getName());

            String result = "";
            // Stride is height times a gender factor. For 170, male gives 170 × 0.415 = 70.55 and
            // female gives 170 × 0.413 = 70.21. With no gender a fixed 60 is stored.
            if (binaryCode == 0) {
                //m
                double strideLength = height * 0.415;
                controller.userInfoJson.put("strideLengthWalking", strideLength);
                result = "M: " + strideLength;
            } else if (binaryCode == 1) {
                //f
                double strideLength = height * 0.413;
                controller.userInfoJson.put("strideLengthWalking", strideLength);
                result = "F: " + strideLength;
            } else {
                Log.d("strideLengthWalking_", "onClick: ");

                controller.userInfoJson.put("strideLengthWalking", 60);
                result = "else: " + height;
            }
            Log.d("strideLengthWalking_", result);
            // Running stride and fat percentage are set to fixed values, 100 and 0, on every
            // submit that gets this far.
            controller.userInfoJson.put("strideLengthRunning", 100);
            controller.userInfoJson.put("fatPercentage",0);


        } catch (JSONException e) {
            // A JSONException is only logged, and execution goes on to the save below.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            controller.showInputError();
            return;
        }
        // items must not be empty here, or get throws. A last item of type 2 triggers the three
        // follow-up messages before the save.
        if (controller.items.get(controller.items.size() - 1).getType() == 2) {
            ((InformationActivity) controller.activity).showMessagesWithDelay(new String[]{"Which of these areas would you like to focus on", "You can start with one or multiple, it's your choice", "We will help you track your progress in each of them"}, 3);
        }
        // Unlike the other cards, this submit saves without calling showGoalIntro.
        controller.saveUserInfo();
    }
}
