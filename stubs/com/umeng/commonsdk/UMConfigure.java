/*
 * Stand-in for UMeng's UMConfigure (com.umeng.umsdk:common): its classes cannot load on the JVM.
 * Only the members the app calls; initialising the analytics service does nothing here.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
