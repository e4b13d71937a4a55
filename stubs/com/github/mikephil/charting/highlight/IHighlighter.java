// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.IHighlighter (library not served by any registry).
package com.github.mikephil.charting.highlight;

public interface IHighlighter {
}
