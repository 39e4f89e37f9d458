/*
 * Keeps the app's stored strings (auth key, login email and password, last latitude and longitude,
 * player id) as static getters and setters over one private SharedPreferences file named after the
 * package. A getter returns "" for any key that has never been written.
 */
package gr.norveto.baggagement.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import gr.norveto.baggagement.Baggagement;

public class GlobalSettings {

    public static String getAuthKey() {
        return getSharedPreferences().getString("auth_key", "");
    }

    public static String getEmail() {
        return getSharedPreferences().getString("email", "");
    }

    public static String getLatitude() {
        return getSharedPreferences().getString("latitude", "");
    }

    public static String getLongitude() {
        return getSharedPreferences().getString("longitude", "");
    }

    public static String getOneSignalPlayerID() {
        return getSharedPreferences().getString("one_signal_player_id", "");
    }

    public static String getPassword() {
        return getSharedPreferences().getString("password", "");
    }

    /**
     * Looked up on every call through Baggagement.getMasterContext(), so services and helpers can
     * use the settings without passing a context; the fixed file name makes all of them share one
     * store.
     */
    private static SharedPreferences getSharedPreferences() {
        return Baggagement.getMasterContext().getSharedPreferences(
                Baggagement.getMasterContext().getPackageName(),
                Context.MODE_PRIVATE);
    }

    // store login credentials

    public static void setAuthKey(String auth_key) {

        SharedPreferences.Editor sp = getSharedPreferences().edit();

        sp.putString("auth_key", auth_key);

        // apply changes the in-memory values at once and writes them to disk in the background.
        sp.apply();
    }

    public static void setEmail(String email) {

        SharedPreferences.Editor sp = getSharedPreferences().edit();

        sp.putString("email", email);

        // commit writes synchronously on the calling thread, so the email is on disk when this
        // returns; the password setter does the same.
        sp.commit();
    }

    public static void setLatitude(String latitude) {

        SharedPreferences.Editor sp = getSharedPreferences().edit();

        sp.putString("latitude", latitude);

        // Called by LocationService on each fix, where the asynchronous apply keeps the disk write
        // off the caller's thread.
        sp.apply();
    }

    public static void setLongitude(String longitude) {

        SharedPreferences.Editor sp = getSharedPreferences().edit();

        sp.putString("longitude", longitude);

        sp.apply();
    }

    // the One Signal ID is also stored here

    public static void setOneSignalPlayerID(String ID) {

        SharedPreferences.Editor sp = getSharedPreferences().edit();

        sp.putString("one_signal_player_id", ID);

        sp.apply();
    }

    public static void setPassword(String password) {

        SharedPreferences.Editor sp = getSharedPreferences().edit();

        sp.putString("password", password);

        sp.commit();
    }

}
