package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's dialCustomer handler; a null fragment fails here, not at
 * construction.
 */
final class CompletedOrderClickListener1 implements View.OnClickListener {

    private final Object fragment;

    public CompletedOrderClickListener1(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((CompletedOrderFragment)this.fragment).dialCustomer(view);
    }
}
