/*
 * Card stack view driven by a CardStackAdapter: setAdapter builds one view per card, and the next
 * onLayout places them or plays the entry animation. Drags pass through the two touch methods into
 * dragBy, which changes scrollOffset and overscroll and calls placeCards. A tap reaches
 * onCardClicked, which sets scrollOffset and has the adapter build one animator per card through
 * animateCards. run() keeps the single running animation in runningAnimation; while it is set or a
 * card is open, drags, taps and layout placement all stand still.
 */
package com.privanix.muse.CardStack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of cards from a CardStackAdapter, each card cardGap pixels below the one before it and
 * drawn over it, so only the top strip of every card but the last shows. A stack taller than the
 * layout can be dragged up and down. Tapping a card opens it: the stack scrolls so the card sits
 * at the top, and the cards after it drop to a pile at the bottom that shows cardGapBottom pixels
 * of each. Tapping any card again, or restoreCards(), closes it.
 */
public class CardStackLayout extends FrameLayout {

    /**
     * Milliseconds for the open and close animations; the spring back after a pull past either end
     * takes half of it, 200 ms.
     */
    private static final int ANIMATION_DURATION = 400;
    /**
     * Delay in milliseconds between the starts of neighbouring cards in the entry animation: with
     * 5 cards the last starts 240 ms after the first.
     */
    private static final int INIT_ANIMATION_STAGGER = 60;

    private final List<View> cards = new ArrayList<>();
    private final int touchSlop;
    private CardStackAdapter adapter;
    private int cardGap;
    private int cardGapBottom;
    private boolean parallaxEnabled;
    private int parallaxScale;
    private boolean showInitAnimation;
    /**
     * False until the cards of the current adapter have had their first placement, which needs
     * the sizes of a layout pass.
     */
    private boolean cardsPlaced;
    /**
     * -1 means no card is open; every check in this class compares it with 0.
     */
    private int selectedPosition = -1;
    /**
     * How far the stack is dragged up: 0 or negative.
     */
    private float scrollOffset;
    /**
     * Extra pull past either end of the drag range; it springs back to 0 on release.
     */
    private float overscroll;
    private float downY;
    private float lastTouchY;
    private boolean dragging;
    private Animator runningAnimation;

    public CardStackLayout(Context context) {
        this(context, null);
    }

    public CardStackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        cardGap = Math.round(40 * density);
        cardGapBottom = Math.round(8 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces the cards with those of the adapter, all closed and the stack not dragged.
     */
    public void setAdapter(CardStackAdapter adapter) {
        // Cancelling ends the animation, so run's end listener clears runningAnimation; otherwise
        // canDrag and onLayout would stay blocked for the new cards.
        if (runningAnimation != null) {
            runningAnimation.cancel();
        }
        removeAllViews();
        cards.clear();
        this.adapter = adapter;
        adapter.attach(this);
        selectedPosition = -1;
        scrollOffset = 0;
        overscroll = 0;
        cardsPlaced = false;
        for (int i = 0; i < adapter.getCardCount(); i++) {
            View card = adapter.createView(i, this);
            final int position = i;
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardClicked(position);
                }
            });
            cards.add(card);
            addView(card);
        }
        requestLayout();
    }

    public void setCardGap(int cardGap) {
        this.cardGap = cardGap;
        requestLayout();
    }

    public void setCardGapBottom(int cardGapBottom) {
        this.cardGapBottom = cardGapBottom;
        requestLayout();
    }

    /**
     * With parallax the cards spread or bunch up while the stack is pulled past either end.
     */
    public void setParallaxEnabled(boolean parallaxEnabled) {
        this.parallaxEnabled = parallaxEnabled;
    }

    /**
     * Percent of the pull past an end that each card position adds against the pull: the card at
     * position i moves -(scale * i)% of it extra. With a negative scale the cards fan out while
     * the stack is pulled down past its top and bunch up while it is pulled up past its end; a
     * positive scale does the opposite.
     */
    public void setParallaxScale(int parallaxScale) {
        this.parallaxScale = parallaxScale;
    }

    /**
     * When set before the first layout, the cards slide up from the bottom one after the other.
     */
    public void setShowInitAnimation(boolean showInitAnimation) {
        this.showInitAnimation = showInitAnimation;
    }

    public boolean isCardSelected() {
        return selectedPosition >= 0;
    }

    /**
     * Closes the open card and moves every card back to its place in the stack. Does nothing when
     * no card is open.
     */
    public void restoreCards() {
        if (selectedPosition < 0) {
            return;
        }
        selectedPosition = -1;
        animateCards(cards.size() - 1, 0);
    }

    int getCardGap() {
        return cardGap;
    }

    int getCardGapBottom() {
        return cardGapBottom;
    }

    int getScrollOffset() {
        return Math.round(scrollOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // While a card is open or an animation plays, the cards keep the positions the animators
        // gave them instead of snapping back into the stack.
        if (adapter == null || cards.isEmpty() || runningAnimation != null || selectedPosition >= 0) {
            return;
        }
        // Sizes may have changed, so the drag is clamped to the new range: with a max scroll of
        // 300, an offset of -500 becomes -300.
        scrollOffset = Math.max(-getMaxScroll(), Math.min(0, scrollOffset));
        // cardsPlaced is set in both branches, so the entry animation plays at most once per
        // adapter.
        if (!cardsPlaced && showInitAnimation) {
            cardsPlaced = true;
            for (View card : cards) {
                // Every card starts at the layout's bottom edge, and the adapter's closed-stack
                // animators bring it up to its place.
                card.setY(getHeight());
            }
            animateCards(cards.size() - 1, INIT_ANIMATION_STAGGER);
        } else {
            cardsPlaced = true;
            placeCards();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastTouchY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop the gesture is taken from the cards: returning true sends them a
                // cancel, so their click does not fire, and later events come to onTouchEvent.
                if (canDrag() && Math.abs(event.getY() - downY) > touchSlop) {
                    startDrag(event.getY());
                    return true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastTouchY = downY;
                // A down arrives here only outside the clickable cards; it is kept for a drag only
                // when one is possible.
                return canDrag();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canDrag() && Math.abs(event.getY() - downY) > touchSlop) {
                    // When the down landed outside the cards, later events skip
                    // onInterceptTouchEvent, so the drag has to start here.
                    startDrag(event.getY());
                }
                if (dragging) {
                    // Moves by the change since the last event; startDrag set lastTouchY to the
                    // current Y, so the slop distance is not applied as a jump.
                    dragBy(event.getY() - lastTouchY);
                    lastTouchY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    releaseOverscroll();
                }
                return true;
            default:
                return dragging;
        }
    }

    private boolean canDrag() {
        return adapter != null && !cards.isEmpty() && selectedPosition < 0 && runningAnimation == null;
    }

    private void startDrag(float y) {
        dragging = true;
        lastTouchY = y;
        if (getParent() != null) {
            // Stops a scrolling parent from taking the gesture once this layout has started
            // dragging.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Moves the stack with the finger inside the drag range; past either end only half the
     * movement counts, up to a quarter of the layout's height, and going back first undoes that.
     */
    private void dragBy(float dy) {
        if (overscroll != 0) {
            // An earlier pull is undone first. Example: overscroll 10 and dy -30 give next -5,
            // which flips sign, so overscroll drops to 0 and the remaining -10 (the -5 at full
            // rate) moves the stack.
            float next = overscroll + dy / 2f;
            if (Math.signum(next) == Math.signum(overscroll)) {
                overscroll = next;
                dy = 0;
            } else {
                overscroll = 0;
                dy = next * 2f;
            }
        }
        float next = scrollOffset + dy;
        float min = -getMaxScroll();
        // Past the top only half the excess becomes overscroll: scrollOffset 0 and dy 20 give
        // overscroll 10 with the offset kept at 0.
        if (next > 0) {
            overscroll += next / 2f;
            next = 0;
        } else if (next < min) {
            overscroll += (next - min) / 2f;
            next = min;
        }
        scrollOffset = next;
        float maxOverscroll = getHeight() / 4f;
        overscroll = Math.max(-maxOverscroll, Math.min(maxOverscroll, overscroll));
        placeCards();
    }

    private void releaseOverscroll() {
        if (overscroll == 0) {
            return;
        }
        // Animated back to 0 with the cards placed on each frame; going through run blocks drags
        // and taps until it settles.
        ValueAnimator animator = ValueAnimator.ofFloat(overscroll, 0f);
        animator.setDuration(ANIMATION_DURATION / 2);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                overscroll = (Float) animation.getAnimatedValue();
                placeCards();
            }
        });
        run(animator);
    }

    /**
     * Puts every card at its place in the stack, with the drag and any parallax applied.
     */
    private void placeCards() {
        for (int i = 0; i < cards.size(); i++) {
            // Example: overscroll 100, scale -20, card 3 gives 100 * 3 * 20 / 100 = 60 extra, so
            // that card moves 160 while card 0 moves 100.
            float parallax = parallaxEnabled ? -overscroll * i * parallaxScale / 100f : 0f;
            cards.get(i).setY(getScrollOffset() + adapter.getStackedCardY(i) + overscroll + parallax);
        }
    }

    /**
     * Bottom of the last card, in stack coordinates, less the layout's height.
     */
    private int getMaxScroll() {
        if (cards.isEmpty()) {
            return 0;
        }
        View lastCard = cards.get(cards.size() - 1);
        // Example: top padding 0, gap 120, 5 cards, last card 600 high, no bottom padding: stack
        // bottom 1080, so an 800 px layout gives a range of 280; a stack that fits gives 0.
        int stackBottom = adapter.getStackedCardY(cards.size() - 1) + lastCard.getHeight() + getPaddingBottom();
        return Math.max(0, stackBottom - getHeight());
    }

    private void onCardClicked(int position) {
        // A tap during an animation is dropped, so one tap cannot start a second animation over
        // the first.
        if (runningAnimation != null) {
            return;
        }
        if (selectedPosition >= 0) {
            restoreCards();
            return;
        }
        selectedPosition = position;
        // Scroll so the opened card comes to the top, as far as the drag range allows.
        int target = -(adapter.getStackedCardY(position) - getPaddingTop());
        // Example: top padding 16, gap 120, position 3 give a target of -360; with a range of 280
        // it becomes -280, leaving the card 80 px lower. It is set before animateCards because the
        // adapter reads it for its targets.
        scrollOffset = Math.max(-getMaxScroll(), Math.min(0, target));
        animateCards(position, 0);
    }

    /**
     * Plays the adapter's animators of all cards together, each startDelayStep ms after the one
     * before it.
     */
    private void animateCards(int lastPosition, int startDelayStep) {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            Animator animator = adapter.createAnimator(cards.get(i), i, lastPosition);
            animator.setStartDelay((long) i * startDelayStep);
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // The set's duration and interpolator apply to every child animator, replacing whatever
        // the adapter gave them.
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        run(set);
    }

    private void run(Animator animator) {
        runningAnimation = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared only if this animator is still the current one, so a late end from an
                // animator already replaced does not unblock the newer one.
                if (runningAnimation == animation) {
                    runningAnimation = null;
                }
            }
        });
        animator.start();
    }
}
