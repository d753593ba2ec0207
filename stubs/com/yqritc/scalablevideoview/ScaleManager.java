/*
 * Stand-in for com.yqritc:android-scalablevideoview (not served): the matrix that turns a video
 * stretched over its TextureView into the given fit.
 */
package com.yqritc.scalablevideoview;

import android.graphics.Matrix;

/**
 * Scale is divided by each axis's fit: with a 200x100 view, a 100x100 video and FIT_CENTER, scale
 * is 1, so x is halved about the centre.
 */
public class ScaleManager {
    private final Size viewSize;
    private final Size videoSize;

    public ScaleManager(Size viewSize, Size videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    public Matrix getScaleMatrix(ScalableType type) {
        float fitX = (float) viewSize.width / videoSize.width;
        float fitY = (float) viewSize.height / videoSize.height;
        float scale;
        float pivot;
        switch (type) {
            case FIT_XY:
                return new Matrix();
            case FIT_CENTER:
                scale = Math.min(fitX, fitY);
                pivot = 0.5f;
                break;
            case CENTER_CROP:
                scale = Math.max(fitX, fitY);
                pivot = 0.5f;
                break;
            default:
                scale = 1;
                pivot = 0;
                break;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale / fitX, scale / fitY, viewSize.width * pivot, viewSize.height * pivot);
        return matrix;
    }
}
