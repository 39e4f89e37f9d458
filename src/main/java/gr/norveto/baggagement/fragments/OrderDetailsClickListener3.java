/*
 * Wraps OrderDetailsFragment so one of its methods can serve as a View click listener; the
 * fragment is fixed at construction.
 */
package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onToMapClick handler.
 */
final class OrderDetailsClickListener3 implements View.OnClickListener {

    private final OrderDetailsFragment fragment;

    public OrderDetailsClickListener3(OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onToMapClick(view);
    }
}
