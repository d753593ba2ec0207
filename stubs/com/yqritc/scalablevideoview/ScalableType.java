/*
 * Stand-in for com.yqritc:android-scalablevideoview (not served): how a video fits its view.
 */
package com.yqritc.scalablevideoview;

public enum ScalableType {
    LEFT_TOP, FIT_XY, FIT_CENTER, CENTER_CROP
}
