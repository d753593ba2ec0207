/*
 * Registers the app's orientation native module with React Native so JavaScript can call it. The
 * package supplies no native view managers.
 */
package com.welravia.mediaConvergence.pkg.orientation;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrientationPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new OrientationModule(reactContext));//增加屏幕方向模块

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns an empty list, so this package adds no native UI components.
        return Arrays.asList();
    }
}
