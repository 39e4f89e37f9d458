package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onDeliveryScanClick handler and passes the view through unchanged.
 */
final class OrderDetailsClickListener4 implements View.OnClickListener {

    private final Object fragment;

    public OrderDetailsClickListener4(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((OrderDetailsFragment)this.fragment).onDeliveryScanClick(view);
    }
}
