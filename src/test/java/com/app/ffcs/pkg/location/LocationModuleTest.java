/*
 * Drives LocationModule.checkLocationPermission under Robolectric, using a shadowed
 * LocationManager and a real ReactviewActivity as the module's current activity. Each callback's
 * first argument is a JSON string, and it is collected in answers. Tests set permissions and
 * last-known or simulated GPS fixes, call check(), and read the answers back by index. The
 * permission test replays the activity's onRequestPermissionsResult through answerPermission, and
 * another test checks that destroying the module removes its location listener. setUp enables the
 * GPS provider before every test, so tests differ only in permission and fix.
 */
package com.app.ffcs.pkg.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.facebook.react.AppHost;
import com.facebook.react.bridge.JavaOnlyMap;
import com.welravia.mediaConvergence.view.ReactviewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationModuleTest {
    /**
     * Shared by the grant calls and by the replayed permission result, so both name the same
     * permission.
     */
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    /**
     * Shadow of the application's own LocationManager; fixes, provider state and listeners set
     * here are what the module sees.
     */
    private final ShadowLocationManager locations =
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    private ActivityController<ReactviewActivity> controller;
    private LocationModule module;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(ReactviewActivity.class).setup();
        // Built from the app's LocationPackage on a context whose current activity is this one, as
        // the bridge would build it.
        module = AppHost.module(LocationPackage.class, controller.get());
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void check() {
        module.checkLocationPermission(new JavaOnlyMap(), args -> answers.add((String) args[0]));
        // Idling runs whatever the module posted to the main looper, so answers is complete when
        // check returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * The index counts calls that have answered, not calls made, since a call can wait for a fix
     * or a permission.
     */
    private JSONObject answer(int index) throws Exception {
        return new JSONObject(answers.get(index));
    }

    @Test
    public void grantedWithAFixInChinaAnswersGcj02OncePerCall() throws Exception {
        shadowOf(app).grantPermissions(FINE);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.908823, 116.397470));
        check();
        // Expected shifted from 39.908823 to about 39.910227 (+0.0014) and from 116.397470 to
        // about 116.403712 (+0.0062), within 0.0002.
        assertEquals(39.910227, answer(0).getDouble("lat"), 0.0002);
        assertEquals(116.403712, answer(0).getDouble("log"), 0.0002);
        // The second fix must come back unchanged, with tolerance 0, and the count of two shows
        // each call answered exactly once.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.8584, 2.2945));
        check();
        assertEquals(2, answers.size());
        assertEquals(48.8584, answer(1).getDouble("lat"), 0);
        assertEquals(2.2945, answer(1).getDouble("log"), 0);
    }

    @Test
    public void withoutAFixTheFirstUpdateAnswers() throws Exception {
        shadowOf(app).grantPermissions(FINE);
        check();
        // With no last-known fix the call answers nothing yet and waits for an update.
        assertTrue(answers.isEmpty());
        locations.simulateLocation(fix(31.2304, 121.4737));
        // The simulated fix is delivered through the main looper, so it must be idled before the
        // single answer appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(31.2304, answer(0).getDouble("lat"), 0.01);
    }

    @Test
    public void permissionIsAskedOfTheActivityAndItsAnswerAnswers() throws Exception {
        check();
        assertTrue(answers.isEmpty());
        // Without a grant the module asks the current activity for the permission with its own
        // request code and waits for the result.
        assertEquals(LocationModule.REQUEST_PERMISSIONS_FOR_LOCATION,
                shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("Permissions weren't granted", answer(0).getString("error"));

        // A second call is left pending while a fix exists; granting and then replaying a granted
        // result must answer it with a location.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(22.5431, 114.0579));
        check();
        shadowOf(app).grantPermissions(FINE);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(2, answers.size());
        assertTrue(answer(1).has("log"));
    }

    private void answerPermission(int result) {
        // Pausing and resuming around the callback gives the activity the lifecycle a permission
        // dialog causes.
        controller.pause();
        controller.get().onRequestPermissionsResult(LocationModule.REQUEST_PERMISSIONS_FOR_LOCATION, FINE, new int[]{result});
        controller.resume();
    }

    @Test
    public void destroyingTheModuleBeforeAFixRemovesItsUpdates() {
        shadowOf(app).grantPermissions(FINE);
        check();
        // While waiting for a fix the module holds exactly one update listener; destroying it must
        // remove that listener.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        module.onCatalystInstanceDestroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noCurrentActivityAnswersAnError() throws Exception {
        // A null activity makes AppHost skip onHostResume, so the module's context has no current
        // activity.
        module = AppHost.module(LocationPackage.class, null);
        check();
        assertEquals("can't find current Activity", answer(0).getString("error"));
    }
}
