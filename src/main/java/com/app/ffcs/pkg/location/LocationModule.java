/*
 * Exposes a React Native module that answers one JS callback with a single position.
 * checkLocationPermission stores the callback and resets isActive. It then either starts location
 * at once or asks for ACCESS_FINE_LOCATION, and in that case the permission listener starts it
 * after a grant. initLocation registers BSTLocationListener on the GPS and/or network provider and
 * answers at once from a last known fix; otherwise the first live fix answers in
 * onLocationChanged. invokeActive lets only the first answer per stored callback through, and
 * stopLocation removes the listener after an answer or when the module is destroyed.
 */
package com.app.ffcs.pkg.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.app.ffcs.model.GPS;
import com.app.ffcs.utils.GPSConverterUtils;
import com.facebook.common.logging.FLog;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import org.json.JSONObject;

public class LocationModule extends ReactContextBaseJavaModule {


    public static final String MODULE_NAME = "LocationModule";
    /**
     * Request code passed with the permission request; after a full grant the listener starts
     * location only when the result carries this code.
     */
    public static final int REQUEST_PERMISSIONS_FOR_LOCATION = 17001;
    private ReactApplicationContext mContext;
    private LocationManager locationManager;
    /**
     * Shared by initLocation, both listeners and invokeActive; invokeActive always answers this
     * field, not a callback passed as an argument.
     */
    protected Callback callback;

    /**
     * True once the stored callback has been answered; later fixes or errors are dropped until
     * checkLocationPermission resets it.
     */
    private boolean isActive = false;
    private ReadableMap options;

    private ResponseHelper responseHelper = new ResponseHelper();

    public LocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


    @ReactMethod
    public void checkLocationPermission(ReadableMap options, Callback callback) {

        // Without an activity no permission can be requested, so the callback gets an error and
        // nothing is stored.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            responseHelper.invokeError(callback, "can't find current Activity");
            return;
        }
        this.callback = callback;
        this.options = options;
        // A new callback waits for its own answer.
        isActive = false;
        // True only when permission is already granted; otherwise the answer comes later through
        // the permission listener.
        if (permissionsCheck(activity, callback, REQUEST_PERMISSIONS_FOR_LOCATION)) {
            initLocation(callback);
        }
    }

    /**
     * Returns false whenever ACCESS_FINE_LOCATION is missing, even after sending the request.
     * ReactActivity is tested before the PermissionAwareActivity interface; for an activity of
     * neither type no request is sent, and nothing in this method answers the callback.
     */
    private boolean permissionsCheck(@NonNull Activity activity, @NonNull Callback callback,
                                     @NonNull int requestCode) {
        boolean isAuthorized = false;
        boolean hasLocationPermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;


        if (!hasLocationPermission) {
            final String[] PERMISSIONS = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
            };
            if (activity instanceof ReactActivity) {
                ((ReactActivity) activity).requestPermissions(PERMISSIONS, requestCode, listener);

            } else if (activity instanceof PermissionAwareActivity) {
                ((PermissionAwareActivity) activity).requestPermissions(PERMISSIONS, requestCode, listener);

            }
        } else {
            isAuthorized = true;
        }
        return isAuthorized;
    }


    /**
     * Any denied entry sends an error to the stored callback, and only a full grant with
     * REQUEST_PERMISSIONS_FOR_LOCATION starts initLocation. Returns true only when a callback was
     * stored and every permission was granted; an empty permissions array counts as granted.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
            boolean allPermissionsGranted = true;
            // Return true if we consumed the event
            boolean eventResult = false;
            for (int si = 0; si < permissions.length; si++) {
                boolean granted =
                        grantResults[si] == PackageManager.PERMISSION_GRANTED;
                allPermissionsGranted = allPermissionsGranted && granted;
            }
            if (callback != null) {
                if (!allPermissionsGranted) {
                    responseHelper.invokeError(callback, "Permissions weren't granted");
                } else {
                    switch (requestCode) {
                        case REQUEST_PERMISSIONS_FOR_LOCATION:
                            initLocation(callback);
                            break;
                        default:
                            break;
                    }
                    eventResult = true;

                }
            }
            return eventResult;
        }
    };

    /**
     * Answers from a last known fix when one exists, trying GPS first and falling back to network.
     * Updates are registered every 3000 ms with no minimum distance, so when no fix is known the
     * listener answers on the first live one. For example, with GPS enabled but no cached GPS fix,
     * both providers get registered and the network fix is read.
     */
    public void initLocation(Callback callback) {
        try {
            double lat = 0;
            double lon = 0;
            JSONObject json = new JSONObject();
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, BSTLocationListener);
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                } else {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, BSTLocationListener);
                    Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (networkLocation != null) {
                        lat = networkLocation.getLatitude();
                        lon = networkLocation.getLongitude();
                    }
                }
            } else {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, BSTLocationListener);
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                }
            }
            // A latitude or longitude of exactly 0 counts as no fix: nothing is answered here and
            // updates stay registered for the listener.
            if (lon != 0 && lat != 0) {
                FLog.w("com_welravia_media", lat + "|||||||||||||||" + lon);

                // The converter's result is sent when non-null, otherwise the raw coordinates;
                // longitude goes under the key "log".
                GPS gps = GPSConverterUtils.gps84_To_Gcj02(lat, lon);
                if (gps != null) {
                    json.put("lat", gps.getLat());
                    json.put("log", gps.getLon());

                } else {
                    json.put("lat", lat);
                    json.put("log", lon);

                }

                FLog.w("com_welravia_media", json.toString());
                invokeActive(json.toString());
                // Removes updates for every provider registered above, since the callback now has
                // its answer.
                stopLocation();
            }
        } catch (Exception e) {
            // Any exception in this method reaches JS as a bare message, as the answer to the
            // stored callback, so a later fix does not answer it again.
            invokeActive(e.getMessage());
            e.printStackTrace();

        }
    }


    /**
     * Receives the updates registered in initLocation on whichever providers it chose.
     */
    private final LocationListener BSTLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            String currentPosition = "latitude is " + location.getLatitude()
                    + "\n" + "longitude is " + location.getLongitude();
            FLog.w("com_welravia_media", currentPosition);

            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // With no stored callback the fix is only logged; updates are still removed below.
            if (callback != null) {
                try {
                    GPS gps = GPSConverterUtils.gps84_To_Gcj02(lat, lng);
                    JSONObject json = new JSONObject();
                    if (gps != null) {
                        json.put("lat", gps.getLat());
                        json.put("log", gps.getLon());

                    } else {
                        json.put("lat", lat);

                        json.put("log", lng);
                    }

                    // Dropped by invokeActive when initLocation already answered from a last known
                    // fix.
                    invokeActive(json.toString());

                } catch (Exception e) {
                    // JSON errors here are only printed and never reach JS, unlike in
                    // initLocation.
                    e.printStackTrace();
                }


            }
            // Removing updates after the first fix means each initLocation run delivers at most
            // one live position.
            stopLocation();

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };


    /**
     * Synchronized because both initLocation and the location listener call it. isActive is set by
     * the first answer and cleared when checkLocationPermission stores a new callback, so each call
     * is answered with one position at most.
     */
    private synchronized void invokeActive(String info) {
        if (!isActive) {
            isActive = true;
            responseHelper.invokeAlive(callback, info);
        }
    }

    /**
     * Updates still waiting for a fix end with the module.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        stopLocation();
    }

    /**
     * Does nothing until initLocation has set locationManager.
     */
    private void stopLocation() {
        if (locationManager != null) {
            FLog.w("com_welravia_media", "-------stopLocation---------");
            locationManager.removeUpdates(BSTLocationListener);
        }
    }
}
