/*
 * Keeps the most recent device location in a lazily created singleton. start stores a Context and
 * seeds the cached value from the last known fix. It then registers for updates from the network
 * provider, or from GPS when network is not enabled. The listener overwrites the cache on each
 * change, and getLocation returns it, which is null until a fix arrives. stopLocationUpdates
 * removes the listener and drops the singleton, so the next getInstance builds a fresh helper.
 */
package com.altevia.gfb.main.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.List;

public class LocationHelper {
    private String TAG = LocationHelper.class.getSimpleName();

    private Context context;
    private Location location;
    LocationListener locationListener;
    private String provider;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LocationHelper instance;

    private LocationHelper() {
        locationListener = new StLocationListener();
    }

    /**
     * The context stored here is also needed by stopLocationUpdates for its permission check, so
     * start must come first.
     */
    public void start(Context context) {
        this.context = context;
        startLocationUpdates();
    }

    public static LocationHelper getInstance() {
        // The outer check skips locking once the instance exists. The inner one, under the lock,
        // keeps two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null)
                    instance = new LocationHelper();
            }
        }
        return instance;
    }

    private void startLocationUpdates() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providerList = locationManager.getProviders(true);
        // Network is preferred when both providers are enabled. With neither enabled, nothing is
        // registered and the cached location stays as it was.
        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            Log.i("location---->", "如果是网络定位");
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            Log.i("location---->", "如果是GPS定位");
            provider = LocationManager.GPS_PROVIDER;
        } else {
            Log.i("location---->", "没有可用的位置提供器");
            return;
        }

        // Either fine or coarse permission is enough to continue; with neither granted, the method
        // returns without registering.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The same permission test without the SDK condition, so the code below runs only when one
        // of the two location permissions is granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission
                (context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Seeds the cache so that getLocation can return a value before the first update arrives.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            saveLocation(location);
        }
        // A minimum time and distance of zero request every update the provider delivers.
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }

    private LocationManager locationManager;

    private class StLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            float accuracy = location.getAccuracy();
            saveLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * Both the last-known seed and every listener update go through here, and each overwrites the
     * cached fix.
     */
    private void saveLocation(Location location) {
        this.location = location;
        String locationMsg = "纬度：" + location.getLatitude() + "经度："
                + location.getLongitude();
    }

    public Location getLocation() {
        return location;
    }

    public void stopLocationUpdates() {
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationManager != null) {
            // After this, getInstance returns a new helper with no cached location and no context,
            // so start has to be called again.
            instance = null;
            locationManager.removeUpdates(locationListener);
        }
    }

}
