/*
 * Stand-in for com.yqritc:android-scalablevideoview (not served): a width and a height.
 */
package com.yqritc.scalablevideoview;

public class Size {
    final int width;
    final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
