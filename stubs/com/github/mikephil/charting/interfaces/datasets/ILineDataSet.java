// Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.ILineDataSet (library not served by any registry).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
