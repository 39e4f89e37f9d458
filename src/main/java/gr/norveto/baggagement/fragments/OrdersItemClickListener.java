package gr.norveto.baggagement.fragments;

import android.view.View;

import gr.norveto.baggagement.interfaces.OnItemClickListener;

/**
 * Passes the item position and its view straight to the OrdersFragment handler, with no checks.
 */
final class OrdersItemClickListener implements OnItemClickListener{

    private final OrdersFragment fragment;

    public OrdersItemClickListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, View view) {
        this.fragment.onItemClick(position, view);
    }
}
