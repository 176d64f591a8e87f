// Stand-in for the AMap location SDK's com.amap.api.location.LocationManagerProxy: it hands on to
// the system android.location.LocationManager. The AMap network provider ("lbs", the only one the
// app asks for) becomes the system network provider, GPS is added when setGpsEnable(true), and each
// fix the system reports reaches the listener as an AMapLocation on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationManagerProxy {

    private final LocationManager locationManager;
    private boolean gpsEnable;
    /** One relay per (listener, provider) registration. */
    private final List<Relay> relays = new ArrayList<Relay>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context.getApplicationContext());
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance,
                                       AMapLocationListener listener) {
        // This stub ignores the provider argument: every call asks for the network provider, plus
        // GPS if enabled, while the SDK chooses by that argument.
        List<String> providers = new ArrayList<String>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (gpsEnable) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        List<String> present = locationManager.getAllProviders();
        for (String p : providers) {
            if (present.contains(p)) {
                Relay relay = new Relay(listener);
                relays.add(relay);
                locationManager.requestLocationUpdates(p, minTime, minDistance, relay,
                        Looper.getMainLooper());
            }
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Iterator<Relay> it = relays.iterator();
        while (it.hasNext()) {
            Relay relay = it.next();
            if (relay.listener == listener) {
                locationManager.removeUpdates(relay);
                it.remove();
            }
        }
    }

    /** Ends every registration of this proxy ("destory" as the SDK spells it). */
    public void destory() {
        for (Relay relay : relays) {
            locationManager.removeUpdates(relay);
        }
        relays.clear();
    }

    /** Hands each system fix on as an AMapLocation. */
    private static class Relay implements LocationListener {
        final AMapLocationListener listener;

        Relay(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
