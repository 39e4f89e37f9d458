package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's showReturnDialog handler; a null fragment fails here, not at
 * construction.
 */
final class CompletedOrderClickListener4 implements View.OnClickListener {

    private final Object fragment;

    public CompletedOrderClickListener4(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((CompletedOrderFragment)this.fragment).showReturnDialog(view);
    }
}
