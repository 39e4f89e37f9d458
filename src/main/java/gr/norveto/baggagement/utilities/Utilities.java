package gr.norveto.baggagement.utilities;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.pojos.LoginPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utilities {

    private static final String TAG = "Utilities";

    private static Toast toast;

    /**
     * Returns time1 minus time2 as "HH:MM hrs". Partial minutes are truncated: 5,400,000 ms gives
     * "01:30 hrs" and -5,400,000 gives "-01:30 hrs".
     */
    public static String calculateTimeDifference(long time1, long time2) {
        long differenceInMs = time1 - time2;
        long differenceMins = differenceInMs / 1000 / 60;
        long differenceHours = differenceMins / 60;
        long minutesOfHour = differenceMins % 60;
        String pattern;

        // The sign is taken from the minutes, so that a difference under one hour keeps it: minus
        // 45 minutes gives "-00:45 hrs".
        if ((Math.abs(differenceHours) < 10) && (differenceMins >= 0)) {
            pattern = "0"+Math.abs(differenceHours);
        } else if ((Math.abs(differenceHours) < 10) && (differenceMins < 0)) {
            pattern = "-0"+Math.abs(differenceHours);
        } else {
            pattern = "" +differenceHours;
        }

        if (Math.abs(minutesOfHour) < 10) {
            pattern += ":0"+Math.abs(minutesOfHour) + " hrs";
        } else {
            pattern += ":"+Math.abs(minutesOfHour)+" hrs";
        }

        return pattern;
    }

    /**
     * @param timestamp date in the pattern yyyy-MM-dd HH:mm:ss
     * @return the timestamp parameter passed converted to long time format
     */
    public static long convertReceivedDate(String timestamp) throws ParseException {
        // Parsed in the device's default time zone. Input not matching the pattern throws
        // ParseException.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("el","GR")).parse(timestamp);
        return date.getTime();
    }

    public static String convertTimeToHumanReadable(long timestamp) {
        Date date = new Date(timestamp);
        // Greek weekday name followed by an unpadded day and month, e.g. "5.3." before the year.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE d.M.yyyy", new Locale("el"));
        return formatter.format(date);
    }

    public static LoginPojo getLoginInfo() {

        //create the login json before making the call
        LoginPojo loginPojo = new LoginPojo();

        loginPojo.setEmail(GlobalSettings.getEmail());
        Log.d(TAG,"Email: " + loginPojo.getEmail());

        loginPojo.setPassword(GlobalSettings.getPassword());
        Log.d(TAG,"Password: [hidden]");

        // getDeviceId requires READ_PHONE_STATE. Without it TelephonyManager throws
        // SecurityException.
        loginPojo.setDeviceId(
                ((TelephonyManager) Baggagement.getMasterContext().getSystemService(
                Context.TELEPHONY_SERVICE)).getDeviceId());
        Log.d(TAG,"Device id: " + loginPojo.getDeviceId());

        loginPojo.setDeviceModel(Devices.getDeviceName());
        Log.d(TAG,"Devices getDeviceName: " + Devices.getDeviceName());

        Log.d(TAG,loginPojo.getDeviceModel());

        // the OS is always Android
        loginPojo.setDeviceOs("Android");
        Log.d(TAG,"Device OS: " + loginPojo.getDeviceOs());

        loginPojo.setOsVersion(Build.VERSION.RELEASE);
        Log.d(TAG,"Device OS version: " + loginPojo.getOsVersion());

        loginPojo.setPushNotificationID(GlobalSettings.getOneSignalPlayerID());
        Log.d(TAG,"One Signal User Id: " + loginPojo.getPushNotificationID());

        return loginPojo;
    }

    /**
     * @param coordinatorLayout a sibling layout without a collapsing aspect
     */
    public static void showSnackbarAlert(View coordinatorLayout, CharSequence message, Context context){
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message,
                Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_light));
        View sbView = snackbar.getView();
        // snackbar_text is the design library's own message view.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_light));
        // Allows messages of up to three lines.
        textView.setMaxLines(3);
        snackbar.show();
    }

    public enum AlertType {
        SUCCESS,
        FAIL
    }

    /**
     * Custom toast message to appear on different states of application usage.
     * The method creates an instance of a {@code Toast} and displays it on top
     * of the application's content. After its appearance, it disappears automatically,
     * allowing the user to continue using the application.
     */
    public static void showToastAlert(AlertType alertType, String message, Context context) {

        View layout = View.inflate(context, R.layout.toast_layout, null);

        // One Toast is reused across calls. It keeps the application's context, so that no
        // activity is held by it. Each call still inflates a fresh layout.
        if (toast == null){
            toast = new Toast(context.getApplicationContext());
        }

        View toastLayoutContainer = layout.findViewById(R.id.layoutToast);

        TextView toastTextContainer = layout.findViewById(R.id.textViewToast);

        ImageView toastImageContainer = layout.findViewById(R.id.imageViewToast);

        toastTextContainer.setText(message);

        switch (alertType){
            case SUCCESS:
                toastLayoutContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.toast_success));

                break;
            case FAIL:
                toastLayoutContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.toast_fail));

                break;
        }
        toast.setView(layout);
        // Raised 200 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

}
