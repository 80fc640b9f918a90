/*
 * A NestedScrollView that stretches when dragged beyond either end. While the content is at its
 * top or bottom, finger movement past the drag's anchor point moves the whole view, and on release
 * a spring brings the translation back to 0. touchStartY holds the anchor between move events, and
 * 0 means no anchor has been taken yet.
 */
package com.privanix.muse.UIComponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public final class SpringScrollView extends NestedScrollView {

    private float touchStartY;
    /**
     * Final position 0 means the spring always pulls the translation back to rest; the constructor
     * sets stiffness 150 and damping ratio 0.5, which lets it overshoot before settling.
     */
    private final SpringAnimation springAnim = new SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0);

    // Dragging past the top or bottom edge moves the view by a third of the finger distance;
    // releasing lets the spring bring it back.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY() != 0) {
                    springAnim.start();
                }
                touchStartY = 0;
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() <= 0) {
                    if (touchStartY == 0) {
                        touchStartY = ev.getRawY();
                    }
                    if (ev.getRawY() - touchStartY >= 0) {
                        // Only a third of the finger distance is applied: dragging 90 px down from
                        // the anchor shifts the view 30 px, and returning true keeps the scroll
                        // view from scrolling meanwhile.
                        setTranslationY((ev.getRawY() - touchStartY) / 3);
                        return true;
                    }
                } else {
                    // Away from both ends, normal scrolling continues and no anchor is taken.
                    if ((getScrollY() + getHeight()) < getChildAt(0).getMeasuredHeight()) {
                        return super.onTouchEvent(ev);
                    }

                    if (touchStartY == 0) {
                        touchStartY = ev.getRawY();
                    }
                    if (ev.getRawY() - touchStartY <= 0) {
                        setTranslationY((ev.getRawY() - touchStartY) / 3);
                        return true;
                    }
                }
                // Moving back past the anchor clears the anchor, stops any running spring and
                // snaps the view to 0, so the scroll view takes over again.
                touchStartY = 0;
                springAnim.cancel();
                setTranslationY(0);
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    public SpringScrollView(Context context) {
        this(context, null, 0);
    }

    public SpringScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SpringScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        SpringForce spring = springAnim.getSpring();
        spring.setStiffness(150f);
        SpringForce spring1 = springAnim.getSpring();
        spring1.setDampingRatio((float) 0.5f);
    }
}
