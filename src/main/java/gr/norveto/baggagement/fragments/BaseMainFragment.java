package gr.norveto.baggagement.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import gr.norveto.baggagement.R;
import gr.norveto.baggagement.activities.LoginActivity;
import gr.norveto.baggagement.activities.MainActivity;

/**
 * This is an abstract class that acts as a base class for every Fragment that belongs to the MainActivity
 */
public abstract class BaseMainFragment extends BaseFragment {

    protected MainActivity ACTIVITY;

    /**
     * This method handles Network Errors by showing a toast
     */
    protected void handleNetworkError() {
        ACTIVITY.mToast.setText(R.string.network_error);
        ACTIVITY.mToast.show();
    }

    /**
     * This method handles wrong tokens. The user is disconnected from the app
     * and has to complete the login procedure again
     */
    protected void handleWrongAuthToken() {
        // Backing the user out to LoginActivity, since the token is not correct and demanding a re-login procedure
        ACTIVITY.mToast.setText(R.string.auth_token_error);
        ACTIVITY.mToast.show();
        // MainActivity is finished after LoginActivity starts, so Back from the login screen does
        // not return here. The location service is stopped along with it.
        ACTIVITY.startActivity(new Intent(ACTIVITY, LoginActivity.class));
        ACTIVITY.stopLocationService();
        ACTIVITY.finish();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ACTIVITY is null until this runs, and the cast throws ClassCastException unless the host
        // is MainActivity.
        ACTIVITY = (MainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request disposed with this screen no longer hides the progress bar that it showed.
        ACTIVITY.hideProgressBar();
    }
}
