// Stand-in for the part of the MPAndroidChart (v2) API that this app calls; it is not the library.
// Written for this app so that its chart screens build and show their data plainly.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * One horizontal bar per entry, first x index at the top, in the data set's colours, with the x
 * labels to the left and the description in the bottom-right corner. Bars start at zero and scale
 * to the largest value.
 */
public class HorizontalBarChart extends View {
    private BarData data;
    private String description = "";
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawValuesForWholeStack;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private float phase = 1f;
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    /** Grows the bars from zero over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phase = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    /** Styling only; stored. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Writes each value just past the end of its bar. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    /** Styling only; stored. */
    public void setDrawValuesForWholeStack(boolean enabled) {
        drawValuesForWholeStack = enabled;
    }

    /** Stored; the stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Fills the plot area light grey behind the bars. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private static String format(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sp(12));
        if (!description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, left + w, top + h - paint.descent(), paint);
            h -= paint.getFontSpacing() + dp(4);
        }
        if (data == null || data.getDataSets() == null)
            return;
        List<String> xVals = data.getXVals();
        List<BarDataSet> sets = data.getDataSets();

        // Slots: one per x label, or more if an entry's x index goes past the labels.
        int slots = xVals == null ? 0 : xVals.size();
        float max = 0f;
        float valueWidth = 0f;
        for (BarDataSet set : sets) {
            for (BarEntry e : set.getYVals()) {
                slots = Math.max(slots, e.getXIndex() + 1);
                max = Math.max(max, e.getVal());
                valueWidth = Math.max(valueWidth, paint.measureText(format(e.getVal())));
            }
        }
        if (slots == 0)
            return;

        float labelWidth = 0f;
        if (xVals != null)
            for (String label : xVals)
                labelWidth = Math.max(labelWidth, paint.measureText(label == null ? "" : label));
        float gap = dp(4);
        float plotLeft = left + Math.min(labelWidth + gap, w / 3);
        float plotRight = left + w - (drawValueAboveBar ? valueWidth + gap : 0f);
        float plotWidth = Math.max(0f, plotRight - plotLeft);
        float slot = h / slots;

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plotLeft, top, plotLeft + plotWidth, top + h, paint);
        }

        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(Color.BLACK);
        if (xVals != null)
            for (int i = 0; i < xVals.size(); i++)
                canvas.drawText(xVals.get(i) == null ? "" : xVals.get(i), plotLeft - gap,
                        top + slot * i + slot / 2 + textOffset, paint);

        paint.setTextAlign(Paint.Align.LEFT);
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            float space = slot * set.getBarSpacePercent() / 100f;
            float thickness = (slot - space) / sets.size();
            List<BarEntry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float barTop = top + slot * e.getXIndex() + space / 2 + thickness * s;
                float length = max <= 0f ? 0f : Math.max(0f, e.getVal()) / max * plotWidth * phase;
                paint.setColor(set.getColor(i));
                canvas.drawRect(plotLeft, barTop, plotLeft + length, barTop + thickness, paint);
                if (drawValueAboveBar) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(format(e.getVal()), plotLeft + length + gap,
                            barTop + thickness / 2 + textOffset, paint);
                }
            }
        }
    }
}
