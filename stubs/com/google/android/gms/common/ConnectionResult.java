/*
 * Stand-in for Google Play services (common), which cannot run here: the result codes that the
 * app reads.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
