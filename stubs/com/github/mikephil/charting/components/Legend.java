// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (library not served by any registry).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
