/*
 * Hosts the bottom navigation and swaps the fragment in R.id.container, building it from a
 * FragmentTypes value through FragmentFactory. The current fragment is kept in mContent so back
 * presses reach it first. onCreate starts LocationService with a Messenger wrapping handler, and a
 * location-unavailable message from the service opens a dialog offering the location settings or
 * exit. The logout dialog offers exit, logout and exit, or cancel. A successful logout stops the
 * service, clears the stored credentials and returns to LoginActivity.
 */
package gr.norveto.baggagement.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.factories.FragmentFactory;
import gr.norveto.baggagement.factories.FragmentTypes;
import gr.norveto.baggagement.fragments.BaseFragment;
import gr.norveto.baggagement.pojos.StatusPojo;
import gr.norveto.baggagement.services.LocationService;
import gr.norveto.baggagement.utilities.GlobalSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainActivity extends BaseActivity {
    public static final String EXTRA_DATA = "extra_data";
    public static final String RETURN_FRAGMENT = "return_fragment";
    public static final String SHIPMENT_BAGGAGES = "shipment_baggages";
    public static final String ORDER_SCAN = "order_scan";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_STATUS = "order_status";
    public static final String BID = "bid";
    /**
     * Set only by the navigation listener, to the type of the tapped item; switchContent and
     * switchContentBack leave it unchanged.
     */
    public FragmentTypes topFragment;
    private final String TAG = getClass().getSimpleName();
    /**
     * Current content fragment, consulted first by onBackPressed. It becomes null whenever
     * FragmentFactory returns null, and then back presses go straight to the exit logic.
     */
    private BaseFragment mContent;
    public Toast mToast;
    private ProgressBar progressBar;
    private BottomNavigationView navigation;
    public ArrayList<String> baggages = new ArrayList<>();
    /**
     * True for three seconds after a first back press; a second press in that window finishes the
     * activity.
     */
    private boolean exit = false;
    /**
     * Created by the no-argument Handler constructor while the activity is built on the main
     * thread. Messages from LocationService are therefore handled on the UI thread, where showing
     * a dialog is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.message_location_unavailable:
                    showDebug(TAG, "Unavailable location");

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                    LayoutInflater dialogInflater = getLayoutInflater();
                    View dialogView = dialogInflater.inflate(R.layout.custom_dialog_confirmation, null);
                    dialogBuilder.setView(dialogView);

                    ((TextView) dialogView.findViewById(R.id.textViewDialogMessage)).setText(getString(R.string.location_unavailable));

                    // The button views are looked up after show, once the dialog has installed the
                    // custom layout.
                    final Dialog dialog = dialogBuilder.show();

                    dialog.findViewById(R.id.layoutOk).setOnClickListener(v -> onSettingsClicked(dialog, v));
                    dialog.findViewById(R.id.layoutCancel).setOnClickListener(v -> onExitClicked(dialog, v));
                    break;
            }
        }

        // Opens the system location settings. The activity and the location service keep running
        // underneath.
        void onSettingsClicked(Dialog dialog, View v) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            dialog.dismiss();
        }

        // Stops the service and finishes the activity; the dialog is dismissed afterwards.
        void onExitClicked(Dialog dialog, View v) {
            exit();
            dialog.dismiss();
        }
    };

    /**
     * The started service is stopped explicitly because it would otherwise outlive the finished
     * activity.
     */
    private void exit() {
        stopLocationService();
        finish();
    }

    /**
     * Maps the tapped item to a fragment type. topFragment is updated even when the factory
     * returns null, and returning true marks the item as selected in the bar.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        FragmentTypes fragmentType = null;

        switch (item.getItemId()) {
            case R.id.navigation_suitcase:
                fragmentType = FragmentTypes.SuitcaseFragment;
                break;
            case R.id.navigation_orders:
                fragmentType = FragmentTypes.OrdersFragment;
                break;
            case R.id.navigation_routes:
                fragmentType = FragmentTypes.RoutesFragment;
                break;
            case R.id.navigation_help:
                fragmentType = FragmentTypes.HelpFragment;
                break;
        }

        topFragment = fragmentType;
        mContent = FragmentFactory.getBaseFragment(fragmentType);

        if (mContent != null) {
            // Replaces the fragment without adding to the back stack, so the system back key never
            // pops fragments; onBackPressed handles back instead.
            fragmentTransaction.replace(R.id.container, mContent, "");
            fragmentTransaction.commit();
        }

        return true;
    };

    static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Clicking the suitcase item's view runs the listener above, which loads SuitcaseFragment as
     * the start screen. navigation must already be set, so prepareUI has to run first.
     */
    public void initializeNavigationMenu() {
        View view = navigation.findViewById(R.id.navigation_suitcase);
        view.performClick();
    }

    /**
     * Builds the three-choice logout dialog. The buttons are wired after show, the same way as in
     * the location dialog.
     */
    void onLogoutClicked(View view) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater dialogInflater = getLayoutInflater();
        View dialogView = dialogInflater.inflate(R.layout.custom_dialog_logout, null);
        dialogBuilder.setView(dialogView);

        final Dialog dialog = dialogBuilder.show();

        dialog.findViewById(R.id.layoutExit).setOnClickListener(v -> onExitConfirmed(dialog, v));
        dialog.findViewById(R.id.layoutLogoutAndExit).setOnClickListener(v -> onLogoutConfirmed(dialog, v));
        dialog.findViewById(R.id.layoutCancel).setOnClickListener(v -> dismissDialog(dialog, v));

    }

    void onExitConfirmed(Dialog dialog, View v) {
        exit();
        dialog.dismiss();
    }

    void onLogoutConfirmed(Dialog dialog, View v) {
        logout();
        dialog.dismiss();
    }

    /**
     * Sends the stored auth key as a text/plain part. On success, email, password and auth key are
     * set to empty strings, and LoginActivity treats an empty email as nothing to prefill. On
     * error nothing is cleared and the user stays here.
     */
    public void logout() {
        Baggagement.baggagementApi.logout(
                RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<StatusPojo>() {
                    @Override
                    public void onSuccess(StatusPojo response) {

                        showDebug(TAG, "Logout Success!");

                        stopLocationService();
                        GlobalSettings.setEmail("");
                        GlobalSettings.setPassword("");
                        GlobalSettings.setAuthKey("");
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(TAG, "Error :(");
                        mToast.setText(R.string.network_error);
                        mToast.show();
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        boolean backpress = true;
        // A fragment's onBackPressed result decides whether the activity acts; false means the
        // fragment consumed the press. Example: first press shows the toast and sets exit; a
        // second press within 3000 ms calls super and finishes; without one, the posted runnable
        // resets exit.
        if (mContent != null) backpress = mContent.onBackPressed();
        if (backpress) {
            if (exit) {
                super.onBackPressed(); // finish activity
            } else {
                Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                exit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3 * 1000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prepareUI();

        // Tints the indeterminate spinner with the dark primary colour.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark),
                        PorterDuff.Mode.SRC_IN);

        // The Messenger in the extras lets the service post messages back to handler.
        Intent intent = new Intent(this, LocationService.class);
        Messenger messenger = new Messenger(handler);
        intent.putExtra("messenger", messenger);
        startService(intent);

        // Runs after prepareUI so the navigation listener is already attached.
        initializeNavigationMenu();

        findViewById(R.id.layoutLogout).setOnClickListener(v -> onLogoutClicked(v));
    }

    @Override
    protected void prepareUI() {
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        progressBar = findViewById(R.id.progressBar);
    }

    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
        }
    }

    /**
     * Stops LocationService by intent; this is called from exit and from a successful logout.
     */
    public void stopLocationService() {
        stopService(new Intent(this, LocationService.class));
    }

    /**
     * Arguments are attached before the commit. If the factory returns null, the container keeps
     * its fragment but mContent becomes null.
     */
    public void switchContent(FragmentTypes targetFragmentType, Bundle extras) {

        mContent = FragmentFactory.getBaseFragment(targetFragmentType);
        if (mContent != null) {
            mContent.setArguments(extras);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.container, mContent, "");
            fragmentTransaction.commit();
        }
    }

    /**
     * Performs the same steps as switchContent: build, attach extras, replace without a back
     * stack, commit.
     */
    public void switchContentBack(FragmentTypes targetFragmentType, Bundle extras) {
        mContent = FragmentFactory.getBaseFragment(targetFragmentType);
        if (mContent != null) {
            mContent.setArguments(extras);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.container, mContent, "");
            fragmentTransaction.commit();
        }
    }

}
