// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

// The description text of a chart; the app only turns it off and the stand-in draws none.
public class Description extends ComponentBase {
}
