package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onCallClick handler and passes the view through unchanged.
 */
final class OrderDetailsClickListener1 implements View.OnClickListener {

    private final Object fragment;

    public OrderDetailsClickListener1(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((OrderDetailsFragment)this.fragment).onCallClick(view);
    }
}
