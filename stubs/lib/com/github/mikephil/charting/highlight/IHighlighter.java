// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): turns a touch point into a highlight.
package com.github.mikephil.charting.highlight;

public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
