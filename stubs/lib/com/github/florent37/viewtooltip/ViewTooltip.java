// Stand-in for ViewTooltip (com.github.florent37.viewtooltip), written for this app: a plain
// tooltip bubble with the members the app calls. It is not the library.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds a text bubble with an arrow pointing at a view. show() adds it to the window's decor view
 * (or the target's root view), placed against the target once that has been laid out.
 */
public class ViewTooltip {

    /** Where the bubble sits along the target's side. */
    public enum ALIGN {
        START,
        CENTER,
        END
    }

    /** Which side of the target the bubble goes on. */
    public enum Position {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    private final View target;
    private final TooltipView tooltipView;

    private ViewTooltip(View target) {
        this.target = target;
        this.tooltipView = new TooltipView(target.getContext());
    }

    /** Starts a tooltip for target. */
    public static ViewTooltip on(View target) {
        return new ViewTooltip(target);
    }

    /** With autoHide, the tooltip closes itself duration ms after it shows. */
    public ViewTooltip autoHide(boolean autoHide, long duration) {
        tooltipView.autoHide = autoHide;
        tooltipView.duration = duration;
        return this;
    }

    /** With clickToHide, a tap on the tooltip closes it. */
    public ViewTooltip clickToHide(boolean clickToHide) {
        tooltipView.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip align(ALIGN align) {
        tooltipView.align = align;
        return this;
    }

    public ViewTooltip position(Position position) {
        tooltipView.position = position;
        tooltipView.updatePadding();
        return this;
    }

    public ViewTooltip text(String text) {
        tooltipView.textView.setText(text);
        return this;
    }

    public ViewTooltip textColor(int color) {
        tooltipView.textView.setTextColor(color);
        return this;
    }

    /** Bubble colour. */
    public ViewTooltip color(int color) {
        tooltipView.bubblePaint.setColor(color);
        return this;
    }

    /** Corner radius of the bubble in pixels. */
    public ViewTooltip corner(int corner) {
        tooltipView.corner = corner;
        return this;
    }

    /** Width of the arrow's base in pixels. */
    public ViewTooltip arrowWidth(int arrowWidth) {
        tooltipView.arrowWidth = arrowWidth;
        return this;
    }

    /** Length of the arrow in pixels. */
    public ViewTooltip arrowHeight(int arrowHeight) {
        tooltipView.arrowHeight = arrowHeight;
        tooltipView.updatePadding();
        return this;
    }

    /** Gap in pixels between the arrow tip and the target. */
    public ViewTooltip distanceWithView(int distance) {
        tooltipView.distanceWithView = distance;
        return this;
    }

    /** Shows the tooltip and returns it, so it can be closed later. */
    public TooltipView show() {
        final ViewGroup container = findContainer(target);
        if (container == null) {
            return tooltipView;
        }
        // The bubble appears at once with no entrance animation, and no shadow is drawn around it;
        // the library fades the tooltip in by default and draws a shadow unless that is turned
        // off.
        container.addView(tooltipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tooltipView.placeWhenReady(target, container);
        return tooltipView;
    }

    private static ViewGroup findContainer(View target) {
        Context context = target.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        View root = target.getRootView();
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    /** The shown bubble: a text on a rounded shape with an arrow towards the target. */
    public static class TooltipView extends FrameLayout {
        final TextView textView;
        final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();
        ALIGN align = ALIGN.CENTER;
        Position position = Position.BOTTOM;
        boolean autoHide = true;
        long duration = 4000L;
        boolean clickToHide = true;
        int corner = 30;
        int arrowWidth = 15;
        int arrowHeight = 15;
        int distanceWithView = 0;
        /** Where along its side the arrow points (at the target's middle); NaN until placed. */
        private float arrowCenter = Float.NaN;
        private final Runnable closeRunnable = new Runnable() {
            @Override
            public void run() {
                close();
            }
        };

        public TooltipView(Context context) {
            super(context);
            setWillNotDraw(false);
            bubblePaint.setColor(Color.parseColor("#1F7C82"));
            bubblePaint.setStyle(Paint.Style.FILL);
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            updatePadding();
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickToHide) {
                        close();
                    }
                }
            });
        }

        /** Leaves room for the arrow on the side facing the target. */
        void updatePadding() {
            int pad = 20;
            setPadding(pad + (position == Position.RIGHT ? arrowHeight : 0),
                    pad + (position == Position.BOTTOM ? arrowHeight : 0),
                    pad + (position == Position.LEFT ? arrowHeight : 0),
                    pad + (position == Position.TOP ? arrowHeight : 0));
        }

        void placeWhenReady(final View target, final ViewGroup container) {
            if (target.getWidth() == 0 && target.getHeight() == 0 || getWidth() == 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (getParent() != null) {
                            placeWhenReady(target, container);
                        }
                    }
                });
                return;
            }
            int[] t = new int[2];
            int[] c = new int[2];
            target.getLocationInWindow(t);
            container.getLocationInWindow(c);
            float tx = t[0] - c[0];
            float ty = t[1] - c[1];
            float x;
            float y;
            if (position == Position.TOP || position == Position.BOTTOM) {
                x = alongSide(tx, target.getWidth(), getWidth());
                y = position == Position.TOP ? ty - getHeight() - distanceWithView
                        : ty + target.getHeight() + distanceWithView;
            } else {
                y = alongSide(ty, target.getHeight(), getHeight());
                x = position == Position.LEFT ? tx - getWidth() - distanceWithView
                        : tx + target.getWidth() + distanceWithView;
            }
            setTranslationX(x);
            setTranslationY(y);
            arrowCenter = position == Position.TOP || position == Position.BOTTOM
                    ? tx + target.getWidth() / 2f - x : ty + target.getHeight() / 2f - y;
            invalidate();
            if (autoHide) {
                postDelayed(closeRunnable, duration);
            }
        }

        private float alongSide(float start, int targetSize, int ownSize) {
            switch (align) {
                case START:
                    return start;
                case END:
                    return start + targetSize - ownSize;
                default:
                    return start + (targetSize - ownSize) / 2f;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float w = getWidth();
            float h = getHeight();
            rect.set(position == Position.RIGHT ? arrowHeight : 0, position == Position.BOTTOM ? arrowHeight : 0,
                    w - (position == Position.LEFT ? arrowHeight : 0), h - (position == Position.TOP ? arrowHeight : 0));
            float radius = Math.min(corner, Math.min(rect.width(), rect.height()) / 2f);
            canvas.drawRoundRect(rect, radius, radius, bubblePaint);
            path.reset();
            float half = arrowWidth / 2f;
            boolean vertical = position == Position.TOP || position == Position.BOTTOM;
            float side = vertical ? w : h;
            float mid = Float.isNaN(arrowCenter) ? side / 2f : arrowCenter;
            mid = Math.max(radius + half, Math.min(side - radius - half, mid));
            switch (position) {
                case TOP:
                    path.moveTo(mid - half, rect.bottom);
                    path.lineTo(mid, h);
                    path.lineTo(mid + half, rect.bottom);
                    break;
                case BOTTOM:
                    path.moveTo(mid - half, rect.top);
                    path.lineTo(mid, 0);
                    path.lineTo(mid + half, rect.top);
                    break;
                case LEFT:
                    path.moveTo(rect.right, mid - half);
                    path.lineTo(w, mid);
                    path.lineTo(rect.right, mid + half);
                    break;
                default:
                    path.moveTo(rect.left, mid - half);
                    path.lineTo(0, mid);
                    path.lineTo(rect.left, mid + half);
                    break;
            }
            path.close();
            canvas.drawPath(path, bubblePaint);
        }

        /** Removes the tooltip from the screen. */
        public void close() {
            // Removes the view at once; the library's close fades the tooltip out before removing
            // it.
            removeCallbacks(closeRunnable);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }
}
