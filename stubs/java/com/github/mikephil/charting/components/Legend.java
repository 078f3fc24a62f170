// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which no registry here serves.
package com.github.mikephil.charting.components;

/** The key of data set colours; the stand-in chart does not draw it. */
public class Legend extends ComponentBase {
}
