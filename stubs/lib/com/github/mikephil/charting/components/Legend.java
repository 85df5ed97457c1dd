// Stand-in for MPAndroidChart's Legend; this chart draws no legend, so it only keeps its settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
