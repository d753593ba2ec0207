/*
 * Checks what application start and the main activity set up: the channel id, the plugin store
 * file, the crash handler, the React packages and modules, the JS bundle choice, the video cache
 * proxy and the shared HTTP client. AppHost gives access to the app's React host and creates
 * modules as the bridge would. Most tests read state the application built when Robolectric
 * created it. The crash test installs its own recording handler first and then calls init again so
 * CrashHandler wraps it.
 */
package com.welravia.mediaConvergence.app;

import android.app.Application;

import com.app.ffcs.bean.PluginBean;
import com.app.ffcs.http.HttpServer;
import com.app.ffcs.manager.VideoCacheManager;
import com.app.ffcs.model.PluginStoreModel;
import com.app.ffcs.pkg.communication.CommModule;
import com.app.ffcs.pkg.communication.CommPackage;
import com.app.ffcs.pkg.location.LocationModule;
import com.app.ffcs.pkg.location.LocationPackage;
import com.app.ffcs.pkg.share.ShareModule;
import com.app.ffcs.pkg.share.SharePackage;
import com.app.ffcs.utils.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.react.AppHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.modules.network.NewMainReactPackage;
import com.welravia.mediaConvergence.pkg.orientation.OrientationModule;
import com.welravia.mediaConvergence.pkg.orientation.OrientationPackage;
import com.welravia.mediaConvergence.view.ReactviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationStartSetsUpChannelPluginStoreAndCrashHandler() {
        assertEquals("main", FFApplication.getChannelId());
        // The store file must already exist before any plugin is saved, so the application creates
        // it at start.
        assertTrue(new File(app.getFilesDir(), "PluginStoreModel.dat").exists());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void bundleIsTheNewestActivePluginOfThisVersionWhileItsFileExists() throws Exception {
        // With an empty store there is no bundle, and the host returns null.
        assertNull(AppHost.bundleFile());
        File bundle = FileUtils.createNewFile(app.getFilesDir(), "_plugin.bundle");
        PluginBean bean = new PluginBean();
        bean.active = true;
        bean.versionName = "1.0";
        bean.pluginName = bundle.getAbsolutePath();
        PluginStoreModel.getPluginStoreModel(app).set(bean);
        // A bundle is used only while its record is active, its versionName matches the app's
        // "1.0" and its file exists; each later step breaks one condition and expects null.
        assertEquals(bundle.getAbsolutePath(), AppHost.bundleFile());
        bundle.delete();
        assertNull(AppHost.bundleFile());
        FileUtils.createNewFile(bundle);
        bean.versionName = "0.9";
        // The later save decides: a newer record with version 0.9 hides the earlier matching one
        // even though the file exists again.
        PluginStoreModel.getPluginStoreModel(app).set(bean);
        assertNull(AppHost.bundleFile());
        bean.versionName = "1.0";
        bean.active = false;
        PluginStoreModel.getPluginStoreModel(app).set(bean);
        assertNull(AppHost.bundleFile());
    }

    @Test
    public void packagesCreateTheAppsModules() {
        List<Class<?>> types = new ArrayList<>();
        for (ReactPackage reactPackage : AppHost.packages()) {
            types.add(reactPackage.getClass());
        }
        assertTrue(types.containsAll(java.util.Arrays.asList(NewMainReactPackage.class, OrientationPackage.class,
                CommPackage.class, LocationPackage.class, SharePackage.class)));
        // The five package types checked above are among thirteen packages in all.
        assertEquals(13, types.size());
        // A null activity is enough to construct each of these modules.
        assertTrue(AppHost.module(CommPackage.class, null) instanceof CommModule);
        assertTrue(AppHost.module(LocationPackage.class, null) instanceof LocationModule);
        assertTrue(AppHost.module(SharePackage.class, null) instanceof ShareModule);
        assertTrue(AppHost.module(OrientationPackage.class, null) instanceof OrientationModule);
    }

    @Test
    public void mainScreenResumesWithTtsShareAndDefaultFontScale() {
        // A font scale of 1.5 is set before the activity exists; the activity must come up with a
        // scale of 1.
        RuntimeEnvironment.setFontScale(1.5f);
        ReactviewActivity activity = Robolectric.buildActivity(ReactviewActivity.class).setup().get();
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);
        assertTrue(ShadowLog.getLogsForTag("TTSInstance").get(0).msg.startsWith("sys init code = [0]"));
        final List<Object[]> answers = new ArrayList<>();
        // Sharing to WEIXIN must answer one "success" element even though the module has no
        // current activity.
        AppHost.<ShareModule>module(SharePackage.class, null).share("t", "x", "https://example.com", "WEIXIN",
                args -> answers.add(args));
        assertArrayEquals(new Object[]{"success"}, answers.get(0));
    }

    @Test
    public void videoCacheProxyIsBuiltOnceOnTheVideoCacheFolder() {
        HttpProxyCacheServer proxy = VideoCacheManager.getInstance().getProxy();
        // Repeated calls must return the same proxy instance rather than build a new one.
        assertSame(proxy, VideoCacheManager.getInstance().getProxy());
        assertTrue(FileUtils.getExtFile(app, "video-cache").isDirectory());
    }

    @Test
    public void reactNetworkingUsesTheAppsHttpClient() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(app);
        // Finds the Networking module spec by name and reads the module's private mClient by
        // reflection; it must be the very client HttpServer holds.
        for (ModuleSpec spec : new NewMainReactPackage().getNativeModules(context)) {
            if ("Networking".equals(spec.getName())) {
                Field client = NetworkingModule.class.getDeclaredField("mClient");
                client.setAccessible(true);
                assertSame(HttpServer.getInstance().getmClient(), client.get(spec.getProvider().get()));
                return;
            }
        }
        throw new AssertionError("no Networking module");
    }

    @Test
    public void uncaughtExceptionIsWrittenToAFileThenHandedOn() {
        final List<Throwable> handedOn = new ArrayList<>();
        // The recording handler is installed before init so that CrashHandler takes it as the
        // handler to hand on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        CrashHandler.getInstance().init(app);
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        // Exactly one non-empty file must appear under files/crash, and the same exception object
        // must reach the previous handler.
        assertEquals(1, logs.length);
        assertTrue(logs[0].length() > 0);
        assertSame(crash, handedOn.get(0));
    }
}
