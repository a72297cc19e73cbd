// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the Maven registry does not serve.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. Every caller turns it off, so this stand-in does not draw one.
 */
public class Description extends ComponentBase {
}
