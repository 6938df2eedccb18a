// Stand-in for the part of the MPAndroidChart (v2) API that this app calls; it is not the library.
// Written for this app so that its chart screens build and show their data plainly.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Entries, a label and the colours to draw them in; colours repeat when there are fewer of them. */
public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<Integer>();

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    /** Replaces the colours with this one colour. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColors(int[] colors) {
        this.colors.clear();
        for (int c : colors)
            this.colors.add(c);
    }

    /** Colour for the entry at this position, cycling through the list. */
    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public List<T> getYVals() {
        return entries;
    }

    public String getLabel() {
        return label;
    }
}
