/*
 * Builds one card view from a stored RealmGroupBase. It inflates the card template, sizes the
 * outer frame from screen width and card type, then walks the group's sections in order, turning
 * each section type into a view from the header, layout or row builders. If no info section was
 * present, a footer placeholder is added. Finally, the background record decides where the card
 * background ends and whether it gets a gradient, a single colour or a remote image.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privanix.muse.R;
import com.privanix.muse.ble.ScreenSize;
import com.privanix.muse.date.UnitConverter;
import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.realm.RealmList;

public class CardBuilder {
    /**
     * Package-visible so that BottomMarginLayoutListener can read resources through
     * owner.activity.
     */
    Activity activity;

    public CardBuilder(Activity activity) {
        this.activity = activity;
    }


    /**
     * Returns the inflated root. cardParentLayout holds the stacked sections, cardParentBackground
     * the background, and cardParentLayouts is the outer frame whose size is set here.
     */
    public RelativeLayout buildCard(RealmGroupBase realmGroupBase) {
        RelativeLayout cradLayout = (RelativeLayout) View.inflate(activity, R.layout.card_corossol_child, null);
        RelativeLayout cardParentLayout = cradLayout.findViewById(R.id.ll_item_log_view_card_parent);
        RelativeLayout cardParentBackground = cradLayout.findViewById(R.id.rl_item_log_view_card_background);
        FrameLayout cardParentLayouts = cradLayout.findViewById(R.id.fl_item_log_view_card_parent);
        cardParentLayouts.getLayoutParams().width = new ScreenSize(activity).widthPercent(90);
        // Card types set below can override this height: a "Large" card of type card_large_normal
        // ends at widthPercent(110), not widthPercent(100).
        if (realmGroupBase.getSize().equals("Large")) {
            cardParentLayouts.getLayoutParams().height = new ScreenSize(activity).widthPercent(100);
        }
        // viewParams pins headers to the top and viewParams2 pins footers to the bottom.
        // middleParams places the middle block between the views whose ids are
        // card_header_section_id and card_footer_section_id.
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleParams.addRule(RelativeLayout.ABOVE, R.id.card_footer_section_id);
        middleParams.addRule(RelativeLayout.BELOW, R.id.card_header_section_id);

        RelativeLayout.LayoutParams viewParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cardParentLayouts.requestLayout();
        // Clearing the template's children makes card_index below start at 0.
        cardParentLayout.removeAllViews();
        switch (realmGroupBase.getCardType()) {
            case "card_medium_normal":
                cardParentLayouts.getLayoutParams().height = new ScreenSize(activity).widthPercent(98);
                break;
            case "card_large_normal":
                cardParentLayouts.getLayoutParams().height = new ScreenSize(activity).widthPercent(110);
                break;
            case "card_mini_normal":
                cardParentLayout.setPadding(0, 0, 0, new UnitConverter(activity).dpToPx(15));
                // The mini card replaces the frame's params outright, so the width set from
                // widthPercent(90) above is discarded.
                cardParentLayouts.setLayoutParams(new RelativeLayout.LayoutParams(new ScreenSize(activity).widthPercent(50), new ScreenSize(activity).heightPercent(40)));
                break;
            case "card_dynamic_edit":
                cardParentLayouts.getLayoutParams().height = new ScreenSize(activity).widthPercent(activity.getResources().getInteger(R.integer.dynamic_card_width_percentage));
                break;

        }
        try {
            // view_count records whether middleLayout is attached yet. card_index is the insert
            // position for the next indexed child. card_view_count records whether an info footer
            // was added.
            int view_count = 0;
            int card_index = 0;
            int card_view_count = 0;
            RealmList<RealmWorkoutBase> cardChild = realmGroupBase.getSections();
            RelativeLayout cardFooterItem;
            LinearLayout cardFooterLayout;
            RelativeLayout cardLayout;
            // Every middle-type section is added to this single vertical container. The container
            // itself goes into the card once, at the position of the first middle section.
            LinearLayout middleLayout = new LinearLayout(activity);
            middleLayout.setOrientation(LinearLayout.VERTICAL);
            middleLayout.setId(R.id.card_middle_section_id);
            middleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int count = 0; count < cardChild.size(); count++) {
                RealmWorkoutBase childData = cardChild.get(count);
                RealmList<RealmSessionBase> cardContent = childData.getElements();
                switch (childData.getSectionType()) {
                    case "section_header_1":
                        // Header builds are inserted at card_index, so the card keeps the order of
                        // the sections.
                        cardFooterItem = new CardHeaderBuilder(activity).buildSectionHeader(cardContent, realmGroupBase.getCardType());
                        cardParentLayout.addView(cardFooterItem, card_index, viewParams);
                        card_index++;
                        break;
                    case "section_header_3":
                        cardFooterItem = new CardHeaderBuilder(activity).buildHeaderBackground(childData);
                        cardParentLayout.addView(cardFooterItem, card_index, viewParams);
                        card_index++;
                        break;

                    case "section_header_4":
                        cardFooterItem = new CardHeaderBuilder(activity).buildHeaderWithRows(childData, cardContent);
                        cardParentLayout.addView(cardFooterItem, card_index, viewParams);
                        card_index++;
                        break;

                    case "section_middle_image":
                        cardLayout = new CardLayoutBuilder2(activity).createImageLayout(cardContent);
                        middleLayout.addView(cardLayout);
                        // Only the first middle section attaches middleLayout. Later ones join it
                        // even if other sections come between them. For example, sections
                        // [middle_image, info, middle_progress] give the children
                        // [middleLayout(image, progress), info].
                        if (view_count == 0) {
                            cardParentLayout.addView(middleLayout, card_index, middleParams);
                            card_index++;
                            view_count = 1;
                        }
                        break;
                    case "section_middle_progress":
                        cardLayout = new CardLayoutBuilder2(activity).createProgressBarLayout(cardContent);
                        middleLayout.addView(cardLayout);
                        if (view_count == 0) {
                            cardParentLayout.addView(middleLayout, card_index, middleParams);
                            card_index++;
                            view_count = 1;
                        }
                        break;
                    case "section_middle_graph":
                        cardLayout = new CardLayoutBuilder2(activity).createGraphLayout(cardContent, realmGroupBase.getGraphData());
                        middleLayout.addView(cardLayout);
                        if (view_count == 0) {
                            cardParentLayout.addView(middleLayout, card_index, middleParams);
                            card_index++;
                            view_count = 1;
                        }
                        break;
                    case "section_middle_description":
                        cardLayout = new CardLayoutBuilder2(activity).createContentLayout(cardContent);
                        middleLayout.addView(cardLayout);
                        if (view_count == 0) {
                            cardParentLayout.addView(middleLayout, card_index, middleParams);
                            card_index++;
                            view_count = 1;
                        }
                        break;
                    case "section_large_description":
                        cardLayout = new CardLayoutBuilder2(activity).createStackedTextLayout(cardContent);
                        // Large descriptions go straight into the card without explicit params,
                        // not into middleLayout.
                        cardParentLayout.addView(cardLayout, card_index);
                        card_index++;
                        break;
                    case "section_middle_water":
                        cardLayout = new CardLayoutBuilder2(activity).createColumnsLayout(cardContent);
                        middleLayout.addView(cardLayout);
                        if (view_count == 0) {
                            cardParentLayout.addView(middleLayout, card_index, middleParams);
                            card_index++;
                            view_count = 1;
                        }
                        break;
                    case "section_info":
                        RelativeLayout cardLayout2 = new CardLayoutBuilder(activity).createCardBottomSection(cardContent, realmGroupBase.getCardType());
                        cardParentLayout.addView(cardLayout2, card_index, viewParams2);
                        card_index++;
                        // Marks that a footer exists, so no placeholder footer is added after the
                        // loop.
                        card_view_count = 1;
                        break;
                    case "section_cell_edit":
                        RelativeLayout linearLayoutRow = new RowLayoutBuilder(activity).createRow(cardContent);
                        middleLayout.addView(linearLayoutRow);
                        if (view_count == 0) {
                            cardParentLayout.addView(middleLayout, card_index, middleParams);
                            card_index++;
                            view_count = 1;
                        }
                        break;
                    case "section_empty":
                        RelativeLayout emptyLayout = new CardLayoutBuilder2(activity).createPlaceholderLayout();
                        // Appended at the end without advancing card_index, so later indexed
                        // inserts land before it. For example, [header, empty, info] yields the
                        // order header, info, empty.
                        cardParentLayout.addView(emptyLayout);
                        break;
                    case "section_info_mini":
                        RelativeLayout relativeLayout = new CardLayoutBuilder(activity).createCardFooter(cardContent);
                        cardParentLayout.addView(relativeLayout, card_index);
                        card_index++;
                        card_view_count = 1;
                        break;
                    case "section_footer_button":
                        cardFooterLayout = new CardLayoutBuilder(activity).createCardButtons(cardContent, realmGroupBase.getCardType(), cardChild);
                        // Buttons go into the outer frame rather than the section stack, and the
                        // full section list is passed to the button builder.
                        cardParentLayouts.addView(cardFooterLayout);
                        break;
                }
            }
            // Without an info section the card gets an empty footer
            if (card_view_count == 0) {
                RelativeLayout footerPlaceholder = new CardLayoutBuilder2(activity).createPlaceholderLayout();
                // The placeholder takes the footer id that middleParams' ABOVE rule refers to.
                footerPlaceholder.setId(R.id.card_footer_section_id);
                cardParentLayout.addView(footerPlaceholder, card_index, viewParams2);
            }
            RealmPersonBase realmPersonBase = realmGroupBase.getBackground();
            switch (realmPersonBase.getPosition()) {
                case "full":
                    break;
                case "above_bottom":
                    // The card has at least one child here, because either an info section or the
                    // placeholder footer was added. The margin is applied once that last child has
                    // been laid out.
                    View lastView = cardParentLayout.getChildAt(cardParentLayout.getChildCount() - 1);
                    lastView.getViewTreeObserver().addOnGlobalLayoutListener(new BottomMarginLayoutListener(this, lastView, cardParentBackground));
                    break;
            }
            switch (realmPersonBase.getType()) {
                case "gradient":
                case "linear":
                    // The colours field is parsed as a JSON array of colour strings, each passed
                    // to Color.parseColor. The gradient runs left to right through the colours in
                    // array order.
                    JSONArray jsonArray = new JSONArray(realmPersonBase.getColors());
                    int[] listColor = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listColor[i] = Color.parseColor(jsonArray.getString(i));
                    }
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, listColor);
                    gd.setCornerRadius(0f);
                    switch (realmPersonBase.getType()) {
                        case "gradient":
                            cardParentBackground.setBackground(gd);
                            break;
                        case "linear":
                            // "linear" uses only the first parsed colour as a flat background.
                            cardParentBackground.setBackgroundColor(listColor[0]);
                            break;
                    }
                    break;
                case "image":
                    ImageView backgroundImageView = new ImageView(activity);
                    backgroundImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    try {
                        JSONObject cloudinary2 = new JSONObject(realmPersonBase.getImage());
                        // The image URL is built by joining cdn, folder, a density-specific
                        // drawable folder and filename. The fallback drawable serves both as
                        // placeholder and on load error.
                        com.squareup.picasso.RequestCreator loader3 = com.squareup.picasso.Picasso.with(activity).load(
                                cloudinary2.getString("cdn") +
                                        cloudinary2.getString("folder") +
                                        new DensityImageFactory(activity).getDrawableFolder() +
                                        cloudinary2.getString("filename")
                        );
                        loader3.error(R.drawable.ic_fallback_image);
                        loader3.fit();
                        loader3.placeholder(R.drawable.ic_fallback_image);
                        loader3.into(backgroundImageView);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        // A null field while building the request shows the fallback drawable at
                        // once instead of loading.
                        backgroundImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fallback_image));
                    }
                    backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    cardParentBackground.addView(backgroundImageView);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cradLayout;
    }
}
