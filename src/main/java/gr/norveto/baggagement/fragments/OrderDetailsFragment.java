/*
 * Shows one order received in its arguments under "extra_data" and offers actions on it: dial the
 * customer, open either end point in a map app, hand the order to ScannerFragment for pickup or
 * delivery, and confirm a payment. The arguments also carry either a "bid" or an "order_id". After
 * a successful payment, that key decides which server call reloads the order. The reload replaces
 * this screen with a new OrderDetailsFragment built from the response. Click listeners are
 * attached only after the arguments are read, so the handlers can use orderDetailsResponsePojo.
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
import gr.norveto.baggagement.factories.FragmentTypes;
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

public class OrderDetailsFragment extends BaseMainFragment {

    private final String TAG = getClass().getSimpleName();
    private TextView textViewCustomerName;
    private TextView textViewFrom;
    private TextView textViewFromTime;
    private TextView textViewTo;
    private TextView textViewToTime;
    private TextView textViewSuitcases;
    private TextView textViewRemainingCost;

    /**
     * Set in onActivityCreated from "extra_data" and read by pay() and every click handler.
     */
    private OrderDetailsResponsePojo orderDetailsResponsePojo;
    /**
     * At most one of bid and orderId becomes non-empty, because onActivityCreated reads "order_id"
     * only when "bid" is absent.
     */
    private String bid = "";
    private String orderId = "";

    /**
     * Looks up the order by bid with the stored auth key. A zero status opens a fresh
     * OrderDetailsFragment with the response as its "extra_data"; any other status goes to
     * handleWrongAuthToken.
     */
    private void getOrderDetails(String bid) {
        requests.add(Baggagement.baggagementApi.getOrderDetails(RequestBody.create(MediaType.parse("text/plain"), bid),
                RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<OrderDetailsResponsePojo>() {

                    @Override
                    public void onError(Throwable e) {
                        showDebug(TAG, "Error!");
                        handleNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(OrderDetailsResponsePojo responsePojo) {
                        if (responsePojo.getStatus() == 0) {
                            showDebug(TAG, "Success!");
                            // Start fragment for new order details!
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra_data", responsePojo);
                            ACTIVITY.switchContent(FragmentTypes.OrderDetailsFragment, bundle);
                        } else {
                            handleWrongAuthToken();
                        }
                    }
                }));
    }

    /**
     * Same lookup keyed by order id, but the new fragment also receives "order_id" so its own
     * scans and reloads keep using it. A non-zero status shows the server message in a toast
     * instead.
     */
    private void getOrderDetailsUsingOrderId(String orderId) {
        requests.add(Baggagement.baggagementApi.getOrderDetailsUsingOrderId(RequestBody.create(MediaType.parse("text/plain"), orderId),
                RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<OrderDetailsResponsePojo>() {

                    @Override
                    public void onError(Throwable e) {
                        showDebug(TAG, "Error!");
                        handleNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(OrderDetailsResponsePojo responsePojo) {
                        showDebug(TAG, "Success!");
                        if (responsePojo.getStatus() == 0) {
                            // Start fragment for new order details!
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra_data", responsePojo);
                            bundle.putString("order_id", orderId);
                            ACTIVITY.switchContent(FragmentTypes.OrderDetailsFragment, bundle);
                        } else {
                            ACTIVITY.mToast.setText(responsePojo.getMessage());
                            ACTIVITY.mToast.show();
                        }
                    }
                }));
    }

    /**
     * The view parameter is unused; it only lets the method fit the Cancel click lambda in
     * onPaymentClick.
     */
    static void dismissDialog(Dialog d, View v) {
        d.dismiss();
    }

    private void pay() {
        ACTIVITY.showProgressBar();
        // Sends the order id from the response itself rather than the orderId field, so orders
        // opened by bid can be paid too.
        requests.add(Baggagement.baggagementApi.setPayment(RequestBody.create(MediaType.parse("text/plain"), orderDetailsResponsePojo.getOrderId()),
                RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<StatusPojo>() {

                    @Override
                    public void onError(Throwable e) {
                        ACTIVITY.hideProgressBar();
                        showError(TAG, "ERROR");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(StatusPojo statusPojo) {
                        ACTIVITY.hideProgressBar();
                        if (statusPojo.getStatus() == 0) {
                            showDebug(TAG, "success in payment!");
                            ACTIVITY.mToast.setText(R.string.successful_payment);
                            ACTIVITY.mToast.show();
                            // Reloads the order so the new cost is shown. Example: arguments
                            // holding "bid" leave orderId as "", so the second branch calls
                            // getOrderDetails(bid).
                            if (bid.equals("")) {
                                getOrderDetailsUsingOrderId(orderId);
                            } else if (orderId.equals("")) {
                                getOrderDetails(bid);
                            }
                        } else {
                            handleWrongAuthToken();
                        }
                    }
                }));
    }

    void onCallClick(View button) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailsResponsePojo.getPhone())));
    }

    void onFromMapClick(View button) {
        // Builds a "geo:latitude,longitude" URI such as "geo:37.98,23.72", which an installed map
        // app can open; the delivery point is used by onToMapClick.
        Uri gmmIntentUri = Uri.parse("geo:" + orderDetailsResponsePojo.getArrivalPoint().getLatitude() + "," + orderDetailsResponsePojo.getArrivalPoint().getLongitude());
        startActivity(new Intent(Intent.ACTION_VIEW, gmmIntentUri));
    }

    void onToMapClick(View button) {
        Uri gmmIntentUri = Uri.parse("geo:" + orderDetailsResponsePojo.getDeliveryPoint().getLatitude() + "," + orderDetailsResponsePojo.getDeliveryPoint().getLongitude());
        startActivity(new Intent(Intent.ACTION_VIEW, gmmIntentUri));
    }

    /**
     * Opens the scanner with the order, status value 100 and this fragment as "return_fragment".
     * "order_id" is forwarded only when this fragment received one.
     */
    void onDeliveryScanClick(View button) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("order_scan", true);
        bundle.putSerializable("extra_data", orderDetailsResponsePojo);
        bundle.putInt("order_status", 100);
        if (getArguments().containsKey("order_id")) bundle.putString("order_id", orderId);
        bundle.putSerializable("return_fragment", FragmentTypes.OrderDetailsFragment);
        ACTIVITY.switchContent(FragmentTypes.ScannerFragment, bundle);
    }

    /**
     * Same as onDeliveryScanClick except that it passes status value 30.
     */
    void onPickupScanClick(View button) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("order_scan", true);
        bundle.putSerializable("extra_data", orderDetailsResponsePojo);
        bundle.putInt("order_status", 30);
        if (getArguments().containsKey("order_id")) bundle.putString("order_id", orderId);
        bundle.putSerializable("return_fragment", FragmentTypes.OrderDetailsFragment);
        ACTIVITY.switchContent(FragmentTypes.ScannerFragment, bundle);
    }

    /**
     * builder.show() creates and shows the dialog, so the OK and Cancel views can be looked up on
     * it and wired afterwards. The message shows the remaining amount from getDifference().
     */
    void onPaymentClick(View button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ACTIVITY);
        // Get the layout inflater
        LayoutInflater inflater = ACTIVITY.getLayoutInflater();

        View view = inflater.inflate(R.layout.custom_dialog_confirmation, null);

        builder.setView(view);

        TextView textViewDialogMessage = view.findViewById(R.id.textViewDialogMessage);
        textViewDialogMessage.setText(getString(R.string.confirmation_payment, orderDetailsResponsePojo.getDifference()));

        Dialog dialog = builder.show();

        dialog.findViewById(R.id.layoutOk).setOnClickListener(v -> onConfirmPayment(dialog, v));

        dialog.findViewById(R.id.layoutCancel).setOnClickListener(v -> dismissDialog(dialog, v));
    }

    void onConfirmPayment(Dialog d, View v) {
        // pay() only starts the request, so the dialog closes at once and the result arrives later
        // through pay()'s callbacks.
        pay();
        d.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // prepareUI runs first because the views it binds are filled below. Nothing is shown and
        // no listener is set unless the arguments hold "extra_data".
        prepareUI();
        if (getArguments() != null && getArguments().containsKey("extra_data")) {
            orderDetailsResponsePojo = (OrderDetailsResponsePojo) getArguments().getSerializable("extra_data");
            if (getArguments().containsKey("bid")) {
                bid = getArguments().getString("bid");
            } else if (getArguments().containsKey("order_id")) {
                orderId = getArguments().getString("order_id");
            }
            // The activity's shared baggages list is cleared before filling, so it holds only this
            // order's baggages.
            ACTIVITY.baggages.clear();
            ACTIVITY.baggages.addAll(orderDetailsResponsePojo.getBaggages());
            textViewCustomerName.setText(orderDetailsResponsePojo.getName() + " " + orderDetailsResponsePojo.getSurname());
            textViewFrom.setText(orderDetailsResponsePojo.getArrivalPoint().getName());
            textViewFromTime.setText(orderDetailsResponsePojo.getArrivalTime());
            textViewTo.setText(orderDetailsResponsePojo.getDeliveryPoint().getName());
            // If the received delivery date cannot be parsed, the exception is only printed and
            // the view keeps its layout text.
            try {
                textViewToTime.setText(getString(R.string.delivery_time, orderDetailsResponsePojo.getDeliveryTime(),
                        Utilities.calculateTimeDifference(Utilities.convertReceivedDate(orderDetailsResponsePojo.getDeliveryTime()), System.currentTimeMillis())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Puts one baggage per line with no trailing newline: ["A","B","C"] becomes "A\nB\nC",
            // and an empty list gives "".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < orderDetailsResponsePojo.getBaggages().size(); i++) {
                stringBuilder.append(orderDetailsResponsePojo.getBaggages().get(i));
                if (i < orderDetailsResponsePojo.getBaggages().size() - 1) {
                    stringBuilder.append("\n");
                }
            }
            textViewSuitcases.setText(stringBuilder.toString());
            // Here must be a check for actual cost or not!!!
            textViewRemainingCost.setText(getString(R.string.final_cost, orderDetailsResponsePojo.getDifference()));
            // Only a difference of exactly 0.0 shows the no-cost bottom layout; any other value,
            // even 0.001, shows the cost layout.
            if (orderDetailsResponsePojo.getDifference() == 0.0) {
                getView().findViewById(R.id.layoutBottomNoCost).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.layoutBottomCost).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.layoutBottomNoCost).setVisibility(View.GONE);
                getView().findViewById(R.id.layoutBottomCost).setVisibility(View.VISIBLE);
            }
            getView().findViewById(R.id.layoutCall).setOnClickListener(this::onCallClick);
            getView().findViewById(R.id.layoutMapFrom).setOnClickListener(this::onFromMapClick);
            getView().findViewById(R.id.layoutMapTo).setOnClickListener(this::onToMapClick);
            getView().findViewById(R.id.layoutDelivery).setOnClickListener(this::onDeliveryScanClick);
            getView().findViewById(R.id.layoutPickup).setOnClickListener(this::onPickupScanClick);
            getView().findViewById(R.id.layoutPayment).setOnClickListener(this::onPaymentClick);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns to the fragment named in "return_fragment" when one was passed; otherwise
        // rebuilds the navigation menu.
        if (getArguments().containsKey("return_fragment")) {
            ACTIVITY.switchContentBack((FragmentTypes) getArguments().getSerializable("return_fragment"), null);
        } else {
            ACTIVITY.initializeNavigationMenu();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_details, container, false);
    }

    @Override
    void prepareUI() {
        // Runs from onActivityCreated, after onCreateView has produced the view that getView()
        // returns.
        textViewCustomerName = getView().findViewById(R.id.textViewCustomerName);
        textViewFrom = getView().findViewById(R.id.textViewFrom);
        textViewFromTime = getView().findViewById(R.id.textViewFromTime);
        textViewTo = getView().findViewById(R.id.textViewTo);
        textViewToTime = getView().findViewById(R.id.textViewToTime);
        textViewSuitcases = getView().findViewById(R.id.textViewSuitcases);
        textViewRemainingCost = getView().findViewById(R.id.textViewRemainingCost);
    }
}
