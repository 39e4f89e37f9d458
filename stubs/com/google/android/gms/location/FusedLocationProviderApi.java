/*
 * Stand-in for Google Play services' fused location provider, which cannot run here. It hands on
 * to android.location.LocationManager's GPS provider for availability and fixes.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public LocationAvailability getLocationAvailability(GoogleApiClient client) {
        return new LocationAvailability(locationManager(client).isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /** Fixes come on the main looper until the client disconnects. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = locationManager(client);
        android.location.LocationListener gpsListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Only GPS, the interval and the smallest displacement are used; the request's priority is
        // ignored, unlike the fused provider, which also draws on other sources.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(),
                request.getSmallestDisplacement(), gpsListener, Looper.getMainLooper());
        client.onDisconnect(() -> manager.removeUpdates(gpsListener));
    }
}
