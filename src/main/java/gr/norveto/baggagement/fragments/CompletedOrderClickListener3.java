package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's completeOrder handler and passes the view through unchanged.
 */
final class CompletedOrderClickListener3 implements View.OnClickListener {

    private final Object fragment;

    public CompletedOrderClickListener3(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((CompletedOrderFragment)this.fragment).completeOrder(view);
    }
}
