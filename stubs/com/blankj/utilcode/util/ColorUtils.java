// Stand-in for utilcode's com.blankj.utilcode.util.ColorUtils: color strings to color ints.
package com.blankj.utilcode.util;

import android.graphics.Color;

public final class ColorUtils {

    private ColorUtils() {
    }

    /** "#RRGGBB", "#AARRGGBB" or a color name, as Color.parseColor reads it. */
    public static int string2Int(String colorString) {
        return Color.parseColor(colorString);
    }
}
