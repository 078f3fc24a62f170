// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which no registry here serves.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private IValueFormatter valueFormatter;
    private float valueTextSize = 10f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Null until set, where MPAndroidChart returns a default formatter instead.
     */
    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    /**
     * Stored as given; MPAndroidChart converts dp to pixels here.
     */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }
}
