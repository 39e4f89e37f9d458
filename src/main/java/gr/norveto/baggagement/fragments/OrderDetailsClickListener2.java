package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onFromMapClick handler; a null fragment fails here, not at
 * construction.
 */
final class OrderDetailsClickListener2 implements View.OnClickListener {

    private final OrderDetailsFragment fragment;

    public OrderDetailsClickListener2(OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onFromMapClick(view);
    }
}
