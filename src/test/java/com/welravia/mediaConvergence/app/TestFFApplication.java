package com.welravia.mediaConvergence.app;

import com.app.ffcs.manager.VideoCacheManager;
import com.app.ffcs.model.PluginStoreModel;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

/**
 * FFApplication as each test starts it: a fresh process (no singleton of an earlier test's
 * application), and SoLoader in test mode (its init needs a native library dir).
 */
public class TestFFApplication extends FFApplication {
    @Override
    public void onCreate() {
        reset(PluginStoreModel.class, "mPmodel");
        reset(VideoCacheManager.class, "one");
        reset(CrashHandler.class, "one");
        Thread.setDefaultUncaughtExceptionHandler(null);
        SoLoader.setInTestMode();
        super.onCreate();
    }

    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
