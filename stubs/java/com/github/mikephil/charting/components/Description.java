// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which no registry here serves.
package com.github.mikephil.charting.components;

/** A caption for the chart; the stand-in chart does not draw it. */
public class Description extends ComponentBase {
}
