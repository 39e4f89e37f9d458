/*
 * Fetches the order list from the API with the stored auth key and shows it in a recycler view
 * that falls back to an empty view when there are no rows. onActivityCreated first builds the
 * list, adapter and view in prepareUI, then starts the request whose success callback refills that
 * same list. A tap takes the order at that row, requests its details by order id, and on success
 * switches to the order details screen with the response, the id and this fragment as the screen
 * to return to. Each subscription is added to the inherited requests collection.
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
import gr.norveto.baggagement.adapters.OrdersAdapter;
import gr.norveto.baggagement.factories.FragmentTypes;
import gr.norveto.baggagement.pojos.OrderDetailsResponsePojo;
import gr.norveto.baggagement.pojos.OrderPojo;
import gr.norveto.baggagement.pojos.OrdersResponsePojo;
import gr.norveto.baggagement.utilities.GlobalSettings;
import gr.norveto.baggagement.utilities.RecyclerViewEmptySupport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrdersFragment extends BaseMainFragment {
    private final String TAG = getClass().getSimpleName();
    //    Instance variables
    private OrdersAdapter ordersAdapter;
    /**
     * Handed to the adapter in prepareUI and read by onItemClick by row position; the success
     * callback clears and refills this same instance instead of assigning a new list, so the
     * adapter and the click handler keep reading the same data.
     */
    private ArrayList<OrderPojo> orderPojoArrayList;

    private void getOrderDetailsUsingOrderId(final String orderId) {
        // The order id and the auth key are both sent as text/plain request bodies; the call runs
        // on the io scheduler and the callbacks on the main thread, where the toast and the
        // fragment switch can touch the UI.
        requests.add(Baggagement.baggagementApi.getOrderDetailsUsingOrderId(RequestBody.create(MediaType.parse("text/plain"), orderId), RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<OrderDetailsResponsePojo>() {
                    @Override
                    public void onSuccess(OrderDetailsResponsePojo value) {
                        showDebug(TAG, "Success!");
                        // A status of 0 is the only success case; any other status is handed to
                        // handleWrongAuthToken.
                        if (value.getStatus() == 0) {
                            ACTIVITY.mToast.setText(getString(R.string.order_time));
                            ACTIVITY.mToast.show();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra_data", value);
                            bundle.putString("order_id", orderId);
                            // return_fragment names this screen as the way back; ScannerFragment's
                            // onBackPressed reads the same key, along with extra_data and
                            // order_id, when they are present.
                            bundle.putSerializable("return_fragment", FragmentTypes.OrdersFragment);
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
        // Created here, before onActivityCreated starts the request, so the success callback
        // always has a list and an adapter to fill.
        orderPojoArrayList = new ArrayList<>();
        ordersAdapter = new OrdersAdapter(ACTIVITY, orderPojoArrayList);
        ordersAdapter.setOnItemClickListener(this::onItemClick);
        // getView() is usable here because prepareUI is called from onActivityCreated, which runs
        // after onCreateView has returned the inflated layout.
        RecyclerViewEmptySupport recyclerViewEmptySupport = getView().findViewById(R.id.recyclerViewOrders);
        recyclerViewEmptySupport.setLayoutManager(new LinearLayoutManager(ACTIVITY));
        recyclerViewEmptySupport.setItemAnimator(new DefaultItemAnimator());
        recyclerViewEmptySupport.setAdapter(ordersAdapter);
        recyclerViewEmptySupport.setEmptyView(getView().findViewById(R.id.recyclerViewNoOrders));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareUI();

        // The progress bar is hidden in both onSuccess and onError, so either outcome of the
        // request clears it.
        ACTIVITY.showProgressBar();
        requests.add(Baggagement.baggagementApi.getOrders(RequestBody.create(MediaType.parse("text/plain"), GlobalSettings.getAuthKey())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<OrdersResponsePojo>() {

            @Override
            public void onSuccess(OrdersResponsePojo value) {
                ACTIVITY.hideProgressBar();
                if (value.getStatus() == 0) {
                    showDebug(TAG, "Success!");
                    // Clearing first means a repeated load replaces the rows instead of appending
                    // duplicates.
                    orderPojoArrayList.clear();
                    orderPojoArrayList.addAll(value.getOrders());
                    ordersAdapter.notifyDataSetChanged();
                } else {
                    handleWrongAuthToken();
                }
            }

            @Override
            public void onError(Throwable e) {
                ACTIVITY.hideProgressBar();
                showError(TAG, "Error :(");
                e.printStackTrace();
            }
        }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }


    /**
     * position comes from the adapter's click listener and indexes orderPojoArrayList directly;
     * for example, tapping the third row passes 2 and requests details for the order id at index
     * 2.
     */
    void onItemClick(int position, View v) {
        OrderPojo orderPojo = orderPojoArrayList.get(position);
        showDebug(TAG, "Item number " + position + " clicked. Let's handle that");
        getOrderDetailsUsingOrderId(orderPojo.getOrderId());
    }

    @Override
    public boolean onBackPressed() {
        // Resets the activity's navigation menu before returning false.
        ACTIVITY.initializeNavigationMenu();
        return false;
    }
}
