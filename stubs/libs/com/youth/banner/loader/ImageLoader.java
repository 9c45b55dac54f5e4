// Stand-in for youth banner 1.4 (not served by any registry we reach): only the members this app calls, written from its callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
