package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onFromMapClick handler; a null fragment fails here, not at
 * construction.
 */
final class OrderDetailsClickListener2 implements View.OnClickListener {

    private final Object fragment;

    public OrderDetailsClickListener2(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((OrderDetailsFragment)this.fragment).onFromMapClick(view);
    }
}
