/*
 * Base class whose subclasses supply the cards and their animators; CardStackLayout attaches it in
 * setAdapter, then calls createView once per card and createAnimator once per card for every open,
 * close or entry. The protected helpers read the attached layout's current padding, gaps, height
 * and drag, so their results follow the layout.
 */
package com.privanix.muse.CardStack;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the cards of a CardStackLayout and the animation that moves each card when one is
 * opened or the stack is closed again.
 *
 * Positions are given in stack coordinates: where a card sits while the stack is not dragged.
 * getScrollOffset() is how far the user has dragged the stack (0 or negative), so a card's Y in
 * the layout is its stack position plus getScrollOffset().
 */
public abstract class CardStackAdapter {

    /**
     * Null until attach; the protected helpers dereference it, so they work only after setAdapter.
     */
    private CardStackLayout layout;

    /**
     * The context is the one the cards are inflated with; the adapter itself keeps only its layout,
     * which setAdapter supplies.
     */
    public CardStackAdapter(Context context) {
    }

    public abstract int getCardCount();

    /**
     * Called once per card by CardStackLayout.setAdapter, in position order.
     */
    public abstract View createView(int position, ViewGroup parent);

    /**
     * Animator for the card at position when the card at last_pos is the last one left in the
     * upper stack: last_pos is the opened card, or getCardCount() - 1 when the stack is closed
     * (every card back at its stacked place). The layout plays the animators of all cards
     * together.
     */
    protected abstract Animator createAnimator(View card, int position, int last_pos);

    /**
     * Called by setAdapter before any createView, so the helpers already see the layout while the
     * views are built.
     */
    void attach(CardStackLayout layout) {
        this.layout = layout;
    }

    /**
     * Distance in pixels between the tops of two neighbouring cards in the stack.
     */
    protected int getCardGap() {
        return layout.getCardGap();
    }

    /**
     * Stack position of a card in the upper stack: the layout's top padding plus one gap per card
     * before it.
     */
    protected int getStackedCardY(int position) {
        // Example: top padding 16, gap 120 and position 2 give 256.
        return layout.getPaddingTop() + layout.getCardGap() * position;
    }

    /**
     * Stack position of a card pushed down to the pile at the bottom of the layout while another
     * card is open. The pile shows the top getCardGapBottom() pixels of each card, the last card
     * lowest; the drag offset is taken out so the pile stays at the bottom of the visible area.
     */
    protected int getCollapsedCardY(int position) {
        // Example: height 1000, no bottom padding, bottom gap 16, 5 cards, drag -200: for position
        // 3 cardsBelow is 2, giving 1000 - 32 + 200 = 1168, which shows at 968 once the drag is
        // added; position 4 comes 16 px lower.
        int cardsBelow = getCardCount() - position;
        return layout.getHeight() - layout.getPaddingBottom() - layout.getCardGapBottom() * cardsBelow - layout.getScrollOffset();
    }

    /**
     * How far the stack is dragged up, 0 or negative.
     */
    protected int getScrollOffset() {
        return layout.getScrollOffset();
    }
}
