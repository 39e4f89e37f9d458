/*
 * Fetches the shipment list with the stored auth key, shows it in a recycler view with an
 * empty-view fallback, and turns a tapped shipment into a baggage scan. prepareUI runs before the
 * request in onActivityCreated, so the success callback fills the list the adapter was built with.
 * Tapping a row hands the whole shipment to the scanner under the shipment_baggages key, which
 * puts ScannerFragment into its shipment mode, with this fragment as the return target.
 */
package gr.norveto.baggagement.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gr.norveto.baggagement.Baggagement;
import gr.norveto.baggagement.R;
import gr.norveto.baggagement.adapters.RoutesAdapter;
import gr.norveto.baggagement.factories.FragmentTypes;
import gr.norveto.baggagement.pojos.ShipmentPojo;
import gr.norveto.baggagement.pojos.ShipmentsResponsePojo;
import gr.norveto.baggagement.utilities.GlobalSettings;
import gr.norveto.baggagement.utilities.RecyclerViewEmptySupport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RoutesFragment extends BaseMainFragment {
    private final String TAG = getClass().getSimpleName();
    //    Instance variables
    private RoutesAdapter routesAdapter;
    /**
     * Cleared and refilled in place on each successful load; onItemClick reads from it by row
     * position.
     */
    private ArrayList<ShipmentPojo> shipmentPojoArrayList;

    @Override
    void prepareUI() {
        shipmentPojoArrayList = new ArrayList<>();
        routesAdapter = new RoutesAdapter(ACTIVITY, shipmentPojoArrayList);
        routesAdapter.setOnItemClickListener(this::onItemClick);
        RecyclerViewEmptySupport recyclerViewEmptySupport = getView().findViewById(R.id.recyclerViewRoutes);
        recyclerViewEmptySupport.setLayoutManager(new LinearLayoutManager(ACTIVITY));
        recyclerViewEmptySupport.setItemAnimator(new DefaultItemAnimator());
        recyclerViewEmptySupport.setAdapter(routesAdapter);
        recyclerViewEmptySupport.setEmptyView(getView().findViewById(R.id.recyclerViewNoRoutes));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareUI();
        ACTIVITY.showProgressBar();
        // The auth key goes as a text/plain body; the request runs on the io scheduler and the
        // callbacks on the main thread.
        requests.add(Baggagement.baggagementApi.getShipments(RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<ShipmentsResponsePojo>() {

            @Override
            public void onSuccess(ShipmentsResponsePojo value) {
                ACTIVITY.hideProgressBar();
                // Status 0 is success; any other value is passed to handleWrongAuthToken.
                if (value.getStatus() == 0) {
                    showDebug(TAG, "Success!");
                    shipmentPojoArrayList.clear();
                    shipmentPojoArrayList.addAll(value.getShipments());
                    routesAdapter.notifyDataSetChanged();
                } else {
                    handleWrongAuthToken();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Hides the progress bar first, then logs the failure and reports it through
                // handleNetworkError.
                ACTIVITY.hideProgressBar();
                showError(TAG, "Error :(");
                e.printStackTrace();
                handleNetworkError();
            }
        }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_route, container, false);
    }

    void onItemClick(int position, View v) {
        ShipmentPojo shipmentPojo = shipmentPojoArrayList.get(position);
        showDebug(TAG, "Item number " + position + " clicked. Let's handle that");
        Bundle bundle = new Bundle();
        // ScannerFragment copies this shipment's bag ids into its own list and removes scanned ids
        // from that copy, which leaves the shipment's own list intact.
        bundle.putSerializable("shipment_baggages", shipmentPojo);
        bundle.putSerializable("return_fragment", FragmentTypes.RoutesFragment);
        ACTIVITY.switchContent(FragmentTypes.ScannerFragment, bundle);
    }

    @Override
    public boolean onBackPressed() {
        // Resets the navigation menu before returning false.
        ACTIVITY.initializeNavigationMenu();
        return false;
    }
}
