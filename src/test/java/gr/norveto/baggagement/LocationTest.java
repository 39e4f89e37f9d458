/*
 * Checks the location service as the main screen starts it. With GPS on, a simulated fix reaches
 * the fake server and GlobalSettings, and the notification turns from unavailable to tracking.
 * Destroying the service then drops its GPS requests and its notification. With GPS off, both a
 * dialog and the notification report it, and the dialog's OK opens the location settings.
 */
package gr.norveto.baggagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import gr.norveto.baggagement.activities.MainActivity;
import gr.norveto.baggagement.services.LocationService;
import gr.norveto.baggagement.utilities.GlobalSettings;

public class LocationTest extends ServerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Starts the service with the intent, and its messenger, that the main screen started it with. */
    private ServiceController<LocationService> startFrom(MainActivity main) {
        // Builds the service from the very intent the activity passed to startService, so whatever
        // it carries reaches the service. Idling the main looper then runs what create and the
        // start command posted.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private String notificationTitle() {
        // Both tests read the notification posted under id 0.
        return shadowOf(notificationManager).getNotification(0).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void eachFixIsStoredAndSentUntilTheServiceIsDestroyed() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        ServiceController<LocationService> service = startFrom(main);
        // Before any fix arrives, the notification already carries the unavailable title.
        assertEquals(app.getString(R.string.location_unavailable_notification_title), notificationTitle());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.9838);
        fix.setLongitude(23.7275);
        fix.setSpeed(12.5f);
        shadowOf(locationManager).simulateLocation(fix);

        // The fix goes out over the network, so the test polls the server rather than asserting at
        // once. The values arrive as strings such as 37.9838 and 12.5.
        waitUntil(() -> server.lastLocation(NIKOS) != null);
        assertEquals("37.9838", server.lastLocation(NIKOS).get("lat").getAsString());
        assertEquals("23.7275", server.lastLocation(NIKOS).get("lon").getAsString());
        assertEquals("12.5", server.lastLocation(NIKOS).get("speed").getAsString());
        assertEquals("37.9838", GlobalSettings.getLatitude());
        assertEquals("23.7275", GlobalSettings.getLongitude());
        waitUntil(() -> app.getString(R.string.location_notification_title).equals(notificationTitle()));

        // Destroying the service must release the GPS listener and cancel the notification,
        // leaving zero of each.
        service.destroy();
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void withLocationOffTheMainScreenAndTheNotificationSaySo() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        startFrom(main);

        // A disabled provider is reported twice: by a dialog on the screen and by the notification
        // text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.location_unavailable),
                MainScreenTest.text(dialog.findViewById(android.R.id.content), R.id.textViewDialogMessage));
        assertEquals(app.getString(R.string.location_unavailable_notification_text),
                shadowOf(notificationManager).getNotification(0).extras.getString(Notification.EXTRA_TEXT));

        // OK on the dialog must send the driver to the system location settings.
        dialog.findViewById(R.id.layoutOk).performClick();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
