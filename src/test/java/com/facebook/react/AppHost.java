package com.facebook.react;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Test helper: the app's ReactNativeHost as React Native uses it (its members are protected),
 * and the modules its packages create, as the bridge would, on a context whose current activity is given.
 */
public class AppHost {
    public static ReactNativeHost host() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    }

    public static String bundleFile() {
        return host().getJSBundleFile();
    }

    public static List<ReactPackage> packages() {
        return host().getPackages();
    }

    public static <T extends NativeModule> T module(Class<? extends ReactPackage> packageType, Activity activity) {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        if (activity != null) {
            context.onHostResume(activity);
        }
        for (ReactPackage reactPackage : packages()) {
            if (packageType.isInstance(reactPackage)) {
                return (T) reactPackage.createNativeModules(context).get(0);
            }
        }
        throw new AssertionError("no " + packageType);
    }
}
