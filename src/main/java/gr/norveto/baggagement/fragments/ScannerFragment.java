/*
 * Runs a camera barcode scanner whose scanned text is parsed as JSON into a bag id and then
 * handled in one of three modes chosen from the fragment arguments. With order_scan it ticks off
 * ids from the activity's shared baggages list; with shipment_baggages it ticks off ids from a
 * local copy of the shipment's bag list; with neither it looks up the order that holds the scanned
 * bag. When a list empties, it moves on to the matching completion screen, and back navigation
 * goes to the fragment named in return_fragment or else to SuitcaseFragment. The camera starts in
 * onResume and stops in onPause, and after each scan the preview resumes two seconds later.
 */
package gr.norveto.baggagement.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.factories.FragmentTypes;
import gr.norveto.baggagement.pojos.OrderDetailsResponsePojo;
import gr.norveto.baggagement.pojos.ScanPojo;
import gr.norveto.baggagement.pojos.ShipmentPojo;
import gr.norveto.baggagement.utilities.GlobalSettings;
import gr.norveto.baggagement.utilities.Utilities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ScannerFragment extends BaseMainFragment implements ZBarScannerView.ResultHandler {
    private final String TAG = getClass().getSimpleName();
    //    View elements
    private ZBarScannerView mScannerView;
    //    Instance variables
    private boolean orderScan = false;
    private boolean shipmentScan = false;
    private ShipmentPojo shipmentPojo;
    /**
     * Bag ids still to be scanned in shipment mode; ArrayList.remove(Object) drops one matching
     * entry per scan, so an id listed twice must be scanned twice.
     */
    private ArrayList<String> shipmentBaggages = new ArrayList<>();

    private void getOrderDetails(final String bid) {
        // Sends the scanned bag id and the auth key as text/plain bodies; status 0 opens the order
        // details with the response and the bid, and any other status goes to
        // handleWrongAuthToken.
        requests.add(Baggagement.baggagementApi.getOrderDetails(RequestBody.create(MediaType.parse("text/plain"), bid), RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<OrderDetailsResponsePojo>() {
                    @Override
                    public void onSuccess(OrderDetailsResponsePojo value) {
                        showDebug(TAG, "Success!");
                        if (value.getStatus() == 0) {
                            ACTIVITY.mToast.setText(getString(R.string.order_time));
                            ACTIVITY.mToast.show();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra_data", value);
                            bundle.putString("bid", bid);
                            ACTIVITY.switchContent(FragmentTypes.OrderDetailsFragment, bundle);
                        } else {
                            handleWrongAuthToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDebug(TAG, "Error!");
                        handleNetworkError();
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    void prepareUI() {
        ViewGroup scannerHolder = getView().findViewById(R.id.contentFrame);
        // The scanner view is created in code and added to the contentFrame holder; it exists
        // before onResume starts the camera because onActivityCreated runs earlier in the
        // lifecycle.
        mScannerView = new ZBarScannerView(ACTIVITY);
        scannerHolder.addView(mScannerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareUI();
        if (getArguments() != null) {
            if (getArguments().containsKey("order_scan")) {
                orderScan = true;
            } else if (getArguments().containsKey("shipment_baggages")) {
                shipmentScan = true;
                shipmentPojo = (ShipmentPojo) getArguments().getSerializable("shipment_baggages");
                // The ids are copied into the local list, so scans remove them from the copy and
                // not from the shipment object that is later passed to CompletedShipmentFragment.
                shipmentBaggages.clear();
                shipmentBaggages.addAll(shipmentPojo.getShipmentBaggages());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scanner, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment as the result handler before starting the camera, each time the
        // fragment resumes.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        showDebug(TAG, result.getContents());
        // The scanned text is expected to be a JSON object that maps onto ScanPojo; any parse
        // exception shows an error toast and returns without touching either list.
        Gson gson = new GsonBuilder().create();
        ScanPojo scanPojo;
        try {
            scanPojo = gson.fromJson(result.getContents(), ScanPojo.class);
        } catch (Exception e) {
            ACTIVITY.mToast.setText("Λάθος QR code");
            ACTIVITY.mToast.show();
            return;
        } finally {
            // Resume scanning after a short pause, whether or not the code was valid
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScannerView.resumeCameraPreview(ScannerFragment.this);
                }
            }, 2000);
        }

        if (orderScan) {
            // Example: with baggages holding three ids, scanning one of them removes it and shows
            // "OK, 2 left"; scanning the same one again fails contains and shows "Incorrect
            // baggage".
            if (ACTIVITY.baggages.contains(scanPojo.getBagId())) {
                ACTIVITY.baggages.remove(scanPojo.getBagId());
                if (ACTIVITY.baggages.size() == 0) {
                    Bundle bundle = new Bundle();
                    // getArguments() is non-null here because orderScan is only set when arguments
                    // exist; extra_data and order_status are forwarded unchanged, and getInt
                    // yields 0 if order_status is absent.
                    bundle.putSerializable("extra_data", getArguments().getSerializable("extra_data"));
                    bundle.putInt("order_status", getArguments().getInt("order_status"));
                    ACTIVITY.switchContent(FragmentTypes.CompletedOrderFragment, bundle);
                } else {
                    Utilities.showToastAlert(Utilities.AlertType.SUCCESS, "OK, " + ACTIVITY.baggages.size() + " left", ACTIVITY);
                }
            } else {
                Utilities.showToastAlert(Utilities.AlertType.FAIL, "Incorrect baggage", ACTIVITY);
            }
        } else if (shipmentScan) {
            if (shipmentBaggages.contains(scanPojo.getBagId())) {
                shipmentBaggages.remove(scanPojo.getBagId());
                if (shipmentBaggages.size() == 0) {
                    Bundle bundle = new Bundle();
                    // The completion screen gets the original shipment object, whose bag list
                    // scanning never changed.
                    bundle.putSerializable("extra_data", shipmentPojo);
                    ACTIVITY.switchContent(FragmentTypes.CompletedShipmentFragment, bundle);
                } else {
                    Utilities.showToastAlert(Utilities.AlertType.SUCCESS, "OK, " + shipmentBaggages.size() + " left", ACTIVITY);
                }
            } else {
                Utilities.showToastAlert(Utilities.AlertType.FAIL, "Incorrect baggage", ACTIVITY);
            }
        } else {
            // Free-scan mode: the bag id is used to look up the order it belongs to.
            getOrderDetails(scanPojo.getBagId());
        }
    }

    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        // extra_data and order_id are copied only when present, so the target screen gets back
        // what was passed in; order_id may have been stored with putString, and getSerializable
        // still returns it because String is Serializable.
        if (getArguments().containsKey("extra_data"))
            bundle.putSerializable("extra_data", getArguments().getSerializable("extra_data"));
        if (getArguments().containsKey("order_id"))
            bundle.putSerializable("order_id", getArguments().getSerializable("order_id"));
        if (getArguments().containsKey("return_fragment")) {
            ACTIVITY.switchContentBack((FragmentTypes) getArguments().getSerializable("return_fragment"), bundle);
        } else {
            // Without return_fragment, the scanner falls back to SuitcaseFragment.
            ACTIVITY.switchContentBack(FragmentTypes.SuitcaseFragment, bundle);
        }
        return false;
    }
}
