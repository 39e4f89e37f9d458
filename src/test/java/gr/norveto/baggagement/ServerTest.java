/*
 * Base for Robolectric tests that run the app against a local BackendServer. Before each test it
 * starts the server on a free port, sets the baggagement.api.url system property to the server's
 * address and only then rebuilds Baggagement.baggagementApi. It also grants the permissions
 * StartTest lists and gives the telephony manager a device id. After each test it stops the
 * server. Its static helpers drive the UI while pumping the main looper: typeAndLogin fills and
 * submits the login form, nextActivity waits for the activity that follows, mainScreen chains both
 * into a running MainActivity, and open switches bottom-navigation fragments.
 */
package gr.norveto.baggagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import gr.norveto.baggagement.activities.LoginActivity;
import gr.norveto.baggagement.activities.MainActivity;
import gr.norveto.baggagement.retrofit.BaggagementService;

/** Runs the app against the backend server stand-in, on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static final String NIKOS = "nikos@norveto.example";
    static final String NIKOS_PASSWORD = "bags2026";
    static final String MARIA = "maria@norveto.example";
    static final String MARIA_PASSWORD = "routes2026";

    BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the real address is only known from
        // server.url() after the server has started.
        server = BackendServer.start(0);
        System.setProperty("baggagement.api.url", server.url());
        // Rebuilt for every test because each test's server listens on a different port.
        Baggagement.baggagementApi = BaggagementService.createBaggagementService();
        Application app = RuntimeEnvironment.getApplication();
        // Grants the same permission set that StartTest checks, so the screens started in these
        // tests find them already granted.
        shadowOf(app).grantPermissions(StartTest.PERMISSIONS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    @After
    public void stopServer() {
        // Stops the server after each test, so one test's server does not keep running into the
        // next.
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds with a 50 ms sleep give the five-second limit. Each round first idles the
        // main looper so that posted work, such as answers handed back to the UI, runs before the
        // condition is checked.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // An AssertionError makes a timeout fail the test like any failed assert.
        throw new AssertionError("timed out");
    }

    static Intent nextActivity(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The lambda stores the intent while testing it, because getNextStartedActivity takes the
        // intent off the shadow's queue and a second call would not return it. The one-element
        // array is what lets the lambda write it.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the credentials into the login screen and taps the button. */
    static LoginActivity typeAndLogin(String email, String password) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before they are looked up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextEmailLogin)).setText(email);
        ((EditText) login.findViewById(R.id.editTextPasswordLogin)).setText(password);
        // The click returns before any login answer arrives; callers wait for the next activity
        // themselves.
        login.findViewById(R.id.buttonLogin).performClick();
        return login;
    }

    /** Logs the driver in through the login screen and opens the main screen that it starts. */
    static MainActivity mainScreen(String email, String password) throws InterruptedException {
        Intent next = nextActivity(typeAndLogin(email, password));
        // Fails at once if login started some activity other than MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intent that login started is used to build MainActivity, so the main screen gets
        // whatever extras login put in it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * The fragment now in the container view, or null when none has been added.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a bottom navigation item and waits for its fragment's content. */
    static <T extends Fragment> T open(MainActivity main, int item, Class<T> type) throws InterruptedException {
        main.findViewById(item).performClick();
        // Checks both the type and a created view, because a fragment can be attached before its
        // view exists.
        waitUntil(() -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return type.cast(shown(main));
    }

    static void assertStarted(Class<? extends Activity> expected, Intent intent) {
        // A null intent fails as an assertion here rather than as a NullPointerException.
        assertTrue(intent != null && expected.getName().equals(intent.getComponent().getClassName()));
    }
}
