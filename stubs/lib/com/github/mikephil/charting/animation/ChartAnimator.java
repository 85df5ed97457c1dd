// Stand-in for MPAndroidChart's ChartAnimator, handed to renderers; the callers start no
// animation, so it carries no state.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
