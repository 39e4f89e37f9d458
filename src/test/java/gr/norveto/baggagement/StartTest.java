/*
 * Checks the app's start path without a server. With permissions granted and nothing stored,
 * SplashActivity moves on to LoginActivity no sooner than two seconds and finishes itself. When a
 * permission is refused, a dialog appears and its positive button opens the app's settings page.
 * LoginActivity's button is clickable only for a well-formed email together with a non-empty
 * password. ServerTest also grants PERMISSIONS before each of its tests.
 */
package gr.norveto.baggagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gr.norveto.baggagement.activities.LoginActivity;
import gr.norveto.baggagement.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The three runtime permissions the splash asks for in one request; the refusal test checks
     * that count.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void splashWithPermissionsAndNothingStoredOpensLoginAfterTwoSeconds() throws Exception {
        // Granted before the activity is built, unlike the refusal test, which leaves them
        // ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Taken before setup, so the two-second check covers the splash's whole delay.
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Waits through ServerTest.waitUntil, so the login screen must be started within five
        // seconds.
        Intent next = ServerTest.nextActivity(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertTrue(splash.isFinishing());
        // The player id must already be set by the time the login screen is started.
        assertFalse(gr.norveto.baggagement.utilities.GlobalSettings.getOneSignalPlayerID().isEmpty());
    }

    @Test
    public void refusedPermissionsAreAskedAgainThenSentToSettings() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        // The first one granted does not make up for the others.
        int[] refused = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        // Called directly with one grant and two denials, as the system would answer the request.
        splash.onRequestPermissionsResult(1, PERMISSIONS, refused);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Sleeps past two seconds and idles, so any delayed step the splash had scheduled has run.
        // The activity must still be open, held by the dialog.
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        // Cleared so that the check below only sees the activity started by the button.
        shadowOf(splash).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void loginButtonIsActiveOnlyForAWellFormedEmailAndAPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.editTextEmailLogin);
        EditText password = login.findViewById(R.id.editTextPasswordLogin);
        android.view.View button = login.findViewById(R.id.buttonLogin);

        // With no dot after the domain, the email is refused with its error message. The button
        // stays off even though a password is present.
        email.setText("driver@example");
        password.setText("secret");
        assertFalse(button.isClickable());
        assertEquals("Λάθος Email!", email.getError().toString());

        email.setText("driver@example.com");
        assertTrue(button.isClickable());

        // Emptying the password turns the button off again and sets the password's own error
        // message.
        password.setText("");
        assertFalse(button.isClickable());
        assertEquals("Κενό Password!", password.getError().toString());
    }
}
