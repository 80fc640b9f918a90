// Stand-in for androidx.percentlayout (PercentRelativeLayout), written for this app: widths given
// as a share of the parent, the members the app calls. It is not the library.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children can take a share of its width: app:layout_widthPercent="75%"
 * in the layout, or getPercentLayoutInfo().widthPercent = 0.75f on the child's LayoutParams.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Children with a width percentage are measured at that share of this layout's width; their
     * own width setting is put back afterwards.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean exact = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int count = getChildCount();
        int[] preserved = new int[count];
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            preserved[i] = params.width;
            // Only widths are set from percentages here; the library also sizes heights, margins
            // and aspect ratios this way and re-measures children that end up too small.
            if (exact && params instanceof LayoutParams) {
                float percent = ((LayoutParams) params).getPercentLayoutInfo().widthPercent;
                if (percent >= 0f) {
                    params.width = Math.round(available * percent);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < count; i++) {
            getChildAt(i).getLayoutParams().width = preserved[i];
        }
    }

    /** RelativeLayout parameters that also carry the child's percentage sizes. */
    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Only layout_widthPercent is read here; the library also reads heightPercent, the
            // margin percentages and aspectRatio.
            percentLayoutInfo.widthPercent = readPercent(attrs, "layout_widthPercent");
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }

        /** Reads an attribute such as "75%" (or "75%p") as 0.75; -1 when absent or unreadable. */
        private static float readPercent(AttributeSet attrs, String name) {
            if (attrs == null) {
                return -1f;
            }
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (!name.equals(attrs.getAttributeName(i))) {
                    continue;
                }
                String value = attrs.getAttributeValue(i);
                if (value == null) {
                    return -1f;
                }
                value = value.trim();
                if (value.endsWith("%p")) {
                    value = value.substring(0, value.length() - 2);
                } else if (value.endsWith("%")) {
                    value = value.substring(0, value.length() - 1);
                }
                try {
                    return Float.parseFloat(value) / 100f;
                } catch (NumberFormatException e) {
                    return -1f;
                }
            }
            return -1f;
        }
    }
}
