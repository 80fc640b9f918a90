// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this app: only the
// members the app calls, plus what the drawing needs. It is not the library.
package com.github.mikephil.charting.components;

/** The legend: one colour square and label per data set, drawn under the chart when enabled. */
public class Legend extends ComponentBase {
}
