// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Vertical bars with value labels over them, y labels beside and x labels under or over the
 * bars. At most visibleXRangeMaximum x units show at once; a horizontal drag scrolls, a tap
 * selects the bar under it (shown darker) and tells the listener.
 */
public class BarChart extends View {

    private static final int GAP_DP = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The legend is kept for its settings only: this stub never draws a legend, while
     * MPAndroidChart draws one by default.
     */
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final GestureDetector gestures;
    private Description description;
    private BarData data;
    private OnChartValueSelectedListener listener;
    private Highlight[] highlighted;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float visibleXMaximum;
    private float visibleXMinimum;
    private float visibleYMinimum;
    /** X value at the left edge of the bar area, and pixels per x unit, as last drawn. */
    private float viewLeft;
    private float pxPerX;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only scroll and tap are handled in this stub; MPAndroidChart also zooms on pinch and on
        // double tap.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (pxPerX <= 0) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                moveViewToX(viewLeft + dx / pxPerX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Null for none; this stand-in keeps it but does not draw a description. */
    public void setDescription(Description description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXMaximum = range;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXMinimum = range;
        invalidate();
    }

    /** The y axis spans at least this much; both y axes share the left axis's range here. */
    public void setVisibleYRangeMinimum(float range, YAxis.AxisDependency axis) {
        visibleYMinimum = range;
        invalidate();
    }

    /** Scrolls so that this x value is at the left edge, as far as the data reaches. */
    public void moveViewToX(float x) {
        viewLeft = x;
        invalidate();
    }

    /** Marks these entries as selected, or none for null, without telling the listener. */
    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] bounds = data != null ? data.getBounds() : null;
        if (bounds == null) {
            pxPerX = 0;
            return;
        }
        float half = data.getBarWidth() / 2;
        float xMin = bounds[0] - half;
        float range = bounds[1] + half - xMin;
        if (visibleXMaximum > 0) {
            range = Math.min(range, visibleXMaximum);
        }
        range = Math.max(range, visibleXMinimum);
        if (range <= 0) {
            range = 1;
        }
        viewLeft = Math.max(xMin, Math.min(viewLeft, bounds[1] + half - range));

        // No space is added above or below the data here, while MPAndroidChart's y axis adds 10
        // percent top and bottom space by default.
        axisLeft.calculate(Math.min(0f, bounds[2]), bounds[3]);
        float yMin = axisLeft.mAxisMinimum;
        float yMax = Math.max(axisLeft.mAxisMaximum, yMin + visibleYMinimum);
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        float gap = dp(GAP_DP);
        float yLabelWidth = Math.max(measure(axisLeft, yMin), measure(axisLeft, yMax)) + gap;
        float xLabelHeight = xAxis.isEnabled() ? textPx(xAxis.getTextSize()) + gap : 0;
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        viewPortHandler.setContentRect(
                getPaddingLeft() + (axisLeft.isEnabled() ? yLabelWidth : 0),
                getPaddingTop() + textPx(maxValueTextSize()) + gap + (xOnTop ? xLabelHeight : 0),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? yLabelWidth : 0),
                getHeight() - getPaddingBottom() - (xOnTop ? 0 : xLabelHeight));
        RectF content = viewPortHandler.getContentRect();
        if (content.width() <= 0 || content.height() <= 0) {
            pxPerX = 0;
            return;
        }
        pxPerX = content.width() / range;
        float pxPerY = content.height() / (yMax - yMin);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, yMin, yMax, content.left - gap, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, yMin, yMax, content.right + gap, Paint.Align.LEFT);
        drawXAxis(canvas, range, xOnTop ? getPaddingTop() : content.bottom + gap);

        float base = content.bottom - (Math.max(0f, yMin) - yMin) * pxPerY;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float center = content.left + (e.getX() - viewLeft) * pxPerX;
                // A bar whose centre is outside the content area is skipped entirely here, while
                // MPAndroidChart draws the visible part.
                if (center < content.left || center > content.right) {
                    continue;
                }
                float top = Math.max(content.top, content.bottom - (e.getY() - yMin) * pxPerY);
                bar.set(center - half * pxPerX, Math.min(top, base), center + half * pxPerX, Math.max(top, base));
                bar.intersect(content);
                paint.setStyle(Paint.Style.FILL);
                // This stub shows a selection by darkening the bar to three quarters, while
                // MPAndroidChart paints the data set's highlight colour, with its alpha, over the
                // bar.
                paint.setColor(isHighlighted(e, s) ? darker(set.getColor()) : set.getColor());
                canvas.drawRect(bar, paint);

                IValueFormatter formatter = set.getValueFormatter();
                // Value labels are drawn for every bar here, always in dark gray, while
                // MPAndroidChart uses the data set's value colour and skips sets whose values are
                // turned off.
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(textPx(set.getValueTextSize()));
                paint.setTypeface(null);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(formatter != null ? formatter.getFormattedValue(e.getY(), e, s, viewPortHandler)
                        : format(e.getY()), center, bar.top - gap, paint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, float textX, Paint.Align align) {
        if (!axis.isEnabled() || axis.getLabelCount() < 2) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        useText(axis);
        paint.setTextAlign(align);
        for (int i = 0; i < axis.getLabelCount(); i++) {
            // Labels split min to max evenly here, while MPAndroidChart rounds the step to a round
            // number and may draw a different number of labels.
            float value = min + (max - min) * i / (axis.getLabelCount() - 1);
            float y = content.bottom - content.height() * i / (axis.getLabelCount() - 1);
            // Only the left axis draws grid lines here, while in MPAndroidChart each enabled axis
            // draws its own.
            if (axis.isDrawGridLinesEnabled() && axis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            // Axis labels are always dark gray here, while MPAndroidChart uses the axis text
            // colour.
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(axis, value), textX, y + paint.getTextSize() / 3, paint);
        }
    }

    /** Labels every step x units, step being the granularity or more, so labelCount labels fit. */
    private void drawXAxis(Canvas canvas, float range, float top) {
        if (!xAxis.isEnabled()) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : range / 10;
        float step = granularity * (float) Math.ceil(range / Math.max(1, xAxis.getLabelCount()) / granularity);
        useText(xAxis);
        paint.setTextAlign(Paint.Align.CENTER);
        for (float x = step * (float) Math.ceil(viewLeft / step); x <= viewLeft + range; x += step) {
            float px = content.left + (x - viewLeft) * pxPerX;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(xAxis, x), px, top + paint.getTextSize(), paint);
        }
    }

    /** Selects the bar at this point of the view, or clears the selection if there is none. */
    private void select(float px, float py) {
        if (pxPerX <= 0 || !viewPortHandler.getContentRect().contains(px, py)) {
            return;
        }
        float x = viewLeft + (px - viewPortHandler.getContentRect().left) / pxPerX;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (Math.abs(e.getX() - x) <= data.getBarWidth() / 2) {
                    // Tapping the bar that is already selected selects it again here, while
                    // MPAndroidChart clears the selection instead.
                    Highlight h = new Highlight(e.getX(), e.getY(), s);
                    highlightValues(new Highlight[] {h});
                    if (listener != null) {
                        listener.onValueSelected(e, h);
                    }
                    return;
                }
            }
        }
        if (highlighted != null && highlighted.length > 0) {
            highlightValues(null);
            if (listener != null) {
                listener.onNothingSelected();
            }
        }
    }

    private boolean isHighlighted(BarEntry e, int dataSetIndex) {
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                if (h.getDataSetIndex() == dataSetIndex && h.getX() == e.getX()) {
                    return true;
                }
            }
        }
        return false;
    }

    private float maxValueTextSize() {
        float size = 0;
        for (IBarDataSet set : data.getDataSets()) {
            size = Math.max(size, set.getValueTextSize());
        }
        return size;
    }

    private float measure(AxisBase axis, float value) {
        useText(axis);
        return paint.measureText(label(axis, value));
    }

    private void useText(AxisBase axis) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textPx(axis.getTextSize()));
        paint.setTypeface(axis.getTypeface());
    }

    private static String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis) : format(value);
    }

    private static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }

    private float textPx(float sizeDp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
    }

    private float dp(int value) {
        return textPx(value);
    }
}
