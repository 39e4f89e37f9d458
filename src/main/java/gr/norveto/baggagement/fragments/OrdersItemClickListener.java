package gr.norveto.baggagement.fragments;

import android.view.View;

import gr.norveto.baggagement.interfaces.OnItemClickListener;

/**
 * Passes the item position n and its view straight to the OrdersFragment handler, with no checks.
 */
final class OrdersItemClickListener implements OnItemClickListener{

    private final Object fragment;

    public OrdersItemClickListener(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onItemClick(int n, View view) {
        ((OrdersFragment)this.fragment).onItemClick(n, view);
    }
}
