/*
 * Shows a splash screen while asking for phone-state, camera and fine-location permissions, then
 * either logs in automatically with stored credentials or sends the user to the login screen.
 * onCreate records the start time and asks PermissionsHelper for the permissions; a false result
 * lets it continue at once, otherwise onRequestPermissionsResult picks up the same branch on
 * success or asks again on failure. The automatic login runs the network call on an IO thread and
 * handles the reply on the main thread, saving the auth key when the status is 0. Each navigation
 * goes through goToNextScreen, which keeps the splash visible for the minimum time before starting
 * the next activity and finishing this one.
 */
package gr.norveto.baggagement.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.interfaces.RequestPermissionsCallback;
import gr.norveto.baggagement.pojos.LoginPojo;
import gr.norveto.baggagement.pojos.LoginResponsePojo;
import gr.norveto.baggagement.utilities.GlobalSettings;
import gr.norveto.baggagement.utilities.PermissionsHelper;
import gr.norveto.baggagement.utilities.Utilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;

public class SplashActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();

    private PermissionsHelper permissionsHelper;

    /**
     * timeStart is set once in onCreate and timeEnd each time goToNextScreen runs; their
     * difference decides how long to wait.
     */
    private long timeStart;
    private long timeEnd;
    /**
     * Minimum splash time in milliseconds.
     */
    private final int SPLASH_DURATION = 2_000;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread even when posted from the sleeping worker thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        timeStart = System.currentTimeMillis();

        permissionsHelper = new PermissionsHelper(this, getString(R.string.request_persmissions),
                getString(R.string.request_persmissions_forbidden_by_user),
                new String[]{READ_PHONE_STATE, CAMERA, ACCESS_FINE_LOCATION});

        // When requestPermissions returns false the flow continues here; when it returns true,
        // this method does nothing more and the flow resumes in onRequestPermissionsResult.
        if (!permissionsHelper.requestPermissions()) {
            // A non-empty stored email means credentials exist, so login is attempted silently; an
            // empty one goes straight to the login screen.
            if (!GlobalSettings.getEmail().equals("")) login();
            else goToNextScreen(NextScreen.LOGIN);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionsHelper.requestPermissionsCallback(requestCode, permissions, grantResults, new RequestPermissionsCallback() {
            @Override
            public void onSuccess() {
                showDebug(TAG, "Success with permissions. Do nothing");
                if (!GlobalSettings.getEmail().equals("")) login();
                else goToNextScreen(NextScreen.LOGIN);
            }

            @Override
            public void onFailure() {
                showDebug(TAG, "Fail with Permissions");

                // On failure the helper is asked again; if that returns false, nothing else
                // happens and the splash stays on screen.
                if (!permissionsHelper.requestPermissions())
                    showDebug(TAG, "error but try again");
            }
        });
    }

    @Override
    protected void prepareUI() {
    }

    // Keeps the splash screen visible for at least SPLASH_DURATION before moving on
    private void goToNextScreen(NextScreen nextScreen) {
        timeEnd = System.currentTimeMillis();
        Log.d(TAG, "SLEEP? Time was:" + (timeEnd - timeStart));
        // Example: if permissions and login took 500 ms, the worker sleeps 2000 - 500 = 1500 ms
        // before posting; at 2500 ms elapsed it posts at once.
        if (timeEnd - timeStart < SPLASH_DURATION) {
            Log.d(TAG, "SLEEP? Yes, have a nap!");
            new Thread() {
                public void run() {
                    try {
                        // The sleep runs on its own thread so the UI thread is not blocked; if
                        // that thread is interrupted, the catch below skips the post and no screen
                        // change happens.
                        Thread.sleep(SPLASH_DURATION - (timeEnd - timeStart));
                        handler.post(new Runnable() {
                            public void run() {
                                switch (nextScreen) {
                                    case LOGIN:
                                        goToLoginScreen();
                                        break;
                                    case MAIN:
                                        goToMainScreen();
                                        break;
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                    }
                }
            }.start();
        } else {
            Log.d(TAG, "No, do not SLEEP");
            handler.post(new Runnable() {
                public void run() {
                    switch (nextScreen) {
                        case LOGIN:
                            goToLoginScreen();
                            break;
                        case MAIN:
                            goToMainScreen();
                            break;
                    }
                }
            });
        }
    }

    private void goToLoginScreen() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void goToMainScreen() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    private void login() {
        LoginPojo loginInfo = Utilities.getLoginInfo();
        // Each login field is sent as its own text/plain request body; subscribeOn runs the call
        // on the IO scheduler and observeOn delivers the result on the main thread, where Toast
        // and navigation are allowed.
        Baggagement.baggagementApi.login(
                RequestBody.create(MediaType.parse("text/plain"), loginInfo.getEmail()),
                RequestBody.create(MediaType.parse("text/plain"), loginInfo.getPassword()),
                RequestBody.create(MediaType.parse("text/plain"), loginInfo.getDeviceId()),
                RequestBody.create(MediaType.parse("text/plain"), loginInfo.getDeviceModel()),
                RequestBody.create(MediaType.parse("text/plain"), loginInfo.getDeviceOs()),
                RequestBody.create(MediaType.parse("text/plain"), loginInfo.getOsVersion()),
                RequestBody.create(MediaType.parse("text/plain"), loginInfo.getPushNotificationID()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<LoginResponsePojo>() {
                    @Override
                    public void onSuccess(LoginResponsePojo pojo) {
                        showDebug(TAG, "Succeeded!");
                        // Status 0 counts as success: the auth key is stored before moving on, so
                        // it is set when the main screen starts. Any other status shows the
                        // server's message and falls back to the login screen.
                        if (pojo.getStatus() == 0) {
                            GlobalSettings.setAuthKey(pojo.getAuthKey());
                            goToNextScreen(NextScreen.MAIN);
                        } else {
                            Toast.makeText(SplashActivity.this, pojo.getMessage(), Toast.LENGTH_LONG).show();
                            goToNextScreen(NextScreen.LOGIN);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors also fall back to the login screen instead of
                        // leaving the splash up.
                        showError(TAG, "Error :( :" + e);
                        goToNextScreen(NextScreen.LOGIN);
                    }
                });
    }

    /**
     * Target chosen by goToNextScreen: LOGIN opens LoginActivity, MAIN opens MainActivity.
     */
    private enum NextScreen {
        LOGIN,
        MAIN
    }
}
