/*
 * Small conversions: screen pixels to sp, and a hex code point to its string.
 */
package com.app.ffcs.utils;

import android.content.Context;

public class MathUtils {

    /**
     * px转sp(按屏幕的字体缩放密度)
     */
    public static float px2sp(Context context, float px) {
        // Example: 30 px with a scaledDensity of 3.0 gives 10 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 十六进制码点转字符，如"e61d"
     */
    public static String decodeUnicode(String hex) {
        // Character.toChars also handles code points above FFFF; a non-hex string throws
        // NumberFormatException.
        return new String(Character.toChars(Integer.parseInt(hex, 16)));
    }
}
