/*
 * Stand-in for Google Play services location, which cannot run here: the location API and its
 * fused provider, which hands on to the platform's GPS provider.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
