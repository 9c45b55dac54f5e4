// Stand-in for MPAndroidChart 3.0.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        /**
         * MPAndroidChart has many more options.
         */
        EaseInOutQuad
    }
}
