package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's completeOrder handler and passes the view through unchanged.
 */
final class CompletedOrderClickListener3 implements View.OnClickListener {

    private final CompletedOrderFragment fragment;

    public CompletedOrderClickListener3(CompletedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.completeOrder(view);
    }
}
