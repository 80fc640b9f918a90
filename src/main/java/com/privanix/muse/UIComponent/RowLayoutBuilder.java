/*
 * Builds one horizontal row from a list of sessions, turning each session's profiles into views in
 * order. Text and input_text profiles get a weighted wrapper, icons, images and checkboxes are
 * added directly, and other types are skipped. When a session holds both a checkbox and a text
 * profile with parseable data, the checkbox gets a DailyCheckInListener built from that data.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privanix.muse.date.UnitConverter;
import com.privanix.muse.model2.RealmProfileBase;
import com.privanix.muse.model2.RealmSessionBase;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.RealmList;

public class RowLayoutBuilder {
    Activity activity;

    public RowLayoutBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The returned RelativeLayout uses LinearLayout params, so it is meant to go inside a
     * LinearLayout.
     */
    public RelativeLayout createRow(RealmList<RealmSessionBase> realmSessionCollection) {
        RelativeLayout baseRowLayout = new RelativeLayout(activity);
        baseRowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout rowLayout;
        rowLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams rowL = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are left 30, top 20, right 30 and bottom 0, each converted with
        // UnitConverter.dpToPx.
        rowL.setMargins(new UnitConverter(activity).dpToPx(30), new UnitConverter(activity).dpToPx(20), new UnitConverter(activity).dpToPx(30), new UnitConverter(activity).dpToPx(0));
        rowLayout.setLayoutParams(rowL);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // weightSum equals the session count, and each text or input_text wrapper has weight 1.
        // With one such cell per session the spare width splits evenly; for example, three
        // sessions give each cell a third.
        rowLayout.setWeightSum(realmSessionCollection.size());
        for (int i = 0; i < realmSessionCollection.size(); i++) {
            RealmSessionBase session = realmSessionCollection.get(i);
            RealmList<RealmProfileBase> profileCollection = session.getProfiles();
            // Both values restart for each session, so the listener is wired only when the
            // checkbox and its data come from the same session.
            JSONObject userData = null;
            CheckBox checkBox = null;
            for (int j = 0; j < profileCollection.size(); j++) {
                RealmProfileBase profile = profileCollection.get(j);
                if (profile.getType().equals("text")) {
                    LinearLayout textBackgroundLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams colLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    colLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    textBackgroundLayout.setLayoutParams(colLayoutParams);
                    textBackgroundLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextViewFactory textViewFactory = new TextViewFactory(activity);
                    TextView textView = textViewFactory.createTextView(
                            profile.getValue(),
                            profile.getFont(),
                            profile.getColor(),
                            profile.getFontSize(),
                            profile.getFontStyle(),
                            Gravity.CENTER_VERTICAL, 0, 0, 0, 0, profile.getWidth(), profile.getHeight());
                    textBackgroundLayout.addView(textView);
                    rowLayout.addView(textBackgroundLayout);
                    // Only text profiles supply userData. If several do, the last one that parses
                    // wins, and a parse failure keeps the earlier value.
                    if (profile.getData() != null) {
                        try {
                            userData = new JSONObject(profile.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (profile.getType().equals("input_text")) {
                    // Input fields get the profile's hint but never supply userData.
                    LinearLayout textBackgroundLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams colLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    colLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    textBackgroundLayout.setLayoutParams(colLayoutParams);
                    textBackgroundLayout.setOrientation(LinearLayout.HORIZONTAL);
                    EditTextFactory editTextFactory = new EditTextFactory(activity);
                    EditText editText = editTextFactory.createEditText(
                            profile.getValue(),
                            profile.getFont(),
                            profile.getColor(),
                            profile.getFontSize(),
                            profile.getFontStyle(),
                            Gravity.CENTER_VERTICAL, 0, 0, 0, 0, profile.getWidth(), profile.getHeight(), profile.getHint());
                    textBackgroundLayout.addView(editText);
                    rowLayout.addView(textBackgroundLayout);
                } else if (profile.getType().equals("icon") || profile.getType().equals("image")) {
                    DensityImageFactory imageFactory = new DensityImageFactory(activity);
                    // Images go straight into rowLayout with no weighted wrapper.
                    ImageView imageView = imageFactory.createImageViewWithGravity(profile.getValue(), profile.getImageSize(), 18, Gravity.CENTER_VERTICAL, 0, 0, 0, 0);
                    rowLayout.addView(imageView);
                } else if (profile.getType().equals("checkbox")) {
                    CheckBoxFactory checkBoxFactory = new CheckBoxFactory(activity);
                    checkBox = checkBoxFactory.createCheckBox(profile.getColor());
                    try {
                        // The value must be a JSON object with a "filename" key. The state is set
                        // only for the two filenames named here; any other filename leaves the
                        // factory's default. A missing key is caught, and the checkbox is still
                        // added.
                        JSONObject userDistance = new JSONObject(profile.getValue());
                        if (userDistance.getString("filename").equals("ic_checkbox_blue_true.png")) {
                            checkBox.setChecked(true);
                        } else if (userDistance.getString("filename").equals("ic_checkbox_blue_false.png")) {
                            checkBox.setChecked(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rowLayout.addView(checkBox);
                }
            }
            // If a session has several checkboxes, only the last one is kept in checkBox, so only
            // it gets the listener. Each wired checkbox gets its own fresh, empty updateJson.
            if (checkBox != null && userData != null) {
                JSONObject updateJson = new JSONObject();
                checkBox.setOnCheckedChangeListener(new DailyCheckInListener(this, updateJson, userData));
            }
        }
        // The 30 dp side margins apply inside baseRowLayout, which fills the parent's width.
        baseRowLayout.addView(rowLayout);

        return baseRowLayout;
    }
}
