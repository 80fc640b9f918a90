/*
 * Builds the middle section of a card from Realm session data, with one method per layout style:
 * equal-width columns, a chart parsed from a JSON string, a content row, a single image, stacked
 * text and a circular progress bar. Most of these methods walk every session in order and every
 * profile within it. They turn "text" profiles into text views through TextViewFactory and "icon"
 * or "image" profiles into image views through DensityImageFactory, and they skip other types
 * unless the style handles them. The Realm opened in the constructor is also read and written by
 * WaterButtonClickListener, which the columns layout attaches to "button" profiles.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privanix.muse.R;
import com.privanix.muse.model2.SessionData;
import com.privanix.muse.ble.ScreenSize;
import com.privanix.muse.date.UnitConverter;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

/**
 * Holds the activity used as the context for every view and factory it creates. Each method
 * returns a layout that is not yet attached, and the caller adds it to its own hierarchy.
 */
public class CardLayoutBuilder2 {

    Activity activity;
    /**
     * Default Realm configuration and the instance opened from it. WaterButtonClickListener reads
     * and writes that instance directly through this builder.
     */
    RealmConfiguration realmConfiguration;
    Realm realm;


    /**
     * Opens the Realm on the calling thread. Realm instances are confined to their thread, so the
     * builder and its click listeners must use it from that same thread.
     */
    public CardLayoutBuilder2(Activity activity) {
        this.activity = activity;
        realmConfiguration = new RealmConfiguration.Builder().build();
        realm = Realm.getInstance(realmConfiguration);
    }

    /**
     * Empty box whose height is 35 percent of the screen width, as computed by ScreenSize, so it
     * scales with the device. createImageLayout returns it in place of an image whose JSON cannot
     * be read.
     */
    public RelativeLayout createPlaceholderLayout() {

        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, new ScreenSize(activity).widthPercent(35)));
        return layout;
    }

    /**
     * Lays the sessions side by side as equal columns, one vertical LinearLayout per session, each
     * stacking that session's profiles aligned to the bottom. A "button" profile becomes a
     * clickable image bound to a WaterButtonClickListener.
     */
    public RelativeLayout createColumnsLayout(RealmList<com.privanix.muse.model2.RealmSessionBase> currentRealmSession) {

        RelativeLayout layout = new RelativeLayout(activity);
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of 2 percent of the screen width separates this section from whatever sits
        // above it.
        parentLayoutParams.setMargins(0, new ScreenSize(activity).widthPercent(2), 0, 0);
        layout.setLayoutParams(parentLayoutParams);

        LinearLayout parentLinearLayout = new LinearLayout(activity);

        parentLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        parentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The weight sum equals the number of sessions, and each column has width 0 and weight 1.
        // Three sessions therefore give three columns, each one third of the width.
        parentLinearLayout.setWeightSum(currentRealmSession.size());
        for (int h = 0; h < currentRealmSession.size(); h++) {

            RealmList<com.privanix.muse.model2.RealmProfileBase> sessionProfile = currentRealmSession.get(h).getProfiles();
            // Despite its name, this holds a spacing in pixels, not a Gravity flag. It is reset
            // for each column, stays 0 for the first profile and becomes 3dp for each later one.
            int gravity = 0;
            LinearLayout linearLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams linearlayoutParam = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            linearlayoutParam.gravity = Gravity.BOTTOM;
            linearLayout.setLayoutParams(linearlayoutParam);
            linearLayout.setOrientation(LinearLayout.VERTICAL);


            for (int q = 0; q < sessionProfile.size(); q++) {

                View addView;
                if (q > 0) {
                    gravity = new UnitConverter(activity).dpToPx(3);
                }

                com.privanix.muse.model2.RealmProfileBase item = sessionProfile.get(q);

                // Type strings are matched exactly and case-sensitively, and a null type throws
                // here.
                if (item.getType().equals("text")) {
                    addView = new TextViewFactory(activity).createTextView(
                            item.getValue(),
                            item.getTextColor(),
                            item.getTextSize(),
                            item.getTextStyle(),
                            item.getFontFamily(),
                            Gravity.CENTER_HORIZONTAL,
                            0,
                            gravity,
                            0,
                            0,
                            item.getTextFormat(),
                            item.getTextSuffix()
                    );
                } else if (item.getType().equals("icon") || item.getType().equals("image")) {
                    addView = new DensityImageFactory(activity).createImageViewWithGravity(
                            item.getValue(),
                            item.getSourceType(),
                            18, Gravity.CENTER_HORIZONTAL,
                            0,
                            gravity,
                            0,
                            0);
                } else if (item.getType().equals("button")) {
                    ImageView btnClickable = new DensityImageFactory(activity).createImageViewWithGravity(
                            item.getValue(),
                            item.getSourceType(),
                            18, Gravity.CENTER_HORIZONTAL,
                            0,
                            gravity,
                            0,
                            0);
                    // The listener gets this builder for its Realm and the outer layout, from
                    // which it climbs two parents to find the card's quantity text. The returned
                    // layout must therefore be placed where that path holds.
                    btnClickable.setOnClickListener(new WaterButtonClickListener(this, item, layout));
                    addView = btnClickable;
                } else {
                    // Unknown types add nothing, but the column is still added below. A session
                    // with no usable profiles therefore leaves an empty equal-width slot.
                    continue;
                }
                linearLayout.addView(addView);
            }
            parentLinearLayout.addView(linearLayout);
        }

        layout.addView(parentLinearLayout);
        return layout;
    }

    /**
     * Parses graphDataString and picks a chart kind from the config that SummaryTableBuilder
     * returns. It then adds the chart ChartBuilder builds to the inflated graph section.
     */
    public RelativeLayout createGraphLayout(
            final RealmList<com.privanix.muse.model2.RealmSessionBase> currentSession,
            final String graphDataString) {
        RelativeLayout view1;

        Activity contextActivity = this.activity;
        view1 = (RelativeLayout)View.inflate(contextActivity, R.layout.card_middle_section_graph, null);

        try{

            // Only logType and graphType are optional. If activityType, graphData or otherData is
            // missing, getString or getJSONObject throws and the section comes back with no chart.
            JSONObject graphObj = new JSONObject(graphDataString);
            String valueType = null;
            if(graphObj.has("logType")){
                valueType = graphObj.getString("logType");
            }
            String graphType = null;

            if(graphObj.has("graphType")){
                graphType = graphObj.getString("graphType");
            }

            String activityType = graphObj.getString("activityType");
            JSONObject graphData = graphObj.getJSONObject("graphData");
            JSONObject otherData = graphObj.getJSONObject("otherData");

            String duration = "daily";


            // Exactly seven entries in graphData switch the duration to weekly, but only when
            // graphType is present and not "session". For example, seven entries with no graphType
            // stay daily, and so do six or eight entries whatever graphType is.
            if(graphData.length() ==7 && graphType != null && !graphType.equals("session")){
                duration = "weekly";
            }

            // The returned config supplies the chart type string and the data keys to plot, and it
            // is built from the duration just chosen.
            SessionData cg2 = new SummaryTableBuilder(activity).buildChartConfig(activityType, duration, valueType, graphType);
            com.github.mikephil.charting.charts.BarLineChartBase view5;
            switch(cg2.getChartType()){
                case "BAR":
                    view5 = new ChartBuilder(activity).createBarChart(
                            new ChartBuilder(activity).sortedKeys(graphData),
                            graphData,
                            cg2.getDataKeys(),
                            activityType,
                            duration);
                    break;
                case "LINE":
                    view5 = new ChartBuilder(activity).createLineChart(
                            new ChartBuilder(activity).sortedKeys(graphData),
                            graphData,
                            cg2.getDataKeys(),
                            duration

                    );

                    break;
                case "STACKEDBAR":
                    // Stacked bars ignore the config's data keys and always plot these three
                    // fields, in this order.
                    String[] sleepKeys = {"totalAsleepDuration", "totalAwakeDuration", "totalRestLessDuration"};
                    view5 = new ChartBuilder(activity).createStepChart(new ChartBuilder(activity).sortedKeys(graphData), graphData, sleepKeys, duration);
                    break;
                case "CANDLE":
                    view5 = new ChartBuilder(activity).createHeartChart(
                            new ChartBuilder(activity).sortedKeys(graphData),
                            graphData,
                            cg2.getDataKeys(), activityType, duration);
                    break;
                case "SLEEP":
                    // Sleep charts take segments built from both graphData and otherData instead
                    // of sorted keys.
                    view5 = new ChartBuilder(activity).createSleepChart(
                            new ChartBuilder(activity).buildSleepSegments(graphData, otherData), duration);
                    break;
                default:
                    // unknown chart type: leave the section without a chart
                    return view1;
            }
            // Reached only after one of the five cases above has assigned a chart, because the
            // default case returns early.
            view1.addView(view5);
        }catch(JSONException e){
            e.printStackTrace();
        }

        return view1;
    }

    /**
     * Places each text, icon or image profile of every session in the content section's
     * LinearLayout, centered vertically. Any other type is skipped.
     */
    public RelativeLayout createContentLayout(final RealmList<com.privanix.muse.model2.RealmSessionBase> currentRealmSession) {

        RelativeLayout layout = (RelativeLayout) View.inflate(activity, R.layout.card_middle_section_content, null);
        LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.ll_card_middle_section_content);


        for (int h = 0; h < currentRealmSession.size(); h++) {

            RealmList<com.privanix.muse.model2.RealmProfileBase> sessionProfile = currentRealmSession.get(h).getProfiles();
            // Spacing resets for each session: the first profile gets none and each later one gets
            // 10dp. Here it is passed as the first spacing argument of the factories, whereas the
            // columns and progress layouts pass it as the second.
            int gravity = 0;
            for (int q = 0; q < sessionProfile.size(); q++) {

                View addView;
                if (q > 0) {
                    gravity = new UnitConverter(activity).dpToPx(10);
                }

                com.privanix.muse.model2.RealmProfileBase item = sessionProfile.get(q);

                if (item.getType().equals("text")) {
                    addView = new TextViewFactory(activity).createTextView(
                            item.getValue(),
                            item.getTextColor(),
                            item.getTextSize(),
                            item.getTextStyle(),
                            item.getFontFamily(),
                            Gravity.CENTER_VERTICAL,
                            gravity,
                            0,
                            0,
                            0,
                            item.getTextFormat(),
                            item.getTextSuffix()
                    );
                } else if (item.getType().equals("icon") || item.getType().equals("image")) {
                    addView = new DensityImageFactory(activity).createImageViewWithGravity(
                            item.getValue(),
                            item.getSourceType(),
                            18, Gravity.CENTER_VERTICAL,
                            gravity,
                            0,
                            0,
                            0);
                } else {
                    continue;
                }
                layout1.addView(addView);
            }

        }
        return layout;
    }

    /**
     * Shows image or icon profiles in the single ImageView of the inflated image section. Each
     * matching profile overwrites the one before, so the last such profile in session order is
     * what remains.
     */
    public RelativeLayout createImageLayout(RealmList<com.privanix.muse.model2.RealmSessionBase> currentRealmSession) {

        RelativeLayout layout;
        // Despite its name, this is the screen density in dpi, mapped to a drawable folder with
        // each bound inclusive at its top. For example, 160 gives mdpi, 240 hdpi, 320 xhdpi, 480
        // xxhdpi and 640 xxxhdpi.
        int orientation = activity.getResources().getDisplayMetrics().densityDpi;

        String mDensity = null;
        if (orientation <= 200) {
            mDensity = "drawable-mdpi/";
        } else if (orientation > 200 && orientation <= 280) {
            mDensity = "drawable-hdpi/";
        } else if (orientation > 280 && orientation <= 400) {
            mDensity = "drawable-xhdpi/";
        } else if (orientation > 400 && orientation <= 560) {
            mDensity = "drawable-xxhdpi/";
        } else if (orientation > 560) {
            mDensity = "drawable-xxxhdpi/";
        }
        RelativeLayout view;

        Activity contextActivity;
        contextActivity = activity;
        view = (RelativeLayout) View.inflate(contextActivity, R.layout.card_middle_section_image, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_card_middle_section_image);
        for (int h = 0; h < currentRealmSession.size(); h++) {

            RealmList<com.privanix.muse.model2.RealmProfileBase> sessionProfile = currentRealmSession.get(h).getProfiles();

            for (int q = 0; q < sessionProfile.size(); q++) {

                com.privanix.muse.model2.RealmProfileBase item = sessionProfile.get(q);


                if (item.getType().equals("image") || item.getType().equals("icon")) {


                    // The ImageView is made visible for every matching profile, before its image
                    // is resolved.
                    imageView.setVisibility(View.VISIBLE);
                    // For "url" and "static" sources, the value is a JSON object holding filename,
                    // cdn and folder. Any other source type is read as a plain drawable resource
                    // name.
                    if (item.getSourceType().equals("url") || item.getSourceType().equals("static")) {
                        try {
                            if (item.getValue() != null) {

                                JSONObject resource = new JSONObject(item.getValue());
                                // The resource name is the filename up to its first dot, so
                                // "glass.png" looks up a drawable named "glass". getIdentifier
                                // returns 0 when no bundled drawable has that name.
                                int resid = contextActivity.getResources().getIdentifier(resource.getString("filename").split("\\.")[0], "drawable", contextActivity.getPackageName());
                                if (resid != 0) {
                                    imageView.setImageResource(resid);
                                } else {

                                    // With no bundled drawable, the bitmap is fetched remotely
                                    // through Glide instead. The load is not started once the
                                    // activity is finishing, since Glide ties the request to the
                                    // activity's lifecycle.
                                    if (!contextActivity.isFinishing()) {
                                        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(activity).asBitmap();
                                        // The parts are joined without separators, so cdn and
                                        // folder must carry their own slashes. At 480 dpi the path
                                        // is cdn, then folder, then "drawable-xxhdpi/", then the
                                        // full filename.
                                        requestBuilder.load(resource.getString("cdn") + resource.getString("folder") + mDensity + resource.getString("filename"));
                                        // BitmapImageTarget2 is given this builder and the
                                        // ImageView to fill once the bitmap arrives.
                                        requestBuilder.into(new BitmapImageTarget2(this, imageView));
                                    }
                                }
                            }

                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                            // A malformed JSON value or a missing key swaps the returned view for
                            // the placeholder. The loop still continues over the later profiles.
                            view = createPlaceholderLayout();
                        }
                    } else {
                        imageView.setImageResource(activity.getResources().getIdentifier(item.getValue(), "drawable", activity.getPackageName()));
                    }
                }
            }
        }
        layout = view;
        return layout;
    }


    /**
     * Stacks text and image profiles from top to bottom, aligned left with no spacing, in a new
     * vertical LinearLayout. That layout is added as an extra child of the inflated content
     * section.
     */
    public RelativeLayout createStackedTextLayout(RealmList<com.privanix.muse.model2.RealmSessionBase> currentRealmSession) {

        RelativeLayout view = (RelativeLayout) View.inflate(activity, R.layout.card_middle_section_content, null);
        LinearLayout layout1 = new LinearLayout(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sets margins of 20dp on the left, top and right and none at the bottom, each converted
        // to pixels for the device.
        lp.setMargins(
                new UnitConverter(activity).dpToPx(20),
                new UnitConverter(activity).dpToPx(20),
                new UnitConverter(activity).dpToPx(20),
                0);
        layout1.setLayoutParams(lp);


        layout1.setOrientation(LinearLayout.VERTICAL);
        for (int h = 0; h < currentRealmSession.size(); h++) {

            RealmList<com.privanix.muse.model2.RealmProfileBase> sessionProfile = currentRealmSession.get(h).getProfiles();
            for (int q = 0; q < sessionProfile.size(); q++) {

                com.privanix.muse.model2.RealmProfileBase item = sessionProfile.get(q);


                // Profiles of any other type simply fall through and add nothing.
                if (item.getType().equals("text")) {
                    layout1.addView(new TextViewFactory(activity).createTextView(
                            item.getValue(),
                            item.getTextColor(),
                            item.getTextSize(),
                            item.getTextStyle(),
                            item.getFontFamily(),
                            Gravity.LEFT,
                            0,
                            0,
                            0,
                            0,
                            item.getTextFormat(),
                            item.getTextSuffix()
                    ));
                } else if (item.getType().equals("icon") || item.getType().equals("image")) {
                    layout1.addView(new DensityImageFactory(activity).createImageViewWithGravity(
                            item.getValue(),
                            item.getSourceType(),
                            18, Gravity.LEFT,
                            0,
                            0,
                            0,
                            0));
                }
            }

        }
        view.addView(layout1);
        return view;
    }

    /**
     * Fills the progress section's LinearLayout with text and images, spaced 3dp apart after the
     * first profile of each session. Any "progress_bar" profile drives the circular bar instead of
     * being added to the list.
     */
    public RelativeLayout createProgressBarLayout(RealmList<com.privanix.muse.model2.RealmSessionBase> currentRealmSession) {

        RelativeLayout layout = (RelativeLayout)View.inflate(activity, R.layout.card_middle_section_progress_bar, null);
        LinearLayout layout1 = (LinearLayout)layout.findViewById(R.id.ll_card_middle_section_progress_bar);
        CircularProgressBar receivedCir = (CircularProgressBar) layout.findViewById(R.id.cpb_card_middle_section);
        for (int h = 0; h < currentRealmSession.size(); h++) {

            RealmList<com.privanix.muse.model2.RealmProfileBase> sessionProfile = currentRealmSession.get(h).getProfiles();
            int gravity = 0;
            for (int q = 0; q < sessionProfile.size(); q++) {

                View addView;
                if (q > 0) {
                    gravity = new UnitConverter(activity).dpToPx(3);
                }
                com.privanix.muse.model2.RealmProfileBase item = sessionProfile.get(q);

                if (item.getType().equals("text")) {
                    addView = new TextViewFactory(activity).createTextView(
                            item.getValue(),
                            item.getTextColor(),
                            item.getTextSize(),
                            item.getTextStyle(),
                            item.getFontFamily(),
                            Gravity.CENTER_HORIZONTAL,
                            0,
                            gravity,
                            0,
                            0,
                            item.getTextFormat(),
                            item.getTextSuffix()
                    );
                } else if (item.getType().equals("icon") || item.getType().equals("image")) {
                    addView = new DensityImageFactory(activity).createImageViewWithGravity(
                            item.getValue(),
                            item.getSourceType(),
                            18, Gravity.CENTER_HORIZONTAL,
                            0,
                            gravity,
                            0,
                            0);
                } else if (item.getType().equals("progress_bar")) {

                    // The value must be an integer string. "75" sets the progress to 75, while
                    // "75.5" or null throws NumberFormatException out of this method. If there are
                    // several progress_bar profiles, the last one wins.
                    receivedCir.setProgress(Integer.parseInt(item.getValue()));
                    continue;
                } else {
                    continue;
                }
                layout1.addView(addView);
            }

        }
        return layout;
    }
}
