/*
 * The README's start: it starts the backend server stand-in on a free port of 127.0.0.1 and points
 * the app at it, does the host's part only, as a phone would (grants the permissions and gives the
 * device an id), launches SplashActivity under Robolectric and prints what each screen shows. On
 * the login screen it types a driver's email and password from the server's data file, and on the
 * main screen it opens the driver's orders.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static backend.BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = backend.BackendServer.start(0);
        System.setProperty("baggagement.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        Activity screen = Robolectric.buildActivity(gr.norveto.baggagement.activities.SplashActivity.class).setup().get();
        show(screen);
        screen = next(screen);
        show(screen);

        ((EditText) screen.findViewById(gr.norveto.baggagement.R.id.editTextEmailLogin)).setText("nikos@norveto.example");
        ((EditText) screen.findViewById(gr.norveto.baggagement.R.id.editTextPasswordLogin)).setText("bags2026");
        screen.findViewById(gr.norveto.baggagement.R.id.buttonLogin).performClick();
        screen = next(screen);
        settle();
        show(screen);

        screen.findViewById(gr.norveto.baggagement.R.id.navigation_orders).performClick();
        settle();
        show(screen);
    }

    /** Runs the main looper for a second, so that the server's answers are shown. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the screen starts another activity, and starts that one. */
    private static Activity next(Activity screen) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new IllegalStateException(screen.getLocalClassName() + " did not move on");
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getLocalClassName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
