/*
 * Runs login against the fake server. Accepted credentials, typed or stored, reach the main screen
 * and save the server's key in GlobalSettings. A refusal shows the server's own message, and a
 * stopped server shows the network error text. Refused stored credentials and a rejected key both
 * end on the login screen.
 */
package gr.norveto.baggagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import gr.norveto.baggagement.activities.LoginActivity;
import gr.norveto.baggagement.activities.MainActivity;
import gr.norveto.baggagement.activities.SplashActivity;
import gr.norveto.baggagement.fragments.OrdersFragment;
import gr.norveto.baggagement.utilities.GlobalSettings;

public class LoginTest extends ServerTest {

    @Test
    public void loginStoresTheServersKeyAndOpensTheMainScreen() throws Exception {
        LoginActivity login = typeAndLogin(NIKOS, NIKOS_PASSWORD);

        assertStarted(MainActivity.class, nextActivity(login));
        // The stored key must be one the server issued to this driver, not just any non-empty
        // value.
        assertEquals(NIKOS, server.driverOf(GlobalSettings.getAuthKey()));
        assertEquals(NIKOS, GlobalSettings.getEmail());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = typeAndLogin(NIKOS, "wrong");

        waitUntil(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal no activity is started, so the driver stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aNetworkErrorShowsTheNetworkErrorText() throws Exception {
        // Stopping the server first makes the login request fail at the network level.
        server.stop();
        typeAndLogin(NIKOS, NIKOS_PASSWORD);

        String expected = RuntimeEnvironment.getApplication().getString(R.string.network_error);
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void storedCredentialsLogInSilentlyFromTheSplash() throws Exception {
        GlobalSettings.setEmail(MARIA);
        GlobalSettings.setPassword(MARIA_PASSWORD);
        // Nothing is typed: the splash logs in by itself with the credentials stored above.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertStarted(MainActivity.class, nextActivity(splash));
        assertEquals(MARIA, server.driverOf(GlobalSettings.getAuthKey()));
    }

    @Test
    public void storedCredentialsThatTheServerRefusesLeadToTheLoginScreen() throws Exception {
        GlobalSettings.setEmail(MARIA);
        GlobalSettings.setPassword("changed");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertStarted(LoginActivity.class, nextActivity(splash));
        // The server's own message is shown even when the login was not typed.
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongAuthKeySendsTheDriverBackToLogin() throws Exception {
        MainActivity main = mainScreen(NIKOS, NIKOS_PASSWORD);
        // Swapping the key after login makes the next orders request fail authorisation. The
        // orders fragment stays shown while the app leaves for login.
        GlobalSettings.setAuthKey("not-a-key");
        main.findViewById(R.id.navigation_orders).performClick();

        Intent next = nextActivity(main);
        assertEquals(main.getString(R.string.auth_token_error), ShadowToast.getTextOfLatestToast());
        assertStarted(LoginActivity.class, next);
        assertTrue(main.isFinishing());
        assertTrue(shown(main) instanceof OrdersFragment);
    }

}
