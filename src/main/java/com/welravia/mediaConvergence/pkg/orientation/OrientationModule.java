/*
 * Lets JS lock the current activity to portrait or landscape by setting its requested orientation.
 * The lock stays until another call changes it.
 */
package com.welravia.mediaConvergence.pkg.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 屏幕方向模块：锁定当前页面的屏幕方向
 */
public class OrientationModule extends ReactContextBaseJavaModule {

    public OrientationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "OrientationModule";
    }

    @ReactMethod
    public void lockToPortrait() {
        lock(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @ReactMethod
    public void lockToLandscape() {
        lock(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void lock(int orientation) {
        // With no current activity, for example while the app is in the background, the call does
        // nothing and JS gets no error.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
