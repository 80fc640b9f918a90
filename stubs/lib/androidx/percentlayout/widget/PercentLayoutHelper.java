// Stand-in for androidx.percentlayout (PercentRelativeLayout), written for this app: widths given
// as a share of the parent, the members the app calls. It is not the library.
package androidx.percentlayout.widget;

/**
 * Carries only widthPercent, unlike the library's.
 */
public class PercentLayoutHelper {

    /** The percentage sizes of one child. */
    public static class PercentLayoutInfo {
        /** Width as a fraction of the parent's width (0.5 is half); negative means not set. */
        public float widthPercent = -1f;
    }
}
