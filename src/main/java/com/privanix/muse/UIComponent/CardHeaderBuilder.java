/*
 * Builds card header views from Realm models. A workout's RealmPersonBase background is applied by
 * type: "gradient" gives a left-to-right GradientDrawable over a JSON color array, "linear" gives
 * a solid fill with the first color, and "image" loads a picture through Picasso.
 * buildHeaderWithRows places icons in a horizontal row followed by a vertical column of texts.
 * buildSectionHeader spreads up to four sessions into four slots of an inflated layout. The four
 * slot fields are assigned only by buildSectionHeader and are overwritten on every call.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privanix.muse.R;
import com.privanix.muse.date.UnitConverter;
import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmProfileBase;
import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.realm.RealmList;

public class CardHeaderBuilder {
    Activity activity;
    /**
     * These four layouts point into the header most recently returned by buildSectionHeader and
     * stay null until that method first runs.
     */
    LinearLayout leftTitleLayout;
    LinearLayout rightTitleLayout;
    LinearLayout leftSubtitleLayout;
    LinearLayout rightSubtitleLayout;

    public CardHeaderBuilder(Activity activity){
        this.activity=activity;
    }

    /**
     * Returns the inflated header with the workout's background applied. If there is no
     * background, or its type is none of the three handled ones, the layout is returned unchanged.
     */
    public RelativeLayout buildHeaderBackground(RealmWorkoutBase rw){
        // Inflating with a null parent means the root's layout_ attributes are not applied until
        // the caller adds the view to a parent.
        RelativeLayout cardHeaderLayout = (RelativeLayout) View.inflate(activity, R.layout.card_header_section_three, null);
        if(rw.getBackground()!=null){
            RealmPersonBase background=rw.getBackground();
            try {
                // A null type makes the equals calls below throw NullPointerException.
                String backgroundType = background.getType();
                if (backgroundType.equals("gradient") || backgroundType.equals("linear")){
                    // getColors must be a JSON array of strings that Color.parseColor accepts. An
                    // unparseable color throws IllegalArgumentException, which the JSONException
                    // handler does not catch.
                    JSONArray jsonArray = new JSONArray(background.getColors());
                    int length = jsonArray.length();
                    int[] colors = new int[length];
                    for (int i = 0; i < length; i++) {
                        colors[i] = Color.parseColor(jsonArray.getString(i));
                    }
                    // Example: ["#FF0000","#0000FF"] runs red on the left to blue on the right for
                    // "gradient", while "linear" paints solid red. An empty array makes colors[0]
                    // throw.
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    drawable.setCornerRadius(0);
                    if(backgroundType.equals("gradient")){
                        cardHeaderLayout.setBackground(drawable);
                    }
                    else if(backgroundType.equals("linear")){
                        cardHeaderLayout.setBackgroundColor(colors[0]);
                    }
                }
                else if (backgroundType.equals("image")){
                    ImageView cardBackground = new ImageView(activity);
                    cardBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    try {
                        // getImage must be a JSON object with "cdn", "folder" and "filename" keys.
                        JSONObject backgroundUrlObject = new JSONObject(background.getImage());
                        // The URL is built by plain concatenation with no separators added, so
                        // each part must carry its own slashes. The DensityImageFactory folder
                        // string goes between folder and filename. Picasso loads asynchronously,
                        // so the image appears after this method returns.
                        com.squareup.picasso.Picasso.with(activity).load(
                                backgroundUrlObject.getString("cdn")+
                                        backgroundUrlObject.getString("folder")+
                                        new DensityImageFactory(activity).getDrawableFolder()+
                                        backgroundUrlObject.getString("filename")
                        ).into(cardBackground);
                    } catch (JSONException e) {
                        // If the image JSON is malformed, the ImageView is still added below, left
                        // empty.
                        e.printStackTrace();
                    }
                    // FIT_XY stretches the bitmap to the full header size, ignoring its aspect
                    // ratio.
                    cardBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                    cardHeaderLayout.addView(cardBackground);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return cardHeaderLayout;
    }

    /**
     * Builds its own RelativeLayout with LinearLayout params, not an inflated one. Then, for each
     * session in order, it adds icon and image profiles to rowLayout and text profiles to one
     * shared text column.
     */
    public RelativeLayout buildHeaderWithRows(RealmWorkoutBase rw, RealmList<RealmSessionBase> rs){
        RelativeLayout cardHeaderLayout = new RelativeLayout(activity);
        cardHeaderLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // This background handling repeats buildHeaderBackground line for line, so a change to one
        // should be made in both.
        if(rw.getBackground()!=null){
            RealmPersonBase background=rw.getBackground();
            try {
                String backgroundType = background.getType();
                if (backgroundType.equals("gradient") || backgroundType.equals("linear")){
                    JSONArray jsonArray = new JSONArray(background.getColors());
                    int length = jsonArray.length();
                    int[] colors = new int[length];
                    for (int i = 0; i < length; i++) {
                        colors[i] = Color.parseColor(jsonArray.getString(i));
                    }
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    drawable.setCornerRadius(0);
                    if(backgroundType.equals("gradient")){
                        cardHeaderLayout.setBackground(drawable);
                    }
                    else if(backgroundType.equals("linear")){
                        cardHeaderLayout.setBackgroundColor(colors[0]);
                    }
                }
                else if (backgroundType.equals("image")){
                    ImageView cardBackground = new ImageView(activity);
                    cardBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    try {
                        JSONObject backgroundUrlObject = new JSONObject(background.getImage());
                        com.squareup.picasso.Picasso.with(activity).load(
                                backgroundUrlObject.getString("cdn")+
                                        backgroundUrlObject.getString("folder")+
                                        new DensityImageFactory(activity).getDrawableFolder()+
                                        backgroundUrlObject.getString("filename")
                        ).into(cardBackground);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cardBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                    cardHeaderLayout.addView(cardBackground);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        LinearLayout rowLayout;
        rowLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams rowL = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are 30 dp left, 20 dp top, 0 right and 20 dp bottom. Wrap-content sizing keeps
        // the row only as wide as its children.
        rowL.setMargins(new UnitConverter(activity).dpToPx(30), new UnitConverter(activity).dpToPx(20), 0, new UnitConverter(activity).dpToPx(20));
        rowLayout.setLayoutParams(rowL);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The text column is added to rowLayout after the loop, so it always sits to the right of
        // every icon, whatever order the profiles come in.
        LinearLayout textBackgroundLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams colLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        colLayoutParams.setMargins(new UnitConverter(activity).dpToPx(25),0,0,0);
        colLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textBackgroundLayout.setLayoutParams(colLayoutParams);
        textBackgroundLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < rs.size(); i++) {
            RealmSessionBase session = rs.get(i);
            RealmList<RealmProfileBase> profileCollection = session.getProfiles();
            // margin restarts at 0 for each session. It is passed as the second of
            // createTextView's four spacing values.
            int margin=0;
            for (int j = 0; j < profileCollection.size(); j++) {
                RealmProfileBase profile = profileCollection.get(j);
                // Only "text", "icon" and "image" types are handled here; any other type, such as
                // "button", adds nothing. A null type throws.
                if (profile.getType().equals("text")) {
                    TextViewFactory textViewFactory = new TextViewFactory(activity);
                    TextView textView = textViewFactory.createTextView(
                            profile.getValue(),
                            profile.getFont(),
                            profile.getColor(),
                            profile.getFontSize(),
                            profile.getFontStyle(),
                            Gravity.CENTER_VERTICAL, 0, margin, 0, 0, profile.getWidth(), profile.getHeight());
                    // Example: texts A, B and C in one session get spacing 0, 10 dp and 10 dp.
                    // Icons do not change margin.
                    margin=new UnitConverter(activity).dpToPx(10);
                    textBackgroundLayout.addView(textView);
                } else if (profile.getType().equals("icon") || profile.getType().equals("image")) {
                    DensityImageFactory imageFactory = new DensityImageFactory(activity);
                    ImageView imageView = imageFactory.createImageViewWithGravity(profile.getValue(), profile.getImageSize(), 18, Gravity.CENTER_VERTICAL, 0, 0, 0, 0);
                    rowLayout.addView(imageView);
                }
            }
        }
        rowLayout.addView(textBackgroundLayout);
        cardHeaderLayout.addView(rowLayout);

        return cardHeaderLayout;
    }

    /**
     * Fills four fixed slots by session index: 0 left title, 1 right title, 2 left subtitle, 3
     * right subtitle. A null cardType throws.
     */
    public RelativeLayout buildSectionHeader(RealmList<RealmSessionBase> rs, String cardType) {
        RelativeLayout cardHeaderLayout = (RelativeLayout) View.inflate(activity, R.layout.card_header_section_one, null);
        if (cardType.equals("card_small"))
            cardHeaderLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 600));
        leftTitleLayout = (LinearLayout) cardHeaderLayout.findViewById(R.id.ll_card_header_section_one_left_title);
        leftSubtitleLayout = (LinearLayout) cardHeaderLayout.findViewById(R.id.ll_card_header_section_one_left_subtitle);
        rightTitleLayout = (LinearLayout) cardHeaderLayout.findViewById(R.id.ll_card_header_section_one_right_title);
        rightSubtitleLayout = (LinearLayout) cardHeaderLayout.findViewById(R.id.ll_card_header_section_one_right_subtitle);
        for (int i = 0; i < rs.size(); i++) {
            LinearLayout currentHeaderLayout = null;
            RealmSessionBase session = rs.get(i);
            // Only indexes 0 to 3 set a slot. A session at index 4 or later that has profiles
            // reaches setVisibility with a null layout and throws NullPointerException.
            switch (i) {
                case 0:
                    currentHeaderLayout = leftTitleLayout;
                    break;
                case 1:
                    currentHeaderLayout = rightTitleLayout;
                    break;
                case 2:
                    currentHeaderLayout = leftSubtitleLayout;
                    break;
                case 3:
                    currentHeaderLayout = rightSubtitleLayout;
                    break;
            }
            RealmList<RealmProfileBase> profileCollection = session.getProfiles();
            int margin = 0;
            for (int j = 0; j < profileCollection.size(); j++) {
                // A slot becomes visible as soon as its session has any profile, even one later
                // skipped by continue. Slots for absent or empty sessions keep their inflated
                // visibility.
                currentHeaderLayout.setVisibility(View.VISIBLE);
                // Spacing depends only on j, so the first profile gets 0 and every later one gets
                // 10 dp, even after a skipped profile. It is passed as the first spacing value to
                // the text and image factories.
                if (j > 0) {
                    margin = new UnitConverter(activity).dpToPx(10);
                }
                RealmProfileBase profile = profileCollection.get(j);
                View child = null;
                if (profile.getType().equals("text")) {
                    TextViewFactory textViewFactory = new TextViewFactory(activity);
                    child = textViewFactory.createTextView(
                            profile.getValue(),
                            profile.getFont(),
                            profile.getColor(),
                            profile.getFontSize(),
                            profile.getFontStyle(),
                            Gravity.CENTER_VERTICAL, margin, 0, 0, 0, profile.getWidth(), profile.getHeight());
                } else if (profile.getType().equals("icon") || profile.getType().equals("image")) {
                    DensityImageFactory densityImageFactory = new DensityImageFactory(activity);
                    child = densityImageFactory.createImageViewWithGravity(profile.getValue(), profile.getImageSize(), 18, Gravity.CENTER_VERTICAL, margin, 0, 0,0);
                } else if (profile.getType().equals("button")) {
                    // Buttons get no spacing argument and carry the profile's action string into
                    // ButtonFactory.
                    ButtonFactory buttonFactory = new ButtonFactory(activity);
                    child = buttonFactory.createButton(
                            profile.getValue(),
                            profile.getFont(),
                            profile.getColor(),
                            profile.getFontSize(),
                            profile.getFontStyle(),
                            profile.getWidth(),
                            profile.getHeight(),
                            profile.getAction());
                } else {
                    // Unknown types add no view, but the slot has already been made visible.
                    continue;
                }
                currentHeaderLayout.addView(child);
            }
        }
        return cardHeaderLayout;
    }


}
