/*
 * Base for the app's activities. Subclasses must supply prepareUI, and the two log helpers write
 * debug or error lines only while Baggagement.LOGGING is true.
 */
package gr.norveto.baggagement.activities;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import gr.norveto.baggagement.Baggagement;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void prepareUI();

    protected static void showDebug(String tag, String message) {

        if (!Baggagement.LOGGING) {
            return;
        }
        Log.d(tag, message);
    }

    protected static void showError(String tag, String message) {

        if (!Baggagement.LOGGING) {
            return;
        }
        Log.e(tag, message);

    }

}
