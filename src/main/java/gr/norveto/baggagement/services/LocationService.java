/*
 * Runs as a started service that keeps the device's location reported to the backend while it
 * runs. onStartCommand takes an optional Messenger from the intent, starts tracking once, and
 * posts an ongoing notification. startTracking connects a GoogleApiClient, and its onConnected
 * checks permission and location availability before subscribing this service to fused location
 * updates. Each fix in onLocationChanged is saved to GlobalSettings and sent with the stored auth
 * key, and the result switches the single notification between its available and unavailable look.
 * All notifications share id 0, so each notify replaces the previous one; onConnectionFailed and
 * onDestroy disconnect the client and cancel them.
 */
package gr.norveto.baggagement.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.activities.MainActivity;
import gr.norveto.baggagement.pojos.StatusPojo;
import gr.norveto.baggagement.utilities.GlobalSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * This service is used to update users' location to the backend server.
 * Location update interval is once every minute.
 */
public class LocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();

    private GoogleApiClient googleApiClient;

    private LocationRequest locationRequest;

    /**
     * Set from the "messenger" extra on each start command; onConnected sends it a message when
     * location is unavailable.
     */
    private Messenger messenger;

    /**
     * Set on the first start command and never cleared here, so each service instance builds and
     * connects at most one client, however often it is started.
     */
    private boolean currentlyProcessingLocation = false;

    /**
     * Both this and notificationBuilder are assigned in onStartCommand and reused by the
     * connection and location callbacks, which restyle the same builder and repost it under id 0.
     */
    private NotificationManager notificationManager;

    private Notification.Builder notificationBuilder;

    /**
     * The last location report. It is disposed when the service is destroyed, so that no late
     * answer posts the notification again.
     */
    private Disposable locationReport;

    /**
     * Logs only when Baggagement.LOGGING is true; the tag is a parameter because a static method
     * cannot see the instance TAG.
     */
    protected static void showDebug(String TAG, String message) {
        if (!Baggagement.LOGGING) return;
        Log.d(TAG, message);
    }

    /**
     * Same gate as showDebug, at error level.
     */
    protected static void showError(String TAG, String message) {
        if (!Baggagement.LOGGING) return;
        Log.e(TAG, message);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service; callers reach it through start intents
        // and get replies through the Messenger they pass in.
        return null;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        Log.d(TAG, "onConnected");

        // Asks for high-accuracy fixes no more than once every 60000 ms (one minute), and only
        // after the device has moved at least 100 metres, so a device that stays put gets no new
        // reports.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(60000);
        locationRequest.setFastestInterval(60000);
        locationRequest.setSmallestDisplacement(100);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Check permissions
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

            showDebug(TAG, "About to check for location availability");

            // Notify the messenger and the user when location is unavailable
            LocationAvailability locationAvailability = LocationServices.FusedLocationApi
                    .getLocationAvailability(googleApiClient);

            // Checked once per connection; unavailability only warns the Messenger and the user
            // and does not stop the service.
            if (!locationAvailability.isLocationAvailable()) {
                showDebug(TAG, "Something wrong with location availability");
                try {
                    Message msg = new Message();
                    msg.what = R.id.message_location_unavailable;
                    messenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                notificationBuilder
                        .setContentTitle(getString(R.string.location_unavailable_notification_title))
                        .setContentText(getString(R.string.location_unavailable_notification_text))
                        .setSmallIcon(R.drawable.ic_location_unav)
                        .setStyle(new Notification.BigTextStyle().bigText(getString(R.string.location_unavailable_notification_text)));
                // Reuses the builder from onStartCommand, which already carries the launcher
                // intent and the ongoing flag, so only the text and icon change.
                notificationManager.notify(0, notificationBuilder.build());
            }

            // Updates are requested even after an unavailable warning, so reporting resumes once a
            // fix arrives; with neither permission granted nothing is requested and the service
            // sits idle.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient,
                    locationRequest,
                    this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed");

        // Disconnects the client if it is connected and clears the notification before the service
        // stops itself.
        stopLocationUpdates();

        stopSelf();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The suspension is only logged; the client and its location request are kept as they are.
        Log.e(TAG, "GoogleApiClient connection has been suspend");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showError(TAG, "onDestroy");

        // The pending report is disposed first, so its onSuccess or onError can no longer repost
        // the notification once stopLocationUpdates has cancelled it.
        if (locationReport != null) locationReport.dispose();
        stopLocationUpdates();
        stopSelf();
    }

    /**
     * This function will be called when a location update is received!
     */
    @Override
    public void onLocationChanged(Location location) {
        showDebug(TAG, "onLocationChanged: ");
        showDebug(TAG, "lat/long: " + location.getLatitude() + "/" + location.getLongitude());
        showDebug(TAG, location.toString());

        // Stored as decimal strings, e.g. 37.98 becomes "37.98", so the last fix stays readable
        // through GlobalSettings after the service stops.
        GlobalSettings.setLatitude(String.valueOf(location.getLatitude()));
        GlobalSettings.setLongitude(String.valueOf(location.getLongitude()));

        // Sends four text/plain parts: auth key, latitude, longitude and speed in metres per
        // second, as Location reports it. The request runs on the io scheduler and its result
        // comes back on the main thread, where the notification is updated; each fix replaces
        // locationReport with the newest subscription.
        locationReport = Baggagement.baggagementApi
                .setLocation(
                        RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey()),
                        RequestBody.create(MediaType.parse("text/plain"),  String.valueOf(location.getLatitude())),
                        RequestBody.create(MediaType.parse("text/plain"),  String.valueOf(location.getLongitude())),
                        RequestBody.create(MediaType.parse("text/plain"),  String.valueOf(location.getSpeed())))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<StatusPojo>() {

                    // A failed upload shows the unavailable notification even though a fix was
                    // received.
                    @Override
                    public void onError(Throwable e) {
                        showError(TAG, "Fail location report :(");

                        notificationBuilder
                                .setContentTitle(getString(R.string.location_unavailable_notification_title))
                                .setContentText(getString(R.string.location_unavailable_notification_text))
                                .setSmallIcon(R.drawable.ic_location_unav)
                                .setStyle(new Notification.BigTextStyle().bigText(getString(R.string.location_unavailable_notification_text)));
                        notificationManager.notify(0, notificationBuilder.build());

                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(StatusPojo statusPojo) {
                        showDebug(TAG, "Successful location report!");

                        notificationBuilder
                                .setContentTitle(getString(R.string.location_notification_title))
                                .setContentText(getString(R.string.location_notification_text))
                                .setSmallIcon(R.drawable.ic_location_avail)
                                .setStyle(new Notification.BigTextStyle().bigText(getString(R.string.location_notification_text)));
                        notificationManager.notify(0, notificationBuilder.build());

                    }

                });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showDebug(TAG, "onStartCommand");

        // The intent can be null when the system restarts the service; the Messenger from an
        // earlier start is then kept.
        if (intent != null) {
            messenger = intent.getParcelableExtra("messenger");
        }

        // Check if we are already performing a startTracking ...
        if (!currentlyProcessingLocation) {
            // The flag is set before startTracking, so a repeated start command cannot build a
            // second client.
            currentlyProcessingLocation = true;
            startTracking();
        }

        //******** SHOW THE NOTIFICATION THAT THE SERVICE IS RUNNING ********//
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intLauncher = new Intent(this, MainActivity.class);
        PendingIntent pendingLauncherIntent = PendingIntent.getActivity(
                this, 0, intLauncher, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first notification shows the unavailable state until a report succeeds. It is
        // ongoing and opens MainActivity when tapped, and FLAG_UPDATE_CURRENT keeps a single
        // PendingIntent updated with the latest intent.
        notificationBuilder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.location_unavailable_notification_title))
                .setContentText(getString(R.string.location_unavailable_notification_text))
                .setStyle(new Notification.BigTextStyle().bigText(getString(R.string.location_unavailable_notification_text)))
                .setSmallIcon(R.drawable.ic_location_unav)
                .setContentIntent(pendingLauncherIntent).setOngoing(true);

        notificationManager.notify(0, notificationBuilder.build());

        // Asks the system to restart a killed service with its last intent, so the Messenger extra
        // comes back.
        return START_REDELIVER_INTENT;
    }

    private void startTracking() {
        Log.d(TAG, "startTracking");

        // Check for Google Play
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            // The service registers itself for both connection callbacks; connect works
            // asynchronously and is followed by onConnected or onConnectionFailed.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            if (!googleApiClient.isConnected() || !googleApiClient.isConnecting())
                googleApiClient.connect();
        } else {
            // Without Play services no client is built and no location is ever tracked, but
            // onStartCommand still shows the notification.
            Log.e(TAG, "unable to connect to google play services.");
        }
    }

    /**
     * Stop location tracking and clear the notifications
     */
    private void stopLocationUpdates() {
        // The null check covers a service whose tracking never started; cancelAll removes every
        // notification of the app, not only id 0.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        notificationManager.cancelAll();
    }
}
