/*
 * Base for the login activity's screens: it keeps the hosting LoginActivity once the activity is
 * created and shows network errors through that activity's shared toast.
 */
package gr.norveto.baggagement.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import gr.norveto.baggagement.R;
import gr.norveto.baggagement.activities.LoginActivity;

public abstract class BaseLoginFragment extends BaseFragment {

    /**
     * Null until onActivityCreated runs, so handleNetworkError must not be called before then.
     */
    protected LoginActivity ACTIVITY;

    /**
     * This method handles Network Errors by showing a toast
     */
    protected void handleNetworkError() {
        ACTIVITY.mToast.setText(R.string.network_error);
        ACTIVITY.mToast.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ACTIVITY = (LoginActivity) getActivity();
    }
}
