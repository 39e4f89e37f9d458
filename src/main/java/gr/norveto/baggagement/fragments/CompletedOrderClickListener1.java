package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's dialCustomer handler; a null fragment fails here, not at
 * construction.
 */
final class CompletedOrderClickListener1 implements View.OnClickListener {

    private final CompletedOrderFragment fragment;

    public CompletedOrderClickListener1(CompletedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dialCustomer(view);
    }
}
