// Stand-in for the part of the MPAndroidChart (v2) API that this app calls; it is not the library.
// Written for this app so that its chart screens build and show their data plainly.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
