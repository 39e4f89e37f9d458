package gr.norveto.baggagement.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;

import gr.norveto.baggagement.Baggagement;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {

    /**
     * The server requests that this screen starts. They are disposed when it is destroyed, so that
     * no answer reaches a screen that is gone.
     */
    protected final CompositeDisposable requests = new CompositeDisposable();

    abstract void prepareUI();

    abstract public boolean onBackPressed();

    /**
     * Both helpers write to Logcat only when Baggagement.LOGGING is set. Otherwise they do
     * nothing.
     */
    protected static void showDebug(String TAG, String message) {
        if(!Baggagement.LOGGING) return;
        Log.d(TAG, message);
    }

    protected static void showError(String TAG, String message) {
        if(!Baggagement.LOGGING) return;
        Log.e(TAG, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requests.dispose();
    }
}
