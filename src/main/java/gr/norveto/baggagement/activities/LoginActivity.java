/*
 * Login screen. prepareUI finds the views and turns the email and password fields' text changes
 * into Flowables, and combineLatestEvents joins them so that each new pair goes through
 * validateInput and the button's look and clickability follow the result. A click saves the
 * trimmed entries to GlobalSettings and calls login. login sends the values from
 * Utilities.getLoginInfo as text/plain parts on an IO thread and handles the reply on the main
 * thread. prepareUI must run after setContentView and before onCreate touches the fields.
 */
package gr.norveto.baggagement.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jakewharton.rxbinding2.widget.RxTextView;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.pojos.LoginPojo;
import gr.norveto.baggagement.pojos.LoginResponsePojo;
import gr.norveto.baggagement.utilities.GlobalSettings;
import gr.norveto.baggagement.utilities.Utilities;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "Login";
    EditText editTextEmailLogin;
    EditText editTextPasswordLogin;
    private View buttonLogin;
    private Flowable<CharSequence> emailChangeObservable;
    private Flowable<CharSequence> passwordChangeObservable;
    private ProgressBar progressBar;
    public Toast mToast;

    /**
     * Set by combineLatestEvents during prepareUI; onDestroy depends on it being non-null by then.
     */
    private DisposableSubscriber<Boolean> disposableObserver = null;


    /**
     * Each branch changes the drawable and the clickability together, so the inactive look always
     * comes with an unclickable button.
     */
    private void activateButton(boolean status) {
        if (status)  {
            buttonLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.states_round_button));
            buttonLogin.setClickable(true);
        } else {
            buttonLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.states_round_button_inactive));
            buttonLogin.setClickable(false);
        }
    }

    private void combineLatestEvents() {

        // onNext receives validateInput's result for the latest email/password pair. Errors and
        // completion are ignored, so the button keeps its last state.
        disposableObserver = new DisposableSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean e) {
                // both email and password are valid
                if (e) {
                    activateButton(true);
                } else {
                    activateButton(false);
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // combineLatest emits only after both sources have emitted once. Each source also skips
        // its initial value, so validation starts only after both fields have changed at least
        // once since prepareUI.
        Flowable.combineLatest(emailChangeObservable, passwordChangeObservable, (newEmail, newPassword) -> validateInput(newEmail, newPassword))
                .subscribe(disposableObserver);
    }

    private void login() {

        // Shown before the request starts; both callbacks hide it again.
        showProgressBar();

        LoginPojo loginInfo = Utilities.getLoginInfo();

        // Each field is wrapped as a text/plain RequestBody, in the order of login's parameters.
        // The request runs on the IO scheduler, and the result comes back on the main thread so
        // the callbacks can touch views and start activities.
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
                    public void onSuccess(LoginResponsePojo response) {

                        hideProgressBar();
                        showDebug(TAG, "Succeeded!");
                        // Status 0 counts as success. The auth key is saved before MainActivity
                        // starts, and finish drops this screen from the back stack. Any other
                        // status keeps the user here and shows the server's message.
                        if (response.getStatus() == 0) {
                            GlobalSettings.setAuthKey(response.getAuthKey());
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            mToast.setText(response.getMessage());
                            mToast.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        hideProgressBar();
                        showError(TAG, "Error :( :" + e);

                        // Any failure, whether network or parsing, ends in the same generic
                        // network-error toast.
                        handleNetworkError();
                    }
                });

    }

    /**
     * Reuses the toast created in prepareUI by changing its text instead of making a new one.
     */
    protected void handleNetworkError() {
        mToast.setText(R.string.network_error);
        mToast.show();
    }

    /**
     * INVISIBLE keeps the bar's layout space; MainActivity uses GONE instead.
     */
    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);
    }

    void onLoginClicked(View view) {

        showDebug(TAG, "CLICKED!!!");

        // Both values are saved before login is called. Nothing here clears them if login fails,
        // so onCreate will prefill them next time.
        GlobalSettings.setEmail(editTextEmailLogin.getText().toString().trim());
        GlobalSettings.setPassword(editTextPasswordLogin.getText().toString().trim());

        // start Authentication
        login();
    }

    Boolean validateInput(CharSequence email, CharSequence password) throws Exception {

        boolean emailIsValid = false;
        boolean passwordIsNotEmpty = false;

        if (!TextUtils.isEmpty(email)) {
            emailIsValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
        if (!emailIsValid) {
            editTextEmailLogin.setError("Λάθος Email!");
        }
        if (!TextUtils.isEmpty(password)) {
            passwordIsNotEmpty = true;
        } else {
            editTextPasswordLogin.setError("Κενό Password!");
        }

        return emailIsValid && passwordIsNotEmpty;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come before the code below, which uses the fields and the button that prepareUI
        // assigns.
        prepareUI();

        // An empty stored email means nothing to prefill. Otherwise the button is enabled, and
        // then the two setText calls make both skipped-first streams emit. That runs validateInput
        // on the saved pair, which sets the final button state and any field errors.
        if (!GlobalSettings.getEmail().equals("")) {
            activateButton(true);
            editTextEmailLogin.setText(GlobalSettings.getEmail());
            editTextPasswordLogin.setText(GlobalSettings.getPassword());

            // Only logs focus changes.
            editTextPasswordLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    showDebug(TAG, "has focus: " + ((hasFocus) ? "yes": "no"));
                }
            });
        }

        buttonLogin.setOnClickListener(v -> onLoginClicked(v));
        // Setting the listener makes the button clickable. With nothing stored it stays inactive
        // until both fields are valid.
        if (GlobalSettings.getEmail().equals("")) activateButton(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showDebug(TAG, "Destroyed, disposing subscribers!");
        // Ends the combineLatest subscription to the text fields so no button updates arrive after
        // destroy.
        disposableObserver.dispose();
    }

    @Override
    protected void prepareUI() {

        progressBar = findViewById(R.id.progressBar);
        // One toast built from the application context and reused for every message on this
        // screen.
        mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        editTextEmailLogin = findViewById(R.id.editTextEmailLogin);
        editTextPasswordLogin = findViewById(R.id.editTextPasswordLogin);
        buttonLogin = findViewById(R.id.buttonLogin);

        // skip(1) drops the current text that textChanges emits on subscribe. LATEST keeps only
        // the newest text if downstream falls behind.
        emailChangeObservable = RxTextView
                .textChanges(editTextEmailLogin)
                .skip(1)
                .toFlowable(BackpressureStrategy.LATEST);

        passwordChangeObservable = RxTextView
                .textChanges(editTextPasswordLogin)
                .skip(1)
                .toFlowable(BackpressureStrategy.LATEST);

        // Must follow both assignments above, since it combines the two Flowables.
        combineLatestEvents();
    }

    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // Draws the bar above sibling views in the layout.
            progressBar.bringToFront();
        }
    }

}
