// Stand-in for the Banner library's (com.youth.banner) image loader: the app fills each page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Loads one item of Banner.setImages into the page's ImageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
