/*
 * Screen for finishing one order. It shows the client's name, the delivery point, and the delivery
 * time with its difference from now. The user can call the client, open the delivery point on a
 * map, confirm the order or go back to the start screen. The order arrives as the serialized
 * "extra_data" argument, and the status to send as "order_status". Confirming posts that status
 * with the auth key and the stored location. A zero status goes back to the previous screen; any
 * other status logs the user out through handleWrongAuthToken.
 */
package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.pojos.OrderDetailsResponsePojo;
import gr.norveto.baggagement.pojos.StatusPojo;
import gr.norveto.baggagement.utilities.GlobalSettings;
import gr.norveto.baggagement.utilities.Utilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompletedOrderFragment extends BaseMainFragment {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Set from the arguments in onActivityCreated and read by every click handler, which is why
     * the handlers are attached only once it is set.
     */
    private OrderDetailsResponsePojo orderDetailsResponsePojo;

    /**
     * Found by prepareUI, and null until it runs.
     */
    private TextView textViewCustomerName, textViewTo, textViewToTime;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_complete_order, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views must be found first because the argument block below writes into them;
        // getView() works here because onCreateView has already returned the layout.
        prepareUI();

        if (getArguments() != null && getArguments().containsKey("extra_data")) {
            orderDetailsResponsePojo = (OrderDetailsResponsePojo) getArguments().getSerializable("extra_data");
            // Name and surname are joined with one space, e.g. "A" and "B" give "A B".
            textViewCustomerName.setText(orderDetailsResponsePojo.getName() + " " + orderDetailsResponsePojo.getSurname());
            textViewTo.setText(orderDetailsResponsePojo.getDeliveryPoint().getName());

            try {
                // Converting the server's date and calculating the time that passes till 'time now'
                // and putting the result into the TextView widget!
                String timePassed = Utilities.calculateTimeDifference(Utilities.convertReceivedDate(orderDetailsResponsePojo.getDeliveryTime()), System.currentTimeMillis());
                textViewToTime.setText(getString(R.string.delivery_time, orderDetailsResponsePojo.getDeliveryTime(), timePassed));
            } catch (ParseException e) {
                // If the delivery time cannot be parsed, the time view keeps its layout text and
                // the rest of the screen is still set up.
                e.printStackTrace();
            }

            // The four actions are wired only when an order was passed, so none of them can run
            // without orderDetailsResponsePojo.
            getView().findViewById(R.id.layoutCall).setOnClickListener(this::dialCustomer);
            getView().findViewById(R.id.layoutMapTo).setOnClickListener(this::openDeliveryMap);
            getView().findViewById(R.id.layoutYes).setOnClickListener(this::completeOrder);
            getView().findViewById(R.id.layoutNo).setOnClickListener(this::showReturnDialog);
        }
    }

    /**
     * This method opens the phone's dialer with the customer's telephone number
     * @param view The View that was clicked
     */
    void dialCustomer(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailsResponsePojo.getPhone()));
        startActivity(intent);
    }

    /**
     * This method opens a map app pointing at the delivery location
     * @param view The View that was clicked
     */
    void openDeliveryMap(View view) {
        // Builds a geo URI from the coordinates, e.g. latitude 37.98 and longitude 23.72 give
        // "geo:37.98,23.72", which an installed map app can open.
        Uri gmmIntentUri = Uri.parse("geo:" + orderDetailsResponsePojo.getDeliveryPoint().getLatitude() + "," + orderDetailsResponsePojo.getDeliveryPoint().getLongitude());
        Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(intent);
    }

    // Sends the order status passed in the arguments to the server
    void completeOrder(View view) {
        // Both callbacks hide the bar again; if the screen is destroyed first,
        // BaseMainFragment.onDestroy hides it.
        ACTIVITY.showProgressBar();

        // Five text/plain parts go in this order: order id, auth key, status, latitude, longitude.
        // Bundle.getInt returns 0 when "order_status" is missing, so that case sends "0". Adding
        // the subscription to requests lets BaseFragment dispose it when the screen is destroyed.
        requests.add(Baggagement.baggagementApi.setOrderStatus(RequestBody.create(MediaType.parse("text/plain"), orderDetailsResponsePojo.getOrderId()),
                RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey()),
                RequestBody.create(MediaType.parse("text/plain"), getArguments().getInt("order_status") + ""),
                RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getLatitude()),
                RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getLongitude())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<StatusPojo>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the screen stays open so the user can
                        // confirm again.
                        ACTIVITY.hideProgressBar();
                        showError(TAG, "Error :(");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(StatusPojo statusPojo) {
                        ACTIVITY.hideProgressBar();
                        // Zero is the server's success code for this call.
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


    // Asks for confirmation before returning to the start screen
    void showReturnDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ACTIVITY);

        // Viewing the layout of the custom Dialog
        View layout = ACTIVITY.getLayoutInflater()
                .inflate(R.layout.custom_dialog_confirmation, null);

        // Setting the custom view to the AlertDialog.Builder object
        builder.setView(layout);

        TextView textViewDialogMessage = layout.findViewById(R.id.textViewDialogMessage);
        textViewDialogMessage.setText(getString(R.string.return_to_start_screen));

        // After the setup, this step is crucial in order to show the Dialog on screen
        Dialog dialog = builder.show();

        // The OK and Cancel handlers are attached after show(), through the dialog that is now on
        // screen.
        View layoutOk = dialog.findViewById(R.id.layoutOk);
        layoutOk.setOnClickListener((View v) -> returnToStart(dialog, v));

        View layoutCancel = dialog.findViewById(R.id.layoutCancel);
        layoutCancel.setOnClickListener((View v) -> dialog.dismiss());
    }

    /**
     * Runs when the user confirms the dialog: initializeNavigationMenu is called on the activity,
     * then the dialog is dismissed.
     */
    void returnToStart(Dialog dialog, View view) {
        ACTIVITY.initializeNavigationMenu();
        dialog.dismiss();
    }


    @Override
    public boolean onBackPressed() {
        // Back takes the same route as the dialog's OK but asks for no confirmation; it always
        // returns false.
        ACTIVITY.initializeNavigationMenu();
        return false;
    }

    @Override
    void prepareUI() {
        // Reads the fragment's view, so it can run only after onCreateView has returned the
        // layout.
        textViewCustomerName = getView().findViewById(R.id.textViewCustomerName);
        textViewTo = getView().findViewById(R.id.textViewTo);
        textViewToTime = getView().findViewById(R.id.textViewToTime);
    }
}
