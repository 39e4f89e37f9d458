/*
 * Screen for one shipment. It shows the route number, the delivery point, the number of baggages,
 * and the departure time with its difference from now. Two buttons report the shipment as status
 * 40 or 50. The shipment comes in as the serialized "extra_data" argument. Both buttons go through
 * setShipmentStatus, which sends the status with the auth key and the stored location. A zero
 * status goes back to the previous screen; any other status logs the user out.
 */
package gr.norveto.baggagement.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.pojos.ShipmentPojo;
import gr.norveto.baggagement.pojos.StatusPojo;
import gr.norveto.baggagement.utilities.GlobalSettings;
import gr.norveto.baggagement.utilities.Utilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompletedShipmentFragment extends BaseMainFragment {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Set only when the arguments carry "extra_data"; setShipmentStatus reads its id, so both
     * buttons rely on it being set.
     */
    private ShipmentPojo shipmentPojo;

    private TextView textViewRouteNumber, textViewDeliveryTo, textViewDepartureTime, textViewBaggagesNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_completed_shipment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before the arguments are read, since that block writes into the views it finds.
        prepareUI();

        if (getArguments() != null && getArguments().containsKey("extra_data")) {
            shipmentPojo = (ShipmentPojo) getArguments().getSerializable("extra_data");
            textViewRouteNumber.setText(getString(R.string.route_id, shipmentPojo.getShipmentId()));
            textViewDeliveryTo.setText(shipmentPojo.getDeliveryPoint());
            // The empty string makes the int a CharSequence; setText(int) would treat it as a
            // string resource id.
            textViewBaggagesNumber.setText(shipmentPojo.getBaggages() + "");

            try {
                // Converting the server's date and calculating the time that passes till 'time now'
                // and putting the result into the TextView widget!
                String timePassed = Utilities.calculateTimeDifference(Utilities.convertReceivedDate(shipmentPojo.getDepartureTime()), System.currentTimeMillis());
                textViewDepartureTime.setText(getString(R.string.departure_time, shipmentPojo.getDepartureTime(), timePassed));
            } catch (ParseException e) {
                // If the departure time cannot be parsed, the time view keeps its layout text and
                // the buttons are still wired below.
                e.printStackTrace();
            }
        }

        // Unlike in CompletedOrderFragment, these buttons are wired even when no shipment was
        // passed in the arguments.
        getView().findViewById(R.id.layoutLoaded).setOnClickListener(this::onLoadedClick);
        getView().findViewById(R.id.layoutDelivered).setOnClickListener(this::onDeliveredClick);
    }

    /**
     * Marks the shipment as loaded (status 40)
     *
     * @param view This is the View that triggered the method's execution.
     */
    void onLoadedClick(View view) {
        setShipmentStatus(40);
    }

    /**
     * Marks the shipment as delivered (status 50)
     *
     * @param view This is the View that triggered the method's execution.
     */
    void onDeliveredClick(View view) {
        setShipmentStatus(50);
    }

    /**
     * Shared by both buttons; the status is sent as decimal text, e.g. 40 becomes "40".
     */
    private void setShipmentStatus(int status) {
        ACTIVITY.showProgressBar();
        // The part order differs from setOrderStatus: auth key first, then shipment id, status,
        // latitude and longitude. The subscription joins requests so that it is disposed together
        // with the screen.
        requests.add(Baggagement.baggagementApi.setShipmentStatus(RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey()),
                RequestBody.create(MediaType.parse("text/plain"), shipmentPojo.getShipmentId()),
                RequestBody.create(MediaType.parse("text/plain"), status + ""),
                RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getLatitude()),
                RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getLongitude())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<StatusPojo>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged and the screen stays open, so the
                        // user can press a button again.
                        ACTIVITY.hideProgressBar();
                        showError(TAG, "Error :(");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(StatusPojo statusPojo) {
                        ACTIVITY.hideProgressBar();
                        // Zero is the success code; only then is the previous screen shown.
                        if (statusPojo.getStatus() == 0) {
                            showDebug(TAG, "Success! Status: " + statusPojo.getStatus());
                            Utilities.showToastAlert(Utilities.AlertType.SUCCESS, getString(R.string.successful_status_update), ACTIVITY);
                            // Returning to the previous Fragment
                            ACTIVITY.switchContentBack(ACTIVITY.topFragment, null);
                        }
                        // Any other status is treated as a wrong auth token
                        else
                            handleWrongAuthToken();
                    }
                }));
    }

    @Override
    public boolean onBackPressed() {
        // Back goes through initializeNavigationMenu and always returns false.
        ACTIVITY.initializeNavigationMenu();
        return false;
    }

    @Override
    void prepareUI() {
        // Reads the fragment's view, so it runs only after onCreateView has returned the layout.
        textViewRouteNumber = getView().findViewById(R.id.textViewRouteNumber);
        textViewDeliveryTo = getView().findViewById(R.id.textViewDeliveryTo);
        textViewDepartureTime = getView().findViewById(R.id.textViewDepartureTime);
        textViewBaggagesNumber = getView().findViewById(R.id.textViewBaggagesNumber);
    }
}
