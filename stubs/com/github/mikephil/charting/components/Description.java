// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (library not served by any registry).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
