/*
 * Sets up the process-wide Application: onCreate stores this instance in a static field, starts
 * Crashlytics through Fabric, starts OneSignal, saves the OneSignal player id to GlobalSettings
 * when the SDK reports it, and builds the shared API client. Activities read the static
 * baggagementApi and LOGGING fields directly, and getMasterContext only works once onCreate has
 * run.
 */
package gr.norveto.baggagement;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import gr.norveto.baggagement.retrofit.BaggagementApi;
import gr.norveto.baggagement.retrofit.BaggagementService;
import gr.norveto.baggagement.utilities.GlobalSettings;

import io.fabric.sdk.android.Fabric;

public class Baggagement extends Application {

    private final static String TAG = "Baggagement";

    private static Baggagement baggagement = null;

    public static boolean LOGGING = true;

    public static BaggagementApi baggagementApi;

    private static Baggagement getInstance() {
        return baggagement;
    }

    public static Context getMasterContext() {
        // If this is called before onCreate has assigned the static instance, getInstance returns
        // null and this line throws a NullPointerException.
        return getInstance().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        baggagement = this;

        Fabric.with(this, new Crashlytics());

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        OneSignal.idsAvailable((userId, registrationId) -> {
            // Store the OneSignal player id for later use.
            GlobalSettings.setOneSignalPlayerID(userId);
        });


        // Assigned last, so baggagementApi stays null until this line runs.
        baggagementApi = BaggagementService.createBaggagementService();
    }
}
