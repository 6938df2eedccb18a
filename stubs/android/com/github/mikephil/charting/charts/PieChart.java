// Stand-in for the part of the MPAndroidChart (v2) API that this app calls; it is not the library.
// Written for this app so that its chart screens build and show their data plainly.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

/**
 * One slice per entry in the data set's colours, a legend of x labels to the right and the
 * description in the bottom-right corner. Tapping a slice selects it and reports it to the listener.
 */
public class PieChart extends View {
    private PieData data;
    private String description = "";
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean holeColorTransparent;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private int highlightedX = -1;
    private float phase = 1f;
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    // Where the pie was last drawn, for mapping taps to slices.
    private float centerX, centerY, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        highlightedX = -1;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Null or empty clears the selection. */
    public void highlightValues(Highlight[] highs) {
        // Only the first Highlight is kept in this stub, so at most one slice is shown as
        // selected; MPAndroidChart marks every entry named in the array.
        highlightedX = highs == null || highs.length == 0 || highs[0] == null ? -1 : highs[0].getXIndex();
        invalidate();
    }

    /** Grows the slices from nothing over the longer of the two durations. */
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

    /** Whether slice values (when drawn) are shown as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /** Leaves the middle of the pie empty, holeRadius percent of the radius wide. */
    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /** When false the hole is filled white; when true it shows what is behind the chart. */
    public void setHoleColorTransparent(boolean transparent) {
        holeColorTransparent = transparent;
        invalidate();
    }

    /** Percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** Styling only; stored. */
    public void setTransparentCircleRadius(float percent) {
        // Nothing in this stub reads this value, so no ring is drawn; MPAndroidChart draws a
        // half-transparent circle of this radius around the hole.
        transparentCircleRadius = percent;
    }

    /** Angle in degrees, clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    /** Stored; the stand-in does not rotate by touch. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private String labelFor(Entry e) {
        List<String> xVals = data.getXVals();
        int x = e.getXIndex();
        return xVals != null && x >= 0 && x < xVals.size() ? xVals.get(x) : "";
    }

    private static float total(List<Entry> entries) {
        float sum = 0f;
        for (Entry e : entries)
            sum += Math.abs(e.getVal());
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sp(12));
        float descHeight = description.isEmpty() ? 0f : paint.getFontSpacing() + dp(4);
        if (!description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, left + w, top + h - paint.descent(), paint);
        }
        radius = 0f;
        if (data == null || data.getDataSet() == null || data.getDataSet().getYVals().isEmpty())
            return;
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        h -= descHeight;

        // Legend to the right: a colour box and the x label per entry.
        paint.setTextAlign(Paint.Align.LEFT);
        float box = paint.getTextSize();
        float rowHeight = paint.getFontSpacing() + dp(legend.getYEntrySpace());
        float legendWidth = 0f;
        for (Entry e : entries)
            legendWidth = Math.max(legendWidth, paint.measureText(labelFor(e)));
        legendWidth = Math.min(legendWidth + box + dp(4), w / 2);
        float legendLeft = left + w - legendWidth;
        float rowsHeight = rowHeight * entries.size();
        float y = top + Math.max(0f, (h - rowsHeight) / 2);
        for (int i = 0; i < entries.size(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(legendLeft, y + (rowHeight - box) / 2, legendLeft + box, y + (rowHeight + box) / 2, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(labelFor(entries.get(i)), legendLeft + box + dp(4),
                    y + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            y += rowHeight;
        }

        // Pie in the space left of the legend.
        float pieWidth = w - legendWidth - dp(legend.getXEntrySpace());
        float shift = dp(set.getSelectionShift());
        centerX = left + pieWidth / 2;
        centerY = top + h / 2;
        radius = Math.max(0f, Math.min(pieWidth, h) / 2 - shift);
        if (radius <= 0f)
            return;
        float sum = total(entries);
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = sum == 0f ? 0f : Math.abs(e.getVal()) / sum * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            float cx = centerX, cy = centerY;
            if (e.getXIndex() == highlightedX) {
                cx += (float) Math.cos(mid) * shift;
                cy += (float) Math.sin(mid) * shift;
            }
            paint.setColor(set.getColor(i));
            if (inner > 0f) {
                // A thick arc gives the ring, so the hole stays see-through.
                float mr = (radius + inner) / 2;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius - inner);
                oval.set(cx - mr, cy - mr, cx + mr, cy + mr);
                canvas.drawArc(oval, angle, sweep, false, paint);
                paint.setStyle(Paint.Style.FILL);
            } else {
                oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
                canvas.drawArc(oval, angle, sweep, true, paint);
            }
            if (data.getValueTextSize() > 0f && sweep > 0f) {
                String text = usePercentValues && sum != 0f
                        ? format(Math.abs(e.getVal()) / sum * 100f) + " %" : format(e.getVal());
                float tr = (radius + inner) / 2;
                paint.setColor(Color.WHITE);
                paint.setTextSize(sp(data.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + (float) Math.cos(mid) * tr,
                        cy + (float) Math.sin(mid) * tr - (paint.ascent() + paint.descent()) / 2, paint);
            }
            angle += sweep;
        }
        if (inner > 0f && !holeColorTransparent) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, inner, paint);
        }
    }

    private static String format(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    /**
     * This stub handles only a tap, which selects or clears a slice; MPAndroidChart's pie chart
     * also turns under a finger drag when rotation is enabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getDataSet() == null || radius <= 0f)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        if (event.getAction() != MotionEvent.ACTION_UP)
            return super.onTouchEvent(event);
        performClick();
        Entry hit = entryAt(event.getX(), event.getY());
        if (hit == null) {
            highlightedX = -1;
            if (listener != null)
                listener.onNothingSelected();
        } else {
            highlightedX = hit.getXIndex();
            if (listener != null)
                listener.onValueSelected(hit, 0, new Highlight(hit.getXIndex(), 0));
        }
        invalidate();
        return true;
    }

    /** The entry whose slice (as drawn at full phase) contains the point, or null. */
    private Entry entryAt(float x, float y) {
        float dx = x - centerX, dy = y - centerY;
        double dist = Math.sqrt(dx * dx + dy * dy);
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        if (dist > radius || dist < inner)
            return null;
        List<Entry> entries = data.getDataSet().getYVals();
        float sum = total(entries);
        if (sum == 0f)
            return null;
        double a = Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        a = ((a % 360) + 360) % 360;
        float start = 0f;
        for (Entry e : entries) {
            float sweep = Math.abs(e.getVal()) / sum * 360f;
            if (a >= start && a < start + sweep)
                return e;
            start += sweep;
        }
        return null;
    }
}
