package com.ixvera.koreansocial.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.ixvera.commoncore.utils.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位工具: the device's location through the platform's LocationManager. Setting a callback hands
 * it the last known location at once (the newest of the enabled providers'), then every later fix
 * while the app holds the callback; each fix also goes through the Geocoder for its address. Without
 * a location permission, or with no fix known, the callback hears nothing.
 */
public class LocationUtils {

    private static final String TAG = "LocationUtils";
    /** Later fixes: at most one every 30 s, and only after moving 100 m. */
    private static final long MIN_TIME_MS = 30 * 1000L;
    private static final float MIN_DISTANCE_M = 100f;

    @SuppressLint("StaticFieldLeak")
    private static volatile LocationUtils sInstance;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AddressCallback mAddressCallback;
    private Location mLocation;
    private boolean mListening;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (isBetter(location, mLocation)) {
                mLocation = location;
                deliver(location);
            }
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
    };

    private LocationUtils(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationUtils.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtils(context);
                }
            }
        }
        return sInstance;
    }

    /** Replaces the callback and answers it at once with the last known location, if any. */
    public void setAddressCallback(AddressCallback addressCallback) {
        mAddressCallback = addressCallback;
        if (addressCallback == null) {
            stopLocation();
            return;
        }
        if (!hasPermission()) {
            LogUtils.e(TAG, "no location permission");
            return;
        }
        Location last = getLastKnownLocation();
        if (last != null) {
            mLocation = last;
            deliver(last);
        }
        startListening();
    }

    /** Stops the later fixes; the last location is kept. */
    public void stopLocation() {
        if (mListening && mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mListening = false;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The newest last known fix among the providers that are on. */
    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        if (mLocationManager == null) {
            return null;
        }
        Location best = null;
        for (String provider : mLocationManager.getProviders(true)) {
            try {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (isBetter(location, best)) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtils.e(TAG, provider + ": " + e.getMessage());
            }
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    private void startListening() {
        if (mListening || mLocationManager == null) {
            return;
        }
        for (String provider : mLocationManager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M,
                        mLocationListener, Looper.getMainLooper());
                mListening = true;
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtils.e(TAG, provider + ": " + e.getMessage());
            }
        }
    }

    /** A fix is better when there was none, or when it is newer. */
    private static boolean isBetter(Location location, Location current) {
        if (location == null) {
            return false;
        }
        return current == null || location.getTime() >= current.getTime();
    }

    /** Coordinates on the main thread at once; the address after the Geocoder's lookup. */
    private void deliver(final Location location) {
        final AddressCallback callback = mAddressCallback;
        if (callback == null) {
            return;
        }
        runOnMain(() -> callback.onGetLocation(location.getLatitude(), location.getLongitude()));
        if (!Geocoder.isPresent()) {
            return;
        }
        // The Geocoder blocks on the network, so it runs off the main thread.
        new Thread(() -> {
            try {
                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    final Address address = addresses.get(0);
                    runOnMain(() -> {
                        if (mAddressCallback == callback) {
                            callback.onGetAddress(address);
                        }
                    });
                }
            } catch (IOException | IllegalArgumentException e) {
                LogUtils.e(TAG, "geocoder: " + e.getMessage());
            }
        }, "LocationUtils-geocoder").start();
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public interface AddressCallback {
        void onGetLocation(double lat, double lng);

        void onGetAddress(Address location);
    }
}
