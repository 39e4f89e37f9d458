/*
 * Turns each View click into a call on OrderDetailsFragment; the listener holds no state beyond
 * the fragment given to its constructor.
 */
package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onPaymentClick handler.
 */
final class OrderDetailsClickListener6 implements View.OnClickListener{

    private final OrderDetailsFragment fragment;

    public OrderDetailsClickListener6(OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onPaymentClick(view);
    }
}
