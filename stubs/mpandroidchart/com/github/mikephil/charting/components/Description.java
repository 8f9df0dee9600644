// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting): the description text of a chart (not drawn by the stand-in).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
