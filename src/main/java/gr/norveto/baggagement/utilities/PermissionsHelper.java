package gr.norveto.baggagement.utilities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import gr.norveto.baggagement.interfaces.RequestPermissionsCallback;

/**
 * Wraps the runtime permission flow for one set of permissions. Its state lives per instance, so a
 * new helper starts afresh.
 */
public class PermissionsHelper {

    /**
     * Request code passed to the activity. requestPermissionsCallback only acts on this value.
     */
    public static final int PERMISSION_ALL = 1;

    private static final String TAG = "PermissionsHelper";

    private Activity activity;

    private String messageTextToBeShown;

    private String[] permissionsArray;

    private String userForbiddenPermissionRequest;

    /**
     * Set after the first direct request. A later call with no rationale to show is then treated
     * as "don't ask again", because shouldShowRequestPermissionRationale returns false in both
     * cases.
     */
    private boolean userSelectedDoNotAskAgain = false;

    public PermissionsHelper(Activity activity, String messageTextToBeShown, String userForbiddenPermissionRequest, String[] permissionsArray) {
        this.activity = activity;
        this.messageTextToBeShown = messageTextToBeShown;
        this.userForbiddenPermissionRequest = userForbiddenPermissionRequest;
        this.permissionsArray = permissionsArray;
    }

    private void cannotAskForPermissionsAgain() {

        // Not cancellable, so OK is the only way out. It opens the app's system settings page and
        // finishes the activity.
        AlertDialog alertDialog = new AlertDialog.Builder(
                activity,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar).create();
        alertDialog.setTitle("Permissions Request");
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setMessage(userForbiddenPermissionRequest);

        //*******************************************************
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(i);
                activity.finish();

                dialog.dismiss();
            }
        });
        //*******************************************************

        alertDialog.show();
    }

    /**
     * If the device has to ask again, the message is shown based on this method
     */
    private void showRequestRationale() {

        AlertDialog alertDialog = new AlertDialog.Builder(
                activity,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar).create();
        alertDialog.setTitle("Permissions Request");
        alertDialog.setMessage(messageTextToBeShown);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        //*******************************************************
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Show the permission dialogue
                ActivityCompat.requestPermissions(activity, permissionsArray, PERMISSION_ALL);

                dialog.dismiss();
            }
        });
        //*******************************************************
        alertDialog.show();
    }

    /**
     * Early call to be prepared for the permission dialog to be shown and
     * take the necessary follow-up steps
     * @return true or false depending on whether we need permissions or not
     */
    public boolean requestPermissions() {

        Log.d(TAG,"(Step 1): About to ask permissions");

        boolean needForPermissions = false;   // Assume we have the permissions

        for (String permission : permissionsArray) {
            // First check if we have the permissions - for each one
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {

                Log.d(TAG,"(Step 2): Something with permissions failed");

                needForPermissions = true;
            }
        }

        if (needForPermissions){

            Log.d(TAG,"(Step 3): Should we show an explanation?");

            boolean showExplanations = false;         // Assume that we will not show explanations

            // One permission that needs a rationale is enough to show the explanation for the
            // whole set.
            for (String permission : permissionsArray) {
                // First check if we need to show an explanation to the user and wait for a request
                //  -that is based on user's selection- for this particularly permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        permission)) {

                    Log.d(TAG,"(Step 4a):Yes, show one");
                    showExplanations = true;
                }
            }

            if(showExplanations){

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showRequestRationale();
                    }
                }).run();

            } else{

                Log.d(TAG,"(Step 4b): No need, just ask for permission");
                // No explanation needed, we can request the permission.

                // Here we also handle if the request dialog has not been shown to the user

                if(userSelectedDoNotAskAgain){
                    cannotAskForPermissionsAgain();
                } else {
                    userSelectedDoNotAskAgain = true;
                    // Request the permission
                    ActivityCompat.requestPermissions(activity, permissionsArray, PERMISSION_ALL);
                }
            }

            // Permissions are still needed
            return needForPermissions;
        }

        // Return if we already have the permissions from previous requests
        return false;
    }

    /**
     * Called by the onRequestPermissionsResult(...) from the activity
     */
    public void requestPermissionsCallback(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults, RequestPermissionsCallback rpc) {
        switch (permsRequestCode) {

            case PERMISSION_ALL:{

                Log.d(TAG,"(Step 5): Result of permission request");

                // Success needs every permission granted. An empty array, as when the request is
                // interrupted, counts as failure.
                boolean allGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (allGranted) {

                    Log.d(TAG,"(Step 6a): Result POSITIVE!");

                    rpc.onSuccess();

                } else {

                    Log.d(TAG,"(Step 6b): Result NEGATIVE! Returning with failure");

                    rpc.onFailure();
                }
                // Other request codes return without calling rpc.
                return;
            }
        }
    }
}
