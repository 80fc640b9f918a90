/*
 * Turns a RealmGroupBase's sections into a card of Android views for a manual activity log, then
 * reads the user's entries back out of those views and posts them as JSON. createLogCard walks the
 * sections, and the parse methods keep JSON arrays indexed by section and cell. bindSection turns
 * those arrays into a header, one row per input and a row of toggle buttons inside cellContainer.
 * submitManualLog finds every value purely by child position in that container, so the layout
 * built in bindSection and the reads in submitManualLog must change together. The listener and
 * image-target classes all receive this builder plus the view they act on.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.privanix.muse.R;
import com.privanix.muse.ble.ScreenSize;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmProfileBase;
import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;
import com.privanix.muse.network.RequestRouter;

import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Builds the manual-log card for one RealmGroupBase. The parse methods store section data in
 * fields, and bindSection and the create methods read those fields, so parsing must happen before
 * binding. Each parse call overwrites what an earlier call of the same kind stored.
 */
public class ManualLogCardBuilder {
    Activity activity;
    /**
     * Rows of the card. Created in createLogCard from the inflated layout, refilled by
     * bindSection, and walked child by child by submitManualLog.
     */
    LinearLayout cellContainer;


    /**
     * Next insertion position in cellContainer. After bindSection it equals the container's child
     * count, even when a JSON error cut the cell loop short.
     */
    int childIndex;
    /**
     * Most recent text cell from createInputCell. Every new text cell replaces it; spinner cells
     * do not.
     */
    RelativeLayout cellView;

    /**
     * Header icon objects, one per section, read at sectionIndex in bindSection.
     */
    JSONArray headerIcons;
    /**
     * Label texts, one per section; the entry at sectionIndex becomes the header label.
     */
    JSONArray botTexts;
    /**
     * Icon objects by section and cell, each read for its "cdn", "folder" and "filename" keys.
     */
    JSONArray iconArray;
    JSONArray inputTypes;
    JSONArray inputLabels;
    JSONArray optionLists;
    JSONArray inputHints;
    JSONArray inputKeys;
    JSONArray buttonLabels;
    /**
     * Link object whose JSON text is handed whole to the header's arrow image.
     */
    JSONObject linkData;

    RelativeLayout headerView;
    /**
     * Section bound last. submitManualLog reads types and keys at this index, so it must match the
     * cells on screen.
     */
    int sectionIndex;
    JSONArray listItems;

    /**
     * Icon object of the toggle row, read for its "cdn", "folder" and "filename" keys.
     */
    JSONObject imageData;
    /**
     * Latest list section. bindSection reads its person for the header background, so a list
     * section must be parsed before binding, or this stays null.
     */
    RealmWorkoutBase currentSection;

    /**
     * Caption of the toggle row. submitManualLog also uses it, lowercased, as the key for the
     * checked toggle's label.
     */
    String sectionText;

    public ManualLogCardBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sections are handled in list order. "section_footer_button" calls bindSection(0), so the
     * list, input and button sections must come before it; otherwise bindSection reads fields that
     * are still unset. Other section types are ignored.
     */
    public RelativeLayout createLogCard(RealmGroupBase group) {

        // Inflating with a null parent drops the root view's layout attributes, so the card's size
        // comes from whatever parameters the caller gives when attaching it.
        RelativeLayout inputView = (RelativeLayout) View.inflate(activity, R.layout.card_corossol_child_manual_log
                                                                 , null);
        cellContainer = (LinearLayout) inputView.findViewById(R.id.ll_item_log_view_card_parent);

        RelativeLayout innerView = (RelativeLayout) inputView.findViewById(R.id.rl_item_log_view_card_background);

        FrameLayout additionalCellContainer = (FrameLayout) inputView.findViewById(R.id.fl_item_log_view_card_parent);
        ScreenSize screenSize = new ScreenSize(activity);
        // The footer frame is sized to widthPercent(90) of the screen before any buttons are added
        // to it.
        additionalCellContainer.getLayoutParams().width = screenSize.widthPercent(90);
        additionalCellContainer.requestLayout();

        // The container starts empty so that child positions line up with childIndex from 0.
        cellContainer.removeAllViews();

        try {
            // getWorkouts returns a live Realm list, so this must run on the thread that opened
            // the group's Realm.
            RealmList<RealmWorkoutBase> workouts = group.getWorkouts();

            // Reset so that childIndex counts from the first row again when the same builder
            // builds another card.
            childIndex = 0;

            for (int i = 0; i < workouts.size(); i++) {
                RealmWorkoutBase section = workouts.get(i);

                RealmList<RealmSessionBase> sessions = section.getSessions();
                // Each section needs a non-null type. Switching on null throws
                // NullPointerException, and only JSONException is caught below, so it leaves the
                // method.
                switch (section.getSectionType()) {
                    case "section_header_3":

                        parseListSection(section);
                        break;
                    case "section_cell":
                        parseInputSection(section);
                        break;
                    case "section_cell_button":
                        parseButtonSection(section);
                        break;
                    case "section_footer_button":
                        // Footer buttons go into the frame, not cellContainer, so submitManualLog
                        // never counts them among the cells.
                        additionalCellContainer.addView(new CardLayoutBuilder(activity).createCardButtons(sessions,
                                                                                                         group.getTitle(),
                                                                                                         workouts
                        ));
                        // Only the first section's data (index 0 of each parsed array) is bound.
                        bindSection(0);
                        break;
                }
            }

            // The group must have a person with a placement and a background type. A null there
            // throws NullPointerException, which the JSON catch does not cover.
            RealmPersonBase person = group.getPerson();
            String cardPosition = person.getPlacement();

            // "full" leaves the layout as it is, and "above_bottom" watches the last child of
            // cellContainer. Any other value does nothing. "above_bottom" needs at least one
            // child, because getChildAt returns null on an empty container.
            if(!cardPosition.equals("full")){
                if(cardPosition.equals("above_bottom")){
                    View footer = cellContainer.getChildAt(cellContainer.getChildCount()-1);
                    footer.getViewTreeObserver().addOnGlobalLayoutListener(new BottomMarginLayoutListener2(this, footer, innerView));
                }
            }

            String personBackgroundType = person.getBackgroundType();
            // "gradient" blends all colours left to right, while "linear" fills with the first
            // colour only. For example, two colours give a two-stop gradient for "gradient" and
            // just the first colour for "linear". A "linear" background with an empty colour array
            // fails at index 0.
            if (personBackgroundType.equals("gradient") || personBackgroundType.equals("linear")) {
                // Colours come as a JSON array of strings. Color.parseColor takes forms such as
                // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for anything else,
                // which is not caught here.
                JSONArray colors = new JSONArray(person.getColors());
                int[] gradientColors = new int[colors.length()];
                for (int i = 0; i < colors.length(); i++) {
                    gradientColors[i] = Color.parseColor(colors.getString(i));
                }

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
                gd.setCornerRadius(0f);
                if (personBackgroundType.equals("gradient")) {
                    innerView.setBackground(gd);
                } else if (personBackgroundType.equals("linear")) {
                    innerView.setBackgroundColor(gradientColors[0]);
                }
            } else if (personBackgroundType.equals("image")) {

                ImageView bgImage = new ImageView(activity);
                bgImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                        RelativeLayout.LayoutParams.MATCH_PARENT
                ));
                // The inner catch keeps a bad image record from cancelling the card; the empty
                // image view is still added.
                try {
                    JSONObject data = new JSONObject(person.getImageData());
                    // The URL is plain concatenation of cdn, folder, density folder and filename,
                    // so each part must carry its own separators.
                    Picasso.with(activity).load(data.getString("cdn") + data.getString("folder") + new DensityImageFactory(activity)
                            .getDrawableFolder() + data.getString("filename")).into(bgImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // FIT_XY stretches the picture over the whole card without keeping its aspect
                // ratio.
                bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                innerView.addView(bgImage);
            }

        } catch (JSONException e) {
            // A JSON error skips the remaining sections and the background, and the partly built
            // card is still returned.
            e.printStackTrace();
        }
        return inputView;
    }


    /**
     * The button label array is rebuilt on each call. For "icon"/"image" and "text" profiles, the
     * last matching profile wins. Icon and image values must parse as JSON objects.
     */
    private void parseButtonSection(RealmWorkoutBase workout) {
        RealmList<RealmSessionBase> sessions = workout.getSessions();
        RealmList<RealmProfileBase> profiles;
        buttonLabels = new JSONArray();

        for (int j = 0; j < sessions.size(); j++) {
            profiles = sessions.get(j).getProfiles();

            for (int k = 0; k < profiles.size(); k++) {
                RealmProfileBase profile = profiles.get(k);
                try {
                    // Profiles are visited session by session, then in profile order. A null type
                    // throws NullPointerException out of the method.
                    if (profile.getType().equals("icon") || profile.getType().equals("image")) {
                        imageData = new JSONObject(profile.getValue());
                    } else if (profile.getType().equals("text")) {
                        sectionText = profile.getValue();
                    } else if (profile.getType().equals("button")) {
                        // Labels are appended in that visiting order, which later becomes each
                        // toggle's index and view id.
                        buttonLabels.put(profile.getValue());
                    }


                } catch (JSONException e) {
                    // A bad icon value skips only this profile. The loops go on with the next one,
                    // and imageData keeps its earlier value.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Uses imageData, sectionText and buttonLabels from the most recent parseButtonSection.
     */
    private RelativeLayout createButtonSection() {

        RelativeLayout buttonSection = (RelativeLayout) View.inflate(activity, R.layout.card_cell_button_section,
                                                                     null
        );

        ImageView cellIcon = (ImageView) buttonSection.findViewById(R.id.iv_card_cell_button_section);
        TextView text = (TextView) buttonSection.findViewById(R.id.tv_card_cell_button_section);

        try {

            // No image request is started once the activity is finishing.
            if (!activity.isFinishing()) {
                //set Thumbnail to ImageView
                RequestBuilder thumbRequest = Glide.with(activity).asBitmap();
                // Needs imageData with all three keys. A missing key jumps to the catch below and
                // skips the caption and every toggle, leaving an empty row.
                thumbRequest.load(imageData.getString("cdn") + imageData
                        .getString("folder") + new DensityImageFactory(activity).getDrawableFolder() + imageData
                        .getString("filename"));


                // Glide loads asynchronously, and ThumbnailImageTarget receives the bitmap
                // together with cellIcon, so the icon can appear after the card is already shown.
                thumbRequest.into(new ThumbnailImageTarget(this, cellIcon));

            }

            // A null sectionText shows an empty caption, since TextView treats null as empty text.
            text.setText(sectionText);

            RadioGroup radioGroup = (RadioGroup) buttonSection.findViewById(R.id.rg_card_cell_button_section_buttons);
            // The weight sum equals the button count and each button has weight 1, so the buttons
            // share the width evenly. For example, 3 labels give one third each, less margins.
            radioGroup.setWeightSum(buttonLabels.length());
            for (int i = 0; i < buttonLabels.length(); i++) {
                ToggleButton button = new ToggleButton(activity);
                int px = 0;
                // A 20 px left gap goes between buttons but not before the first one.
                if (i > 0) {
                    px = 20;
                }

                // WRAP_CONTENT with weight 1 gives each toggle its own text width plus an equal
                // share of the leftover space, so longer labels still get wider buttons.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1f);
                params.setMargins(px, 0, 0, 0);

                button.setLayoutParams(params);
                // The view id equals the label's index in buttonLabels.
                button.setId(i);
                // The same text for on and off keeps the label unchanged when toggled;
                // submitManualLog sends getTextOn.
                button.setTextOn(buttonLabels.getString(i));
                button.setTextOff(buttonLabels.getString(i));
                // The selector drawable supplies the checked and unchecked looks. The text colour
                // is set once to the unchecked colour and does not follow the state.
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.toggle_button_selector_blue));
                button.setTextColor(activity.getResources().getColor(R.color.toggle_button_unchecked_color));
                // Every toggle starts unchecked, so nothing from this row is sent unless the user
                // checks one.
                button.setChecked(false);
                radioGroup.addView(button);
            }

            // Listeners are attached only after every button is in the group, so each one gets the
            // complete group and its own index.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                ToggleButton button = (ToggleButton) radioGroup.getChildAt(i);
                button.setOnCheckedChangeListener(new ToggleButtonCheckListener(this, i, button, radioGroup));
            }

            radioGroup.setOnCheckedChangeListener(new RadioGroupResetListener(this, radioGroup));


        } catch (JSONException e) {
            // A JSON error while adding toggles keeps the ones already added, and the row is still
            // returned.
            e.printStackTrace();
        }
        return buttonSection;
    }

    /**
     * Fills iconArray and five arrays, each indexed [section][cell]. For one cell, the entries at
     * the same indexes in types, keys, hints and icons belong together. optionLists entries are
     * read only for dropdown cells. The last "input_text" profile wins.
     */
    private void parseInputSection(RealmWorkoutBase workout) {
        RealmList<RealmSessionBase> sessions = workout.getSessions();
        RealmList<RealmProfileBase> profiles;


        for (int j = 0; j < sessions.size(); j++) {
            profiles = sessions.get(j).getProfiles();

            for (int k = 0; k < profiles.size(); k++) {
                RealmProfileBase profile = profiles.get(k);
                try {
                    if (profile.getType().equals("icon") || profile.getType().equals("image")) {
                        // Unlike the button section, the icon value here must be a JSON array of
                        // per-section arrays. An object value throws, and iconArray keeps its
                        // earlier value.
                        iconArray = new JSONArray(profile.getValue());
                    } else if (profile.getType().equals("input_text")) {
                        // The five arrays are replaced in this order. If one value fails to parse,
                        // the arrays before it already hold the new data and those after it keep
                        // the old.
                        inputLabels = new JSONArray(profile.getLabels());
                        // The value field carries the dropdown option lists, indexed by section
                        // and then by cell.
                        optionLists = new JSONArray(profile.getValue());
                        inputHints = new JSONArray(profile.getHints());
                        inputKeys = new JSONArray(profile.getKeys());
                        inputTypes = new JSONArray(profile.getTypes());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Also overwrites the cellView field. key stays null if the keys lookup fails.
     */
    private RelativeLayout createInputCell(int sectionIndex, int cellIndex, String type) {

        cellView = (RelativeLayout) View.inflate(activity, R.layout.card_section_cell, null);

        ImageView cellIcon = (ImageView) cellView.findViewById(R.id.iv_card_section_cell);
        EditText cellInput = (EditText) cellView.findViewById(R.id.et_card_section_cell);
        cellInput.clearFocus();

        String key = null;
        try {
            key = inputKeys.getJSONArray(sectionIndex).getString(cellIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unknown type names stay -1 and keep the default editable input.
        int selectedType = -1;

        switch (type) {
            case "dateTimePicker":
                selectedType = 0;
                break;
            case "durationPicker":
                selectedType = 1;
                break;
            case "distancePicker":
                selectedType = 2;
                break;
            case "numberPicker":
                selectedType = 3;
                break;

        }

        switch (selectedType) {
            case 0:
                // Picker cells turn off the keyboard and focus, so a tap reaches the click
                // listener instead of editing the text.
                cellInput.setInputType(InputType.TYPE_NULL);
                cellInput.setFocusable(false);
                cellInput.setOnClickListener(new OpenEditTextDialogListener(this,cellInput));
                break;
            case 1:
                // Same non-editable setup as the date picker; only the click listener class
                // differs, and each listener receives this builder and the cell's EditText.
                cellInput.setInputType(InputType.TYPE_NULL);
                cellInput.setFocusable(false);
                cellInput.setOnClickListener(new SearchClickListener(this, cellInput));
                break;
            case 2:
                cellInput.setInputType(InputType.TYPE_NULL);
                cellInput.setFocusable(false);
                cellInput.setOnClickListener(new SaveClickListener(this, cellInput));
                break;
            case 3:
                // Only the "laps" and "grade" keys get a picker here; other number keys keep
                // keyboard input. A numberPicker cell needs a non-null key.
                if (key.equals("laps")) {
                    cellInput.setInputType(InputType.TYPE_NULL);
                    cellInput.setFocusable(false);
                    cellInput.setOnClickListener(new RemoveClickListener(this, cellInput));
                } else if (key.equals("grade")) {
                    cellInput.setInputType(InputType.TYPE_NULL);
                    cellInput.setFocusable(false);
                    cellInput.setOnClickListener(new ClearClickListener(this, cellInput));

                }
                break;
        }

        try {
            // iconArray must already be parsed. A null array here throws NullPointerException,
            // which the JSON catch does not handle.
            JSONObject jsonObject = iconArray.getJSONArray(sectionIndex).getJSONObject(cellIndex);

            Resources resources = activity.getResources();
            String fileName = jsonObject.getString("filename");
            // A bundled drawable named by the text before the first dot is tried first; for
            // example, "run.png" looks up "run". The remote image is loaded only when
            // getIdentifier returns 0.
            final int resourceId = resources.getIdentifier(fileName.split("\\.")[0], "drawable", activity.getPackageName());
            if (resourceId != 0) {
                cellIcon.setImageResource(resourceId);
            } else {

                if (!activity.isFinishing()) {
                    //set Thumbnail to ImageView
                    RequestBuilder thumbRequest = Glide.with(activity).asBitmap();
                    thumbRequest.load(jsonObject.getString("cdn") + jsonObject
                            .getString("folder") + new DensityImageFactory(activity).getDrawableFolder() + jsonObject
                            .getString("filename"));


                    // The icon is filled in later by InputIconImageTarget, so the cell is returned
                    // with an empty image at first.
                    thumbRequest.into(new InputIconImageTarget(this, cellIcon));

                }

            }

            // submitManualLog recognises the start time cell by this hint. A JSON error in the
            // icon lookup above skips setting the hint.
            cellInput.setHint(inputHints.getJSONArray(sectionIndex).getString(cellIndex));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cellView;
    }

    /**
     * Keeps the section for the header background. An object value with "header" sets headerIcons
     * and listItems, so it also needs "list". Any other object becomes linkData, and an array
     * becomes botTexts. The last value of each kind wins.
     */
    private void parseListSection(RealmWorkoutBase section) {

        // Set before the profiles are read, so the section is replaced even when every one of its
        // profiles fails to parse.
        currentSection = section;
        RealmList<RealmSessionBase> sessions = section.getSessions();
        RealmList<RealmProfileBase> profiles;

        for (int j = 0; j < sessions.size(); j++) {
            profiles = sessions.get(j).getProfiles();

            for (int k = 0; k < profiles.size(); k++) {
                RealmProfileBase profile = profiles.get(k);
                try {
                    // nextValue accepts either an object or an array. Values of other JSON types
                    // are ignored.
                    Object json = new JSONTokener(profile.getValue()).nextValue();
                    if (json instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) json;
                        if (jsonObject.has("header")) {
                            // If "list" is missing or not an array, getJSONArray throws after
                            // headerIcons has already been replaced, so the two can come from
                            // different values.
                            headerIcons = jsonObject.getJSONArray("header");
                            listItems = jsonObject.getJSONArray("list");
                        } else {
                            linkData = jsonObject;
                        }

                    } else if (json instanceof JSONArray) {
                        botTexts = (JSONArray) json;
                        Log.e("botText", botTexts.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }



    /**
     * Rebuilds cellContainer for one section: the header at child 0, one cell per input type, then
     * the button section last. submitManualLog relies on this order.
     */
    public void bindSection(int sectionIndex) {

        this.sectionIndex = sectionIndex;
        // Removing the old rows first means a second call replaces the bound section instead of
        // appending to it.
        cellContainer.removeAllViews();

        childIndex = 0;

        //Create header
        headerView = (RelativeLayout) View.inflate(activity, R.layout.card_header_section_three, null);

        // The header gets a background only when the section has a person, using the same rules as
        // the card background.
        if (currentSection.getPerson() != null) {
            RealmPersonBase person = currentSection.getPerson();

            try {
                String personBackgroundType = person.getBackgroundType();
                if (personBackgroundType.equals("gradient") || personBackgroundType.equals("linear")) {
                    // Same colour rules as the card background. A bad colour string throws
                    // IllegalArgumentException, which neither catch here handles.
                    JSONArray colors = new JSONArray(person.getColors());
                    int[] gradientColors = new int[colors.length()];
                    for (int i = 0; i < colors.length(); i++) {
                        gradientColors[i] = Color.parseColor(colors.getString(i));
                    }

                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
                    gd.setCornerRadius(0f);
                    if (personBackgroundType.equals("gradient")) {
                        headerView.setBackground(gd);
                    } else if (personBackgroundType.equals("linear")) {
                        headerView.setBackgroundColor(gradientColors[0]);
                    }
                } else if (personBackgroundType.equals("image")) {

                    ImageView bgImage = new ImageView(activity);
                    bgImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                            RelativeLayout.LayoutParams.MATCH_PARENT
                    ));
                    try {
                        JSONObject data = new JSONObject(person.getImageData());
                        Picasso.with(activity).load(data.getString("cdn") + data.getString("folder") + new DensityImageFactory(activity)
                                .getDrawableFolder() + data.getString("filename")).into(bgImage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    headerView.addView(bgImage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The header must be child 0; submitManualLog reads the activity type from it.
        cellContainer.addView(headerView, childIndex);
        childIndex = childIndex + 1;

        try {

            ImageView cellIcon = new ImageView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                    .LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which switches the rule on.
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            // The margins are raw pixels, not dp, so the 50 px gap looks narrower on denser
            // screens.
            params.setMargins(50,0,0,0);
            cellIcon.setLayoutParams(params);
            // headerIcons must hold an object at sectionIndex. Otherwise the catch below skips the
            // label, the cells and the click handler, leaving only the header and the toggle row.
            JSONObject jsonObject = headerIcons.getJSONObject(sectionIndex);
            if (!activity.isFinishing()) {
                //set Thumbnail to ImageView
                RequestBuilder thumbRequest = Glide.with(activity).asBitmap();
                thumbRequest.load(jsonObject.getString("cdn") + jsonObject
                        .getString("folder") + new DensityImageFactory(activity).getDrawableFolder() + jsonObject
                        .getString("filename"));


                // PhotoImageTarget receives the bitmap for cellIcon once Glide has loaded it.
                thumbRequest.into(new PhotoImageTarget(this, cellIcon));

            }
            // The icon view is added even when the activity is finishing, only without an image.
            headerView.addView(cellIcon);

            LinearLayout manualRecordContainer = new LinearLayout(activity);
            RelativeLayout.LayoutParams manualRecordParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                    .LayoutParams.WRAP_CONTENT);
            manualRecordParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // submitManualLog expects this container at index 1 of headerView, with the label
            // TextView as its first child.
            manualRecordContainer.setLayoutParams(manualRecordParams);

            TextViewFactory logView = new TextViewFactory(activity);
            // The bot text at sectionIndex becomes the label that is later sent as "type".
            manualRecordContainer.addView(logView.createTextView(botTexts.getString(sectionIndex), "H4", "#ffffff", "segoeui", "regular", 16, 0, 0, 0, 0, null, "firstCaps"));

            DensityImageFactory rightArrow = new DensityImageFactory(activity);
            // Needs linkData from a list section. A null linkData throws NullPointerException,
            // which escapes this method because only JSONException is caught.
            manualRecordContainer.addView(rightArrow.createImageViewWithGravity(linkData.toString(), "url", 18, 16, 20, 0, 0, 0));
            headerView.addView(manualRecordContainer);

            // Taps on the label and arrow row go to OpenManualLogClickListener, which receives
            // this builder.
            manualRecordContainer.setOnClickListener(new OpenManualLogClickListener(this));



            // Cell i is added at child i + 1 because the header holds child 0. submitManualLog
            // maps back with i - 1. "dropdown" gets a spinner, and every other type gets a text
            // cell.
            JSONArray typeArray = inputTypes.getJSONArray(sectionIndex);
            for (int i = 0; i < typeArray.length(); i++) {
                String type = typeArray.getString(i);

                switch (type) {
                    case "dropdown":
                        // Dropdown and text cells share childIndex, so both kinds keep the order
                        // of typeArray.
                        cellContainer.addView(createSpinnerCell(sectionIndex, i), childIndex);
                        break;
                    default:

                        cellContainer.addView(createInputCell(sectionIndex, i, type), childIndex);
                        break;
                }

                childIndex = childIndex + 1;
            }
        } catch (JSONException e) {
            // A JSON error stops adding cells, but the button section is still appended, so it
            // stays the last child.
            e.printStackTrace();
        }


        //create button
        cellContainer.addView(createButtonSection(), childIndex);
        childIndex = childIndex + 1;


    }

    /**
     * The icon follows the same drawable-then-remote order as createInputCell. The options come
     * from optionLists[section][cell].
     */
    private RelativeLayout createSpinnerCell(int sectionIndex, int cellIndex) {
        // A local cellView, so unlike createInputCell this does not replace the field.
        RelativeLayout cellView = (RelativeLayout) View.inflate(activity, R.layout.card_section_cell_spinner, null);

        Spinner inputSpinner = (Spinner) cellView.findViewById(R.id.spinner_card_section_cell_spinner);
        ImageView cellIcon = (ImageView) cellView.findViewById(R.id.iv_card_section_cell_spinner);

        try {
            JSONObject jsonObject = iconArray.getJSONArray(sectionIndex).getJSONObject(cellIndex);

            Resources resources = activity.getResources();
            String fileName = jsonObject.getString("filename");
            final int resourceId = resources.getIdentifier(fileName.split("\\.")[0], "drawable", activity.getPackageName());
            if (resourceId != 0) {
                cellIcon.setImageResource(resourceId);
            } else {

                if (!activity.isFinishing()) {
                    //set Thumbnail to ImageView
                    RequestBuilder thumbRequest = Glide.with(activity).asBitmap();
                    thumbRequest.load(jsonObject.getString("cdn") + jsonObject
                            .getString("folder") + new DensityImageFactory(activity).getDrawableFolder() + jsonObject
                            .getString("filename"));


                    thumbRequest.into(new BitmapImageTarget(this, cellIcon));

                }
            }


            // If the icon lookup throws, no adapter is set. The empty spinner then returns a null
            // selection, and submitManualLog reports an error.
            JSONArray options = optionLists.getJSONArray(sectionIndex).getJSONArray(cellIndex);

            // getString turns numbers into their text, so an option list such as [5, 10] shows "5"
            // and "10".
            ArrayList<String> optionArray = new ArrayList<>();
            for (int i = 0; i < options.length(); i++) {
                optionArray.add(options.getString(i));
            }

            // spinner_iteam styles the closed spinner, and the platform's dropdown item layout
            // styles the open list.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_iteam, optionArray);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Once an adapter with items is set, the spinner selects the first option, so
            // submitManualLog reads a value even if the user never opens it.
            inputSpinner.setAdapter(adapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cellView;
    }


    /**
     * Reads the bound cells into {type, startTime, endTime, otherData}. The first JSON, index,
     * number format or null error stops the loop and shows a toast instead of sending.
     */
    public void submitManualLog() {
        JSONObject activityJson = new JSONObject();
        JSONObject otherData = new JSONObject();
        // Stays null until the start time row is read; later duration rows add to it to get
        // endTime.
        String startTime = null;
        boolean hasError = false;
        // First child is the header, last one the button section, the rest are input cells
        for (int i = 0; i < cellContainer.getChildCount(); i++) {
            try {

                // Every row must be a RelativeLayout. Any other view throws ClassCastException,
                // which none of the catches below handles.
                RelativeLayout parentContainer = (RelativeLayout) cellContainer.getChildAt(i);
                if (i == 0) {
                    LinearLayout labelContainer = (LinearLayout) parentContainer.getChildAt(1);
                    if (labelContainer.getChildAt(0) instanceof TextView) {
                        TextView label = (TextView) labelContainer.getChildAt(0);
                        Log.e(label.getText().toString(), label.getText().toString());
                        activityJson.put("type", label.getText().toString());
                    }
                } else if (i == (cellContainer.getChildCount() - 1)) {

                    // A checked toggle is stored under the lowercased section text. For example,
                    // text "Feel" with "Good" checked gives "feel": "Good".
                    TextView button = (TextView) parentContainer.findViewById(R.id.tv_card_cell_button_section);
                    RadioGroup radioGroup = (RadioGroup) parentContainer.findViewById(R.id.rg_card_cell_button_section_buttons);
                    for (int j = 0; j < radioGroup.getChildCount(); j++) {
                        ToggleButton toggleButton = (ToggleButton) radioGroup.getChildAt(j);
                        if (toggleButton.isChecked()) {
                            // All checked toggles write the same key, so if several are checked,
                            // the last one in row order is kept.
                            otherData.put(button.getText().toString().toLowerCase(), toggleButton.getTextOn());
                        }
                    }
                } else {
                    // This local name shadows the field and refers to the cell's first child.
                    LinearLayout cellContainer = (LinearLayout) parentContainer.getChildAt(0);
                    // Child 1 of the row decides the kind: EditText for text and picker cells,
                    // Spinner for dropdowns. Rows with neither add nothing.
                    if(cellContainer.getChildAt(1) instanceof EditText){
                        EditText input = (EditText) cellContainer.getChildAt(1);
                        // A row without a hint throws NullPointerException in this log call, which
                        // ends in the error toast.
                        Log.e(input.getHint().toString(),input.getText().toString());

                        // The match ignores case, so "Start Time" matches. The input must be in
                        // "hh:mm a" form; it is joined to today's date and converted to the
                        // "yyyy-MM-dd'T'HH:mm:ssZ" pattern.
                        if (input.getHint().toString().toLowerCase().equals("start time")) {

                            // Today's date is always used, so the entered time is placed on the
                            // day of submission.
                            Date date = Calendar.getInstance().getTime();
                            System.out.println("Current time => " + date);

                            // Both formats use the default locale, so "MMM" writes a localized
                            // month name, such as "Mar" in English. For example, "07:30 AM"
                            // becomes today's "dd-MMM-yyyy" text followed by " 07:30 AM".
                            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                            String formattedDate = df.format(date);
                            // The Z letter in this pattern writes the zone as an RFC 822 offset
                            // without a colon, such as +0100.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                            startTime = formattedDate + " " + input.getText().toString();
                            startTime = DateUtils.convertFormat(startTime, "dd-MMM-yyyy hh:mm a", dateFormat
                                    .toPattern());

                            // A second start time row would overwrite both startTime and the
                            // stored "startTime".
                            activityJson.put("startTime", startTime);
                        } else {
                            // i - 1 turns the child position back into the cell index, since the
                            // header holds child 0.
                            if (inputTypes.getJSONArray(sectionIndex).getString(i - 1).equals("durationPicker")) {
                                // endTime is startTime plus the duration in seconds. startTime is
                                // still null if the start time cell comes after this one.
                                int duration = DateUtils.parseDuration(input.getText().toString());
                                // The duration is stored under the key at the same cell index, as
                                // the whole number of seconds that parseDuration returned.
                                otherData.put(inputKeys.getJSONArray(sectionIndex).getString(i - 1), duration);
                                String endTime = DateUtils.addSecondsAndFormat(startTime, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssZ", duration);
                                activityJson.put("endTime", endTime);

                            } else if (inputTypes.getJSONArray(sectionIndex).getString(i - 1).equals("distancePicker")) {
                                String[] distanceParts = input.getText().toString().split(" ");
                                if (distanceParts.length > 0) {
                                    // "5 km" stores 5000, and "3 miles" stores 3 × 1609.344 =
                                    // 4828.032. Text without a unit word fails at index 1 and ends
                                    // in the error toast. Other units store nothing.
                                    if (distanceParts[1].equals("km")) {
                                        // parseFloat accepts decimals, so "2.5 km" stores 2500.0.
                                        otherData.put(inputKeys.getJSONArray(sectionIndex).getString(i - 1), Float.parseFloat(distanceParts[0]) * 1000);
                                    } else if (distanceParts[1].equals("miles")) {
                                        otherData.put(inputKeys.getJSONArray(sectionIndex).getString(i - 1), (Float.parseFloat(distanceParts[0]) * 1609.344));
                                    }
                                }

                            } else if (inputTypes.getJSONArray(sectionIndex).getString(i - 1).equals("numberPicker")) {
                                // Integer.parseInt below rejects decimals, so "2.5 laps" throws
                                // NumberFormatException and ends in the error toast.
                                String[] lapParts = input.getText().toString().split(" ");
                                if (lapParts.length > 0) {
                                    // Only the leading number is kept; for example, "12 laps"
                                    // stores 12.
                                    otherData.put(inputKeys.getJSONArray(sectionIndex).getString(i - 1), Integer.parseInt(lapParts[0]));

                                }
                            }
                        }
                    }else if(cellContainer.getChildAt(1) instanceof Spinner){
                        Spinner input = (Spinner) cellContainer.getChildAt(1);
                        Log.e("spinner",input.getSelectedItem().toString());
                        // The selected option's text is stored under the cell's key.
                        otherData.put(inputKeys.getJSONArray(sectionIndex).getString(i - 1), input.getSelectedItem().toString());
                    }


                }

                // The same otherData object is put again on each pass, so the final JSON holds
                // every value collected.
                activityJson.put("otherData", otherData);

            } catch (JSONException e) {
                e.printStackTrace();
                hasError = true;
                break;
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                hasError = true;
                break;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                hasError = true;
                break;
            } catch (NullPointerException e){
                e.printStackTrace();
                hasError = true;
                break;
            }
        }
      // The request is sent only if every cell was read without error.
      if (hasError) {
            Toast.makeText(activity, "Please enter correct details", Toast.LENGTH_SHORT).show();
        } else {
            RequestRouter router = new RequestRouter(activity);
            router.routeRequest("https://dev-api.fitband.example/api/activity/manual", activityJson.toString());

        }
    }
}
