// Stand-in for youth banner 1.4 (not served by any registry we reach): only the members this app calls, written from its callers.
package com.youth.banner;

// Values of Banner.setBannerStyle (0: no indicator) and Banner.setIndicatorGravity.
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    public static final int NUM_INDICATOR_TITLE = 3;
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
