/*
 * Signs a user in from an email and password form. RxBinding text streams for both fields are
 * combined into validateInputs, and its result switches the login button between its active and
 * inactive look. A click saves the trimmed fields in GlobalSettings and then posts the credentials
 * and device details, each as a text/plain part. A zero status stores the auth key and opens
 * MainActivity; any other status shows the server's message.
 */
package gr.norveto.baggagement.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.activities.MainActivity;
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

public class LoginFragment extends BaseLoginFragment{

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Kept in a field so onDestroy can dispose it, which stops activateButton from being called
     * after the fragment is gone.
     */
    private DisposableSubscriber<Boolean> disposableObserver = null;
    private View buttonLogin;

    //OBSERVABLES
    private Flowable<CharSequence> emailChangeObservable;
    private Flowable<CharSequence> passwordChangeObservable;

    EditText editTextEmailLogin;
    EditText editTextPasswordLogin;

    /**
     * The drawable and clickability change together, so an inactive button also cannot be pressed.
     */
    private void activateButton(boolean active){
        if(active) {
            buttonLogin.setBackground(ContextCompat.getDrawable(ACTIVITY, R.drawable.states_round_button));
            buttonLogin.setClickable(true);
        } else {
            buttonLogin.setBackground(ContextCompat.getDrawable(ACTIVITY, R.drawable.states_round_button_inactive));
            buttonLogin.setClickable(false);
        }
    }

    /**
     * combineLatest emits only after both streams have emitted once, then again on every change to
     * either field. Example: typing in the email field alone emits nothing, and the first password
     * keystroke calls validateInputs with both current texts.
     */
    private void combineLatestEvents() {
        this.disposableObserver =
                new DisposableSubscriber<Boolean>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean isValid) {
                        if(isValid) {
                            activateButton(true);
                        } else {
                            activateButton(false);
                        }
                    }
                };
        Flowable.combineLatest(emailChangeObservable, passwordChangeObservable, this::validateInputs).subscribe(disposableObserver);
    }

    /**
     * The call runs on the io scheduler and results come back on the main thread, because both
     * callbacks touch views and the activity.
     */
    private void login() {
        ACTIVITY.showProgressBar();
        LoginPojo loginPojo = Utilities.getLoginInfo();
        requests.add(Baggagement.baggagementApi.login(RequestBody.create(MediaType.parse("text/plain"), loginPojo.getEmail()),
                                         RequestBody.create(MediaType.parse("text/plain"), loginPojo.getPassword()),
                                         RequestBody.create(MediaType.parse("text/plain"), loginPojo.getDeviceId()),
                                         RequestBody.create(MediaType.parse("text/plain"), loginPojo.getDeviceModel()),
                                         RequestBody.create(MediaType.parse("text/plain"), loginPojo.getDeviceOs()),
                                         RequestBody.create(MediaType.parse("text/plain"), loginPojo.getOsVersion()),
                                         RequestBody.create(MediaType.parse("text/plain"), loginPojo.getPushNotificationID()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<LoginResponsePojo>() {

                    @Override
                    public void onError(Throwable e) {
                        ACTIVITY.hideProgressBar();
                        showError(TAG, "Error :( :" + e);
                        handleNetworkError();
                    }

                    @Override
                    public void onSuccess(LoginResponsePojo responsePojo) {
                        ACTIVITY.hideProgressBar();
                        showDebug(TAG, "Succeeded!");
                        // Finishing this activity after starting MainActivity removes the login
                        // screen from the back stack.
                        if(responsePojo.getStatus() == 0){
                            GlobalSettings.setAuthKey(responsePojo.getAuthKey());
                            ACTIVITY.startActivity(new Intent(ACTIVITY, MainActivity.class));
                            ACTIVITY.finish();
                        } else {
                            ACTIVITY.mToast.setText(responsePojo.getMessage());
                            ACTIVITY.mToast.show();
                        }
                    }
                }));
    }

    void onLoginClick(View view){
        // The fields are saved before login(), which never reads the views and builds its request
        // from Utilities.getLoginInfo() instead.
        showDebug(TAG, "CLICKED!!!");
        GlobalSettings.setEmail(editTextEmailLogin.getText().toString().trim());
        GlobalSettings.setPassword(editTextPasswordLogin.getText().toString().trim());
        login();
    }

    Boolean validateInputs(CharSequence email, CharSequence password) throws Exception {
        boolean isEmailValid = !(TextUtils.isEmpty(email)) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        boolean isPasswordValid = !(TextUtils.isEmpty(password));
        if (!isEmailValid) editTextEmailLogin.setError("Λάθος Email!");
        if (!isPasswordValid) editTextPasswordLogin.setError("Κενό Password!");
        return isEmailValid && isPasswordValid;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // prepareUI must run first, because it assigns the views and subscribes to their text
        // streams.
        super.onActivityCreated(savedInstanceState);
        prepareUI();

        // check if has email and fill structures
        if(!GlobalSettings.getEmail().equals("")) {
            activateButton(true);
            // These setText calls come after the skipped initial values, so both streams emit.
            // validateInputs then sets the button from whether the stored values are valid, which
            // can undo the activation above.
            editTextEmailLogin.setText(GlobalSettings.getEmail());
            editTextPasswordLogin.setText(GlobalSettings.getPassword());

            editTextPasswordLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    showDebug(TAG, "has focus: " + (hasFocus ? "yes" : "no"));
                }
            });
        }

        buttonLogin.setOnClickListener(this::onLoginClick);
        // Setting the listener makes the button clickable. With nothing stored it stays inactive
        // until both fields are valid.
        if (GlobalSettings.getEmail().equals("")) activateButton(false);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showDebug(TAG, "Destroyed, disposing subscribers!");
        // Disposing here ends the text subscriptions together with the fragment.
        disposableObserver.dispose();
    }

    @Override
    void prepareUI() {
        editTextEmailLogin = getView().findViewById(R.id.editTextEmailLogin);
        editTextPasswordLogin = getView().findViewById(R.id.editTextPasswordLogin);
        buttonLogin = getView().findViewById(R.id.buttonLogin);

        //PREPARE THE GUI TO LISTEN TO CHANGES
        emailChangeObservable = RxTextView.textChanges(editTextEmailLogin).skip(1).toFlowable(BackpressureStrategy.LATEST);
        // textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
        // value so empty fields are not flagged when the screen opens. LATEST keeps only the
        // newest text if the subscriber falls behind.
        passwordChangeObservable = RxTextView.textChanges(editTextPasswordLogin).skip(1).toFlowable(BackpressureStrategy.LATEST);
        combineLatestEvents();
    }
}
