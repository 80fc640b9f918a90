/*
 * Turns card sessions into Android views for the chat cards. Each RealmSessionBase carries a list
 * of RealmProfileBase entries whose type, value and style fields decide what is drawn.
 * createCardButtons draws round action buttons, createCardFooter draws stacked text and image
 * columns, and createCardBottomSection draws equal-width columns with text, images or progress
 * bars. Text and image views come from TextViewFactory and DensityImageFactory, with sizes from
 * dimension resources and UnitConverter.dpToPx. Each button also gets a CardActionClickListener
 * that reads this builder's activity back when tapped.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.privanix.muse.R;
import com.privanix.muse.model2.RealmProfileBase;
import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;
import com.privanix.muse.date.UnitConverter;

public class CardLayoutBuilder {
    /**
     * Host activity used for inflation, resources and view creation. CardActionClickListener reads
     * it directly to build its collectors and to call BotActivity.
     */
    Activity activity;

    public CardLayoutBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the button row for a card. For "card_small" the row is placed with FrameLayout params
     * at the right, 50dp tall, with a 600px top margin and a 100px right margin; for any other
     * type it is centred at the bottom instead. Buttons are only added for "card_large_edit" and
     * "card_dynamic_edit", so other types get back the inflated row without buttons. items is only
     * handed on to the listeners.
     */
    public LinearLayout createCardButtons(io.realm.RealmList<RealmSessionBase> sessionBase, String cardType, io.realm.RealmList<RealmWorkoutBase> items) {
        LinearLayout linearlayout_card_mid = (LinearLayout) View.inflate(activity, R.layout.card_bottom_button_section, null);

        if (cardType.equals("card_small")) {


            int height = new UnitConverter(activity).dpToPx(50);
            FrameLayout.LayoutParams relativelp_orientating = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            relativelp_orientating.topMargin = 600;
            relativelp_orientating.rightMargin = 100;
            relativelp_orientating.gravity = Gravity.RIGHT;
            linearlayout_card_mid.setLayoutParams(relativelp_orientating);


        } else
        linearlayout_card_mid.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        // The else above has no braces and covers only the gravity call; the loops below run for
        // every card type.
        int marginLeft = 0;
        for (int i = 0; i < sessionBase.size(); i++) {
            RealmSessionBase session = sessionBase.get(i);
            // Every profile of the first session gets no left margin and every profile of a later
            // session gets 30dp. For example, sessions with 2 and 1 buttons give margins of 0, 0
            // and 30dp.
            if(i>0)
                marginLeft = 30;
            io.realm.RealmList<RealmProfileBase> profiles = session.getProfiles();

            for(int j = 0; j < profiles.size(); j++) {
                RealmProfileBase profile = profiles.get(j);
                RelativeLayout rl_card_button = new RelativeLayout(activity);

                float widthC = activity.getResources().getDimension(R.dimen._32sdp);
                float heightC = activity.getResources().getDimension(R.dimen._32sdp);
                RelativeLayout.LayoutParams relativelp_print_card_button_1 = new RelativeLayout.LayoutParams(
                        (int) widthC, (int) heightC);
                relativelp_print_card_button_1.setMargins(new UnitConverter(activity).dpToPx(marginLeft),
                        0, 0,
                        (int)activity.getResources().getDimension(R.dimen._9sdp));
                rl_card_button.setLayoutParams(relativelp_print_card_button_1);

                float elevation = 2f;
                androidx.core.view.ViewCompat.setElevation(rl_card_button, elevation);
                // The circle drawable takes its colour from the profile's background colour
                // through the tint list, so that string must parse with Color.parseColor.
                rl_card_button.setBackground(activity.getResources().getDrawable(R.drawable.shap_circle));
                       rl_card_button.setBackgroundTintList(ColorStateList.valueOf(Color
                               .parseColor(profile.getBackgroundColor())));
                View iv_card_button = new DensityImageFactory(activity)
                        .createImageView(profile.getValue(), profile.getIconColor(), 15, 0, 0, 0, 0);
                rl_card_button.addView(iv_card_button);
                // A listener is attached to every button, including those not added below. It
                // keeps the row as its layout so a save tap can climb from it to the card's form.
                CardActionClickListener clickListener = new CardActionClickListener(this, profile,
                        cardType, linearlayout_card_mid, items);
                rl_card_button.setOnClickListener(clickListener);
                if (cardType.equals("card_large_edit") || cardType.equals("card_dynamic_edit"))
                    linearlayout_card_mid.addView(rl_card_button);
            }
        }

        return linearlayout_card_mid;
    }

    /**
     * Builds a footer whose inner column sits 23dp from each side and 100dp below the top. Each
     * session becomes its own vertical block, and the blocks stack one under another.
     */
    public RelativeLayout createCardFooter(io.realm.RealmList<RealmSessionBase> sessions) {

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setId(R.id.card_footer_section_id);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        LinearLayout linearlayout_mid_section = new LinearLayout(activity);
        RelativeLayout.LayoutParams relativelp_item = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        relativelp_item.setMargins(new UnitConverter(activity).dpToPx(23), new UnitConverter(activity).dpToPx(100),
                new UnitConverter(activity).dpToPx(23), 0);

        linearlayout_mid_section.setLayoutParams(relativelp_item);
        linearlayout_mid_section.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.addView(linearlayout_mid_section);

        for (int i = 0; i < sessions.size(); i++) {

            LinearLayout linearlayout_card_mid_footer = new LinearLayout(activity);
            linearlayout_card_mid_footer.setOrientation(LinearLayout.VERTICAL);
            linearlayout_card_mid_footer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            RealmSessionBase session1 = sessions.get(i);
            io.realm.RealmList<RealmProfileBase> profiles = session1.getProfiles();
            int topMargin = 0;
            for(int j =0; j < profiles.size(); j++)
            {
                RealmProfileBase profile = profiles.get(j);
                // The first profile of a session gets a topMargin of 0 and each later one gets
                // 9dp. Image entries pass a fixed 9dp in the slot where text entries pass
                // topMargin.
                if(j > 0)
                    topMargin = new UnitConverter(activity).dpToPx(9);

                View view = null;

                // Profile types other than "text", "image" and "icon" are skipped without a view.
                // The type must not be null, or equals throws.
                if(profile.getType().equals("text"))
                {

                    view = new TextViewFactory(activity).createTextView(profile.getValue(),
                           profile.getTextColor(),  profile.getFontFamily(),  profile.getFontStyle(),
                            profile.getFontSize(), 3,0, topMargin, 0,0,
                            profile.getTextCase(), profile.getTextAlignment());


                } else if(profile.getType().equals("image") || profile.getType().equals("icon")){
                    view = new DensityImageFactory(activity)
                            .createImageViewWithGravity(profile.getValue(),
                                    profile.getIconColor(),18,3,0,new UnitConverter(activity).dpToPx(9),0,0);
                } else {
                    continue;
                }

                linearlayout_card_mid_footer.addView(view);

            }


            linearlayout_mid_section.addView(linearlayout_card_mid_footer);
        }

        return relativeLayout;
    }

    /**
     * Builds the bottom section from the card_bottom_section layout, splitting
     * ll_card_bottom_section into one equal-width column per session. weightSum is the session
     * count and each column has width 0 and weight 1, so three sessions each get a third of the
     * width.
     */
    public RelativeLayout createCardBottomSection(io.realm.RealmList<RealmSessionBase> sessions, String cardType) {

        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(activity, R.layout.card_bottom_section, null);
        relativeLayout.setId(R.id.card_footer_section_id);

        LinearLayout linearlayout_mid_section = (LinearLayout)
                relativeLayout.findViewById(R.id.ll_card_bottom_section);

        linearlayout_mid_section.setWeightSum(sessions.size());

        for (int i = 0; i < sessions.size(); i++) {

            LinearLayout linearlayout_card_mid_footer = new LinearLayout(activity);
            linearlayout_card_mid_footer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param1.weight = 1;
            linearlayout_card_mid_footer.setLayoutParams(param1);

            RealmSessionBase session1 = sessions.get(i);
            io.realm.RealmList<RealmProfileBase> profiles = session1.getProfiles();
            int topMargin = 0;
            for(int j =0; j < profiles.size(); j++)
            {
                RealmProfileBase profile = profiles.get(j);
                // Spacing above each entry is 9dp for every entry after the first. For the first
                // entry it is 20dp on "card_small" cards and 0 otherwise; progress bars apply it
                // as top padding instead of a margin.
                if(j > 0)
                    topMargin = new UnitConverter(activity).dpToPx(9);
                else
                    if (cardType.equals("card_small"))
                        topMargin = new UnitConverter(activity).dpToPx(20);

                View view = null;

                if (profile.getType().equals("text")) {

                    view = new TextViewFactory(activity).createTextView(profile.getValue(),
                            profile.getTextColor(), profile.getFontFamily(), profile.getFontStyle(),
                            profile.getFontSize(), 1, 0, topMargin, 0, 0,
                            profile.getTextCase(), profile.getTextAlignment());
                } else if (profile.getType().equals("icon") || profile.getType().equals("image")) {
                    view = new DensityImageFactory(activity)
                            .createImageViewWithGravity(profile.getValue(),
                                    profile.getIconColor(), 18, 1, 0, topMargin, 0, 0);
                } else if (profile.getType().equals("progress_bar")) {

                    // Progress bars come from a PercentRelativeLayout whose inner child's width is
                    // set as a fraction of the parent's width.
                    RelativeLayout relativeLayout_progress_bar = (RelativeLayout) View.inflate(activity,
                            R.layout.card_horizontal_progress_bar, null);
                    relativeLayout_progress_bar.setPadding(0,topMargin,0,0);

                    RelativeLayout relativeLayout_progress_bar_child =
                            (RelativeLayout) relativeLayout_progress_bar.findViewById(R.id.rl_card_horizontal_progress_bar_child);
                    // profile.getValue() must parse as a float: "40" gives a widthPercent of 0.4,
                    // while a non-numeric value throws NumberFormatException out of this method.
                    PercentRelativeLayout.LayoutParams params =
                            (PercentRelativeLayout.LayoutParams) relativeLayout_progress_bar_child.getLayoutParams();
                    // the value is a percentage, stored as a fraction of the full width
                    params.getPercentLayoutInfo().widthPercent = (Float.parseFloat(profile.getValue()) / 100);
                    // requestLayout makes the changed percentage take effect on the next layout
                    // pass.
                    relativeLayout_progress_bar_child.requestLayout();


                    view = relativeLayout_progress_bar;
                } else {
                    continue;
                }

                linearlayout_card_mid_footer.addView(view);

            }

            linearlayout_mid_section.addView(linearlayout_card_mid_footer);
        }

        return relativeLayout;
    }
}
