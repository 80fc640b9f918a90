/*
 * A NestedScrollView that moves its whole view upward when the content is scrolled to its bottom
 * and the finger keeps pulling up, then springs back on release. touchStartY is the drag anchor,
 * with 0 meaning unset. A spring with stiffness 150 and damping ratio 0.5 returns the translation
 * to 0.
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

// Spring overscroll applied only when dragging past the bottom edge.
public final class SpringScrollViewDownOnly extends NestedScrollView {

    private float touchStartY;
    private final SpringAnimation springAnim = new SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a displaced view calls springAnim.start().
                if (getTranslationY() != 0) {
                    springAnim.start();
                }
                touchStartY = 0f;
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Because a positive scroll offset is required, content short enough never to
                // scroll never gets the effect.
                if (getScrollY() > 0) {
                    if ((getScrollY() + getHeight()) >= getChildAt(0).getMeasuredHeight()) {
                        if (touchStartY == 0f) {
                            touchStartY = ev.getRawY();
                        }
                        if (ev.getRawY() - touchStartY <= 0) {
                            // Upward drag only: 60 px above the anchor gives a translation of -20
                            // px, and the event is consumed so no scrolling happens meanwhile.
                            setTranslationY((ev.getRawY() - touchStartY) / 3);
                            return true;
                        }
                        // A downward move at the bottom resets the anchor and the translation and
                        // lets the view scroll normally.
                        touchStartY = 0f;
                        springAnim.cancel();
                        setTranslationY(0f);
                    }
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    public SpringScrollViewDownOnly(Context context) {
        this(context, null, 0);
    }

    public SpringScrollViewDownOnly(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SpringScrollViewDownOnly(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        SpringForce spring = springAnim.getSpring();
        spring.setStiffness(150f);
        SpringForce spring1 = springAnim.getSpring();
        spring1.setDampingRatio((float) 0.5f);
    }
}
