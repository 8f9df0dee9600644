// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): the legend of a chart (not drawn by the stand-in).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
