/*
 * Stand-in for Google Play services location, which cannot run here: whether fixes can be had.
 */
package com.google.android.gms.location;

public class LocationAvailability {

    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
