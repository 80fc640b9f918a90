// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in has no text to show, so only its flag is kept. */
public class Description extends ComponentBase {
}
