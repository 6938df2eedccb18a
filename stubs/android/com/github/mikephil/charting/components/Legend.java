// Stand-in for the part of the MPAndroidChart (v2) API that this app calls; it is not the library.
// Written for this app so that its chart screens build and show their data plainly.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Where and how the chart lists its labels next to their colours. */
public class Legend {
    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendPosition position = LegendPosition.RIGHT_OF_CHART;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private int textColor = Color.BLACK;

    /** Stored; the stand-in pie chart always draws its legend to the right. */
    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    /** Space in dp between the chart and the legend. */
    public void setXEntrySpace(float dp) {
        xEntrySpace = dp;
    }

    /** Extra space in dp between legend rows. */
    public void setYEntrySpace(float dp) {
        yEntrySpace = dp;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public int getTextColor() {
        return textColor;
    }
}
