/*
 * Card-stack adapter for training plan cards. Each card is inflated from the
 * card_training_plan_full layout. The card count is the length of cardColors, which the
 * constructor fills with 14 color resources: the seven card colors listed twice.
 */
package com.privanix.muse.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privanix.muse.CardStack.CardStackAdapter;
import com.privanix.muse.R;
import com.privanix.muse.TrainingPlanFullActivity;

public class TrainingPlanCardAdapter extends CardStackAdapter {

    private static int[] cardColors;
    private final Context context;
    private final LayoutInflater inflater;

    public TrainingPlanCardAdapter(TrainingPlanFullActivity context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        cardColors = new int[]{R.color.card1_bg, R.color.card2_bg, R.color.card3_bg, R.color.card4_bg, R.color.card5_bg, R.color.card6_bg, R.color.card7_bg, R.color.card1_bg, R.color.card2_bg, R.color.card3_bg, R.color.card4_bg, R.color.card5_bg, R.color.card6_bg, R.color.card7_bg};
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        RelativeLayout cardHolder=(RelativeLayout)inflater.inflate(R.layout.card_training_plan_full, parent, false);
        return cardHolder;
    }

    /**
     * Moves a card along Y from where it is now. Cards after last_pos go to their collapsed
     * position. The others go to a stacked spot at getStackedCardY(0) plus getCardGap() times the
     * position. Both targets are shifted by the scroll offset.
     */
    @Override
    protected Animator createAnimator(View card, int position,int last_pos) {
        Animator animator;
        int deltaY = getScrollOffset();
        if (position > last_pos) {
            animator = ObjectAnimator.ofFloat(card, View.Y, card.getY(), deltaY + getCollapsedCardY(position));
        } else {
            // For example, a scroll offset of 0, a stacked Y of 40 and a gap of 20 put card 3 at
            // 40 + 60 = 100.
            deltaY = deltaY + getStackedCardY(0) + (getCardGap() * position);
            animator = ObjectAnimator.ofFloat(card, View.Y, card.getY(), deltaY);
        }
        return animator;
    }

    @Override
    public int getCardCount() {
        return cardColors.length;
    }



}
