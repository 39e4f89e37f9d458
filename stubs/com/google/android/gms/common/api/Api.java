/*
 * Stand-in for Google Play services (common), which cannot run here: an API that a client is
 * built with.
 */
package com.google.android.gms.common.api;

public final class Api {
}
