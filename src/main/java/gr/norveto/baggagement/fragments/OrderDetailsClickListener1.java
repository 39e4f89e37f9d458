package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onCallClick handler and passes the view through unchanged.
 */
final class OrderDetailsClickListener1 implements View.OnClickListener {

    private final OrderDetailsFragment fragment;

    public OrderDetailsClickListener1(OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onCallClick(view);
    }
}
